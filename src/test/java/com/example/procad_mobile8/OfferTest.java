/*
 * Covers the offer flow. Status checks report one pending offer at a time: assigned, then
 * dispatched, then auto-dispatch, each with its own Pending colour. Each offer screen posts accept
 * or reject to the server. Earlier offers are settled directly through CommunicationClass to reach
 * a later kind, and RefreshStatus forces the next check. serverTrip reads a trip back from the
 * server so the tests can confirm what changed, and MeterTest uses it too.
 */
package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;

import java.net.ServerSocket;

/**
 * J9: the status check's offer turns the Pending button the colour of its kind; Pending opens the
 * matching offer screen, and Accept or Reject there changes the trip on the server.
 */
public class OfferTest extends AppTestBase {

    /** Trip as the server has it now, e.g. Status "Accepted". */
    static JSONObject serverTrip(int tripID) throws Exception {
        // Asks the server for one trip and returns the first entry of its TripList array. A
        // malformed or empty reply throws and fails the calling test.
        return new JSONObject(CommunicationClass.GetDriverTrip(tripID)).getJSONArray("TripList").getJSONObject(0);
    }

    @Test
    public void acceptedAssignedOfferOpensInTripDisplay() throws Exception {
        startLoggedIn();
        waitForPending(1, R.color.AssignedTrip);

        click(R.id.Button_Main_Pending);
        waitFor(AssignedTrip.class);
        // The offer details load after the screen opens, so they are polled.
        waitUntil("offer shown", () -> text(R.id.editText_AssignedTripPickupAddress).startsWith("Hyde Park Village"));
        assertEquals("5.1", text(R.id.editText_AssignedTripMiles));

        click(R.id.Button_AssignedTrip_Accept);
        // Confirms the accept dialog, which is what posts the acceptance.
        answerYes();
        waitFor(TripDisplay.class);
        waitUntil("accepted trip shown", () -> text(R.id.editText_TripDisplayTransportName).equals("James Carter"));
        // An accepted offer becomes the current trip.
        assertEquals(1002, GlobalVars.CurrentTripID);
        assertEquals("Accepted", serverTrip(1002).getString("Status"));
        // The next status check offers the dispatched trip.
        waitForPending(2, R.color.DispatchedTrip);
    }

    @Test
    public void rejectedDispatchedOfferIsGoneFromTheNextStatusCheck() throws Exception {
        startLoggedIn();
        // Accepting 1002 directly skips the assigned offer, so the forced check brings the
        // dispatched one.
        CommunicationClass.PostDriverAcceptTrip(1002, 1);
        main.RefreshStatus();
        waitForPending(2, R.color.DispatchedTrip);

        click(R.id.Button_Main_Pending);
        waitFor(DispatchedTrip.class);
        waitUntil("offer shown", () -> text(R.id.editText_DispatchedTripPickupAddress).startsWith("Sunrise Senior Living"));

        click(R.id.Button_DispatchedTrip_Reject);
        answerYes();
        // The result of the rejection is shown in a dialog, and dismissing it leaves the offer
        // screen.
        waitForDialog("Trip 1003 Rejected");
        answerYes();
        assertFalse(shown() instanceof DispatchedTrip);
        // The server's own status check confirms that no dispatched trip is left.
        assertEquals(0, new JSONObject(CommunicationClass.PostStatusCheck()).getInt("DispatchedTripID"));
        main.RefreshStatus();
        waitForPending(3, R.color.AutoDispatch);
    }

    /** Replies that land after the driver left an offer screen for Home are dropped, not shown. */
    @Test
    public void offerRepliesAfterTheScreenWasLeftAreDropped() throws Exception {
        startLoggedIn();
        waitForPending(1, R.color.AssignedTrip);
        // The trip read fails while the server is out of reach.
        String address = GlobalVars.IPAddress;
        // The port is bound and then released, so nothing listens on it and the trip read fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            GlobalVars.IPAddress = "127.0.0.1:" + socket.getLocalPort();
        }
        tapThenLeave(R.id.Button_Main_Pending);
        GlobalVars.IPAddress = address;

        click(R.id.Button_Main_Pending);
        waitFor(AssignedTrip.class);
        click(R.id.Button_AssignedTrip_Reject);
        // The reject reply arrives after the screen was left, yet the next check still moves on to
        // offer 2.
        answerYesThenLeave();

        // The next offer shows once the rejected one is gone.
        main.RefreshStatus();
        waitForPending(2, R.color.DispatchedTrip);
        click(R.id.Button_Main_Pending);
        waitFor(DispatchedTrip.class);
        click(R.id.Button_DispatchedTrip_Accept);
        answerYesThenLeave();
        assertEquals("Accepted", serverTrip(1003).getString("Status"));

        main.RefreshStatus();
        waitForPending(3, R.color.AutoDispatch);
        click(R.id.Button_Main_Pending);
        waitFor(AutoDispatchedTrip.class);
        click(R.id.Button_AutoDispatch_Accept);
        answerYesThenLeave();
        assertEquals("Accepted", serverTrip(1004).getString("Status"));
    }

    @Test
    public void autoDispatchedOfferAcceptedDuringATripJoinsTheTripList() throws Exception {
        startLoggedIn();
        CommunicationClass.PostDriverAcceptTrip(1002, 1);
        CommunicationClass.PostDriverRejectTrip(1003, 2);
        // Opening the first listed trip makes 1001 current before the auto-dispatch offer arrives.
        openTrip(0, "Maria Lopez");
        assertEquals(1001, GlobalVars.CurrentTripID);

        main.RefreshStatus();
        waitForPending(3, R.color.AutoDispatch);
        click(R.id.Button_Main_Pending);
        waitFor(AutoDispatchedTrip.class);
        waitUntil("offer shown", () -> text(R.id.editText_AutoDispTripMiles).equals("6.8"));
        assertEquals("Tampa", text(R.id.editText_AutoDispPickupCity));

        click(R.id.Button_AutoDispatch_Accept);
        answerYes();
        ListView after = waitFor(TripListFragment.class).getView().findViewById(R.id.listView_fragment_trip_list);
        // The list loads later, so the adapter may still be null. The accepted trip must appear as
        // the third row.
        waitUntil("trip list with 1004", () -> after.getAdapter() != null && after.getAdapter().getCount() == 3
                && ((TripListCS) after.getAdapter().getItem(2)).TripID == 1004);
        assertEquals("Accepted", ((TripListCS) after.getAdapter().getItem(2)).Status);
        // Accepting during a trip leaves the current trip unchanged.
        assertEquals(1001, GlobalVars.CurrentTripID);
        assertEquals("Accepted", serverTrip(1004).getString("Status"));
    }
}

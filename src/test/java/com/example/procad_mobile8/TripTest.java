/*
 * Exercises a trip from the list to its close against the dispatch server. Tests log in and clock
 * in, sometimes move a trip forward on the server directly through CommunicationClass, then open
 * it by ID from the trip list. They step the Status button through its confirmations and finish on
 * close screen 5 or 2. Most end by reading the trip the server recorded through
 * OfferTest.serverTrip, so they depend on the screens posting each step in order.
 */
package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;
import org.junit.Test;

/**
 * J10, J11, J13: the trip list, the trip display (status steps, map, change warnings, signature
 * gate) and the two close screens, each ending in what the server recorded.
 */
public class TripTest extends AppTestBase {

    /** Trips, then a tap on the trip's row; returns the trip display once the trip is loaded. */
    private TripDisplay openTrip(int tripID) {
        // Rows are matched by TripID rather than position, so the server's list order does not
        // matter; a trip that is not listed fails with an AssertionError.
        click(R.id.Button_Main_TripMenu);
        ListView list = waitFor(TripListFragment.class).getView().findViewById(R.id.listView_fragment_trip_list);
        waitUntil("trip list", () -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (((TripListCS) rows.getItem(i)).TripID == tripID) {
                list.performItemClick(rows.getView(i, null, list), i, i);
                TripDisplay display = waitFor(TripDisplay.class);
                // A non-empty status field marks the trip's data as loaded; returning earlier
                // would let callers read empty fields.
                waitUntil("trip loaded", () -> !text(R.id.editText_TripDisplayTripStatus).isEmpty());
                return display;
            }
        }
        throw new AssertionError("trip " + tripID + " not listed");
    }

    /** The Status button reads the step; Yes on its question posts it and the next step shows. */
    private void statusStep(String button, String question, String next) {
        // The label is checked before the click, so a step run out of order fails here rather than
        // at the dialog.
        assertEquals(button, text(R.id.Button_TripDisplay_Status));
        click(R.id.Button_TripDisplay_Status);
        waitForDialog(question);
        answerYes();
        // Waiting for the button's next label keeps the following assertion from running before
        // the server's reply is shown.
        waitUntil(next, () -> text(R.id.Button_TripDisplay_Status).equals(next));
    }

    /**
     * Posts the words in the order given, one call each, so the server sees the trip pass through
     * every status before it is opened.
     */
    private static void moveOnServer(int tripID, String... words) {
        for (String word : words) {
            CommunicationClass.PostDriverTripStatus(tripID, word);
        }
    }

    private String mapTarget() {
        click(R.id.Button_TripDisplay_Map);
        // getNextStartedActivity takes the intent off the queue, so each call sees only what its
        // own click started.
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("com.google.android.apps.maps", map.getPackage());
        return map.getData().toString();
    }

    @Test
    public void offeredTripGoesThroughEveryStatusAndClosesOnScreen5() throws Exception {
        startLoggedIn();
        clockIn();
        openTrip(1003);
        assertEquals("Dispatched", text(R.id.editText_TripDisplayTripStatus));
        click(R.id.Button_TripDisplay_Map);
        // Before the trip is accepted, the map button starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Each step's button names the action and the next label names the following one, for
        // example Accept, then Enroute.
        statusStep("Accept", "Ok To Place This Trip As Accepted", "Enroute");
        // The suite mark "#" is escaped, so the whole address reaches the map.
        assertEquals("google.navigation:q=4502%20W%20Bay%20to%20Bay%20Blvd%20%232,Tampa,FL,33629", mapTarget());
        statusStep("Enroute", "Ok To Place This Trip EnRoute", "At Pickup");
        statusStep("At Pickup", "Ok To Place This Trip At Pickup", "Loaded");
        statusStep("Loaded", "Ok To Place This Trip Loaded", "At Destination");
        assertEquals("google.navigation:q=3001%20W%20Dr%20Martin%20Luther%20King%20Jr%20Blvd,Tampa,FL,33607", mapTarget());
        statusStep("At Destination", "Ok To Place This Trip At Destination", "Completed");
        // After the last step the status field still reads At Destination while the button reads
        // Completed; that button opens close screen 5.
        assertEquals("At Destination", text(R.id.editText_TripDisplayTripStatus));

        click(R.id.Button_TripDisplay_Status);
        waitFor(TripCloseScreen_5.class);
        // The return-hours spinner is hidden for this trip; the return trip 1001 later shows it.
        assertEquals(View.INVISIBLE, view(R.id.spinner_CloseTrip5_ReturnHours).getVisibility());
        ((EditText) view(R.id.editText_CloseTrip5_Mileage)).setText("4.5");
        ((EditText) view(R.id.editText_CloseTrip5_WaitTime)).setText("10");
        click(R.id.Button_CloseTrip5_CloseTrip);
        waitForDialog("Ok To Close This Trip");
        answerYes();
        waitForDialog("Trip 1003 Closed");
        answerYes();
        waitFor(TripListFragment.class);
        // A CurrentTripID of 0 means no trip is open on the tablet.
        assertEquals(0, GlobalVars.CurrentTripID);

        JSONObject trip = OfferTest.serverTrip(1003);
        assertEquals("Completed", trip.getString("Status"));
        assertEquals(4.5, trip.getDouble("LoadedMiles"), 0.001);
        assertEquals(10, trip.getInt("WaitMinutes"));
    }

    @Test
    public void cashTripClosesOnScreen2WithFareAndTip() throws Exception {
        startLoggedIn();
        clockIn();
        // The trip is accepted on the server directly, so on opening it is already past the offer.
        CommunicationClass.PostDriverAcceptAutoDispatchedTrip(1004, 3);
        moveOnServer(1004, "EnRoute", "AtPickup", "Loaded", "AtDestination");
        openTrip(1004);
        // Because the server has the trip at AtDestination, the button offers Completed as soon as
        // the trip loads.
        assertEquals("Completed", text(R.id.Button_TripDisplay_Status));

        click(R.id.Button_TripDisplay_Status);
        TripCloseScreen_2 close = waitFor(TripCloseScreen_2.class);
        // The fare is read only after the meter-data progress dialog closes; before that the
        // fields may still be empty.
        waitUntil("meter data read", () -> !close.pDialog.isShowing());
        assertEquals("31.00", text(R.id.editTextTCCODAmount));
        // The first tip button gives 10 percent: 31.00 gives 3.10, and the total is 31.00 + 3.10 =
        // 34.10.
        click(R.id.buttonTCT1);
        assertEquals("3.10", text(R.id.editTextTCTipAmount));
        assertEquals("34.10", text(R.id.editTextTCTotalAmount));

        // The driver's own fare stays through a new calculation; an emptied tip closes as none.
        ((EditText) view(R.id.editTextTCCODAmount)).setText("40.00");
        // Recalculating keeps the driver's 40.00 and the earlier tip: 40.00 + 3.10 = 43.10.
        click(R.id.buttonTCTCalc);
        assertEquals("40.00", text(R.id.editTextTCCODAmount));
        assertEquals("43.10", text(R.id.editTextTCTotalAmount));
        ((EditText) view(R.id.editTextTCTipAmount)).setText("");
        // With the tip field emptied, the close posts a TipAmount of 0.
        click(R.id.Button_CloseTrip2_CloseCash);
        waitForDialog("Ok To Close This Trip");
        answerYes();
        waitFor(HomeFragment.class);
        assertEquals(0, GlobalVars.CurrentTripID);

        JSONObject trip = OfferTest.serverTrip(1004);
        assertEquals("Completed", trip.getString("Status"));
        assertEquals("Cash", trip.getString("PaymentReference"));
        assertEquals(40.00, trip.getDouble("FareAmount"), 0.001);
        assertEquals(0, trip.getDouble("TipAmount"), 0.001);
    }

    @Test
    public void returnTripClosesOnlyWhenSignedAndSendsItsReturnTime() throws Exception {
        startLoggedIn();
        clockIn();
        // Trip 1001 is moved to AtDestination on the server; it needs a signature before it can
        // close.
        moveOnServer(1001, "EnRoute", "AtPickup", "Loaded", "AtDestination");
        openTrip(1001);
        assertEquals(View.VISIBLE, view(R.id.Button_TripDisplay_Signature).getVisibility());
        click(R.id.Button_TripDisplay_Status);
        waitForDialog("Cannot Close Trip, A Signature Is Required");
        answerYes();
        // After the refusal the app stays on the trip display.
        assertTrue(shown() instanceof TripDisplay);

        click(R.id.Button_TripDisplay_Signature);
        Trip_Signature signature = waitFor(Trip_Signature.class);
        assertEquals("Maria Lopez", text(R.id.textTrip_SignView2));
        sign(signature.signaturePad);
        click(R.id.Button_Trip_Sig_Save);
        waitFor(TripDisplay.class);
        // Both conditions are needed: the hidden signature button shows the capture was taken, and
        // Completed shows the trip reloaded.
        waitUntil("signature captured", () -> view(R.id.Button_TripDisplay_Signature).getVisibility() == View.INVISIBLE
                && text(R.id.Button_TripDisplay_Status).equals("Completed"));

        click(R.id.Button_TripDisplay_Status);
        waitFor(TripCloseScreen_5.class);
        Spinner returnTime = (Spinner) view(R.id.spinner_CloseTrip5_ReturnHours);
        assertEquals(View.VISIBLE, returnTime.getVisibility());
        // The selected position 2 is what the server records as ReturnTimeID 2.
        returnTime.setSelection(2);
        click(R.id.Button_CloseTrip5_CloseTrip);
        waitForDialog("Ok To Close This Trip");
        // The close still posting when the driver leaves the screen lands without it.
        answerYesThenLeave();
        // The server is read after the screen was left, so the close must have posted even though
        // the driver did not wait.
        assertEquals("Completed", OfferTest.serverTrip(1001).getString("Status"));
        assertEquals(2, OfferTest.serverTrip(1001).getInt("ReturnTimeID"));
    }

    @Test
    public void changedInstructionsAreMarkedAndSpokenUntilCleared() {
        startLoggedIn();
        clockIn();
        TripDisplay display = openTrip(1001);
        View instructions = view(R.id.editText_tripDisplayTripInstructions);
        assertEquals(View.INVISIBLE, view(R.id.Button_TripDisplay_ClearWarnings).getVisibility());

        // As if the last load had shown other instructions: the next load finds them changed,
        // and speaks of it without holding the main thread.
        display.lastInstructions = "Client walks with a cane.";
        long before = SystemClock.uptimeMillis();
        statusStep("Enroute", "Ok To Place This Trip EnRoute", "At Pickup");
        // The whole step, speech included, must take under 3000 ms of uptime, so it cannot block
        // the main thread.
        assertTrue(SystemClock.uptimeMillis() - before < 3000);
        assertEquals(ContextCompat.getColor(main, R.color.TripInstructionsBackColorRed),
                ((ColorDrawable) instructions.getBackground()).getColor());
        assertEquals(View.VISIBLE, view(R.id.Button_TripDisplay_ClearWarnings).getVisibility());
        assertEquals("Trip Instructions Has Changed.", shadowOf(display.tts).getLastSpokenText());
        // The next load brings the same text: the mark stays until the driver clears it.
        statusStep("At Pickup", "Ok To Place This Trip At Pickup", "Loaded");
        assertEquals(ContextCompat.getColor(main, R.color.TripInstructionsBackColorRed),
                ((ColorDrawable) instructions.getBackground()).getColor());

        // Clearing restores the normal background and hides the button again.
        click(R.id.Button_TripDisplay_ClearWarnings);
        assertEquals(ContextCompat.getColor(main, R.color.TextBoxNormalBackColor),
                ((ColorDrawable) instructions.getBackground()).getColor());
        assertEquals(View.INVISIBLE, view(R.id.Button_TripDisplay_ClearWarnings).getVisibility());

        // Leaving the trip shuts its speech engine down.
        click(R.id.Button_Main_Home);
        // Going home ends the trip display, and its speech engine is shut down.
        assertTrue(shadowOf(display.tts).isShutdown());
    }
}

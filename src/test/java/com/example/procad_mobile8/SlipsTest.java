package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Slips of the first commit, mended since: each test fails on the first commit's code. */
public class SlipsTest extends AppTestBase {

    /** A single-trip driver's list paints each offer below the first row in its kind's colour. */
    @Test
    public void tripListPaintsAssignedAndDispatchedOffersInTheirColours() {
        GlobalVars.globalDriverVars.MobileSingleTrip = 1;
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<TripListCS> trips = new ArrayList<>();
        trips.add(offer(0));
        trips.add(offer(1));
        trips.add(offer(2));
        TripListAdapter adapter = new TripListAdapter(context, trips, R.color.TripListBackColor1);
        ListView list = new ListView(context);

        assertEquals(ContextCompat.getColor(context, R.color.AssignedTrip), background(adapter.getView(1, null, list)));
        assertEquals(ContextCompat.getColor(context, R.color.DispatchedTrip), background(adapter.getView(2, null, list)));
        // The first row, drawn on a reused highlighted row, keeps no highlight.
        assertEquals(0, background(adapter.getView(0, adapter.getView(1, null, list), list)));
    }

    /** Logout with a trip open on the tablet stops at the message: no logout dialog, no mileage screen. */
    @Test
    public void logoutWithAnActiveTripOnlyShowsTheMessage() {
        startLoggedIn();
        openTrip(0, "Maria Lopez");
        assertEquals(1001, GlobalVars.CurrentTripID);

        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        click(R.id.Button_AppMenu_StatusChange);
        waitFor(Status_Change.class);
        waitForRows(R.id.listView_fragment_status_list, 5);
        click(R.id.Button_StatusChange_Logout);

        assertEquals("You have an active trip on your tablet, Please close the trip", dialogMessage());
        assertEquals(Status_Change.class, shown().getClass());
        assertEquals(1, GlobalVars.LoggedIn);
    }

    /** The cash trip's meter button shows at pickup and is hidden again once the trip is loaded. */
    @Test
    public void meterButtonIsHiddenAgainWhenTheTripMovesPastPickup() {
        startLoggedIn();
        clockIn();
        // Cash trip 1002 (CashTripShowMeter) accepted and taken to At Pickup on the server.
        CommunicationClass.PostDriverAcceptTrip(1002, 1);
        CommunicationClass.PostDriverTripStatus(1002, "EnRoute");
        CommunicationClass.PostDriverTripStatus(1002, "AtPickup");

        click(R.id.Button_Main_TripMenu);
        waitFor(TripListFragment.class);
        ListView trips = waitForRows(R.id.listView_fragment_trip_list, 2);
        trips.performItemClick(trips.getAdapter().getView(1, null, trips), 1, 1);
        waitFor(TripDisplay.class);
        waitUntil("trip 1002 at pickup", () -> text(R.id.Button_TripDisplay_Status).equals("Loaded"));
        assertEquals(View.VISIBLE, view(R.id.Button_TripDisplay_Meter).getVisibility());

        click(R.id.Button_TripDisplay_Status);
        waitForDialog("Ok To Place This Trip Loaded");
        answerYes();
        waitUntil("trip 1002 reloaded as loaded", () -> text(R.id.Button_TripDisplay_Status).equals("At Destination"));
        assertEquals(View.INVISIBLE, view(R.id.Button_TripDisplay_Meter).getVisibility());
    }

    /** Rejecting an auto-dispatched offer leaves the accepted trip open on the tablet current. */
    @Test
    public void rejectedAutoDispatchedOfferKeepsTheCurrentTrip() {
        startLoggedIn();
        CommunicationClass.PostDriverAcceptTrip(1002, 1);
        CommunicationClass.PostDriverRejectTrip(1003, 2);
        openTrip(0, "Maria Lopez");

        main.RefreshStatus();
        waitForPending(3, R.color.AutoDispatch);
        click(R.id.Button_Main_Pending);
        waitFor(AutoDispatchedTrip.class);
        waitUntil("offer shown", () -> text(R.id.editText_AutoDispTripMiles).equals("6.8"));
        click(R.id.Button_AutoDispatch_Reject);
        answerYes();
        waitForDialog("Trip 1004 Rejected");
        answerYes();
        assertEquals(1001, GlobalVars.CurrentTripID);
    }

    /** Menu > Vehicle Mileage opens the mileage screen, whose good miles log out. */
    @Test
    public void menuVehicleMileageOpensTheMileageScreen() {
        startLoggedIn();
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        click(R.id.Button_AppMenu_EnterVehMiles);
        waitFor(VehicleMileageFragment.class);
        ((EditText) view(R.id.editText_VehicleMileage_Miles)).setText("45300");
        click(R.id.Button_VehicleMileage_Update);
        waitForDialog("Logged Out, Goodbye");
        answerYes();
        assertEquals(0, GlobalVars.LoggedIn);
    }

    // ------------------------------------------------------------------------------------------

    /** A list row of the given offer kind (0 none, 1 assigned, 2 dispatched), not a multi-load. */
    private static TripListCS offer(int mobileWhatType) {
        TripListCS trip = new TripListCS();
        trip.TripID = 1001 + mobileWhatType;
        trip.Status = "Offered";
        trip.MobileWhatType = mobileWhatType;
        trip.ATripFlag = mobileWhatType == 0 ? 0 : 1;
        trip.MultiLoadID = 0;
        return trip;
    }

    private static int background(View row) {
        Drawable background = row.findViewById(R.id.TripListLayout_TripStatus).getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

}

package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * J14: at the airport (TIA) the status check puts the vehicle in staging; the staging screen
 * shows the three queues, hands a zone request to TIA_Zone_Request, which speaks it and answers
 * the server; a rejected request can be cleared; the staging count shows the queue.
 */
public class TiaTest extends AppTestBase {

    /** A GPS fix at the TIA centre, then a status check that reports the vehicle staging. */
    private void driveIntoTia() {
        fixAtTia();
        waitUntil("staging", () -> GlobalVars.TIA_Staging == 11);
    }

    private void fixAtTia() {
        at(27.9755, -82.5332);
        waitUntil("GPS fix", () -> GlobalVars.nLatitude == 27.9755);
        main.RefreshStatus();
    }

    /** Menu, then Staging; the first staging reply asks this vehicle to the blue zone. */
    private void openZoneRequestFromStaging() {
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        assertEquals(View.VISIBLE, view(R.id.Button_AppMenu_TIAStaging).getVisibility());
        click(R.id.Button_AppMenu_TIAStaging);
        waitFor(TIA_Zone_Request.class);
        assertEquals("Proceed To Blue Zone", text(R.id.textView_ZoneRequest_Alert));
    }

    private String vehicleRow(int list, int row) {
        return ((TIA_StagingListCS) ((ListView) view(list)).getAdapter().getItem(row)).VehicleData;
    }

    /** A driver without TIA access is not staged at the airport; the primary meter warns first. */
    @Test
    public void driverWithoutTiaAccessIsWarnedBeforeThePrimaryMeter() {
        logIn(startApp(), "502", "1234", "14");
        fixAtTia();
        waitUntil("in the TIA area", () -> GlobalVars.WhatMeterButton == 2);
        assertEquals(0, GlobalVars.TIA_StagingID);
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        click(R.id.Button_AppMenu_Meter);
        waitForDialog("Warning You Are In a Special Meter Zone");
    }

    @Test
    public void zoneRequestIsSpokenAndAcceptedBackToStaging() {
        startLoggedIn();
        driveIntoTia();
        openZoneRequestFromStaging();
        assertEquals("Please Proceed to the Blue Zone",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        click(R.id.Button_ZoneRequest_Accept);
        waitFor(TIA_Staging.class);
        waitUntil("blue zone", () -> text(R.id.textViewStagingBlueCaption).equals("Blue Zone  (2) Pos: 2"));
        assertEquals("Staging  (1)", text(R.id.textViewStagingCaption));
        assertEquals("Red Zone  (2)", text(R.id.textViewStagingRedCaption));
        assertEquals(View.VISIBLE, view(R.id.Button_tia_Meter2).getVisibility());

        // The lists keep their 20-second refresh when the app comes back from the background.
        mainController.pause().stop().restart().resume();
        ((TextView) view(R.id.textViewStagingCaption)).setText("stale");
        waitUntil("staging refresh", 25000, () -> !text(R.id.textViewStagingCaption).equals("stale"));

        // Replies that land after the special meter and the staging screens were left show nothing.
        tapThenLeave(R.id.Button_tia_Meter2);
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        tapThenLeave(R.id.Button_AppMenu_TIAStaging);
    }

    @Test
    public void rejectedZoneRequestShowsTheListsUntilTheRejectIsCleared() {
        startLoggedIn();
        driveIntoTia();
        openZoneRequestFromStaging();

        click(R.id.Button_ZoneRequest_Reject);
        waitFor(TIA_Staging.class);
        waitUntil("staging lists", () -> text(R.id.textViewStagingCaption).equals("Staging  (2) Pos: 2"));
        assertEquals(View.VISIBLE, view(R.id.Button_tia_ClearReject).getVisibility());
        assertEquals(2, ((ListView) view(R.id.listView_fragment_tia_staging)).getAdapter().getCount());
        assertTrue(vehicleRow(R.id.listView_fragment_tia_staging, 1).startsWith("2.  Veh 12 "));
        assertEquals(2, ((ListView) view(R.id.listView_fragment_tia_red)).getAdapter().getCount());
        assertEquals("Blue Zone  (1)", text(R.id.textViewStagingBlueCaption));

        click(R.id.Button_tia_ClearReject);
        waitForDialog("Reject Cleared");
        answerYes();
        waitFor(TIA_Zone_Request.class);
        assertEquals("Proceed To Blue Zone", text(R.id.textView_ZoneRequest_Alert));
    }

    @Test
    public void stagingCountShowsQueueLengthAndAverageWait() {
        startLoggedIn();
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        assertEquals(View.INVISIBLE, view(R.id.Button_AppMenu_TIAStaging).getVisibility());
        click(R.id.Button_AppMenu_TIAStagingCount);
        waitFor(TIA_Staging_Count.class);
        waitUntil("count", () -> text(R.id.textView_StagingCount_StagingCount).equals("1"));
        assertEquals("25", text(R.id.textView_StagingCount_AvgTime));

        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        tapThenLeave(R.id.Button_AppMenu_TIAStagingCount);
    }
}

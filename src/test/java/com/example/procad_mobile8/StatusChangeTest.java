/*
 * Drives the status change screen from a logged-in app through the main menu, waits for the
 * server's five-status list, then picks a status, asks for lunch, marks the vehicle Available or
 * logs out. Each test checks what follows on screen: the confirmation dialogs, the top bar status
 * text, and after logout whether the app is finishing with GlobalVars.LoggedIn back at 0.
 */
package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

/** J8: status change from the server's list, Available, lunch request, logout with and without mileage. */
public class StatusChangeTest extends AppTestBase {

    /**
     * Every test calls this before touching the screen's buttons, so they are pressed only once
     * the five-row list has arrived.
     */
    private void openStatusChange() {
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        click(R.id.Button_AppMenu_StatusChange);
        waitFor(Status_Change.class);
        // The screen is used once the server's list is in.
        ListView list = (ListView) view(R.id.listView_fragment_status_list);
        waitUntil("status list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
    }

    @Test
    public void statusPickedFromTheServerListShowsInTheTopBar() {
        startLoggedIn();
        openStatusChange();
        ListView list = (ListView) view(R.id.listView_fragment_status_list);
        // Row 1 is the second of the server's statuses; the confirmation that follows names it as
        // Fueling.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitForDialog("Ok to change status to: Fueling");
        answerYes();
        waitFor(HomeFragment.class);
        waitUntil("top bar", () -> text(R.id.textView_Main_VehicleStatus).equals("Fueling"));

        // The list that lands after the screen was left shows nothing.
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        tapThenLeave(R.id.Button_AppMenu_StatusChange);
    }

    @Test
    public void lunchRequestThenAvailable() {
        startLoggedIn();
        openStatusChange();
        click(R.id.Button_StatusChange_LunchReq);
        waitForDialog("Ok To Request Lunch Break?");
        answerYes();
        waitForDialog("Lunch Break Request Sent To Dispatch");
        answerYes();
        waitFor(HomeFragment.class);
        waitUntil("lunch status", () -> text(R.id.textView_Main_VehicleStatus).equals("Lunch Requested"));

        // The screen is opened again because the lunch confirmation returned the app to the home
        // screen.
        openStatusChange();
        click(R.id.Button_StatusChange_Available);
        waitForDialog("Ok to change status to Available");
        answerYes();
        waitUntil("available", () -> text(R.id.textView_Main_VehicleStatus).equals("Available"));
    }

    /** Vehicle 14 needs no mileage: confirm, the server logs out, Ok closes the app. */
    @Test
    public void logoutWithoutMileageClosesTheApp() {
        // The vehicle number passed at login decides the logout path; here it is 14, which needs
        // no mileage.
        logIn(startApp(), "501", "1234", "14");
        openStatusChange();
        click(R.id.Button_StatusChange_Logout);
        waitForDialog("Ok to Logout?");
        answerYes();
        waitForDialog("Logged Out, Goodbye");
        answerYes();
        assertTrue(main.isFinishing());
        assertEquals(0, GlobalVars.LoggedIn);
    }

    /** Vehicle 12 needs mileage: logout goes through Vehicle Mileage. */
    @Test
    public void logoutThroughVehicleMileage() {
        // startLoggedIn uses vehicle 12, so logout opens the mileage screen instead of the
        // confirmation dialog.
        startLoggedIn();
        openStatusChange();
        click(R.id.Button_StatusChange_Logout);
        waitFor(VehicleMileageFragment.class);
        ((EditText) view(R.id.editText_VehicleMileage_Miles)).setText("45300");
        click(R.id.Button_VehicleMileage_Update);
        waitForDialog("Logged Out, Goodbye");
        answerYes();
        assertTrue(main.isFinishing());
        assertEquals(0, GlobalVars.LoggedIn);
    }
}

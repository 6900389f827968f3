/*
 * Checks the main activity after login against the test server in AppTestBase. It covers the top
 * and message bars filled by the status check, the Pending button, Home's messages and clock data,
 * the menu's navigation and clock in/out, Home's refresh after backgrounding, the server error
 * log, and how CommunicationClass reports failed calls. Server replies arrive later, so results
 * are polled with waitUntil. Some tests call the server directly through CommunicationClass, or
 * change GlobalVars.IPAddress, to set up a case before forcing a status check with RefreshStatus.
 */
package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.net.ServerSocket;

/** J4 main screen, J5 Home, J6 Menu, J7 clock in/out, J16 error log, CommunicationClass errors. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void statusCheckFillsTopAndMessageBarsAndClearEmptiesIt() {
        startLoggedIn();
        // The message bar is filled by the first status check, so it is awaited before the other
        // bars are read directly.
        waitUntil("dispatch message", () -> text(R.id.textView_Main_Message).startsWith("Good morning Pat"));
        assertEquals("Available", text(R.id.textView_Main_VehicleStatus));
        // Only the HH:mm shape is checked, since the time depends on when the test runs.
        assertTrue(text(R.id.textView_Main_StatusTime).matches("\\d\\d:\\d\\d"));
        assertEquals("Trips: 4", text(R.id.textView_Main_TripCount));

        click(R.id.Button_Main_ClearMessages);
        assertEquals("", text(R.id.textView_Main_Message));
        // Clearing the messages also hides all three message-action buttons.
        for (int id : new int[] {R.id.Button_Main_TextMenu, R.id.Button_Main_RecordMessage, R.id.Button_Main_RePlay_Message}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
    }

    /** With every offer taken or refused, the next check finds none and Pending hides. */
    @Test
    public void pendingHidesWhenNoOfferIsLeft() {
        startLoggedIn();
        // Waits for the first offer, kind 1, with Pending in the assigned-trip colour.
        waitForPending(1, R.color.AssignedTrip);
        // Settles all three offered trips (1002, 1003, 1004) directly on the server, so the next
        // check finds none.
        assertTrue(CommunicationClass.PostDriverAcceptTrip(1002, 1).contains("Accepted"));
        assertTrue(CommunicationClass.PostDriverRejectTrip(1003, 2).contains("Rejected"));
        assertTrue(CommunicationClass.PostDriverRejectTrip(1004, 3).contains("Rejected"));
        // Forces a status check now instead of waiting for the periodic one.
        main.RefreshStatus();
        // The offer kind goes back to 0 before the button is hidden, so the two are awaited in
        // that order.
        waitUntil("no offer", () -> GlobalVars.PendingTripType == 0);
        waitUntil("pending hidden", () -> view(R.id.Button_Main_Pending).getVisibility() == View.GONE);
    }

    @Test
    public void homeShowsServerMessagesVersionAndClockData() {
        startLoggedIn();
        waitUntil("company message", () -> text(R.id.textView_HomeCompanyMessage).startsWith("Welcome to Bay Transit"));
        assertEquals("Pat, your medical card renews next month.", text(R.id.textView_HomeDriverMessage));
        assertEquals("Vehicle 12: oil change due at 46,000 miles.", text(R.id.textView_HomeVehicleMessage));
        assertEquals("Ver: 8.75", text(R.id.textView_HomeVersion));
        assertEquals("Not Clocked In", text(R.id.textView_HomeClockStatus));
        assertEquals(View.VISIBLE, view(R.id.frameLayout_HomeBonus).getVisibility());

        // Home shows the clock data the status check brought: trip 901 closed today, no time on clock.
        waitUntil("status check", () -> GlobalVars.globalDriverVars.TimeOnClock.length() > 0);
        finishTasks();
        click(R.id.Button_Main_Home);
        waitFor(HomeFragment.class);
        assertEquals("1", text(R.id.textView_HomeDayTripCount));
        assertEquals("0:00", text(R.id.textView_HomeHoursWorked));
        finishTasks();
    }

    @Test
    public void everyMenuButtonOpensItsScreen() {
        startLoggedIn();
        // Each row pairs a menu button ID with the fragment class its click must show; both are
        // cast back in the loop.
        Object[][] buttons = {
                {R.id.Button_AppMenu_StatusChange, Status_Change.class},
                {R.id.Button_AppMenu_OpenBoard, OpenBoardListFragment.class},
                {R.id.Button_AppMenu_DriverSignature, DriverSignatureFragment.class},
                {R.id.Button_AppMenu_Inventory, InventoryFragment.class},
                {R.id.Button_AppMenu_PastTrips, PastTripListFragment.class},
                {R.id.Button_AppMenu_TIAStagingCount, TIA_Staging_Count.class},
                {R.id.Button_AppMenu_TIA_ArrivalTimes, TIA_ArrivalTimes.class},
        };
        for (Object[] button : buttons) {
            // The menu is reopened for every button, because each click leaves it for the chosen
            // screen.
            click(R.id.Button_Main_AppMenu);
            waitFor(MenuFragment.class);
            int id = (Integer) button[0];
            // Some menu buttons are shown or hidden by location, so each one checked here must be
            // visible before it is clicked.
            assertEquals(View.VISIBLE, view(id).getVisibility());
            click(id);
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> screen = (Class<? extends Fragment>) button[1];
            waitFor(screen);
            finishTasks();
        }

        // Outside the TIA area: meter and vehicle miles shown, staging hidden; Meter asks first.
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        // The staging button is INVISIBLE, not GONE, when outside the area.
        assertEquals(View.INVISIBLE, view(R.id.Button_AppMenu_TIAStaging).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.Button_AppMenu_EnterVehMiles).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.Button_AppMenu_Meter).getVisibility());
        click(R.id.Button_AppMenu_Meter);
        waitForDialog("Ok To Start The Primary Meter");
    }

    @Test
    public void clockInThenOutSetsTheScheduleAndHomeShowsIt() {
        startLoggedIn();
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        // The button's label follows the clock state: Clock In while off the clock, Clock Out
        // while on it.
        assertEquals("Clock In", text(R.id.Button_AppMenu_ClockInOut));
        click(R.id.Button_AppMenu_ClockInOut);
        waitForDialog("Ok to Clock In");
        // Yes on the confirmation sends the request, and the success dialog only appears after the
        // reply.
        answerYes();
        waitForDialog("Clock In Success");
        assertEquals(1, GlobalVars.globalDriverVars.DriverClockedIn);
        // The schedule ID comes from the clock-in reply and goes back to 0 on clock out.
        assertEquals(7001, GlobalVars.globalDriverVars.ScheduleID);
        answerYes();
        waitFor(HomeFragment.class);
        assertEquals("Clocked In", text(R.id.textView_HomeClockStatus));

        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        assertEquals("Clock Out", text(R.id.Button_AppMenu_ClockInOut));
        click(R.id.Button_AppMenu_ClockInOut);
        waitForDialog("Ok to Clock Out");
        answerYes();
        waitForDialog("Clock Out Success");
        assertEquals(0, GlobalVars.globalDriverVars.DriverClockedIn);
        assertEquals(0, GlobalVars.globalDriverVars.ScheduleID);
        answerYes();
        waitFor(HomeFragment.class);
        assertEquals("Not Clocked In", text(R.id.textView_HomeClockStatus));

        // A clock reply that lands after the menu was left still puts the driver on the clock.
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        click(R.id.Button_AppMenu_ClockInOut);
        waitForDialog("Ok to Clock In");
        answerYesThenLeave();
        assertEquals(1, GlobalVars.globalDriverVars.DriverClockedIn);
    }

    /** Home keeps its 30-second refresh when the app comes back from the background. */
    @Test
    public void homeKeepsRefreshingAfterTheAppComesBack() {
        startLoggedIn();
        // Takes the activity through the full background and return cycle, so Home's refresh has
        // to be running again after resume.
        mainController.pause().stop().restart().resume();
        ((TextView) view(R.id.textView_HomeHoursWorked)).setText("stale");
        // 35 seconds leaves a margin over the 30-second refresh period.
        waitUntil("Home refresh", 35000, () -> !text(R.id.textView_HomeHoursWorked).equals("stale"));
    }

    @Test
    public void sendErrorMessagePostsToTheServerErrorLog() {
        // No login is needed here, only the address and the driver ID that the error report
        // carries.
        GlobalVars.IPAddress = "127.0.0.1:" + server.port();
        GlobalVars.DriverID = 17;
        FunctionClass.SendErrorMessage("TripDisplay", "LoadTrip", "boom", "stack", 2);
        // The server records each posted error as one line of text holding driver, screen/method,
        // level and message, and the match is against that layout.
        waitUntil("error log entry", () -> server.errorLog().stream().anyMatch(
                entry -> entry.contains("driver 17 TripDisplay/LoadTrip level 2: boom")));
    }

    /** A refused connection and a non-200 reply both come back as text starting "Error". */
    @Test
    public void failedCallsReturnErrorTextAndTheTopBarSaysNoServer() throws Exception {
        startLoggedIn();
        finishTasks();
        // An extra path segment sends calls to a path the server does not handle, so they get a
        // 404 reply instead of a connection failure.
        GlobalVars.IPAddress = "127.0.0.1:" + server.port() + "/elsewhere";
        assertTrue(CommunicationClass.PostHomePage().startsWith("Error 404"));

        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with no listener, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        GlobalVars.IPAddress = "127.0.0.1:" + closedPort;
        assertTrue(CommunicationClass.PostStatusCheck().startsWith("Error"));
        // A status check that fails this way makes the top bar show the no-server text.
        main.RefreshStatus();
        waitUntil("no server", () -> text(R.id.textView_Main_VehicleStatus).equals("** No Server **"));
    }
}

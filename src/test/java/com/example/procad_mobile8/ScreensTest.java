/*
 * Opens the trip list and the menu's screens through the main activity and checks what they show
 * and send against the test server. It covers trip rows and tapping into a trip, the open board by
 * distance, arrival times, past trips by date, inventory add and remove with scanning, the driver
 * signature, and the trip's More screen. Rows are read by having each adapter build the row's view
 * and then joining its texts, so the assertions see a row as it is drawn. The helpers at the end
 * open menu screens, read trips back from the server, format dates and collect the messages of
 * alert dialogs.
 */
package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** J10 and J15: the trip list and the screens of section 4, each opened through its real caller. */
public class ScreensTest extends AppTestBase {

    @Test
    public void tripListShowsTheDriversTripsAndATapOpensThatTrip() {
        startLoggedIn();
        click(R.id.Button_Main_TripMenu);
        waitFor(TripListFragment.class);
        // Waits until the list holds four rows, then checks each row's text.
        ListView list = waitForRows(R.id.listView_fragment_trip_list, 4);
        assertTrue(row(list, 0).contains("Maria Lopez"));
        assertTrue(row(list, 1).contains("James Carter"));
        assertTrue(row(list, 2).contains("Linda Nguyen"));
        assertTrue(row(list, 3).contains("Req: 12:40"));
        assertEquals(4, GlobalVars.TripCount);

        // Tapping the second row must open trip 1002.
        tap(list, 1);
        waitFor(TripDisplay.class);
        waitUntil("trip 1002 shown", () -> text(R.id.editText_TripDisplayTransportName).equals("James Carter"));
        assertEquals(1002, GlobalVars.CurrentTripID);
    }

    @Test
    public void openBoardListsTripsWithinTheChosenDistance() {
        startLoggedIn();
        // The vehicle is at trip 1001's pickup: 2001 lies within 5 miles, 2002 and 2003 within 25.
        at(27.9446, -82.4733);
        openFromMenu(R.id.Button_AppMenu_OpenBoard, OpenBoardListFragment.class);
        waitUntil("5 mile count", () -> text(R.id.editText_OpenBoard_TripCount).equals("1"));
        ListView list = (ListView) view(R.id.listView_fragment_open_board_list);
        assertTrue(row(list, 0).contains("310 E Davis Blvd"));

        ((Spinner) view(R.id.spinner_OpenBoard_Distance)).setSelection(2);
        click(R.id.Button_OpenBoard_Refresh);
        waitUntil("25 mile count", () -> text(R.id.editText_OpenBoard_TripCount).equals("3"));
        assertTrue(row(list, 2).contains("Clearwater"));
    }

    @Test
    public void arrivalTimesListHourAndCount() {
        startLoggedIn();
        openFromMenu(R.id.Button_AppMenu_TIA_ArrivalTimes, TIA_ArrivalTimes.class);
        // 17 rows, one per hour from 06:00, so row 10 is 16:00.
        ListView list = waitForRows(R.id.listView_fragment_tia_arrivaltimes_list, 17);
        assertEquals("06:00 4", row(list, 0));
        assertEquals("16:00 20", row(list, 10));
    }

    @Test
    public void pastTripsShowTodayThenThePickedDay() {
        startLoggedIn();
        openFromMenu(R.id.Button_AppMenu_PastTrips, PastTripListFragment.class);
        ListView list = waitForRows(R.id.listView_fragment_past_trip_list, 1);
        // The date label starts on today's date, in yyyy-MM-dd form.
        assertEquals(day(0), text(R.id.textView_PastTripsDatePicker));
        assertEquals("26.00", text(R.id.textView_PastTripsDriverTotal));
        assertTrue(row(list, 0).contains("Helen Park"));

        click(R.id.Button_PastTripDateSelect);
        // The date button opens a DatePickerDialog, which is taken as the latest dialog from the
        // shadow.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar's months count from zero, which is the form updateDate takes.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // Only the positive button applies the date and reloads the list.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("yesterday's total", () -> text(R.id.textView_PastTripsDriverTotal).equals("44.00"));
        assertEquals(day(-1), text(R.id.textView_PastTripsDatePicker));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).contains("George Adams"));
    }

    @Test
    public void inventoryAddsAndRemovesThroughTheServerAndScanFillsTheField() {
        startLoggedIn();
        openFromMenu(R.id.Button_AppMenu_Inventory, InventoryFragment.class);

        click(R.id.Button_Inventory_SendWC);
        // An empty ID is refused on the device, with a dialog and no server call.
        assertEquals("Please enter or scan a Wheelchair ID", dialogMessage());

        ((EditText) view(R.id.editText_Inventory_WCID)).setText("WC-200");
        click(R.id.Button_Inventory_SendWC);
        waitForDialog("Wheelchair WC-200 Added, 2 On Vehicle 12");
        // The field is cleared after a successful add.
        assertEquals("", text(R.id.editText_Inventory_WCID));
        // The empty ID was never posted: the server would have answered it before the add.
        assertEquals(List.of("Please enter or scan a Wheelchair ID", "Wheelchair WC-200 Added, 2 On Vehicle 12"), dialogMessages());

        click(R.id.Button_Inventory_ScanWCRemove);
        // The scan is started for a result from the main activity. Its intent is answered with
        // WC-100 as the scanned value.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("SCAN_RESULT", "WC-100").putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("WC-100", text(R.id.editText_Inventory_WCIDRemove));
        click(R.id.Button_Inventory_SendWCRemove);
        waitForDialog("Wheelchair WC-100 Removed, 1 On Vehicle 12");
    }

    @Test
    public void driverSignatureIsPostedAndAnEmptyPadRefused() {
        startLoggedIn();
        DriverSignatureFragment signature = openFromMenu(R.id.Button_AppMenu_DriverSignature, DriverSignatureFragment.class);
        click(R.id.Button_DvrSig_Save);
        // An empty pad is refused at once, before anything is posted.
        assertEquals("Please sign before saving", dialogMessage());

        sign(signature.signaturePad);
        click(R.id.Button_DvrSig_Save);
        // Home follows only the server's yes.
        waitFor(HomeFragment.class);
    }

    @Test
    public void moreShowsTheTripSendsReturnInstructionsAndGoesBack() throws Exception {
        startLoggedIn();
        openTrip(0, "Maria Lopez");
        click(R.id.Button_TripDisplay_More);
        waitFor(TripDisplayMoreFragment.class);
        assertEquals("1001", text(R.id.editText_TripDisplayMoreTripNumber));

        ((EditText) view(R.id.editText_TripDisplayMoreReturnTripInfo)).setText("Return at 11:30 from the main entrance");
        click(R.id.Button_TripDisplayMore_SendReturnInstruct);
        waitForDialog("Return Instructions Sent For Trip 1001");
        // The server's copy of trip 1001 now carries the text that was sent.
        assertEquals("Return at 11:30 from the main entrance", trip(1001).getString("ReturnInstructions"));

        click(R.id.Button_TripDisplayMore_ReturnToTrip);
        waitFor(TripDisplay.class);
    }

    // ------------------------------------------------------------------------------------------

    /** Menu on the bar, then the menu's button, until its screen is shown. */
    private <T extends androidx.fragment.app.Fragment> T openFromMenu(int button, Class<T> screen) {
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        click(button);
        // Returns the shown fragment, typed, so callers can reach its fields.
        return waitFor(screen);
    }

    private JSONObject trip(int tripID) throws Exception {
        // Same read as OfferTest.serverTrip: the first TripList entry of the server's reply.
        return new JSONObject(CommunicationClass.GetDriverTrip(tripID)).getJSONArray("TripList").getJSONObject(0);
    }

    /** The texts of a list row as the adapter draws it, joined by spaces. */
    private static String row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter build a new row, so any position can
        // be read, even one that is off screen.
        View row = list.getAdapter().getView(position, null, list);
        List<String> texts = new ArrayList<>();
        collectTexts(row, texts);
        // Runs of whitespace, including line breaks inside a text, collapse to single spaces. For
        // example, "Req:\n12:40" becomes "Req: 12:40".
        return String.join(" ", texts).replaceAll("\\s+", " ").trim();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Walks the tree depth first, in child order. Subclasses such as EditText and Button count
        // as text, and views that are neither a TextView nor a ViewGroup add nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void tap(ListView list, int position) {
        // Sends the click through the list's item listener with the built row, using the position
        // as the item id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the main looper's queued work so the navigation the click starts is done before
        // this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A date offset in days from today, in the yyyy-MM-dd form the past-trips label uses.
     * Locale.US keeps the digits ASCII.
     */
    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private static List<String> dialogMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // DatePickerDialog is itself an AlertDialog, so it is excluded, leaving only message
            // dialogs in the order they were shown.
            if (shown instanceof AlertDialog && !(shown instanceof DatePickerDialog)) {
                messages.add(shadowOf((AlertDialog) shown).getMessage().toString());
            }
        }
        return messages;
    }
}

package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import dispatchstub.DispatchServer;

/**
 * Runs the app as it joins itself: MainActivity, Login and the real fragments, talking over HTTP
 * to a dispatch stand-in started on a free loopback port, whose address is saved as System Setup
 * saves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected DispatchServer server;
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    @Before
    public void startStandIn() throws Exception {
        server = DispatchServer.start(0);
        resetGlobals();
        RuntimeEnvironment.getApplication().getSharedPreferences(SystemSetup.SETTINGS, 0).edit()
                .putString(SystemSetup.KEY_ADDRESS, "127.0.0.1:" + server.port()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopAll() {
        // A reply still on its way would land in the next test's main looper.
        finishTasks();
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        server.stop();
    }

    /** GlobalVars are statics and outlive a test: back to their first values. */
    static void resetGlobals() throws Exception {
        for (Field field : GlobalVars.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getName().equals("TabletVersion")) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == int.class) {
                field.setInt(null, 0);
            } else if (type == double.class) {
                field.setDouble(null, 0);
            } else if (type == boolean.class) {
                field.setBoolean(null, false);
            } else if (type == String.class) {
                field.set(null, "");
            }
        }
        GlobalVars.globalDriverVars = new GlobalVars.DriverVars();
    }

    /** Idles the main looper until the condition holds; AsyncTasks and timers run on real threads. */
    static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, 15000, condition);
    }

    static void waitUntil(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until every AsyncTask queued so far has run, its result handled on the main looper. */
    static void finishTasks() {
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitUntil("queued tasks", done::get);
    }

    /** Starts MainActivity, which with nobody logged in opens Login; returns that Login. */
    protected Login startApp() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Login.class, next).setup().get();
    }

    /** Logs in from the Login screen and comes back to MainActivity, which shows Home. */
    protected void logIn(Login login, String driver, String password, String vehicle) {
        ((EditText) login.findViewById(R.id.editText_LoginDriverNumber)).setText(driver);
        ((EditText) login.findViewById(R.id.editText_LoginDriverPassword)).setText(password);
        ((EditText) login.findViewById(R.id.editText_LoginVehicleNumber)).setText(vehicle);
        login.findViewById(R.id.Button_Login_Login).performClick();
        waitUntil("login", login::isFinishing);
        mainController.pause().resume();
        waitFor(HomeFragment.class);
    }

    /** The sample driver of the stand-in's data, logged in, on Home. */
    protected void startLoggedIn() {
        logIn(startApp(), "501", "1234", "12");
    }

    /** Clock In on the menu: TripDisplay works a trip's status only for a driver on the clock. */
    protected void clockIn() {
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        click(R.id.Button_AppMenu_ClockInOut);
        answerYes();
        waitForDialog("Clock In Success");
        answerYes();
        waitFor(HomeFragment.class);
    }

    /** Waits until the list shows at least that many rows. */
    protected ListView waitForRows(int listId, int rows) {
        waitUntil(rows + " rows", () -> ((ListView) view(listId)).getAdapter() != null
                && ((ListView) view(listId)).getAdapter().getCount() >= rows);
        return (ListView) view(listId);
    }

    /** Trips on the bar, a tap on the row, until the trip display shows the rider's name. */
    protected void openTrip(int position, String rider) {
        click(R.id.Button_Main_TripMenu);
        waitFor(TripListFragment.class);
        ListView trips = waitForRows(R.id.listView_fragment_trip_list, position + 1);
        trips.performItemClick(trips.getAdapter().getView(position, null, trips), position, position);
        waitFor(TripDisplay.class);
        waitUntil("trip display of " + rider, () -> text(R.id.editText_TripDisplayTransportName).equals(rider));
    }

    /** A GPS fix at that position, handed to the app's location listener. */
    protected void at(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The location manager passes on one fix a second of the (paused) clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until Pending shows an offer of that kind, and checks its colour. */
    protected void waitForPending(int type, int colour) {
        waitUntil("pending offer " + type, () -> GlobalVars.PendingTripType == type
                && view(R.id.Button_Main_Pending).getVisibility() == View.VISIBLE);
        assertEquals(ContextCompat.getColor(main, colour),
                ((ColorDrawable) view(R.id.Button_Main_Pending).getBackground()).getColor());
    }

    /** One stroke across a signature pad, once the pad has its size. */
    protected static void sign(View pad) {
        waitUntil("pad laid out", () -> pad.getWidth() > 0 && pad.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 90, 40, 0));
    }

    protected Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.FrameLayout_Main_FragmentHolder);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitFor(Class<T> screen) {
        waitUntil(screen.getSimpleName(), () -> screen.isInstance(shown()) && shown().getView() != null);
        return (T) shown();
    }

    protected View view(int id) {
        return main.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    protected String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /** Waits for a new dialog whose message holds the text. */
    protected AlertDialog waitForDialog(String text) {
        waitUntil("dialog \"" + text + "\"", () -> dialog() != null && dialog().isShowing() && dialogMessage().contains(text));
        return dialog();
    }

    /** Taps the view, then leaves for Home before any reply to the tap can land; the replies land after. */
    protected void tapThenLeave(int id) {
        view(id).performClick();
        leaveForHome();
    }

    /** Yes on the latest dialog, then Home before the reply to Yes can land; the replies land after. */
    protected void answerYesThenLeave() {
        AlertDialog yes = dialog();
        yes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes runs its listener, then the dismissal, both queued ahead of any reply.
        while (yes.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        leaveForHome();
    }

    private void leaveForHome() {
        main.getSupportFragmentManager().executePendingTransactions();
        view(R.id.Button_Main_Home).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        finishTasks();
        assertEquals(HomeFragment.class, shown().getClass());
    }

    /** Presses Yes/Ok on the latest dialog. */
    protected void answerYes() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

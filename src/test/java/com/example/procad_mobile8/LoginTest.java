/*
 * Drives the Login and SystemSetup activities under Robolectric: typed and scanned logins, the
 * driver message shown when the password field loses focus, local and server refusals, and saving
 * a server address. Scanner results are simulated by taking the activity each scan button started
 * from the shadow and replying with an Intent from scanResult. Success is read from GlobalVars,
 * which the login writes. One test runs its own loopback HTTP server, and it points the saved
 * address at that server before the app starts.
 */
package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** J2 and J3: the login screen and System Setup. */
public class LoginTest extends AppTestBase {

    /**
     * Builds the reply a scanner activity returns. The scanned text goes under SCAN_RESULT with
     * the format QR_CODE, and callers hand it to receiveResult with RESULT_OK.
     */
    private static Intent scanResult(String contents) {
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", contents);
        data.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        return data;
    }

    @Test
    public void typedLoginFillsDriverAndShowsHome() {
        // After this, the global logged-in flag and the driver and vehicle IDs returned for driver
        // 501 and vehicle 12 must be set.
        startLoggedIn();
        assertEquals(1, GlobalVars.LoggedIn);
        assertEquals(17, GlobalVars.DriverID);
        assertEquals(212, GlobalVars.VehicleID);
        // The top bar fills in after the login calls return, so it is polled instead of being read
        // once.
        waitUntil("top bar", () -> text(R.id.textView_Main_DriverNumber).contains("501"));
        assertTrue(text(R.id.textView_Main_VehicleNumber).contains("12"));
    }

    @Test
    public void scannedDriverAndVehicleLogInWithoutPassword() {
        Login login = startApp();
        login.findViewById(R.id.Button_Login_ScanDriverQR).performClick();
        // The scan button starts a scanner activity. Its intent is taken from the shadow and
        // answered with DRV-501, as a real scan would be.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, scanResult("DRV-501"));
        TextView driverMessage = login.findViewById(R.id.textView_LoginDriverMessage);
        // A scanned driver needs no password: the driver message appears without anything being
        // typed into the password field.
        waitUntil("driver message", () -> driverMessage.getText().toString().contains("medical card"));

        login.findViewById(R.id.Button_Login_ScanQR).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, scanResult("VEH-12"));
        // The vehicle scan goes into the field exactly as scanned, prefix included.
        assertEquals("VEH-12", ((EditText) login.findViewById(R.id.editText_LoginVehicleNumber)).getText().toString());

        login.findViewById(R.id.Button_Login_Login).performClick();
        // Success shows up as Login finishing itself, after which the driver ID is the same one a
        // typed login gives.
        waitUntil("login", login::isFinishing);
        assertEquals(17, GlobalVars.DriverID);
    }

    /** Driver 501 and password 1234 typed, then the password field loses focus; returns the driver message. */
    private static TextView typeDriverThenLeavePassword(Login login) {
        ((EditText) login.findViewById(R.id.editText_LoginDriverNumber)).setText("501");
        EditText password = login.findViewById(R.id.editText_LoginDriverPassword);
        password.setText("1234");
        // Calling the listener directly stands in for leaving the field. The driver message is
        // fetched on this focus loss, not on the Login button.
        password.getOnFocusChangeListener().onFocusChange(password, false);
        return login.findViewById(R.id.textView_LoginDriverMessage);
    }

    @Test
    public void driverMessageWhenPasswordLosesFocus() {
        Login login = startApp();
        TextView driverMessage = typeDriverThenLeavePassword(login);
        waitUntil("driver message", () -> driverMessage.getText().toString().contains("medical card"));
    }

    /** A four-character reply ("null") to the company and driver message calls is unreadable, not a crash. */
    @Test
    public void fourCharacterMessageRepliesAreShownAsUnreadable() throws Exception {
        // Port 0 picks a free loopback port. Every path under /GW/ then gets status 200 and the
        // four bytes of "null".
        HttpServer fourCharacters = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fourCharacters.createContext("/GW/", exchange -> {
            byte[] reply = "null".getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count, so the client reads exactly those four bytes.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        fourCharacters.start();
        try {
            // The address is written to the settings SystemSetup reads, before startApp, so the
            // app's first calls reach this server. commit writes synchronously.
            RuntimeEnvironment.getApplication().getSharedPreferences(SystemSetup.SETTINGS, 0).edit()
                    .putString(SystemSetup.KEY_ADDRESS, "127.0.0.1:" + fourCharacters.getAddress().getPort()).commit();
            Login login = startApp();
            TextView companyMessage = login.findViewById(R.id.textView_LoginCompanyMessage);
            // Exactly the prefix is expected, with nothing after it.
            waitUntil("company message", () -> companyMessage.getText().toString().equals("Error String: "));
            TextView driverMessage = typeDriverThenLeavePassword(login);
            waitUntil("driver message", () -> driverMessage.getText().toString().equals("Error String: "));
        } finally {
            // The server is stopped in finally with no delay, so it is shut down even when a wait
            // fails.
            fourCharacters.stop(0);
        }
    }

    @Test
    public void emptyFieldsAreRefused() {
        Login login = startApp();
        ((EditText) login.findViewById(R.id.editText_LoginDriverNumber)).setText("501");
        // Only the driver number is filled in, so the refusal dialog appears at once and nothing
        // is logged in.
        login.findViewById(R.id.Button_Login_Login).performClick();
        assertEquals("Missing Login Data Items, Please Check", shadowOf(dialog()).getMessage().toString());
        assertEquals(0, GlobalVars.LoggedIn);
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() {
        Login login = startApp();
        ((EditText) login.findViewById(R.id.editText_LoginDriverNumber)).setText("501");
        ((EditText) login.findViewById(R.id.editText_LoginDriverPassword)).setText("9999");
        ((EditText) login.findViewById(R.id.editText_LoginVehicleNumber)).setText("12");
        // With every field filled, the refusal comes from the server reply, later and not at once,
        // so the test waits for the dialog's title.
        login.findViewById(R.id.Button_Login_Login).performClick();
        waitUntil("login error", () -> dialog() != null && shadowOf(dialog()).getTitle().toString().equals("Login Error"));
        assertEquals(0, GlobalVars.LoggedIn);
    }

    @Test
    public void systemSetupRevealedThenSavesTheAddressEveryCallUses() {
        Login login = startApp();
        ((EditText) login.findViewById(R.id.editText_LoginDriverNumber)).setText("xxxxxx");
        // A driver number of xxxxxx logs no one in. Instead it makes the System Setup button
        // visible.
        login.findViewById(R.id.Button_Login_Login).performClick();
        View setupButton = login.findViewById(R.id.Button_Login_SystemSetup);
        assertEquals(View.VISIBLE, setupButton.getVisibility());
        setupButton.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();

        // SystemSetup is built from the intent Login started, so it receives the same extras.
        SystemSetup setup = Robolectric.buildActivity(SystemSetup.class, next).setup().get();
        assertEquals(GlobalVars.DeviceID, ((TextView) setup.findViewById(R.id.textView_SystemSetup_DeviceID)).getText().toString());
        setup.findViewById(R.id.Button_SystemSetup_ScanQR).performClick();
        Intent scan = shadowOf(setup).getNextStartedActivity();
        // The scanned value is a loopback address on port 1, which the comment below treats as
        // dead.
        shadowOf(setup).receiveResult(scan, Activity.RESULT_OK, scanResult("127.0.0.1:1"));
        assertEquals("127.0.0.1:1", ((EditText) setup.findViewById(R.id.editTextSystemSetupURL)).getText().toString());
        // The saved value must reach both the live address and the settings, as the two checks
        // below show.
        setup.findViewById(R.id.Button_UpdateRUL).performClick();

        // The saved (dead) address is what the next call uses, and it is kept for the next start.
        assertTrue(CommunicationClass.GetCompanyMessage().startsWith("Error"));
        // The live address is cleared first, so the next assert shows that LoadSettings restores
        // it from the settings.
        GlobalVars.IPAddress = "";
        SystemSetup.LoadSettings(main);
        assertEquals("127.0.0.1:1", GlobalVars.IPAddress);
    }
}

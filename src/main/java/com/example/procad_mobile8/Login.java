/*
 * Runs the driver login screen. It collects a driver number, a password and a vehicle number,
 * which are typed or filled in from QR scans, and sends them to CommunicationClass.Login on a
 * background task. On success it copies the driver and vehicle settings from the JSON reply into
 * GlobalVars and closes the screen. A company message is fetched when the screen is created, and a
 * driver message is fetched when the password field loses focus or after a driver scan. The scan
 * buttons, onActivityResult, processLogin and the tasks share the DriverScanned, VehicleScanned
 * and WhatIsScanned fields, and WhatIsScanned must be set before a scan starts so the result
 * reaches the right field.
 */
package com.example.procad_mobile8;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Locale;

import org.json.JSONObject;

public class Login extends AppCompatActivity {
    private static final String TAG = "LoginDebug";
    private int DriverFound = 0;
    private int VehicleFound = 0;
    private int VehicleScanned = 0;    //0=not scanned, 1=vehicle scanned
    private int DriverScanned = 0;    //0=not scanned, 1=driver scanned
    /**
     * Set to 1 for a driver scan or 2 for a vehicle scan by the scan buttons before the scanner is
     * launched; onActivityResult reads it to pick which field receives the contents, and while it
     * is still 0 a scan result fills neither field.
     */
    private int WhatIsScanned = 0;
    private int LoginAccess = 0;          //0=no-access, 1= mobile access
    /**
     * Each new instance starts at 0, so the check in onCreate always hides the setup button when
     * the screen is created; only processLogin sets it to 1.
     */
    private int systemSetupVisible = 0;  // 0= hidden, 1=visible
    /**
     * Static and shared by all three task types: each onPostExecute that parses a reply replaces
     * it, so it holds whichever reply was parsed last.
     */
    static JSONObject jObj = null; // JSON Object

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Button button_Login = (Button) findViewById(R.id.Button_Login_Login);
        Button btnScan_Button = (Button) findViewById(R.id.Button_Login_ScanQR);
        Button btnDriverScan_Button = (Button) findViewById(R.id.Button_Login_ScanDriverQR);
        Button button_SystemSetup = (Button) findViewById(R.id.Button_Login_SystemSetup);

        TextView version_txt = (TextView) findViewById(R.id.textView_LoginVersion);
        version_txt.setText("Version: " + GlobalVars.TabletVersion);

        // INVISIBLE hides the button but keeps its layout space, so revealing it later does not
        // shift the other views.
        if (systemSetupVisible == 1)
            button_SystemSetup.setVisibility(View.VISIBLE);
        else
            button_SystemSetup.setVisibility(View.INVISIBLE);

        // This try covers only attaching the listener; an exception thrown inside onClick happens
        // later, when the button is pressed, and is not caught here.
        try {
            button_SystemSetup.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.d(TAG, "System Setup Button Pressed");
                    // Starting SystemSetup without finishing this activity leaves Login underneath
                    // it, so backing out of setup returns here.
                    Intent myIntent = new Intent(getApplicationContext(), SystemSetup.class);
                    startActivity(myIntent);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Catch-Error, appmenu- " + e.getMessage());
            Toast.makeText(this, "Catch-Error, " + e.getMessage(), Toast.LENGTH_LONG).show();
            FunctionClass.SendErrorMessage("Login", "SystemSetup Button Pressed", e.getMessage(), Log.getStackTraceString(e), 0);
        }

        try {
            button_Login.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.d(TAG, "Login Button Pressed");
                    processLogin();
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Catch-Error, appmenu- " + e.getMessage());
            Toast.makeText(this, "Catch-Error, " + e.getMessage(), Toast.LENGTH_LONG).show();
            FunctionClass.SendErrorMessage("Login", "Login Button Pressed", e.getMessage(), Log.getStackTraceString(e), 0);
        }

        btnScan_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is reset before scanning and set to 1 only in onActivityResult, so a
                // cancelled scan leaves the vehicle treated as typed in.
                VehicleScanned = 0;
                WhatIsScanned = 2;  // Vehicle QR Code
                try {
                    Log.d(TAG, "Vehicle QR Scan Button Clicked");
                    EditText vehicleNumber = (EditText) findViewById(R.id.editText_LoginVehicleNumber);
                    // Clearing the field first means a cancelled scan leaves the vehicle number
                    // empty rather than showing an older value.
                    vehicleNumber.setText("");
                    IntentIntegrator barcode_Scanner = new IntentIntegrator(Login.this);
                    barcode_Scanner.setPrompt("Scan the Vehicle QR Code");
                    barcode_Scanner.setOrientationLocked(true);
                    // The scanner runs as a separate activity; its contents come back through
                    // onActivityResult, which uses WhatIsScanned to route them.
                    barcode_Scanner.initiateScan();
                } catch (Exception e) {
                    FunctionClass.SendErrorMessage("Login", "Scan Vehicle QR", e.getMessage(), Log.getStackTraceString(e), 0);
                }
            }
        });

        btnDriverScan_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting DriverScanned switches processLogin, LoginTask and
                // GetDriverMessageTask back to the number-and-password path until a driver scan
                // succeeds.
                DriverScanned = 0;
                WhatIsScanned = 1;  // Driver QR Code
                try {
                    Log.d(TAG, "Driver QR Scan Button Clicked");
                    EditText driverNumber = (EditText) findViewById(R.id.editText_LoginDriverNumber);
                    driverNumber.setText("");
                    IntentIntegrator barcode_Scanner = new IntentIntegrator(Login.this);
                    barcode_Scanner.setPrompt("Scan the Driver ID QR Code");
                    barcode_Scanner.setOrientationLocked(true);
                    barcode_Scanner.initiateScan();
                } catch (Exception e) {
                    FunctionClass.SendErrorMessage("Login", "Scan Driver QR", e.getMessage(), Log.getStackTraceString(e), 0);
                }
            }
        });

        EditText editText_LoginDriverPassword = (EditText) findViewById(R.id.editText_LoginDriverPassword);
        // When focus leaves the password field the driver message is looked up;
        // GetDriverMessageTask itself checks whether enough fields are filled before calling the
        // server.
        editText_LoginDriverPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {    // Lose Focus
                    Log.d(TAG, "PW LostFocus ");
                    new GetDriverMessageTask().execute();
                }
            }
        });

        // Fetched once per creation of this activity and independent of the login fields; the
        // reply lands in the company message label.
        new GetCompanyMessageTask().execute();  //Get Company Message Data JSON
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) { // My Scan Routine for QR Scanned
        super.onActivityResult(requestCode, resultCode, intent);
        // The parsed result is null when this activity result did not come from the scanner, and
        // then nothing below runs.
        IntentResult ScannedResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent); //For QR Code
        //handle scanned result
        Log.d(TAG, "Activity Results For Scanned: " + requestCode + " Result Code: " + resultCode);
        if (ScannedResult != null) {   //get data from QR code
            //get contents of qr code and return to string format
            if (ScannedResult.getContents() == null) {
                Toast.makeText(getBaseContext(), "Canceled", Toast.LENGTH_SHORT).show();
            } else {
                Log.d(TAG, "Activity Results For WhatIsScanned: " + WhatIsScanned);
                if (WhatIsScanned == 2) {  //Vehicle QR
                    EditText txt_VehicleNumber = (EditText) findViewById(R.id.editText_LoginVehicleNumber);
                    txt_VehicleNumber.setText(ScannedResult.getContents());
                    if (txt_VehicleNumber.toString().length() > 0) {
                        VehicleScanned = 1;
                    }
                }
                if (WhatIsScanned == 1) {  //Driver QR
                    EditText txt_DriverNumber = (EditText) findViewById(R.id.editText_LoginDriverNumber);
                    txt_DriverNumber.setText(ScannedResult.getContents());
                    if (txt_DriverNumber.toString().length() > 0) {
                        DriverScanned = 1;
                        // After a driver scan the driver message is fetched by QR straight away,
                        // because no password focus change happens on this path.
                        new GetDriverMessageTask().execute();
                    }
                }
            }
        }
    }

    /**
     * Shows a single-button dialog and returns at once, since show does not wait for the user;
     * Exit matters only when Ok is tapped: 2 finishes this activity, 3 ends the process, and any
     * other value just closes the dialog. The return value is always 0.
     */
    private int MessageBoxOK(final String Title, final String msg, final int Exit) {
        AlertDialog.Builder builder;
        builder=new AlertDialog.Builder(this);
        builder.setTitle(Title);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                if (Exit == 2)
                    finish();
                if (Exit == 3)
                    System.exit(0);
            }
        });
        builder.show();
        return 0;

    }

    private void processLogin() {
        EditText txt_DriverNumber = (EditText) findViewById(R.id.editText_LoginDriverNumber);
        EditText txt_DriverPassword = (EditText) findViewById(R.id.editText_LoginDriverPassword);
        EditText txt_VehicleNumber = (EditText) findViewById(R.id.editText_LoginVehicleNumber);
        Button button_SystemSetup = (Button) findViewById(R.id.Button_Login_SystemSetup);

        // The entry is upper-cased with Locale.ROOT, so a lower-case entry of the same letters
        // matches too; this reveals the setup button for the life of this activity instance and
        // does not start a login.
        if (String.valueOf(txt_DriverNumber.getText()).toUpperCase(Locale.ROOT).equals("XXXXXX")) {
            systemSetupVisible = 1;
            txt_DriverNumber.setText(""); //clear out the driver number
            button_SystemSetup.setVisibility(View.VISIBLE);
        } else {
            // A typed driver needs all three fields; the single & evaluates every length check but
            // gives the same result as &&. For example, driver 1234, empty password and vehicle 55
            // shows the missing-data dialog.
            if (DriverScanned == 0) {       //driver manually entered
                if ((txt_DriverNumber.getText().toString().length() > 0) & (txt_DriverPassword.getText().toString().length() > 0) & (txt_VehicleNumber.getText().length() > 0)) {
                    //all values entered, go do the login task
                    new LoginTask().execute();
                } else {
                    MessageBoxOK("Login Process", "Missing Login Data Items, Please Check", 0);
                }
            } else {    // driver scanned
                // A scanned driver needs only the driver and vehicle numbers, because LoginTask
                // sends a fixed marker instead of the password on this path.
                if ((txt_DriverNumber.getText().toString().length() > 0) & (txt_VehicleNumber.getText().length() > 0)) {
                    //all values entered, go do the login task
                    new LoginTask().execute();
                } else {
                    MessageBoxOK("Login Process", "Missing Login Data Items, Please Check", 0);
                }
            }
        }
    }

    /**
     * Sends the login fields from a background thread and, on the UI thread, validates the reply,
     * fills GlobalVars and decides whether this screen closes, exits or stays open.
     */
    private class LoginTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... args) {
            Log.d(TAG, "Login Task");
            EditText txt_DriverNumber = (EditText) findViewById(R.id.editText_LoginDriverNumber);
            EditText txt_DriverPassword = (EditText) findViewById(R.id.editText_LoginDriverPassword);
            EditText txt_VehicleNumber = (EditText) findViewById(R.id.editText_LoginVehicleNumber);
            String returnmessage = "";
            //make the call to the web service
            if (DriverScanned == 0) {   // Driver Manually Entered
                // VehicleScanned goes along so the server can tell a scanned vehicle number from a
                // typed one.
                returnmessage = CommunicationClass.Login(txt_DriverNumber.getText().toString(), txt_DriverPassword.getText().toString(), txt_VehicleNumber.getText().toString(), VehicleScanned);
            } else {    //driver scanned
                // The fixed marker in the password position tells the server that the driver was
                // identified by QR.
                returnmessage = CommunicationClass.Login(txt_DriverNumber.getText().toString(), "DriverScanned***", txt_VehicleNumber.getText().toString(), VehicleScanned);
            }
            return returnmessage;
        }

        protected void onPostExecute(String result) {
            String message = "";
            boolean status = false;
            String DriverName = "";
            String VehicleNumber = "";
            int MobileAccess = 0;
            int VehicleID = 0;
            int DriverID = 0;
            int LoginManifestSigned = 0;
            int LoginVehicleRequiresInventoryChk = 0;
            int LoginVehicleRequiresMiles = 0;

            TextView CompanyMsg = (TextView) findViewById(R.id.textView_LoginCompanyMessage);

            EditText txt_DriverNumber = (EditText) findViewById(R.id.editText_LoginDriverNumber);

            try {
                // Replies of three characters or fewer, including an empty one, show "Nothing
                // returned"; a null reply throws on length and the outer catch shows "Error With
                // Login".
                if (result.length() > 3) {
                    // A reply beginning with "Error" is shown as it is in the company message
                    // label, and no login happens.
                    if (result.startsWith("Error")) {  // do nothing else right now, it is already taken care of
                        Log.d(TAG, "Login- Task Returned An Error: " + result);
                        CompanyMsg.setText(result);
                    } else {   //no error message, parse the JSON reply
                        try {
                            // Keys are read in this order and each get call throws when its key is
                            // missing or has the wrong type. Values read before the failure keep
                            // their parsed values and the rest keep the defaults above. The status
                            // check below then runs only for a reply whose status is false, so a
                            // half-read login logs nobody in.
                            jObj = new JSONObject(result);
                            status = jObj.getBoolean("status");
                            message = jObj.getString("message");
                            DriverName = jObj.getString("DriverName");
                            // ShowBanner is read here without being kept and again into GlobalVars
                            // further down, so a missing ShowBanner stops parsing before
                            // MobileAccess is read.
                            jObj.getInt("ShowBanner");
                            MobileAccess = jObj.getInt("MobileAccess");
                            VehicleNumber = jObj.getString("VehicleNumber");
                            VehicleID = jObj.getInt("VehicleID");
                            DriverID = jObj.getInt("DriverID");
                            LoginManifestSigned = jObj.getInt("LoginManifestSigned");
                            LoginVehicleRequiresInventoryChk = jObj.getInt("LoginVehicleRequiresInventoryChk");
                            LoginVehicleRequiresMiles = jObj.getInt("LoginVehicleRequiresMiles");
                            // These GlobalVars fields are written during parsing, so a failure
                            // further down leaves the ones already read updated even though no
                            // login follows.
                            GlobalVars.globalDriverVars.MobileBlockOpenBoard = jObj.getInt("MobileBlockOpenBoard");
                            GlobalVars.globalDriverVars.MobileShowApptTime = jObj.getInt("MobileShowApptTime");
                            GlobalVars.globalDriverVars.MobileShowBonusData = jObj.getInt("MobileShowBonusData");
                            GlobalVars.globalDriverVars.MobileShowDriverFee = jObj.getInt("MobileShowDriverFee");
                            GlobalVars.globalDriverVars.MobileRequireTimeClock = jObj.getInt("MobileRequireTimeClock");
                            GlobalVars.globalDriverVars.MobileUseMeter = jObj.getInt("MobileUseMeter");
                            GlobalVars.globalDriverVars.MobileRequireManifestSignature = jObj.getInt("MobileRequireManifestSignature");
                            GlobalVars.globalDriverVars.DriverClockedIn = jObj.getInt("DriverLoggedIn");
                            GlobalVars.globalDriverVars.ScheduleID = jObj.getInt("ScheduleID");
                            GlobalVars.globalDriverVars.ShowBanner = jObj.getInt("ShowBanner");
                            GlobalVars.globalDriverVars.MobileSingleTrip = jObj.getInt("MobileRunSingleTrip");
                            GlobalVars.globalDriverVars.MasterType = jObj.getString("MasterType");
                            GlobalVars.globalDriverVars.MobileAllowLunchBreakReq = jObj.getInt("MobileAllowLunchBreakReq");
                            GlobalVars.globalDriverVars.TIA_Access = jObj.getInt("TIA_Access");
                        } catch (Exception e) {
                            CompanyMsg.setText("Could not convert JSON");
                            FunctionClass.SendErrorMessage("Login", "PostExc Login Task a1", e.getMessage(), Log.getStackTraceString(e), 0);
                            MessageBoxOK("Login Error", "Could Not Convert JSON", 0);
                            // With status still false the code falls through, and the status check
                            // below opens a second dialog with the server message whose Ok ends
                            // the process.
                            if (status) {
                                return;
                            }
                        }
                        try {
                            // A false status means the server refused the login; exit code 3 makes
                            // Ok end the whole process.
                            if (!status) {
                                Log.d(TAG, "Error String: " + message);
                                //the web service returned an error
                                MessageBoxOK("Login Error", message, 3);
                            } else {
                                Log.d(TAG, "Return String: " + message);
                                // A value of 0 shows the no-access dialog with exit code 3 and
                                // sets no login globals.
                                if (MobileAccess == 0) {
                                    MessageBoxOK("Login Access", "No Mobile Access, Cannot Login", 3);
                                    LoginAccess = 0;
                                } else {
                                    GlobalVars.LoggedIn = 1;
                                    LoginAccess = 1;
                                    GlobalVars.Driver_Name = DriverName;
                                    // The driver number comes from the field as entered or
                                    // scanned, while the vehicle number comes from the reply.
                                    GlobalVars.Driver_Number = txt_DriverNumber.getText().toString();
                                    GlobalVars.Vehicle_Number = VehicleNumber;
                                    GlobalVars.AllowAccess = MobileAccess;
                                    GlobalVars.DriverID = DriverID;
                                    GlobalVars.VehicleID = VehicleID;
                                    // LoginNext picks the first required step in the order
                                    // Manifest, Inventory, Mileage. For example, with
                                    // LoginManifestSigned 0, inventory 99 and miles 99, LoginNext
                                    // ends as "Inventory" and both requirement flags are 99.
                                    if (LoginManifestSigned == 99) {
                                        GlobalVars.LoginManifestSigned = 99;
                                        GlobalVars.LoginNext = "Manifest";

                                    } else {
                                        GlobalVars.LoginManifestSigned = 0;
                                        GlobalVars.LoginNext = "";
                                    }
                                    // LoginRequireInventory is only ever set to 99 here; for any
                                    // other value it keeps whatever an earlier login left in it.
                                    if (LoginVehicleRequiresInventoryChk == 99) {
                                        GlobalVars.LoginRequireInventory = 99;
                                        // Inventory takes LoginNext only when the manifest has not
                                        // already claimed it.
                                        if (!GlobalVars.LoginNext.equals("Manifest"))
                                            GlobalVars.LoginNext = "Inventory";
                                    }
                                    if (LoginVehicleRequiresMiles == 99) {
                                        GlobalVars.LoginRequireMileage = 99;
                                        // Mileage becomes next only when neither the manifest nor
                                        // the inventory step has claimed LoginNext.
                                        if (!GlobalVars.LoginNext.equals("Manifest") && !GlobalVars.LoginNext.equals("Inventory"))
                                            GlobalVars.LoginNext = "Mileage";
                                    } else
                                        GlobalVars.LoginRequireMileage = LoginVehicleRequiresMiles;

                                    // A MobileAccess other than 0 and 1 reaches this point with
                                    // the globals already set and LoggedIn at 1; the dialog uses
                                    // exit code 1, so Ok does nothing, and finishAffinity closes
                                    // this activity and those below it in the task. A value of 1
                                    // finishes only Login and returns to the previous screen.
                                    if (MobileAccess != 1) {    // Mobile Access not allowed
                                        MessageBoxOK("No Mobile Access", "You do not have Mobile Access, Please Contact Driver Services", 1);
                                        finishAffinity();
                                    } else {
                                        finish();        //close Login form and return to previous form
                                    }
                                }
                            }
                            // Logs the raw reply after any of the outcomes above.
                            Log.d(TAG, "Return String: " + result);
                        } catch (Exception e) {
                            // Errors while applying the reply are reported and shown in the
                            // company message label; globals already written stay written.
                            FunctionClass.SendErrorMessage("Login", "PostExc Login Task", e.getMessage(), Log.getStackTraceString(e), 0);
                            CompanyMsg.setText("Error With Login");
                        }
                    }
                } else {  // nothing in result
                    CompanyMsg.setText("Nothing returned "); //company message
                }
            } catch (Exception e) {
                FunctionClass.SendErrorMessage("Login", "PostExc Login Task", e.getMessage(), Log.getStackTraceString(e), 0);
                CompanyMsg.setText("Error With Login");
            }
        }
    }

    /**
     * Fetches the company-wide message on a background thread and shows it, or an error text, in
     * the company message label.
     */
    private class GetCompanyMessageTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... args) {
            Log.d(TAG, "In Get Device Type");
            //make the call to the web service
            return CommunicationClass.GetCompanyMessage();
        }

        protected void onPostExecute(String result) {
            String message = "";
            boolean status = false;
            TextView CompanyMsg = (TextView) findViewById(R.id.textView_LoginCompanyMessage);

            // The same length and "Error" rules apply as in LoginTask, but there is no outer catch
            // here, so a null reply throws.
            if (result.length() > 3) {
                if (result.startsWith("Error")) {  // do nothing else right now, it is already taken care of
                    Log.d(TAG, "CompanyMsg- Task Returned An Error: " + result);
                    CompanyMsg.setText(result);
                } else {   //no error message, parse the JSON reply
                    // If parsing fails, status stays false and message keeps whatever was read, so
                    // the label ends on "Error String: " followed by that message rather than the
                    // conversion text.
                    try {
                        jObj = new JSONObject(result);
                        status = jObj.getBoolean("status");
                        message = jObj.getString("message");
                    } catch (Exception e) {

                        CompanyMsg.setText("Could not convert JSON");
                        FunctionClass.SendErrorMessage("Login", "Get Company Msg Task", e.getMessage(), Log.getStackTraceString(e), 0);
                    }
                    // A false status shows the server message prefixed with "Error String: "; a
                    // true status shows the message alone.
                    if (!status) {
                        Log.d(TAG, "Error String: " + message);
                        //the web service returned an error
                        CompanyMsg.setText("Error String: " + message);
                    } else {
                        Log.d(TAG, "Return String: " + message);
                        CompanyMsg.setText(message);
                    }
                    Log.d(TAG, "Return String: " + result);
                }
            } else {  // nothing in result
                CompanyMsg.setText("Nothing returned "); //company message
            }
        }
    }

    /**
     * Fetches the message for the driver being entered, either by number and password or, after a
     * QR scan, by number only, and shows it in the driver message label.
     */
    private class GetDriverMessageTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... args) {
            Log.d(TAG, "In Get Device Type");
            EditText txt_DriverNumber = (EditText) findViewById(R.id.editText_LoginDriverNumber);
            EditText txt_DriverPassword = (EditText) findViewById(R.id.editText_LoginDriverPassword);
            try {
                // DriverScanned picks the lookup: 0 needs both number and password, anything else
                // looks the driver up by the scanned number.
                if (DriverScanned == 0) {
                    if ((txt_DriverNumber.getText().toString().length() > 0) & (txt_DriverPassword.getText().toString().length() > 0)) {
                        return CommunicationClass.GetDriverMessage(txt_DriverNumber.getText().toString(), txt_DriverPassword.getText().toString());
                    } else {
                        // Returns "Empty" instead of calling the server, and onPostExecute then
                        // leaves the driver message blank.
                        return "Empty";
                    }
                } else {    //driver qr code scanned
                    // A scan that left an empty driver number gives "Empty", so no server call is
                    // made.
                    if (txt_DriverNumber.getText().toString().length() > 0) {
                        //send info to the server
                        return CommunicationClass.GetDriverMessageByQR(txt_DriverNumber.getText().toString());
                    } else {
                        return "Empty";
                    }

                }
            } catch (Exception e) {
                FunctionClass.SendErrorMessage("Login", "Get Driver Msg Task", e.getMessage(), Log.getStackTraceString(e), 0);
                // Any exception is reported and then turned into "Empty", so the label is left
                // blank instead of showing an error.
                return "Empty";
            }
        }

        protected void onPostExecute(String result) {
            String message = "";
            boolean status = false;
            TextView DriverMsg = (TextView) findViewById(R.id.textView_LoginDriverMessage);
            // The label is cleared first so an older driver message never stays on screen after a
            // new lookup.
            DriverMsg.setText("");
            // The "Empty" marker from doInBackground ends handling with the label blank; a server
            // reply that is exactly "Empty" is handled the same way.
            if (result.equals("Empty")) {   // nothing was looked up
                return;
            }

            // Replies of three characters or fewer show "Nothing returned", and a reply beginning
            // with "Error" is shown as it is.
            if (result.length() > 3) {
                if (result.startsWith("Error")) {  // do nothing else right now, it is already taken care of
                    Log.d(TAG, "CompanyMsg- Task Returned An Error: " + result);
                    DriverMsg.setText(result);
                } else {   //no error message, parse the JSON reply
                    // As in the company task, a parse failure leaves status false, so the label
                    // ends on "Error String: " followed by whatever message was read.
                    try {
                        jObj = new JSONObject(result);
                        status = jObj.getBoolean("status");
                        message = jObj.getString("message");
                    } catch (Exception e) {
                        DriverMsg.setText("Could not convert JSON");
                        FunctionClass.SendErrorMessage("Login", "PostExc Get Dvr Msg Task 1", e.getMessage(), Log.getStackTraceString(e), 0);
                    }
                    // A false status shows the server message prefixed with "Error String: "; a
                    // true status shows the message alone.
                    if (!status) {
                        Log.d(TAG, "Error String: " + message);
                        //the web service returned an error
                        DriverMsg.setText("Error String: " + message);
                    } else {
                        Log.d(TAG, "Return String: " + message);
                        DriverMsg.setText(message);
                    }
                    Log.d(TAG, "Return String: " + result);
                }
            } else {  // nothing in result
                DriverMsg.setText("Nothing returned "); //driver message
            }
        }
    }

}

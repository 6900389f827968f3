/*
 * Keeps two values in a private preferences store: a random UUID device id, made the first time
 * settings are loaded, and the server address. LoadSettings copies both into GlobalVars, and the
 * screen calls it before showing them. The save button writes the trimmed address to the store and
 * to GlobalVars. The scan button starts a ZXing QR scan, and onActivityResult only copies what was
 * scanned into the edit box, so the user must still press save.
 */
package com.example.procad_mobile8;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.UUID;

/**
 * Shows the device id and edits the dispatch server's address (host:port), typed or scanned from
 * a QR code. The saved address is the one every server call uses.
 */
public class SystemSetup extends AppCompatActivity {
    private static final String TAG = "SystemSetup";
    static final String SETTINGS = "Settings";
    static final String KEY_ADDRESS = "IPAddress";
    static final String KEY_DEVICE_ID = "DeviceID";

    /** Loads the saved settings into GlobalVars; the device id is made once and then kept. */
    public static void LoadSettings(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, MODE_PRIVATE);
        String deviceID = settings.getString(KEY_DEVICE_ID, "");
        // A stored empty id is treated the same as a missing one, so it is replaced with a fresh
        // UUID.
        if (deviceID.length() == 0) {
            deviceID = UUID.randomUUID().toString();
            // apply writes in the background, but GlobalVars gets the new id at once below, so
            // callers do not wait for the write.
            settings.edit().putString(KEY_DEVICE_ID, deviceID).apply();
        }
        GlobalVars.DeviceID = deviceID;
        // With no saved address GlobalVars.IPAddress becomes the empty string, not null.
        GlobalVars.IPAddress = settings.getString(KEY_ADDRESS, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setup);
        // This must run before the two fields are filled, since they read from GlobalVars.
        LoadSettings(this);

        TextView deviceID = (TextView) findViewById(R.id.textView_SystemSetup_DeviceID);
        deviceID.setText(GlobalVars.DeviceID);
        final EditText address = (EditText) findViewById(R.id.editTextSystemSetupURL);
        address.setText(GlobalVars.IPAddress);

        Button save = (Button) findViewById(R.id.Button_UpdateRUL);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String newAddress = address.getText().toString().trim();
                // Trimming means " host:port " is stored as "host:port"; an empty box stores the
                // empty string.
                getSharedPreferences(SETTINGS, MODE_PRIVATE).edit().putString(KEY_ADDRESS, newAddress).apply();
                // GlobalVars is updated as well, so later requests in this run use the new address
                // without reloading settings.
                GlobalVars.IPAddress = newAddress;
                Log.d(TAG, "Server address saved: " + newAddress);
                Toast.makeText(SystemSetup.this, "Server Address Saved", Toast.LENGTH_SHORT).show();
            }
        });

        Button scan = (Button) findViewById(R.id.Button_SystemSetup_ScanQR);
        scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IntentIntegrator barcode_Scanner = new IntentIntegrator(SystemSetup.this);
                barcode_Scanner.setPrompt("Scan the Server Address QR Code");
                barcode_Scanner.setOrientationLocked(true);
                barcode_Scanner.initiateScan();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This returns null for results that did not come from the scanner, and getContents is
        // null when the scan was cancelled; in both cases the field is left alone.
        IntentResult scannedResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scannedResult != null && scannedResult.getContents() != null) {
            EditText address = (EditText) findViewById(R.id.editTextSystemSetupURL);
            // This only fills the box; nothing is stored until the save button is pressed.
            address.setText(scannedResult.getContents());
        }
    }
}

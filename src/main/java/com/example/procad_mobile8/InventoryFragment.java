/*
 * Sends wheelchair add and remove changes for the vehicle to the server. Each of the two ID fields
 * is typed or filled by a zxing scan: a scan button sets WhatIsScanned before starting the
 * scanner, and onActivityResult uses it to pick the field that gets the scanned text. Each send
 * button trims its field and passes it, with 1 for add or 2 for remove, to SendInventory, which
 * refuses an empty ID and starts PostInventoryTask. The task's reply decides which message shows
 * and whether the sent field is emptied; Close returns to the home screen.
 */
package com.example.procad_mobile8;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.json.JSONObject;

/**
 * Vehicle inventory: a wheelchair ID to add and one to remove, each typed or scanned, and each
 * sent with its own button.
 */
public class InventoryFragment extends Fragment {
    /**
     * Kept from onCreateView; onActivityResult and PostInventoryTask look the ID fields up again
     * through it, and MessageBoxOK takes its dialog context from it.
     */
    View rootView;

    /**
     * Static, so the last parsed reply is shared by every instance of this screen and overwritten
     * on each parse.
     */
    static JSONObject jObj = null;

    /**
     * Which field the running scan fills: 1 the wheelchair to add, 2 the wheelchair to remove.
     */
    private int WhatIsScanned = 0;

    public InventoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_inventory, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Button scanAddButton = (Button) rootView.findViewById(R.id.Button_Inventory_ScanWC);
        Button scanRemoveButton = (Button) rootView.findViewById(R.id.Button_Inventory_ScanWCRemove);
        Button sendAddButton = (Button) rootView.findViewById(R.id.Button_Inventory_SendWC);
        Button sendRemoveButton = (Button) rootView.findViewById(R.id.Button_Inventory_SendWCRemove);
        Button closeButton = (Button) rootView.findViewById(R.id.Button_Inventory_CloseScreen);
        // Final so the anonymous listeners can use them; the listeners read the text at click
        // time, not when they are attached.
        final EditText addID = (EditText) rootView.findViewById(R.id.editText_Inventory_WCID);
        final EditText removeID = (EditText) rootView.findViewById(R.id.editText_Inventory_WCIDRemove);

        try {
            scanAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Inventory", "Scan Add button selected");
                    // Must be set before the scan starts, because the result arrives later in
                    // onActivityResult and this field is the only record of which ID field asked
                    // for it.
                    WhatIsScanned = 1;
                    StartScan("Scan the Wheelchair QR Code to Add");
                }
            });
            scanRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Inventory", "Scan Remove button selected");
                    // Value 2 routes the next scan result to the remove field; the value stays
                    // until another scan button is pressed.
                    WhatIsScanned = 2;
                    StartScan("Scan the Wheelchair QR Code to Remove");
                }
            });
            sendAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trimming means an ID of only spaces counts as empty and is refused by
                    // SendInventory.
                    SendInventory(addID.getText().toString().trim(), 1);
                }
            });
            sendRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendInventory(removeID.getText().toString().trim(), 2);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).DisplayHomeScreen();
                }
            });
        } catch (Exception e) {
            // Reached if any button or field id is not in the layout, since the null view throws
            // when its listener is set.
            FunctionClass.SendErrorMessage("Inventory", "Inventory Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Inventory", "Error - Could not access the Inventory Buttons", 0);
        }
    }

    private void StartScan(String prompt) {
        try {
            // forSupportFragment makes the scanner's result come back to this fragment's
            // onActivityResult, not only to the activity.
            IntentIntegrator barcode_Scanner = IntentIntegrator.forSupportFragment(this);
            barcode_Scanner.setPrompt(prompt);
            // Keeps the scanner screen in one orientation while it runs.
            barcode_Scanner.setOrientationLocked(true);
            barcode_Scanner.initiateScan();
        } catch (Exception e) {
            // A scanner that cannot start is only reported to the error log; no dialog shows and
            // both fields stay as they were.
            FunctionClass.SendErrorMessage("Inventory", "Scan Wheelchair QR", e.getMessage(), Log.getStackTraceString(e), 0);
        }
    }

    /**
     * addRemove 1 adds the wheelchair to the vehicle, 2 removes it. An empty ID is not sent.
     */
    private void SendInventory(String wheelchairID, int addRemove) {
        // Checked after the caller's trim, so empty and blank IDs never reach the server.
        if (wheelchairID.length() == 0) {
            MessageBoxOK("Inventory", "Please enter or scan a Wheelchair ID", 0);
            return;
        }
        // The ID and action go in through the constructor, so execute takes no parameters and
        // doInBackground ignores its params.
        new PostInventoryTask(wheelchairID, addRemove).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) { // Scan result
        super.onActivityResult(requestCode, resultCode, intent);
        // Returns null for results that are not from the scanner, so those are ignored below.
        IntentResult ScannedResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        Log.d("Inventory", "Activity Results For Scanned: " + requestCode + " Result Code: " + resultCode);
        if (ScannedResult != null) {
            // Null contents means the scanner closed without a code; only a toast shows and
            // neither field changes.
            if (ScannedResult.getContents() == null) {
                Toast.makeText(getContext(), "Canceled", Toast.LENGTH_SHORT).show();
            } else {
                // WhatIsScanned is 1 or 2 after a scan button; with 0 (no scan button pressed yet)
                // the scanned text fills neither field.
                if (WhatIsScanned == 1) {
                    EditText addID = (EditText) rootView.findViewById(R.id.editText_Inventory_WCID);
                    addID.setText(ScannedResult.getContents());
                }
                if (WhatIsScanned == 2) {
                    EditText removeID = (EditText) rootView.findViewById(R.id.editText_Inventory_WCIDRemove);
                    removeID.setText(ScannedResult.getContents());
                }
            }
        }
    }

    /**
     * Single-button message. Ok only closes the dialog. Always returns 0.
     */
    private int MessageBoxOK(String title, String message, int exitMode) {
        // Needs rootView to exist; the task checks isAdded before calling it.
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
        return 0;
    }

    /**
     * Posts one wheelchair add or remove and shows the server's message. On success the field that
     * was sent is emptied.
     */
    private class PostInventoryTask extends AsyncTask<String, Void, String> {
        /**
         * Held per task, so each click makes its own task with its own ID and action even if an
         * earlier one is still running.
         */
        private final String wheelchairID;
        private final int addRemove;

        PostInventoryTask(String wheelchairID, int addRemove) {
            this.wheelchairID = wheelchairID;
            this.addRemove = addRemove;
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("Inventory", "PostInventory Task " + wheelchairID + " " + addRemove);
            // Runs on a background thread; CommunicationClass returns a body or "Error" text,
            // never null, so the length check below is safe.
            return CommunicationClass.PostInventory(wheelchairID, addRemove);
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            // Any addRemove other than 1 is titled as a removal, matching the two values the send
            // buttons pass.
            String title = (addRemove == 1) ? "Add Wheelchair" : "Remove Wheelchair";

            try {
                // Replies of 3 characters or fewer, e.g. "" or "{}", are taken as nothing updated
                // without parsing.
                if (result.length() > 3) {
                    // CommunicationClass failure texts such as "Error: " plus a reason or "Error
                    // 404 PostInventory" are shown as the reason.
                    if (result.startsWith("Error")) {
                        Log.d("Inventory", "PostInventory- Task Returned An Error: " + result);
                        MessageBoxOK(title, "Could not update Inventory, Reason: " + result, 0);
                    } else {
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("Inventory", "PostInventory- Result String: " + result);
                            // A body that is not JSON, or lacks "status" or "message", throws; the
                            // catch shows Could Not Finish and returns before anything is cleared.
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");
                        } catch (Exception ex) {
                            MessageBoxOK(title, "Could Not Finish " + ex.getMessage(), 0);
                            return;
                        }

                        if (returnboolStatus) {
                            // Only the field that was sent is emptied, picked by addRemove, so an
                            // ID typed in the other field survives.
                            EditText sentID = (EditText) rootView.findViewById(addRemove == 1 ? R.id.editText_Inventory_WCID : R.id.editText_Inventory_WCIDRemove);
                            sentID.setText("");
                        }
                        // The server's message is shown for both true and false status; a false
                        // status keeps the ID for another try.
                        MessageBoxOK(title, returnString, 0);
                    }
                } else {
                    MessageBoxOK(title, "Error Nothing Updated", 0);
                }
            } catch (Exception ex) {
                // Any other exception, for example a missing field id, is reported to the error
                // log and shown.
                FunctionClass.SendErrorMessage("Inventory", "PostExc Post Inventory Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
                MessageBoxOK(title, "Error Nothing Updated Catch Error", 0);
            }
        }
    }
}

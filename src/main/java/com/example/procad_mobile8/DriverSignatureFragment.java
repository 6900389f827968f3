/*
 * Lets the driver sign on a SignaturePad that is built in code and added to the layout's signature
 * area, then posts the signature. Save refuses an empty pad; otherwise PostDriverSignatureTask
 * sends the pad's base64 PNG through CommunicationClass off the UI thread. Its onPostExecute sorts
 * the reply into short reply, "Error" text, unreadable JSON, status false or status true. Only
 * status true asks MainActivity for the home screen; every other case shows a dialog and leaves
 * the pad as it is.
 */
package com.example.procad_mobile8;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * The driver signs on a pad. Save posts the signature as a base64 PNG and returns to the home
 * screen; Clear wipes the pad.
 */
public class DriverSignatureFragment extends Fragment {
    /**
     * Kept from onCreateView so that onViewCreated can find the buttons and pad area, and so that
     * MessageBoxOK has a context for its dialog.
     */
    View rootView;
    /**
     * Set in onViewCreated; both button listeners and the Save check read it, and the listeners
     * are only attached after it exists.
     */
    SignaturePad signaturePad;

    /**
     * Static, so it holds the last parsed reply across every instance of this screen; it is
     * overwritten on each successful parse.
     */
    static JSONObject jObj = null;

    public DriverSignatureFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_driver_signature, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The pad fills the signature area of the layout
        ViewGroup padLayout = (ViewGroup) rootView.findViewById(R.id.dvrSiglinearLayout);
        // The pad is made with the view's context rather than being declared in the layout, so it
        // exists only after onViewCreated runs.
        signaturePad = new SignaturePad(view.getContext());
        // MATCH_PARENT in both directions makes the pad fill whatever size the layout gives the
        // signature area.
        padLayout.addView(signaturePad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button clearButton = (Button) rootView.findViewById(R.id.Button_DvrSig_Clear);
        Button saveButton = (Button) rootView.findViewById(R.id.Button_DvrSig_Save);
        // The try covers only attaching the listeners; a button id not found in the layout gives
        // null, and the NullPointerException is reported and shown here.
        try {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("DriverSignature", "Clear button selected");
                    signaturePad.clear();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("DriverSignature", "Save button selected");
                    // A blank pad is never posted; the driver only gets a dialog and stays on the
                    // screen.
                    if (signaturePad.isEmpty()) {
                        MessageBoxOK("Driver Signature", "Please sign before saving", 0);
                    } else {
                        // The PNG is encoded on the UI thread and passed as the task's single
                        // parameter, read back as png64[0].
                        new PostDriverSignatureTask().execute(signaturePad.getPng64());
                    }
                }
            });
        } catch (Exception e) {
            FunctionClass.SendErrorMessage("DriverSignature", "Signature Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Driver Signature", "Error - Could not access the Signature Buttons", 0);
        }
    }

    /**
     * Single-button message. Ok only closes the dialog. Always returns 0.
     */
    private int MessageBoxOK(String title, String message, int exitMode) {
        // Uses rootView's context, so it must only run while the view exists; that is why
        // onPostExecute checks isAdded first.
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
     * Posts the signature. Success goes to the home screen; a failure shows why and keeps the
     * pad.
     */
    private class PostDriverSignatureTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... png64) {
            Log.d("DriverSignature", "PostDriverSignature Task");
            // Runs on a background thread; CommunicationClass returns a body or an "Error" text on
            // every path, so result is not null when onPostExecute reads its length.
            return CommunicationClass.PostDriverSignature(png64[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }

            try {
                // A reply of 3 characters or fewer is treated as nothing saved before any parse,
                // e.g. an empty body or "{}" (2 characters) gives "Error Nothing Updated".
                if (result.length() > 3) {
                    // Both failure texts from CommunicationClass start with "Error", for example
                    // "Error: " plus the reason or "Error 500 PostDriverSignature", and are shown
                    // whole as the reason.
                    if (result.startsWith("Error")) {
                        Log.d("DriverSignature", "PostDriverSignature- Task Returned An Error: " + result);
                        MessageBoxOK("Driver Signature", "Could not save the Signature, Reason: " + result, 0);
                    } else {
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("DriverSignature", "PostDriverSignature- Result String: " + result);
                            // Both "status" and "message" must be present; a body that is not JSON
                            // or lacks either key throws, shows Could Not Finish, and returns
                            // before the status is acted on.
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");
                        } catch (Exception ex) {
                            MessageBoxOK("Driver Signature", "Could Not Finish " + ex.getMessage(), 0);
                            return;
                        }

                        // Only a true status leaves this screen; the cast needs the host activity
                        // to be MainActivity.
                        if (returnboolStatus) {
                            ((MainActivity) getActivity()).DisplayHomeScreen();
                        } else {
                            // A false status shows the server's message and keeps the pad, so the
                            // driver can sign again or retry.
                            MessageBoxOK("Driver Signature", returnString, 0);
                        }
                    }
                } else {
                    MessageBoxOK("Driver Signature", "Error Nothing Updated", 0);
                }
            } catch (Exception ex) {
                // Any other exception, such as one thrown while changing screens, goes to the
                // server error log as well as a dialog.
                FunctionClass.SendErrorMessage("DriverSignature", "PostExc Post Signature Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
                MessageBoxOK("Driver Signature", "Error Nothing Updated Catch Error", 0);
            }
        }
    }
}

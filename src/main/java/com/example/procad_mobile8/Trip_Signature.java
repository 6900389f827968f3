/*
 * Shows the rider's name from the fragment arguments, puts a signature pad into the layout and
 * wires Clear and Save to it. Save refuses an empty pad and otherwise hands the pad's base64 PNG
 * to PostTripSignatureTask. The task sends it off the main thread, then sorts the reply into one
 * of three cases: too short, prefixed "Error", or JSON with status and message. A true status asks
 * MainActivity for the trip detail screen. Every other case ends in MessageBoxOK, which needs
 * rootView and so only works once the view exists.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * The rider signs for the current trip. TripDisplay opens this screen with the rider's name in the
 * "ClientName" argument. Save posts the signature as a base64 PNG; the server then reports the
 * trip's signature as captured, and the screen returns to the trip display.
 */
public class Trip_Signature extends Fragment {
    // the fragment initialization parameter
    private static final String ARG_CLIENT_NAME = "ClientName";

    /**
     * The empty default leaves the name view blank when the fragment has no arguments.
     */
    private String clientName = "";

    View rootView;
    SignaturePad signaturePad;

    /**
     * Static, so the last parsed reply is shared by every instance of this fragment and outlives
     * it.
     */
    static JSONObject jObj = null;

    public Trip_Signature() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The second argument covers arguments that lack the "ClientName" key, so clientName
            // never becomes null here.
            clientName = getArguments().getString(ARG_CLIENT_NAME, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_trip_signature, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is set in onCreateView, which runs before this method.
        TextView clientNameView = (TextView) rootView.findViewById(R.id.textTrip_SignView2);
        clientNameView.setText(clientName);

        // The pad fills the signature area of the layout
        ViewGroup padLayout = (ViewGroup) rootView.findViewById(R.id.Trip_SigLinearLayout);
        // A new pad is made each time the view is created, and the button listeners read
        // signaturePad when clicked, so they always use this pad.
        signaturePad = new SignaturePad(view.getContext());
        padLayout.addView(signaturePad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button clearButton = (Button) rootView.findViewById(R.id.Button_Trip_Sig_Clear);
        Button saveButton = (Button) rootView.findViewById(R.id.Button_Trip_Sig_Save);
        try {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TripSignature", "Clear button selected");
                    signaturePad.clear();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TripSignature", "Save button selected");
                    // An unsigned pad never reaches the server.
                    if (signaturePad.isEmpty()) {
                        MessageBoxOK("Trip Signature", "Please sign before saving", 0);
                    } else {
                        // The PNG string arrives in doInBackground as png64[0].
                        new PostTripSignatureTask().execute(signaturePad.getPng64());
                    }
                }
            });
        } catch (Exception e) {
            // Reports the failure through FunctionClass and then tells the user.
            FunctionClass.SendErrorMessage("TripSignature", "Signature Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Trip Signature", "Error - Could not access the Signature Buttons", 0);
        }
    }

    /**
     * Single-button message. Ok only closes the dialog. Always returns 0.
     */
    private int MessageBoxOK(String title, String message, int exitMode) {
        // The dialog is built on the inflated view's context, so a call before onCreateView would
        // fail on a null rootView.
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
     * Posts the signature for GlobalVars.CurrentTripID. Success returns to the trip display, which
     * reloads the trip; a failure shows why and keeps the pad.
     */
    private class PostTripSignatureTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... png64) {
            Log.d("TripSignature", "PostTripSignature Task Trip: " + GlobalVars.CurrentTripID);
            // CurrentTripID is read when the task runs, not when Save was pressed, so a trip
            // change in between posts to the newer id.
            return CommunicationClass.PostTripSignature(GlobalVars.CurrentTripID, png64[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }

            try {
                // Replies of three characters or fewer, the empty string included, count as
                // nothing updated. A null reply throws here and ends in the outer catch's message.
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {
                        Log.d("TripSignature", "PostTripSignature- Task Returned An Error: " + result);
                        MessageBoxOK("Trip Signature", "Could not save the Signature, Reason: " + result, 0);
                    } else {
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("TripSignature", "PostTripSignature- Result String: " + result);
                            // A missing "status" or "message" key throws, and the return stops the
                            // false default status from being acted on.
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");
                        } catch (Exception ex) {
                            MessageBoxOK("Trip Signature", "Could Not Finish " + ex.getMessage(), 0);
                            return;
                        }

                        // isAdded passed above, so getActivity is attached here. It must be
                        // MainActivity or the cast throws into the outer catch.
                        if (returnboolStatus) {
                            ((MainActivity) getActivity()).DisplayTripDetailFromTripListFragment();
                        } else {
                            // The server's own message explains the refusal, and the pad keeps its
                            // strokes for another try.
                            MessageBoxOK("Trip Signature", returnString, 0);
                        }
                    }
                } else {
                    MessageBoxOK("Trip Signature", "Error Nothing Updated", 0);
                }
            } catch (Exception ex) {
                // Catches failures in the branches above, including a null reply or a failed
                // switch to the trip display.
                FunctionClass.SendErrorMessage("TripSignature", "PostExc Post Signature Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
                MessageBoxOK("Trip Signature", "Error Nothing Updated Catch Error", 0);
            }
        }
    }
}

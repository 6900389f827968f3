/*
 * Shows the current trip's number as read-only text and wires two buttons in onViewCreated. Send
 * trims the instruction text and, if it is not empty, starts PostReturnInstructionsTask, which
 * posts it with GlobalVars.CurrentTripID on a background thread and shows the server's message.
 * Return asks the host MainActivity to show the trip detail again. The trip id is set elsewhere
 * before this screen opens; this fragment only reads it.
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
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * More for the current trip: shows the trip number, sends return-trip instructions, and returns to
 * the trip display.
 */
public class TripDisplayMoreFragment extends Fragment {
    View rootView;

    /**
     * Static, so every instance of this fragment shares it; it holds only the last parsed reply.
     */
    static JSONObject jObj = null;

    public TripDisplayMoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_trip_display_more, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The id is read once when the view is created; a later change to CurrentTripID does not
        // refresh this field.
        EditText tripNumber = (EditText) rootView.findViewById(R.id.editText_TripDisplayMoreTripNumber);
        tripNumber.setText(String.valueOf(GlobalVars.CurrentTripID));
        // The trip number is shown, not edited
        tripNumber.setKeyListener(null);

        // Final so the click listener can read the box's text at click time.
        final EditText returnInfo = (EditText) rootView.findViewById(R.id.editText_TripDisplayMoreReturnTripInfo);
        Button sendButton = (Button) rootView.findViewById(R.id.Button_TripDisplayMore_SendReturnInstruct);
        Button returnButton = (Button) rootView.findViewById(R.id.Button_TripDisplayMore_ReturnToTrip);

        // Only the listener wiring is guarded: a missing button makes setOnClickListener throw,
        // which is reported and shown as a dialog.
        try {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TripDisplayMoreFragment", "Send Return Instructions selected");
                    // Because of the trim, text that is only whitespace counts as empty and is not
                    // posted.
                    String text = returnInfo.getText().toString().trim();
                    if (text.length() == 0) {
                        MessageBoxOK("Return Trip Instructions", "Please enter the Return Trip Instructions", 0);
                    } else {
                        // An AsyncTask runs only once, so each click makes a new task; two quick
                        // clicks post the instructions twice.
                        new PostReturnInstructionsTask().execute(text);
                    }
                }
            });
            returnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The host activity must be a MainActivity for the cast in the next line.
                    Log.d("TripDisplayMoreFragment", "Return To Trip selected");
                    ((MainActivity) getActivity()).DisplayTripDetailFromTripListFragment();
                }
            });
        } catch (Exception e) {
            FunctionClass.SendErrorMessage("TripDisplayMoreFragment", "More Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Trip Display More", "Error - Could not access the Buttons", 0);
        }
    }

    /**
     * Single-button message. Ok only closes the dialog. Always returns 0.
     */
    private int MessageBoxOK(String title, String message, int exitMode) {
        // Built on rootView's context, so this needs onCreateView to have run first.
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
     * Posts the return-trip instructions for the current trip and shows the server's message.
     */
    private class PostReturnInstructionsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... text) {
            Log.d("TripDisplayMoreFragment", "PostReturnInstructions Task Trip: " + GlobalVars.CurrentTripID);
            // The trip id is read when the background work starts, not at click time, so it uses
            // whatever CurrentTripID holds then.
            return CommunicationClass.PostReturnInstructions(GlobalVars.CurrentTripID, text[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }

            try {
                // Replies of three characters or fewer show "Error Nothing Updated". A null result
                // would throw and end in the outer catch.
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {
                        Log.d("TripDisplayMoreFragment", "PostReturnInstructions- Task Returned An Error: " + result);
                        MessageBoxOK("Return Trip Instructions", "Could not send the Instructions, Reason: " + result, 0);
                    } else {
                        String returnString = "";

                        try {
                            Log.d("TripDisplayMoreFragment", "PostReturnInstructions- Result String: " + result);
                            jObj = new JSONObject(result);
                            // The status is read only so that a reply without a boolean status
                            // fails parsing; true or false, the message is shown the same way.
                            jObj.getBoolean("status");
                            returnString = jObj.getString("message");
                        } catch (Exception ex) {
                            MessageBoxOK("Return Trip Instructions", "Could Not Finish " + ex.getMessage(), 0);
                            // The return stops the message box below from also showing an empty
                            // returnString after a parse failure.
                            return;
                        }

                        MessageBoxOK("Return Trip Instructions", returnString, 0);
                    }
                } else {
                    MessageBoxOK("Return Trip Instructions", "Error Nothing Updated", 0);
                }
            } catch (Exception ex) {
                // Unlike the inner catch, this one reports to FunctionClass and also tells the
                // user.
                FunctionClass.SendErrorMessage("TripDisplayMoreFragment", "PostExc Return Instructions Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
                MessageBoxOK("Return Trip Instructions", "Error Nothing Updated Catch Error", 0);
            }
        }
    }
}

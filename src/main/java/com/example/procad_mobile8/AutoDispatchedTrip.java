/*
 * Shows one auto-dispatched trip, fetched by the ID in GlobalVars.CurrentAutoDispatchedTripID, and
 * lets the driver accept or reject it. Once the view exists, GetAutoDispatchedTripTask fetches the
 * trip and its onPostExecute parses the JSON reply into four text views. Accept and Reject each
 * clear GlobalVars.PendingTripType, then ask for confirmation: No sets it back to 3, and Yes
 * starts a background post whose reply is parsed into GlobalVars updates, screen changes on
 * MainActivity, or a message box. A message box opened with exit mode 9 clears the trip IDs and
 * removes this fragment when OK is tapped. State is shared through static GlobalVars fields and
 * the static jObj, and every result handler first checks that the fragment is still attached.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoDispatchedTrip extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so the arguments survive the
     * fragment being recreated.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so it is shared by all instances and overwritten by whichever task parses a reply
     * last; each task reads it only right after assigning it.
     */
    static JSONObject jObj;
    static JSONObject jTextObj;

    /**
     * Kept as a field because inside the dialog's anonymous listener `this` means the listener,
     * and the fragment transaction in MessageBoxOK needs the fragment itself.
     */
    Fragment myFrag = this;

    /**
     * Set in onCreateView and read later by the confirm dialogs and by GetAutoDispatchedTripTask
     * to find its text views.
     */
    View rootView;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public AutoDispatchedTrip() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static AutoDispatchedTrip newInstance(String param1, String param2) {
        // The values go into the arguments Bundle rather than fields, so they are still there if
        // the framework rebuilds the fragment through the empty constructor.
        AutoDispatchedTrip fragment = new AutoDispatchedTrip();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The trip shown comes from GlobalVars, not from the arguments, so logging the global ID
        // here shows which trip this screen will fetch.
        Log.d("AutoDispatchedTrip", "In On Create-  Parameter1: " + mParam1 + " Dispatched TripID: " + GlobalVars.CurrentAutoDispatchedTripID);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_autodispatch, container, false);

        Button buttonReject = rootView.findViewById(R.id.Button_AutoDispatch_Reject);
        Button buttonAccept = rootView.findViewById(R.id.Button_AutoDispatch_Accept);

        //Setting the Onclick for accept button
        try {
            // If the layout lacks this button, findViewById returns null and setting the listener
            // throws, which lands in the catch below; the error is reported and a message box is
            // shown.
            buttonAccept.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Log.d("DispatchedTrip", "Accept button selected");
                    // PendingTripType is reset before the confirm dialog appears. No sets it
                    // back, as the trip is still pending.
                    GlobalVars.PendingTripType = 0;
                    // The dialog is not modal in code flow: show() returns at once, and the trip
                    // is only accepted later from the dialog's Yes handler.
                    MessageBoxAcceptTripYesNo("Driver Accept Auto-Dispatch Trip", "Ok to accept this trip", 0);

                }//end onclick
            }); //end click listener
        }//end try
        catch (Exception e) {
            Log.d("DispatchedTrip", "Catch-Error, appmenu- " + e.getMessage());
            FunctionClass.SendErrorMessage("DispatchedTrip", "Accept Button Click", e.getMessage(), Log.getStackTraceString(e),0);
            MessageBoxOK("Auto-Dispatched Error", "Error - Could not access the accept button", 0);
        } //end catch

        //Setting the Onclick for reject button
        try {
            // Built the same way as the accept button; a missing reject button is caught and
            // reported below.
            buttonReject.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Log.d("DispatchedTrip", "Reject button selected");
                    // As with accept, the pending type is cleared before the driver confirms, and
                    // No sets it back.
                    GlobalVars.PendingTripType = 0;
                    // Reject goes through its own confirm dialog; only its Yes handler posts the
                    // reject.
                    MessageBoxRejectTripYesNo("Reject Auto-Dispatched Trip", "Ok to reject this Assigned Trip", 0);

                }//end onclick
            }); //end click listener
        }//end try
        catch (Exception e) {
            Log.d("DispatchedTrip", "Catch-Error, appmenu- " + e.getMessage());
            FunctionClass.SendErrorMessage("DispatchedTrip", "Accept Button Click", e.getMessage(), Log.getStackTraceString(e),0);
            MessageBoxOK("Auto-Dispatch Error", "Error - Could not access the accept button", 0);
        } //end catch
        // The same view is cached in rootView, so the tasks can later write into it.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The fetch starts here rather than in onCreate because its result handler writes into
        // rootView's text views, which exist only after onCreateView.
        dataInitialize();

    }

    private void dataInitialize() {

        // AsyncTask runs doInBackground off the main thread and then onPostExecute on the UI
        // thread with its return value.
        new GetAutoDispatchedTripTask().execute();

    }

    /**
     * Shows a one-button message. With exitMode 9, tapping OK zeroes CurrentAutoDispatchedTripID
     * and PendingTripType, refreshes the pending-trip button and removes this fragment; any other
     * mode only closes the dialog. The return value is always 0.
     */
    private int MessageBoxOK (String MsgTitle, String MsgText, final int exitMode) {

        // The dialog takes its context from the fragment's current view, so it needs the view to
        // exist when called.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getView().getContext());
        // set title
        alertDialogBuilder.setTitle(MsgTitle);
        // set dialog message
        alertDialogBuilder.setMessage(MsgText);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               // Example: a reply with ReturnCode -2 calls this with 9, so OK sets
               // CurrentAutoDispatchedTripID to 0 and the screen is removed; with 0 the screen
               // stays and the trip ID is kept.
               if (exitMode == 9) {
                    GlobalVars.CurrentAutoDispatchedTripID = 0;
                    GlobalVars.PendingTripType = 0;
                    ((MainActivity) getActivity()).RefreshPendingTripButton();
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();

                }
            }});

        // show it
        alertDialogBuilder.show();

        return 0;
    }

    /**
     * Confirm dialog for accepting. No sets PendingTripType to 3, restoring the value the button
     * handler cleared so the trip stays pending. Yes clears the activity's message text and starts
     * AcceptAutoDispatchedTripTask. Returns 0 as soon as the dialog is shown.
     */
    private int MessageBoxAcceptTripYesNo(String MsgTitle, String MsgText, final int messageType) {
        // Uses rootView's context; this is only reached from a button in rootView, so the view
        // exists.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rootView.getContext());
        // set title
        alertDialogBuilder.setTitle(MsgTitle);
        // set dialog message
        alertDialogBuilder.setMessage(MsgText);
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Log.d("AutoDispatchedTrip", "Message No");
                // Putting 3 back keeps the trip marked as pending after the driver backs out.
                GlobalVars.PendingTripType = 3;

            }});
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Log.d("AutoDispatchedTrip", "Yes/No  Message Yes");
                ((MainActivity) getActivity()).ClearMessageText();
                // The accept post runs in the background; all outcome handling happens in that
                // task's onPostExecute.
                new AcceptAutoDispatchedTripTask().execute();
            }});

        // show it
        alertDialogBuilder.show();

        return 0;
    }

    /**
     * Confirm dialog for rejecting, built like the accept dialog. No restores PendingTripType to
     * 3, and Yes clears the message text and starts RejectAutoDispatchedTripTask.
     */
    private int MessageBoxRejectTripYesNo(String MsgTitle, String MsgText, final int messageType) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rootView.getContext());
        // set title
        alertDialogBuilder.setTitle(MsgTitle);
        // set dialog message
        alertDialogBuilder.setMessage(MsgText);
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Log.d("AutoDispatchedTrip", "RejectTrip- Message No");
                // Same restore as the accept dialog, so backing out leaves the trip pending.
                GlobalVars.PendingTripType = 3;

            }});
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Log.d("AutoDispatchedTrip", "RejectTrip- Yes/No  Message Yes");
                ((MainActivity) getActivity()).ClearMessageText();
                new RejectAutoDispatchedTripTask().execute();
            }});

        // show it
        alertDialogBuilder.show();

        return 0;
    }

    /**
     * Fetches the current auto-dispatched trip and fills the four trip fields, or shows a message
     * box when the reply is short, an error string, a failure status or unparsable.
     */
    private class GetAutoDispatchedTripTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {


            Log.d("AutoDispatchedTrip", "GetTrip- Task TripID: " + String.valueOf(GlobalVars.CurrentDispatchedTripID));
            // The raw reply string is returned; onPostExecute treats it as a short failure value,
            // a string starting with "Error", or a JSON object.
            return CommunicationClass.GetAutoDispatchedTrip(GlobalVars.CurrentAutoDispatchedTripID);

        }

        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }

            Log.d("AutoDispatchedTrip", "GetTrip- Task");

            TextView pickupCityTextView = rootView.findViewById(R.id.editText_AutoDispPickupCity);
            TextView dropCityTextView = rootView.findViewById(R.id.editText_AutoDispDropCity);
            TextView tripMilesTextView = rootView.findViewById(R.id.editText_AutoDispTripMiles);
            TextView milesFromYouTextView = rootView.findViewById(R.id.editText_AutoDispMilesFromYou);

            // Defaults used only until the JSON fields are read below.
            boolean statusVal=false;
            String messageVal = "";

            try {
                // Any reply of three characters or fewer is treated as unreadable, for example an
                // empty string or "-1"; the early return leaves the fields blank.
                if (result.length() <= 3) {
                    MessageBoxOK("Auto-Dispatched Trip", "Could Not Read Trip Data, Reason: " + "\r\n\r\nPlease try again by Clicking the Pending Trip Button", 0);
                    return;
                }
                if (result.startsWith("Error")) {
                    Log.d("AutoDispatchedTrip", "DisplayTripData- Task Returned An Error: " + result);
                    MessageBoxOK("Auto-Dispatched Trip", "Could not read Auto Dispatched Trip- " + result + "\r\n\r\nClick Red Pending Button Try Try Again", 0);
                    return;
                }
                try {
                    Log.d("AutoDispatchedTrip", "AutoDispatchedTripData- Result String: " + result);

                    // Parsed into the shared static jObj; a reply that is not a JSON object throws
                    // here and is handled by the inner catch.
                    jObj = new JSONObject(result);

                    statusVal = jObj.getBoolean("status");

                    messageVal = jObj.getString("message");
                    // getInt, getBoolean, getString and getJSONArray throw if the key is missing
                    // or has the wrong type, so every reply, even a failed one, must carry all
                    // four keys or the driver sees "Could Not Load Trip List".
                    int returnCode = jObj.getInt("ReturnCode");
                    JSONArray tripList = jObj.getJSONArray("TripList");

                    if (statusVal) {
                        int ArrayCount = tripList.length();
                        Log.d("AutoDispatchedTrip", "DisplayTripData- ArrayCount: " + ArrayCount);
                        // Only the first element of TripList is shown; any further trips are
                        // ignored.
                        if (ArrayCount > 0) {
                            JSONObject trip = tripList.getJSONObject(0);
                            pickupCityTextView.setText(trip.getString("PickupCity"));
                            dropCityTextView.setText(trip.getString("DestCity"));
                            // Numbers are shown as Java formats doubles, for example 12 miles
                            // appears as "12.0" and 12.5 as "12.5".
                            tripMilesTextView.setText(String.valueOf(trip.getDouble("EstimatedMiles")));
                            milesFromYouTextView.setText(String.valueOf(trip.getDouble("MilesFromVehicle")));
                        }
                        else {

                            Log.d("AutoDispatchedTrip", "DisplayTripData- Error String: " + messageVal);
                            // A success status with an empty trip list still shows the server
                            // message, with exit mode 0, so the screen stays open.
                            MessageBoxOK("Auto-Dispatched Trip", "Message: " + messageVal, 0);
                        }
                    } else {

                        Log.d("AutoDispatchedTrip", "DisplayTripData- Message: " + messageVal);
                        // ReturnCode -2 uses exit mode 9, so OK clears the trip and closes this
                        // screen; -1 only shows the message. Any other code with a false status
                        // shows nothing.
                        if (returnCode == -2) {
                            MessageBoxOK("Auto-Dispatched Trip", " " + messageVal, 9);

                        }
                        if (returnCode == -1) {
                            MessageBoxOK("Auto-Dispatched Trip", " " + messageVal, 0);

                        }
                    }
                } catch (Exception e1) {
                    // Catches JSON parse and lookup failures: the driver sees the exception text
                    // and the error is also sent through FunctionClass.
                    MessageBoxOK("Auto-Dispatched Trip", "Could Not Load Trip List " + e1.getMessage(), 0);
                    FunctionClass.SendErrorMessage("AutoDispatchedTrip", "PostExc Read Trips Task a1", e1.getMessage(), Log.getStackTraceString(e1),0);
                    return;
                }
            } catch (Exception e) {

                // Catches anything thrown outside the JSON block, such as while checking the reply
                // string.
                FunctionClass.SendErrorMessage("AutoDispatchedTrip", "PostExc Read Trips Task", e.getMessage(), Log.getStackTraceString(e),0);
                MessageBoxOK("Auto-Dispatched Trip ",
                        "Could Not Read Auto Dispatched Trip Data, Reason: " + e.getMessage().toString() + "\r\n\r\nPlease try again", 0);
                return;
            }


        } // End of onPostExecute
    } //End of Post Execute Task Class
    /**
     * Posts the driver's acceptance of the auto-dispatched trip and applies the server's answer to
     * GlobalVars and to the activity's screens.
     */
    private class AcceptAutoDispatchedTripTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {

            Log.d("AutoDispatchedTrip", "Accept AutoDispatch Task ");
            // Sends the current auto-dispatched trip ID and the fixed value 3; the reply string is
            // handled in onPostExecute.
            return CommunicationClass.PostDriverAcceptAutoDispatchedTrip(GlobalVars.CurrentAutoDispatchedTripID, 3);


        }

        /**
         * This runs on the UI thread after the post completes. Unless the screen was left, every
         * path ends with the activity refreshing its status.
         */
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }

            Log.d("AutoDispatchedTrip", "ChangeTripStatus- Task");

            boolean statusVal=false;
            String messageVal = "";
            int statusChangeCode=0;

            try
            {
                // Unlike the fetch task there are no early returns here, so after any of these
                // branches control reaches the activity's RefreshStatus call.
                if (result.length() <= 3)
                {
                    MessageBoxOK("Accept Auto-Dispatched Trip", "Could not update trip Status: " + result + "\r\n\r\nPlease try again", 0);
                }
                else if (result.startsWith("Error"))
                {
                    Log.d("AutoDispatchedTrip", "ChangeTripStatus- Task Returned An Error: " + result);
                    MessageBoxOK("Accept Auto-Dispatch Trip", "Could not Update Trip Status: - " + result + " Please Try Again", 0);
                }
                else
                {
                    try {
                        Log.d("AutoDispatchedTrip", "ChangeTripStatus- Result String: " + result);

                        jObj = new JSONObject(result);

                        statusVal = jObj.getBoolean("status");

                        messageVal = jObj.getString("message");
                        // StatusChangeCode decides the outcome; a missing key throws and falls to
                        // the inner catch with the driver shown the error.
                        statusChangeCode = jObj.getInt("StatusChangeCode");

                        if (statusVal)
                        {
                            // Only code 1 acts on a true status; a true status with any other code
                            // changes nothing and shows no message.
                            if (statusChangeCode == 1)
                            {
                                // With no current trip, the accepted trip becomes the current one
                                // and its details open. Example: CurrentTripID 0 and
                                // CurrentAutoDispatchedTripID 57 end as CurrentTripID 57 and 0.
                                // When a trip is already current, the accepted trip is not made
                                // current and the trip list is shown.
                                if (GlobalVars.CurrentTripID==0) {
                                    GlobalVars.CurrentTripID = GlobalVars.CurrentAutoDispatchedTripID;
                                    GlobalVars.CurrentAutoDispatchedTripID = 0;
                                    GlobalVars.PendingTripType = 0;
                                    ((MainActivity) getActivity()).ClearMessageText();
                                    ((MainActivity) getActivity()).RefreshPendingTripButton();
                                    ((MainActivity) getActivity()).DisplayTripDetailFromTripListFragment();
                                }
                                else {
                                    // Both branches clear the auto-dispatched ID and pending type,
                                    // so the pending-trip button no longer offers this trip.
                                    GlobalVars.CurrentAutoDispatchedTripID = 0;
                                    GlobalVars.PendingTripType = 0;
                                    ((MainActivity) getActivity()).ClearMessageText();
                                    ((MainActivity) getActivity()).RefreshPendingTripButton();
                                    ((MainActivity) getActivity()).DisplayTripListFragment();

                                }

                            }
                        }
                        else
                        {
                            // On failure, codes -2 and 0 use exit mode 9, so tapping OK clears the
                            // trip and closes this screen; -1 leaves the screen and trip in place;
                            // other codes show nothing.
                            if (statusChangeCode == -2)
                            {
                                MessageBoxOK("Accept Auto-Dispatched Trip",
                                        "Message: " + messageVal, 9);

                            }
                            if (statusChangeCode == -1)
                            {
                                MessageBoxOK("Accept Auto-Dispatched Trip",
                                        "Message: " + messageVal, 0);

                            }
                            if (statusChangeCode == 0)
                            {
                                MessageBoxOK("Accept Auto-Dispatched Trip",
                                        "Message: " + messageVal, 9);

                            }
                        }
                    }
                    catch (Exception e1) {
                        // JSON parse or lookup failures show the error and report it; the trip IDs
                        // are left unchanged, so the driver can try again.
                        MessageBoxOK("Accept Auto-Dispatched Trip", "Could Not Update Trip Status, Error: " + e1.getMessage() + "\r\n\r\nPlease try again", 0);
                        FunctionClass.SendErrorMessage("AcceptAutoDispatchedTrip", "PostExc Update Trip Status 1", e1.getMessage(), Log.getStackTraceString(e1),0);

                        Log.d("AutoDispatchedTrip", "Catch Error: Return String at the b: " + result + " " + e1.getMessage());

                    }
                }
            }
            catch (Exception e)
            {
                // Catches failures outside the JSON block, such as a null reply reaching
                // result.length().
                FunctionClass.SendErrorMessage("AcceptAutoDispatchedTrip", "PostExc Read Trips Task", e.getMessage(), Log.getStackTraceString(e),0);
                MessageBoxOK("Accept Auto-Dispatched Trip", "Tablet Error: Reason: " + e.getMessage(), 0);

                Log.d("AutoDispatchedTrip", "Catch Error: Return String at the c: " + e.getMessage());

            }

            ((MainActivity) getActivity()).RefreshStatus();

        } // End of onPostExecute

    } //End of Post Execute Task Class

    /**
     * Posts the driver's rejection of the auto-dispatched trip and applies the server's answer,
     * ending with the activity's status refresh.
     */
    private class RejectAutoDispatchedTripTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {

            Log.d("AutoDispatchedTrip", "Reject Assigned Task ");

            // Same trip ID and fixed value 3 as the accept post, but sent to the reject call.
            return CommunicationClass.PostDriverRejectTrip(GlobalVars.CurrentAutoDispatchedTripID, 3);

        }

        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }

            Log.d("AutoDispatchedTrip", "RejectTrip- Task");

            boolean statusVal=false;
            String messageVal = "";
            int statusChangeCode=0;

            try
            {
                // Same three-way split as the accept task: short reply, "Error" prefix, or JSON.
                if (result.length() <= 3)
                {
                    MessageBoxOK("Reject Auto-Dispatched Trip", "Could not update trip Status Reason: " + result + "\r\n\r\nPlease try again", 0);
                }
                else if (result.startsWith("Error"))
                {
                    Log.d("AutoDispatchedTrip", "RejectTrip- Task Returned An Error: " + result);
                    MessageBoxOK("Reject Auto-Dispatch Trip", "Could not Update Trip Status, Trip did not Reject: " + result + "\r\n\r\nPlease Try Again", 0);
                }
                else
                {
                    try
                    {
                        Log.d("AutoDispatchedTrip", "RejectTrip- Result String: " + result);

                        jObj = new JSONObject(result);

                        statusVal = jObj.getBoolean("status");

                        messageVal = jObj.getString("message");
                        statusChangeCode = jObj.getInt("StatusChangeCode");

                        if (statusVal)
                        {
                            // A successful reject clears the auto-dispatched ID and the pending type.
                            if (statusChangeCode == 1)
                            {
                                GlobalVars.CurrentAutoDispatchedTripID = 0;
                                GlobalVars.PendingTripType = 0;
                                ((MainActivity) getActivity()).ClearMessageText();
                                ((MainActivity) getActivity()).RefreshPendingTripButton();
                                // The IDs are already zero before the dialog shows, so the trip is
                                // cleared even if the dialog is dismissed without OK; mode 9 only
                                // adds removal of this screen on OK.
                                MessageBoxOK("Reject Auto-Dispatched Trip", messageVal, 9);

                            }
                        }
                        else
                        {
                            // The failure codes map as in the accept task: -2 and 0 close the
                            // screen on OK, -1 keeps it, and other codes show nothing.
                            if (statusChangeCode == -2)
                            {
                                MessageBoxOK("Reject Auto-Dispatched Trip",
                                        "Message: " + messageVal, 9);

                            }
                            if (statusChangeCode == -1)
                            {
                                MessageBoxOK("Reject Auto-Dispatched Trip",
                                        "Message: " + messageVal, 0);

                            }
                            if (statusChangeCode == 0)
                            {
                                MessageBoxOK("Reject Auto-Dispatched Trip",
                                        "Message: " + messageVal, 9);

                            }
                        }
                    }
                    catch (Exception e1) {
                        // Parse failures keep the trip assigned; the driver sees the error and can
                        // reject again.
                        MessageBoxOK("Reject Auto-Dispatched Trip", "Could Not Update Trip Status, Error: " + e1.getMessage() + "\r\n\r\nPlease try again", 0);
                        FunctionClass.SendErrorMessage("RejectAutoDispatchedTrip", "PostExc Update Trip Status 1a", e1.getMessage(), Log.getStackTraceString(e1),0);

                    }

                    // Runs after the inner try whether parsing succeeded or failed, so every
                    // JSON-shaped reply is logged.
                    Log.d("AutoDispatchedTrip", "RejectTrip- Return String at the b: " + result);
                }
            }
            catch (Exception e)
            {

                // Reached for failures outside the JSON block; the status refresh below still runs
                // afterwards.
                FunctionClass.SendErrorMessage("RejectAutoDispatchedTrip", "PostExc Read Trips Task", e.getMessage(), Log.getStackTraceString(e),0);
                MessageBoxOK("Reject Auto-Dispatched Trip", "Tablet Error - Error Reason: " + e.getMessage() + "\r\n\r\nPlease try again", 0);

            }

            ((MainActivity) getActivity()).RefreshStatus();

        } // End of onPostExecute

    } //End of Post Execute Task Class
}

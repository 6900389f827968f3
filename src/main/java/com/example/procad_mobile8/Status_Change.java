/*
 * Shows dispatch statuses fetched from the server and lets the driver change status, set
 * Available, request a lunch break or log out. onViewCreated starts GetStatusTask, which fills
 * statusListCS and binds it to the ListView. Each tap or button opens a Yes/No dialog through
 * MessageBoxYesNo, whose exitMode picks the AsyncTask that posts through CommunicationClass. Each
 * task parses a JSON reply with status and message fields and reports through MessageBoxOK, whose
 * exitTMode decides whether the fragment is removed and whether MainActivity goes home or closes
 * the app.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lifecycle order matters: onCreateView wires the buttons and list first, and only then does
 * onViewCreated start the fetch, so rootView exists before any task or dialog uses it.
 */
public class Status_Change extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so every instance and task writes the same object; each onPostExecute replaces it
     * with the reply it is parsing, and these callbacks run one at a time on the main thread.
     */
    static JSONObject jObj, jTextObj;
    private String mParam1;
    private String mParam2;
    /**
     * Id of the status last tapped in the list; PostStatusChange reads it when its task runs after
     * Yes is pressed, so it holds the most recent tap.
     */
    int whatStatusSelectedID = 0;
    String whatStatusSelected = "";
    View rootView;


    /**
     * Kept so the anonymous listeners below can remove this fragment; inside them, this would
     * refer to the listener object, not the fragment.
     */
    Fragment myFrag = this;

    /**
     * Filled by GetStatusTask in reply order; list positions index straight into it, so row n of
     * the ListView is element n here.
     */
    ArrayList<StatusListCS> statusListCS = new ArrayList<StatusListCS>();

    /**
     * Packs the two strings into the argument Bundle, which the framework keeps when it re-creates
     * the fragment; onCreate reads them back.
     */
    public static Status_Change newInstance(String param1, String param2) {
        Status_Change fragment = new Status_Change();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them; values are
     * passed through newInstance instead.
     */
    public Status_Change() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor rather than
        // newInstance, and both parameters then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_status_change, container, false);


        ListView listView = rootView.findViewById(R.id.listView_fragment_status_list);
        // Rows exist only once GetStatusTask has set an adapter over statusListCS, so position
        // indexes the same list the adapter shows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("StatusChange", "Selected Item: " + position + " " + statusListCS.get(position).StatusID + " Item: " + statusListCS.get(position).StatusItem);
                // The id is stored before the dialog opens because the confirm callback carries
                // only the exit mode; PostStatusChange picks the id up from this field.
                whatStatusSelectedID = statusListCS.get(position).StatusID;
                // Mode 8 makes a Yes press run PostStatusChange; No only logs.
                MessageBoxYesNo("Change Status", "Ok to change status to: " + statusListCS.get(position).StatusItem, 8);
            }

        });

        Button availableButton = (Button) rootView.findViewById(R.id.Button_StatusChange_Available);
        availableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 9 makes Yes run PostStatusAvailable, which needs no selected id.
                MessageBoxYesNo("Change Status", "Ok to change status to Available", 9);
            }
        });

        Button logoutButton = (Button) rootView.findViewById(R.id.Button_StatusChange_Logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out is refused while a trip id is set; exitTMode 0 just closes the
                // message and leaves this screen open.
                if (GlobalVars.CurrentTripID != 0) {
                    MessageBoxOK("Logout", "You have an active trip on your tablet, Please close the trip", 0);
                    return;
                }
                //check for mobile mileage logout requirement
                if (GlobalVars.LoginRequireMileage == 0) {
                    // No mileage required: confirm first, then mode 4 runs PostLogout.
                    MessageBoxYesNo("Log Out", "Ok to Logout?", 4);
                } else {
                    // Mileage required: this fragment is removed and MainActivity shows the
                    // vehicle mileage screen instead of logging out here.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                    ((MainActivity) getActivity()).DisplayVehicleMileageFragment();
                }

            }
        });

        Button buttonLunchBreak = (Button) rootView.findViewById(R.id.Button_StatusChange_LunchReq);
        buttonLunchBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageBoxYesNo("Request Lunch Break", "Ok To Request Lunch Break?", 5);
            }
        });

        //setting the status of lunch request button
        if (GlobalVars.globalDriverVars.MobileAllowLunchBreakReq == 0) {
            // INVISIBLE hides the button but keeps its layout space, so the other buttons do not
            // shift.
            buttonLunchBreak.setVisibility(View.INVISIBLE);
        } else {
            buttonLunchBreak.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView returns, so the ListView the task fills already exists.
        dataInitialize();
    }

    private void dataInitialize() {
        // The fetch runs off the main thread; its result arrives in GetStatusTask.onPostExecute.
        new GetStatusTask().execute();
    }

    /**
     * Builds a single-button dialog and returns 0 at once, before the user answers; the action for
     * exitTMode runs in the Ok callback. Mode 0 or any value other than 1, 4 and 99 only dismisses
     * the dialog.
     */
    private int MessageBoxOK(String messageTitle, String messageText, int exitTMode) {
        // exitTMode: 1 is normal return to previous menu
        // 99 is return to home screen
        // 4 is exit application

        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        builder.setTitle(messageTitle);
        builder.setMessage(messageText);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Mode 1 removes this fragment and nothing else, leaving whatever screen sits
                // beneath it.
                if (exitTMode == 1) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();

                }
                // Mode 4 removes the fragment first, then asks MainActivity to close; PostLogout
                // uses it after a successful logout.
                if (exitTMode == 4) {
                    //close the fragment and close out the app
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                    ((MainActivity) getActivity()).CloseApplication();
                }
                // Mode 99 removes the fragment and shows the home screen; PostLunchBreak uses it
                // after a successful request.
                if (exitTMode == 99) {
                    //close the fragment and return to the home screen
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                    ((MainActivity) getActivity()).DisplayHomeScreen();
                    return;
                }
            }
        }); // end builder.setPositiveButton

        //create alert and display the message
        builder.show();

        return 0;
    }

    /**
     * Shows a Yes/No dialog built from rootView's context and returns 0 immediately; a task starts
     * only from the Yes callback, so no request is sent until the user confirms. Modes other than
     * 4, 5, 8 and 9 do nothing on Yes.
     */
    private int MessageBoxYesNo(String messageTitle, String messageText, int exitMode) {
        // exitMode: 4 is logout
        // 5 is lunch break request
        // 8 is status change from the list
        // 9 is set status to available

        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setTitle(messageTitle);
        builder.setMessage(messageText);
        // No only logs; whatStatusSelectedID and every other field are left as they were.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Log.d("StatusChange", "Message No");
            }
        });


        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Log.d("StatusChange", "Message Yes");
                // The mode checks are separate ifs, and each of the four known modes matches
                // exactly one, so one task starts per Yes.
                if (exitMode == 4) {
                    whatStatusSelectedID = 99;
                    new PostLogout().execute();
                }
                if (exitMode == 5) {  // 5 lunch break request
                    new PostLunchBreak().execute();
                }
                if (exitMode == 9) {  // set the status to available from the available button
                    new PostStatusAvailable().execute();
                }
                if (exitMode == 8) {  // change status from the list selection.
                    new PostStatusChange().execute();
                }
            }
        }); // end builder.setPositiveButton

        builder.show();

        return 0;
    }

    /**
     * Sets the status to Available; doInBackground calls CommunicationClass off the main thread,
     * and onPostExecute runs on the main thread where it may show dialogs.
     */
    private class PostStatusAvailable extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Log.d("StatusChange","PostStatusAvailable Task");

            return CommunicationClass.PostStatusAvailable();
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }

            // Looked up through the activity and used only for the log line below.
            ListView listView = getActivity().findViewById(R.id.listView_fragment_status_list);
            Log.d("StatusChange", "PostStatusAvailable- Top Of onPostExecute: " + listView);

            try {
                // Replies of three characters or fewer, such as an empty string, count as nothing
                // updated; a null reply throws here and lands in the outer catch.
                if (result.length() > 3) {
                    // A reply starting with Error is a failure text, shown with mode 0 so the
                    // screen stays open.
                    if (result.startsWith("Error")) {  // error message
                        Log.d("StatusChange", "PostStatusAvailable- Task Returned An Error: " + result);
                        MessageBoxOK("Available Status", "Could Update Available Status, Reason: " + result, 0);
                    } else {  //task returned with success
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("StatusChange", "PostStatusAvailable- Result String: " + result);
                            // Expects a JSON object with a boolean status and a string message; a
                            // parse error shows a dialog and leaves returnboolStatus false.
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");
                            // The integer is read only to check it is present; if it is missing,
                            // the catch shows a dialog, but status and message were read first, so
                            // the branch below still follows them.
                            jObj.getInt("StatusChange");
                        } catch (Exception ex) {
                            MessageBoxOK("Status Change", "Could Not Finish " + ex.getMessage(), 0);
                        }// end of getting return data from json
                        // A false status, or one left false by a failed parse, shows message
                        // (empty after a failed parse) and keeps the screen open; after a parse
                        // failure the user sees two dialogs.
                        if (!returnboolStatus) {
                            Log.d("StatusChange", "PostStatusAvailable- Error String: " + returnString);
                            MessageBoxOK("Status Change", returnString, 0);
                        } else {
                            // On success MainActivity refreshes its status display while this
                            // fragment stays open with no message.
                            Log.d("StatusChange", "PostStatusAvailable- Return String: " + returnString);
                            ((MainActivity) getActivity()).RefreshStatus();
                        }

                        Log.d("StatusChange", "PostStatusAvailable- Return String at the b: " + result);

                    }
                } else {
                    // Mode 1 removes the fragment once Ok is pressed.
                    MessageBoxOK("Status Change", "Error Nothing Updated", 1);
                }
            } catch (Exception ex) {
                // Any other exception, such as a null reply, is reported through
                // FunctionClass.SendErrorMessage and the fragment is removed after Ok.
                FunctionClass.SendErrorMessage("StatusChangeFragment", "PostExc Status Available ReadText Task", ex.getMessage(), Log.getStackTraceString(ex), 0);

                MessageBoxOK("Status Change", "Error Nothing Updated Catch Error", 1);
            }

        } // end protected void onPostExecute

    }

    /**
     * Posts a lunch break request and reports the reply; unlike the status tasks, success shows
     * the server's message before navigating.
     */
    private class PostLunchBreak extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Log.d("StatusChange","PostLunchRequest- Task");

            return CommunicationClass.PostRequest(1);  // request 1 for lunch break.
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            ListView listView = getActivity().findViewById(R.id.listView_fragment_status_list);
            Log.d("StatusChange", "PostLunchRequest Top Of onPostExecute: " + listView);

            try {
                // Same length and Error checks as PostStatusAvailable; a short reply removes the
                // fragment on Ok.
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {  // error message
                        Log.d("StatusChange", "PostLunchRequest- Task Returned An Error: " + result);
                        MessageBoxOK("Lunch Request", "Could Process Lunch Request, Reason: " + result, 0);
                    } else {  //task returned with success
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("StatusChange", "PostLunchRequest- Result String: " + result);
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");
                        } catch (Exception ex) {
                            MessageBoxOK("Lunch Request", "Could Not Finish Request " + ex.getMessage(), 0);
                        }// end of getting return data from json
                        // A false status shows the server's message with mode 0 and leaves the
                        // screen open.
                        if (!returnboolStatus) {
                            Log.d("StatusChange", "PostLunchRequest- Error String: " + returnString);
                            MessageBoxOK("Lunch Request", returnString, 0);
                        } else {
                            Log.d("StatusChange", "PostLunchRequest- Return String: " + returnString);
                            //switch to the home screen once the message is confirmed
                            MessageBoxOK("Lunch Request", returnString, 99);
                        }

                        Log.d("StatusChange", "PostLunchRequest- Return String at the b: " + result);


                    }
                } else {
                    MessageBoxOK("Lunch Request", "Error Nothing Updated", 1);
                }
            } catch (Exception ex) {
                FunctionClass.SendErrorMessage("StatusChangeFragment", "PostExc Request Lunch ReadText Task", ex.getMessage(), Log.getStackTraceString(ex), 0);

                MessageBoxOK("Lunch Request", "Error Nothing Updated Catch Error", 1);
            }

        }
    }

    /**
     * Posts the logout and, on success, lets the user read the server's message before
     * MainActivity closes the app.
     */
    private class PostLogout extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Log.d("StatusChange","PostLogout- Task");

            return CommunicationClass.LogOut(0);
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }

            ListView listView = getActivity().findViewById(R.id.listView_fragment_status_list);
            Log.d("StatusChange", "PostLogout- Top Of onPostExecute: " + listView);

            try {
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {  // error message
                        Log.d("StatusChange", "PostLogout- Task Returned An Error: " + result);
                        MessageBoxOK("Logout", "Could Update Logout, Reason: " + result, 0);
                    } else {  //task returned with success
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("StatusChange", "PostLogout- Result String: " + result);
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");
                            // As in PostStatusAvailable, a missing StatusChange integer shows a
                            // dialog, yet the status already read still decides the branch below.
                            jObj.getInt("StatusChange");
                        } catch (Exception ex) {
                            MessageBoxOK("Logout", "Could Not Finish Logout " + ex.getMessage(), 0);
                        }// end of getting return data from json
                        // A false status leaves this screen open with the server's message.
                        if (!returnboolStatus) {
                            Log.d("StatusChange", "PostLogout- Error String: " + returnString);
                            MessageBoxOK("Logout", returnString, 0);
                        } else {
                            Log.d("StatusChange", "PostLogout- Return String: " + returnString);
                            //close out the app once the message is confirmed
                            MessageBoxOK("Logout", returnString, 4);
                        }

                        Log.d("StatusChange", "PostLogout- Return String at the b: " + result);


                    }
                } else {
                    // Mode 1 removes the fragment on Ok; the app keeps running.
                    MessageBoxOK("Logout", "Error With Logout Nothing Updated", 1);
                }
                } catch (Exception ex) {
                FunctionClass.SendErrorMessage("StatusChangeFragment", "PostExc Logout ReadText Task", ex.getMessage(), Log.getStackTraceString(ex), 0);

                MessageBoxOK("Logout", "Error With Logout Nothing Updated Catch Error", 1);
            }

        }


    }

    // Status List Change
    private class PostStatusChange extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Log.d("StatusChange","PostStatusChange- Task");

            // Sends the id stored by the last list tap; the field is read here on the background
            // thread, after Yes was pressed.
            return CommunicationClass.PostStatusChange(whatStatusSelectedID);
        }

        /**
         * On success, status is refreshed and the fragment is swapped for the home screen with no
         * message. An error reply or a false status keeps the fragment open (mode 0); a short
         * reply or an exception removes it on Ok (mode 1).
         */
        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            ListView listView = getActivity().findViewById(R.id.listView_fragment_status_list);
            Log.d("StatusChange", "PostStatusChange- Top Of onPostExecute: " + listView);

            try {
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {  // error message
                        Log.d("StatusChange", "PostStatusChange- Task Returned An Error: " + result);
                        MessageBoxOK("Status Change", "Could Update Status, Reason: " + result, 0);
                    } else {  //task returned with success
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("StatusChange", "PostStatusChange- Result String: " + result);
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");
                            jObj.getInt("StatusChange");
                        } catch (Exception ex)
                        {
                            MessageBoxOK("Status Change", "Could Not Finish " + ex.getMessage(), 0);
                        }// end of getting return data from json
                        // As in the other tasks, a parse failure leaves returnboolStatus false, so
                        // the empty message is also shown with mode 0.
                        if (!returnboolStatus)
                        {
                            Log.d("StatusChange", "PostStatusChange- Error String: " + returnString);
                            MessageBoxOK("Status Change", returnString, 0);
                        }
                        else
                        {
                            Log.d("StatusChange", "PostStatusChange- Return String: " + returnString);
                            ((MainActivity) getActivity()).RefreshStatus();
                            //close the fragment and go to the home screen
                            getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                            ((MainActivity) getActivity()).DisplayHomeScreen();
                        }

                        Log.d("StatusChange", "PostStatusChange- Return String at the b: " + result);

                    }
                } else {
                    MessageBoxOK("Status Change", "Error Nothing Updated", 1);
                }
            } catch (Exception ex) {
                FunctionClass.SendErrorMessage("StatusChangeFragment", "PostExc Status Available ReadText Task", ex.getMessage(), Log.getStackTraceString(ex), 0);

                MessageBoxOK("Status Change", "Error Nothing Updated Catch Error", 1);
            }

        } // end protected void onPostExecute

    }

    /**
     * Fetches the dispatch status list and binds it to the ListView; started from onViewCreated.
     */
    private class GetStatusTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Log.d("Status_Change", "GetText Task");

            return CommunicationClass.GetDispatchStatusList();
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }

            // Unlike in the post tasks, this ListView is used: the adapter is set on it below.
            ListView listView = getActivity().findViewById(R.id.listView_fragment_status_list);
            Log.d("StatusChange", "GetText- Top Of onPostExecute: " + listView);

            try {
                // Unlike the post tasks, a reply of three characters or fewer is ignored silently:
                // no dialog appears and the list stays empty.
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {  // error message
                        Log.d("StatusChange", "GetText- Task Returned An Error: " + result);

                        MessageBoxOK("Dispatch Status List", "Could not get Dispatch Status Messages- " + result, 0);
                    } else {  //task returned with success
                        boolean returnboolStatus = false;
                        String returnString = "";

                        //filling the status list from the json object
                        try {
                            Log.d("StatusChange", "GetText- Result String: " + result);
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");
                            // status and message are read before statusList, so a missing array
                            // still leaves those two values set for the check below.
                            JSONArray statusArray = jObj.getJSONArray("statusList");

                            int ArrayCount = statusArray.length();
                            Log.d("StatusChange", "GetText- ArrayCount: " + ArrayCount);
                            int intStatusID;
                            String strStatusString;
                            // Each element needs a Status string and a StatusID integer; one bad
                            // element throws and stops the loop, leaving earlier rows added to
                            // statusListCS but no adapter set.
                            for (int i = 0; i < ArrayCount; i++) {
                                JSONObject statusJson = statusArray.getJSONObject(i);
                                strStatusString = statusJson.getString("Status");
                                intStatusID = statusJson.getInt("StatusID");
                                StatusListCS statusEntry = new StatusListCS();
                                statusEntry.StatusItem = strStatusString;
                                statusEntry.StatusID = intStatusID;

                                // Appended in reply order, which is the order rows appear and the
                                // index a tap resolves to.
                                statusListCS.add(statusEntry);

                            }
                            // With an empty array this get(0) throws, so the adapter is never set
                            // and the catch shows its dialog.
                            Log.d("StatusChange", "GetText- InListItem1 " + statusListCS.get(0).StatusItem);
                            // The adapter wraps the same list object, so taps index the entries
                            // added above.
                            StatusListAdapter itemAdapter = new StatusListAdapter(getContext(), statusListCS);
                            listView.setAdapter(itemAdapter);

                        } catch (Exception ex) {
                            MessageBoxOK("Status Change", "Could Not Finish " + ex.getMessage(), 0);
                        }// end of getting return data from json
                        // Reached even after a parse failure; a false status shows message under a
                        // read-failure title, while a list already bound stays usable.
                        if (!returnboolStatus) {
                            Log.d("StatusChange", "Error String: " + returnString);
                            MessageBoxOK("Could not read Status List", returnString, 0);
                        } else {
                            Log.d("StatusChange", "Return String: " + returnString);
                        }

                        Log.d("StatusChange", "Return String at the b: " + result);

                    }  // end of returning success stuff here
                } // end of returned string length   if (result.length() > 3)

            } catch (Exception ex) {
                // Here errors are only reported through FunctionClass.SendErrorMessage; no dialog
                // is shown, unlike in the post tasks.
                FunctionClass.SendErrorMessage("StatusChangeFragment", "PostExc ReadText Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
            } // end of checking for returned data
        }

    }

}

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

/**
 * Shows one dispatched trip and lets the driver accept or reject it. The trip is chosen by
 * GlobalVars.CurrentDispatchedTripID, not by the fragment arguments, so that ID must be set before
 * this fragment is shown.
 */
public class DispatchedTrip extends Fragment {

        // the fragment initialization parameters
        private static final String ARG_PARAM1 = "param1";
        private static final String ARG_PARAM2 = "param2";

        /**
         * Held so the dialog's Ok listener can pass this fragment to remove() when it closes the
         * page.
         */
        Fragment myFrag = this ;
        private String mParam1;
        private String mParam2;

        View rootView;

        /**
         * Shared by every instance and by all three tasks. Each task overwrites it with the last
         * response it parsed.
         */
        static JSONObject jObj;
        static JSONObject jTextObj;


        public DispatchedTrip() {
            // Required empty public constructor
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment DispatchedTrip.
         */
        public static DispatchedTrip newInstance(String param1, String param2) {
            // Arguments go in a Bundle so they survive when the framework recreates the fragment.
            // The param1 value is only logged, and param2 is only stored.
            DispatchedTrip fragment = new DispatchedTrip();
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, param1);
            args.putString(ARG_PARAM2, param2);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Arguments are absent when the fragment is created through the empty constructor. In
            // that case both params stay null.
            if (getArguments() != null) {
                mParam1 = getArguments().getString(ARG_PARAM1);
                mParam2 = getArguments().getString(ARG_PARAM2);
            }
            Log.d("DispatchedTrip", "In On Create- "
                    + " Parameter1: " + mParam1 + " Dispatched TripID: " + GlobalVars.CurrentDispatchedTripID);
        }
           @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
            Button RejectButton;
            Button AcceptButton;
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_dispatched_trip, container, false);

            RejectButton = (Button) rootView.findViewById(R.id.Button_DispatchedTrip_Reject);
            AcceptButton = (Button) rootView.findViewById(R.id.Button_DispatchedTrip_Accept);

            // code behind accept Button
            try {
                AcceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("DispatchedTrip", "Accept button selected");

                        // Display Confirmation message

                        GlobalVars.PendingTripType = 0;
                        // PendingTripType was reset to 0 just before this dialog opens. No sets it
                        // back, as the trip is still pending.
                        MessageBoxAcceptTripYesNo("Driver Accept Trip", "Ok to accept this trip", 0);
                    }
                });

            } catch (Exception e) {
                Log.d("DispatchedTrip", "Catch-Error, appmenu- " + e.getMessage());
                FunctionClass.SendErrorMessage("DispatchedTrip", "Accept Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
                MessageBoxOK("Dispatched Trip","Error - Could not access the accept button", 0);
            }

        // end click accept Button

            // code behind reject Button
            try {
                RejectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("DispatchedTrip", "Reject button selected");

                        // Display Confirmation message

                        GlobalVars.PendingTripType = 0;
                        // As with Accept, PendingTripType is already 0 before the driver confirms
                        // or cancels, and No sets it back.
                        MessageBoxRejectTripYesNo("Reject Dispatched Trip", "Ok to reject this Dispatched Trip", 0);
                    }
                });

            } catch (Exception e) {
                Log.d("DispatchedTrip", "Catch-Error, appmenu- " + e.getMessage());
                FunctionClass.SendErrorMessage("DispatchedTrip", "Accept Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
                MessageBoxOK("Dispatched Trip","Error - Could not access the accept button", 0);
            }

            // end click reject Button

            return rootView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {

       //  Load the dispatched trip and fill the page with its data
          dataInitialize();
        }

        /**
         * The task is started from onViewCreated because its onPostExecute looks up fields through
         * rootView, which is only set in onCreateView.
         */
        private void dataInitialize() {
            new GetDispatchedTripTask().execute();
        }

        /**
         * ExitMode 9 clears the dispatched trip and removes this fragment once Ok is pressed. Any
         * other value just dismisses the dialog. The dialog needs getView(), so it only works
         * while the view exists. It always returns 0.
         */
        private int MessageBoxOK(String MsgTitle, String MsgText, final int ExitMode) {
            AlertDialog.Builder adb = new AlertDialog.Builder(getView().getContext());
            adb.setTitle(MsgTitle);
            adb.setMessage(MsgText);

            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The IDs are cleared before RefreshPendingTripButton so the main activity
                    // sees no pending trip when it redraws the button.
                    if (ExitMode == 9) {
                        // clear the dispatched trip and close this fragment
                        GlobalVars.CurrentDispatchedTripID = 0;
                        GlobalVars.PendingTripType = 0;
                        ((MainActivity)getActivity()).RefreshPendingTripButton();  // call back to main activity
                        getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                    }

                }
            });
            adb.show();
            // Returns right away. The ExitMode 9 clean-up happens only later, when Ok is pressed.
            return 0;
        }

        private int MessageBoxAcceptTripYesNo(String MsgTitle, String MsgText, int NoMode) {

            new AlertDialog.Builder(rootView.getContext())
                    .setTitle(MsgTitle)
                    .setMessage(MsgText)
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Message Returned No, the trip is still pending
                            Log.d("DispatchedTrip", "Message No");
                            GlobalVars.PendingTripType = 2;
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Message Returned Yes, send the accept to the server
                            Log.d("DispatchedTrip", "Yes/No  Message Yes");
                            ((MainActivity)getActivity()).ClearMessageText();  // call back to main activity to clear the old message
                            // The server call runs only after Yes. No leaves the trip and the page
                            // unchanged.
                            new AcceptDispatchedTripTask().execute();
                        }
                    })
                    .show();

            return 0;
        }

        private int MessageBoxRejectTripYesNo(String MsgTitle, String MsgText, int NoMode) {

            new AlertDialog.Builder(rootView.getContext())
                    .setTitle(MsgTitle)
                    .setMessage(MsgText)
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Message Returned No, the trip is still pending
                            Log.d("DispatchedTrip", "RejectTrip- Message No");
                            GlobalVars.PendingTripType = 2;
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Message Returned Yes, send the reject to the server
                            Log.d("DispatchedTrip", "RejectTrip- Yes/No  Message Yes");
                            ((MainActivity)getActivity()).ClearMessageText();  // call back to main activity to clear the old message
                            // Runs only after Yes. Pressing No leaves CurrentDispatchedTripID
                            // untouched, so the trip stays pending on the server side.
                            new RejectDispatchedTripTask().execute();
                        }
                    })
                    .show();

            return 0;
        }

// **************************   Start Read Dispatched Trip Task  ********************************

        private class GetDispatchedTripTask extends AsyncTask<String, Void, String> {

            /**
             * Runs off the UI thread and reads CurrentDispatchedTripID at that moment. If the ID
             * changes before the task starts, the other trip is fetched.
             */
            @Override
            protected String doInBackground(String... args) {

                Log.d("DispatchedTrip", "GetTrip- Task TripID: " + GlobalVars.CurrentDispatchedTripID);

                return CommunicationClass.GetDispatchedTrip(GlobalVars.CurrentDispatchedTripID);
            }

            @Override
            protected void onPostExecute(String outPutString) {
                // The screen may have been left while the request ran.
                if (!isAdded()) {
                    return;
                }
                Log.d("DispatchedTrip", "GetTrip- Task" );

                // These lookups run on the UI thread after the fetch. rootView must still belong
                // to this fragment, since the fields are filled through it.
                TextView editText_PickupAddress = rootView.findViewById(R.id.editText_DispatchedTripPickupAddress);
                TextView editText_Destination = rootView.findViewById(R.id.editText_DispatchedDestAddress);
                TextView editText_EstMiles = rootView.findViewById(R.id.editText_DispatchedTripMiles);
                TextView editText_PickupTime = rootView.findViewById(R.id.editText_DispatchedTripPickupTime);
                TextView editText_ApptTime = rootView.findViewById(R.id.editText_DispatchedTripApptTime);
                TextView editText_TransportType = rootView.findViewById(R.id.editText_DispatchedTransportType);

                try {

                    // A reply of three characters or fewer counts as unreadable.
                    if (outPutString.length() <= 3) {
                        MessageBoxOK("Dispatched Trip", "Could Not Read Trip Data, Reason: \r\n\r\n" + "Please try again by Clicking the Pending Trip Button", 0);
                        return;
                    }

                    // Replies that begin with "Error" are shown as plain text. Any other reply is
                    // expected to be JSON.
                    if (outPutString.startsWith("Error")) {
                        Log.d("DispatchedTrip", "DisplayTripData- Task Returned An Error: " + outPutString);
                        MessageBoxOK("Dispatched Trip", "Could not read Dispatched Trip- " + outPutString + "\r\n\r\n" + "Click Red Pending Button Try Try Again", 0);
                        return;
                    }   // end of else error

                    try {
                        // **** Read in the return Json array and extract the name/value pairs
                        // Step 1 - Get the JSONObject from the output string

                        Log.d("DispatchedTrip", "DisplayTripData- Result String: " + outPutString);
                        // The reply must be a JSON object with status, message, ReturnCode and
                        // TripList. A missing key or the wrong type ends in the inner catch with a
                        // "Could Not Load" message.
                        jObj = new JSONObject(outPutString);
                        boolean Status = jObj.getBoolean("status");
                        String Message = jObj.getString("message");
                        int ReturnCode = jObj.getInt("ReturnCode");

                        // TripList is read before status is checked, so the key must be present
                        // even on a failed reply. If it is missing, control jumps to the catch
                        // below, and no status message is shown.
                        JSONArray TripArray = jObj.getJSONArray("TripList");


                        if (Status) {
                            // it worked, get the trip list

                            int ArrayCount = TripArray.length();
                            Log.d("DispatchedTrip", "DisplayTripData- ArrayCount: " + ArrayCount);

                            if (ArrayCount > 0) {
                                // Only the first trip in the list is displayed. Any further
                                // entries are ignored.
                                JSONObject Trip = TripArray.getJSONObject(0);

                                // transfer the return data on the first trip to the page
                                String str_Address = "";
                                // The lines are joined with CRLF, and the city and zip share a
                                // line, e.g. "Clinic\r\n12 Main St\r\nSpringfield, 12345". The
                                // destination below uses the same layout.
                                str_Address = Trip.getString("PickupName") + "\r\n";
                                str_Address = str_Address + Trip.getString("PickupAddress2") + "\r\n";
                                str_Address = str_Address + Trip.getString("PickupCity") + ", ";
                                str_Address = str_Address + Trip.getString("PickupZipCode");

                                editText_PickupAddress.setText(str_Address);  // Pickup Address

                                str_Address = "";
                                str_Address = Trip.getString("DestName") + "\r\n";
                                str_Address = str_Address + Trip.getString("DestAddress2") + "\r\n";
                                str_Address = str_Address + Trip.getString("DestCity") + ", ";
                                str_Address = str_Address + Trip.getString("DestZipCode");

                                editText_Destination.setText(str_Address);

                                String str_Value = Trip.getString("AppointmentTime");

                                editText_ApptTime.setText(str_Value);  // Appt Time

                                str_Value = Trip.getString("PickupTime");

                                editText_PickupTime.setText(str_Value);  // Pickup Time

                                str_Value = Trip.getString("TransportType");

                                editText_TransportType.setText(str_Value);   // Transport Type

                                // Double.toString always keeps a decimal part, e.g. 12.5 shows as
                                // "12.5" and 12 shows as "12.0".
                                str_Value = String.valueOf(Trip.getDouble("EstimatedMiles"));
                                editText_EstMiles.setText(str_Value);

                            } else {
                                // no trip returned
                                Log.d("DispatchedTrip", "DisplayTripData- Error String: " + Message);
                                MessageBoxOK("Dispatched Trip", "Message: " + Message, 0);
                            }
                        }  /// end if status return is true
                        else {
                            Log.d("DispatchedTrip", "DisplayTripData- Message: " + Message);

                            // Only ReturnCode -2 closes the page (ExitMode 9), and -1 just warns.
                            // Any other code on a failed reply shows nothing.
                            if (ReturnCode == -2) {
                                // Display a message box then close the dispatched trip
                                MessageBoxOK("Dispatched Trip", " " + Message, 9);
                            }

                            if (ReturnCode == -1) {
                                // Display a message box warning
                                MessageBoxOK("Dispatched Trip", " " + Message, 0);
                            }

                        }

                    } catch (Exception ex) {
                        MessageBoxOK("Dispatched Trip", "Could Not Load Trip List " + ex.getMessage(), 0);
                        FunctionClass.SendErrorMessage("DispatchedTrip", "PostExc Read Trips Task a1", ex.getMessage(), Log.getStackTraceString(ex), 0);
                    }

                } catch (Exception ex) {
                    FunctionClass.SendErrorMessage("DispatchedTrip", "PostExc Read Trips Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
                    MessageBoxOK("Dispatched Trip: ", "Could Not Read Dispatched Trip Data, Reason: " + ex.getMessage().toString() + "\r\n\r\n" + "Please try again", 0);
                }

           }  // end of post execute
        }   //end of read the dispatched trip task

    //**********************  end of Read Dispatched Trip Task
// *******************************************************


        private class AcceptDispatchedTripTask extends AsyncTask<String, Void, String> {

            /**
             * Sends the acceptance for CurrentDispatchedTripID, read on the background thread when
             * the task runs.
             */
            @Override
            protected String doInBackground(String... args) {

                Log.d("DispatchedTrip", "Accept Dispatched Task ");

                // CurrentDispatchedTripID is read when the post runs. The status reply and the
                // trip screen may change it after the page was loaded.
                return CommunicationClass.PostDriverAcceptTrip(GlobalVars.CurrentDispatchedTripID, 2);
            }

            @Override
            protected void onPostExecute(String outPutString) {
                // The screen may have been left while the request ran.
                if (!isAdded()) {
                    return;
                }
                Log.d("DispatchedTrip", "ChangeTripStatus- Task");
                // Every outcome, including the exceptions caught below, ends with RefreshStatus.
                // That call sits after this try.
                try {

                    // The same three-way split as the trip read: a short reply, an "Error" prefix,
                    // or JSON with status, message and StatusChangeCode.
                    if (outPutString.length() <= 3) {
                        MessageBoxOK("Accept Dispatched Trip", "Could not update trip Status: " + outPutString + "\r\n\r\n" + "Please try again", 0);
                    } else if (outPutString.startsWith("Error")) {
                        Log.d("DispatchedTrip", "ChangeTripStatus- Task Returned An Error: " + outPutString);
                        MessageBoxOK("Accept Dispatched Trip", "Could not Update Trip Status: - " + outPutString + " Please Try Again", 0);
                    } else {

                    try {
                        // **** Read in the return Json array and extract the name/value pairs
                        // Step 1 - Get the JSONObject from the output string

                        Log.d("DispatchedTrip", "ChangeTripStatus- Result String: " + outPutString);
                        jObj = new JSONObject(outPutString);
                        boolean Status = jObj.getBoolean("status");
                        String Message = jObj.getString("message");

                        // status change data returns
                        int StatusChangeCode = jObj.getInt("StatusChangeCode");

                        // If status is true but StatusChangeCode is not 1, nothing changes apart
                        // from the final RefreshStatus. If status is false, codes -2 and 0 close
                        // the page, -1 only warns, and any other code shows nothing.
                        if (Status) {
                            // it worked, move on to the next page

                            if (StatusChangeCode == 1) {       // status change worked

                                // With no current trip, the accepted trip becomes the current trip
                                // and the trip detail page opens. Otherwise the existing current
                                // trip is kept and the trip list opens instead.
                                if (GlobalVars.CurrentTripID == 0) {
                                    // no current trip, move dispatched trip to current assigned trip and go to trip detail view
                                    GlobalVars.CurrentTripID = GlobalVars.CurrentDispatchedTripID;
                                    // This must follow the copy into CurrentTripID. Clearing it
                                    // first would copy 0, e.g. dispatched 57 and current 0 must
                                    // become current 57 and dispatched 0.
                                    GlobalVars.CurrentDispatchedTripID = 0;
                                    GlobalVars.PendingTripType = 0; // clear the Pending trip indicator

                                    ((MainActivity)getActivity()).ClearMessageText();  // call back to main activity to clear the old message
                                    ((MainActivity)getActivity()).RefreshPendingTripButton();  // call back to main activity to clear the dispatched trip message
                                    ((MainActivity)getActivity()).DisplayTripDetailFromTripListFragment();  // call back to main activity fo go to trip details

                                } else {
                                    // a trip is already assigned, keep it and go to the trip list
                                    GlobalVars.CurrentDispatchedTripID = 0;
                                    // The accepted dispatched trip is dropped here without
                                    // becoming the current trip, because another trip already
                                    // holds that slot.
                                    GlobalVars.PendingTripType = 0; // clear the Pending trip indicator

                                    ((MainActivity)getActivity()).ClearMessageText();  // call back to main activity to clear the old message
                                    ((MainActivity)getActivity()).RefreshPendingTripButton();  // call back to main activity to clear the dispatched trip message
                                    ((MainActivity)getActivity()).DisplayTripListFragment();  // call back to main activity fo go to main page
                                }

                            }

                        }  /// end of status is true
                        else {
                            // some error message with the reservation

                            if (StatusChangeCode == -2) {
                                // Display a message box then close the dispatched trip
                                MessageBoxOK("Accept Dispatched Trip", "Message: " + Message, 9);
                            }

                            if (StatusChangeCode == -1) {
                                // Display a message box warning
                                MessageBoxOK("Accept Dispatched Trip", "Message: " + Message, 0);
                            }

                            if (StatusChangeCode == 0) {
                                // Display a message box then close the dispatched trip
                                MessageBoxOK("Accept Dispatched Trip", "Message: " + Message, 9);
                            }

                        }

                    } catch (Exception ex) {
                        MessageBoxOK("Accept Dispatched Trip", "Could Not Update Trip Status, Error: " + ex.getMessage() + "\r\n\r\n" + "Please try again", 0);

                        FunctionClass.SendErrorMessage("AcceptDispatchedTrip", "PostExc Update Trip Status 1", ex.getMessage(), Log.getStackTraceString(ex), 0);

                        Log.d("DispatchedTrip", "Catch Error: Return String at the b: " + outPutString + " " + ex.getMessage());
                    }

                    }   // end of else error

                } catch (Exception ex) {
                    FunctionClass.SendErrorMessage("AcceptDispatchedTrip", "PostExc Read Trips Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
                    MessageBoxOK("Accept Dispatched Trip", "Tablet Error: Reason: " + ex.getMessage(), 0);
                    Log.d("DispatchedTrip", "Catch Error: Return String at the c: " + ex.getMessage());
                }  // end catch at the closein brace

                // end of post execute Task
                ((MainActivity)getActivity()).RefreshStatus();
            }

        }   //end of  AcceptTripTask

// ****************************  End of Accept Driver Trip  Conformation Task ******************************

        // **************************   Start Reject Dispatched Trip Task  ********************************

        private class RejectDispatchedTripTask extends AsyncTask<String, Void, String> {

            /**
             * Sends the rejection for CurrentDispatchedTripID, read on the background thread when
             * the task runs.
             */
            @Override
            protected String doInBackground(String... args) {

                Log.d("DispatchedTrip", "Reject Assigned Task ");

                return CommunicationClass.PostDriverRejectTrip(GlobalVars.CurrentDispatchedTripID, 2);
            }

            @Override
            protected void onPostExecute(String outPutString) {
                // The screen may have been left while the request ran.
                if (!isAdded()) {
                    return;
                }
                Log.d("DispatchedTrip", "RejectTrip- Task");

                // As with Accept, RefreshStatus runs after this try whatever the outcome.
                try {

                    if (outPutString.length() <= 3) {
                        MessageBoxOK("Reject Dispatched Trip", "Could not update trip Status Reason: " + outPutString + "\r\n\r\n" + "Please try again", 0);
                    } else if (outPutString.startsWith("Error")) {
                        Log.d("DispatchedTrip", "RejectTrip- Task Returned An Error: " + outPutString);
                        MessageBoxOK("Reject Dispatched Trip", "Could not Update Trip Status, Trip did not Reject: " + outPutString + "\r\n\r\n" + "Please Try Again", 0);
                    } else {

                    try {
                        // **** Read in the return Json array and extract the name/value pairs
                        // Step 1 - Get the JSONObject from the output string

                        Log.d("DispatchedTrip", "RejectTrip- Result String: " + outPutString);
                        jObj = new JSONObject(outPutString);
                        boolean Status = jObj.getBoolean("status");
                        String Message = jObj.getString("message");

                        // status change data returns
                        int StatusChangeCode = jObj.getInt("StatusChangeCode");

                        // A status of true with a code other than 1 does nothing here. A status of
                        // false follows the same code rules as Accept: -2 and 0 close the page,
                        // and -1 only warns.
                        if (Status) {
                            // it worked, display message

                            if (StatusChangeCode == 1) {   // status change worked
                                // clear the dispatched trip so the pending trip status refreshes
                                GlobalVars.CurrentDispatchedTripID = 0;
                                GlobalVars.PendingTripType = 0; // clear the Dispatched Trip indicator

                                ((MainActivity)getActivity()).ClearMessageText();  // call back to main activity to clear the old message
                                ((MainActivity)getActivity()).RefreshPendingTripButton();  // call back to main activity to reset the dispatched trip button
                                // The IDs are already cleared above, so ExitMode 9 clears them
                                // again and then removes this fragment when Ok is pressed.
                                MessageBoxOK("Reject Assigned Trip", Message, 9);
                            }
                        }  /// end of status is true
                        else {
                            // some error message with the reservation
                            if (StatusChangeCode == -2) {       // Error
                                // Display a message box then close the dispatched trip
                                MessageBoxOK("Reject Dispatched Trip", "Message: " + Message, 9);
                            }

                            if (StatusChangeCode == -1) {
                                // Display a message box warning
                                MessageBoxOK("Reject Dispatched Trip", "Message: " + Message, 0);
                            }

                            if (StatusChangeCode == 0) {
                                // Display a message box then close the dispatched trip
                                MessageBoxOK("Reject Dispatched Trip", "Message: " + Message, 9);
                            }


                        }

                    } catch (Exception ex) {
                        MessageBoxOK("Reject Dispatched Trip", "Could Not Update Trip Status, Error: " + ex.getMessage() + "\r\n\r\n" + "Please try again", 0);

                        FunctionClass.SendErrorMessage("RejectDispatchedTrip", "PostExc Update Trip Status 1a", ex.getMessage(), Log.getStackTraceString(ex), 0);
                    }

                    // Logged whether or not the JSON parsing above succeeded, since it sits after
                    // the inner catch.
                    Log.d("DispatchedTrip", "RejectTrip- Return String at the b: " + outPutString);

                    }   // end of else error

                } catch (Exception ex) {
                    FunctionClass.SendErrorMessage("RejectDispatchedTrip", "PostExc Read Trips Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
                    MessageBoxOK("Reject Dispatched Trip", "Tablet Error - Error Reason: " + ex.getMessage() + "\r\n\r\n" + "Please try again", 0);

                }  // end catch at the closing brace

                // end of post execute Task
                ((MainActivity)getActivity()).RefreshStatus();  // call back to main activity to refresh the status

            }

        }   //end of RejectDispatchedTask

        // ****************************  End of Reject Dispatched Trip Conformation Task ******************************

    }

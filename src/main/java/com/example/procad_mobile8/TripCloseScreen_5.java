/*
 * Runs the final close step for a trip. The driver enters loaded miles, wait minutes and, on a
 * return trip, an estimated return time, and must confirm before the close is posted.
 * onViewCreated wires the two buttons and fills the return time spinner. Submit runs
 * CheckAndCloseTrip, which builds a TripCloseCS and either stops at the return time prompt or
 * opens the close confirmation. Yes on that confirmation starts CloseTripTask, which posts the
 * data off the UI thread and turns the server's JSON reply into a MessageBoxOK call whose exit
 * mode decides whether global trip state is cleared and the screen removed.
 */
package com.example.procad_mobile8;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TripCloseScreen_5 extends Fragment {
    ExecutorService executorService = Executors.newFixedThreadPool(4);
    /**
     * Static, so the last parsed close reply is shared by every instance of this screen; it is
     * written only in onPostExecute.
     */
    static JSONObject jObj;
    static JSONObject jTextObj;
    String tripKey = "";
    String dataString = "";
    String tripTotal = "0.00";
    String ClientID = "";
    String AccountID = "";
    String RateID = "";
    String WhatAddOn = "";
    double sendAmount = 0.00;
    double sendType = 0.00;
    double sendAddOnType = 0.00;
    String sendVoucher = "";
    double sendTipAmount = 0.00;
    Fragment myFrag = this;
    private int codTrip = 0;
    /**
     * Copied from MainActivity in onViewCreated; above zero means the return time spinner is shown
     * and a time is required, and MessageBoxYesNo can set it back to 0.
     */
    private int returnTrip = 0;
    private int closeScreenType = 0;
    View rootView;
    /**
     * Replaced by a fresh object on every Submit; CloseTripTask copies the reference when it is
     * constructed, so a later replacement does not change a close already started.
     */
    private TripCloseCS tripCloseCS = new TripCloseCS();
    final int CLOSE_TRIP_STATUS = 1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The framework recreates fragments through a public no-argument constructor, so arguments are
     * passed through newInstance instead.
     */
    public TripCloseScreen_5() {
    }

    /**
     * Both strings go into the argument Bundle, which the framework keeps across recreation;
     * onCreate reads them back into mParam1 and mParam2.
     */
    public static TripCloseScreen_5 newInstance(String param1, String param2) {
        TripCloseScreen_5 fragment = new TripCloseScreen_5();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The message bar stays hidden while this screen is up; the Return button and exit modes 8
        // and 9 of MessageBoxOK call HideShowMessageBar(0) to show it again.
        rootView = inflater.inflate(R.layout.fragment_trip_close_screen_5, container, false);
        ((MainActivity) getActivity()).HideShowMessageBar(1);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Log.d("TripCloseScreen5", "Top Trip Close 3");

        Button ButtonReturnToTrip;
        Button ButtonSubmit;
        ButtonReturnToTrip = (Button) rootView.findViewById(R.id.Button_CloseTrip5_Return);
        ButtonSubmit = (Button) rootView.findViewById(R.id.Button_CloseTrip5_CloseTrip);


//************************* Return To Trip Button OnClick
        try {
            // Return to Trip leaves without posting anything: it shows the message bar again,
            // clears the fragments and reopens the trip detail.
            ButtonReturnToTrip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TripCloseScreen4", "Return To Trip button selected");
                    ((MainActivity) getActivity()).HideShowMessageBar(0);
                    ((MainActivity) getActivity()).ClearAllFragments();
                    ((MainActivity) getActivity()).DisplayTripDetailFromTripListFragment();
                }
            });
        } catch (Exception e) {
            Log.d("TripCloseScreen4", "Catch-Error, appmenu- " + e.getMessage());
            FunctionClass.SendErrorMessage("CloseTrip3", "Accept Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Close-Trip 4 Error", "Error - Could not access the Return To Trip  button", 0);
        }
//************************* submit Close Trip Button OnClick
        try {
            // Submit only reads and checks the inputs and asks for confirmation; nothing is sent
            // until Yes is chosen in MessageBoxCloseTripYesNo.
            ButtonSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TripCloseScreen4", "Close Trip 4 button selected");

                    CheckAndCloseTrip();
                }
            });
        } catch (Exception e) {
            Log.d("TripCloseScreen4", "Catch-Error, appmenu- " + e.getMessage());
            FunctionClass.SendErrorMessage("CloseTrip4", "Close Trip Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Close-Trip 4 Error", "Error - Could not access the accept button", 0);
        }
        // Read before the spinner is built because its visibility depends on this value; it is a
        // copy, so later changes in MainActivity are not seen here.
        returnTrip = ((MainActivity) getActivity()).returnTrip;
        closeScreenType = ((MainActivity) getActivity()).closeScreenType;
        Log.d("TripCloseScreen4", "In Create View, Values: ReturnTrip: " + returnTrip + " CodType: " + codTrip + " What Close Screen: " + closeScreenType);
        TextView TextViewReturnTimeLabel = (TextView) rootView.findViewById(R.id.textView_CloseTrip5_ReturnHours);
        EditText EditTextMileage = (EditText) rootView.findViewById(R.id.editText_CloseTrip5_Mileage);

        // Build the return time spinner and set its visibility
        String[] ReturnTimes = new String[]{"No Return Time", "1/2 Hour", "1 Hour", "1 1/2 Hours", "2 Hours", "2 1/2 Hours", "3 Hours", "3 1/2 Hours", "4 Hours", "4 1/2 Hours", "5 Hours", "5 1/2 Hours", "6 Hours", "6 1/2 Hours", "7 Hours", "7 1/2 Hours", "8 Hours"};
        Context context = view.getContext();
        Spinner spinnerReturnTime = (Spinner) rootView.findViewById(R.id.spinner_CloseTrip5_ReturnHours);
        // Spinner positions count half hours: position 0 is "No Return Time", 1 is half an hour, 4
        // is 2 hours and 16 is 8 hours; CheckAndCloseTrip sends the position itself as
        // ReturnTimeID.
        spinnerReturnTime.setAdapter(new ArrayAdapter<String>(context, R.layout.closetripreturntimespinner, ReturnTimes));

        if (returnTrip > 0) {
            spinnerReturnTime.setVisibility(View.VISIBLE);
            TextViewReturnTimeLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hidden spinner and its label still take up their
            // space in the layout.
            spinnerReturnTime.setVisibility(View.INVISIBLE);
            TextViewReturnTimeLabel.setVisibility(View.INVISIBLE);
        }

        EditTextMileage.requestFocus();

    }

//************* - Close An AlertBox OK - **********************
    private int MessageBoxOK(String Title, String Message, final int ExitMode) {
        // Exit mode 9 clears the auto dispatched trip and returns home; exit mode 8 clears the
        // current and assigned trip and removes this screen; any other mode only dismisses the
        // dialog. The return value is always 0.
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getView().getContext());
        dlgAlert.setTitle(Title);
        dlgAlert.setMessage(Message);
        dlgAlert.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (ExitMode == 9) {
                            ((MainActivity) getActivity()).HideShowMessageBar(0);
                            GlobalVars.CurrentAutoDispatchedTripID = 0;
                            GlobalVars.PendingTripType = 0;
                            ((MainActivity) getActivity()).RefreshPendingTripButton();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.remove(myFrag).commit();
                            ((MainActivity) getActivity()).DisplayHomeScreen();
                        }
                        if (ExitMode == 8) {
                            GlobalVars.CurrentTripID = 0;
                            GlobalVars.CurrentAssignedTripID = 0;
                            GlobalVars.PendingTripType = 0;

                            ((MainActivity) getActivity()).HideShowMessageBar(0);
                            ((MainActivity) getActivity()).RefreshStatus();
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.remove(myFrag).commit();
                            // Example: with two trips still counted the driver lands on the trip
                            // list, with zero on the home screen.
                            if (GlobalVars.TripCount > 0) {
                                ((MainActivity) getActivity()).DisplayTripListFragment();
                            } else {
                                ((MainActivity) getActivity()).DisplayHomeScreen();
                            }
                        }
                    }
                });
        dlgAlert.show();
        return 0;
    }
//******************* This is a close Trip Message confirmation ....................
    private int MessageBoxCloseTripYesNo(String Title, String Message, final int ExitMode) {
        AlertDialog.Builder dlgAlert;
        // No only logs and leaves the entered values on screen. Each Yes starts a new
        // CloseTripTask, which captures tripCloseCS as it stands at that moment.
        dlgAlert = new AlertDialog.Builder(rootView.getContext());
        dlgAlert.setTitle(Title);
        dlgAlert.setMessage(Message);
        dlgAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Log.d("TripCloseScreen3", "CTMB - Message No");
            }
        });

        dlgAlert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Log.d("TripCloseScreen3", "CTMB - Message Yes");
                          new CloseTripTask().execute();
                    }
                });
        dlgAlert.show();


        return 0;
    }

    //*************** This is a regular YES/No Message confirmation
    private int MessageBoxYesNo(String Title, String Message, final int ExitMode) {
        AlertDialog.Builder dlgAlert;
        // Yes only closes the dialog, leaving the driver here to pick a time and Submit again. No
        // with exit mode 4 zeroes returnTrip, so the next Submit sends ReturnTimeID 0 while the
        // spinner stays visible.
        dlgAlert = new AlertDialog.Builder(rootView.getContext());
        dlgAlert.setTitle(Title);
        dlgAlert.setMessage(Message);

        dlgAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Log.d("TripCloseScreen3", "MB YN Message No");
                if (ExitMode == 4) {
                    // Skip the return time check on the next close attempt
                    returnTrip = 0;
                }
            }
        });
        dlgAlert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Log.d("TripCloseScreen3", "MB YN  Message Yes");
                    }
                });
        dlgAlert.show();
        return 0;
    }

    /**
     * Each Submit fills a new tripCloseCS with every field reset before the inputs are read, so
     * values from an earlier attempt never carry over and a close still posting keeps its own.
     * Position comes from GlobalVars at the moment of Submit.
     */
    private void CheckAndCloseTrip() {
        EditText EditTextMileage = (EditText) rootView.findViewById(R.id.editText_CloseTrip5_Mileage);
        EditText EditTextWaitTime = (EditText) rootView.findViewById(R.id.editText_CloseTrip5_WaitTime);

        try {
            tripCloseCS = new TripCloseCS();
            tripCloseCS.VoucherNumber = "";
            tripCloseCS.CodCollected = 0.0;
            tripCloseCS.PaymentType = "";
            tripCloseCS.PaymentReference = "";
            tripCloseCS.LoadedMiles = 0.0;
            tripCloseCS.Latitude = GlobalVars.nLatitude;
            tripCloseCS.Longitude = GlobalVars.nLongitude;
            tripCloseCS.FareAmount = 0.0;
            tripCloseCS.WaitMinutes = 0;
            tripCloseCS.ReturnTimeID = 0;


            // An empty field keeps 0.0; text that does not parse becomes 0.01, so "12.5" sends
            // 12.5 and "12..5" sends 0.01.
            if (EditTextMileage.getText().length() > 0) {
                try {
                    tripCloseCS.LoadedMiles = Double.parseDouble(EditTextMileage.getText().toString());
                } catch (Exception ex2) {
                    tripCloseCS.LoadedMiles = 0.01;
                }
            }

            // Whole minutes only: "15" sends 15, while "7.5" fails Integer.parseInt and sends 0,
            // as an empty field does.
            if (EditTextWaitTime.getText().length() > 0) {
                try {
                    tripCloseCS.WaitMinutes = Integer.parseInt(EditTextWaitTime.getText().toString());
                } catch (Exception ex1) {
                    tripCloseCS.WaitMinutes = 0;
                }
            }

            // Uses the current returnTrip, which a No on the return time prompt may have set to 0
            // since the screen opened.
            if (returnTrip > 0) {
                Spinner spinnerReturnTime = (Spinner) rootView.findViewById(R.id.spinner_CloseTrip5_ReturnHours);
                Log.d("CloseTrip", "Return Trip Process, Position is: " + spinnerReturnTime.getSelectedItemPosition());

                if (spinnerReturnTime.getSelectedItemPosition() == 0) {
                    MessageBoxYesNo("Return Trip Est Time", "Nothing entered for Return Trip Time, Do you want to Correct? ", 4);
                    // Returning here skips the close confirmation, so no task starts until a time
                    // is chosen or the check is turned off by answering No.
                    return; // Take them back to the Page, Return Time Not Selected
                }
                tripCloseCS.ReturnTimeID = spinnerReturnTime.getSelectedItemPosition();
            }
        } catch (Exception e) {
            // After a failure while reading the inputs is reported and shown, execution still goes
            // on to the confirmation below with whatever tripCloseCS holds.
            FunctionClass.SendErrorMessage("CloseTrip5", "Close Trip tripCloseCS 5 ", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Close Trip-5", "Error With closing trip, Reason: " + e.getMessage(), 0);
        }

        // Ask for confirmation before closing the trip
        Log.d("TripCloseScreen5", "At the bottom Going to update ");

        MessageBoxCloseTripYesNo("Close Trip-5", "Ok To Close This Trip", 0);
    }

//************************* Async Class Call Update Trip Table Status
    private class CloseTripTask extends AsyncTask<String, Void, String> {
        // The close the driver confirmed, whatever a later Submit fills.
        private final TripCloseCS tripToClose = tripCloseCS;

        @Override
        protected String doInBackground(String... strings) {
            Log.d("TripCloseScreen5", "Do In BackGround tripClose CS: " + tripToClose.CodCollected);
            // Runs off the UI thread and posts the close the driver confirmed.
            return CommunicationClass.PostCloseTrip(tripToClose);
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            Log.d("TripCloseScreen5", "Post Execute- Task");
            try {
                // Replies of three characters or fewer count as failures and are shown as they
                // are. A null reply throws on length() and ends in the outer catch as a Tablet
                // Error. In every case past the isAdded check, RefreshStatus runs at the end.
                if (result.length() > 3) {
                    // A reply beginning with "Error" is shown as a failure and not parsed as JSON.
                    if (result.startsWith("Error")) {
                        Log.d("TripCloseScreen5","ChangeTripStatus- Task Returned An Error: " + result);
                        MessageBoxOK("Close Trip-5", "Could not Update Trip Status: - " + result + " Please Try Again", 0);
                    } else {
                        try {
                            Log.d("TripCloseScreen5", "ChangeTripStatus- Result String: " + result);
                            // The reply must hold status, message and StatusChangeCode; bad JSON
                            // or a missing key throws into the catch below, which shows a retry
                            // message and reports the error.
                            jObj = new JSONObject(result);
                            boolean Success = jObj.getBoolean("status");
                            String Message =jObj.getString("message");
                            int StatusChangeCode = jObj.getInt("StatusChangeCode");
                            // Only status true with StatusChangeCode 1 uses exit mode 8, which
                            // clears the trip and leaves the screen. Code 0 shows the message and
                            // stays here, and any other code shows no dialog. A false status shows
                            // the message with mode 0.
                            if (Success) {
                                if (StatusChangeCode == 1) {
                                    MessageBoxOK("Close Trip-5", Message, 8);
                                }
                                if (StatusChangeCode == 0) {
                                    MessageBoxOK("Close Trip-5", Message, 0);
                                }
                            } else {
                                MessageBoxOK("Close Trip-5", Message, 0);
                            }
                        } catch (Exception ex) {
                            MessageBoxOK("Close Trip-5", "Could Not Update Trip Status, Error: " + ex.getMessage() + "\r\n\r\nPlease try again", 0);
                            FunctionClass.SendErrorMessage("CloseTrip5","PostExc Update Trip Status 1", ex.getMessage(), Log.getStackTraceString(ex), 0);
                            Log.d("TripCloseScreen5", "Catch Error: Return String at the b: " + result + " " + ex.getMessage());
                        }
                    }
                } else {
                    MessageBoxOK("Close Trip-5" , "Could not update trip Status: " + result + "\r\n\r\nPlease try again", 0);
                }
            } catch (Exception e) {
                FunctionClass.SendErrorMessage("CloseTrip5","PostExc Read Trips Task", e.getMessage(), Log.getStackTraceString(e), 0);
                MessageBoxOK("Close Trip-5", "Tablet Error: Reason: " + e.getMessage(), 0);
                Log.d("TripCloseScreen3", "Catch Error: Return String at the c: "  + e.getMessage());
            }
            ((MainActivity) getActivity()).RefreshStatus();
        }

    }
}

/*
 * Builds the driver's main menu: it inflates the menu layout, shows or hides buttons from flags in
 * GlobalVars and the driver's settings, and wires most buttons straight to a MainActivity screen.
 * The clock and meter buttons go through yes/no dialogs first. A Yes on the clock dialog starts an
 * AsyncTask that calls CommunicationClass off the UI thread, parses its JSON reply and updates the
 * shared driver state in GlobalVars. After each reply, RefreshClockInButtons rereads that state to
 * relabel or hide the clock button. The view must be inflated before any dialog or refresh runs,
 * since those read rootView or getView().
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
 * A simple {@link Fragment} subclass.
 * Use the {@link MenuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MenuFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back; both sides must use the same key for a value to arrive.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onCreateView. RefreshClockInButtons looks the clock button up on it and the yes/no
     * dialogs take their context from it, so none of them may run before inflation.
     */
    View rootView;
    Fragment myFrag = this;
    /**
     * Static, so every MenuFragment instance and both clock tasks share one object. Each reply
     * replaces it before its fields are read, so it holds only the most recent clock in or out
     * result.
     */
    static JSONObject jObj;
    static JSONObject jTextObj;

    /**
     * Filled from the arguments Bundle in onCreate; they stay null when the fragment was built
     * with the bare constructor rather than newInstance.
     */
    private String mParam1;
    private String mParam2;

    /**
     * The framework recreates fragments through this no-argument constructor, so values must come
     * through newInstance and the arguments Bundle, not constructor parameters.
     */
    public MenuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Menu.
     */
    public static MenuFragment newInstance(String param1, String param2) {
        // Parameters go into the arguments Bundle because that Bundle is what the framework
        // restores when it rebuilds the fragment through the empty constructor.
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no Bundle was set, so this guard keeps onCreate from
        // throwing for a fragment made without newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        Log.d("MenuFragment", "In top of Frag Applicaton Menu");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        /* Menu buttons*/
        Log.d("MenuFragment", "OnCreateView");
        // A MobileBlockOpenBoard of 0 hides the button and any other value shows it. INVISIBLE
        // keeps its space in the layout, so the other buttons do not shift.
        Button b = (Button)rootView.findViewById(R.id.Button_AppMenu_OpenBoard);
// check if this button can be displayed
        if (GlobalVars.globalDriverVars.MobileBlockOpenBoard == 0) {
            b.setVisibility(View.INVISIBLE);
        } else {
            b.setVisibility(View.VISIBLE);
        }


        Log.d("MenuFragment", "Bottom of Buttons");


        b.setOnClickListener(new View.OnClickListener() {
            // Navigation is left to MainActivity, so this fragment only decides which screen to
            // request; the cast assumes MainActivity is the host activity.
            public void onClick(View v) {
                // transition to Open Board List Fragment
                Log.d("MenuFragment", "Button system setup clicked");
              ((MainActivity)getActivity()).DisplayOpenBoardListFragment();
            }
        });

        Button SC = (Button)rootView.findViewById(R.id.Button_AppMenu_StatusChange);
        // The try covers attaching the listener, not the later click. It catches a failure here,
        // such as a NullPointerException if findViewById found no view with that id. Exceptions
        // thrown inside onClick happen later and are outside this try.
        try {
            SC.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // transition to Status Change Fragment
                    Log.d("MenuFragment", "Status button selected");
                    ((MainActivity)getActivity()).DisplayStatusChangeFragment();
                }
            });
        } catch(Exception error) {
            Log.d("MenuFragment","Catch-Error, appmenu- " + error.getMessage() );
            // Reports the failure with a short location label, the message and the full stack
            // trace; each catch below follows the same log, report, dialog order with its own
            // label.
            FunctionClass.SendErrorMessage("MenuFragment","Status Button Click",error.getMessage(),Log.getStackTraceString(error),0);
            MessageBoxOK("Error - Could not access the Status button", "", 0);
        }


        // The Driver Signature and Inventory buttons have no visibility rule here, so they keep
        // whatever visibility the layout gives them.
        Button DS = (Button)rootView.findViewById(R.id.Button_AppMenu_DriverSignature);
        try {
            DS.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // transition to Driver Signature Fragment
                    Log.d("MenuFragment", "Driver Signature button selected");
                    ((MainActivity)getActivity()).DisplayDriverSignatureFragment();
                }
            });
        } catch(Exception error) {
            Log.d("MenuFragment","Catch-Error, appmenu- " + error.getMessage() );
            FunctionClass.SendErrorMessage("MenuFragment","Dvr Sig Button Click",error.getMessage(),Log.getStackTraceString(error),0);
            MessageBoxOK("Error - Could not access the Driver Signature Button", "", 0);
        }

        Button DI = (Button)rootView.findViewById(R.id.Button_AppMenu_Inventory);
        try {
            DI.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // transition to Inventory Fragment
                    Log.d("MenuFragment", "Inventory button selected");
                    ((MainActivity)getActivity()).DisplayInventoryFragment();
                }
            });
        } catch(Exception error) {
            Log.d("MenuFragment","Catch-Error, appmenu- " + error.getMessage() );
            FunctionClass.SendErrorMessage("MenuFragment","Inventory Button Click",error.getMessage(),Log.getStackTraceString(error),0);
            MessageBoxOK("Error - Could not access the Inventory button", "", 0);
        }

        Button VM = (Button)rootView.findViewById(R.id.Button_AppMenu_EnterVehMiles);
// check if this button can be displayed
        if (GlobalVars.LoginRequireMileage == 0) {
            // The button is hidden only when LoginRequireMileage is 0. There is no else branch, so
            // otherwise the button keeps the layout's own visibility.
            VM.setVisibility(View.INVISIBLE);
        }
        try {
            VM.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.d("MenuFragment", "Vehicle Mileage button selected");
                    ((MainActivity)getActivity()).DisplayVehicleMileageFragment();
                }
            });
        } catch(Exception error) {
            Log.d("MenuFragment","Catch-Error, appmenu- Vehicle Mileage " + error.getMessage() );
            FunctionClass.SendErrorMessage("MenuFragment","Vehicle Mileage Button Click",error.getMessage(),Log.getStackTraceString(error),0);
            MessageBoxOK("Error - Could not access the Vehicle Mileage button", "", 0);
        }


        // The trip history button also has no visibility rule and is always wired to the trip
        // history list screen.
        Button PT = (Button)rootView.findViewById(R.id.Button_AppMenu_PastTrips);
        try {
            PT.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // transition to Trip History List Fragment
                    Log.d("MenuFragment", "Trip History");
                    ((MainActivity)getActivity()).DisplayTripHistoryListFragment();
                }
            });
        } catch(Exception error) {
            Log.d("MenuFragment","Catch-Error, appmenu- Vehicle Mileage " + error.getMessage() );
            FunctionClass.SendErrorMessage("MenuFragment","Vehicle Mileage Button Click",error.getMessage(),Log.getStackTraceString(error),0);
            MessageBoxOK("Error - Could not access the Vehicle Mileage button", "", 0);
        }

// for displaying meter button - dont show meter business if using staging
        Button bm = (Button)rootView.findViewById(R.id.Button_AppMenu_Meter);
        // Any TIA_StagingID above 0 hides the meter button. MobileUseMeter is checked again
        // further down, and both checks only hide. The button therefore stays as the layout sets
        // it only when TIA_StagingID is 0 or less and MobileUseMeter is not 0.
        if (GlobalVars.TIA_StagingID > 0) {
            bm.setVisibility(View.INVISIBLE);
        }
        try {
            bm.setOnClickListener(new View.OnClickListener() {
                // There are three outcomes. A CurrentMeterTripID above 0 gives only an OK notice.
                // Otherwise, a WhatMeterButton of 2 gives the wrong-meter warning, whose Yes leads
                // on to the start confirmation; any other value goes straight to the start
                // confirmation. For example, CurrentMeterTripID 0 and WhatMeterButton 2 means two
                // dialogs before the primary meter opens.
                public void onClick(View v) {
                    // transition to Meter Fragment
                    Log.d("MenuFragment", "Meter button selected");
                    // cannot start the meter if already in a trip
                    if (GlobalVars.CurrentMeterTripID > 0){
                        MessageBoxOK("Start Primary Meter", "Cannot Start Primary Meter, Primary Meter Is Already Running", 0);
                    } else {
                        if (GlobalVars.WhatMeterButton == 2) {
                            MessageBoxWrongMeterYesNo("Start Primary Meter", "Warning You Are In a Special Meter Zone, You Should be using The Special Meter\r\n\r\nDo you want to continue using the Primary Meter", 1);
                        } else {
                            MessageBoxStartMeterYesNo("Start Primary Meter", "Ok To Start The Primary Meter, Will Create A New Trip", 1);
                        }
                    }
                }
            });
        } catch(Exception error) {
            Log.d("MenuFragment","Catch-Error, appmenu- Meter " + error.getMessage() );
            FunctionClass.SendErrorMessage("MenuFragment","Meter Button Click",error.getMessage(),Log.getStackTraceString(error),0);
            MessageBoxOK("Error - Could not access the Meter Button", "", 0);
        }

// check if this button has to be displayed
        if (GlobalVars.globalDriverVars.MobileUseMeter ==0) {
            bm.setVisibility(View.INVISIBLE);
        }


        Button CL = (Button)rootView.findViewById(R.id.Button_AppMenu_ClockInOut);
        try {
            CL.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.d("MenuFragment", "ClockInOut button selected");
                    // The mode is chosen from the state at click time, not at inflation. A
                    // DriverClockedIn of 0 asks to clock in (mode 1) and anything else asks to
                    // clock out (mode 2). MessageBoxClockInOutYesNo maps those modes to
                    // ClockInTask and ClockOutTask.
                    if (GlobalVars.globalDriverVars.DriverClockedIn == 0) {
                        // yes/no messagebox
                        MessageBoxClockInOutYesNo("Clock In", "Ok to Clock In", 1);
                    } else {
                        // yes/no messagebox
                        MessageBoxClockInOutYesNo("Clock Out", "Ok to Clock Out", 2);
                    }
                }
            });
        } catch(Exception error) {
            Log.d("MenuFragment","Catch-Error, appmenu- ClockInOut " + error.getMessage() );
            FunctionClass.SendErrorMessage("MenuFragment","ClockInOut Button Click",error.getMessage(),Log.getStackTraceString(error),0);
            MessageBoxOK("Error - Could not access the LoginInOut Button", "", 0);
        }


        Button STG = (Button)rootView.findViewById(R.id.Button_AppMenu_TIAStaging);
        // The staging screen button shows only when TIA_Staging is exactly 11; every other value
        // hides it.
        if (GlobalVars.TIA_Staging == 11) {
            STG.setVisibility(View.VISIBLE);
        } else {
            STG.setVisibility(View.INVISIBLE);
        }
        try {
            STG.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // transition to TIA Staging screen
                    Log.d("MenuFragment", "TIA Staging button selected");
                    ((MainActivity)getActivity()).DisplayTIA_StagingScreen();
                }
            });
        } catch(Exception error) {
            Log.d("MenuFragment","Catch-Error, appmenu- Staging Button " + error.getMessage() );
            FunctionClass.SendErrorMessage("MenuFragment","Staging Button Click",error.getMessage(),Log.getStackTraceString(error),0);
            MessageBoxOK("Error - Could not access the Staging Button", "", 0);
        }

        Button ST = (Button)rootView.findViewById(R.id.Button_AppMenu_TIAStagingCount);
        // The staging count button shows only when TIA_Access is exactly 1; any other value,
        // including 0, hides it.
        if (GlobalVars.globalDriverVars.TIA_Access == 1) {
            ST.setVisibility(View.VISIBLE);
        } else {
            ST.setVisibility(View.INVISIBLE);
        }
        try {
            ST.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // transition to TIA Staging Count screen
                    Log.d("MenuFragment", "TIA Staging Count button selected");
                    ((MainActivity)getActivity()).DisplayTIA_StagingCountScreen();
                }
            });
        } catch(Exception error) {
            Log.d("MenuFragment","Catch-Error, appmenu- Staging Count " + error.getMessage() );
            FunctionClass.SendErrorMessage("MenuFragment","Staging Count Button Click",error.getMessage(),Log.getStackTraceString(error),0);
            MessageBoxOK("Error - Could not access the Staging Count Button", "", 0);
        }

        Button ArrivalTimes = (Button)rootView.findViewById(R.id.Button_AppMenu_TIA_ArrivalTimes);
        // Uses the same TIA_Access == 1 rule as the staging count button, so the two always share
        // visibility.
        if (GlobalVars.globalDriverVars.TIA_Access == 1) {
            ArrivalTimes.setVisibility(View.VISIBLE);
        } else {
            ArrivalTimes.setVisibility(View.INVISIBLE);
        }
        try {
            ArrivalTimes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // transition to TIA Arrival Times screen
                    Log.d("MenuFragment", "TIA Arrival Times button selected");
                    ((MainActivity)getActivity()).DisplayTIA_ArrivalTimes();
                }
            });
        } catch(Exception error) {
            Log.d("MenuFragment","Catch-Error, appmenu- Arrival Times " + error.getMessage() );
            FunctionClass.SendErrorMessage("MenuFragment","TIA Arrival Times Button Click",error.getMessage(),Log.getStackTraceString(error),0);
            MessageBoxOK("Error - Could not access the TIA Arrival Times Button", "", 0);
        }

        // Runs last, after rootView is set, so the clock button's label and visibility reflect the
        // state at inflation; the clock tasks call it again after each reply.
        RefreshClockInButtons();

        return rootView;
    }

    /* Sets the Clock In/Out Button */
    private  void RefreshClockInButtons() {
        // Looks the button up on rootView on every call instead of keeping it in a field, so the
        // same method serves both onCreateView and the tasks' onPostExecute.
        Button CL = (Button)rootView.findViewById(R.id.Button_AppMenu_ClockInOut);

        // A MobileRequireTimeClock of 0 hides the button and leaves its text alone. Otherwise the
        // label comes from DriverClockedIn: 0 gives Clock In and any other value gives Clock Out,
        // matching the mode the click listener chooses.
        if (GlobalVars.globalDriverVars.MobileRequireTimeClock == 0) {
            CL.setVisibility(View.INVISIBLE);
        } else {
            if (GlobalVars.globalDriverVars.DriverClockedIn == 0) {
                CL.setText("Clock In");
            } else {
                CL.setText("Clock Out");
            }
        }
    }


    /* Display a message box, simple OK, exitmode is for the OK button action*/
    private int MessageBoxOK(String Title, String Message, int Exitmode) {
        // Copied to a final local so the anonymous listener can capture it. Only exitMode 9 does
        // more than close the dialog: it sends MainActivity to the home screen, which the clock
        // tasks use after a successful clock in or out.
        final int exitMode = Exitmode;
        // Needs getView() to return the fragment's view, so a clock reply that lands after the
        // menu was left shows nothing. The other dialogs take their context from rootView instead.
        if (getView() == null) {
            // Returning here also skips the OK action, so a mode 9 reply that arrives after the
            // menu closed does not send MainActivity home.
            return 0;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        builder.setTitle(Title);
        builder.setMessage(Message);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // return to the home screen
                if (exitMode == 9) {
                    ((MainActivity) getActivity()).DisplayHomeScreen();
                }
            }
        });


        builder.show();
        return 0;
    }

    /* Display messge box with Yes/No when clocking in or out */
    private int MessageBoxClockInOutYesNo(String Title, String Message, int Exitmode) {
       // Nothing is sent until Yes is pressed. Mode 1 starts a ClockInTask, mode 2 a ClockOutTask,
       // and any other mode only closes the dialog. Each press creates a new task object, since an
       // AsyncTask instance can be executed only once.
       final int exitMode = Exitmode;
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setTitle(Title);
        builder.setMessage(Message);

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("MenuFragment", "ClockInOut Message No");
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("MenuFragment", "ClockInOut Yes/No  Message Yes");
                if (exitMode == 1) {
                    new ClockInTask().execute();
                }
                if (exitMode == 2) {
                    new ClockOutTask().execute();
                }
            }
        });


        builder.show();
        return 0;
    }

    /* Display messge box with Yes/No when starting the meter */
    private int MessageBoxStartMeterYesNo(String Title, String Message, int Exitmode) {
        final int exitMode = Exitmode;
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setTitle(Title);
        builder.setMessage(Message);

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("MenuFragment", "ClockInOut Message No");
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("MenuFragment", "Start Meter Yes/No  Message Yes");
                // The globals are set before DisplayMeterFragment is called, and both modes pass 1
                // to it. The mode shows up only in whatMeter, 1 for the primary meter and 2 for
                // the special one. Pressing No leaves both globals unchanged.
                if (exitMode == 1) {
                    // primary meter
                    GlobalVars.tv2SvsRunning = 1;
                    GlobalVars.whatMeter = 1;
                    ((MainActivity) getActivity()).DisplayMeterFragment(1);
                }
                if (exitMode == 2) {
                    // special meter
                    GlobalVars.tv2SvsRunning = 1;
                    GlobalVars.whatMeter = 2;
                    ((MainActivity) getActivity()).DisplayMeterFragment(1);
                }

            }
        });


        builder.show();
        return 0;
    }

    /* Warns that the other meter should be used, then asks to start the meter */
    private int MessageBoxWrongMeterYesNo(String Title, String Message, int Exitmode) {
        final int exitMode = Exitmode;
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setTitle(Title);
        builder.setMessage(Message);

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("MenuFragment", "ClockInOut Message No");
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("MenuFragment", "Wrong Meter Button Selected Yes/No  Message Yes");
                // Yes leads to a second, start-meter confirmation rather than starting anything
                // itself. Mode 1 chains to the primary start dialog (mode 1) and mode 2 to the
                // special one (mode 2). The meter button in this file passes only mode 1.
                if (exitMode == 1) {
                    MessageBoxStartMeterYesNo("Start Primary Meter", "Ok To Start The Primary Meter, Will Create A New Trip", 1);
                } else if (exitMode == 2) {
                    MessageBoxStartMeterYesNo("Start Special Meter", "Ok To Start The Special Meter, Will Create A New Special Rate Trip", 2);
                }
            }
        });

        builder.show();
        return 0;
    }


// --------------------------------------- Asynch Tasks ------------------------------------------------------------------------------------------------------------------

/* -------------------------------------------------------- Asynch Tasks - Clock OUT -------------------------------------------------------------------------------------------------------*/
    private class ClockOutTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on a background thread. inputData is not read, since execute() is called with no
         * arguments, and the reply string from CommunicationClass.ClockOut() goes unchanged to
         * onPostExecute.
         */
        @Override
        protected String doInBackground(String... inputData) {

            Log.d("MenuFragment", "ClockOut- Task ");
            return CommunicationClass.ClockOut();
        }

        /**
         * Runs on the UI thread, so it can show dialogs and update the button. A reply longer than
         * 3 characters that begins with Error is shown as is; other long replies are parsed as
         * JSON with status, message and ScheduleID. A reply of 3 or fewer characters gets the
         * generic retry dialog, and a null reply makes length() throw, which the outer catch
         * reports.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.d("MenuFragment", "ClockOut- Task");
            boolean status = false;
            String message;
            try {
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {
                        Log.d("MenuFragment", "ClockOut- Task Returned An Error: " + result);
                        MessageBoxOK("Clock Out", "Could not Update Clock Out Status: - " + result + " Please Try Again", 0);
                    } else {
                        // good return
                        try {
                            Log.d("MenuFragment", "ClockOut- Result String: " + result);
                            // getBoolean, getString and getInt throw JSONException if a key is
                            // missing or has the wrong type, and the catch below then reports it
                            // and asks for a retry. For example, status true, message ok and
                            // ScheduleID 42 clear ScheduleID to 0, mark the driver clocked out and
                            // show the success dialog with mode 9.
                            jObj = new JSONObject(result);

                            status = jObj.getBoolean("status");
                            message = jObj.getString("message");
                            int schid = jObj.getInt("ScheduleID");

                            // A true status with a ScheduleID of 0 or below changes nothing and
                            // shows no dialog; only a positive ID clears the schedule and the
                            // clocked-in flag.
                            if (status) {
                                // clocked out
                                if (schid > 0 ) {
                                    GlobalVars.globalDriverVars.ScheduleID = 0;
                                    GlobalVars.globalDriverVars.DriverClockedIn = 0; // not clocked in

                                    MessageBoxOK("Clock Out Success", "Clock Out Success You are now off the Clock", 9);
                                }
                            } else {
                                // clock out failed

                                MessageBoxOK("Clock Out", "Message: " + message, 0);
                            }
                        } catch (Exception exc) {
                            MessageBoxOK("Clock Out", "Could Not Update Clock Out Status, Error: " + exc.getMessage() + "\r\n\r\nPlease try again", 0);
                            FunctionClass.SendErrorMessage("ClockOut","PostExc Update Clock Out Status 1",exc.getMessage(),Log.getStackTraceString(exc),0);
                            Log.d("MenuFragment", "Catch Error: ClockOut- Return String at the b: " + result + " " + exc.getMessage());
                        }

                    }
                } else {
                    // error
                    MessageBoxOK("Clock Out", "Could not update Clock Out Status: " + result + "\r\n\r\nPlease try again", 0);
                }
            } catch (Exception exc){
                FunctionClass.SendErrorMessage("ClockOut","PostExc Read Clock Out Task",exc.getMessage(),Log.getStackTraceString(exc),0);
                MessageBoxOK("Clock Out","Tablet Error: " + "Reason: " + exc.getMessage(),0);
                Log.d("MenuFragment","Catch Error: Return String at the c: " + exc.getMessage());
            }
            // Runs after every outcome (success, refusal or exception), so the button label
            // follows whatever DriverClockedIn now holds.
            RefreshClockInButtons();
        }
    }

/* -------------------------------------------------------- Asynch Tasks - Clock IN -------------------------------------------------------------------------------------------------------*/
    private class ClockInTask extends AsyncTask<String, Void, String> {

        /**
         * Same shape as ClockOutTask; only the CommunicationClass call, the dialog labels and the
         * state written on success differ.
         */
        @Override
        protected String doInBackground(String... inputData) {

            Log.d("MenuFragment", "ClockIn- Task ");
            return CommunicationClass.ClockIn();
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("MenuFragment", "ClockIn- Task");
            boolean status = false;
            String message;
            try {
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {
                        Log.d("MenuFragment", "ClockIN- Task Returned An Error: " + result);
                        MessageBoxOK("Clock In", "Could not Update Clock In Status: - " + result + " Please Try Again", 0);
                    } else {
                        // good return
                        try {
                            Log.d("MenuFragment", "ClockIn- Result String: " + result);
                            jObj = new JSONObject(result);

                            status = jObj.getBoolean("status");
                            message = jObj.getString("message");
                            int schid = jObj.getInt("ScheduleID");

                            if (status) {
                                // clocked in
                                if (schid > 0 ) {
                                    // Stores the server's ScheduleID, which ClockOutTask later
                                    // resets to 0. With ScheduleID 57 in the reply, ScheduleID
                                    // becomes 57 and DriverClockedIn becomes 1, so the refresh
                                    // below relabels the button Clock Out.
                                    GlobalVars.globalDriverVars.ScheduleID = schid;
                                    GlobalVars.globalDriverVars.DriverClockedIn = 1;

                                    MessageBoxOK("Clock In Success", "Clock In Success You are now on the Clock", 9);
                                }
                            } else {
                                // clock in failed

                                MessageBoxOK("Clock In", "Message: " + message, 0);
                            }
                        } catch (Exception exc){
                                FunctionClass.SendErrorMessage("ClockIn","PostExc Update Clock IN Status 1",exc.getMessage(),Log.getStackTraceString(exc),0);
                                MessageBoxOK("Clock In", "Could Not Update Clock In Status, Error: " + exc.getMessage() + "\r\n\r\nPlease try again", 0);
                            Log.d("MenuFragment", "Catch Error: Clock In - Return String at the b: " + exc.getMessage());
                        }

                    }
                } else {
                    // A short reply of 3 characters or fewer, such as an empty string, is shown in
                    // the retry dialog without being parsed.
                    MessageBoxOK("Clock In", "Could not update Clock In Status: " + result + "\r\n\r\nPlease try again", 0);
                }
            } catch (Exception exc){
                FunctionClass.SendErrorMessage("ClockIn","PostExc Read Clock In Task",exc.getMessage(),Log.getStackTraceString(exc),0);
                MessageBoxOK("Clock In","Tablet Error: " + "Reason: " + exc.getMessage(),0);
                Log.d("MenuFragment", "Catch Error: Return String at the c: " + exc.getMessage());
            }
            RefreshClockInButtons();
        }
    }

}

/*
 * Runs the screen that closes the current trip and takes payment. On view creation it pre-fills
 * the fare from MainActivity, then fetches the meter fare and miles from the GetMeterData endpoint
 * and writes them into the fare field. Tip buttons offer 10, 15, 20 and 25 percent of the fare,
 * and edits recompute fare plus tip into the total field and tripTotal. Cash closing fills the
 * shared tripCloseCS and asks for confirmation before CloseTripTask posts it. Card closing hands
 * the amounts to MainActivity and polls payment status every ten seconds on ccTimer until a true
 * status closes the trip as payment type 4 with no prompt. stopTimer decides whether onStop
 * cancels that poll.
 */
package com.example.procad_mobile8;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TripCloseScreen_2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TripCloseScreen_2 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so every instance of this fragment shares it; GetCreditCardPmtTask and CloseTripTask
     * each set it to null and then to the freshly parsed server reply before reading status and
     * message.
     */
    static JSONObject jObj = null;
    static JSONObject jTextObj = null;

    /**
     * pDialog covers the meter-data read and pDialog2 the JSON close post; each is created in its
     * task's onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog pDialog;
    ProgressDialog pDialog2;
    ProgressDialog pd;

    /**
     * Set in onCreateView; every helper finds its widgets through it, so none of them may run
     * before the view exists.
     */
    View rootView;

    final int  CLOSE_TRIP_STATUS = 1;

    ExecutorService executorService = Executors.newFixedThreadPool(4);

    /**
     * The current trip ID as text, set in onViewCreated; it is appended to the GetMeterData URL
     * and parsed back to an int as TripID in JSONSendCloseTripData.
     */
    String tripKey = "";
    /**
     * Caret-joined close data stored by CloseTrip; CloseTripTask posts tripCloseCS instead, not
     * this string.
     */
    String dataString = "";

    /**
     * Unrounded tip amounts cached by Calc_Tip_Buttons; Calc_Button_Tip formats the cached value
     * rather than recomputing from the fare field.
     */
    double buttonTip1 = 0;
    double buttonTip2 = 0;
    double buttonTip3 = 0;
    double buttonTip4 = 0;

    /**
     * Amount as text, overwritten by several paths: MainActivity's total on view creation, the
     * meter fare in Calc_Tip_Buttons and in the meter-data result, and fare plus tip in
     * Calculate_Tip.
     */
    String tripTotal = "0.00";

    /**
     * Sent as ClientID, AccountID and RateID by JSONSendCloseTripData; no code in this class
     * assigns them, so they go out as empty strings.
     */
    String ClientID = "";
    String AccountID = "";
    String RateID = "";
    String WhatAddOn = "";

    /**
     * Fields read by JSONSendCloseTripData: sendAmount comes from CloseTrip, sendType is set to 1
     * by both close buttons, and sendVoucher and sendTipAmount are set by the Yes button in
     * AskCloseMessage.
     */
    double sendAmount = 0;
    double sendType = 0;
    double sendAddOnType = 0;
    String sendVoucher = "";
    double sendTipAmount = 0;

    /**
     * Inside the anonymous listeners and inner tasks, this refers to those objects, so this field
     * is what lets them remove the fragment from the fragment manager.
     */
    Fragment myFrag = this;

    private String mParam1;
    private String mParam2;

    private int codTrip = 0;
    private int returnTrip = 0;
    private int closeScreenType = 0;

    /**
     * One payload object per fragment, filled by CheckAndCloseTrip and posted by CloseTripTask; a
     * second close attempt overwrites the same fields.
     */
    private TripCloseCS tripCloseCS = new TripCloseCS();

    /**
     * Created once with the fragment; ProcessCreditCard schedules the payment poll on it, and a
     * true poll result or onStop with stopTimer at 2 cancels it.
     */
    Timer ccTimer = new Timer();
    /**
     * 0 before any action, 1 while a card payment is pending, 2 once the user leaves or a close
     * starts; onStop cancels ccTimer only at 2.
     */
    private int stopTimer = 0;

    public TripCloseScreen_2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TripCloseScreen_2.
     */
    public static TripCloseScreen_2 newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they survive recreation of the fragment; onCreate reads
        // them back under the same keys.
        TripCloseScreen_2 fragment = new TripCloseScreen_2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor has no arguments, so both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView =  inflater.inflate(R.layout.fragment_trip_close_screen_2, container, false);
        ((MainActivity)getActivity()).HideShowMessageBar(1);

        // Returns the inflated layout; onViewCreated receives this same view, so lookups through
        // rootView and through view find the same widgets.
        return rootView;

    }


    @Override
    public void onStop() {
        super.onStop();
        Log.d("TripCloseScreen2","In Stop");
        // At 1, a card payment is pending, so the timer is left running and keeps polling while
        // the fragment is stopped.
        if (stopTimer == 2)
        {
            Log.d("TripCloseScreen2","Wil Stop Timer");
            try {
                // Timer.cancel can run more than once; the catch only logs any failure.
                if(ccTimer != null){
                    ccTimer.cancel();
                }
            }catch (Exception ex){
                Log.d("TripCloseScreen2","In Timer Error: " + ex.getMessage());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Log.d("TripCloseScreen2", "Top Trip Close 2");

        // The Return button leaves without closing: it marks stopTimer 2 so that the coming onStop
        // cancels any card poll, then restores the message bar and shows the trip detail.
        Button ReturnButton = (Button) rootView.findViewById(R.id.Button_CloseTrip_Return);
        try {
            ReturnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("CloseTrip", "Return To Trip button selected");
                    stopTimer = 2;
                    ((MainActivity)getActivity()).HideShowMessageBar(0);
                    ((MainActivity)getActivity()).ClearAllFragments();
                    ((MainActivity)getActivity()).DisplayTripDetailFromTripListFragment();
                }
            });

        }  catch (Exception ex){

            // Only an exception while attaching the listener lands here, such as a missing button
            // view; it is reported to the server and shown to the driver.
            Log.d("CloseTrip", "Catch-Error, appmenu- " + ex.getMessage());
            FunctionClass.SendErrorMessage("CloseTrip", "Accept Button Click", ex.getMessage(), Log.getStackTraceString(ex),0);
            MessageBoxOK("Close-Trip Error", "Error - Could not access the accept button",0);
        }

        String tripWaitMinutes = String.valueOf(GlobalVars.tv2MeterWaitTime);
        String tripMeterMiles = String.valueOf(GlobalVars.tv2MeterDistance);

        // MainActivity's total must be numeric text, because it is parsed with Double.parseDouble
        // further down when the fare field is filled.
        String tripAmount = String.valueOf(((MainActivity) getActivity()).tripTotal);

        EditText et = (EditText)rootView.findViewById(R.id.editTextTCCODAmount);
        EditText et2 = (EditText)rootView.findViewById(R.id.editTextTCTipAmount);

        tripTotal = tripAmount;

        // The tip starts at 0.00, so the first total equals the fare.
        et2.setText("0.00");

        // Seeds the meter fare with MainActivity's total so that Calc_Tip_Buttons has a value
        // before the meter-data request answers.
        GlobalVars.tv2MeterFare = ((MainActivity)getActivity()).tripTotal;


        tripKey = String.valueOf(GlobalVars.CurrentTripID);
        // At this point the fare field is still empty, so Calc_Tip_Buttons first fills it from
        // tv2MeterFare and then caches the four tip amounts.
        Calc_Tip_Buttons();


        Button tipButton1 = (Button) view.findViewById(R.id.buttonTCT1);
        // Blanks the labels Calc_Tip_Buttons just set; the cached buttonTip values stay, and the
        // labels return on Calc or when focus leaves the fare field.
        tipButton1.setText("");
        Button tipButton2 = (Button) view.findViewById(R.id.buttonTCT2);
        tipButton2.setText("");
        Button tipButton3 = (Button) view.findViewById(R.id.buttonTCT3);
        tipButton3.setText("");
        Button tipButton4 = (Button) view.findViewById(R.id.buttonTCT4);
        tipButton4.setText("");

        Button calcTip = (Button) view.findViewById(R.id.buttonTCTCalc);

        TextView messageText = (TextView)view.findViewById(R.id.textViewTC2ProcessCC);
        // The card-processing notice stays hidden until ProcessCreditCard shows it.
        messageText.setVisibility(View.INVISIBLE);

        Button closeTripCC = (Button) view.findViewById(R.id.Button_CloseTrip2_CloseCC);
        closeTripCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewCC) {

                Log.d("TripCloseScreen2","Top of cc button");
                // Recomputes the total first, so ProcessCreditCard reads current fare, tip and
                // total values.
                Calculate_Tip();
                sendType = 1;
                ProcessCreditCard();
            }
        });

        tipButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View none) {
                Calc_Button_Tip(1);
            }
        });
        tipButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View none) {
                Calc_Button_Tip(2);
            }
        });
        tipButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View none) {
                Calc_Button_Tip(3);
            }
        });

        tipButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View none) {
                Calc_Button_Tip(4);
            }
        });

        calcTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View none) {
                Calc_Tip_Buttons();
                Calculate_Tip();
            }
        });

        final Button closeTripCash = (Button)view.findViewById(R.id.Button_CloseTrip2_CloseCash);

        closeTripCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View none) {

                // Cash close: CheckAndCloseTrip(1) records payment type 1 and asks for
                // confirmation before posting.
                sendType = 1;

                CheckAndCloseTrip(1);
            }
        });

        DecimalFormat df2 = new DecimalFormat("#.00");

        EditText dFareVal = (EditText)view.findViewById(R.id.editTextTCCODAmount);
        // Example: a tripTotal of 23.5 is shown as 23.50; a non-numeric tripTotal throws here.
        dFareVal.setText(df2.format(Double.parseDouble(tripTotal)));

        // Losing focus on the fare refreshes both the tip buttons and the total, so an edited fare
        // changes the tip choices.
        dFareVal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View none, boolean result) {
                if(!result){
                    Calc_Tip_Buttons();
                    Calculate_Tip();
                }
            }
        });

        EditText dTipVal = (EditText)view.findViewById(R.id.editTextTCTipAmount);
        // Losing focus on the tip only recomputes the total; the button amounts still depend on
        // the fare alone.
        dTipVal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View none, boolean result) {
                if(!result){
                    Log.d("TripCloseScreen2","Leaving Tip Amount");

                    Calculate_Tip();
                }
            }
        });

        // Start JSON Get Meter Data service.
        new JSONTaskGetMeterData().execute("http://" + GlobalVars.IPAddress + "/GW/" + "GetMeterData/"+ GlobalVars.DeviceID + "/" + tripKey);
    }

    /**
     * Shows a message with one Ok button and always returns 0; any exception, for example with no
     * view attached, is swallowed. Every call in this class passes ExitMode 0, so Ok just
     * dismisses.
     */
    private int MessageBoxOK( String Title, String Message,final  int ExitMode)
    {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
            builder.setTitle(Title);
            builder.setMessage(Message);

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // ExitMode 9 clears the auto-dispatch trip and pending type, removes this
                    // fragment and shows the home screen.
                    if (ExitMode == 9) {
                        GlobalVars.CurrentAutoDispatchedTripID = 0;
                        GlobalVars.PendingTripType = 0;
                        ((MainActivity) getActivity()).RefreshPendingTripButton();
                        getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                        ((MainActivity) getActivity()).DisplayHomeScreen();
                    }
                    // ExitMode 8 clears the current trip and then shows the trip list if TripCount
                    // is above zero, otherwise the home screen.
                    if (ExitMode == 8) {
                        GlobalVars.CurrentTripID = 0;
                        GlobalVars.CurrentAssignedTripID = 0;
                        GlobalVars.PendingTripType = 0;
                        ((MainActivity)getActivity()).HideShowMessageBar(0);
                        ((MainActivity) getActivity()).RefreshStatus();
                        getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                        if (GlobalVars.TripCount > 0) {
                            ((MainActivity) getActivity()).DisplayTripListFragment();
                        } else {
                            ((MainActivity) getActivity()).DisplayHomeScreen();
                        }
                    }
                }
            });

            builder.show();
        } catch (Exception ex)
        {
        }
        return 0;
    }
    /**
     * Validates the fare field and builds the caret-joined close string,
     * miles^1^fare^tip^latitude^longitude. Mode 2 starts CloseTripTask at once, and any other mode
     * asks first through AskCloseMessage.
     */
    private void CloseTrip(int mode)
    {
        EditText et = (EditText)rootView.findViewById(R.id.editTextTCCODAmount);
        EditText et2 = (EditText)rootView.findViewById(R.id.editTextTCTipAmount);
        Calculate_Tip();
        if (et.getText().toString().trim().length() == 0) {
            ErrorMessage("No Trip Fare, Please Enter A Trip Fare");
        } else {
            // Only the exact texts 0, 0.0 and 0.00 are rejected as a zero fare; the single bars
            // evaluate all three tests.
            if (et.getText().toString().trim().equals("0") | et.getText().toString().trim().equals("0.0") | et.getText().toString().trim().equals("0.00")) {
                ErrorMessage("Trip Fare Cannot Be 0, Please Enter Correct Fare");
            } else {
                Log.d("TripCloseScreen2", "Only here because miles was more than 0");

                String dataString;
                String sm1 = String.valueOf(GlobalVars.tv2RunningMiles);
                // The miles are formatted to two decimals, replacing the plain valueOf text from
                // the line above; spaces are sent as %20.
                sm1 = String.format("%.2f", GlobalVars.tv2RunningMiles);
                if (sm1.trim().length() == 0) {
                    sm1 = "0.0";
                } else {
                    sm1 = sm1.replaceAll(" ", "%20");
                }
                // Example: 3.456 miles, fare 20.00, tip 3.00 and no position give
                // 3.46^1^20.00^3.00^0.0^0.0.
                dataString = sm1 + "^1";
                String sm3 = et.getText().toString().trim().replaceAll(" ", "%20");
                dataString = dataString + "^" + sm3;
                if (et2.getText().toString().trim().length() == 0) {
                    dataString = dataString + "^0.00";
                } else {
                    sm3 = et2.getText().toString().trim().replaceAll(" ", "%20");
                    dataString = dataString + "^" + sm3;
                }
                double dLat;
                double dLong;
                String sm1a;
                String sm2a;
                // Get Latitude and Longitude if not 0
                sm1a = String.valueOf(GlobalVars.nLatitude);
                sm2a = String.valueOf(GlobalVars.nLongitude);
                dLat = GlobalVars.nLatitude;
                dLong = GlobalVars.nLongitude;
                // The real position is sent only when both coordinates are nonzero; otherwise 0.0
                // is sent for both.
                if (dLat != 0 & dLong != 0) {
                    dataString = dataString + "^" + sm1a + "^" + sm2a;
                } else {
                    dataString = dataString + "^0.0^0.0";
                }
                // The raw fare text is parsed untrimmed, so it must be a plain number.
                sendAmount = Double.parseDouble(et.getText().toString());

                this.dataString = dataString;
                if(mode == 2){
                    new CloseTripTask().execute();
                }else{
                    AskCloseMessage("Ok To Close This Trip", dataString);
                }
            }
        }
    }
    /**
     * Starts the card payment: it checks that the card app package is installed, shows the
     * processing notice, starts the poll and hides the card button so it cannot be pressed again,
     * then passes fare, tip and total text to MainActivity.ProcessSQCreditCard.
     */
    private void ProcessCreditCard(){
        Calculate_Tip();
        EditText et = (EditText)rootView.findViewById(R.id.editTextTCCODAmount);
        EditText et2 = (EditText)rootView.findViewById(R.id.editTextTCTotalAmount);
        EditText et3 = (EditText)rootView.findViewById(R.id.editTextTCTipAmount);

        Log.d("TripCloseScreen2", "Process Credit Card");

        String ccAppPackage = "com.test.procadsq_cc";
        Boolean ccAppInstalled = ((MainActivity) getActivity()).CCAppInstalledOrNot(ccAppPackage);


        Log.d("TripCloseScreen2","Is CC Loaded: " + ccAppInstalled);

        // Without the app, only a message is shown, and no timer is started.
        if(!ccAppInstalled){

            MessageBoxOK("Checking For Square Credit Card", "Square Credit Card Not Installed", 0);
            return;
        }

        TextView messageText = (TextView)rootView.findViewById(R.id.textViewTC2ProcessCC);
        messageText.setVisibility(View.VISIBLE);
        String sAmount = et.getText().toString();
        String sTip = et3.getText().toString();
        String sTotal = et2.getText().toString();


        Log.d("TripCloseScreen2","Run CC Process Activity");

        // Keeps onStop from cancelling the poll while the card flow covers this screen.
        stopTimer = 1;

        // The first poll runs after 10 seconds and then every 10 seconds until ccTimer is
        // cancelled; each tick starts a new GetCreditCardPmtTask.
        ccTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("TripCloseScreen2","Run CC Timer Running");
                new GetCreditCardPmtTask().execute();
            }
        }, 10000, 10000);

        Button closeTrip = (Button)rootView.findViewById(R.id.Button_CloseTrip2_CloseCC);
        closeTrip.setVisibility(View.INVISIBLE);

        ((MainActivity) getActivity()).ProcessSQCreditCard(sAmount, sTip, sTotal);


    }

    /**
     * Asks the server for the card payment state of CurrentTripID; a JSON reply with status true
     * ends the poll and closes the trip as a card payment.
     */
    private class GetCreditCardPmtTask extends AsyncTask<String, Void, String> {
        @Override
        protected  String doInBackground(String... params) {
            Log.d("TripCloseScreen2","Get CCPmt Task- ");
            return CommunicationClass.GetCreditCardPmt(GlobalVars.CurrentTripID);
        }
        @Override
        protected void onPostExecute(String resultData){
            Log.d("TripCloseScreen2","Get CCPmt Task-");
            try {
                // Replies of three characters or fewer, and those starting with Error, are
                // ignored, so the next tick simply polls again. A null reply throws and is
                // reported by the outer catch.
                if (resultData.length() > 3) {
                    if (resultData.startsWith("Error")) {
                        Log.d("TripCloseScreen2","Get CCPmt Task- Task Returned An Error: " + resultData);
                    } else {
                        try {
                            Log.d("TripCloseScreen2","Get CCPmt Task- Result String: " + resultData);
                            jObj = null;
                            jObj = new JSONObject(resultData);
                            Boolean blnStatus = jObj.getBoolean("status");
                            String strMessage = jObj.getString("message");

                            if (blnStatus) {

                                // Setting stopTimer to 2 and cancelling first means no later tick
                                // starts another close.
                                stopTimer = 2;
                                ccTimer.cancel();
                                // Mode 2 posts the close straight away, with no Yes/No prompt.
                                CheckAndCloseTrip(2);

                            } else {
                                Log.d("TripDisplayFragment", "DisplayTripData- Error String: " + strMessage);
                            }
                        } catch (Exception ex) {
                            FunctionClass.SendErrorMessage("TripDisplayFragment", "PostExc Read Trips Task a1", ex.getMessage(), Log.getStackTraceString(ex),0);

                        }
                    }
                }
            } catch (Exception pex2){
                FunctionClass.SendErrorMessage("TripDisplayFragment", "PostExc Read Trips Task", pex2.getMessage(), Log.getStackTraceString(pex2),0);
            }
        }

    }

    /**
     * Asks for confirmation of a CloseTrip string. The labels are swapped against the button
     * roles: No is the positive button and does nothing, and Yes is the negative button and starts
     * the close.
     */
    private int AskCloseMessage(String message, final String data){
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());

        builder.setTitle("Close Trip Message");
        builder.setMessage(message);

        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("TripCloseScreen2","String of Data: " + data);

                EditText et = (EditText)rootView.findViewById(R.id.editTextTC2Voucher);
                sendVoucher = et.getText().toString();
                EditText et2 = (EditText)rootView.findViewById(R.id.editTextTCTipAmount);
                try{
                    // A blank or non-numeric tip counts as 0.
                    sendTipAmount = Double.parseDouble(et2.getText().toString());
                }catch (Exception ex){
                    sendTipAmount = 0;
                }
                new CloseTripTask().execute();

            }
        });

        builder.show();

        return 0;
    }
    /**
     * Shows a validation message with a single OK that only dismisses it; always returns 1.
     */
    private int ErrorMessage( String Message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setTitle("Data Error Message");
        builder.setMessage(Message);


        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
        return 1;
    }
    /**
     * Derives the four tip choices from the fare field: if the field is empty it is first filled
     * from tv2MeterFare. The unrounded values are cached in buttonTip1 to buttonTip4 and shown
     * formatted on the buttons.
     */
    private void Calc_Tip_Buttons(){
        EditText dFareVal2 = (EditText)rootView.findViewById(R.id.editTextTCCODAmount);

        Log.d("TripCloseScreen2","Calc Trip Buttons");

        // tripTotal is reset to the meter fare here, dropping any tip that Calculate_Tip added.
        tripTotal =  String.valueOf(GlobalVars.tv2MeterFare);

        Double currentTripAmount = Double.parseDouble(tripTotal);
        DecimalFormat df2 = new DecimalFormat("#.00");
        // An existing fare entry is kept; only an empty field takes the meter fare.
        if (dFareVal2.getText().length() == 0) {
            dFareVal2.setText(df2.format(currentTripAmount));
        }

        if(dFareVal2.getText().length() == 0)
            return;

        Double tripValue = Double.parseDouble(dFareVal2.getText().toString());
        // Example: a fare of 20.00 gives 2.00, 3.00, 4.00 and 5.00; the #.00 pattern has no
        // leading zero, so a 4.00 fare shows .40 for the first button.
        double ctb1 = 0.10d * tripValue;
        double ctb2 = 0.15d * tripValue;
        double ctb3 = 0.20d * tripValue;
        double ctb4 = 0.25d * tripValue;

        String tAmts1 = df2.format(ctb1);
        String tAmts2 = df2.format(ctb2);
        String tAmts3 = df2.format(ctb3);
        String tAmts4 = df2.format(ctb4);

        buttonTip1 = ctb1;
        buttonTip2 = ctb2;
        buttonTip3 = ctb3;
        buttonTip4 = ctb4;

        Button b1 = (Button) rootView.findViewById(R.id.buttonTCT1);
        b1.setText(tAmts1);

        Button b2 = (Button) rootView.findViewById(R.id.buttonTCT2);
        b2.setText(tAmts2);

        Button b3 = (Button) rootView.findViewById(R.id.buttonTCT3);
        b3.setText(tAmts3);

        Button b4 = (Button) rootView.findViewById(R.id.buttonTCT4);
        b4.setText(tAmts4);

        Log.d("TripCloseScreen2","Bottom of Calc_Tip_Buttons");

    }
    /**
     * Copies the cached tip for button 1 to 4 into the tip field and recomputes the total; any
     * other number leaves the tip unchanged.
     */
    private void Calc_Button_Tip(int btNumber){

        Log.d("TripCloseScreen2","Calc Button Tip");
        DecimalFormat df2 = new DecimalFormat("#.00");
        EditText dFareVal2 = (EditText)rootView.findViewById(R.id.editTextTCCODAmount);
        EditText dTipVal2 = (EditText)rootView.findViewById(R.id.editTextTCTipAmount);

        String tAmts1 = df2.format(buttonTip1);
        String tAmts2 = df2.format(buttonTip2);
        String tAmts3 = df2.format(buttonTip3);
        String tAmts4 = df2.format(buttonTip4);


        // With no fare entered, the tip field is left alone.
        if (dFareVal2.getText().length() == 0)
            return;

        if(btNumber == 1)
            dTipVal2.setText(tAmts1);
        if(btNumber == 2)
            dTipVal2.setText(tAmts2);
        if(btNumber == 3)
            dTipVal2.setText(tAmts3);

        if(btNumber == 4)
            dTipVal2.setText(tAmts4);

        Calculate_Tip();

    }

    /**
     * Sets total = fare + tip in the total field and in tripTotal; an empty field counts as 0, and
     * non-numeric text makes parseDouble throw.
     */
    private void Calculate_Tip(){
        DecimalFormat df2 = new DecimalFormat("#.00");
        EditText dFareVal2 = (EditText)rootView.findViewById(R.id.editTextTCCODAmount);
        EditText dTotalVal2 = (EditText)rootView.findViewById(R.id.editTextTCTotalAmount);
        EditText dTipVal2 = (EditText)rootView.findViewById(R.id.editTextTCTipAmount);

        Log.d("TripCloseScreen2", "In Calc Tip");


        double dFV = 0f;
        double dTV = 0f;
        double ttl = 0f;

        if (dFareVal2.getText().length() != 0)
            dFV = Double.parseDouble(dFareVal2.getText().toString());

        if (dTipVal2.getText().length() != 0)
            dTV = Double.parseDouble(dTipVal2.getText().toString());

        // Example: fare 20.00 and tip 3.00 give a total of 23.00; with an empty tip the total
        // equals the fare.
        ttl = dFV + dTV;

        String tAmts1 = df2.format(ttl);

        dTotalVal2.setText(tAmts1);

        tripTotal = tAmts1;

    }

    /**
     * Fills tripCloseCS from the fields and starts the close. Mode 2 is a card payment (type 4)
     * posted at once, and any other mode is cash (type 1), which asks for confirmation first.
     */
    private void CheckAndCloseTrip(final int paymentMode){

        EditText et = (EditText)rootView.findViewById(R.id.editTextTC2Voucher);
        EditText et2 = (EditText)rootView.findViewById(R.id.editTextTCTotalAmount);
        EditText et3 = (EditText)rootView.findViewById(R.id.editTextTCTipAmount);
        EditText et4 = (EditText)rootView.findViewById(R.id.editTextTCCODAmount);

        // An empty fare stops the close before any payload field changes.
        if (et4.getText().toString().trim().length() == 0) {
            ErrorMessage("No Trip Fare, Please Enter A Trip Fare");
            return;
        }
        if(paymentMode == 2) {
            tripCloseCS.PaymentType = "4";
            tripCloseCS.PaymentReference = "Credit Card";
        }else{
            tripCloseCS.PaymentType = "1";
            tripCloseCS.PaymentReference = "Cash";
            // Only a cash close records the fare as the collected amount; a card close leaves the
            // earlier CodCollected value in place.
            tripCloseCS.CodCollected = Double.parseDouble(et4.getText().toString());
        }
        tripCloseCS.VoucherNumber = String.valueOf(et.getText().toString());
        // Loaded miles, wait minutes and return time are always sent as 0 from this screen.
        tripCloseCS.LoadedMiles = 0;
        tripCloseCS.Latitude = GlobalVars.nLatitude;
        tripCloseCS.Longitude = GlobalVars.nLongitude;
        tripCloseCS.FareAmount = Double.parseDouble(et4.getText().toString());
        tripCloseCS.WaitMinutes = 0;
        tripCloseCS.ReturnTimeID = 0;
        // An empty tip is sent as 0; any other text must parse as a number.
        tripCloseCS.TipAmount = et3.getText().length() == 0 ? 0 : Double.parseDouble(et3.getText().toString());

        Log.d("CloseTrip","At the bottom Going to update ");

        // Set before the post, so leaving the screen cancels any remaining poll.
        stopTimer = 2;

        if(paymentMode == 1)
        {
            MessageBoxCloseTripYesNo("Close Trip", "Ok To Close This Trip", 0);
        }else {
            new CloseTripTask().execute();
        }
    }
    /**
     * Yes/No confirmation for a cash close: Yes starts CloseTripTask with the already filled
     * tripCloseCS, and No leaves the screen as it is. Returns 0.
     */
    private int MessageBoxCloseTripYesNo(String Title, String Message, final int MessageType){
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());

        builder.setTitle(Title);
        builder.setMessage(Message);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("CloseTrip","Yes/No  Message Yes");

                new CloseTripTask().execute();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d("CloseTrip","Message No");
            }
        });

        builder.show();

        return 0;

    }

    /**
     * Posts tripCloseCS through CommunicationClass.PostCloseFlagTrip and acts on the JSON reply
     * with status, message and StatusChangeCode.
     */
    private class CloseTripTask extends AsyncTask<String, Void, String> {
        @Override
        protected  String doInBackground(String... params) {
            Log.d("TripCloseScreen2","Accept Assigned Task " );
            return CommunicationClass.PostCloseFlagTrip(tripCloseCS);
        }
        @Override
        protected void onPostExecute(String resultData){
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            Log.d("TripCloseScreen2","ChangeTripStatus- Task");
            try {
                // A reply of three characters or fewer is shown as a failure; a null reply throws
                // and reaches the outer catch.
                if (resultData.length() > 3) {
                    if (resultData.startsWith("Error")) {
                        Log.d("TripCloseScreen2","ChangeTripStatus- Task Returned An Error: " + resultData);
                        MessageBoxOK("Close Flag Trip", "Could not Close Trip: - " + resultData + " Please Try Again",0);
                    } else {
                        try {
                            Log.d("TripCloseScreen2","ChangeTripStatus- Result String: " + resultData);
                            jObj = null;
                            jObj = new JSONObject(resultData);
                            Boolean blnStatus = jObj.getBoolean("status");
                            String strMessage = jObj.getString("message");
                            // A missing StatusChangeCode throws and is shown as a status update
                            // error.
                            int nStatusChangeCode = jObj.getInt("StatusChangeCode");
                            if (blnStatus) {
                                // Code 1 is the only case that clears the current-trip globals,
                                // removes this fragment and shows the home screen. Code 0 shows
                                // the server message, and any other code shows nothing.
                                if (nStatusChangeCode == 1) {
                                    GlobalVars.CurrentTripID = 0;
                                    GlobalVars.CurrentAssignedTripID  = 0;
                                    GlobalVars.PendingTripType = 0;
                                    ((MainActivity)getActivity()).HideShowMessageBar(0);
                                    ((MainActivity)getActivity()).RefreshStatus();
                                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                                    ((MainActivity)getActivity()).DisplayHomeScreen();

                                }
                                if (nStatusChangeCode == 0) {
                                    MessageBoxOK("Close Trip", strMessage,0);

                                }
                            } else {
                                    MessageBoxOK("Close Trip", strMessage,0);

                            }
                        } catch (Exception ex) {
                            MessageBoxOK( "Close Trip", "Could Not Update Trip Status, Error: " + ex.getMessage() + "\r\n\r\nPlease try again",0);
                            FunctionClass.SendErrorMessage("CloseTrip", "PostExc Update Trip Status 1", ex.getMessage(), Log.getStackTraceString(ex),0);
                            Log.d("TripCloseScreen2","Catch Error: Return String at the b: " + resultData + " " + ex.getMessage());
                        }
                    }
                } else {
                    MessageBoxOK("Close Trip", "Could not update trip Status: " + resultData + "\r\n\r\nPlease try again",0);
                }
            } catch (Exception pex) {
                FunctionClass.SendErrorMessage("AcceptAssignedTrip", "PostExc Read Trips Task", pex.getMessage(), Log.getStackTraceString(pex),0);
                MessageBoxOK( "Close Trip", "Tablet Error: Reason: " + pex.getMessage(),0);
                Log.d("TripCloseScreen2","Catch Error: Return String at the c: " + pex.getMessage());
            }
            ((MainActivity)getActivity()).RefreshStatus();
        }

    }



    /**
     * Posts the meter close as JSON to PostCloseMeterTrip, using the send fields and the meter
     * globals. On a reply that contains Good, it resets every tv2 meter global to zero.
     */
    private class JSONSendCloseTripData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog2 = new ProgressDialog(rootView.getContext());
            pDialog2.setMessage("Closing Trip");
            pDialog2.setCancelable(false);
            pDialog2.show();

            Log.d("TripCloseScreen2","JSON POST Close Trip");
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("TripCloseScreen2","PostCD To Server Back Ground ");

            HttpURLConnection urlConnection = null;

            // A failure while filling the object is only logged, and the object is still posted
            // with whatever keys were added before the failure.
            JSONObject oParam = new JSONObject();
            try{
                oParam.put("TripID",Integer.parseInt(tripKey));
                oParam.put("DeviceID",GlobalVars.DeviceID);
                // Rounds the position to eight decimals by formatting and parsing it back.
                double nSendLatitude = Double.parseDouble(String.format("%.8f",GlobalVars.nLatitude));
                oParam.put("Latitude",nSendLatitude);
                double nSendLongitude =Double.parseDouble(String.format("%.8f",GlobalVars.nLongitude));
                oParam.put("Longitude",nSendLongitude);
                oParam.put("FareAmount",sendAmount);
                oParam.put("SendType",sendType);
                oParam.put("SendAddonType",sendAddOnType);
                oParam.put("ClientID",ClientID);
                oParam.put("AccountID",AccountID);
                oParam.put("RateID",RateID);
                oParam.put("DeviceVersion", GlobalVars.TabletVersion);
                oParam.put("VoucherNumber",sendVoucher);
                oParam.put("RunningMiles",GlobalVars.tv2RunningMiles);
                oParam.put("TipAmount",sendTipAmount);

            } catch (Exception ex) {
                Log.d("TripCloseScreen2","PostCD Back Ground, Error " + ex.getMessage());
            }

            Log.d("TripCloseScreen2","PostCD Back Ground datastring: " +oParam.toString());

            try {
                Log.d("TripCloseScreen2","PostCD In send background Params1: " + oParam);
                URL url = new URL("http://" + GlobalVars.IPAddress + "/GW/" + "PostCloseMeterTrip");
                urlConnection = (HttpURLConnection) url.openConnection();
                // Both timeouts are 20 seconds, so a dead server fails the task after at most
                // about that long per phase.
                urlConnection.setReadTimeout(20000 /*milliseconds*/);
                urlConnection.setConnectTimeout(20000 /*milliseconds*/);
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("charset", "utf-8");

                DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
                os.write(oParam.toString().getBytes("UTF-8"));
                os.flush();
                os.close();
                Log.d("TripCloseScreen2", "PostCD In send background 2 os " + os.toString());

                int statusCode = urlConnection.getResponseCode();

                if (statusCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer response = new StringBuffer("");
                    // Only the first line of the reply body is read.
                    String line = bufferedReader.readLine();
                    if (line != null) {
                        response.append(line);
                    }
                    bufferedReader.close();
                    urlConnection.disconnect();
                    Log.d("TripCloseScreen2", "PostCD In send background return: " + response.toString());
                    // Only a body that is exactly Good returns Good; any other body is returned as
                    // it came.
                    if (response.toString().equals("Good")) {
                        Log.d("TripCloseScreen2", "PostCD In send Did Exit. With Good ");
                        GlobalVars.tv2SvsRunning = 0;
                        return "Good";
                    } else {
                        String sd = response.toString();
                        Log.d("TripCloseScreen2", "In send background Disconnect return Data: " + sd);

                        return sd;
                    }
                }
                else {
                    Log.d("TripCloseScreen2", "Post CD In send Did not get good response: " + statusCode);
                }

            } catch (Exception es) {
                es.printStackTrace();
                Log.d("TripCloseScreen2", "In send background Error: " + es.toString());
                // An exception after the connection exists yields null; one before it is replaced
                // by the return in the finally block.
                return null;
            } finally {
                // Without a connection every outcome is reported as this failure
                if (urlConnection != null) {
                    urlConnection.disconnect();
                    Log.d("TripCloseScreen2", "In send background Disconnect");
                } else {
                    return "Failed- Ex Error";
                }
            }
            // Reached only when the status code is not 200.
            return "Failed- Network Error";
        }
        @Override
        protected void onPostExecute(String resultData){
            super.onPostExecute(resultData);

            if(pDialog2.isShowing()){
                pDialog2.dismiss();
            }
            pDialog2.dismiss();

            Log.d("TripCloseScreen2","In BackGround: " + resultData);

            // Only a result longer than six characters whose characters at indexes 1 to 4 read
            // Good clears the meter globals, for example a quoted "Good" followed by more text.
            // Results of six characters or fewer, including the plain Good, lead to neither
            // branch.
            if(resultData.length() > 6 )
            {
                String sgood = TextUtils.substring(resultData, 1, 5);
                Log.d("TripCloseScreen2", "In BackGround Result Is: " + sgood);
                if (sgood.equals("Good")) {
                    Log.d("TripCloseScreen2", "In BackGround Result Is Good: " + resultData);
                    GlobalVars.tv2SvsRunning = 0;
                    GlobalVars.tv2MeterDistance = 0.0;
                    GlobalVars.tv2MeterFirstStart = 0;
                    GlobalVars.tv2MeterWaitTime = 0;
                    GlobalVars.tv2MeterFare = 0.0;
                    GlobalVars.tv2MeterEverOn = false;
                    GlobalVars.tv2RunningMiles = 0;
                    GlobalVars.tv2SpanCount = 0;
                    GlobalVars.tv2WaitFee = 0;
                    GlobalVars.tv2WaitSpan = 0;
                    GlobalVars.tv2BaseRateFee = 0;
                    GlobalVars.tv2CostPerPartMileFee = 0;
                } else {
                    // Handle the error response.

                    ErrorMessage("-" + resultData);

                }
            }

        }
    }

    /**
     * GETs the meter data for this trip and, when Result is Good, stores FareAmount and
     * CurrentMiles in the meter globals and writes the fare into the fare field.
     */
    private class JSONTaskGetMeterData extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(rootView.getContext());
            pDialog.setMessage("Reading Meter Data");
            pDialog.setCancelable(false);
            pDialog.show();

            Log.d("TripCloseScreen2", "JSON Task Get Meter Data");
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("TripCloseScreen2","JSON Task Back GMD Ground Params: " + params[0]);
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                Log.d("TripCloseScreen2", "JSON GMD URL: " + url);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream stream = connection.getInputStream();
                // The body is read as ISO-8859-1, and lines are joined with a carriage return.
                reader = new BufferedReader(new InputStreamReader(stream, "ISO-8859-1"));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line+"\r");
                    Log.d("TripCloseScreen2", "GMD > " + line);
                }

                return buffer.toString();

            } catch (MalformedURLException e) {
                Log.d("TripCloseScreen2", "JSON GMD MalformedURL "+e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.d("TripCloseScreen2", "JSON GMD IOException "+e.getMessage());
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    Log.d("TripCloseScreen2", "JSON GMD Reader "+e.getMessage());
                    e.printStackTrace();
                }
            }
            // Any failure returns null; onPostExecute then fails to parse it, and the error is
            // logged with place 0.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(pDialog.isShowing()){
                pDialog.dismiss();
            }
            pDialog.dismiss();
            Log.d("TripCloseScreen2", "JSON GMD PostExecute Result: " + result);
            // place marks how far parsing got for the log: 0 before parsing, 11 after parsing and
            // 1 inside the Good branch.
            int place = 0;
            try {
                JSONObject jTripObj = new JSONObject(result);
                place = 11;
                String gmdResult = jTripObj.getString("Result");

                Log.d("TripCloseScreen2", "GMD Result: " + gmdResult);

                if(gmdResult.equals("Good"))
                {
                    place = 1;
                    Double fAmount = jTripObj.getDouble("FareAmount");
                    Double dCurrentMiles = jTripObj.getDouble("CurrentMiles");
                    Log.d("TripCloseScreen2", "Fare Amount: " + fAmount);
                    // These become the fare and miles used later by Calc_Tip_Buttons and
                    // CloseTrip.
                    GlobalVars.tv2MeterFare =  fAmount;
                    GlobalVars.tv2RunningMiles = dCurrentMiles;

                    tripTotal =  String.valueOf(GlobalVars.tv2MeterFare);

                    DecimalFormat df2 = new DecimalFormat("#.00");

                    EditText tView = (EditText) rootView.findViewById(R.id.editTextTCCODAmount);

                    Double currentTripAmount = Double.parseDouble(tripTotal);
                    // Only the fare field changes here; the tip buttons and the total keep their
                    // earlier values until Calc is pressed or focus leaves the fare field.
                    tView.setText(df2.format(currentTripAmount));

                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("TripCloseScreen2", "GMD Meter Read Error Place: " + place + "   Error: " + ex.getMessage());
            }
        }
    }

}

/*
 * Shows one trip's details from the server, refreshes them every 30 seconds, and lets the driver
 * step the trip through its statuses. onViewCreated sets up speech, the button listeners and a
 * Timer, and starts the first GetTripTask. Each GetTripTask fills the views, compares addresses
 * and instructions with the previous refresh to flag and announce changes, and sets
 * currentStatusSet, which the Status and Map buttons read. Confirming a status change runs
 * ChangeTripStatusTask, which posts the new status word and then reloads the trip. State is shared
 * through the fragment's fields, through GlobalVars, and through MainActivity fields that are set
 * before switching screens.
 */
package com.example.procad_mobile8;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Its fields hold what the latest refresh read, so click listeners and dialogs act on the most
 * recent server data and not on values captured when the listeners were made.
 */
public class TripDisplay extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Anonymous listeners need this reference to remove the fragment, because inside a listener
     * "this" means the listener object.
     */
    Fragment myFrag = this;
    /**
     * Set in onCreateView. Every view lookup in the listeners, tasks and Yes/No dialogs goes
     * through it.
     */
    View rootView;
    /**
     * The text each watched view held after the previous refresh. An empty value means there has
     * been no earlier refresh, so no comparison is made and no change warning can be raised.
     */
    String lastInstructions="";
    String lastPickupAddress="";
    String lastDestinationAddress="";
    /**
     * 1 while a change warning is showing for that field. It keeps the red background on later
     * refreshes whose text matches, until Clear Warnings sets it back to 0.
     */
    int lastInstructionFlag=0;
    int lastPickupAddressFlag=0;
    int lastDestinationFlag=0;
    /**
     * Street, city, state and zip, URI-encoded with the commas kept, ready to append to the
     * navigation URI.
     */
    String navPickupAddress="";
    String navDestAddress="";

    /**
     * The status a Status tap asks for: 9 for Accept, 2 to 5 for the next trip step, and 6 for
     * Completed. It stays 0 until a refresh with a known screen status, and at 0 the Map and
     * Status buttons do nothing.
     */
    int currentStatusSet=0;
    /**
     * Read from ZCloseScreen and handed to MainActivity to pick the close screen.
     */
    int whatCloseScreen=0;
    /**
     * A value of 1 in signatureRequired means a signature is needed. The close step is blocked
     * unless signatureCaptured is also 1.
     */
    int signatureRequired=0;
    int signatureCaptured=0;
    int returnTrip=0;
    int codTrip=0;
    /**
     * Read from TripTotal on each refresh and passed to MainActivity when the trip is closed.
     */
    double tripTotal=0;
    double driverFee=0;
    String clientName="";
    /**
     * Written on the background thread by ChangeTripStatusTask and sent as the new status.
     */
    String currentStatusWord="";
    /**
     * 0 until the first result has been handled. Failures on the first load open a dialog, while
     * later failures only write a short note into the status view, so the 30-second refresh does
     * not stack dialogs.
     */
    int firstDataLoad=0;
    /**
     * From CashTripShowMeter. Together with screen status 3 it decides whether the Meter button
     * shows.
     */
    boolean cashTripShowMeter=false;

    /**
     * The poll Timer of the current view, made in onViewCreated. A java.util.Timer cannot take new
     * tasks once cancelled, so each new view gets a Timer of its own.
     */
    Timer tripTimer;

    /**
     * Made in onViewCreated and shut down in onDestroyView, so each view has its own engine.
     */
    TextToSpeech tts;
    SpeechRecognizer stt;


    /**
     * The framework recreates fragments through a public no-argument constructor, so arguments
     * have to travel in the Bundle set by newInstance.
     */
    public TripDisplay() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TripDisplay.
     */
    public static TripDisplay newInstance(String param1, String param2) {
        // Storing the values in the arguments Bundle lets them survive a fragment being recreated,
        // unlike constructor parameters.
        TripDisplay fragment = new TripDisplay();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor, and then both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflating with attachToRoot false lets the FragmentManager add the returned view to the
     * container. rootView keeps the view for every later lookup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tripdisplay, container, false);
        return rootView;
    }

    /**
     * Once the view is gone the timer stops polling, and the speech engine made with the view is
     * shut down.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if (tripTimer!=null){
            // Cancel stops future ticks only. A GetTripTask that has already started can still
            // finish, which is why both tasks check isAdded before touching views.
            tripTimer.cancel();
        }
        if (tts!=null){
            tts.shutdown();
        }
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onInit is called asynchronously after construction. Pitch, rate and US English are
        // applied only when initialisation did not report ERROR, and 1.1 is slightly above the
        // normal 1.0.
        tts = new TextToSpeech(view.getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if(i != TextToSpeech.ERROR) {
                    tts.setPitch(1.1f);
                    tts.setSpeechRate(1.1f);
                    tts.setLanguage(Locale.US);
                }
            }});

        // The first load runs at once. The timer's first statusButton follows 30 seconds later.
        dataInitialize();

        Button mapButton = (Button) rootView.findViewById(R.id.Button_TripDisplay_Map);
        Button statusButton = (Button) rootView.findViewById(R.id.Button_TripDisplay_Status);
        Button clearWarnings = (Button) rootView.findViewById(R.id.Button_TripDisplay_ClearWarnings);
        // Hidden until a refresh finds a changed field.
        clearWarnings.setVisibility(View.INVISIBLE);
        Button more = (Button) rootView.findViewById(R.id.Button_TripDisplay_More);
        Button signatureButton = (Button) rootView.findViewById(R.id.Button_TripDisplay_Signature);
        // Shown by a refresh only when a signature is required and not yet captured.
        signatureButton.setVisibility(View.INVISIBLE);

        // Declared final so the Clear Warnings listener can capture these views.
        final TextView instructions = (TextView) rootView.findViewById(R.id.editText_tripDisplayTripInstructions);
        final TextView pickupAddress = (TextView) rootView.findViewById(R.id.editText_tripDisplayPickupAddress);
        final TextView destAddress = (TextView) rootView.findViewById(R.id.editText_TripDisplayDropAddress);


        //Meter Button, hidden until the trip data says the meter may be shown
        Button meter = (Button) rootView.findViewById(R.id.Button_TripDisplay_Meter);
        // Each refresh sets the visibility from CashTripShowMeter and the screen status.
        meter.setVisibility(View.INVISIBLE);
        meter.setBackgroundResource(R.color.TripMeterBackGround);

        // The try covers only registering the listener. An exception thrown later inside onClick
        // happens at click time, outside this block.
        try {
            // Map Button click.  Passes the pickup or destination address for navigation
            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TripDisplayFragment", "Map button selected Current Status: " +currentStatusSet  + " navPk: " + navPickupAddress  +"  Nav Dest: " + navDestAddress);
                    // Statuses 2 and 3 (heading to the pickup) navigate to the pickup address.
                    // Statuses 4 and 5 (at the pickup or loaded) navigate to the destination. Any
                    // other status opens nothing. The intent is pinned to the Google Maps package.
                    if (currentStatusSet==2 | currentStatusSet==3){
                        // navPickupAddress was already encoded in onPostExecute, so it is appended
                        // as is.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + navPickupAddress );

                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);

                    }

                    if (currentStatusSet==4 | currentStatusSet==5){
                        // Uses the destination address for statuses 4 and 5, encoded the same way
                        // as the pickup address.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + navDestAddress);

                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                    }
                }
            });
        } catch (Exception e){
            Log.d("TripDisplayFragment", "Catch-Error, appmenu- " + e.getMessage());

            FunctionClass.SendErrorMessage("TripDisplay", "Map Button Click", e.getMessage(), Log.getStackTraceString(e), 0);

            MessageBoxOK("Error - Could not access the Map button", "",0);
        }

        try {
            // Click on the signature button
            signatureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Passenger Signature Button Pressed
                    Log.d("TripDisplayFragment", "Require Sig button selected Current Status: " + currentStatusSet + " navPk: " + navPickupAddress + "  Nav Dest: " + navDestAddress);

                    // The signature screen gets clientName, which holds the TransportName from the
                    // latest refresh.
                    Trip_Signature signFragment = new Trip_Signature();
                    Bundle bundle = new Bundle();
                    bundle.putString("ClientName", clientName);
                    signFragment.setArguments(bundle);

                    // Replacing the main holder's content destroys this fragment's view, and
                    // onDestroyView then stops the refresh timer. No back-stack entry is added.
                    FragmentTransaction ftLocal = getFragmentManager().beginTransaction();
                    ftLocal.replace(R.id.FrameLayout_Main_FragmentHolder, signFragment);
                    ftLocal.commit();
                }
            });
        } catch (Exception e){
            Log.d("TripDisplayFragment", "Catch-Error, appmenu- " + e.getMessage());

            FunctionClass.SendErrorMessage("TripDisplay", "Map Button Click", e.getMessage(), Log.getStackTraceString(e), 0);

            MessageBoxOK("Error - Could not access the Map button", "",0);
        }



        try {
            // Status Button click.  Shows status change and allows calling for trip status update
            statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TripDisplayFragment", "Status button selected");
                    // Exactly one branch can match because currentStatusSet holds a single value.
                    // Statuses 9 and 2 to 5 ask for confirmation, and 6 closes the trip.
                    if (currentStatusSet == 9){
                        MessageBoxStatusChangeYesNo("Status Update", "Ok To Place This Trip As Accepted", 0);
                    }
                    if (currentStatusSet == 2){
                        MessageBoxStatusChangeYesNo("Status Update", "Ok To Place This Trip EnRoute", 0);
                    }
                    if (currentStatusSet == 3){
                        MessageBoxStatusChangeYesNo("Status Update", "Ok To Place This Trip At Pickup", 0);
                    }
                    if (currentStatusSet == 4){
                        MessageBoxStatusChangeYesNo("Status Update", "Ok To Place This Trip Loaded", 0);
                    }
                    if (currentStatusSet == 5){
                        MessageBoxStatusChangeYesNo("Status Update", "Ok To Place This Trip At Destination", 0);
                    }
                    if (currentStatusSet == 6){
                        Log.d("TripDisplayFragment", "Status button selected Close Screen");
                        // For example, signatureRequired 1 with signatureCaptured 0 blocks the
                        // close. With signatureRequired 0, the trip closes whatever has been
                        // captured.
                        boolean isSignatureWarning = signatureRequired==1 & signatureCaptured!=1;
                        if (isSignatureWarning)  {
                            MessageBoxOK("Complete Trip ", "Cannot Close Trip, A Signature Is Required",0);
                        } else {
                            ((MainActivity) getActivity()).codTrip=codTrip;
                            ((MainActivity) getActivity()).returnTrip=returnTrip;
                            ((MainActivity) getActivity()).closeScreenType=whatCloseScreen;
                            ((MainActivity) getActivity()).tripTotal=tripTotal;
                            // The trip values were copied into MainActivity fields just before
                            // this, so the close screen can read them once this fragment is
                            // removed.
                            Log.d("TripDisplayFragment", "Status button selected Close Screen " + whatCloseScreen);

                            Log.d("TripDisplayFragment", "Display Close Screen: 0");
                            getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                            ((MainActivity) getActivity()).DisplayTripCloseScreenFragment(whatCloseScreen);
                            getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                            Log.d("TripDisplayFragment", "Status button selected Close Screen " + whatCloseScreen);
                        }
                    }
                }
            });
        } catch (Exception e){
            Log.d("TripDisplayFragment", "Catch-Error, appmenu- " + e.getMessage());
            FunctionClass.SendErrorMessage("TripDisplay", "Status Change Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Error - Could not access the accept button","",0);
        }

        try {
            // Clear warnings from the trip.  Changes will remain but aren't marked changed and the warning is cleared.
            clearWarnings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TripDisplayFragment", "Clear warnings selected");
                    // Only the colours and flags are reset. The last* strings keep the new text,
                    // so the next refresh compares against it and the accepted change raises no
                    // further warning.
                    pickupAddress.setBackgroundColor(getResources().getColor(R.color.TextBoxNormalBackColor));
                    pickupAddress.setTextColor(getResources().getColor(R.color.TextBoxForeColorBlack));
                    lastPickupAddressFlag = 0;
                    destAddress.setBackgroundColor(getResources().getColor(R.color.TextBoxNormalBackColor));
                    destAddress.setTextColor(getResources().getColor(R.color.TextBoxForeColorBlack));
                    lastDestinationFlag = 0;
                    instructions.setBackgroundColor(getResources().getColor(R.color.TextBoxNormalBackColor));
                    instructions.setTextColor(getResources().getColor(R.color.TextBoxForeColorBlack));
                    lastInstructionFlag = 0;
                    clearWarnings.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e){
            Log.d("TripDisplayFragment", "Catch-Error, appmenu- " + e.getMessage());
            FunctionClass.SendErrorMessage("TripDisplay", "Status Change Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Error - Could not access the accept button","",0);
        }

        try {
            // More button click.  Displays the trip detail more fragment
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TripDisplayFragment", "More");
                    // The fragment is removed before MainActivity shows the detail screen, and its
                    // view destruction stops the timer.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                    ((MainActivity) getActivity()).DisplayTripDetailMore();
                }
            });
        } catch (Exception e){
            Log.d("TripDisplayFragment", "Catch-Error, appmenu- " + e.getMessage());

            FunctionClass.SendErrorMessage("TripDisplay", "Status Change Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Error - Could not access the accept button","",0);
        }


        try{
            meter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TripDisplayFragment", "Meter button selected Current Status: " + currentStatusSet +" navPk: " + navPickupAddress  +"  Nav Dest: " + navDestAddress);
                    // A positive CurrentMeterTripID means a meter trip is already running, so no
                    // second one is started.
                    if (GlobalVars.CurrentMeterTripID > 0)
                    {   MessageBoxOK("Start Meter", "Meter already running", 0);
                    } else {
                        // Passes exitMode 1, which on Yes opens the meter screen.
                        MessageBoxStartMeterYesNo("Start Meter", "Ok To Start Meter For This Trip", 1);
                    }
                }
            });

        } catch (Exception e){
            Log.d("TripDisplayFragment", "Catch-Error, appmenu- " + e.getMessage());

            FunctionClass.SendErrorMessage("TripDisplay", "Meter Button Click", e.getMessage(), Log.getStackTraceString(e), 0);

            MessageBoxOK("Error - Could not access the Meter button", "",0);
        }

        // Schedule a timer update to reload the trip data
        tripTimer = new Timer();
        // The first tick comes 30 seconds after scheduling, then one every 30 seconds. A new
        // GetTripTask is made on each tick because an AsyncTask instance can be executed only
        // once.
        tripTimer.schedule(new TimerTask(){
            public void run(){   // Called on the timer thread every 30 seconds
                new GetTripTask().execute();
            }
        },30000,30000);


    }

    /**
     * Called by onViewCreated for the first load and by ChangeTripStatusTask after each status
     * post.
     */
    private void dataInitialize()
    {
        new GetTripTask().execute();
    }

    /**
     * A single-button notice built on the current view's context. exitMode is not read, and the
     * return value is always 0.
     */
    private int MessageBoxOK(String title, String messageText, int exitMode)
    {
        // build alert dialog
        View view = getView();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());

        // set dialog message
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(messageText);

        // The listener is empty, and the dialog closes itself when Ok is pressed.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        // create alert dialog
        AlertDialog alertDialog = dialogBuilder.create();
        // show it
        alertDialog.show();

        return  0;
    }

    /**
     * Asks the driver to confirm a status step. The message comes from the Status button, and the
     * trip's currentStatusSet decides what Yes does.
     */
    private int MessageBoxStatusChangeYesNo(String title, String message, int exitMode)
    {
        // build alert dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(rootView.getContext());

        // set dialog message
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);

        dialogBuilder
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("TripDisplayFragment", "Message No");
                    }
                });
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Log.d("TripDisplayFragment", "Yes/No  Message Yes");
                // For example, currentStatusSet 4 is below 6, so the task posts "Loaded". A value
                // of 9 reaches the inner branch and posts "Accepted". Any other value of 6 or more
                // posts nothing.
                if (currentStatusSet < 6)
                {
                    new ChangeTripStatusTask().execute();
                }
                else {
                    if (currentStatusSet==9) {
                        new ChangeTripStatusTask().execute();
                    }
                }
            }
        });

        // create alert dialog
        AlertDialog alertDialog = dialogBuilder.create();
        // show it
        alertDialog.show();

        return  0;
    }

    /**
     * exitMode 1 and exitMode 2 both set the same GlobalVars flags and open the meter screen with
     * 9. Any other exitMode does nothing on Yes.
     */
    private int MessageBoxStartMeterYesNo(String title, String messageText, int exitMode)
    {
        // build alert dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(rootView.getContext());

        // set dialog message
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(messageText);

        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Log.d("MenuFragment", "ClockInOut Message No");
            }
        });
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Log.d("MenuFragment", "Start Meter Yes/No  Message Yes");
                // exitMode is captured by the anonymous listener, which Java allows because the
                // parameter is never reassigned.
                if (exitMode ==1)
                {
                    GlobalVars.tv2SvsRunning=1;
                    GlobalVars.whatMeter=9;
                    ((MainActivity) getActivity()).DisplayMeterFragment(9);
                }
                if (exitMode ==2) {
                    GlobalVars.tv2SvsRunning=1;
                    GlobalVars.whatMeter=9;
                    ((MainActivity) getActivity()).DisplayMeterFragment(9);
                     }
            }
        });


        // create alert dialog
        AlertDialog alertDialog = dialogBuilder.create();

        // show it
        alertDialog.show();
        return 0;

    }


    /**
     * Fetches the current trip on a background thread, then fills the screen and updates the trip
     * state on the main thread.
     */
    private class GetTripTask extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... tripData) {
            Log.d("TripDisplayFragment", "GetText Task");
            // Uses the global CurrentTripID. Any failure from the communication call has to come
            // back as text, which onPostExecute checks before parsing.
            return CommunicationClass.GetDriverTrip(GlobalVars.CurrentTripID);
        }


        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            Log.d("TripDisplayFragment", "GetTripList Task");

            // Views are looked up on each run because the task holds no view references of its
            // own.
            TextView pickupAddress = (TextView) rootView.findViewById(R.id.editText_tripDisplayPickupAddress);
            TextView destAddress = (TextView) rootView.findViewById(R.id.editText_TripDisplayDropAddress);
            TextView instructions = (TextView) rootView.findViewById(R.id.editText_tripDisplayTripInstructions);
            TextView appTime = (TextView) rootView.findViewById(R.id.editText_TripDisplayApptTime);
            TextView pickupTime = (TextView) rootView.findViewById(R.id.editText_TripDisplayPickupTime);
            TextView transportName = (TextView) rootView.findViewById(R.id.editText_TripDisplayTransportName);
            TextView tripRate = (TextView) rootView.findViewById(R.id.editText_TripDisplayTripRate);
            TextView transportType = (TextView) rootView.findViewById(R.id.editText_TripDisplayTransportType);
            TextView status = (TextView) rootView.findViewById(R.id.editText_TripDisplayTripStatus);
            TextView waitRequired = (TextView) rootView.findViewById(R.id.editText_TripDisplayWaitRequired);
            TextView miles = (TextView) rootView.findViewById(R.id.editText_TripDisplayTripMiles);
            TextView escort = (TextView) rootView.findViewById(R.id.editText_TripDisplayTripEscort);
            TextView tripFee = (TextView) rootView.findViewById(R.id.editText_TripDisplayTripDriverFee);

            final TextView o2Pickup = (TextView) rootView.findViewById(R.id.editText_TripDisplayO2Pickup);

            Button signatureButton = (Button) rootView.findViewById(R.id.Button_TripDisplay_Signature);

            Button clearWarnings = (Button) rootView.findViewById(R.id.Button_TripDisplay_ClearWarnings);

            Button meterButton = (Button) rootView.findViewById(R.id.Button_TripDisplay_Meter);


            try{
                // A result of 3 characters or fewer, or one starting with "Error", counts as a
                // failed read. Both cases set firstDataLoad and return, so nothing below changes
                // the trip state.
                if (result.length() > 3) {
                    if (result.startsWith("Error")){
                        Log.d("TripDisplayFragment", "DisplayTripData- Task Returned An Error: " + result);
                        if (firstDataLoad ==0) {
                            MessageBoxOK("Trip Display Error","Could not read Driver Trips- " + result, 0 );
                        } else {
                            status.setText("-- Net Error --");
                        }
                        firstDataLoad=1;
                        return;
                    }
                } else {
                    if (firstDataLoad ==0) {
                        MessageBoxOK("Trip Data Display", "Could Not Read Trip Data, Reason: " + result, 0);
                    } else {
                        status.setText("-- Net Error 4 --");
                    }
                    firstDataLoad=1;
                    return;
                }

                try{
                    // Try to read the data into the JSONObject
                    Log.d("TripDisplayFragment", "DisplayTripData- Result String: " + result);

                    // jObj is static and shared with ChangeTripStatusTask. Each parse overwrites
                    // it, and only the local reads that follow use it.
                    jObj = new JSONObject(result);
                    // The expected shape is a boolean status, a message string, and a TripList
                    // array. A missing key throws JSONException, which the catch below handles.
                    boolean success = jObj.getBoolean("status");
                    String errorString = jObj.getString("message");
                    if (success){
                        JSONArray jTripArray = jObj.getJSONArray("TripList");
                        int arrayCount = jTripArray.length();
                        Log.d("TripDisplayFragment", "DisplayTripData- ArrayCount: " + arrayCount);
                        if (arrayCount > 0) {
                            // Only the first element of TripList is shown. Any other elements are
                            // ignored.
                            final int dataIndex = 0;

                            // Get the details from the main list
                            JSONObject jsonTripChildNode = jTripArray.getJSONObject(dataIndex);

                            appTime.setText(jsonTripChildNode.getString("AppointmentTime"));
                            pickupTime.setText(jsonTripChildNode.getString("PickupTime"));
                            transportName.setText(jsonTripChildNode.getString("TransportName"));
                            tripRate.setText(jsonTripChildNode.getString("TripRate"));
                            transportType.setText(jsonTripChildNode.getString("TransportType"));
                            // Builds the pickup block as CRLF-separated lines: name, address,
                            // "city, zip", lot, and phone. This exact text is what the change
                            // check compares.
                            pickupAddress.setText(jsonTripChildNode.getString("PickupName") + "\r\n"  +
                                    jsonTripChildNode.getString("PickupAddress2") + "\r\n" +
                                    jsonTripChildNode.getString("PickupCity") + ", " +
                                    jsonTripChildNode.getString("PickupZipCode") + "\r\n" +
                                    jsonTripChildNode.getString("PickupLot") + "\r\n" +
                                    jsonTripChildNode.getString("PickupPhone"));
                            destAddress.setText(jsonTripChildNode.getString("DestName") + "\r\n"  +
                                    jsonTripChildNode.getString("DestAddress2") + "\r\n" +
                                    jsonTripChildNode.getString("DestCity") + ", " +
                                    jsonTripChildNode.getString("DestZipCode") + "\r\n" +
                                    jsonTripChildNode.getString("DestLot") + "\r\n" +
                                    jsonTripChildNode.getString("DestPhone"));
                            instructions.setText(jsonTripChildNode.getString("TripInstructions"));
                            // String.valueOf keeps the double's own form, so 12 miles shows as
                            // "12.0".
                            String milesString = String.valueOf(jsonTripChildNode.getDouble("EstimatedMiles"));
                            // "%.2f" rounds to two places, so 7.5 becomes "7.50". It uses the
                            // default locale, which decides the decimal mark.
                            String driverFeeString = String.format("%.2f", jsonTripChildNode.getDouble("DriverFee"));
                            Log.d("TripDisplayFragment", "GetTripList Task- Driver Fee: " + driverFeeString + "  " + jsonTripChildNode.getDouble("DriverFee"));

                            miles.setText(milesString);
                            tripFee.setText(driverFeeString);
                            int escortFlag = jsonTripChildNode.getInt("Escort");
                            // A positive Escort value shows the AdditionalRiders count, for
                            // example "Escorts: 2". Otherwise it shows "No Escorts".
                            if (escortFlag >0) {
                                escort.setText("Escorts: " + String.valueOf(jsonTripChildNode.getInt("AdditionalRiders")));

                            } else {
                                escort.setText("No Escorts");
                            }
                            int waitCode = jsonTripChildNode.getInt("RequiredWaitFlag");
                            // A positive RequiredWaitFlag shows the wait notice in red. Otherwise
                            // the text is blanked.
                            if (waitCode>0)
                            {
                                waitRequired.setTextColor(getResources().getColor(R.color.TextViewForeColorRed));
                                waitRequired.setText("Dvr. Wait Required");
                            } else {
                                waitRequired.setText("");
                            }

                            // The label is written only when O2Pickup equals 1.
                            if (jsonTripChildNode.getInt("O2Pickup")==1) {

                                o2Pickup.setText("O2 Pickup");
                            }

                            status.setText(jsonTripChildNode.getString("Status"));

                            // Each watched view now holds the new text and is compared with the
                            // text stored after the previous refresh. The comparison has to come
                            // before those stored values are overwritten below.
                            try {
                                // Set when any of the watched fields changed during this refresh
                                int warningRaised = 0;
                                // The length is 0 only before the first successful refresh, so the
                                // first display never raises a warning.
                                int keyLength = lastDestinationAddress.length();
                                if (keyLength != 0) {
                                    if (!lastDestinationAddress.equals(destAddress.getText().toString())) {
                                        Log.d("TripDisplayFragment", "DisplayTripData- Dest Address Changed");
                                        destAddress.setBackgroundColor(getResources().getColor(R.color.TripInstructionsBackColorRed));
                                        destAddress.setTextColor(getResources().getColor(R.color.TextBoxForeColorWhite));
                                        // QUEUE_FLUSH drops anything still queued. When several
                                        // fields change in one refresh, each later field's notice
                                        // cuts off the earlier ones, so only the last changed
                                        // field's announcement is certain to be heard.
                                        tts.speak("Attention     You Have A Trip Change Notice", TextToSpeech.QUEUE_FLUSH, null, null);
                                        // QUEUE_ADD lets the notice phrase play before the detail
                                        // phrase, without holding the main thread.
                                        tts.speak("Trip Destination Address Data Has Changed.", TextToSpeech.QUEUE_ADD, null, null);
                                        lastDestinationFlag = 1;
                                        warningRaised = 1;
                                    } else {
                                        // An unchanged field gets the normal background only if it
                                        // has no open warning. A flagged field stays red across
                                        // refreshes until Clear Warnings.
                                        if (lastDestinationFlag==0) {
                                            destAddress.setBackgroundColor(getResources().getColor(R.color.TripInstructionsNormalBackColor));
                                        }
                                    }

                                }

                                keyLength = lastPickupAddress.length();
                                if (keyLength != 0) {
                                    // Same check as the destination address, applied to the pickup
                                    // text block.
                                    if (!lastPickupAddress.equals(pickupAddress.getText().toString())) {
                                        Log.d("TripDisplayFragment", "DisplayTripData- Instructions Changed");
                                        pickupAddress.setBackgroundColor(getResources().getColor(R.color.TripInstructionsBackColorRed));
                                        pickupAddress.setTextColor(getResources().getColor(R.color.TextBoxForeColorWhite));
                                        tts.speak("Attention     You Have A Trip Change Notice", TextToSpeech.QUEUE_FLUSH, null, null);
                                        tts.speak("Trip Pickup Address Data Has Changed.", TextToSpeech.QUEUE_ADD, null, null);
                                        lastPickupAddressFlag = 1;
                                        warningRaised = 1;

                                    } else {
                                        if (lastPickupAddressFlag== 0) {
                                            pickupAddress.setBackgroundColor(getResources().getColor(R.color.TripInstructionsNormalBackColor));
                                        }
                                    }

                                }

                                keyLength = lastInstructions.length();
                                // Same check applied to the trip instructions.
                                if (keyLength != 0) {
                                    Log.d("TripDisplayFragment", "DisplayTripData- Instructions, Frag is: " + myFrag);
                                    if (!lastInstructions.equals(instructions.getText().toString())) {
                                        Log.d("TripDisplayFragment", "DisplayTripData- Instructions Changed");
                                        instructions.setBackgroundColor(getResources().getColor(R.color.TripInstructionsBackColorRed));
                                        instructions.setTextColor(getResources().getColor(R.color.TextBoxForeColorWhite));
                                        Log.d("TripDisplayFragment", "DisplayTripData- Instructions Changed 2");
                                        tts.speak("Attention     You Have A Trip Change Notice", TextToSpeech.QUEUE_FLUSH, null, null);
                                        tts.speak("Trip Instructions Has Changed.", TextToSpeech.QUEUE_ADD, null, null);
                                        lastInstructionFlag = 1;
                                        warningRaised = 1;
                                    } else {
                                        if (lastInstructionFlag== 0) {
                                            instructions.setBackgroundColor(getResources().getColor(R.color.TripInstructionsNormalBackColor));
                                        }
                                    }

                                }

                                // The button is shown when any field changed in this refresh.
                                // Refreshes never hide it, and only its own click does.
                                if (warningRaised == 1){
                                    clearWarnings.setVisibility(View.VISIBLE);
                                }


                            }catch (Exception e){
                                Log.d("TripDisplayFragment", "DisplayTripData- Instructions Changed Error: " + e.getMessage());
                            }
                            // Stores what is displayed now, so the next refresh compares against
                            // this refresh.
                            lastDestinationAddress = destAddress.getText().toString();
                            lastPickupAddress = pickupAddress.getText().toString();
                            lastInstructions = instructions.getText().toString();
                            // The navigation address is street, city, state and zip joined by
                            // commas and encoded for the URI, the commas kept. For example, "12 Main
                            // St,Springfield,IL,62701" becomes
                            // "12%20Main%20St,Springfield,IL,62701", and "#" or "&" are escaped too.
                            navPickupAddress = (jsonTripChildNode.getString("PickupAddress2") + "," +
                                    jsonTripChildNode.getString("PickupCity") + "," +
                                    jsonTripChildNode.getString("PickupState") +"," +
                                    jsonTripChildNode.getString("PickupZipCode"));
                            // Encoding with "," allowed leaves the separators readable for the
                            // navigation query.
                            navPickupAddress = Uri.encode(navPickupAddress, ",");
                            navDestAddress = (jsonTripChildNode.getString("DestAddress2") + "," +
                                    jsonTripChildNode.getString("DestCity") + "," +
                                    jsonTripChildNode.getString("DestState") + "," +
                                    jsonTripChildNode.getString("DestZipCode"));
                            navDestAddress = Uri.encode(navDestAddress, ",");
                            // Close screen, signature, return trip and total values are read on
                            // every refresh, so the Status and Signature buttons act on current
                            // server data.
                            whatCloseScreen=jsonTripChildNode.getInt("ZCloseScreen");
                            signatureRequired=jsonTripChildNode.getInt("RequireSignature");
                            signatureCaptured=jsonTripChildNode.getInt("SignatureCaptured");
                            returnTrip=jsonTripChildNode.getInt("IsReturnTrip");
                            tripTotal=jsonTripChildNode.getDouble("TripTotal");
                            clientName=jsonTripChildNode.getString("TransportName");

                            // The server's screen status drives both the Meter button and the
                            // Status button label below.
                            int mobileTripStatusScreen=jsonTripChildNode.getInt("MobileTripScreenStatus");


                            cashTripShowMeter = jsonTripChildNode.getBoolean("CashTripShowMeter");

                            // For example, CashTripShowMeter true with screen status 3, where the
                            // button reads "Loaded", shows the meter. Either condition failing
                            // hides it.
                            boolean meterButtonVisibility =cashTripShowMeter & mobileTripStatusScreen==3;
                            if (meterButtonVisibility){
                                meterButton.setVisibility(View.VISIBLE);
                            }else {
                                meterButton.setVisibility(View.INVISIBLE);
                            }

                            // Shown only for RequireSignature 1 with SignatureCaptured 0. Any
                            // other pair hides the button.
                            if (signatureRequired==1 & signatureCaptured==0){
                                signatureButton.setVisibility(View.VISIBLE);
                            }else {
                                signatureButton.setVisibility(View.INVISIBLE);
                            }

                            // Removing the key listener stops typed input into these two views.
                            instructions.setKeyListener(null);
                            destAddress.setKeyListener(null);
                            Button statusButton = (Button) rootView.findViewById(R.id.Button_TripDisplay_Status);
                            // This runs on every refresh, so while a clock-in is required and
                            // missing the dialog comes back every 30 seconds. currentStatusSet is
                            // left unchanged, so on the first load it stays 0 and the Status
                            // button does nothing.
                            if (GlobalVars.globalDriverVars.MobileRequireTimeClock==1 & GlobalVars.globalDriverVars.DriverClockedIn==0)
                            {
                                MessageBoxOK("Clock-In Time Missing","You must Clock-In Before Processing any Trips",0);
                                statusButton.setText("Not Clocked-In");

                            } else {

                                // Screen status 9, 1, 2, 3, 4 and 5 set currentStatusSet to 9, 2,
                                // 3, 4, 5 and 6. The label names the step a tap requests. Any
                                // other screen status leaves the previous label and value in
                                // place.
                                if (mobileTripStatusScreen==9) {
                                    statusButton.setText("Accept");
                                    statusButton.setTag("9");
                                    currentStatusSet = 9;
                                }
                                if (mobileTripStatusScreen==1) {
                                    statusButton.setText("Enroute");
                                    statusButton.setTag("2");
                                    currentStatusSet=2;
                                }
                                if (mobileTripStatusScreen==2) {
                                    statusButton.setText("At Pickup");
                                    statusButton.setTag("3");
                                    currentStatusSet=3;
                                }
                                if (mobileTripStatusScreen==3) {
                                    statusButton.setText("Loaded");
                                    statusButton.setTag("4");
                                    currentStatusSet=4;
                                }
                                if (mobileTripStatusScreen==4) {
                                    statusButton.setText("At Destination");
                                    statusButton.setTag("5");
                                    currentStatusSet=5;
                                }
                                if (mobileTripStatusScreen==5) {
                                    statusButton.setText("Completed");
                                    statusButton.setTag("6");
                                    currentStatusSet = 6;
                                }

                            }


                        } else {
                            //Error couldn't load the tripList
                            Log.d("TripDisplayFragment", "DisplayTripData- Error String: " + errorString);
                            // A successful reply with an empty TripList shows this dialog even
                            // after the first load.
                            MessageBoxOK("Trip Data Display","Could not read trip data, Reason: " + errorString,0);
                        }
                    } else {
                        //Error couldn't load the tripList
                        Log.d("TripDisplayFragment", "DisplayTripData- Error String: " + errorString);
                        // status false means the server refused the read, and its message gives
                        // the reason.
                        if (firstDataLoad ==0) {
                            MessageBoxOK("Trip Data Display","Could not read trip data, Reason: " + errorString,0);
                        } else {
                            status.setText("-- Net Error 2 --");
                        }
                    }
                }catch(Exception e){
                    // Reached on a JSON or field-type failure, and then any state after the
                    // failing line keeps its old value.
                    if (firstDataLoad ==0) {
                        MessageBoxOK("Trip Data Display","Could Not Load Trip List " + e.getMessage(),0);
                    } else {
                        status.setText("-- Net Error 3 --");
                    }
                    FunctionClass.SendErrorMessage("TripDisplayFragment", "PostExc Read Trips Task a1", e.getMessage(), Log.getStackTraceString(e), 0);
                }



            } catch (Exception e){
                FunctionClass.SendErrorMessage("TripDisplayFragment", "PostExc Read Trips Task", e.getMessage(), Log.getStackTraceString(e), 0);
                if (firstDataLoad ==0) {
                    MessageBoxOK("Trip Data Display: ","Could Not Read Trip Data, Reason: " + e.getMessage().toString(),0);
                } else {
                    status.setText("-- Net Error 5 --");
                }
            }
            // Any handled result ends the first-load phase, so later errors only update the status
            // text.
            firstDataLoad=1;

        }

    }

    static JSONObject jObj = null;
    static JSONObject jTextObj = null;

    /**
     * Posts the status named by currentStatusSet, then reloads the trip so the screen shows the
     * server's new state.
     */
    private class ChangeTripStatusTask extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... tripData) {
            // Accepting also clears whichever pending, dispatched or auto-dispatched trip id
            // equals the current trip. Each id is checked separately, so more than one can be
            // cleared.
            if (currentStatusSet==9){
                currentStatusWord = "Accepted";
                if (GlobalVars.CurrentTripID == GlobalVars.CurrentAssignedTripID) {
                    GlobalVars.CurrentAssignedTripID = 0;
                }
                if (GlobalVars.CurrentTripID == GlobalVars.CurrentDispatchedTripID) {
                    GlobalVars.CurrentDispatchedTripID = 0;
                }
                if (GlobalVars.CurrentTripID == GlobalVars.CurrentAutoDispatchedTripID) {
                    GlobalVars.CurrentAutoDispatchedTripID = 0;
                }
                GlobalVars.PendingTripType = 0;
                ((MainActivity) getActivity()).RefreshPendingTripButton();
            }
            if (currentStatusSet==2){
                currentStatusWord = "EnRoute";
            }
            if (currentStatusSet==3){
                currentStatusWord = "AtPickup";
            }
            if (currentStatusSet==4){
                currentStatusWord = "Loaded";
            }
            if (currentStatusSet==5){
                currentStatusWord = "AtDestination";
            }
            // currentStatusSet is read here on the background thread, as it stood when the task
            // ran.
            Log.d("TripDisplayFragment", "ChangeTripStatus- Task " + currentStatusSet +"  " + currentStatusWord);

            // Sends the trip id with the status word, for example "AtPickup" when currentStatusSet
            // is 3.
            return CommunicationClass.PostDriverTripStatus(GlobalVars.CurrentTripID, currentStatusWord);
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            Log.d("TripDisplayFragment", "ChangeTripStatus- Task");

            // The reply holds status, message and StatusChangeCode. A successful reply shows its
            // message only when the code is below 1, so code 0 shows the message and code 1 stays
            // silent.
            boolean success = true;
            int codeType = 0;
            String returnMessage = "";
            try{
                // As in GetTripTask, a reply of 3 characters or fewer, or one starting with
                // "Error", is reported without parsing.
                if (result.length() > 3) {
                    if (result.startsWith("Error")){
                        Log.d("TripDisplayFragment", "ChangeTripStatus- Task Returned An Error: " + result);
                        MessageBoxOK("Trip Listing Error","Could not Update Trip Status: - " + result, 0 );
                    } else {
                        try
                        {
                            Log.d("TripDisplayFragment", "ChangeTripStatus- Result String: " + result);
                            jObj = new JSONObject(result);
                            success = jObj.getBoolean("status");
                            returnMessage = jObj.getString("message");
                            codeType = jObj.getInt("StatusChangeCode");
                            if (success) {
                                if (codeType < 1) {
                                    MessageBoxOK("Update Trip Status", returnMessage, 0);
                                }


                            } else {
                                MessageBoxOK("Update Trip Status",  "Could not update trip Status Reason: " + returnMessage, 0);
                            }

                        } catch (Exception e){
                            MessageBoxOK("Update Trip Status",  "Could Not Update Trip Status, Error: " + e.getMessage(), 0);
                            FunctionClass.SendErrorMessage("TripDisplayFragment", "PostExc Update Trip Status 1", e.getMessage(), Log.getStackTraceString(e), 0);
                        }
                        // Print the request results
                        Log.d("TripDisplayFragment", "Return String at the b: " + result);
                    }
                } else {
                    MessageBoxOK("Update Trip Status","Could not update trip Status: " + result, 0 );
                }
            } catch (Exception e){
                FunctionClass.SendErrorMessage("TripDisplayFragment", "PostExc Read Trips Task", e.getMessage(), Log.getStackTraceString(e), 0);
                MessageBoxOK("Update Trip Status","Tablet Error: Reason: " + e.getMessage(),0);
            }
            // Runs after success and failure alike. The next label and currentStatusSet come from
            // the reloaded trip, not from a local step, and MainActivity's status and
            // closeScreenType are refreshed too.
            dataInitialize();
            ((MainActivity) getActivity()).RefreshStatus();
            ((MainActivity) getActivity()).closeScreenType=whatCloseScreen;
            }

        }


}

/*
 * Shows this vehicle's place in three vehicle lists (staging, red zone and blue zone), fetched
 * through CommunicationClass, and reloads them every 20 seconds. onViewCreated wires the meter and
 * clear-reject buttons, starts one GetStagingTask at once through dataInitialize and schedules
 * more on refreshTimer. Each GetStagingTask parses a JSON reply, refills the three list fields,
 * sets fresh adapters and writes each caption with the list size and this vehicle's 1-based
 * position; it may instead open the zone request screen. SendClearReject posts a clear-reject
 * request and, on success, reloads through MessageBoxOK flag 7.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass. Use the {@link TIA_Staging#newInstance}
 * factory method to create an instance of this fragment.
 */
public class TIA_Staging extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments Bundle in onCreate; they stay null when the fragment was built
     * without arguments.
     */
    private String mParam1;
    private String mParam2;

    int whatStatusSelectedID = 0;
    String whatStatusSelected = "";

    /**
     * Holds this fragment for the dialog listeners in MessageBoxOK, where this names the listener
     * object, so they can remove the fragment from the fragment manager.
     */
    Fragment myFrag = this;

    /**
     * Backing lists for the three ListViews; each GetStagingTask reply clears and refills them,
     * then builds a fresh adapter over the same list object.
     */
    ArrayList<TIA_StagingListCS> stagingListCS = new ArrayList<TIA_StagingListCS>();
    ArrayList<TIA_RedBlueListCS> redZoneListCS = new ArrayList<TIA_RedBlueListCS>();
    ArrayList<TIA_RedBlueListCS> blueZoneListCS = new ArrayList<TIA_RedBlueListCS>();

    /**
     * Static, so every instance and both tasks share one slot; each onPostExecute overwrites jObj
     * with the reply it is parsing and reads it only within that call.
     */
    static JSONObject jObj, jTextObj;

    /**
     * Set in onCreateView; onViewCreated, GetStagingTask and two of the dialog helpers use it
     * rather than the view passed to onViewCreated.
     */
    View rootView;


    /**
     * The refresh Timer of the current view: onViewCreated makes it, onDestroyView cancels it, and
     * a cancelled Timer runs no further tasks.
     */
    Timer refreshTimer;

    int meterShowing = 0;

    public TIA_Staging() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TIA_Staging.
     */
    public static TIA_Staging newInstance(String param1, String param2) {
        // Arguments placed in the Bundle through setArguments are restored by the framework when
        // the fragment is recreated, which plain fields are not.
        TIA_Staging fragment = new TIA_Staging();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was made with the empty constructor instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tia_staging, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the 20-second staging refresh once the view is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

    }

    @Override
    public void onViewCreated(View v, Bundle b) {

        // Both buttons are looked up in rootView, so onCreateView must have run first, which the
        // fragment lifecycle guarantees before onViewCreated.
        final Button Meter2Button = (Button) rootView.findViewById(R.id.Button_tia_Meter2);
        final Button ClearRejectButton = (Button) rootView.findViewById(R.id.Button_tia_ClearReject);
        // The clear-reject button always carries the reject colour; GetStagingTask decides on each
        // reply whether it is visible.
        ClearRejectButton.setBackgroundResource(R.color.DriverRejectBackGround);

        // A missing button makes setOnClickListener throw a NullPointerException; the catch
        // reports it through FunctionClass.SendErrorMessage and shows a box with flag 0, whose Ok
        // only dismisses.
        try {
            Meter2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("MenuFragment", "TIA Meter button selected");
                    // A trip id above zero means a meter is already running, so a second one is
                    // refused with a box; otherwise MainActivity opens the airport meter setup
                    // screen.
                    if (GlobalVars.CurrentMeterTripID > 0) {
                        MessageBoxOK("Start Airport Meter", "Cannot Start Meter, Its Already Running", 0);
                    } else {
                        ((MainActivity) getActivity()).DisplayTIA_SpecialMeterSetup();
                    }

                }
            });
        } catch (Exception e) {
            Log.d("MenuFragment", "Catch-Error, appmenu- TIA Meter " + e.getMessage());
            FunctionClass.SendErrorMessage("MenuFragment", "Meter Button2 Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Error - Could not access the TIA Meter Button", "", 0);
        }

        try {
            ClearRejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("MenuFragment", "TIA Clear Reject button selected");
                    // The reply is handled in SendClearReject.onPostExecute. On success it shows
                    // a box whose Ok reloads the lists.
                    new SendClearReject().execute();
                }
            });
        } catch (Exception e) {
            Log.d("MenuFragment", "Catch-Error, appmenu- TIA Meter " + e.getMessage());
            FunctionClass.SendErrorMessage("MenuFragment", "Meter Button2 Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Error - Could not access the TIA Meter Button", "", 0);
        }

        // The first load happens at once; the timer's first run only comes 20 seconds later.
        dataInitialize();

        // onViewCreated runs again each time the view is rebuilt, so each view gets its own Timer,
        // and the one made here must be cancelled in onDestroyView before this reference is
        // replaced.
        refreshTimer = new Timer();
        // Delay and period are both 20 * 1000 ms, so runs fall 20, 40, 60 seconds and so on after
        // onViewCreated until cancel is called; run executes on the Timer's own thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // refresh the staging lists every 20 seconds
                new GetStagingTask().execute();

                CheckArea();
            }

        }, 20 * 1000, 20 * 1000);

    }

    /**
     * Starts one staging load; called at view creation and from MessageBoxOK flag 7 after a reject
     * is cleared.
     */
    private void dataInitialize() {
        new GetStagingTask().execute();
    }

    /**
     * Shows a one-button box where ExitMode picks what Ok does: 1 removes this fragment, 4 removes
     * it and closes the application, 99 removes it and shows the home screen, 7 reloads the lists,
     * and any other value, such as the 0 used by every error box, only dismisses. Always returns
     * 0.
     */
    private int MessageBoxOK(String DialogTitle, String Message, int SystemFunctionFlag) {

        final int ExitMode = SystemFunctionFlag;
        // Takes its context from getView(), the view from onCreateView, whereas the Yes/No helpers
        // use rootView.
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());

        builder.setTitle(DialogTitle);
        builder.setMessage(Message);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {

                // The flags are tested with separate ifs, but each value matches at most one of
                // them, so only one action runs.
                if (ExitMode == 1) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                }

                if (ExitMode == 4) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                    ((MainActivity) getActivity()).CloseApplication();

                }

                if (ExitMode == 99) {
                    // Display Home Screen
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                    ((MainActivity) getActivity()).DisplayHomeScreen();

                }

                if (ExitMode == 7) {
                    // Refresh Page
                    dataInitialize();
                }

            }
        });

        builder.show();

        return 0;
    }

    /**
     * Two-button box whose No and Yes only log under the StatusChange tag; it always returns 0.
     */
    private int MessageBoxYesNo(String DialogTitle, String Message, int SystemFunctionFlag) {

        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());

        builder.setTitle(DialogTitle);
        builder.setMessage(Message);

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                Log.d("StatusChange", "Message No");
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                Log.d("StatusChange", "Message Yes");

            }
        });


        builder.show();

        return 0;
    }

    /**
     * Only flag 2 gives Yes an effect: it sets GlobalVars.tv2SvsRunning to 1, sets whatMeter to 2
     * and asks MainActivity to show the meter fragment for meter 2. No, and Yes with any other
     * flag, only log.
     */
    private int MessageBoxStartMeterYesNo(String DialogTitle, String Message, int SystemFunctionFlag) {

        final int ExitMode = SystemFunctionFlag;

        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());

        builder.setTitle(DialogTitle);
        builder.setMessage(Message);

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                Log.d("MenuFragment", "ClockInOut Message No");

            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {
                Log.d("MenuFragment", "Start Meter Yes/No  Message Yes");

                if (ExitMode == 2) {
                    // Start the airport meter
                    GlobalVars.tv2SvsRunning = 1;
                    GlobalVars.whatMeter = 2;

                    ((MainActivity) getActivity()).DisplayMeterFragment(2);

                }

            }
        });


        builder.show();

        return 0;
    }

    private void CheckArea() {

    }

    /**
     * Posts the clear-reject request off the main thread with
     * CommunicationClass.PostTIA_ClearReject and reports the reply in dialogs; only the
     * clear-reject button starts it.
     */
    private class SendClearReject extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Send the clear reject request to the web site
            Log.d("TIA_ZoneRequest", "Send Zone Select Task- ");

            return CommunicationClass.PostTIA_ClearReject();

        }

        @Override
        protected void onPostExecute(String result) {
        // The screen may have been left while the request ran.
        if (!isAdded()) {
            return;
        }
        /* Parsing the fetched Json String */

            Log.d("TIA_ZoneRequest", "ZoneRequest- Top Of onPostExecute: ");

            try {
                // Replies of three characters or fewer are dropped without a message; a null reply
                // throws here and lands in the outer catch, which only reports it through
                // SendErrorMessage.
                if (result.length() > 3) {
                    // A reply starting with Error is shown in full with flag 0 and is not parsed
                    // as JSON.
                    if (result.startsWith("Error")) {
                        Log.d("TIA_ZoneRequest", "StagingList- Task Returned An Error: " + result);
                        MessageBoxOK("TIA Zone Clear Reject", "Could not Clear Reject- " + result,0);
                    } else {

                        String ReturnString = "";
                        Boolean BoolResult = false;

                        try {

                            Log.d("TIA_ZoneRequest", "GetText- Result String: " + result);

                            jObj = new JSONObject(result);
                            // status and message must both be present; a missing key or a non-JSON
                            // reply throws JSONException into the catch below.
                            BoolResult = jObj.getBoolean("status");
                            ReturnString = jObj.getString("message");
                            if (BoolResult) {
                                // Flag 7 makes Ok call dataInitialize, so the lists and the
                                // clear-reject button are reloaded from a fresh staging reply.
                                MessageBoxOK("Clear Reject", "Reject Cleared", 7);
                            }

                        } catch (Exception ex) {
                            MessageBoxOK("TIA Clear Reject", "Could Not Clear Reject " + ex.getMessage(), 0);
                        }

                        // BoolResult stays false when parsing fails before status is read, so a
                        // reply such as busy shows two boxes: first the exception text, then a TIA
                        // Clear box with an empty message.
                        if (!BoolResult) {
                            Log.d("TIA_ZoneRequest", "Error String: " + ReturnString);
                            MessageBoxOK("TIA Clear", ReturnString, 0);
                        } else {
                            Log.d("TIA_ZoneRequest", "Return String: " + ReturnString);
                        }

                        Log.d("TIA_ZoneRequest", "Return String at the b: " + result);
                    }
                }
            } catch (Exception e) {
                // Catches what escapes the inner try, such as a null result or a failure inside
                // the inner catch's MessageBoxOK call; it reports and shows nothing to the driver.
                FunctionClass.SendErrorMessage("TIA_ZoneRequestFragment", "PostExc ReadText Task", e.getMessage(), Log.getStackTraceString(e), 0);
            }

        }

    }


    /**
     * Fetches the three lists off the main thread with CommunicationClass.PostTIA_StagingList and
     * applies the reply in onPostExecute; started by dataInitialize and by every refresh timer
     * tick.
     */
    private class GetStagingTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Log.d("TIA_Staging", "GetText Task");
            return CommunicationClass.PostTIA_StagingList();
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            /* Parsing the fetched Json String */
            // The reply holds the Staging, Red Zone and Blue Zone lists

            ListView StagingList = (ListView) getActivity().findViewById(R.id.listView_fragment_tia_staging);
            // Activity.findViewById searches the whole activity view tree and returns the first
            // match, while the two buttons are looked up in this fragment's rootView.
            ListView RedZoneList = (ListView) getActivity().findViewById(R.id.listView_fragment_tia_red);
            ListView BlueZoneList = (ListView) getActivity().findViewById(R.id.listView_fragment_tia_blue);
            TextView captionStaging = (TextView)  getActivity().findViewById(R.id.textViewStagingCaption);
            TextView captionRedZone = (TextView)  getActivity().findViewById(R.id.textViewStagingRedCaption);
            TextView captionBlueZone = (TextView)  getActivity().findViewById(R.id.textViewStagingBlueCaption);
            final Button Meter2Button = (Button) rootView.findViewById(R.id.Button_tia_Meter2);
            final Button ClearRejectButton = (Button) rootView.findViewById(R.id.Button_tia_ClearReject);

            // Both buttons are hidden at the start of every reply and shown again only by the
            // checks below, so a reply that is short, starts with Error or fails to parse leaves
            // them hidden until a later good reply.
            Meter2Button.setVisibility(View.INVISIBLE);
            ClearRejectButton.setVisibility(View.INVISIBLE);

            Log.d("TIA_Staging", "GetStagingList- Top Of onPostExecute: " + StagingList);

            try {
                // Same length and Error checks as SendClearReject; an Error reply opens a box on
                // each refresh that returns one.
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {
                        Log.d("TIA_Staging", "StagingList- Task Returned An Error: " + result);
                        MessageBoxOK("TIA Staging List", "Could not get TIA Staging List- " + result,0);
                    } else {

                        String ReturnString = "";
                        Boolean BoolResult = false;
                        String TIA_StagingRowText = "";
                        int PositionInList = 0;
                        int RejectFlag = 0;

                        try {

                            Log.d("TIA_Staging", "GetText- Result String: " + result);

                            // All seven keys (status, message, the three arrays, MoveToZone and
                            // RejectFlag) are read before any list is touched, so a reply missing
                            // any of them throws before the lists change and shows the Could Not
                            // Finish box.
                            jObj = new JSONObject(result);
                            BoolResult = jObj.getBoolean("status");
                            ReturnString = jObj.getString("message");

                            // From Staging List
                            int ArrayCount;
                            JSONArray TIA_Array = jObj.getJSONArray("StagingList");
                            JSONObject Json_TIA;


                            // From RedZoneList
                            int RedZoneArrayCount;
                            JSONArray TIA_RedZoneArray = jObj.getJSONArray("RedZoneList");


                            // From Blue Zone List
                            int BlueZoneArrayCount;
                            JSONArray TIA_BlueZoneArray = jObj.getJSONArray("BlueZoneList");

                            int MoveToZone = jObj.getInt("MoveToZone");
                            // This top-level RejectFlag drives the clear-reject button; each
                            // staging row also carries its own RejectFlag, which the staging
                            // adapter uses to colour this vehicle's row.
                            int TIA_RejectFlag = jObj.getInt("RejectFlag");

                            // Checked before the TIA_Area test, so the button can appear even when
                            // the lists show placeholders.
                            if (TIA_RejectFlag == 1){
                                ClearRejectButton.setVisibility(View.VISIBLE);
                            }

                            // In this branch the parsed arrays and MoveToZone are ignored; a false
                            // status still brings up the message box after the try.
                            if (GlobalVars.TIA_Area == 0) {

                                // Not in a TIA area, show placeholders in all lists

                                // Update array with lists to show Staging List
                                stagingListCS.clear();
                                TIA_StagingListCS TIA_StagingList_CS = new TIA_StagingListCS();
                                TIA_StagingList_CS.VehicleData = "NotStaging";
                                TIA_StagingList_CS.VehicleID = 0;
                                stagingListCS.add(TIA_StagingList_CS);
                                TIA_StagingListAdapter arrayAdapter = new TIA_StagingListAdapter(getContext(), stagingListCS);
                                StagingList.setAdapter(arrayAdapter);

                                redZoneListCS.clear();
                                TIA_RedBlueListCS TIA_RedZoneList_CS = new TIA_RedBlueListCS();
                                TIA_RedZoneList_CS.VehicleData = "NotStaging";
                                TIA_RedZoneList_CS.VehicleID = 0;
                                redZoneListCS.add(TIA_RedZoneList_CS);
                                TIA_RedZoneListAdapter arrayAdapterRedZone = new TIA_RedZoneListAdapter(getContext(), redZoneListCS);
                                RedZoneList.setAdapter(arrayAdapterRedZone);

                                blueZoneListCS.clear();
                                TIA_RedBlueListCS TIA_BlueZoneList_CS = new TIA_RedBlueListCS();
                                TIA_BlueZoneList_CS.VehicleData = "NotStaging";
                                TIA_BlueZoneList_CS.VehicleID = 0;
                                blueZoneListCS.add(TIA_BlueZoneList_CS);
                                TIA_BlueZoneListAdapter arrayAdapterBlueZone = new TIA_BlueZoneListAdapter(getContext(), blueZoneListCS);
                                BlueZoneList.setAdapter(arrayAdapterBlueZone);


                                captionStaging.setText("NotStaging");
                                captionRedZone.setText("NotStaging");
                                captionBlueZone.setText("NotStaging");
                                Log.d("TIA_Staging", "TIA Area Is 0 Clear Lists: ");

                            } else {

                                // A non-zero MoveToZone with a good status opens the zone request screen
                                Log.d("TIA_Staging", "Get Staging Info- MoveToZone: " + MoveToZone);
                                // Taking this branch leaves all three lists and captions as they
                                // were; of the two buttons, only the clear-reject button can be
                                // shown again, by the RejectFlag check above.
                                if (BoolResult & (MoveToZone != 0)) {
                                    Log.d("TIA_Staging", "Get Staging Info- MoveToZone: " + MoveToZone);
                                    ((MainActivity) getActivity()).DisplayTIA_ZoneRequest(MoveToZone);

                                } else {

                                    // With status false nothing is rebuilt, the lists keep their
                                    // previous rows, and the message box after the try shows the
                                    // reply's message.
                                    if (BoolResult) {
                                        // Update array with list to show Staging List
                                        stagingListCS.clear();


                                        // Each row must have VehicleData and VehicleID; rows are
                                        // kept in reply order, and that order gives the positions
                                        // counted further down.
                                        ArrayCount = TIA_Array.length();
                                        Log.d("TIA_Staging", "Get Staging Text- ArrayCount: " + ArrayCount);

                                        int LoopCount = 0;
                                        while (LoopCount < ArrayCount) {

                                            Json_TIA = TIA_Array.getJSONObject(LoopCount);

                                            String VehicleDataText = Json_TIA.getString("VehicleData");
                                            int VehicleIDValue = Json_TIA.getInt("VehicleID");

                                            TIA_StagingListCS InListItem = new TIA_StagingListCS();
                                            InListItem.VehicleData = VehicleDataText;
                                            InListItem.VehicleID = VehicleIDValue;

                                            // RejectFlag is required on each staging row but not
                                            // on red or blue rows; a row without it throws and
                                            // stops the rebuild part-way, with the Could Not
                                            // Finish box.
                                            RejectFlag = Json_TIA.getInt("RejectFlag");

                                            InListItem.RejectFlag = RejectFlag;


                                            stagingListCS.add(InListItem);
                                            LoopCount++;
                                        }
                                        // get(0) needs at least one staging row: an empty
                                        // StagingList throws IndexOutOfBoundsException here, the
                                        // catch shows the Could Not Finish box, and no new
                                        // adapters are set for the three lists.
                                        Log.d("TIA_Staging", "GetText- InListItem1 " + stagingListCS.get(0).VehicleData);

                                        // Set The Array Adapter as the ListView's adapter.
                                        TIA_StagingListAdapter arrayAdapter = new TIA_StagingListAdapter(getContext(), stagingListCS);
                                        StagingList.setAdapter(arrayAdapter);


                                        // Update array with list to show Red Zone List
                                        redZoneListCS.clear();


                                        RedZoneArrayCount = TIA_RedZoneArray.length();
                                        Log.d("TIA_Staging", "Get Red Zone Text- ArrayCount: " + RedZoneArrayCount);

                                        LoopCount = 0;
                                        while (LoopCount < RedZoneArrayCount) {


                                            Json_TIA = TIA_RedZoneArray.getJSONObject(LoopCount);

                                            String VehicleDataText = Json_TIA.getString("VehicleData");
                                            int VehicleIDValue = Json_TIA.getInt("VehicleID");

                                            TIA_RedBlueListCS InRedZoneListItem = new TIA_RedBlueListCS();
                                            InRedZoneListItem.VehicleData = VehicleDataText;
                                            InRedZoneListItem.VehicleID = VehicleIDValue;


                                            redZoneListCS.add(InRedZoneListItem);
                                            LoopCount++;
                                        }
                                        // Same rule for the red zone: an empty RedZoneList throws
                                        // here, before the red adapter is set and the blue list is
                                        // rebuilt.
                                        Log.d("TIA_Staging", "GetText- RedZoneList " + redZoneListCS.get(0).VehicleData);

                                        // Set The Array Adapter as the ListView's adapter.
                                        TIA_RedZoneListAdapter arrayAdapterRedZone = new TIA_RedZoneListAdapter(getContext(), redZoneListCS);
                                        RedZoneList.setAdapter(arrayAdapterRedZone);



                                        // Update array with list to show Blue Zone List
                                        blueZoneListCS.clear();


                                        BlueZoneArrayCount = TIA_BlueZoneArray.length();
                                        Log.d("TIA_Staging", "Get Blue Zone Text- ArrayCount: " + BlueZoneArrayCount);

                                        LoopCount = 0;
                                        while (LoopCount < BlueZoneArrayCount) {


                                            Json_TIA = TIA_BlueZoneArray.getJSONObject(LoopCount);

                                            String VehicleDataText = Json_TIA.getString("VehicleData");
                                            int VehicleIDValue = Json_TIA.getInt("VehicleID");

                                            TIA_RedBlueListCS InBlueZoneListItem = new TIA_RedBlueListCS();
                                            InBlueZoneListItem.VehicleData = VehicleDataText;
                                            InBlueZoneListItem.VehicleID = VehicleIDValue;


                                            blueZoneListCS.add(InBlueZoneListItem);
                                            LoopCount++;
                                        }
                                        // Same rule for the blue zone: an empty BlueZoneList
                                        // throws here, so none of the captions below are written.
                                        Log.d("TIA_Staging", "GetText- BlueZoneList " + blueZoneListCS.get(0).VehicleData);
                                        // Set The Array Adapter as the ListView's adapter.
                                        TIA_BlueZoneListAdapter arrayAdapterBlueZone = new TIA_BlueZoneListAdapter(getContext(), blueZoneListCS);
                                        BlueZoneList.setAdapter(arrayAdapterBlueZone);


                                        // Display the position of this vehicle in each list in the
                                        // caption text- "Staging  (Number In The List) Pos: (position of this vehicle)"
                                        // Positions are counted from 1, 0 means not in the list
                                        PositionInList = 0;
                                        // A first row with VehicleID 0 or less counts as an empty
                                        // list and the caption reads (0). Example: five rows with
                                        // this vehicle at index 2 give PositionInList 3 and the
                                        // caption Staging  (5) Pos: 3; without it, Staging  (5).
                                        if (stagingListCS.get(0).VehicleID > 0) {
                                            int I = 0;
                                            while (I < stagingListCS.size()) {
                                                // If driver found in the list
                                                if (stagingListCS.get(I).VehicleID == GlobalVars.VehicleID) {
                                                    PositionInList = I + 1;
                                                    break;
                                                }
                                                I++;
                                            }

                                            TIA_StagingRowText = "Staging  (";
                                            if (PositionInList > 0) {
                                                TIA_StagingRowText += String.valueOf(stagingListCS.size()) + ") Pos: " + String.valueOf(PositionInList);
                                            }
                                            else {
                                                TIA_StagingRowText += String.valueOf(stagingListCS.size()) + ")";
                                            }
                                            captionStaging.setText(TIA_StagingRowText);
                                        } else {
                                            captionStaging.setText("Staging  (0) ");
                                        }

                                        if (redZoneListCS.get(0).VehicleID > 0) {
                                            int I = 0;
                                            while (I < redZoneListCS.size()) {
                                                if (redZoneListCS.get(I).VehicleID == GlobalVars.VehicleID) {
                                                    break;
                                                }
                                                I++;
                                            }
                                            if (I >= redZoneListCS.size()) {
                                                I = 0;
                                            } else {
                                                I++;
                                            }

                                            TIA_StagingRowText = "Red Zone  (" + String.valueOf(redZoneListCS.size()) + ")";
                                            if (I > 0) {
                                                TIA_StagingRowText += " Pos: " + String.valueOf(I);
                                            }
                                            captionRedZone.setText(TIA_StagingRowText);

                                            // A place in the red or blue zone shows the airport
                                            // meter button; a place in the staging list alone does
                                            // not.
                                            if (I > 0){
                                                Meter2Button.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            captionRedZone.setText("Red Zone  (0)");
                                        }

                                        // Same position rule as the red zone; either zone alone is
                                        // enough to make Meter2Button visible.
                                        if (blueZoneListCS.get(0).VehicleID > 0) {
                                            int I = 0;
                                            while (I < blueZoneListCS.size()) {
                                                if (blueZoneListCS.get(I).VehicleID == GlobalVars.VehicleID) {
                                                    break;
                                                }
                                                I++;
                                            }

                                            if (I >= blueZoneListCS.size()) {
                                                I = 0;
                                            } else {
                                                I++;
                                            }

                                            TIA_StagingRowText = "Blue Zone  (" + String.valueOf(blueZoneListCS.size()) + ")";
                                            if (I > 0) {
                                                TIA_StagingRowText += " Pos: " + String.valueOf(I);
                                            }
                                            captionBlueZone.setText(TIA_StagingRowText);

                                            if (I > 0){
                                                Meter2Button.setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            captionBlueZone.setText("Blue Zone  (0)");
                                        }

                                    }
                                }
                            }


                        } catch (Exception ex) {
                            // Reached on any JSON error or empty list above; work done before the
                            // failure stays, so some lists may already show the new rows.
                            MessageBoxOK("TIA Staging", "Could Not Finish Reading Staging Lists " + ex.getMessage(), 0);
                        }

                        // Runs whether or not parsing succeeded; with status false the reply's
                        // message is shown, and since the timer reloads every 20 seconds, a
                        // lasting false status brings up a new box on each reply.
                        if (!BoolResult) {
                            Log.d("TIA_Staging", "Error String: " + ReturnString);
                            MessageBoxOK("TIA Staging List", ReturnString, 0);
                        } else {
                            Log.d("TIA_Staging", "Return String: " + ReturnString);
                        }

                        Log.d("TIA_Staging", "Return String at the b: " + result);
                    }
                }
            } catch (Exception e) {
                // Catches what escapes the inner try, such as a null result at result.length() or
                // a failure inside the inner catch's MessageBoxOK call; it reports the error and
                // shows nothing.
                FunctionClass.SendErrorMessage("TIA_StagingFragment", "PostExc ReadText Task", e.getMessage(), Log.getStackTraceString(e), 0);
            }

        }


    }
}

/*
 * Lets the user pick a special meter rate from a list loaded over the network, then opens the
 * matching meter screen in MainActivity. onCreateView inflates the layout into rootView, and
 * onViewCreated wires up the list, the Start and Return buttons, and then launches GetRatesTask,
 * whose onPostExecute parses the JSON reply into specialMeterListCS and binds it to the list. Row
 * 0 is always a local "Run Normal Meter" entry with ID -1. Tapping a row copies its ID, display
 * text and amount into the whatRate fields, which the Start button later hands to MainActivity and
 * GlobalVars.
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
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SpecialMeterSetup#newInstance} factory method to
 * create an instance of this fragment.
 */

public class SpecialMeterSetup extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * newInstance stores both keys in the arguments bundle and onCreate reads them back, so the
     * values come back when the framework recreates the fragment.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    // Initializing Variables
    View rootView;

    /**
     * Set by a row tap: -1 means the normal-meter row, any other value is a server
     * SpecialMeterRatesID. The 0 default is never acted on, because the Start button stays hidden
     * until a row has been tapped.
     */
    int whatRateSelectedID = 0;
    String whatRateSelected = "";  // RateDescription
    double whatRateAmount = 0;
    /**
     * Keeps a reference to the fragment itself, because inside the anonymous dialog listeners
     * `this` means the listener, and MessageBoxOK needs the fragment to remove it.
     */
    Fragment myFrag = this;
    String whatRate = "TIA";

    /**
     * Backs the list adapter, so a ListView position is also an index into this list, and index 0
     * is the normal-meter row once the rates have loaded.
     */
    ArrayList<SpecialMeterListCS> specialMeterListCS = new ArrayList<SpecialMeterListCS>();
    /**
     * Static, so the last parsed reply is shared by every instance of this fragment rather than
     * kept per screen.
     */
    static JSONObject jObj;
    static JSONObject jTextObj;

    public SpecialMeterSetup() {
        // Required empty public constructor
    }

    public static SpecialMeterSetup newInstance(String param1, String param2) {
        SpecialMeterSetup fragment = new SpecialMeterSetup();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_special_meter_setup, container, false);
        // onViewCreated and the dialog helpers use rootView, so it must be set here before the
        // view is returned.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        /* Set Resources */
        Button meterButton = (Button) rootView.findViewById(R.id.Button_special_meter_start);
        ListView myListView = (ListView) rootView.findViewById(R.id.listView_fragment_special_meter);
        // Looked up through `view` rather than rootView, but these are the same object because
        // onCreateView returns rootView.
        EditText selectionAreaEditText = (EditText) view.findViewById(R.id.editText_special_meter_selection);

        // Hidden so a meter cannot start before a rate is chosen; onItemClick makes it visible
        // again.
        meterButton.setVisibility(View.INVISIBLE);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                String TmpMsg;
                // Indexing by position is valid only because the adapter was built from
                // specialMeterListCS in the same order.
                TmpMsg = "Selected Item: " + position + " " + specialMeterListCS.get(position).SpecialMeterListID + " Item: " + specialMeterListCS.get(position).Description;
                Log.d("StatusChange",TmpMsg);
                whatRateSelectedID = specialMeterListCS.get(position).SpecialMeterListID;
                whatRateSelected = specialMeterListCS.get(position).MeterDisplay;
                whatRateAmount = specialMeterListCS.get(position).Amount;

                // The normal row's MeterDisplay is an empty string, so a readable label is put
                // into the selection box instead.
                if (whatRateSelectedID == -1) {
                    whatRateSelected = "Run Normal Meter";
                }

                selectionAreaEditText.setText(whatRateSelected);
                meterButton.setVisibility(View.VISIBLE);

                // Stop Here and wait for the Start Meter button to be clicked
            }
        });

        // Listener for the exit-return button
        Button returnButton = (Button) rootView.findViewById(R.id.Button_special_meter_Return);
        returnButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((MainActivity)getActivity()).DisplayTIA_StagingScreen();
            }
        });

        // Listener for starting the meter
        meterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The normal row starts meter 2 with meterTypeID -1 and an amount of 0.00. Any
                // special rate starts meter 3 with its own ID and amount. Both branches set the
                // GlobalVars flags and the MainActivity fields before calling
                // DisplayMeterFragment, so those values are already in place when the meter screen
                // is shown.
                if (whatRateSelectedID == -1)
                {
                    GlobalVars.tv2SvsRunning = 1;
                    GlobalVars.whatMeter = 2;
                    ((MainActivity)getActivity()).meter2RateDescription = whatRateSelected;
                    ((MainActivity)getActivity()).meter2Amount = whatRateAmount;
                    ((MainActivity)getActivity()).meterTypeID = -1;
                    ((MainActivity)getActivity()).DisplayMeterFragment(2);
                }
                else
                {
                    GlobalVars.tv2SvsRunning = 1;
                    GlobalVars.whatMeter = 3;
                    ((MainActivity)getActivity()).meter2RateDescription = whatRateSelected;
                    ((MainActivity)getActivity()).meter2Amount = whatRateAmount;
                    ((MainActivity)getActivity()).meterTypeID = whatRateSelectedID;
                    ((MainActivity)getActivity()).DisplayMeterFragment(3);
                }
            }
        });

        // Called after all listeners are attached; the list fills in later, when GetRatesTask
        // finishes.
        dataInitialize();
    }

    private void dataInitialize()
    {
        // Load the list of special meter rates in the background
        new GetRatesTask().execute();
    }

    /**
     * Runs the network request on a background thread in doInBackground, then parses the reply and
     * touches views in onPostExecute, which runs back on the UI thread.
     */
    private class GetRatesTask  extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params) {

            Log.d("SpecialMeter", "Get List Task");
            // The "TIA" argument is fixed here; any params passed to execute() are not used.
            return CommunicationClass.GetSpecialMeterRates("TIA");
        }

        //This is the output from doin back ground
        @Override
        protected void onPostExecute(String result)
        {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                // Once the fragment is detached, getActivity() returns null and the view lookups
                // below would throw, so the reply is dropped.
                return;
            }
            String TmpMsg;
            ListView inListView = (ListView) getActivity().findViewById(R.id.listView_fragment_special_meter);
            TmpMsg = "GetList- Top Of onPostExecute: " + inListView;
            Log.d("SpecialMeter", TmpMsg);

            try
            {
                // Replies of three characters or fewer are ignored without any message. A null
                // reply throws NullPointerException here, which the outer catch reports.
                if (result.length() > 3)
                {
                    // A reply starting with "Error" is shown to the user as it stands, with no
                    // JSON parsing.
                    if (result.startsWith("Error"))
                    {
                        TmpMsg = "GetList- Task Returned An Error: " + result;
                        Log.d("SpecialMeter", TmpMsg);
                        MessageBoxOK("Special Rate Meter", "Could not get Rates Messages- " + result, 0);
                    }
                    else
                    {
                        String ReturnMsg;
                        boolean status = false;
                        ReturnMsg = "";
                        try
                        {
                            TmpMsg = "GetList- Result String: " + result;
                            Log.d("SpecialMeter", TmpMsg);

                            // The reply must be an object with a boolean "status", a string
                            // "message" and an array "MeterList". A missing key throws
                            // JSONException into the inner catch. For example, if "status" is
                            // absent, status stays false and ReturnMsg stays "", so the user sees
                            // "Could Not Finish ..." and then a second, empty "Could not read
                            // Status List" dialog.
                            jObj = new JSONObject(result);

                            status = jObj.getBoolean("status");
                            ReturnMsg = jObj.getString("message");

                            // Process the returned meter list
                            JSONArray meterArray = jObj.getJSONArray("MeterList");

                            int ArrCnt = meterArray.length();
                            TmpMsg = "GetList- ArrayCount: " + ArrCnt;
                            Log.d("SpecialMeter", TmpMsg);

                            JSONObject meterNode;

                            /** Processing each rate from the returned rate array **/
                            String defDesc = "Run Normal Meter";
                            String defRate = "";

                            // always add the Run with normal charges at the top of the list
                            SpecialMeterListCS normalMeterItem = new SpecialMeterListCS();
                            normalMeterItem.Description = defDesc;
                            normalMeterItem.SpecialMeterListID = -1;
                            normalMeterItem.MeterDisplay = defRate;
                            normalMeterItem.Amount = 0.00;
                            specialMeterListCS.add(normalMeterItem);

                            if (ArrCnt > 0)
                            {
                                for (int li = 0; li < ArrCnt; li++)
                                {
                                    // Each element needs "Description", "SpecialMeterRatesID",
                                    // "MeterDisplay" and "Amount". If one is missing, the loop
                                    // stops, the list view is not bound, and the inner catch shows
                                    // the error.
                                    meterNode = meterArray.getJSONObject(li);

                                    SpecialMeterListCS tmpListItem = new SpecialMeterListCS();

                                    tmpListItem.Description = meterNode.getString("Description");
                                    tmpListItem.SpecialMeterListID = meterNode.getInt("SpecialMeterRatesID");
                                    tmpListItem.MeterDisplay = meterNode.getString("MeterDisplay");
                                    tmpListItem.Amount = meterNode.getDouble("Amount");

                                    specialMeterListCS.add(tmpListItem);
                                }
                            }

                            // get(0) cannot fail here, because the normal-meter row was added
                            // above whatever the array held.
                            TmpMsg = "GetText- InListItem1 " + specialMeterListCS.get(0).Description;
                            Log.d("SpecialMeter", TmpMsg);

                            // Load the List View from the List Array

                            inListView.setAdapter(new SpecialMeterListAdapter(getContext(), specialMeterListCS));

                        }
                        catch (Exception jse)
                        {
                            MessageBoxOK("Special Meter Selection", "Could Not Finish " + jse.getMessage(), 0);
                        }

                        // Checked after the parse attempt, so a reply with status false still
                        // fills and shows the list, followed by the server's message in a dialog.
                        if (!status)
                        {
                            TmpMsg = "Error String: " + ReturnMsg;
                            Log.d("SpecialMeter", TmpMsg);
                            MessageBoxOK("Could not read Status List", ReturnMsg, 0); // Show error
                        }
                        else {
                            TmpMsg = "Return String: " + ReturnMsg;
                            Log.d("SpecialMeter", TmpMsg);
                        }
                        TmpMsg = "Return String at the b: " + result;
                        Log.d("SpecialMeter", TmpMsg);
                    }
                }
            }
            catch (Exception e)
            {
                // Failures outside the inner parse block are reported through
                // FunctionClass.SendErrorMessage instead of being shown to the user.
                FunctionClass.SendErrorMessage("SpecialMeterFragment", "PostExc ReadText Task", e.getMessage(), Log.getStackTraceString(e), 0);
            }
        }
    }

    /**
     * Every call in this class passes exitTMode 0, so Ok only dismisses the dialog. Mode 1 removes
     * the fragment, 4 removes it and closes the app, and 99 removes it and returns to the home
     * screen. The return value is always 0. getView() is non-null only while the view exists,
     * which the isAdded check in onPostExecute covers for its calls.
     */
    private int MessageBoxOK(String Header, String Message, int exitTMode)
    {
        // When exitTMode is 1, remove this fragment

        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());

        builder.setTitle(Header);

        builder.setMessage(Message);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (exitTMode == 1)  // Remove this fragment
                {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                }

                if (exitTMode == 4)  // Close down the app
                {
                    // The removal is queued before CloseApplication runs, so the fragment is taken
                    // off the screen as part of shutting down.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                    ((MainActivity)getActivity()).CloseApplication();
                }

                if (exitTMode == 99)  // Return to the home screen
                {
                    // The removal is queued before DisplayHomeScreen, so the home screen replaces
                    // this fragment rather than sitting under it.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                    ((MainActivity)getActivity()).DisplayHomeScreen();
                }

            }
        });
        builder.show();
        return 0;
    }

    private int MessageBoxYesNo(String Header, String Message, int whatProcess)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());

        builder.setTitle(Header);

        builder.setMessage(Message);

        // call back NO runs here
        builder.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Log.d("StatusChange","Message No");
            }
        });

        // call back YES runs here
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Log.d("StatusChange","Message Yes");

            }
        });
        builder.show();
        return 0;
    }


}

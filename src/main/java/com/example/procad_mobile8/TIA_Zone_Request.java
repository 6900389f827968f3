/*
 * Asks the user to go to a zone and sends back whether they accept or reject. When the view is
 * built, it reads the zone code from MainActivity. The code chooses the banner text, its colour
 * and a spoken announcement, and decides whether Reject is shown. Each button click sets
 * acceptReject and starts SendZoneSelect, which posts acceptReject with whatZone off the main
 * thread. On a successful JSON reply it asks MainActivity to show the staging screen again;
 * failures appear in OK dialogs.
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

import org.json.JSONObject;

public class TIA_Zone_Request extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    int whatStatusSelectedID=0;
    String whatStatusSelected="";

    static JSONObject jObj=null;
    static JSONObject jTextObj=null;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    View rootView;
    /**
     * Holds 0 until a button is pressed, then 1 for Accept and 2 for Reject. It is set on the UI
     * thread and read by the background task.
     */
    private int acceptReject=0;
    /**
     * Copied from MainActivity in onCreateView, so the activity must set whatZoneRequest before
     * this fragment is shown.
     */
    private int whatZone=0;

    Fragment myFrag=this;

    // TODO: Rename and change types and number of parameters
    public static TIA_Zone_Request newInstance(String param1, String param2) {
        TIA_Zone_Request fragment = new TIA_Zone_Request();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TIA_Zone_Request() {
        // Required empty public constructor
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
        // The cast assumes the host activity is MainActivity; any other host would throw
        // ClassCastException here.
        whatZone = ((MainActivity) getActivity()).whatZoneRequest;
        Log.d("TIA_ZoneRequest", "ZoneRequest- WhatZone: " + whatZone);
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_tia_zone_request, container, false);
        return rootView;
    }

    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        String announcement="";
        TextView textViewDisplay = view.findViewById(R.id.textView_ZoneRequest_Alert);
        // Only 33, 44 and 22 are handled. Any other code leaves the banner as the layout defines
        // it and the announcement empty, and that empty text is still passed to
        // TIA_ZoneRequestSpeak.
        if (whatZone==33)
        {
            textViewDisplay.setText("Proceed To Red Zone");
            textViewDisplay.setBackgroundResource(R.color.TIARedColor);
            textViewDisplay.setTextColor(getResources().getColor(R.color.TextBoxForeColorWhite));
            announcement="Please Proceed to the Red Zone";
        }
        if (whatZone==44)
        {
            textViewDisplay.setText("Proceed To Blue Zone");
            textViewDisplay.setBackgroundResource(R.color.TIABlueColor);
            textViewDisplay.setTextColor(getResources().getColor(R.color.TextBoxForeColorWhite));
            announcement="Please Proceed to the Blue Zone";
        }
        if (whatZone==22)
        {
            textViewDisplay.setText("Return To Staging");
            textViewDisplay.setBackgroundResource(R.color.TIAStagingColor);
            textViewDisplay.setTextColor(getResources().getColor(R.color.TextBoxForeColorWhite));
            announcement="Please Return To Staging";
        }

        ((MainActivity) getActivity()).TIA_ZoneRequestSpeak(announcement);  //send to the speak class

        // rootView and view are the same object here, because onViewCreated receives the view that
        // onCreateView returned.
        Button acceptButton = (Button) rootView.findViewById(R.id.Button_ZoneRequest_Accept);
        Button rejectButton = (Button) view.findViewById(R.id.Button_ZoneRequest_Reject);
        // INVISIBLE keeps the button's space in the layout; its click listener is still attached
        // below.
        if (whatZone==22)
        {
            rejectButton.setVisibility(View.INVISIBLE);  //return to staging hide reject button
        }
        try {
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is set before execute, so doInBackground reads this choice when it
                    // sends the request.
                    acceptReject=1;
                    new SendZoneSelect().execute();
                }
            });
        } catch (Exception e) {
            FunctionClass.SendErrorMessage("TIAZoneRequest", "Accept Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Zone Request", "Error - Could not access the Accept Button",0);
        }
        try {
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same task as Accept; only the value 2 differs.
                    acceptReject=2;    //reject button
                    new SendZoneSelect().execute();
                }
            });
        } catch (Exception e) {
            FunctionClass.SendErrorMessage("TIAZoneRequest", "Reject Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("TIAZoneRequest", "Error - Could not access the Accept Button",0);
        }
    }

    private class SendZoneSelect extends AsyncTask<String, Void, String>
    {
        protected String doInBackground(String... query)
        {
            Log.d("TIA_ZoneRequest", "Send Zone Select Task- " + acceptReject);
            // For example, rejecting a code-44 request posts acceptReject=2 and whatZone=44.
            return CommunicationClass.PostTIA_AcceptReject(acceptReject, whatZone);
        }

        @Override
        protected void onPostExecute(String Result)
        {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            boolean status=false;
            String returnString="";
            Log.d("TIA_ZoneRequest", "ZoneRequest- Top Of onPostExecute: " );
            try
            {
                // Replies of three characters or fewer are ignored without a message; a null
                // Result falls to the outer catch.
                if (Result.length() > 3)  //did we get back a valid response
                {
                    if (Result.startsWith("Error")) {
                        Log.d("TIA_ZoneRequest", "StagingList- Task Returned An Error: " + Result);
                        MessageBoxOK("TIA Zone Accept", "Could not get TIA Zone Request- " + Result, 0);
                    } else   //not an error string, read the JSON result
                    {
                        try
                        {
                            Log.d("TIA_ZoneRequest", "GetText- Result String: " + Result);
                            jObj = new JSONObject(Result);

                            status = jObj.getBoolean("status");   //status tells how the request went
                            returnString = jObj.getString("message");

                            // The isAdded check above guarantees that getActivity is non-null at
                            // this point.
                            if (status)     //no errors
                            {
                              //we need to go back to the main staging screen
                               ((MainActivity) getActivity()).DisplayTIA_StagingScreen();
                            }
                        }
                        catch (Exception e)
                        {
                            MessageBoxOK("TIA Zone Accept/Reject", "Could Not Finish Reading Zone Accept/Reject " + e.getMessage(), 0);
                        }

                        // status stays false when parsing throws, so this dialog can follow the
                        // parse-error dialog, possibly with empty text.
                        if (!status)   //request failed, show the returned message
                        {
                            Log.d("TIA_ZoneRequest", "Error String: " + returnString);
                            MessageBoxOK("TIA Zone Accept/Reject", returnString,0);
                        }
                        else
                        {
                            Log.d("TIA_ZoneRequest", "Return String: " + returnString);
                        }
                        Log.d("TIA_ZoneRequest", "Return String at the b: " + Result);

                    }
                }

            } catch (Exception e) {
                // Exceptions here go only to the error report, not to the user.
                FunctionClass.SendErrorMessage("TIA_ZoneRequestFragment", "PostExc ReadText Task", e.getMessage(), Log.getStackTraceString(e), 0);
            }
        }
    }

    /**
     * Uses getView, so it must only run while the view exists; Ok just closes the dialog, and the
     * method returns 0 without waiting.
     */
    private int MessageBoxOK(String title, String message, int callOrigination)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
        builder.setTitle(title);

        builder.setMessage(message);
        builder.setPositiveButton("Ok",  new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {

            }});
        builder.show();

        return 0;
    }

    /**
     * Both answers only write a log line. show does not block, so the method returns 0 before the
     * user picks Yes or No.
     */
    private int MessageBoxYesNo(String title, String message, int callorigination)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                Log.d( "StatusChange", "Message No");
            }});
        builder.setPositiveButton("Yes",  new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                Log.d( "StatusChange", "Message Yes");
            }});
        builder.show();
        return 0;
    }

}

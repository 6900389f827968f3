/*
 * Shows two staging figures fetched from the server, a staging count and an average, and lets the
 * user reload them. Each time the view is created, and on each Refresh click, dataInitialize
 * starts a new GetStagingCount task. That task makes the network call off the main thread, then
 * parses the JSON reply on the main thread. On success it writes both numbers into text views; on
 * failure it shows an OK dialog through MessageBoxOK. Unexpected exceptions are reported through
 * FunctionClass.SendErrorMessage instead of being shown.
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

public class TIA_Staging_Count extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM2 = "param2";
    int whatStatusSelectedID=0;
    String whatStatusSelected="";

    /**
     * Static, so every instance of this fragment shares it; it holds the last parsed server reply.
     */
    static JSONObject jObj=null;
    static JSONObject jTextObj=null;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    View rootView;
    Fragment myFrag=this;

    // TODO: Rename and change types and number of parameters
    public static TIA_Staging_Count newInstance(String param1, String param2) {
        // The values travel through setArguments rather than constructor fields, so they are still
        // there when the framework recreates the fragment with the empty constructor.
        TIA_Staging_Count fragment = new TIA_Staging_Count();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TIA_Staging_Count() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor instead of
        // newInstance, so mParam1 and mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_tia_staging_count, container, false);
        // onViewCreated reads its buttons from rootView, so rootView must be set here first.
        return rootView;
    }

    public void onViewCreated(final View view, Bundle savedInstanceState)
    {

        Button refreshButton = (Button) rootView.findViewById(R.id.Button_StagingCount_Refresh);
        // If the button is missing from the layout, the call below throws; the error is reported
        // and shown, and the first load below still runs.
        try {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dataInitialize();
                }
            });
        } catch (Exception e) {
            FunctionClass.SendErrorMessage("GetStagingCount", "Staging Count Refresh Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Staging Refresh", "Error - Could not access the Staging Count Button",0);
        }

        // Loads the counts once as soon as the screen appears; Refresh repeats the same request.
        dataInitialize();   //initialize screen
    }

    private void dataInitialize()
    {
        // A fresh task is needed on every call because an AsyncTask instance can be executed only
        // once.
        new GetStagingCount().execute();   //request the current staging counts
    }

    private class GetStagingCount extends AsyncTask<String, Void, String>
    {
        protected String doInBackground(String... query)
        {
            Log.d("TIA_Staging", "GetText Task");
            // Runs on a worker thread, so the blocking network call stays off the UI thread.
            return CommunicationClass.PostTIA_StagingCount();
        }

        @Override
        protected void onPostExecute(String Result)
        {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            // status starts false, so a reply that cannot be parsed takes the same failure path as
            // a reply with "status": false.
            int StagingCount;
            int AverageCount;
            boolean status=false;
            String returnString="";
            // These views are looked up through the activity, which the isAdded check above
            // ensures is still attached.
            final TextView stagingCount = (TextView) getActivity().findViewById(R.id.textView_StagingCount_StagingCount);
            final TextView averageCount= (TextView) getActivity().findViewById(R.id.textView_StagingCount_AvgTime);

            Log.d("TIA_Staging", "GetStagingList- Top Of onPostExecute: " );
            try
            {
                // Replies of three characters or fewer are dropped without any message; a null
                // Result throws here and lands in the outer catch.
                if (Result.length() > 3)  //did we get back a valid response
                {
                    if (Result.startsWith("Error")) {
                        Log.d("TIA_Staging", "StagingList- Task Returned An Error: " + Result);
                        MessageBoxOK("TIA Staging Count", "Could not get TIA Staging Counts- " + Result, 0);
                    } else   //not an error string, read the JSON result
                    {
                        try
                        {
                            Log.d("TIA_Staging", "GetText- Result String: " + Result);
                            jObj = new JSONObject(Result);

                            status = jObj.getBoolean("status");   //status tells how the request went
                            returnString = jObj.getString("message");
                            StagingCount = jObj.getInt("StagingCount");
                            AverageCount = jObj.getInt("AverageCount");

                            // The text views change only on success; otherwise they keep whatever
                            // they showed before.
                            if (status)     //no errors
                            {
                               stagingCount.setText(String.valueOf(StagingCount));
                               averageCount.setText(String.valueOf(AverageCount));
                            }
                        }
                        catch (Exception e)
                        {
                            MessageBoxOK("TIA Staging Count", "Could Not Finish Reading Staging Lists " + e.getMessage(), 0);
                        }

                        // This is also reached after a parse exception, so the user can get a
                        // second dialog whose message is empty or partly read.
                        if (!status)   //request failed, show the returned message
                        {
                            Log.d("TIA_Staging", "Error String: " + returnString);
                            MessageBoxOK("TIA Staging Count ", returnString,0);
                        }
                        else
                        {
                            Log.d("TIA_Staging", "Return String: " + returnString);
                        }
                        Log.d("TIA_Staging", "Return String at the b: " + Result);

                    }
                }

            } catch (Exception e) {
                // Failures here are only reported, not shown to the user.
                FunctionClass.SendErrorMessage("TIA_StagingCountFragment", "PostExc ReadText Task", e.getMessage(), Log.getStackTraceString(e), 0);
            }
        }
    }

    /**
     * Builds a dialog from the fragment's view context, so it needs getView to be non-null. show
     * does not wait for the user, so the method always returns 0 at once, and Ok only closes the
     * dialog.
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
}

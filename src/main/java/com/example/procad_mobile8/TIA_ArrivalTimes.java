/*
 * Inflates the arrival times layout, then starts GetArrivalTimesTask once the view exists. The
 * task fetches the reply text on a background thread through CommunicationClass. Its onPostExecute
 * parses the JSON into arrivalListCS and binds a new TIA_ArrivalListAdapter to the list view.
 * Failures are shown with MessageBoxOK, and parse exceptions are also passed to
 * FunctionClass.SendErrorMessage.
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
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the TIA arrival counts per hour from the server, fetched once when the view is created.
 */
public class TIA_ArrivalTimes extends Fragment {
    View rootView;

    /**
     * Static, so every instance of this fragment shares it; it holds only the most recently parsed
     * reply.
     */
    static JSONObject jObj = null;

    /**
     * Reused across loads and cleared before each refill.
     */
    ArrayList<TIA_ArrivalListCS> arrivalListCS = new ArrayList<TIA_ArrivalListCS>();

    public TIA_ArrivalTimes() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tia_arrival_times, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so rootView is set before the task looks up the list view; each
        // new view of this fragment triggers a fresh fetch.
        dataInitialize();
    }

    private void dataInitialize() {
        new GetArrivalTimesTask().execute();
    }

    /**
     * Single-button message. Ok only closes the dialog. Always returns 0.
     */
    private int MessageBoxOK(String title, String message, int exitMode) {
        // Built on rootView's context, so this needs onCreateView to have run first.
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
        return 0;
    }

    /**
     * Loads the arrival counts. The reply carries status, message and ArrivalList of Hour and
     * Count.
     */
    private class GetArrivalTimesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Log.d("TIA_ArrivalTimes", "GetArrivalTimes Task");
            // Runs off the main thread; the returned text goes unchanged to onPostExecute.
            return CommunicationClass.GetTIA_ArrivalTimes();
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            ListView listView = (ListView) rootView.findViewById(R.id.listView_fragment_tia_arrivaltimes_list);

            try {
                // Replies of three characters or fewer count as failures. A null result would
                // throw here and end in the outer catch, which only reports it and shows nothing.
                if (result.length() > 3) {
                    // A reply beginning with "Error" is shown as it is and not parsed as JSON.
                    if (result.startsWith("Error")) {
                        Log.d("TIA_ArrivalTimes", "GetArrivalTimes- Task Returned An Error: " + result);
                        MessageBoxOK("TIA Arrival Times", "Could not get TIA Arrival Times- " + result, 0);
                    } else {
                        // Starting false means that a parse failure before status is read gives
                        // two dialogs: the exception message, then the check below showing an
                        // empty returnString.
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("TIA_ArrivalTimes", "GetArrivalTimes- Result String: " + result);
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");

                            if (returnboolStatus) {
                                JSONArray arrivalArray = jObj.getJSONArray("ArrivalList");
                                int arrayCount = arrivalArray.length();
                                Log.d("TIA_ArrivalTimes", "GetArrivalTimes- ArrayCount: " + arrayCount);

                                // Cleared so that a repeated load does not append duplicates.
                                arrivalListCS.clear();
                                for (int i = 0; i < arrayCount; i++) {
                                    JSONObject arrivalNode = arrivalArray.getJSONObject(i);
                                    TIA_ArrivalListCS arrival = new TIA_ArrivalListCS();
                                    arrival.Hour = arrivalNode.getString("Hour");
                                    // A missing or non-numeric Count throws, which abandons the
                                    // whole load; the adapter is then not replaced.
                                    arrival.Count = arrivalNode.getInt("Count");
                                    arrivalListCS.add(arrival);
                                }

                                TIA_ArrivalListAdapter itemAdapter = new TIA_ArrivalListAdapter(getContext(), arrivalListCS);
                                listView.setAdapter(itemAdapter);
                            }
                        } catch (Exception ex) {
                            MessageBoxOK("TIA Arrival Times", "Could Not Finish Reading Arrival Times " + ex.getMessage(), 0);
                            FunctionClass.SendErrorMessage("TIA_ArrivalTimes", "PostExc Read Arrival Times 1", ex.getMessage(), Log.getStackTraceString(ex), 0);
                        }

                        // This runs after the try, so it also fires when the reply parsed but
                        // status was false, showing the server's message.
                        if (!returnboolStatus) {
                            Log.d("TIA_ArrivalTimes", "GetArrivalTimes- Error String: " + returnString);
                            MessageBoxOK("TIA Arrival Times", returnString, 0);
                        }
                    }
                } else {
                    MessageBoxOK("TIA Arrival Times", "Could not get TIA Arrival Times: " + result, 0);
                }
            } catch (Exception ex) {
                // This outer catch only reports the error; the user sees no dialog.
                FunctionClass.SendErrorMessage("TIA_ArrivalTimes", "PostExc Read Arrival Times Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
            }
        }
    }
}

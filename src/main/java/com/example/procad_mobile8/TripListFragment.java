/*
 * Inflates the trip list and sets its row click listener in onCreateView, then starts
 * GetTripListTask in onViewCreated. The task fetches the trips on a background thread and parses
 * each one with ReadTrip into tripListCS. It stores the count in GlobalVars.TripCount and binds a
 * new TripListAdapter over the same list. A tapped row's TripID becomes GlobalVars.CurrentTripID,
 * and MainActivity is asked to show the trip display. Failures are shown with MessageBoxOK, and
 * exceptions are passed to FunctionClass.SendErrorMessage.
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
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the driver's trip list from the server. Tapping a trip makes it the current trip and opens
 * the trip display.
 */
public class TripListFragment extends Fragment {
    View rootView;

    /**
     * Static, so every instance of this fragment shares it; it holds only the last parsed reply.
     */
    static JSONObject jObj = null;

    /**
     * Filled by GetTripListTask and handed to the adapter, so a tapped list position indexes
     * straight into it.
     */
    ArrayList<TripListCS> tripListCS = new ArrayList<TripListCS>();

    public TripListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_trip_list, container, false);

        ListView listView = (ListView) rootView.findViewById(R.id.listView_fragment_trip_list);
        // Set before any data arrives; rows appear only once the task has filled tripListCS and
        // bound the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("TripListFragment", "Selected Item: " + position + " TripID: " + tripListCS.get(position).TripID);
                // Positions start at zero: with TripIDs 101, 102 and 105 listed, tapping the third
                // row sets CurrentTripID to 105. The host must be a MainActivity for the cast in
                // the next line.
                GlobalVars.CurrentTripID = tripListCS.get(position).TripID;
                ((MainActivity) getActivity()).DisplayTripDetailFromTripListFragment();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so rootView exists when the task finishes; each new view of
        // this fragment triggers a fresh fetch.
        dataInitialize();
    }

    private void dataInitialize() {
        new GetTripListTask().execute();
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
     * Loads the driver's trips. The reply carries status, message and TripList, each trip keyed by
     * the TripListCS field names.
     */
    private class GetTripListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Log.d("TripListFragment", "GetTripList Task");
            // Runs off the main thread; the returned text goes unchanged to onPostExecute.
            return CommunicationClass.GetDriverTripList();
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }
            ListView listView = (ListView) rootView.findViewById(R.id.listView_fragment_trip_list);

            try {
                // Replies of three characters or fewer count as failures. A null result would
                // throw and end in the outer catch, which shows nothing.
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {
                        Log.d("TripListFragment", "GetTripList- Task Returned An Error: " + result);
                        MessageBoxOK("Trip List", "Could not read Driver Trips- " + result, 0);
                    } else {
                        // Starting false means that a failure before status is read gives two
                        // dialogs: the exception, then the check below showing an empty
                        // returnString.
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("TripListFragment", "GetTripList- Result String: " + result);
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");

                            if (returnboolStatus) {
                                JSONArray tripArray = jObj.getJSONArray("TripList");
                                int arrayCount = tripArray.length();
                                Log.d("TripListFragment", "GetTripList- ArrayCount: " + arrayCount);

                                // Cleared so that a repeated load does not append duplicates.
                                tripListCS.clear();
                                for (int i = 0; i < arrayCount; i++) {
                                    // If ReadTrip throws on any trip, the load stops in the catch
                                    // below, and TripCount and the adapter are left as they were.
                                    tripListCS.add(ReadTrip(tripArray.getJSONObject(i)));
                                }
                                // Set only after every trip has parsed, so it matches the number
                                // of rows about to be shown.
                                GlobalVars.TripCount = arrayCount;

                                TripListAdapter itemAdapter = new TripListAdapter(getContext(), tripListCS, R.color.TripListBackColor1);
                                listView.setAdapter(itemAdapter);
                            }
                        } catch (Exception ex) {
                            MessageBoxOK("Trip List", "Could Not Load Trip List " + ex.getMessage(), 0);
                            FunctionClass.SendErrorMessage("TripListFragment", "PostExc Read Trip List 1", ex.getMessage(), Log.getStackTraceString(ex), 0);
                        }

                        // This runs after the try, so it also fires when the reply parsed but
                        // status was false, showing the server's message.
                        if (!returnboolStatus) {
                            Log.d("TripListFragment", "GetTripList- Error String: " + returnString);
                            MessageBoxOK("Trip List", returnString, 0);
                        }
                    }
                } else {
                    MessageBoxOK("Trip List", "Could not read Driver Trips: " + result, 0);
                }
            } catch (Exception ex) {
                // This outer catch only reports the error; the user sees no dialog.
                FunctionClass.SendErrorMessage("TripListFragment", "PostExc Read Trip List Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
            }
        }
    }

    /**
     * Reads one trip of a TripList reply. Also used by the past trip list.
     */
    static TripListCS ReadTrip(JSONObject tripNode) throws Exception {
        // Every key is required: getInt and getString throw when a key is missing. getInt also
        // accepts a numeric string such as "12", and getString turns a JSON null into the text
        // "null".
        TripListCS trip = new TripListCS();
        trip.TripID = tripNode.getInt("TripID");
        trip.Status = tripNode.getString("Status");
        trip.PickupTime = tripNode.getString("PickupTime");
        trip.ApptTime = tripNode.getString("ApptTime");
        trip.MultiLoadID = tripNode.getInt("MultiLoadID");
        trip.PickupName = tripNode.getString("PickupName");
        trip.PickupAddress = tripNode.getString("PickupAddress");
        trip.PickupCity = tripNode.getString("PickupCity");
        trip.DestName = tripNode.getString("DestName");
        trip.DestAddress = tripNode.getString("DestAddress");
        trip.DestCity = tripNode.getString("DestCity");
        trip.TransportName = tripNode.getString("TransportName");
        trip.RateClass = tripNode.getString("RateClass");
        trip.TransportType = tripNode.getString("TransportType");
        trip.MobileWhatType = tripNode.getInt("MobileWhatType");
        trip.ATripFlag = tripNode.getInt("ATripFlag");
        // The caller adds the trip to its own list.
        return trip;
    }
}

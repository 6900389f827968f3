/*
 * Fetches the open trips within a chosen distance on a background task and shows them with their
 * count. onCreateView inflates the layout through a view binding. onViewCreated fills the distance
 * spinner, wires Refresh and starts the first load. Each load maps the spinner position to miles
 * and runs GetOpenBoardTask, whose onPostExecute parses the JSON reply into openBoardListCS and
 * sets a new adapter. onDestroyView nulls the binding, so a reply that arrives later checks for it
 * before touching any view. Failures are shown in a dialog and/or reported through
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
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.example.procad_mobile8.databinding.FragmentOpenBoardListBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the open board: the open trips within the distance picked in the spinner. The list is
 * loaded when the screen opens and again on each Refresh tap.
 */
public class OpenBoardListFragment extends Fragment {
    /**
     * The distances offered by the spinner, in miles. Position n of the spinner is
     * DistanceMiles[n].
     */
    private static final int[] DistanceMiles = new int[]{5, 10, 25, 50};
    /**
     * Spinner labels; they must keep the same length and order as DistanceMiles, because the
     * selected position indexes that array.
     */
    private static final String[] DistanceText = new String[]{"5 Miles", "10 Miles", "25 Miles", "50 Miles"};

    /**
     * Valid only between onCreateView and onDestroyView; null outside that span.
     */
    private FragmentOpenBoardListBinding binding;
    View rootView;

    /**
     * The last parsed reply; static, so it is shared by every instance of this fragment.
     */
    static JSONObject jObj = null;

    /**
     * Backing list handed to the adapter; it is refilled in place on each successful load.
     */
    ArrayList<OpenBoardListCS> openBoardListCS = new ArrayList<OpenBoardListCS>();

    public OpenBoardListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment through its binding
        binding = FragmentOpenBoardListBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Distance spinner, 5 miles selected at first
        binding.spinnerOpenBoardDistance.setAdapter(new ArrayAdapter<String>(view.getContext(), R.layout.openboarddistancespinner, DistanceText));

        // If wiring the listener throws, the error is reported and shown, and the first load below
        // still runs.
        try {
            binding.ButtonOpenBoardRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("OpenBoardList", "Refresh button selected");
                    dataInitialize();
                }
            });
        } catch (Exception e) {
            FunctionClass.SendErrorMessage("OpenBoardList", "Refresh Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Open Board", "Error - Could not access the Refresh Button", 0);
        }

        // First load, using the spinner's initial position 0, which is 5 miles.
        dataInitialize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding drops the view references; GetOpenBoardTask checks for null before
        // using it.
        binding = null;
    }

    private void dataInitialize() {
        // The position is -1 when nothing is selected, so it is clamped to 0. For example,
        // position 2 gives DistanceMiles[2] = 25 miles.
        int position = binding.spinnerOpenBoardDistance.getSelectedItemPosition();
        if (position < 0) {
            position = 0;
        }
        // Each call starts a new task, so repeated taps can run several loads; each successful one
        // replaces the list and adapter when it finishes.
        new GetOpenBoardTask().execute(DistanceMiles[position]);
    }

    /**
     * Single-button message. Ok only closes the dialog. Always returns 0.
     */
    private int MessageBoxOK(String title, String message, int exitMode) {
        // The dialog takes its context from rootView, so it needs onCreateView to have run.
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
     * Loads the open trips within the given miles. The reply carries status, message and
     * OpenBoardList, each trip keyed by the OpenBoardListCS field names without "Ob".
     */
    private class GetOpenBoardTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... miles) {
            Log.d("OpenBoardList", "GetOpenBoardList Task Miles: " + miles[0]);
            // Runs off the main thread; onPostExecute receives the raw reply text.
            return CommunicationClass.GetOpenBoardList(miles[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded() || binding == null) {
                // Skipping here keeps a late reply from touching a detached fragment or a null
                // binding.
                return;
            }

            try {
                // Replies of three characters or fewer are treated as unreadable and shown as such
                // in the final else branch.
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {
                        Log.d("OpenBoardList", "GetOpenBoardList- Task Returned An Error: " + result);
                        MessageBoxOK("Open Board", "Could not read the Open Board- " + result, 0);
                    } else {
                        // Stays false if parsing throws, so the status check after the try also
                        // shows returnString, which is still empty when the exception came before
                        // "message" was read.
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("OpenBoardList", "GetOpenBoardList- Result String: " + result);
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");

                            if (returnboolStatus) {
                                JSONArray tripArray = jObj.getJSONArray("OpenBoardList");
                                int arrayCount = tripArray.length();
                                Log.d("OpenBoardList", "GetOpenBoardList- ArrayCount: " + arrayCount);

                                // Cleared only when the status is true, so a false status leaves
                                // the earlier list in place.
                                openBoardListCS.clear();
                                for (int i = 0; i < arrayCount; i++) {
                                    JSONObject tripNode = tripArray.getJSONObject(i);
                                    OpenBoardListCS trip = new OpenBoardListCS();
                                    // A missing key or a wrong type makes these getters throw,
                                    // which ends the loop and skips setting the adapter below; the
                                    // list keeps the trips read so far.
                                    trip.ObTripID = tripNode.getInt("TripID");
                                    trip.ObPickupTime = tripNode.getString("PickupTime");
                                    trip.ObAppointmentTime = tripNode.getString("AppointmentTime");
                                    trip.ObPickupAddress2 = tripNode.getString("PickupAddress2");
                                    trip.ObPickupCity = tripNode.getString("PickupCity");
                                    trip.ObStatus = tripNode.getString("Status");
                                    trip.ObTransType = tripNode.getString("TransType");
                                    trip.ObTripRate = tripNode.getString("TripRate");
                                    trip.ObDispatchStatusID = tripNode.getInt("DispatchStatusID");
                                    trip.ObWhatTripScreen = tripNode.getInt("WhatTripScreen");
                                    trip.ObMiles = tripNode.getDouble("Miles");
                                    openBoardListCS.add(trip);
                                }

                                // The count shown is the number of array entries, which equals the
                                // number of trips added.
                                binding.editTextOpenBoardTripCount.setText(String.valueOf(arrayCount));
                                // A new adapter is made on each load; the colour is passed as a
                                // resource id.
                                OpenBoardListAdapter itemAdapter = new OpenBoardListAdapter(getContext(), openBoardListCS, R.color.TripListBackColor1);
                                binding.listViewFragmentOpenBoardList.setAdapter(itemAdapter);
                            }
                        } catch (Exception ex) {
                            MessageBoxOK("Open Board", "Could Not Load Open Board " + ex.getMessage(), 0);
                            FunctionClass.SendErrorMessage("OpenBoardList", "PostExc Read Open Board 1", ex.getMessage(), Log.getStackTraceString(ex), 0);
                        }

                        // A false status shows the server's message text as the dialog body.
                        if (!returnboolStatus) {
                            Log.d("OpenBoardList", "GetOpenBoardList- Error String: " + returnString);
                            MessageBoxOK("Open Board", returnString, 0);
                        }
                    }
                } else {
                    MessageBoxOK("Open Board", "Could not read the Open Board: " + result, 0);
                }
            } catch (Exception ex) {
                // The outer catch only reports the error; no dialog is shown.
                FunctionClass.SendErrorMessage("OpenBoardList", "PostExc Read Open Board Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
            }
        }
    }
}

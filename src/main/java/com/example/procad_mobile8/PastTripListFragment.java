/*
 * Loads one day of the driver's trips on a background task and shows them with that day's driver
 * total. onViewCreated wires the date button to a DatePickerDialog seeded from selectedDate and
 * starts the first load for today. Picking a date updates selectedDate and calls dataInitialize,
 * which formats the day, shows it and runs GetPastTripsTask. The task's onPostExecute parses the
 * JSON reply, builds each trip with TripListFragment.ReadTrip, and sets a new TripListAdapter.
 * Views are looked up through rootView each time rather than held in fields.
 */
package com.example.procad_mobile8;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the driver's trips of one day and the driver total for it. The day starts as today; the
 * date button picks another and reloads the list.
 */
public class PastTripListFragment extends Fragment {
    /**
     * Set in onCreateView; all view lookups and dialogs go through it.
     */
    View rootView;

    /**
     * The last parsed reply; static, so it is shared by every instance of this fragment.
     */
    static JSONObject jObj = null;

    /**
     * The day shown, sent to the server as yyyy-MM-dd.
     */
    Calendar selectedDate = Calendar.getInstance();

    /**
     * Backing list for the adapter; it is cleared whenever a reply parses far enough to read its
     * status and message.
     */
    ArrayList<TripListCS> tripListCS = new ArrayList<TripListCS>();

    public PastTripListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_pasttrip_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Found through rootView, which is the same view that onCreateView returned.
        Button dateButton = (Button) rootView.findViewById(R.id.Button_PastTripDateSelect);
        try {
            dateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("PastTrips", "Date select button selected");
                    DatePickerDialog datePicker = new DatePickerDialog(rootView.getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                            // The picker's month is zero-based like Calendar's, so it is passed
                            // through unchanged; the time of day is left as it was and is dropped
                            // by the date format.
                            selectedDate.set(year, month, dayOfMonth);
                            dataInitialize();
                        }
                    }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                    datePicker.show();
                }
            });
        } catch (Exception e) {
            FunctionClass.SendErrorMessage("PastTrips", "Date Select Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Past Trips", "Error - Could not access the Date Button", 0);
        }

        // First load, for the current day, since selectedDate starts as now.
        dataInitialize();
    }

    /**
     * Shows the selected day and loads its trips.
     */
    private void dataInitialize() {
        // Locale.US keeps the digits in the yyyy-MM-dd text ASCII whatever the device language is.
        String dateText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate.getTime());
        TextView dateView = (TextView) rootView.findViewById(R.id.textView_PastTripsDatePicker);
        // The date is shown at once, before the reply for it arrives.
        dateView.setText(dateText);
        new GetPastTripsTask().execute(dateText);
    }

    /**
     * Single-button message. Ok only closes the dialog. Always returns 0.
     */
    private int MessageBoxOK(String title, String message, int exitMode) {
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
     * Loads the trips of one day. The reply carries status, message, DriverTotal and TripList,
     * each trip keyed like the driver's trip list.
     */
    private class GetPastTripsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... date) {
            Log.d("PastTrips", "GetPastTrips Task Date: " + date[0]);
            return CommunicationClass.GetPastTrips(date[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                // Skipping here avoids dialogs and adapter work once the fragment is detached.
                return;
            }
            ListView listView = (ListView) rootView.findViewById(R.id.listView_fragment_past_trip_list);
            TextView driverTotal = (TextView) rootView.findViewById(R.id.textView_PastTripsDriverTotal);

            try {
                // Replies of three characters or fewer are treated as unreadable and shown as such
                // in the final else branch.
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {
                        Log.d("PastTrips", "GetPastTrips- Task Returned An Error: " + result);
                        MessageBoxOK("Past Trips", "Could not read Past Trips- " + result, 0);
                    } else {
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("PastTrips", "GetPastTrips- Result String: " + result);
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");

                            // The list of an earlier day is emptied even when this day fails.
                            tripListCS.clear();
                            if (returnboolStatus) {
                                // The total is shown exactly as the server's text, with no number
                                // formatting.
                                driverTotal.setText(jObj.getString("DriverTotal"));

                                JSONArray tripArray = jObj.getJSONArray("TripList");
                                int arrayCount = tripArray.length();
                                Log.d("PastTrips", "GetPastTrips- ArrayCount: " + arrayCount);

                                for (int i = 0; i < arrayCount; i++) {
                                    // Uses the same parser as the driver's trip list; a missing
                                    // key throws and ends the load in the catch below.
                                    tripListCS.add(TripListFragment.ReadTrip(tripArray.getJSONObject(i)));
                                }
                            } else {
                                // A false status blanks the total, so the previous day's total is
                                // not left showing.
                                driverTotal.setText("");
                            }
                            // Set in both status cases, so a false status leaves an empty list on
                            // screen.
                            TripListAdapter itemAdapter = new TripListAdapter(getContext(), tripListCS, R.color.TripListBackColor1);
                            listView.setAdapter(itemAdapter);
                        } catch (Exception ex) {
                            // When parsing throws before the status is read, the status stays
                            // false and the check below also shows a dialog.
                            MessageBoxOK("Past Trips", "Could Not Load Past Trips " + ex.getMessage(), 0);
                            FunctionClass.SendErrorMessage("PastTrips", "PostExc Read Past Trips 1", ex.getMessage(), Log.getStackTraceString(ex), 0);
                        }

                        // A false status shows the server's message text as the dialog body.
                        if (!returnboolStatus) {
                            Log.d("PastTrips", "GetPastTrips- Error String: " + returnString);
                            MessageBoxOK("Past Trips", returnString, 0);
                        }
                    }
                } else {
                    MessageBoxOK("Past Trips", "Could not read Past Trips: " + result, 0);
                }
            } catch (Exception ex) {
                // The outer catch only reports the error; no dialog is shown.
                FunctionClass.SendErrorMessage("PastTrips", "PostExc Read Past Trips Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
            }
        }
    }
}

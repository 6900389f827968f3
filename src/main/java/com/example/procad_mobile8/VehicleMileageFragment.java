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
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * Logout with the vehicle mileage, used when the driver's login requires mileage. Update sends the
 * miles with the logout; on success the app closes as the status change logout does.
 */
public class VehicleMileageFragment extends Fragment {
    View rootView;
    Fragment myFrag = this;

    static JSONObject jObj = null;

    public VehicleMileageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_vehicle_mileage, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Button updateButton = (Button) rootView.findViewById(R.id.Button_VehicleMileage_Update);
        final EditText milesText = (EditText) rootView.findViewById(R.id.editText_VehicleMileage_Miles);
        try {
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("VehicleMileage", "Update button selected");
                    // Only a whole number of miles above 0 is sent.
                    int miles = 0;
                    try {
                        miles = Integer.parseInt(milesText.getText().toString().trim());
                    } catch (Exception ex) {
                        miles = 0;
                    }
                    if (miles <= 0) {
                        MessageBoxOK("Vehicle Mileage", "Please enter the vehicle mileage as a whole number", 0);
                    } else {
                        new PostLogoutTask().execute(miles);
                    }
                }
            });
        } catch (Exception e) {
            FunctionClass.SendErrorMessage("VehicleMileage", "Update Button Click", e.getMessage(), Log.getStackTraceString(e), 0);
            MessageBoxOK("Vehicle Mileage", "Error - Could not access the Update Button", 0);
        }
    }

    /**
     * Single-button message. Mode 4 removes this fragment and closes the app on Ok; other modes
     * only close the dialog. Always returns 0.
     */
    private int MessageBoxOK(String title, String message, int exitMode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (exitMode == 4) {
                    //close the fragment and close out the app
                    getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
                    ((MainActivity) getActivity()).CloseApplication();
                }
            }
        });
        builder.show();
        return 0;
    }

    /**
     * Logs out with the given miles. On success the server message is shown with mode 4.
     */
    private class PostLogoutTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... miles) {
            Log.d("VehicleMileage", "PostLogout- Task Miles: " + miles[0]);
            return CommunicationClass.LogOut(miles[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The screen may have been left while the request ran.
            if (!isAdded()) {
                return;
            }

            try {
                if (result.length() > 3) {
                    if (result.startsWith("Error")) {
                        Log.d("VehicleMileage", "PostLogout- Task Returned An Error: " + result);
                        MessageBoxOK("Logout", "Could Update Logout, Reason: " + result, 0);
                    } else {
                        boolean returnboolStatus = false;
                        String returnString = "";

                        try {
                            Log.d("VehicleMileage", "PostLogout- Result String: " + result);
                            jObj = new JSONObject(result);
                            returnboolStatus = jObj.getBoolean("status");
                            returnString = jObj.getString("message");
                        } catch (Exception ex) {
                            MessageBoxOK("Logout", "Could Not Finish Logout " + ex.getMessage(), 0);
                            return;
                        }

                        if (returnboolStatus) {
                            //close out the app once the message is confirmed
                            MessageBoxOK("Logout", returnString, 4);
                        } else {
                            MessageBoxOK("Logout", returnString, 0);
                        }
                    }
                } else {
                    MessageBoxOK("Logout", "Error With Logout Nothing Updated", 0);
                }
            } catch (Exception ex) {
                FunctionClass.SendErrorMessage("VehicleMileage", "PostExc Logout Task", ex.getMessage(), Log.getStackTraceString(ex), 0);
                MessageBoxOK("Logout", "Error With Logout Nothing Updated Catch Error", 0);
            }
        }
    }
}

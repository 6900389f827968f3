/*
 * Runs the trip meter screen as a Fragment. It shows the base, per-mile and wait rates from
 * GlobalVars, and hides the rate and mileage views when GlobalVars.whatMeter is 3. It wires a
 * Pause/Resume toggle and an End button. The toggle flips state held on MainActivity
 * (buttonPausedStatus, isMeterOn) and in GlobalVars (tv2SvsRunning, MeterStatus), then reports the
 * change through MainActivity.SendDataNew. The End button goes through a yes/no dialog before
 * MainActivity.DisplayMeterEndFragment takes over. onCreateView must run before onViewCreated and
 * the dialogs, because they read rootView.
 */
package com.example.procad_mobile8;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public class Trip_Meter extends Fragment {



    /**
     * newInstance writes the two strings into the argument Bundle under these keys, and onCreate
     * reads them back with the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    static JSONObject jObj = null;
    static JSONObject jTextObj= null;


    /**
     * Set in onCreateView. onViewCreated looks views up in it and MessageBoxEndTripYesNo takes its
     * dialog context from it, so both rely on onCreateView having run first.
     */
    View rootView;

    Fragment myFrag = this;

    private String mParam1;
    private String mParam2;


    /**
     * The framework recreates fragments through this no-argument constructor, so values must
     * travel in the arguments Bundle rather than through constructor parameters.
     */
    public Trip_Meter() {
        // Required empty public constructor
    }


    /**
     * The arguments Bundle is kept by the framework when the fragment is recreated, so onCreate
     * can read the two strings again after a restart.
     */
    public static Trip_Meter newInstance(String param1, String param2) {
        Trip_Meter fragment = new Trip_Meter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was built with the bare constructor instead
        // of newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Passing false for attachToRoot leaves attaching to the fragment manager, which adds the
     * returned view to container itself.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_trip_meter,container, false);
        return rootView;
    }

    /**
     * The view passed in is the object onCreateView returned, so rootView and view are the same
     * layout here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final TextView meterPaused = (TextView) rootView.findViewById(R.id.textView_MeterNoticeMv);
        meterPaused.setVisibility(View.INVISIBLE);
        Button tripEnd = view.findViewById(R.id.Button_TripMeter_End);
        Button meterPausedButton = view.findViewById(R.id.Button_TripMeter_Pause);

        TextView rateBaseFee = (TextView) rootView.findViewById(R.id.textView_MeterSetBase);
        TextView rateMilesFee = (TextView) rootView.findViewById(R.id.textView_MeterSetMile);
        TextView rateWaitFee = (TextView) rootView.findViewById(R.id.textView_MeterSetWait);

        // %.2f rounds to two decimals, e.g. a rate of 3.456 shows as "3.46". It uses the default
        // locale, so the decimal separator may be a comma.
        rateBaseFee.setText(String.format("%.2f", GlobalVars.tv2BaseRateFee));
        rateMilesFee.setText(String.format("%.2f", GlobalVars.tv2CostPerPartMileFee));
        rateWaitFee.setText(String.format("%.2f", GlobalVars.tv2WaitFee));

        if (GlobalVars.whatMeter==3) {
            // meter type 3: hide the rate settings and the pause button
            TextView txtRateBaseFeeLbl = (TextView) rootView.findViewById(R.id.textView_MeterSetBaseLbl);
            TextView txtRateMilesFeeLbl = (TextView) rootView.findViewById(R.id.textView_MeterSetMileLbl);
            TextView txtRateWaitFeeLbl = (TextView) rootView.findViewById(R.id.textView_MeterSetWaitLbl);
            TextView meterPerMinLbl = (TextView) rootView.findViewById(R.id.textView_MeterPerMinLbl);
            TextView lblTxtRateMileLbl = (TextView) rootView.findViewById(R.id.textView_LblMiles);
            TextView lblTxtRateWaitLbl = (TextView) rootView.findViewById(R.id.textView_LblWait);
            TextView dataMileMoney = (TextView) rootView.findViewById(R.id.textView_DataMilesMv);
            TextView dataWaitMoney = (TextView) rootView.findViewById(R.id.textView_DataWaitMv);
            TextView dataMiles = (TextView) rootView.findViewById(R.id.textView_DataMilesCountMv);

            rateBaseFee.setVisibility(View.INVISIBLE);
            rateMilesFee.setVisibility(View.INVISIBLE);
            rateWaitFee.setVisibility(View.INVISIBLE);
            txtRateBaseFeeLbl.setVisibility(View.INVISIBLE);
            txtRateMilesFeeLbl.setVisibility(View.INVISIBLE);
            txtRateWaitFeeLbl.setVisibility(View.INVISIBLE);
            meterPerMinLbl.setVisibility(View.INVISIBLE);
            lblTxtRateMileLbl.setVisibility(View.INVISIBLE);
            lblTxtRateWaitLbl.setVisibility(View.INVISIBLE);
            dataMileMoney.setVisibility(View.INVISIBLE);
            dataWaitMoney.setVisibility(View.INVISIBLE);
            dataMiles.setVisibility(View.INVISIBLE);
            meterPausedButton.setVisibility(View.INVISIBLE);




        } else {
            // This branch hides only the description. As a result the description shows only for
            // meter type 3, and the rate views stay visible for every other type.
            TextView meterDescription = (TextView) rootView.findViewById(R.id.textView_meter2Description);
            meterDescription.setVisibility(View.INVISIBLE);
        }

        // The try wraps only the setOnClickListener call, so the catch handles failures while
        // registering, not errors thrown later inside onClick.
        try {
            meterPausedButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Log.d("TripMeter", "Button Paused Clicked ");
                    // A value of 0 means the meter is running, so this click pauses it and stores
                    // 1. Any other value resumes it and stores 0. The cast assumes the host
                    // activity is MainActivity.
                    if (((MainActivity) getActivity()).buttonPausedStatus == 0) {
                        Log.d("TripMeter", "Pausing Meter ");
                        ((MainActivity) getActivity()).buttonPausedStatus = 1;
                        // Pause and resume set tv2SvsRunning, isMeterOn and MeterStatus to
                        // opposite values, so a change in one branch needs the matching change in
                        // the other.
                        GlobalVars.tv2SvsRunning = 0;
                        meterPausedButton.setText("Resume");
                        ((MainActivity) getActivity()).isMeterOn = false;
                        GlobalVars.MeterStatus = "Meter Paused";
                        ((MainActivity) getActivity()).SendDataNew("Meter Paused");

                    } else {
                        // Only the resume path also hides the paused notice and asks MainActivity
                        // to redisplay the meter fragment with argument 1. This happens after the
                        // flags are set and the resume message is sent.
                        Log.d("TripMeter", "Resuming Meter ");
                        ((MainActivity) getActivity()).buttonPausedStatus = 0;
                        GlobalVars.tv2SvsRunning = 1;
                        meterPausedButton.setText("Pause");
                        ((MainActivity) getActivity()).isMeterOn = true;
                        GlobalVars.MeterStatus = "Meter Running";
                        meterPaused.setVisibility(View.INVISIBLE);
                        ((MainActivity) getActivity()).SendDataNew("Meter Resumed");
                        ((MainActivity) getActivity()).DisplayMeterFragment(1);
                    }
                }
            });

        } catch (Exception e) {
            // Any failure is logged, reported with its stack trace through
            // FunctionClass.SendErrorMessage, and then shown to the user in an OK dialog.
            Log.d("TripDisplayFragment", "Catch-Error, appmenu- "+e.getMessage());
            FunctionClass.SendErrorMessage("TripMeter","Pause Meter Click",e.getMessage(),Log.getStackTraceString(e), 0);
            MessageBoxOK("Paused Meter", "Error- Could not pause the meter", 0);
        }

        try {
            tripEnd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Log.d("TripMeter", "Button End Clicked ");
                    // Ending the trip needs confirmation: only the dialog's Yes button moves on to
                    // the end-of-trip screen.
                    MessageBoxEndTripYesNo("End Trip Selected", "Ok To End Trip And Process Paymenet?", 0);


                }
            });

        } catch (Exception e) {
            Log.d("TripMeter", "Catch-Error, appmenu- "+e.getMessage());
            FunctionClass.SendErrorMessage("TripMeter","Pause Meter Click",e.getMessage(),Log.getStackTraceString(e), 0);
            MessageBoxOK("Paused Meter", "Error- Could not pause the meter", 0);
        }

    }

    /**
     * Shows a dialog whose single Ok button just closes it. show does not block, so the method
     * returns 0 at once, before the user taps anything. getView must be non-null, so the
     * fragment's view has to exist.
     */
    private int MessageBoxOK(String messageTitle, String messageInfo, int answer) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getView().getContext());

        alert.setTitle(messageTitle);
        alert.setMessage(messageInfo);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
        /* Do Nothing */
            }
        });
        alert.show();
        return 0;
    }

    /**
     * No only logs. Yes hands control to MainActivity.DisplayMeterEndFragment. The return of 0
     * comes straight after show, so the user's answer is acted on only inside the button
     * listeners.
     */
    private int MessageBoxEndTripYesNo(String messageTitle, String messageInfo, int answer) {

        // Takes its context from rootView, so this dialog can only be built after onCreateView has
        // run.
        AlertDialog.Builder alert = new AlertDialog.Builder(rootView.getContext());


        alert.setTitle(messageTitle);
        alert.setMessage(messageInfo);

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Log.d("TripMeter", "Message No");
            }
        });

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Log.d("TripMeter", "Yes/No  Message Yes");
                ((MainActivity) getActivity()).DisplayMeterEndFragment();
            }
        });

        alert.show();
        return 0;
    }

}

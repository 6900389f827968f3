package com.example.procad_mobile8;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Fragment myFrag = this;

    View rootView;

    /**
     * The refresh Timer of the current view: onViewCreated makes it, onDestroyView cancels it. A
     * cancelled Timer rejects new tasks, so each new view gets a Timer of its own.
     */
    Timer refreshTimer;

    static JSONObject jObj = null;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the public constructor is used directly, and then both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

        ((MainActivity)getActivity()).RefreshStatus();

        //Take a call to initialize data and start communication

        DataInitialize();

        TextView version = (TextView)rootView.findViewById(R.id.textView_HomeVersion);

        TextView clockStatusView = (TextView)rootView.findViewById(R.id.textView_HomeClockStatus);
        TextView clockInLblView = (TextView)rootView.findViewById(R.id.textView_HomeClockInLbl);
        TextView clockInStatusLblView = (TextView)rootView.findViewById(R.id.textView_HomeClockInStatusLbl);
        TextView clockInTimeView = (TextView)rootView.findViewById(R.id.textView_HomeClockInTime);
        // This looks up the same id as clockInStatusLblView, so both variables point to one view.
        TextView clockInStatusView = (TextView)rootView.findViewById(R.id.textView_HomeClockInStatusLbl);

        TextView hoursLblView = (TextView)rootView.findViewById(R.id.textView_HomeHoursLbl);
        TextView hoursWorkedView = (TextView)rootView.findViewById(R.id.textView_HomeHoursWorked);

        version.setText("Ver: "+GlobalVars.TabletVersion);
        // INVISIBLE hides these views but keeps their layout space.
        if (GlobalVars.globalDriverVars.MobileRequireTimeClock == 0){
            //Set title view for clocked in and hours worked to invisible
            clockStatusView.setVisibility(View.INVISIBLE);
            clockInLblView.setVisibility(View.INVISIBLE);
            clockInStatusLblView.setVisibility(View.INVISIBLE);
            clockInTimeView.setVisibility(View.INVISIBLE);
            clockInStatusView.setVisibility(View.INVISIBLE);
            hoursLblView.setVisibility(View.INVISIBLE);
            hoursWorkedView.setVisibility(View.INVISIBLE);
        }

        // Only the value 1 counts as clocked in. Any other value shows the red "Not Clocked In"
        // state.
        if ( GlobalVars.globalDriverVars.DriverClockedIn == 1) {
            //Show Clock In
            clockStatusView.setBackgroundResource( R.color.GreenBackGround);
            clockStatusView.setTextColor(getResources().getColor(R.color.black));
            clockStatusView.setText("Clocked In");
        } else {
            clockStatusView.setBackgroundResource( R.color.RedBackGround);
            clockStatusView.setTextColor(getResources().getColor(R.color.white));
            clockStatusView.setText("Not Clocked In");
        }
        //Hide or show the bonus fields
        FrameLayout bonusFrame = (FrameLayout) view.findViewById(R.id.frameLayout_HomeBonus);
        // Only the value 1 shows the bonus frame.
        if (GlobalVars.globalDriverVars.MobileShowBonusData == 1) {
            //Display the bonus layout
            bonusFrame.setVisibility(View.VISIBLE);
        } else {
            //Hide The Layout
            bonusFrame.setVisibility(View.INVISIBLE);
        }

        // Refresh now, then every 30 seconds
        RefreshDisplay();

        // The first tick comes after 30000 ms, not at once, because RefreshDisplay has just run.
        // The ticks then repeat every 30000 ms until onDestroyView.
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() { // schedule at interval
            @Override
            public void run() {
                Log.d("HomeScreen", "In Refresh Timer");
                // Views may only be touched on the UI thread
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        RefreshDisplay();
                    }
                });
            }
        }, 30000, 30000);

    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        if (null != refreshTimer){
            //Stop the timer task
            Log.d("HomeScreen", "Stopped RefreshTimer");
            refreshTimer.cancel(); //stop the timer tasks
        }
    }

    /**
     * Each call starts a new SendHomeUpdateTask through DataInitialize. At view creation this runs
     * right after onViewCreated's own DataInitialize, so two updates are started together then.
     */
    private void RefreshDisplay(){
        Log.d("HomeScreen", "In Refresh Display: TripCount: "+GlobalVars.globalDriverVars.DayTripCount);

        try {
            TextView hoursWorkedView = (TextView)rootView.findViewById(R.id.textView_HomeHoursWorked);
            TextView clockInTimeView = (TextView)rootView.findViewById(R.id.textView_HomeClockInTime);
            TextView dayTripCountView = (TextView)rootView.findViewById(R.id.textView_HomeDayTripCount);

            hoursWorkedView.setText(GlobalVars.globalDriverVars.TimeOnClock);
            clockInTimeView.setText(GlobalVars.globalDriverVars.ClockedInTime);
            dayTripCountView.setText(String.valueOf(GlobalVars.globalDriverVars.DayTripCount));

            //Initiate A New Update Call
            DataInitialize();

        } catch  (Exception ex){
            FunctionClass.SendErrorMessage("HomeFragment", "RefreshDisplay", ex.getMessage(), Log.getStackTraceString(ex), 0);
        }
    }

    private void DataInitialize(){
        new SendHomeUpdateTask().execute();
    }

    public class SendHomeUpdateTask extends AsyncTask<String, Void, String> {

        /**
         * This runs off the UI thread, so it returns the raw reply and leaves all view work to
         * onPostExecute.
         */
        protected String doInBackground(String... params) {
            Log.d("HomeScreen", "---> In Update Task");
            return CommunicationClass.PostHomePage();

        }
        protected void  onPostExecute(String result){
            //Update the home fragment display

            Log.d("HomeScreen", "Main Home Update Returned: "+result);

            TextView homeCompanyMessageView = (TextView)rootView.findViewById(R.id.textView_HomeCompanyMessage);
            TextView homeDriverMessageView = (TextView)rootView.findViewById(R.id.textView_HomeDriverMessage);
            TextView homeVehicleMessageView = (TextView)rootView.findViewById(R.id.textView_HomeVehicleMessage);

            try{

                // A null result throws here and lands in the outer catch ("Catch2 Error"). Results
                // of 0 to 3 characters, such as "", show "Data Error". The "Error" prefix is
                // checked only for longer results.
                if (result.length() > 3 ){

                    //Response Returned is That of an Error
                    if (result.startsWith("Error")){
                        //Return An Error Message
                        if (GlobalVars.LoggedIn > 0){

                            //Error Was Returned SendErrorMessage (form, function, error, stack, send)
                            FunctionClass.SendErrorMessage("HomeScreen", "PostExc PostHomeCheck Task 0", "Server Error -Check Error Log", "Na", 0);
                        }
                        Log.d("HomeScreen", "Send Home Add- Task Returned An Error: "+result);
                        GlobalVars.CurrentStatus = "** Update Error 1 **";

                    } else {
                        //Process JSON Input

                        try {
                            // This local jObj hides the static field of the same name, so parsing
                            // never changes that field.
                            JSONObject jObj = new JSONObject(result);

                            // These values are never used. getBoolean and getString throw
                            // JSONException when "status" or "message" is missing or of the wrong
                            // type, so such a reply sets no message views.
                            jObj.getBoolean("status");
                            jObj.getString("message");

                            // The views are set in order: company, vehicle, then driver. A missing
                            // key stops the rest and then sets the company view to the error text.
                            homeCompanyMessageView.setText(jObj.getString("CompanyMessage"));
                            homeVehicleMessageView.setText(jObj.getString("VehicleMessage"));
                            homeDriverMessageView.setText(jObj.getString("DriverMessage"));
                        } catch (Exception ex) {
                            //Error Was Returned SendErrorMessage (form, function, error, stack, send)
                            FunctionClass.SendErrorMessage("HomeScreen", "PostExc PostHomeCheck Task 1", ex.getMessage(), Log.getStackTraceString(ex), 0);

                            //Set Error Message
                            homeCompanyMessageView.setText("--  Catch1 Error --");
                        }
                    }
                } else {
                    homeCompanyMessageView.setText("-- Data Error --");
                }
            } catch (Exception ex) {
                //Log java errors
                //Error Was Returned SendErrorMessage (form, function, error, stack, send)
                FunctionClass.SendErrorMessage("MainActivityLC", "PostExc PostStatusCheck Task 2", ex.getMessage(), Log.getStackTraceString(ex), 0);

                //Set Error Message
                homeCompanyMessageView.setText("--  Catch2 Error --");
            }

        }
    }
}

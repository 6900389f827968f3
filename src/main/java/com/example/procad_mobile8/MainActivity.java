/*
 * Hosts every screen in one fragment holder and runs the driver's background work. onCreate loads
 * settings, wires the bar buttons and opens Login when no driver is logged in; onResume, once
 * LoggedIn is 1, starts a 15 second status timer and GPS updates a single time per activity. Each
 * status reply updates GlobalVars, the bars and the pending offer, and the first reply opens Home
 * on an empty holder. A meter starts from a StartMeterTask reply; a 1 second tick adds miles or
 * wait seconds, recomputes the fare, updates Trip_Meter and posts every tenth running tick, and
 * ending it posts the final state before close screen 2 opens.
 */
package com.example.procad_mobile8;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.procad_mobile8.databinding.ActivityMainBinding;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The start of the app. It holds the top bar, the message bar and the button bar, and shows each
 * screen as a fragment in FrameLayout_Main_FragmentHolder. With no driver logged in it opens Login
 * first; once a driver is back from Login it shows Home, checks the status every 15 seconds and
 * follows the GPS. It also runs the trip meter that Trip_Meter shows.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    /**
     * Request code matched in onRequestPermissionsResult to restart location updates after the
     * location permission is granted.
     */
    private static final int LOCATION_REQUEST = 1;

    /**
     * Set in onCreate; every view of the top, message and button bars is reached through it.
     */
    private ActivityMainBinding binding;

    // Handed between the trip screens and the close screens.
    public double tripTotal = 0;
    public int codTrip = 0;
    public int returnTrip = 0;
    public int closeScreenType = 0;
    /**
     * Set by DisplayTIA_ZoneRequest just before TIA_Zone_Request is shown, so that screen can read
     * which zone was asked for.
     */
    public int whatZoneRequest = 0;

    // Special meter choice from SpecialMeterSetup.
    public String meter2RateDescription = "";
    /**
     * MeterFare returns meter2Amount as the whole fare when GlobalVars.whatMeter is 3; meterTypeID
     * is sent with PostStartMeter.
     */
    public double meter2Amount = 0;
    public int meterTypeID = 0;

    // Meter pause state, flipped by Trip_Meter: buttonPausedStatus 0 running, 1 paused.
    public int buttonPausedStatus = 0;
    /**
     * Set true when a meter start succeeds and false when DisplayMeterEndFragment ends it.
     */
    public boolean isMeterOn = false;

    /**
     * onResume runs every time the activity comes to the front, so this keeps the status timer and
     * GPS from being started more than once.
     */
    private boolean driverStarted = false;
    /**
     * Set after the first status reply, so later replies never replace the screen with Home.
     */
    private boolean homeOpened = false;
    /**
     * Each Timer runs its tasks on its own thread; StopTimers cancels both and sets them to null.
     */
    private Timer statusTimer = null;
    private Timer meterTimer = null;
    /**
     * The position the previous meter tick saw; 0, 0 means no fix has been seen yet.
     */
    private double meterLastLatitude = 0;
    private double meterLastLongitude = 0;
    /**
     * Kept so StopTimers can remove the listener; null until updates actually start.
     */
    private LocationManager locationManager = null;
    private TextToSpeech textToSpeech = null;

    /**
     * Registered from the UI thread without a looper, so callbacks arrive on the UI thread and can
     * set the GPS text directly; the status check, offers and meter all read the position stored
     * here.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            GlobalVars.nLatitude = location.getLatitude();
            GlobalVars.nLongitude = location.getLongitude();
            binding.textViewMainGPS.setText(String.format("GPS %.5f, %.5f", GlobalVars.nLatitude, GlobalVars.nLongitude));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any request is made, so IPAddress and DeviceID are in GlobalVars before the
        // first call to the server.
        SystemSetup.LoadSettings(this);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.ButtonMainHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DisplayHomeScreen();
            }
        });
        binding.ButtonMainAppMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowFragment(new MenuFragment());
            }
        });
        binding.ButtonMainTripMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DisplayTripListFragment();
            }
        });
        binding.ButtonMainClearMessages.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClearMessageText();
            }
        });
        binding.ButtonMainLoginItemsMeter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowFragment(new Trip_Meter());
            }
        });
        binding.ButtonMainPending.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DisplayPendingTrip();
            }
        });

        // Used only by TIA_ZoneRequestSpeak; the init result is just logged and not checked before
        // speaking.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                Log.d(TAG, "TextToSpeech init: " + status);
            }
        });

        // Login opens over this activity; when it finishes this activity resumes and onResume sees
        // LoggedIn set to 1.
        if (GlobalVars.LoggedIn == 0) {
            startActivity(new Intent(this, Login.class));
        }
    }

    /** Back from Login with a driver: the status check, which opens Home, and the GPS start once. */
    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are needed: a resume before login does nothing, and later resumes skip
        // the start because driverStarted stays true.
        if (GlobalVars.LoggedIn == 1 && !driverStarted) {
            driverStarted = true;
            binding.textViewMainDriverNumber.setText("Driver: " + GlobalVars.Driver_Number);
            binding.textViewMainVehicleNumber.setText("Vehicle: " + GlobalVars.Vehicle_Number);
            statusTimer = new Timer();
            // Delay 0 and period 15000 ms give one check at once and then one every 15 seconds;
            // the TimerTask runs on the timer's thread, so it hands the check to the UI thread,
            // where AsyncTask must be started and views changed.
            statusTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            RefreshStatus();
                        }
                    });
                }
            }, 0, 15000);
            // Without the permission this only asks for it, and updates start later from
            // onRequestPermissionsResult.
            StartLocationUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        // Timers and GPS are stopped before the activity goes, so no tick or status check posts
        // more work to it.
        StopTimers();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    private void StartLocationUpdates() {
        // Requesting updates without the fine location permission throws a SecurityException, so
        // the method asks and returns instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
            return;
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // 1000 ms and 0 m ask for a fix about every second whatever the movement, in step with the
        // 1 second meter tick.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant restarts updates; on denial the position stays at its last values, 0, 0 if
        // none, which the meter counts as waiting.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            StartLocationUpdates();
        }
    }

    /**
     * Each resource is stopped and set to null, so calling this twice, as CloseApplication and
     * onDestroy do, does nothing the second time.
     */
    private void StopTimers() {
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
        if (meterTimer != null) {
            meterTimer.cancel();
            meterTimer = null;
        }
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    /** Asks the server for the status now; the reply updates the bars and the pending offer. */
    public void RefreshStatus() {
        // A new task per call; the timer and other callers can have several checks in flight, each
        // applying its own reply.
        new StatusCheckTask().execute();
    }

    private class StatusCheckTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... args) {
            return CommunicationClass.PostStatusCheck();
        }

        protected void onPostExecute(String result) {
            // Runs before the Home check so HomeFragment opens with the updated GlobalVars.
            ShowStatus(result);
            // Home shows the figures of the first reply, so only that reply opens it, on a blank screen.
            if (!homeOpened && getSupportFragmentManager().findFragmentById(R.id.FrameLayout_Main_FragmentHolder) == null) {
                DisplayHomeScreen();
            }
            // Set after the first reply of any kind, including an error, so only that first reply
            // can open Home.
            homeOpened = true;
        }

        private void ShowStatus(String result) {
            // On "Error" text only the status text changes; every GlobalVars value keeps what the
            // last good reply set.
            if (result.startsWith("Error")) {
                Log.d(TAG, "Status check: " + result);
                binding.textViewMainVehicleStatus.setText("** No Server **");
                return;
            }
            try {
                JSONObject jObj = new JSONObject(result);
                // A refused check shows the server's message and changes nothing else.
                if (!jObj.getBoolean("status")) {
                    binding.textViewMainVehicleStatus.setText(jObj.getString("message"));
                    return;
                }
                // Each get throws if its key is missing; the catch below reports it, leaving the
                // values read before that key updated and the rest unchanged.
                GlobalVars.CurrentStatus = jObj.getString("VehicleStatus");
                GlobalVars.TripCount = jObj.getInt("TripCount");
                GlobalVars.globalDriverVars.DayTripCount = jObj.getInt("DayTripCount");
                GlobalVars.globalDriverVars.TimeOnClock = jObj.getString("TimeOnClock");
                GlobalVars.globalDriverVars.ClockedInTime = jObj.getString("ClockedInTime");
                GlobalVars.TIA_Area = jObj.getInt("TIA_Area");
                GlobalVars.TIA_Staging = jObj.getInt("TIA_Staging");
                GlobalVars.TIA_StagingID = jObj.getInt("TIA_StagingID");
                GlobalVars.WhatMeterButton = jObj.getInt("WhatMeterButton");

                // The first offer found, in the order Assigned, Dispatched, AutoDispatched, is
                // the pending one.
                int assigned = jObj.getInt("AssignedTripID");
                int dispatched = jObj.getInt("DispatchedTripID");
                int autoDispatched = jObj.getInt("AutoDispatchedTripID");
                // Example: AssignedTripID 0, DispatchedTripID 512 and AutoDispatchedTripID 77 give
                // PendingTripType 2 and CurrentDispatchedTripID 512; the auto-dispatched ID is not
                // stored and the other Current IDs keep their old values.
                if (assigned != 0) {
                    GlobalVars.CurrentAssignedTripID = assigned;
                    GlobalVars.PendingTripType = 1;
                } else if (dispatched != 0) {
                    GlobalVars.CurrentDispatchedTripID = dispatched;
                    GlobalVars.PendingTripType = 2;
                } else if (autoDispatched != 0) {
                    GlobalVars.CurrentAutoDispatchedTripID = autoDispatched;
                    GlobalVars.PendingTripType = 3;
                } else {
                    // With no offer only the type is reset to 0; the three Current offer IDs keep
                    // their last values.
                    GlobalVars.PendingTripType = 0;
                }

                binding.textViewMainVehicleStatus.setText(GlobalVars.CurrentStatus);
                binding.textViewMainStatusTime.setText(jObj.getString("StatusTime"));
                binding.textViewMainTripCount.setText("Trips: " + GlobalVars.TripCount);
                String dispatchMessage = jObj.getString("DispatchMessage");
                // An empty message leaves the previous text in place, so a message stays until
                // Clear is pressed or a new one arrives.
                if (dispatchMessage.length() > 0) {
                    binding.textViewMainMessage.setText(dispatchMessage);
                }
                RefreshPendingTripButton();
            } catch (Exception e) {
                FunctionClass.SendErrorMessage("MainActivity", "PostExc StatusCheck Task", e.getMessage(), Log.getStackTraceString(e), 0);
            }
        }
    }

    /** Shows Pending in the colour of the pending offer's kind, hidden when there is none. */
    public void RefreshPendingTripButton() {
        // Posted with runOnUiThread so any thread can call it; from the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            public void run() {
                int colour;
                switch (GlobalVars.PendingTripType) {
                    case 1:
                        colour = R.color.AssignedTrip;
                        break;
                    case 2:
                        colour = R.color.DispatchedTrip;
                        break;
                    case 3:
                        colour = R.color.AutoDispatch;
                        break;
                    default:
                        // The default covers 0 and any unexpected type, hiding the button with no
                        // colour change.
                        binding.ButtonMainPending.setVisibility(View.GONE);
                        return;
                }
                binding.ButtonMainPending.setBackgroundColor(ContextCompat.getColor(MainActivity.this, colour));
                binding.ButtonMainPending.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Type 0 opens nothing; the Pending button is hidden in that case anyway.
     */
    private void DisplayPendingTrip() {
        if (GlobalVars.PendingTripType == 1) {
            ShowFragment(new AssignedTrip());
        } else if (GlobalVars.PendingTripType == 2) {
            ShowFragment(new DispatchedTrip());
        } else if (GlobalVars.PendingTripType == 3) {
            ShowFragment(new AutoDispatchedTrip());
        }
    }

    public void ClearMessageText() {
        binding.textViewMainMessage.setText("");
    }

    /** 1 hides the message bar, 0 shows it. */
    public void HideShowMessageBar(int hide) {
        binding.LinearLayoutMainMsgBar.setVisibility(hide == 1 ? View.GONE : View.VISIBLE);
    }

    public void ClearAllFragments() {
        // One transaction per fragment, removing every fragment the manager holds, not only the
        // one in the holder; commits run later, not at once.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    private void ShowFragment(Fragment fragment) {
        // replace swaps out whatever is in the holder and nothing goes on the back stack, so Back
        // does not return to the previous screen; the commit runs after the current UI message.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.FrameLayout_Main_FragmentHolder, fragment)
                .commit();
    }

    public void DisplayHomeScreen() {
        ShowFragment(new HomeFragment());
    }

    public void DisplayStatusChangeFragment() {
        ShowFragment(new Status_Change());
    }

    public void DisplayTripListFragment() {
        ShowFragment(new TripListFragment());
    }

    public void DisplayTripDetailFromTripListFragment() {
        ShowFragment(new TripDisplay());
    }

    public void DisplayTripDetailMore() {
        ShowFragment(new TripDisplayMoreFragment());
    }

    public void DisplayTripHistoryListFragment() {
        ShowFragment(new PastTripListFragment());
    }

    public void DisplayOpenBoardListFragment() {
        ShowFragment(new OpenBoardListFragment());
    }

    public void DisplayDriverSignatureFragment() {
        ShowFragment(new DriverSignatureFragment());
    }

    public void DisplayInventoryFragment() {
        ShowFragment(new InventoryFragment());
    }

    public void DisplayVehicleMileageFragment() {
        ShowFragment(new VehicleMileageFragment());
    }

    public void DisplayTIA_StagingScreen() {
        ShowFragment(new TIA_Staging());
    }

    public void DisplayTIA_StagingCountScreen() {
        ShowFragment(new TIA_Staging_Count());
    }

    public void DisplayTIA_ArrivalTimes() {
        ShowFragment(new TIA_ArrivalTimes());
    }

    public void DisplayTIA_SpecialMeterSetup() {
        ShowFragment(new SpecialMeterSetup());
    }

    public void DisplayTIA_ZoneRequest(int zone) {
        // Stored before the fragment is made so TIA_Zone_Request can read it when it starts.
        whatZoneRequest = zone;
        ShowFragment(new TIA_Zone_Request());
    }

    /** 2 shows TripCloseScreen_2, 5 shows TripCloseScreen_5. */
    public void DisplayTripCloseScreenFragment(int screen) {
        // Values other than 2 and 5 show nothing and leave the current screen.
        if (screen == 2) {
            ShowFragment(new TripCloseScreen_2());
        } else if (screen == 5) {
            ShowFragment(new TripCloseScreen_5());
        }
    }

    public void TIA_ZoneRequestSpeak(String announcement) {
        // QUEUE_FLUSH drops any announcement still being spoken and starts this one.
        textToSpeech.speak(announcement, TextToSpeech.QUEUE_FLUSH, null, "TIA_ZoneRequest");
    }

    /**
     * getPackageInfo throws NameNotFoundException when no such package is installed, which becomes
     * false.
     */
    public boolean CCAppInstalledOrNot(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands the amounts to the card app, which reports the payment to the server. */
    public void ProcessSQCreditCard(String amount, String tip, String total) {
        // A null launch intent means the card app is not installed, and the method then does
        // nothing; otherwise the trip, device and amounts go to it as extras.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.test.procadsq_cc");
        if (intent == null) {
            return;
        }
        intent.putExtra("TripID", GlobalVars.CurrentTripID);
        intent.putExtra("DeviceID", GlobalVars.DeviceID);
        intent.putExtra("Amount", amount);
        intent.putExtra("Tip", tip);
        intent.putExtra("Total", total);
        startActivity(intent);
    }

    /** Stops the timers and the GPS, logs the driver out of the app and closes it. */
    public void CloseApplication() {
        StopTimers();
        // LoggedIn goes back to 0 before finish, so a new start of this activity opens Login;
        // onDestroy then calls StopTimers again with no effect.
        GlobalVars.LoggedIn = 0;
        finish();
    }

    // ---- Meter ----

    /**
     * Shows Trip_Meter. With no meter trip running it first asks the server to start one for
     * GlobalVars.whatMeter (9 meters CurrentTripID) and starts the 1 s tick.
     */
    public void DisplayMeterFragment(int meter) {
        // A meter trip above 0 means a meter is already running, so its screen is shown without
        // starting another.
        if (GlobalVars.CurrentMeterTripID > 0) {
            ShowFragment(new Trip_Meter());
        } else {
            new StartMeterTask().execute();
        }
    }

    private class StartMeterTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... args) {
            // Runs on a background thread, reading GlobalVars.whatMeter and meterTypeID as they
            // are at that moment.
            return CommunicationClass.PostStartMeter(GlobalVars.whatMeter, meterTypeID);
        }

        protected void onPostExecute(String result) {
            try {
                if (result.startsWith("Error")) {
                    // "Error" text and a false status both go to the catch below, so both end in
                    // one Start Meter dialog with the reason.
                    throw new Exception(result);
                }
                JSONObject jObj = new JSONObject(result);
                if (!jObj.getBoolean("status")) {
                    throw new Exception(jObj.getString("message"));
                }
                // The rates must be stored before MeterFare is called below; counters are reset so
                // the first fare is the base, e.g. BaseRateFee 3.00 gives 3.00 when whatMeter is
                // not 3.
                GlobalVars.tv2BaseRateFee = jObj.getDouble("BaseRateFee");
                GlobalVars.tv2CostPerPartMileFee = jObj.getDouble("CostPerPartMileFee");
                GlobalVars.tv2PartMile = jObj.getDouble("PartMile");
                GlobalVars.tv2WaitFee = jObj.getDouble("WaitFee");
                GlobalVars.CurrentMeterTripID = jObj.getInt("TripID");
                GlobalVars.tv2MeterDistance = 0.0;
                GlobalVars.tv2RunningMiles = 0;
                GlobalVars.tv2MeterWaitTime = 0;
                GlobalVars.tv2WaitSpan = 0;
                GlobalVars.tv2SpanCount = 0;
                GlobalVars.tv2MeterFare = MeterFare();
                GlobalVars.tv2MeterEverOn = true;
                GlobalVars.tv2MeterFirstStart = 1;
                GlobalVars.MeterStatus = "Meter Running";
                // 0 marks the meter as running for Trip_Meter's pause button.
                buttonPausedStatus = 0;
                isMeterOn = true;
                // The tick measures from here; if there is still no fix, both are 0 and the first
                // fix is taken as a position, not as distance.
                meterLastLatitude = GlobalVars.nLatitude;
                meterLastLongitude = GlobalVars.nLongitude;
                meterTimer = new Timer();
                // Delay and period of 1000 ms give one tick a second, started 1 second after the
                // meter starts; each tick is handed to the UI thread.
                meterTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                MeterTick();
                            }
                        });
                    }
                }, 1000, 1000);
                // The meter button in the bar appears only while a meter trip exists and is hidden
                // again when it ends.
                binding.ButtonMainLoginItemsMeter.setVisibility(View.VISIBLE);
                ShowFragment(new Trip_Meter());
            } catch (Exception e) {
                // Any failure leaves no meter trip ID set and running reset to 0, so the next
                // DisplayMeterFragment tries to start again.
                GlobalVars.tv2SvsRunning = 0;
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Start Meter")
                        .setMessage("Could not start the meter: " + e.getMessage())
                        .setPositiveButton("Ok", null)
                        .show();
            }
        }
    }

    /**
     * Base fee, plus each whole PartMile driven times CostPerPartMileFee, plus each whole wait
     * minute times WaitFee; the special rate (whatMeter 3) is its flat amount.
     */
    double MeterFare() {
        // The special rate is flat: distance and wait time are ignored.
        if (GlobalVars.whatMeter == 3) {
            return meter2Amount;
        }
        // Example: base 3.00, 1.3 miles with PartMile 0.2 and CostPerPartMileFee 0.50 gives
        // floor(6.5) = 6 parts = 3.00, and 4 wait minutes at WaitFee 0.40 add 1.60, for 7.60.
        return GlobalVars.tv2BaseRateFee + MileageFee() + GlobalVars.tv2MeterWaitTime * GlobalVars.tv2WaitFee;
    }

    /** Each whole PartMile driven times CostPerPartMileFee. */
    private double MileageFee() {
        // A PartMile of 0 or less gives no mileage fee instead of dividing by zero; only whole
        // parts count, so 0.19 miles at PartMile 0.2 adds nothing.
        double parts = GlobalVars.tv2PartMile > 0 ? Math.floor(GlobalVars.tv2MeterDistance / GlobalVars.tv2PartMile) : 0;
        return parts * GlobalVars.tv2CostPerPartMileFee;
    }

    /** One second of the meter: distance or wait while running, the fare, the views, the post. */
    void MeterTick() {
        // 0, 0 is no fix yet: the first fix is a position, not a distance driven.
        boolean hadFix = meterLastLatitude != 0 || meterLastLongitude != 0;
        // distanceBetween writes the distance in metres into metres[0].
        float[] metres = new float[1];
        Location.distanceBetween(meterLastLatitude, meterLastLongitude, GlobalVars.nLatitude, GlobalVars.nLongitude, metres);
        // The last position is updated before the running check, so movement while paused is never
        // added later as one jump.
        meterLastLatitude = GlobalVars.nLatitude;
        meterLastLongitude = GlobalVars.nLongitude;
        // Until GlobalVars.tv2SvsRunning is 1 a tick only follows the position: no miles, wait,
        // fare, view update or post, and the span count does not advance.
        if (GlobalVars.tv2SvsRunning != 1) {
            return;
        }
        // Each running second is either driving or waiting: movement adds miles (1609.344 metres
        // per mile, so 20 m adds about 0.0124), while no movement or the first fix adds a wait
        // second.
        if (hadFix && metres[0] > 0) {
            GlobalVars.tv2MeterDistance += metres[0] / 1609.344;
            GlobalVars.tv2RunningMiles = GlobalVars.tv2MeterDistance;
        } else {
            GlobalVars.tv2WaitSpan++;
            // Integer division counts whole minutes of all still seconds so far, across separate
            // stops: 59 seconds give 0 minutes, 60 give 1, 125 give 2.
            GlobalVars.tv2MeterWaitTime = GlobalVars.tv2WaitSpan / 60;
        }
        GlobalVars.tv2MeterFare = MeterFare();

        // Views change only when Trip_Meter is the current screen and has its view; on any other
        // screen only GlobalVars are updated.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.FrameLayout_Main_FragmentHolder);
        if (shown instanceof Trip_Meter && shown.getView() != null) {
            View view = shown.getView();
            ((TextView) view.findViewById(R.id.textView_FareMv)).setText(String.format("%.2f", GlobalVars.tv2MeterFare));
            ((TextView) view.findViewById(R.id.textView_DataMilesCountMv)).setText(String.format("%.2f", GlobalVars.tv2MeterDistance));
            ((TextView) view.findViewById(R.id.textView_DataMilesMv)).setText(String.format("%.2f", MileageFee()));
            ((TextView) view.findViewById(R.id.textView_DataWaitCountMv)).setText(String.valueOf(GlobalVars.tv2MeterWaitTime));
            ((TextView) view.findViewById(R.id.textView_DataWaitMv)).setText(String.format("%.2f", GlobalVars.tv2MeterWaitTime * GlobalVars.tv2WaitFee));
            // The rate description is only written for the special meter, whose fare is the flat
            // meter2Amount.
            if (GlobalVars.whatMeter == 3) {
                ((TextView) view.findViewById(R.id.textView_meter2Description)).setText(meter2RateDescription);
            }
        }

        // Counted on running ticks only, so a post goes out after every 10 running seconds, at 10,
        // 20, 30 and so on.
        GlobalVars.tv2SpanCount++;
        if (GlobalVars.tv2SpanCount % 10 == 0) {
            SendDataNew("Meter Running");
        }
    }

    /** Posts the meter's state to the server. */
    public void SendDataNew(String meterStatus) {
        // meterEnded false means the reply is only logged and no screen changes.
        new SendMeterDataTask(false).execute(meterStatus);
    }

    /**
     * Ends the meter: the tick stops, "Meter Ended" is posted with the final fare, and the trip
     * goes to close screen 2 with that fare.
     */
    public void DisplayMeterEndFragment() {
        // The tick is stopped first so no later tick can change the fare after it is taken as the
        // trip total.
        if (meterTimer != null) {
            meterTimer.cancel();
            meterTimer = null;
        }
        GlobalVars.tv2SvsRunning = 0;
        isMeterOn = false;
        GlobalVars.MeterStatus = "Meter Ended";
        // The final fare is handed to the close screen, and CurrentTripID becomes the meter trip
        // so the close posts, which send CurrentTripID, go to it.
        tripTotal = GlobalVars.tv2MeterFare;
        GlobalVars.CurrentTripID = GlobalVars.CurrentMeterTripID;
        // PostMeterData still reads CurrentMeterTripID, so that ID is only cleared after this post
        // is answered.
        new SendMeterDataTask(true).execute("Meter Ended");
    }

    private class SendMeterDataTask extends AsyncTask<String, Void, String> {
        private final boolean meterEnded;

        SendMeterDataTask(boolean meterEnded) {
            this.meterEnded = meterEnded;
        }

        protected String doInBackground(String... args) {
            return CommunicationClass.PostMeterData(args[0]);
        }

        protected void onPostExecute(String result) {
            // A failed post is only logged; when the meter has ended, the close screen still opens
            // below.
            if (result.startsWith("Error")) {
                Log.d(TAG, "Meter data not posted: " + result);
            }
            // The close screen reads the fare back from the server, so it opens once the last
            // post is answered.
            if (meterEnded) {
                // Cleared so the next DisplayMeterFragment asks the server for a new meter trip
                // instead of showing the old one.
                GlobalVars.CurrentMeterTripID = 0;
                binding.ButtonMainLoginItemsMeter.setVisibility(View.GONE);
                DisplayTripCloseScreenFragment(2);
            }
        }
    }
}

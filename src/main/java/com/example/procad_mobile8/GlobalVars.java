package com.example.procad_mobile8;

/**
 * Values shared by the screens for the whole run: the settings loaded at start, the logged-in
 * driver and vehicle, the trips being offered or worked, the position and the meter.
 */
public class GlobalVars {

    // Settings, loaded from SharedPreferences by MainActivity and saved by SystemSetup.
    public static String IPAddress = "";
    public static String DeviceID = "";
    public static String TabletVersion = BuildConfig.VERSION_NAME;

    // The logged-in driver and vehicle.
    public static int LoggedIn = 0;
    public static int DriverID = 0;
    public static int VehicleID = 0;
    public static String Driver_Name = "";
    public static String Driver_Number = "";
    public static String Vehicle_Number = "";
    public static int AllowAccess = 0;
    public static String LoginNext = "";
    public static int LoginManifestSigned = 0;
    public static int LoginRequireInventory = 0;
    public static int LoginRequireMileage = 0;

    // Status check results.
    public static String CurrentStatus = "";
    public static int TripCount = 0;
    public static int TIA_Area = 0;
    public static int TIA_Staging = 0;
    public static int TIA_StagingID = 0;
    public static int WhatMeterButton = 0;

    // Trips: the one being worked and the pending offer (1 Assigned, 2 Dispatched, 3 AutoDispatched).
    public static int CurrentTripID = 0;
    public static int CurrentAssignedTripID = 0;
    public static int CurrentDispatchedTripID = 0;
    public static int CurrentAutoDispatchedTripID = 0;
    public static int PendingTripType = 0;

    // Last GPS position.
    public static double nLatitude = 0;
    public static double nLongitude = 0;

    // Meter.
    public static int CurrentMeterTripID = 0;
    public static int whatMeter = 0;
    public static String MeterStatus = "";
    public static int tv2SvsRunning = 0;
    public static boolean tv2MeterEverOn = false;
    public static int tv2MeterFirstStart = 0;
    public static double tv2MeterDistance = 0.0;
    public static double tv2RunningMiles = 0;
    public static int tv2MeterWaitTime = 0;
    public static double tv2MeterFare = 0.0;
    public static int tv2SpanCount = 0;
    public static int tv2WaitSpan = 0;
    public static double tv2BaseRateFee = 0;
    public static double tv2CostPerPartMileFee = 0;
    public static double tv2PartMile = 0;
    public static double tv2WaitFee = 0;

    public static DriverVars globalDriverVars = new DriverVars();

    /** The logged-in driver's settings from Login and the status check. */
    public static class DriverVars {
        public int MobileBlockOpenBoard = 0;
        public int MobileShowApptTime = 0;
        public int MobileShowBonusData = 0;
        public int MobileShowDriverFee = 0;
        public int MobileRequireTimeClock = 0;
        public int MobileUseMeter = 0;
        public int MobileRequireManifestSignature = 0;
        public int DriverClockedIn = 0;
        public int ScheduleID = 0;
        public int ShowBanner = 0;
        public int MobileSingleTrip = 0;
        public String MasterType = "";
        public int MobileAllowLunchBreakReq = 0;
        public int TIA_Access = 0;
        public int DayTripCount = 0;
        public String TimeOnClock = "";
        public String ClockedInTime = "";
    }
}

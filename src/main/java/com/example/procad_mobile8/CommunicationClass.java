package com.example.procad_mobile8;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * The calls to the dispatch server. Each method POSTs one JSON object to
 * http://{GlobalVars.IPAddress}/GW/{MethodName} and returns the reply body as it came. Every
 * request holds DeviceID, DriverID and VehicleID followed by the method's own values. The calls
 * block, so they are made from background threads (the callers' AsyncTasks).
 *
 * A reply is never null: a failed connection gives "Error: " and the reason, and a reply other
 * than HTTP 200 gives "Error " and the code. Callers show such text as it is.
 */
public class CommunicationClass {

    /** Connect and read timeout of every call, in milliseconds. */
    private static final int TIMEOUT_MS = 15000;

    // ---------------------------------------- Login ------------------------------------------

    /**
     * vehicleScanned is 1 when vehicleNumber came from the vehicle QR code. A scanned driver
     * sends "DriverScanned***" as the password and the QR text as the driver number.
     */
    public static String Login(String driverNumber, String password, String vehicleNumber, int vehicleScanned) {
        return Post("Login", "DriverNumber", driverNumber, "Password", password,
                "VehicleNumber", vehicleNumber, "VehicleScanned", vehicleScanned);
    }

    public static String GetCompanyMessage() {
        return Post("GetCompanyMessage");
    }

    public static String GetDriverMessage(String driverNumber, String password) {
        return Post("GetDriverMessage", "DriverNumber", driverNumber, "Password", password);
    }

    public static String GetDriverMessageByQR(String driverQR) {
        return Post("GetDriverMessageByQR", "DriverQR", driverQR);
    }

    /** Ends the session; miles is the vehicle mileage, 0 when none is required. */
    public static String LogOut(int miles) {
        return Post("LogOut", "VehicleMiles", miles);
    }

    // ------------------------------------ Status and home ------------------------------------

    /** Reports the position and meter state; the reply carries the status bar values and offers. */
    public static String PostStatusCheck() {
        return Post("PostStatusCheck", "Latitude", GlobalVars.nLatitude, "Longitude", GlobalVars.nLongitude,
                "MeterStatus", GlobalVars.MeterStatus);
    }

    public static String PostHomePage() {
        return Post("PostHomePage");
    }

    public static String ClockIn() {
        return Post("ClockIn");
    }

    public static String ClockOut() {
        return Post("ClockOut");
    }

    public static String GetDispatchStatusList() {
        return Post("GetDispatchStatusList");
    }

    public static String PostStatusChange(int statusID) {
        return Post("PostStatusChange", "StatusID", statusID);
    }

    public static String PostStatusAvailable() {
        return Post("PostStatusAvailable");
    }

    /** requestType 1 is a lunch break request. */
    public static String PostRequest(int requestType) {
        return Post("PostRequest", "RequestType", requestType);
    }

    // ---------------------------------------- Offers -----------------------------------------

    public static String GetAssignedTrip(int tripID) {
        return Post("GetAssignedTrip", "TripID", tripID);
    }

    public static String GetDispatchedTrip(int tripID) {
        return Post("GetDispatchedTrip", "TripID", tripID);
    }

    /** Sends the position too, for the reply's miles from the vehicle to the pickup. */
    public static String GetAutoDispatchedTrip(int tripID) {
        return Post("GetAutoDispatchedTrip", "TripID", tripID,
                "Latitude", GlobalVars.nLatitude, "Longitude", GlobalVars.nLongitude);
    }

    /** tripType is how the trip was offered: 1 assigned, 2 dispatched. */
    public static String PostDriverAcceptTrip(int tripID, int tripType) {
        return Post("PostDriverAcceptTrip", "TripID", tripID, "TripType", tripType);
    }

    public static String PostDriverAcceptAutoDispatchedTrip(int tripID, int tripType) {
        return Post("PostDriverAcceptAutoDispatchedTrip", "TripID", tripID, "TripType", tripType);
    }

    /** tripType is how the trip was offered: 1 assigned, 2 dispatched, 3 auto-dispatched. */
    public static String PostDriverRejectTrip(int tripID, int tripType) {
        return Post("PostDriverRejectTrip", "TripID", tripID, "TripType", tripType);
    }

    // ----------------------------------------- Trips -----------------------------------------

    public static String GetDriverTripList() {
        return Post("GetDriverTripList");
    }

    /** date is yyyy-MM-dd. */
    public static String GetPastTrips(String date) {
        return Post("GetPastTrips", "TripDate", date);
    }

    /** Open trips whose pickup lies within miles of the vehicle's position. */
    public static String GetOpenBoardList(int miles) {
        return Post("GetOpenBoardList", "Miles", miles,
                "Latitude", GlobalVars.nLatitude, "Longitude", GlobalVars.nLongitude);
    }

    public static String GetDriverTrip(int tripID) {
        return Post("GetDriverTrip", "TripID", tripID);
    }

    /** statusWord is one of Accepted, EnRoute, AtPickup, Loaded, AtDestination. */
    public static String PostDriverTripStatus(int tripID, String statusWord) {
        return Post("PostDriverTripStatus", "TripID", tripID, "TripStatus", statusWord,
                "Latitude", GlobalVars.nLatitude, "Longitude", GlobalVars.nLongitude);
    }

    public static String PostTripSignature(int tripID, String png64) {
        return Post("PostTripSignature", "TripID", tripID, "Signature", png64);
    }

    public static String PostReturnInstructions(int tripID, String text) {
        return Post("PostReturnInstructions", "TripID", tripID, "Instructions", text);
    }

    /** Closes GlobalVars.CurrentTripID from close screen 5 (miles, wait, return time). */
    public static String PostCloseTrip(TripCloseCS close) {
        return PostClose("PostCloseTrip", close);
    }

    /** Closes GlobalVars.CurrentTripID from close screen 2 (fare, tip, payment). */
    public static String PostCloseFlagTrip(TripCloseCS close) {
        return PostClose("PostCloseFlagTrip", close);
    }

    private static String PostClose(String methodName, TripCloseCS close) {
        return Post(methodName, "TripID", GlobalVars.CurrentTripID,
                "PaymentType", close.PaymentType, "PaymentReference", close.PaymentReference,
                "VoucherNumber", close.VoucherNumber, "CodCollected", close.CodCollected,
                "LoadedMiles", close.LoadedMiles, "Latitude", close.Latitude, "Longitude", close.Longitude,
                "FareAmount", close.FareAmount, "TipAmount", close.TipAmount,
                "WaitMinutes", close.WaitMinutes, "ReturnTimeID", close.ReturnTimeID);
    }

    /** Asks whether the card app's payment for the trip has reached the server. */
    public static String GetCreditCardPmt(int tripID) {
        return Post("GetCreditCardPmt", "TripID", tripID);
    }

    // ----------------------------------------- Meter -----------------------------------------

    /**
     * Starts a meter trip. whatMeter 9 meters the current trip; the others make a new trip.
     * meterTypeID is the special rate for whatMeter 3.
     */
    public static String PostStartMeter(int whatMeter, int meterTypeID) {
        return Post("PostStartMeter", "WhatMeter", whatMeter, "MeterTypeID", meterTypeID,
                "TripID", whatMeter == 9 ? GlobalVars.CurrentTripID : 0,
                "Latitude", GlobalVars.nLatitude, "Longitude", GlobalVars.nLongitude);
    }

    /**
     * Posts the running meter of GlobalVars.CurrentMeterTripID. tv2MeterWaitTime already counts
     * whole minutes (the meter tick divides the still seconds by 60).
     */
    public static String PostMeterData(String meterStatus) {
        return Post("PostMeterData", "TripID", GlobalVars.CurrentMeterTripID, "MeterStatus", meterStatus,
                "FareAmount", GlobalVars.tv2MeterFare, "Miles", GlobalVars.tv2MeterDistance,
                "WaitMinutes", GlobalVars.tv2MeterWaitTime,
                "Latitude", GlobalVars.nLatitude, "Longitude", GlobalVars.nLongitude);
    }

    /** area names the rate list, e.g. "TIA". */
    public static String GetSpecialMeterRates(String area) {
        return Post("GetSpecialMeterRates", "Area", area);
    }

    // ------------------------------------------ TIA ------------------------------------------

    public static String PostTIA_StagingList() {
        return Post("PostTIA_StagingList");
    }

    public static String PostTIA_StagingCount() {
        return Post("PostTIA_StagingCount");
    }

    public static String PostTIA_ClearReject() {
        return Post("PostTIA_ClearReject");
    }

    /** acceptReject is 1 accept, 2 reject; zone is 33 red, 44 blue, 22 back to staging. */
    public static String PostTIA_AcceptReject(int acceptReject, int zone) {
        return Post("PostTIA_AcceptReject", "AcceptReject", acceptReject, "Zone", zone);
    }

    public static String GetTIA_ArrivalTimes() {
        return Post("GetTIA_ArrivalTimes");
    }

    // ---------------------------------------- Other ------------------------------------------

    /** addRemove is 1 to add the wheelchair to the vehicle, 2 to remove it. */
    public static String PostInventory(String wheelchairID, int addRemove) {
        return Post("PostInventory", "WheelchairID", wheelchairID, "AddRemove", addRemove);
    }

    public static String PostDriverSignature(String png64) {
        return Post("PostDriverSignature", "Signature", png64);
    }

    /** The server's error log entry, sent by FunctionClass.SendErrorMessage. */
    public static String PostErrorMessage(String module, String function, String message, String stack, int level) {
        return Post("PostErrorMessage", "Module", module, "Function", function, "ErrorMessage", message,
                "StackTrace", stack, "Level", level, "DeviceVersion", GlobalVars.TabletVersion);
    }

    // ---------------------------------------- The POST ---------------------------------------

    /**
     * Builds the request from DeviceID, DriverID, VehicleID and the key/value pairs given, POSTs
     * it to methodName and returns the reply body, or text starting with "Error".
     */
    private static String Post(String methodName, Object... keysAndValues) {
        HttpURLConnection connection = null;
        try {
            JSONObject request = new JSONObject();
            request.put("DeviceID", GlobalVars.DeviceID);
            request.put("DriverID", GlobalVars.DriverID);
            request.put("VehicleID", GlobalVars.VehicleID);
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                // A null value is sent as an empty string, so the key is always present.
                Object value = keysAndValues[i + 1];
                request.put((String) keysAndValues[i], value == null ? "" : value);
            }

            URL url = new URL("http://" + GlobalVars.IPAddress + "/GW/" + methodName);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");

            OutputStream out = connection.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            out.close();

            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return "Error " + code + " " + methodName;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return "Error: " + (e.getMessage() != null ? e.getMessage() : e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

package dispatchstub;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in's memory and its answers. Drivers, vehicles, statuses, rates, trips and the TIA
 * area come from the data file; sessions, clock schedules, meter readings, the TIA queues and
 * the error log change as the app calls. Every reply holds "status" (boolean) and "message",
 * plus the keys its caller in the app reads. The methods are synchronized: one call at a time.
 */
final class DispatchState {

    /** A trip's steps in order. Open trips are on the open board; a status word moves one step. */
    private static final List<String> STAGES = Arrays.asList(
            "Open", "Offered", "Accepted", "EnRoute", "AtPickup", "Loaded", "AtDestination", "Completed");
    private static final int OPEN = 0;
    private static final int OFFERED = 1;
    private static final int ACCEPTED = 2;
    private static final int COMPLETED = 7;
    /** TripDisplay's MobileTripScreenStatus for each stage: 9 shows Accept, 1..5 the next step. */
    private static final int[] SCREEN_STATUS = {0, 9, 1, 2, 3, 4, 5, 6};
    private static final String[] STAGE_TEXT = {
            "Open", "Offered", "Accepted", "EnRoute", "At Pickup", "Loaded", "At Destination", "Completed"};
    /** Offer kinds: 1 assigned, 2 dispatched, 3 auto-dispatched. */
    private static final String[] OFFER_TEXT = {"", "Assigned", "Dispatched", "Auto-Dispatched"};

    /** Login's password for a driver who scanned the driver QR code instead of typing. */
    private static final String DRIVER_SCANNED = "DriverScanned***";
    /** The driver settings Login reads, copied from the driver's LoginFlags. */
    private static final String[] LOGIN_FLAGS = {
            "MobileAccess", "ShowBanner", "MobileBlockOpenBoard", "MobileShowApptTime", "MobileShowBonusData",
            "MobileShowDriverFee", "MobileRequireTimeClock", "MobileUseMeter", "MobileRequireManifestSignature",
            "MobileRunSingleTrip", "MasterType", "MobileAllowLunchBreakReq", "TIA_Access"};
    /** The TripCloseCS values a close posts, kept on the trip. */
    private static final String[] CLOSE_KEYS = {
            "PaymentType", "PaymentReference", "VoucherNumber", "CodCollected", "LoadedMiles",
            "FareAmount", "TipAmount", "WaitMinutes", "ReturnTimeID"};
    /** TIA zone requests: red, blue, back to staging. */
    private static final int RED = 33;
    private static final int BLUE = 44;
    private static final int STAGING = 22;

    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");

    private final String companyMessage;
    private final List<JSONObject> drivers;
    private final List<JSONObject> vehicles;
    private final List<JSONObject> statuses;
    private final List<JSONObject> specialRates;
    private final List<JSONObject> trips;
    private final List<JSONObject> arrivals;
    private final JSONObject baseRates;
    private final JSONObject tia;

    private final List<QueueEntry> staging = new ArrayList<>();
    private final List<QueueEntry> redZone = new ArrayList<>();
    private final List<QueueEntry> blueZone = new ArrayList<>();
    private final Map<Integer, Session> sessions = new HashMap<>();
    private final List<Schedule> schedules = new ArrayList<>();
    private final Map<Integer, JSONObject> meterData = new HashMap<>();
    private final List<String> errorLog = new ArrayList<>();
    private final Set<Integer> signedDrivers = new HashSet<>();

    private int nextTripID = 1;
    private int nextScheduleID = 7001;
    private int nextStagingID = 501;

    /** A driver's time on the app: the vehicle, its status and position, and waiting messages. */
    private static final class Session {
        int driverID;
        int vehicleID;
        String vehicleStatus = "Available";
        LocalDateTime statusTime = LocalDateTime.now();
        double latitude;
        double longitude;
        /** Dispatch messages, each handed out once by the status check. */
        final Deque<String> messages = new ArrayDeque<>();
    }

    /** One clock-in; out stays null while the driver is on the clock. */
    private static final class Schedule {
        int scheduleID;
        int driverID;
        LocalDateTime in;
        LocalDateTime out;
    }

    /** A vehicle in one of the TIA queues (staging, red zone, blue zone). */
    private static final class QueueEntry {
        int stagingID;
        int vehicleID;
        String vehicleNumber;
        LocalDateTime since;
        int rejectFlag;
    }

    DispatchState(JSONObject data) throws JSONException {
        companyMessage = data.getString("CompanyMessage");
        drivers = list(data.getJSONArray("Drivers"));
        vehicles = list(data.getJSONArray("Vehicles"));
        statuses = list(data.getJSONArray("DispatchStatuses"));
        specialRates = list(data.getJSONArray("SpecialMeterRates"));
        trips = list(data.getJSONArray("Trips"));
        arrivals = list(data.getJSONArray("Arrivals"));
        baseRates = data.getJSONObject("BaseMeterRates");
        tia = data.getJSONObject("TIA");

        for (JSONObject trip : trips) {
            nextTripID = Math.max(nextTripID, trip.getInt("TripID") + 1);
            if (trip.has("ClosedDaysAgo")) {
                trip.put("ClosedDate", LocalDate.now().minusDays(trip.getInt("ClosedDaysAgo")).toString());
            }
        }
        seedQueue(staging, tia.getJSONArray("Staging"));
        seedQueue(redZone, tia.getJSONArray("RedZone"));
        seedQueue(blueZone, tia.getJSONArray("BlueZone"));
        registerDriverCalls();
    }

    /**
     * Answers POST /GW/{method}; null for a method the stand-in does not know. The first calls
     * need no driver; the rest (driverCalls) need a known DriverID.
     */
    synchronized String answer(String method, JSONObject req) throws JSONException {
        switch (method) {
            case "Login": return login(req).toString();
            case "GetCompanyMessage": return result(true, companyMessage).toString();
            case "GetDriverMessage": return driverMessage(driverByNumber(req.optString("DriverNumber")), req, true).toString();
            case "GetDriverMessageByQR": return driverMessage(driverByQR(req.optString("DriverQR")), req, false).toString();
            case "PostErrorMessage": return errorMessage(req).toString();
            case "GetTIA_ArrivalTimes": return arrivalTimes().toString();
            default: break;
        }

        Handler handler = driverCalls.get(method);
        if (handler == null) {
            return null;
        }
        Session s = session(req);
        if (s == null) {
            return result(false, "Driver " + req.optInt("DriverID") + " Is Not Known, Please Log In").toString();
        }
        return handler.answer(req, s).toString();
    }

    /** One call of a logged-in driver. */
    private interface Handler {
        JSONObject answer(JSONObject req, Session s) throws JSONException;
    }

    /** The calls that need the caller's session, by method name. */
    private final Map<String, Handler> driverCalls = new HashMap<>();

    private void registerDriverCalls() {
        driverCalls.put("LogOut", this::logOut);
        driverCalls.put("PostStatusCheck", this::statusCheck);
        driverCalls.put("PostHomePage", (req, s) -> homePage(s));
        driverCalls.put("ClockIn", (req, s) -> clockIn(s));
        driverCalls.put("ClockOut", (req, s) -> clockOut(s));
        driverCalls.put("GetDispatchStatusList", (req, s) -> statusList());
        driverCalls.put("PostStatusChange", this::statusChange);
        driverCalls.put("PostStatusAvailable", (req, s) -> statusAvailable(s));
        driverCalls.put("PostRequest", this::request);
        driverCalls.put("GetAssignedTrip", (req, s) -> offer(req, s, 1));
        driverCalls.put("GetDispatchedTrip", (req, s) -> offer(req, s, 2));
        driverCalls.put("GetAutoDispatchedTrip", (req, s) -> offer(req, s, 3));
        driverCalls.put("PostDriverAcceptTrip", (req, s) -> acceptOrReject(req, s, true));
        driverCalls.put("PostDriverAcceptAutoDispatchedTrip", (req, s) -> acceptOrReject(req, s, true));
        driverCalls.put("PostDriverRejectTrip", (req, s) -> acceptOrReject(req, s, false));
        driverCalls.put("GetDriverTripList", (req, s) -> tripList(s));
        driverCalls.put("GetPastTrips", this::pastTrips);
        driverCalls.put("GetOpenBoardList", this::openBoard);
        driverCalls.put("GetDriverTrip", this::driverTrip);
        driverCalls.put("PostDriverTripStatus", this::tripStatus);
        driverCalls.put("PostTripSignature", this::tripSignature);
        driverCalls.put("PostReturnInstructions", this::returnInstructions);
        driverCalls.put("PostCloseTrip", this::closeTrip);
        driverCalls.put("PostCloseFlagTrip", this::closeTrip);
        driverCalls.put("GetCreditCardPmt", this::creditCardPayment);
        driverCalls.put("PostStartMeter", this::startMeter);
        driverCalls.put("PostMeterData", this::postMeterData);
        driverCalls.put("GetSpecialMeterRates", (req, s) -> specialMeterRates(req));
        driverCalls.put("PostTIA_StagingList", (req, s) -> tiaStagingList(s));
        driverCalls.put("PostTIA_StagingCount", (req, s) -> tiaStagingCount());
        driverCalls.put("PostTIA_ClearReject", (req, s) -> tiaClearReject(s));
        driverCalls.put("PostTIA_AcceptReject", this::tiaAcceptReject);
        driverCalls.put("PostInventory", this::inventory);
        driverCalls.put("PostDriverSignature", this::driverSignature);
    }

    // ------------------------------------- Login and driver ----------------------------------

    /** Checks driver, password (not for a scanned driver) and vehicle, then opens a session. */
    private JSONObject login(JSONObject req) throws JSONException {
        JSONObject reply = result(false, "");
        // Every key Login reads is present even on a failed login, so it shows just the message.
        for (String flag : LOGIN_FLAGS) {
            reply.put(flag, flag.equals("MasterType") ? "" : 0);
        }
        reply.put("DriverName", "").put("VehicleNumber", "").put("VehicleID", 0).put("DriverID", 0)
                .put("LoginManifestSigned", 0).put("LoginVehicleRequiresInventoryChk", 0)
                .put("LoginVehicleRequiresMiles", 0).put("DriverLoggedIn", 0).put("ScheduleID", 0);

        String number = req.optString("DriverNumber").trim();
        String password = req.optString("Password");
        boolean driverScanned = password.equals(DRIVER_SCANNED);
        JSONObject driver = driverScanned ? driverByQR(number) : driverByNumber(number);
        if (driver == null) {
            return reply.put("message", "Driver " + number + " Not Found");
        }
        if (!driverScanned && !driver.getString("Password").equals(password)) {
            return reply.put("message", "Invalid Password For Driver " + number);
        }
        String vehicleText = req.optString("VehicleNumber").trim();
        JSONObject vehicle = req.optInt("VehicleScanned") == 1 ? vehicleByQR(vehicleText) : vehicleByNumber(vehicleText);
        if (vehicle == null) {
            return reply.put("message", "Vehicle " + vehicleText + " Not Found");
        }
        int driverID = driver.getInt("DriverID");
        int vehicleID = vehicle.getInt("VehicleID");

        Session s = new Session();
        s.driverID = driverID;
        s.vehicleID = vehicleID;
        if (!driver.optString("DispatchMessage").isEmpty()) {
            s.messages.add(driver.getString("DispatchMessage"));
        }
        sessions.put(driverID, s);

        JSONObject flags = driver.getJSONObject("LoginFlags");
        for (String flag : LOGIN_FLAGS) {
            reply.put(flag, flags.get(flag));
        }
        Schedule open = openSchedule(driverID);
        boolean manifestDue = flags.optInt("MobileRequireManifestSignature") == 1 && !signedDrivers.contains(driverID);
        return reply.put("status", true).put("message", "Welcome " + driver.getString("DriverName"))
                .put("DriverName", driver.getString("DriverName"))
                .put("VehicleNumber", vehicle.getString("VehicleNumber"))
                .put("VehicleID", vehicleID)
                .put("DriverID", driverID)
                .put("LoginManifestSigned", manifestDue ? 99 : 0)
                .put("LoginVehicleRequiresInventoryChk", vehicle.optInt("RequiresInventoryCheck") == 1 ? 99 : 0)
                .put("LoginVehicleRequiresMiles", vehicle.optInt("RequiresMileage") == 1 ? 99 : 0)
                .put("DriverLoggedIn", open != null ? 1 : 0)
                .put("ScheduleID", open != null ? open.scheduleID : 0);
    }

    /** The driver message, after the password check when checkPassword is set. */
    private JSONObject driverMessage(JSONObject driver, JSONObject req, boolean checkPassword) throws JSONException {
        if (driver == null) {
            return result(false, "Driver Not Found");
        }
        if (checkPassword && !driver.getString("Password").equals(req.optString("Password"))) {
            return result(false, "Invalid Password");
        }
        return result(true, driver.getString("DriverMessage"));
    }

    /** Ends the session. A vehicle that requires mileage needs miles. */
    private JSONObject logOut(JSONObject req, Session s) throws JSONException {
        JSONObject vehicle = vehicle(s.vehicleID);
        if (vehicle != null && vehicle.optInt("RequiresMileage") == 1 && req.optInt("VehicleMiles") <= 0) {
            return result(false, "Vehicle Mileage Is Required To Log Out").put("StatusChange", 0);
        }
        QueueEntry entry = tiaEntry(s.vehicleID);
        if (entry != null) {
            queueOf(entry).remove(entry);
        }
        sessions.remove(s.driverID);
        return result(true, "Logged Out, Goodbye").put("StatusChange", 1);
    }

    private JSONObject homePage(Session s) throws JSONException {
        JSONObject vehicle = vehicle(s.vehicleID);
        return result(true, "Home")
                .put("CompanyMessage", companyMessage)
                .put("DriverMessage", driver(s.driverID).getString("DriverMessage"))
                .put("VehicleMessage", vehicle != null ? vehicle.getString("VehicleMessage") : "");
    }

    // ------------------------------------ Status and clock -----------------------------------

    /**
     * Keeps the reported position (0,0 means no fix: the last one stands), moves the vehicle of a
     * driver with TIA_Access 1 into the TIA staging queue inside the area and out of the queues
     * outside it, and reports the bars' values and the first open offer of each kind. Each
     * dispatch message is handed out once.
     */
    private JSONObject statusCheck(JSONObject req, Session s) throws JSONException {
        double latitude = req.optDouble("Latitude", 0);
        double longitude = req.optDouble("Longitude", 0);
        if (latitude != 0 || longitude != 0) {
            s.latitude = latitude;
            s.longitude = longitude;
        }

        boolean positionKnown = s.latitude != 0 || s.longitude != 0;
        boolean inTia = positionKnown && inTiaArea(s.latitude, s.longitude);
        QueueEntry entry = tiaEntry(s.vehicleID);
        boolean tiaAccess = driver(s.driverID).getJSONObject("LoginFlags").optInt("TIA_Access") == 1;
        if (positionKnown && inTia && entry == null && tiaAccess) {
            entry = new QueueEntry();
            entry.stagingID = nextStagingID++;
            entry.vehicleID = s.vehicleID;
            JSONObject vehicle = vehicle(s.vehicleID);
            entry.vehicleNumber = vehicle != null ? vehicle.getString("VehicleNumber") : String.valueOf(s.vehicleID);
            entry.since = LocalDateTime.now();
            staging.add(entry);
        } else if (positionKnown && !inTia && entry != null) {
            queueOf(entry).remove(entry);
            entry = null;
        }

        int[] offers = new int[4];
        for (int type = 1; type <= 3; type++) {
            JSONObject trip = firstOffer(s, type);
            if (trip != null) {
                offers[type] = trip.getInt("TripID");
            }
        }

        Schedule open = openSchedule(s.driverID);
        String message = s.messages.isEmpty() ? "" : s.messages.poll();
        return result(true, "Status OK")
                .put("VehicleStatus", s.vehicleStatus)
                .put("StatusTime", s.statusTime.format(HOUR_MINUTE))
                .put("TripCount", activeTrips(s).size())
                .put("DayTripCount", closedTrips(s, LocalDate.now().toString()).size())
                .put("TimeOnClock", timeOnClock(s.driverID))
                .put("ClockedInTime", open != null ? open.in.format(HOUR_MINUTE) : "")
                .put("AssignedTripID", offers[1])
                .put("DispatchedTripID", offers[2])
                .put("AutoDispatchedTripID", offers[3])
                .put("DispatchMessage", message)
                .put("TIA_Area", inTia ? 1 : 0)
                .put("TIA_Staging", entry != null ? 11 : 0)
                .put("TIA_StagingID", entry != null ? entry.stagingID : 0)
                .put("WhatMeterButton", inTia ? 2 : 1);
    }

    private JSONObject clockIn(Session s) throws JSONException {
        Schedule open = openSchedule(s.driverID);
        if (open != null) {
            return result(false, "Already Clocked In Since " + open.in.format(HOUR_MINUTE)).put("ScheduleID", open.scheduleID);
        }
        Schedule schedule = new Schedule();
        schedule.scheduleID = nextScheduleID++;
        schedule.driverID = s.driverID;
        schedule.in = LocalDateTime.now();
        schedules.add(schedule);
        return result(true, "Clocked In At " + schedule.in.format(HOUR_MINUTE)).put("ScheduleID", schedule.scheduleID);
    }

    private JSONObject clockOut(Session s) throws JSONException {
        Schedule open = openSchedule(s.driverID);
        if (open == null) {
            return result(false, "Not Clocked In").put("ScheduleID", 0);
        }
        open.out = LocalDateTime.now();
        return result(true, "Clocked Out At " + open.out.format(HOUR_MINUTE) + ", Time On Clock " + timeOnClock(s.driverID))
                .put("ScheduleID", open.scheduleID);
    }

    private JSONObject statusList() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject status : statuses) {
            list.put(new JSONObject().put("Status", status.getString("Status")).put("StatusID", status.getInt("StatusID")));
        }
        return result(true, statuses.size() + " Statuses").put("statusList", list);
    }

    private JSONObject statusChange(JSONObject req, Session s) throws JSONException {
        int statusID = req.optInt("StatusID");
        for (JSONObject status : statuses) {
            if (status.getInt("StatusID") == statusID) {
                setVehicleStatus(s, status.getString("Status"));
                return result(true, "Status Changed To " + s.vehicleStatus).put("StatusChange", 1);
            }
        }
        return result(false, "Unknown Status " + statusID).put("StatusChange", 0);
    }

    private JSONObject statusAvailable(Session s) throws JSONException {
        setVehicleStatus(s, "Available");
        return result(true, "Status Changed To Available").put("StatusChange", 1);
    }

    /** Request 1 is a lunch break, allowed when the driver's MobileAllowLunchBreakReq is 1. */
    private JSONObject request(JSONObject req, Session s) throws JSONException {
        if (req.optInt("RequestType") != 1) {
            return result(false, "Unknown Request " + req.optInt("RequestType"));
        }
        if (driver(s.driverID).getJSONObject("LoginFlags").optInt("MobileAllowLunchBreakReq") != 1) {
            return result(false, "Lunch Break Requests Are Not Allowed");
        }
        setVehicleStatus(s, "Lunch Requested");
        return result(true, "Lunch Break Request Sent To Dispatch At " + s.statusTime.format(HOUR_MINUTE));
    }

    // ----------------------------------------- Offers ----------------------------------------

    /** The offer screens' trip: found only while it is offered to this driver as that kind. */
    private JSONObject offer(JSONObject req, Session s, int type) throws JSONException {
        int tripID = req.optInt("TripID");
        JSONObject trip = trip(tripID);
        JSONArray list = new JSONArray();
        if (trip == null || !offeredTo(trip, s, type)) {
            return result(false, "Trip " + tripID + " Is No Longer " + OFFER_TEXT[type] + " To You")
                    .put("ReturnCode", -2).put("TripList", list);
        }
        list.put(detail(trip, position(req, s)));
        return result(true, OFFER_TEXT[type] + " Trip " + tripID).put("ReturnCode", 1).put("TripList", list);
    }

    /** Accept makes the offer the driver's trip; reject puts it back on the open board. */
    private JSONObject acceptOrReject(JSONObject req, Session s, boolean accept) throws JSONException {
        int tripID = req.optInt("TripID");
        int type = req.optInt("TripType");
        JSONObject trip = trip(tripID);
        if (type < 1 || type > 3 || trip == null || !offeredTo(trip, s, type)) {
            return result(false, "Trip " + tripID + " Is Not Offered To You").put("StatusChangeCode", -2);
        }
        if (accept) {
            trip.put("Stage", STAGES.get(ACCEPTED)).put("DriverID", s.driverID).put("VehicleID", s.vehicleID);
            return result(true, "Trip " + tripID + " Accepted").put("StatusChangeCode", 1);
        }
        trip.put("Stage", STAGES.get(OPEN)).put("OfferType", 0).put("DriverID", 0).put("VehicleID", 0);
        return result(true, "Trip " + tripID + " Rejected").put("StatusChangeCode", 1);
    }

    // ------------------------------------------ Trips ----------------------------------------

    private JSONObject tripList(Session s) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject trip : activeTrips(s)) {
            list.put(listRow(trip));
        }
        return result(true, list.length() + " Trips").put("TripList", list);
    }

    /** The driver's trips closed on TripDate (yyyy-MM-dd) and the total of their fares. */
    private JSONObject pastTrips(JSONObject req, Session s) throws JSONException {
        String date = req.optString("TripDate");
        JSONArray list = new JSONArray();
        double total = 0;
        for (JSONObject trip : closedTrips(s, date)) {
            list.put(listRow(trip));
            total += trip.optDouble("TripTotal", 0);
        }
        return result(true, list.length() + " Trips On " + date)
                .put("DriverTotal", String.format("%.2f", total))
                .put("TripList", list);
    }

    /**
     * Open trips whose pickup lies within Miles (0 or less: any distance) of the reported position,
     * or of the last known one. With no position at all every open trip is listed.
     */
    private JSONObject openBoard(JSONObject req, Session s) throws JSONException {
        int miles = req.optInt("Miles");
        double[] position = position(req, s);
        JSONArray list = new JSONArray();
        for (JSONObject trip : sorted(trips)) {
            if (stage(trip) != OPEN) {
                continue;
            }
            if (miles > 0 && position != null && distanceMiles(position[0], position[1],
                    trip.getDouble("PickupLatitude"), trip.getDouble("PickupLongitude")) > miles) {
                continue;
            }
            list.put(new JSONObject()
                    .put("TripID", trip.getInt("TripID"))
                    .put("PickupTime", trip.getString("PickupTime"))
                    .put("AppointmentTime", trip.getString("AppointmentTime"))
                    .put("PickupAddress2", trip.getString("PickupAddress2"))
                    .put("PickupCity", trip.getString("PickupCity"))
                    .put("Status", statusText(trip))
                    .put("TransType", trip.getString("TransportType"))
                    .put("TripRate", trip.getString("TripRate"))
                    .put("DispatchStatusID", stage(trip))
                    .put("WhatTripScreen", trip.getInt("ZCloseScreen"))
                    .put("Miles", trip.getDouble("EstimatedMiles")));
        }
        return result(true, list.length() + " Open Trips").put("OpenBoardList", list);
    }

    private JSONObject driverTrip(JSONObject req, Session s) throws JSONException {
        int tripID = req.optInt("TripID");
        JSONObject trip = trip(tripID);
        if (trip == null || !ownedBy(trip, s)) {
            return result(false, "Trip " + tripID + " Not Found For This Driver").put("TripList", new JSONArray());
        }
        return result(true, "Trip " + tripID).put("TripList", new JSONArray().put(detail(trip, position(req, s))));
    }

    /**
     * TripStatus is the next step's word (Accepted, EnRoute, AtPickup, Loaded, AtDestination).
     * The same word again answers code 0; any other jump is refused.
     */
    private JSONObject tripStatus(JSONObject req, Session s) throws JSONException {
        int tripID = req.optInt("TripID");
        String word = req.optString("TripStatus");
        JSONObject trip = trip(tripID);
        int wanted = STAGES.indexOf(word);
        if (trip == null || !ownedBy(trip, s)) {
            return result(false, "Trip " + tripID + " Not Found For This Driver").put("StatusChangeCode", -1);
        }
        if (wanted < ACCEPTED || wanted == COMPLETED) {
            return result(false, "Unknown Trip Status '" + word + "'").put("StatusChangeCode", -1);
        }
        int current = stage(trip);
        if (wanted == current) {
            return result(true, "Trip " + tripID + " Is Already " + STAGE_TEXT[current]).put("StatusChangeCode", 0);
        }
        if (wanted != current + 1) {
            return result(false, "Trip " + tripID + " Is " + STAGE_TEXT[current] + ", It Cannot Go To " + STAGE_TEXT[wanted])
                    .put("StatusChangeCode", -1);
        }
        trip.put("Stage", STAGES.get(wanted)).put("DriverID", s.driverID).put("VehicleID", s.vehicleID);
        if (wanted > ACCEPTED) {
            setVehicleStatus(s, STAGE_TEXT[wanted]);
        }
        return result(true, "Trip " + tripID + " " + STAGE_TEXT[wanted]).put("StatusChangeCode", 1);
    }

    private JSONObject tripSignature(JSONObject req, Session s) throws JSONException {
        int tripID = req.optInt("TripID");
        JSONObject trip = trip(tripID);
        if (trip == null || !ownedBy(trip, s)) {
            return result(false, "Trip " + tripID + " Not Found For This Driver");
        }
        trip.put("SignatureCaptured", 1);
        return result(true, "Signature Saved For Trip " + tripID);
    }

    private JSONObject returnInstructions(JSONObject req, Session s) throws JSONException {
        int tripID = req.optInt("TripID");
        String text = req.optString("Instructions").trim();
        JSONObject trip = trip(tripID);
        if (trip == null || !ownedBy(trip, s)) {
            return result(false, "Trip " + tripID + " Not Found For This Driver");
        }
        if (text.isEmpty()) {
            return result(false, "No Return Instructions Entered");
        }
        trip.put("ReturnInstructions", text);
        return result(true, "Return Instructions Sent For Trip " + tripID);
    }

    /** Both close screens: the trip is completed with the posted values and the vehicle freed. */
    private JSONObject closeTrip(JSONObject req, Session s) throws JSONException {
        int tripID = req.optInt("TripID");
        JSONObject trip = trip(tripID);
        if (trip == null || !ownedBy(trip, s)) {
            return result(false, "Trip " + tripID + " Not Found For This Driver").put("StatusChangeCode", -1);
        }
        if (stage(trip) == COMPLETED) {
            return result(true, "Trip " + tripID + " Is Already Closed").put("StatusChangeCode", 0);
        }
        if (stage(trip) < ACCEPTED) {
            return result(false, "Trip " + tripID + " Has Not Been Accepted").put("StatusChangeCode", -1);
        }
        for (String key : CLOSE_KEYS) {
            if (req.has(key)) {
                trip.put(key, req.get(key));
            }
        }
        double fare = req.optDouble("FareAmount", 0);
        if (fare > 0) {
            trip.put("TripTotal", Math.round((fare + req.optDouble("TipAmount", 0)) * 100) / 100.0);
        }
        complete(trip, s);
        String message = "Trip " + tripID + " Closed";
        int returnTimeID = req.optInt("ReturnTimeID");
        if (returnTimeID > 0) {
            // Position n of the close screen's spinner is n half-hours.
            message += ", Return Pickup About " + LocalDateTime.now().plusMinutes(30L * returnTimeID).format(HOUR_MINUTE);
        }
        return result(true, message).put("StatusChangeCode", 1);
    }

    /** The card app's payment never reaches the stand-in, so every trip answers unpaid. */
    private JSONObject creditCardPayment(JSONObject req, Session s) throws JSONException {
        int tripID = req.optInt("TripID");
        JSONObject trip = trip(tripID);
        if (trip == null || !ownedBy(trip, s)) {
            return result(false, "Trip " + tripID + " Not Found For This Driver");
        }
        return result(false, "No Card Payment Received For Trip " + tripID);
    }

    // ------------------------------------------ Meter ----------------------------------------

    /**
     * WhatMeter 9 meters the driver's trip TripID at the base rates. 1 (primary) and 2 (airport,
     * MeterTypeID -1) make a new street trip at the base rates; 3 makes one at the special rate
     * MeterTypeID, whose amount is the whole fare.
     */
    private JSONObject startMeter(JSONObject req, Session s) throws JSONException {
        int whatMeter = req.optInt("WhatMeter");
        double partMile = baseRates.getDouble("PartMile");
        JSONObject reply = result(true, "");
        JSONObject trip;
        if (whatMeter == 9) {
            trip = trip(req.optInt("TripID"));
            if (trip == null || !ownedBy(trip, s) || stage(trip) < ACCEPTED || stage(trip) == COMPLETED) {
                return result(false, "Trip " + req.optInt("TripID") + " Cannot Be Metered");
            }
        } else if (whatMeter == 1 || whatMeter == 2) {
            trip = newMeterTrip(req, s, whatMeter == 1 ? "Meter Trip" : "Airport Meter Trip", "Meter");
        } else if (whatMeter == 3) {
            JSONObject rate = null;
            for (JSONObject special : specialRates) {
                if (special.getInt("SpecialMeterRatesID") == req.optInt("MeterTypeID")) {
                    rate = special;
                }
            }
            if (rate == null) {
                return result(false, "Special Rate " + req.optInt("MeterTypeID") + " Not Found");
            }
            trip = newMeterTrip(req, s, rate.getString("Description"), rate.getString("MeterDisplay"));
            setVehicleStatus(s, "Meter On");
            return reply.put("message", "Meter Started For Trip " + trip.getInt("TripID"))
                    .put("TripID", trip.getInt("TripID")).put("BaseRateFee", rate.getDouble("Amount"))
                    .put("CostPerPartMileFee", 0.0).put("PartMile", partMile).put("WaitFee", 0.0);
        } else {
            return result(false, "Unknown Meter " + whatMeter);
        }
        setVehicleStatus(s, "Meter On");
        return reply.put("message", "Meter Started For Trip " + trip.getInt("TripID"))
                .put("TripID", trip.getInt("TripID"))
                .put("BaseRateFee", baseRates.getDouble("BaseRateFee"))
                .put("CostPerPartMileFee", baseRates.getDouble("CostPerPartMileFee"))
                .put("PartMile", partMile)
                .put("WaitFee", baseRates.getDouble("WaitFee"));
    }

    /** Keeps the latest meter reading of the trip for GetMeterData. */
    private JSONObject postMeterData(JSONObject req, Session s) throws JSONException {
        int tripID = req.optInt("TripID");
        JSONObject trip = trip(tripID);
        if (trip == null || !ownedBy(trip, s)) {
            return result(false, "No Meter Trip " + tripID + " For This Driver");
        }
        String meterStatus = req.optString("MeterStatus");
        meterData.put(tripID, new JSONObject()
                .put("DeviceID", req.optString("DeviceID"))
                .put("MeterStatus", meterStatus)
                .put("FareAmount", req.optDouble("FareAmount", 0))
                .put("CurrentMiles", req.optDouble("Miles", 0))
                .put("Time", LocalDateTime.now().format(HOUR_MINUTE)));
        if (meterStatus.equals("Meter Ended")) {
            trip.put("TripTotal", req.optDouble("FareAmount", 0));
            setVehicleStatus(s, "Meter Ended");
        }
        return result(true, meterStatus + " Saved For Trip " + tripID);
    }

    /**
     * GET /GW/GetMeterData/{DeviceID}/{TripID}: the last reading that device posted for the trip.
     * TripCloseScreen_2 reads Result ("Good"), FareAmount and CurrentMiles.
     */
    synchronized JSONObject getMeterData(String deviceID, int tripID) throws JSONException {
        JSONObject data = meterData.get(tripID);
        if (data == null || !data.getString("DeviceID").equals(deviceID)) {
            return result(false, "No Meter Data For Trip " + tripID)
                    .put("Result", "None").put("FareAmount", 0.0).put("CurrentMiles", 0.0);
        }
        return result(true, data.getString("MeterStatus") + " At " + data.getString("Time"))
                .put("Result", "Good")
                .put("FareAmount", data.getDouble("FareAmount"))
                .put("CurrentMiles", data.getDouble("CurrentMiles"));
    }

    private JSONObject specialMeterRates(JSONObject req) throws JSONException {
        String area = req.optString("Area");
        JSONArray list = new JSONArray();
        for (JSONObject rate : specialRates) {
            if (rate.getString("Area").equalsIgnoreCase(area)) {
                list.put(new JSONObject()
                        .put("SpecialMeterRatesID", rate.getInt("SpecialMeterRatesID"))
                        .put("Description", rate.getString("Description"))
                        .put("MeterDisplay", rate.getString("MeterDisplay"))
                        .put("Amount", rate.getDouble("Amount")));
            }
        }
        return result(true, list.length() + " Rates For " + area).put("MeterList", list);
    }

    // ------------------------------------------- TIA -----------------------------------------

    /**
     * The three queues, and for this vehicle the zone it is asked to move to (MoveToZone) and
     * whether it rejected a request. An empty queue gets one row with VehicleID 0, since
     * TIA_Staging reads the first row of each list.
     */
    private JSONObject tiaStagingList(Session s) throws JSONException {
        QueueEntry entry = tiaEntry(s.vehicleID);
        return result(true, entry != null ? "Staging Lists" : "Vehicle Is Not In The TIA Area")
                .put("StagingList", queueRows(staging, true))
                .put("RedZoneList", queueRows(redZone, false))
                .put("BlueZoneList", queueRows(blueZone, false))
                .put("MoveToZone", entry != null ? moveToZone(entry) : 0)
                .put("RejectFlag", entry != null ? entry.rejectFlag : 0);
    }

    /** StagingCount is the staging queue's length, AverageCount its average wait in minutes. */
    private JSONObject tiaStagingCount() throws JSONException {
        long minutes = 0;
        for (QueueEntry entry : staging) {
            minutes += waitedMinutes(entry);
        }
        int average = staging.isEmpty() ? 0 : (int) (minutes / staging.size());
        return result(true, staging.size() + " In Staging")
                .put("StagingCount", staging.size())
                .put("AverageCount", average);
    }

    private JSONObject tiaClearReject(Session s) throws JSONException {
        QueueEntry entry = tiaEntry(s.vehicleID);
        if (entry == null) {
            return result(false, "Vehicle Is Not In The TIA Area");
        }
        entry.rejectFlag = 0;
        return result(true, "Reject Cleared");
    }

    /** Accept moves the vehicle to the requested zone's end; reject marks it (not for 22). */
    private JSONObject tiaAcceptReject(JSONObject req, Session s) throws JSONException {
        QueueEntry entry = tiaEntry(s.vehicleID);
        int zone = req.optInt("Zone");
        if (entry == null) {
            return result(false, "Vehicle Is Not In The TIA Area");
        }
        if (zone == 0 || moveToZone(entry) != zone) {
            return result(false, "There Is No Request For Zone " + zone);
        }
        if (req.optInt("AcceptReject") == 2) {
            if (zone == STAGING) {
                return result(false, "Return To Staging Cannot Be Rejected");
            }
            entry.rejectFlag = 1;
            return result(true, "Zone Request Rejected");
        }
        queueOf(entry).remove(entry);
        entry.since = LocalDateTime.now();
        entry.rejectFlag = 0;
        List<QueueEntry> target = zone == RED ? redZone : zone == BLUE ? blueZone : staging;
        target.add(entry);
        return result(true, zone == RED ? "Proceed To Red Zone" : zone == BLUE ? "Proceed To Blue Zone" : "Return To Staging");
    }

    private JSONObject arrivalTimes() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject arrival : arrivals) {
            list.put(new JSONObject().put("Hour", arrival.getString("Hour")).put("Count", arrival.getInt("Count")));
        }
        return result(true, list.length() + " Hours").put("ArrivalList", list);
    }

    // ------------------------------------------ Other ----------------------------------------

    /** AddRemove 1 puts the wheelchair on the vehicle, 2 takes it off. */
    private JSONObject inventory(JSONObject req, Session s) throws JSONException {
        JSONObject vehicle = vehicle(s.vehicleID);
        String wheelchair = req.optString("WheelchairID").trim();
        int addRemove = req.optInt("AddRemove");
        if (vehicle == null) {
            return result(false, "Vehicle " + s.vehicleID + " Not Found");
        }
        if (wheelchair.isEmpty()) {
            return result(false, "No Wheelchair ID Entered");
        }
        JSONArray inventory = vehicle.getJSONArray("Inventory");
        int index = -1;
        for (int i = 0; i < inventory.length(); i++) {
            if (inventory.getString(i).equalsIgnoreCase(wheelchair)) {
                index = i;
            }
        }
        String number = vehicle.getString("VehicleNumber");
        if (addRemove == 1) {
            if (index >= 0) {
                return result(false, "Wheelchair " + wheelchair + " Is Already On Vehicle " + number);
            }
            inventory.put(wheelchair);
            return result(true, "Wheelchair " + wheelchair + " Added, " + inventory.length() + " On Vehicle " + number);
        }
        if (addRemove == 2) {
            if (index < 0) {
                return result(false, "Wheelchair " + wheelchair + " Is Not On Vehicle " + number);
            }
            inventory.remove(index);
            return result(true, "Wheelchair " + wheelchair + " Removed, " + inventory.length() + " On Vehicle " + number);
        }
        return result(false, "Unknown Inventory Action " + addRemove);
    }

    private JSONObject driverSignature(JSONObject req, Session s) throws JSONException {
        signedDrivers.add(s.driverID);
        return result(true, "Driver Signature Saved");
    }

    /** A copy of the error log entries so far. */
    synchronized List<String> errorLog() {
        return new ArrayList<>(errorLog);
    }

    /** Appends to the in-memory error log and prints the entry. */
    private JSONObject errorMessage(JSONObject req) throws JSONException {
        String entry = LocalDateTime.now().format(HOUR_MINUTE) + " device " + req.optString("DeviceID")
                + " driver " + req.optInt("DriverID") + " " + req.optString("Module") + "/" + req.optString("Function")
                + " level " + req.optInt("Level") + ": " + req.optString("ErrorMessage");
        errorLog.add(entry);
        System.out.println("Dispatch stand-in error log: " + entry);
        return result(true, "Error Logged (" + errorLog.size() + ")");
    }

    // ----------------------------------------- Helpers ---------------------------------------

    private static JSONObject result(boolean status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** The caller's session, opened on first use when DriverID names a known driver. */
    private Session session(JSONObject req) throws JSONException {
        int driverID = req.optInt("DriverID");
        Session s = sessions.get(driverID);
        if (s == null && driver(driverID) != null) {
            s = new Session();
            s.driverID = driverID;
            s.vehicleID = req.optInt("VehicleID");
            sessions.put(driverID, s);
        }
        return s;
    }

    private JSONObject driver(int driverID) throws JSONException {
        return find(drivers, "DriverID", driverID);
    }

    private JSONObject driverByNumber(String number) throws JSONException {
        return findText(drivers, "DriverNumber", number);
    }

    private JSONObject driverByQR(String qr) throws JSONException {
        return findText(drivers, "DriverQR", qr);
    }

    private JSONObject vehicle(int vehicleID) throws JSONException {
        return find(vehicles, "VehicleID", vehicleID);
    }

    private JSONObject vehicleByNumber(String number) throws JSONException {
        return findText(vehicles, "VehicleNumber", number);
    }

    private JSONObject vehicleByQR(String qr) throws JSONException {
        return findText(vehicles, "VehicleQR", qr);
    }

    private JSONObject trip(int tripID) throws JSONException {
        return find(trips, "TripID", tripID);
    }

    private static JSONObject find(List<JSONObject> items, String key, int id) throws JSONException {
        for (JSONObject item : items) {
            if (item.getInt(key) == id) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject findText(List<JSONObject> items, String key, String text) throws JSONException {
        for (JSONObject item : items) {
            if (item.getString(key).equalsIgnoreCase(text.trim())) {
                return item;
            }
        }
        return null;
    }

    private static int stage(JSONObject trip) {
        return STAGES.indexOf(trip.optString("Stage"));
    }

    /** The driver's trip, or an offer made to the driver's vehicle with no driver named. */
    private static boolean ownedBy(JSONObject trip, Session s) {
        int driverID = trip.optInt("DriverID");
        return driverID == s.driverID
                || (driverID == 0 && stage(trip) == OFFERED && trip.optInt("VehicleID") == s.vehicleID);
    }

    private static boolean offeredTo(JSONObject trip, Session s, int type) {
        return stage(trip) == OFFERED && trip.optInt("OfferType") == type && ownedBy(trip, s);
    }

    /** Trips by pickup time, then number. */
    private static List<JSONObject> sorted(List<JSONObject> items) {
        List<JSONObject> copy = new ArrayList<>(items);
        copy.sort(Comparator.comparing((JSONObject t) -> t.optString("PickupTime")).thenComparingInt(t -> t.optInt("TripID")));
        return copy;
    }

    private JSONObject firstOffer(Session s, int type) {
        for (JSONObject trip : sorted(trips)) {
            if (offeredTo(trip, s, type)) {
                return trip;
            }
        }
        return null;
    }

    /** Offers and accepted trips not yet closed. */
    private List<JSONObject> activeTrips(Session s) {
        List<JSONObject> active = new ArrayList<>();
        for (JSONObject trip : sorted(trips)) {
            if (stage(trip) >= OFFERED && stage(trip) < COMPLETED && ownedBy(trip, s)) {
                active.add(trip);
            }
        }
        return active;
    }

    private List<JSONObject> closedTrips(Session s, String date) {
        List<JSONObject> closed = new ArrayList<>();
        for (JSONObject trip : sorted(trips)) {
            if (stage(trip) == COMPLETED && trip.optInt("DriverID") == s.driverID && trip.optString("ClosedDate").equals(date)) {
                closed.add(trip);
            }
        }
        return closed;
    }

    private static String statusText(JSONObject trip) {
        int stage = stage(trip);
        if (stage == OFFERED) {
            return OFFER_TEXT[trip.optInt("OfferType")];
        }
        return STAGE_TEXT[stage];
    }

    /** A trip as TripDisplay and the offer screens read it; position may be null (no fix). */
    private static JSONObject detail(JSONObject trip, double[] position) throws JSONException {
        JSONObject detail = new JSONObject(trip.toString());
        for (String internal : new String[] {"Stage", "OfferType", "DriverID", "VehicleID", "ClosedDaysAgo"}) {
            detail.remove(internal);
        }
        double miles = position == null ? 0
                : distanceMiles(position[0], position[1], trip.getDouble("PickupLatitude"), trip.getDouble("PickupLongitude"));
        return detail.put("Status", statusText(trip))
                .put("MobileTripScreenStatus", SCREEN_STATUS[stage(trip)])
                .put("MilesFromVehicle", Math.round(miles * 10) / 10.0);
    }

    /** A trip as TripListCS holds it; an auto-dispatch offer shows its requested time as Status. */
    private static JSONObject listRow(JSONObject trip) throws JSONException {
        boolean offered = stage(trip) == OFFERED;
        int offerType = trip.optInt("OfferType");
        String status = offered && offerType == 3 ? "Req: " + trip.getString("PickupTime") : statusText(trip);
        return new JSONObject()
                .put("TripID", trip.getInt("TripID"))
                .put("Status", status)
                .put("PickupTime", trip.getString("PickupTime"))
                .put("ApptTime", trip.getString("AppointmentTime"))
                .put("MultiLoadID", trip.getInt("MultiLoadID"))
                .put("PickupName", trip.getString("PickupName"))
                .put("PickupAddress", trip.getString("PickupAddress2"))
                .put("PickupCity", trip.getString("PickupCity"))
                .put("DestName", trip.getString("DestName"))
                .put("DestAddress", trip.getString("DestAddress2"))
                .put("DestCity", trip.getString("DestCity"))
                .put("TransportName", trip.getString("TransportName"))
                .put("RateClass", trip.getString("RateClass"))
                .put("TransportType", trip.getString("TransportType"))
                .put("MobileWhatType", offered ? offerType : 0)
                .put("ATripFlag", offered ? 1 : 0);
    }

    /** A new street trip for the primary, airport or special meter, already loaded. */
    private JSONObject newMeterTrip(JSONObject req, Session s, String name, String rate) throws JSONException {
        double[] position = position(req, s);
        double latitude = position != null ? position[0] : 0;
        double longitude = position != null ? position[1] : 0;
        JSONObject trip = new JSONObject()
                .put("TripID", nextTripID++).put("Stage", "Loaded").put("OfferType", 0)
                .put("DriverID", s.driverID).put("VehicleID", s.vehicleID)
                .put("TransportName", name).put("TransportType", "Ambulatory").put("RateClass", "Meter").put("TripRate", rate)
                .put("PickupName", "Street Pickup").put("PickupAddress2", String.format("%.5f, %.5f", latitude, longitude))
                .put("PickupCity", "").put("PickupState", "").put("PickupZipCode", "").put("PickupLot", "").put("PickupPhone", "")
                .put("PickupLatitude", latitude).put("PickupLongitude", longitude)
                .put("DestName", "").put("DestAddress2", "").put("DestCity", "").put("DestState", "")
                .put("DestZipCode", "").put("DestLot", "").put("DestPhone", "")
                .put("PickupTime", LocalDateTime.now().format(HOUR_MINUTE)).put("AppointmentTime", "")
                .put("EstimatedMiles", 0.0).put("DriverFee", 0.0).put("TripTotal", 0.0)
                .put("Escort", 0).put("AdditionalRiders", 0).put("RequiredWaitFlag", 0).put("O2Pickup", 0)
                .put("TripInstructions", "").put("RequireSignature", 0).put("SignatureCaptured", 0)
                .put("IsReturnTrip", 0).put("ZCloseScreen", 2).put("CashTripShowMeter", false).put("MultiLoadID", 0);
        trips.add(trip);
        return trip;
    }

    private void complete(JSONObject trip, Session s) throws JSONException {
        trip.put("Stage", STAGES.get(COMPLETED)).put("ClosedDate", LocalDate.now().toString());
        meterData.remove(trip.getInt("TripID"));
        if (s != null) {
            setVehicleStatus(s, "Available");
        }
    }

    private static void setVehicleStatus(Session s, String status) {
        s.vehicleStatus = status;
        s.statusTime = LocalDateTime.now();
    }

    private Schedule openSchedule(int driverID) {
        for (Schedule schedule : schedules) {
            if (schedule.driverID == driverID && schedule.out == null) {
                return schedule;
            }
        }
        return null;
    }

    /** Today's time on the clock, all schedules, as H:MM. */
    private String timeOnClock(int driverID) {
        long minutes = 0;
        LocalDate today = LocalDate.now();
        for (Schedule schedule : schedules) {
            if (schedule.driverID == driverID && schedule.in.toLocalDate().equals(today)) {
                LocalDateTime out = schedule.out != null ? schedule.out : LocalDateTime.now();
                minutes += Duration.between(schedule.in, out).toMinutes();
            }
        }
        return String.format("%d:%02d", minutes / 60, minutes % 60);
    }

    /** The position in the request, else the last one the status check kept; null if neither. */
    private static double[] position(JSONObject req, Session s) {
        double latitude = req.optDouble("Latitude", 0);
        double longitude = req.optDouble("Longitude", 0);
        if (latitude != 0 || longitude != 0) {
            return new double[] {latitude, longitude};
        }
        if (s.latitude != 0 || s.longitude != 0) {
            return new double[] {s.latitude, s.longitude};
        }
        return null;
    }

    private boolean inTiaArea(double latitude, double longitude) throws JSONException {
        return distanceMiles(latitude, longitude, tia.getDouble("Latitude"), tia.getDouble("Longitude"))
                <= tia.getDouble("RadiusMiles");
    }

    /** Great-circle distance in miles. */
    private static double distanceMiles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private void seedQueue(List<QueueEntry> queue, JSONArray rows) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            QueueEntry entry = new QueueEntry();
            entry.stagingID = nextStagingID++;
            entry.vehicleID = row.getInt("VehicleID");
            entry.vehicleNumber = row.getString("VehicleNumber");
            entry.since = LocalDateTime.now().minusMinutes(row.getInt("WaitingMinutes"));
            queue.add(entry);
        }
    }

    private QueueEntry tiaEntry(int vehicleID) {
        for (List<QueueEntry> queue : Arrays.asList(staging, redZone, blueZone)) {
            for (QueueEntry entry : queue) {
                if (entry.vehicleID == vehicleID) {
                    return entry;
                }
            }
        }
        return null;
    }

    private List<QueueEntry> queueOf(QueueEntry entry) {
        return redZone.contains(entry) ? redZone : blueZone.contains(entry) ? blueZone : staging;
    }

    private static long waitedMinutes(QueueEntry entry) {
        return Duration.between(entry.since, LocalDateTime.now()).toMinutes();
    }

    private static JSONArray queueRows(List<QueueEntry> queue, boolean withRejectFlag) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < queue.size(); i++) {
            QueueEntry entry = queue.get(i);
            JSONObject row = new JSONObject()
                    .put("VehicleData", (i + 1) + ".  Veh " + entry.vehicleNumber + "   " + waitedMinutes(entry) + " min")
                    .put("VehicleID", entry.vehicleID);
            rows.put(withRejectFlag ? row.put("RejectFlag", entry.rejectFlag) : row);
        }
        if (queue.isEmpty()) {
            JSONObject none = new JSONObject().put("VehicleData", "None").put("VehicleID", 0);
            rows.put(withRejectFlag ? none.put("RejectFlag", 0) : none);
        }
        return rows;
    }

    /**
     * The zone this vehicle is asked to go to. A zone with fewer vehicles than its target
     * (TIA.ZoneTargets) has open places, red first; they go to the staging vehicles that have
     * not rejected, in queue order. A zone vehicle beyond its zone's target is sent back (22).
     */
    private int moveToZone(QueueEntry entry) throws JSONException {
        JSONObject targets = tia.getJSONObject("ZoneTargets");
        int redTarget = targets.getInt("Red");
        int blueTarget = targets.getInt("Blue");
        if (redZone.contains(entry)) {
            return redZone.indexOf(entry) >= redTarget ? STAGING : 0;
        }
        if (blueZone.contains(entry)) {
            return blueZone.indexOf(entry) >= blueTarget ? STAGING : 0;
        }
        if (entry.rejectFlag == 1) {
            return 0;
        }
        int place = 0;
        for (QueueEntry waiting : staging) {
            if (waiting == entry) {
                break;
            }
            if (waiting.rejectFlag == 0) {
                place++;
            }
        }
        int openRed = Math.max(0, redTarget - redZone.size());
        int openBlue = Math.max(0, blueTarget - blueZone.size());
        if (place < openRed) {
            return RED;
        }
        return place < openRed + openBlue ? BLUE : 0;
    }
}

/*
 * A plain holder for one open-board trip entry: each value has a getter and setter, and because
 * the fields are package-private, code in the same package can also read or write them directly.
 * Nothing is checked or converted on the way in or out, except the miles setter widening an int to
 * double.
 */
package com.example.procad_mobile8;

public class OpenBoardListCS
{
    /**
     * String fields start as null, so a getter called before its setter returns null rather than
     * an empty string.
     */
    String ObAppointmentTime = null;
    String ObPickupAddress2 = null;
    String ObPickupCity = null;
    String ObPickupTime = null;
    String ObStatus = null;
    String ObTransType = null;
    String ObTripRate = null;
    /**
     * Numeric fields start at 0 until set.
     */
    int        ObTripID = 0;
    int        ObDispatchStatusID = 0;
    int        ObWhatTripScreen = 0;
    double     ObMiles = 0;

    public String getObAppointmentTime() {
        return ObAppointmentTime;
    }

    public void setObAppointmentTime(String obAppointmentTime) {
        this.ObAppointmentTime = obAppointmentTime;
    }


    public String getObPickupAddress2() {
        return ObPickupAddress2;
    }

    public void setObPickupAddress2(String obPickupAddress2) {
        this.ObPickupAddress2 = obPickupAddress2;
    }


    public String getObPickupCity() {
        return ObPickupCity;
    }

    public void setObPickupCity(String obPickupCity) {
        this.ObPickupCity = obPickupCity;
    }

    public String getObPickupTime() {
        return ObPickupTime;
    }

    public void setObPickupTime(String obPickupTime) {
        this.ObPickupTime = obPickupTime;
    }

    public String getObStatus() {
        return ObStatus;
    }

    public void setObStatus(String obStatus) {
        this.ObStatus = obStatus;
    }

    public String getObTransType() {
        return ObTransType;
    }

    public void setObTransType(String obTransType) {
        this.ObTransType = obTransType;
    }

    public String getObTripRate() {
        return ObTripRate;
    }

    public void setObTripRate(String obTripRate) {
        this.ObTripRate = obTripRate;
    }

    public int getObTripID() {
        return ObTripID;
    }

    public void setObTripID(int obTripID) {
        this.ObTripID = obTripID;
    }

    public int getObDispatchStatusID() {
        return ObDispatchStatusID;
    }

    public void setObDispatchStatusID(int obDispatchStatusID) {
        this.ObDispatchStatusID = obDispatchStatusID;
    }

    public int getObWhatTripScreen() { return ObWhatTripScreen; }

    public void setObWhatTripScreen(int obWhatTripScreen) { this.ObWhatTripScreen = obWhatTripScreen; }

    public double getObMiles() {
        return ObMiles;
    }

    /**
     * The parameter is an int that Java widens to double on assignment, so setObMiles(12) stores
     * 12.0 and only whole values can be passed through this setter.
     */
    public void setObMiles(int obMiles) {
        this.ObMiles = obMiles;
    }

}

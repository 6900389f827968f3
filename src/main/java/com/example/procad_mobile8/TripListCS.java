package com.example.procad_mobile8;

/**
 * One trip of the driver's trip list or past trip list. The server sends each trip with these
 * field names as its keys.
 */
public class TripListCS
{
    int    TripID = 0;
    String Status = null;
    String PickupTime = null;
    String ApptTime = null;
    int    MultiLoadID = 0;
    String PickupName = null;
    String PickupAddress = null;
    String PickupCity = null;
    String DestName = null;
    String DestAddress = null;
    String DestCity = null;
    String TransportName = null;
    String RateClass = null;
    String TransportType = null;
    int    MobileWhatType = 0;
    int    ATripFlag = 0;

    public String getPickupAddress() {
        return PickupAddress;
    }
}

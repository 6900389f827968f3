package com.example.procad_mobile8;

/**
 * One row of the TIA staging list. RejectFlag 1 marks a vehicle that rejected a trip.
 */
public class TIA_StagingListCS
{
    String VehicleData = null;
    int    VehicleID = 0;
    int    RejectFlag = 0;
}

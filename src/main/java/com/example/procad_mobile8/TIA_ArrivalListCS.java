package com.example.procad_mobile8;

/**
 * One row of the TIA arrival times: the hour and the number of arrivals in it.
 */
public class TIA_ArrivalListCS
{
    String Hour = null;
    int    Count = 0;
}

package com.example.procad_mobile8;

/**
 * One special meter rate of the special meter list. ID -1 is the "Run Normal Meter" row.
 */
public class SpecialMeterListCS
{
    String Description = null;
    String MeterDisplay = null;
    int    SpecialMeterListID = 0;
    double Amount = 0;
}

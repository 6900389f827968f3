package com.example.procad_mobile8;

/**
 * The values a close screen sends when it closes a trip. TripCloseScreen_2 and TripCloseScreen_5
 * fill the fields, and CommunicationClass posts them.
 */
public class TripCloseCS
{
    public String PaymentType = "";
    public String PaymentReference = "";
    public String VoucherNumber = "";
    public double CodCollected = 0.0;
    public double LoadedMiles = 0.0;
    public double Latitude = 0;
    public double Longitude = 0;
    public double FareAmount = 0.0;
    public double TipAmount = 0.0;
    public int    WaitMinutes = 0;
    public int    ReturnTimeID = 0;
}

package com.example.procad_mobile8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

/** J12: the meter in MainActivity behind Trip_Meter, from start to a closed flag trip. */
public class MeterTest extends AppTestBase {
    private static final double MILE_OF_LATITUDE = 1 / 69.05;

    /** Rates of the stand-in's data: base 2.50, 0.60 a fifth of a mile, 0.40 a waiting minute. */
    private void meterWithSampleRates(int whatMeter) {
        GlobalVars.whatMeter = whatMeter;
        GlobalVars.tv2SvsRunning = 1;
        GlobalVars.tv2BaseRateFee = 2.5;
        GlobalVars.tv2CostPerPartMileFee = 0.6;
        GlobalVars.tv2PartMile = 0.2;
        GlobalVars.tv2WaitFee = 0.4;
    }

    @Test
    public void fareIsBasePlusWholePartMilesPlusWholeWaitMinutes() {
        startApp();
        meterWithSampleRates(1);
        GlobalVars.nLatitude = 28.0;
        GlobalVars.nLongitude = -82.4;
        main.MeterTick();
        // A still second is waiting time, but only whole minutes are charged.
        assertEquals(2.5, GlobalVars.tv2MeterFare, 1e-9);
        GlobalVars.tv2WaitSpan = 59;
        main.MeterTick();
        assertEquals(1, GlobalVars.tv2MeterWaitTime);
        assertEquals(2.9, GlobalVars.tv2MeterFare, 1e-9);
        // Half a mile is two whole fifths; the part begun is not charged, nor counted as waiting.
        GlobalVars.nLatitude += 0.5 * MILE_OF_LATITUDE;
        main.MeterTick();
        assertEquals(0.5, GlobalVars.tv2MeterDistance, 0.01);
        assertEquals(2.5 + 2 * 0.6 + 0.4, GlobalVars.tv2MeterFare, 1e-9);
        assertEquals(60, GlobalVars.tv2WaitSpan);
    }

    @Test
    public void specialRateMeterChargesItsFlatAmount() {
        startApp();
        meterWithSampleRates(3);
        main.meter2Amount = 35.0;
        GlobalVars.nLatitude = 28.0;
        main.MeterTick();
        GlobalVars.nLatitude += 2 * MILE_OF_LATITUDE;
        main.MeterTick();
        assertEquals(35.0, GlobalVars.tv2MeterFare, 1e-9);
    }

    @Test
    public void menuMeterRunsPausesEndsAndClosesTheFlagTripByCash() throws Exception {
        startLoggedIn();
        at(27.95, -82.45);
        assertEquals(27.95, GlobalVars.nLatitude, 1e-9);
        click(R.id.Button_Main_AppMenu);
        waitFor(MenuFragment.class);
        click(R.id.Button_AppMenu_Meter);
        waitForDialog("Ok To Start The Primary Meter");
        answerYes();
        waitFor(Trip_Meter.class);
        int meterTrip = GlobalVars.CurrentMeterTripID;
        assertTrue(meterTrip > 0);
        assertEquals("2.50", text(R.id.textView_MeterSetBase));

        // Driving: the shown meter counts the miles and the fare.
        at(27.95 + MILE_OF_LATITUDE, -82.45);
        waitUntil("miles counted", () -> GlobalVars.tv2MeterDistance > 0.9);
        waitUntil("fare shown", () -> text(R.id.textView_FareMv).equals(String.format("%.2f", GlobalVars.tv2MeterFare)));
        assertEquals(2.5 + 5 * 0.6, GlobalVars.tv2MeterFare, 0.61);

        // Paused, moving on is not counted, then or after resuming.
        click(R.id.Button_TripMeter_Pause);
        assertEquals(0, GlobalVars.tv2SvsRunning);
        double miles = GlobalVars.tv2MeterDistance;
        at(27.95 + 3 * MILE_OF_LATITUDE, -82.45);
        long pausedUntil = System.currentTimeMillis() + 2500;
        waitUntil("paused seconds", () -> System.currentTimeMillis() > pausedUntil);
        click(R.id.Button_TripMeter_Pause);
        assertEquals(1, GlobalVars.tv2SvsRunning);
        waitFor(Trip_Meter.class);
        int span = GlobalVars.tv2SpanCount;
        waitUntil("a running second", () -> GlobalVars.tv2SpanCount > span);
        assertEquals(miles, GlobalVars.tv2MeterDistance, 1e-9);

        // End: the close screen gets the fare back from the server.
        click(R.id.Button_TripMeter_End);
        waitForDialog("Ok To End Trip");
        answerYes();
        TripCloseScreen_2 close = waitFor(TripCloseScreen_2.class);
        assertEquals(meterTrip, GlobalVars.CurrentTripID);
        assertEquals(0, GlobalVars.CurrentMeterTripID);
        String fare = new java.text.DecimalFormat("#.00").format(main.tripTotal);
        EditText fareField = close.getView().findViewById(R.id.editTextTCCODAmount);
        waitUntil("fare read back", () -> fareField.getText().toString().equals(fare));

        click(R.id.Button_CloseTrip2_CloseCash);
        waitForDialog("Ok To Close This Trip");
        answerYes();
        waitFor(HomeFragment.class);
        assertEquals(0, GlobalVars.CurrentTripID);
        assertEquals("Completed", OfferTest.serverTrip(meterTrip).getString("Status"));
    }
}

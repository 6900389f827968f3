package com.example.procad_mobile8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Renders each TripListCS into triplist_layout as four text blocks: status, pickup, destination
 * and name/rate.
 */
public class TripListAdapter extends ArrayAdapter<TripListCS> {
    // Resource ID for the background color
    private int mColorResourceId;

    public TripListAdapter(Context context, ArrayList<TripListCS> triplists, int colorResourceId) {
        // The layout resource argument is unused because getView inflates its own layout, so 0 is passed.
        super(context, 0, triplists);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Check if the existing view is being reused, otherwise inflate the view
        View listItemView = convertView;
        // Rows are recycled, so a view is inflated only when there is none to reuse.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.triplist_layout, parent, false);
        }
        // Get the trip located at this position in the list
        TripListCS currentTrip = getItem(position);
        TextView pickupView = (TextView) listItemView.findViewById(R.id.TripListLayout_PickupAddress);
        TextView destView = (TextView) listItemView.findViewById(R.id.TripListLayout_DestinationAddress);

        TextView statusView = (TextView) listItemView.findViewById(R.id.TripListLayout_TripStatus);
        TextView nameRateView = (TextView) listItemView.findViewById(R.id.TripListLayout_NameRate);


       // For MobileWhatType 3, Status holds the requested time. Only cities are shown, and the
       // name/rate block is left blank.
       if (currentTrip.MobileWhatType == 3) //Auto Dispatch
       {
           String AutoDispatchRequestedTime = currentTrip.Status;
           String PickupAddress = currentTrip.PickupCity;
           String DestAddress =  currentTrip.DestCity;
           String NameRateString = "";


           statusView.setText(AutoDispatchRequestedTime);
           pickupView.setText(PickupAddress);
           destView.setText(DestAddress);
           nameRateView.setText(NameRateString);
       }else {


           // "\r\n" splits each block into separate lines within one TextView.
           String StatusString = currentTrip.Status + "\r\n" + "PkUp: " + currentTrip.PickupTime + "\r\n" + "Appt: " + currentTrip.ApptTime + "\r\n" + "ML ID: " + String.valueOf(currentTrip.MultiLoadID);
           String PickupAddress = currentTrip.PickupName + "\r\n" + currentTrip.getPickupAddress() + "\r\n" + currentTrip.PickupCity;
           String DestAddress = currentTrip.DestName + "\r\n" + currentTrip.DestAddress + "\r\n" + currentTrip.DestCity;
           String NameRateString = currentTrip.TransportName + "\r\n" + currentTrip.RateClass + "\r\n" + currentTrip.TransportType;

           statusView.setText(StatusString);
           pickupView.setText(PickupAddress);
           destView.setText(DestAddress);
           nameRateView.setText(NameRateString);

       }


        // A reused row starts again from the layout's own background, so no highlight of the
        // trip it showed before stays on it.
        statusView.setBackgroundResource(0);
        pickupView.setBackgroundResource(0);
        destView.setBackgroundResource(0);
        nameRateView.setBackgroundResource(0);

//********************** This will change the background Color of the current Dispatched Trip
        if (GlobalVars.globalDriverVars.MobileSingleTrip == 1 && position > 0) {
            if (currentTrip.MultiLoadID == 0) {

                // MobileWhatType 0 gets the default background color.
                if (currentTrip.MobileWhatType == 0) { //Process One Trip at a Time, so reset the background, since there is no pending trip info
                    statusView.setBackgroundResource(R.color.TripListBackColor1);
                    pickupView.setBackgroundResource(R.color.TripListBackColor1);
                    destView.setBackgroundResource(R.color.TripListBackColor1);
                    nameRateView.setBackgroundResource(R.color.TripListBackColor1);

                } else {
                    // & on two boolean comparisons evaluates both sides, and the result is the
                    // same as with &&.
                    if (currentTrip.MobileWhatType == 3 & currentTrip.ATripFlag == 1) {//this should start open an Auto Dispatched Trip
                        statusView.setBackgroundResource(R.color.AutoDispatch);
                        pickupView.setBackgroundResource(R.color.AutoDispatch);
                        destView.setBackgroundResource(R.color.AutoDispatch);
                        nameRateView.setBackgroundResource(R.color.AutoDispatch);
                    }
                    if (currentTrip.MobileWhatType == 2 & currentTrip.ATripFlag == 1)//this should start open a Dispatched Trip
                    {
                        statusView.setBackgroundResource(R.color.DispatchedTrip);
                        pickupView.setBackgroundResource(R.color.DispatchedTrip);
                        destView.setBackgroundResource(R.color.DispatchedTrip);
                        nameRateView.setBackgroundResource(R.color.DispatchedTrip);
                    }
                    if (currentTrip.MobileWhatType == 1 & currentTrip.ATripFlag == 1)
                    {
                        statusView.setBackgroundResource(R.color.AssignedTrip);
                        pickupView.setBackgroundResource(R.color.AssignedTrip);
                        destView.setBackgroundResource(R.color.AssignedTrip);
                        nameRateView.setBackgroundResource(R.color.AssignedTrip);
                    }
                }
            }
        }

        // This runs last, so when the time clock is required and the driver is not clocked in,
        // every row gets the default color and any highlight above is replaced.
        if (GlobalVars.globalDriverVars.MobileRequireTimeClock == 1 & GlobalVars.globalDriverVars.DriverClockedIn == 0) {
            statusView.setBackgroundResource(R.color.TripListBackColor1);
            pickupView.setBackgroundResource(R.color.TripListBackColor1);
            destView.setBackgroundResource(R.color.TripListBackColor1);
            nameRateView.setBackgroundResource(R.color.TripListBackColor1);

        }

        return listItemView;

    }
}

package com.example.procad_mobile8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills each row of the open board list from one OpenBoardListCS entry.
 */
public class OpenBoardListAdapter extends ArrayAdapter<OpenBoardListCS> {
    private int mColorResourceId;
    public OpenBoardListAdapter(Context context, ArrayList<OpenBoardListCS> trips, int colorResourceId) {
        // Resource 0 is passed because getView inflates openboardlist_layout itself.
        super(context, 0, trips);
        // colorResourceId is not used here
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if the existing view is being reused, otherwise inflate the view
        View listItemView = convertView;
        // A recycled row is reused. All three texts are set again below on every call, so no text
        // from an earlier row stays.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.openboardlist_layout, parent, false);
        }

        // Get the open board entry located at this position in the list
        OpenBoardListCS currentData = getItem(position);


        TextView PickupTime = (TextView) listItemView.findViewById(R.id.OpenBoardListLayout_TripStatus);
        TextView PickupAddress = (TextView)listItemView.findViewById(R.id.OpenBoardListLayout_PickupAddress);
        TextView WheelChairRate = (TextView)listItemView.findViewById(R.id.OpenBoardListLayout_Other);

        // Fields are joined with \r\n, one per line, and a null field prints as the text null. For
        // example: PkUp: 08:30, then Appt: 09:00.
        String TimesText = "PkUp: "+currentData.ObPickupTime +"\r\nAppt: " + currentData.ObAppointmentTime ;
        String AddressText = currentData.ObPickupAddress2 + "\r\n" + currentData.ObPickupCity  ;
        String OtherText = currentData.ObTransType + "\r\n" + currentData.ObTripRate + "\r\n" + currentData.ObMiles ;

        PickupTime.setText(TimesText);
        PickupAddress.setText(AddressText);
        WheelChairRate.setText(OtherText);

        // Return the list item layout so that it can be shown in the ListView
        return listItemView;
    }
}

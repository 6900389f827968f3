package com.example.procad_mobile8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each SpecialMeterListCS's Description in special_meter_layout. Resource 0 is passed
 * because getView inflates the row itself.
 */
public class SpecialMeterListAdapter extends ArrayAdapter<SpecialMeterListCS> {

    public SpecialMeterListAdapter(Context context, ArrayList<SpecialMeterListCS> meterList)
    {
        super(context, 0, meterList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialMeterListCS meterData;
        // On any exception the row is returned unbound.
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.special_meter_layout, parent, false);
            }
            // Get the data item for this position
            meterData = getItem(position);

            // Lookup view for data population
            TextView tvDescription = (TextView) convertView.findViewById(R.id.SpecialMeterListLayout);

            // Populate the data into the template view using the data object
            tvDescription.setText(meterData.Description);

        } catch (Exception ex) {
            // the row is returned as it is
        }
        // Return the completed view to render on screen
        return convertView;
    }

}

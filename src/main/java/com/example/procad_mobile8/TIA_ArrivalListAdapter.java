package com.example.procad_mobile8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each TIA_ArrivalListCS as an hour and a count in tia_arrival_layout. Resource 0 is passed
 * because getView inflates the row itself.
 */
public class TIA_ArrivalListAdapter extends ArrayAdapter<TIA_ArrivalListCS> {

    public TIA_ArrivalListAdapter(Context context, ArrayList<TIA_ArrivalListCS> TIA_Arrivals)
    {
        super(context, 0, TIA_Arrivals);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TIA_ArrivalListCS TIA_Data;
        // On any exception the row is returned unbound, so a recycled view keeps its previous
        // text.
        try {
            if (convertView == null) {
                // Inflates only when no recycled row is offered. attachToRoot is false because the
                // list adds the row itself.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.tia_arrival_layout, parent, false);
            }
            // Get the data item for this position
            TIA_Data = getItem(position);

            // Lookup view for data population
            TextView tvHour = (TextView) convertView.findViewById(R.id.TIA_ArrivalLayout_Hour);
            TextView tvCount = (TextView) convertView.findViewById(R.id.TIA_ArrivalLayout_Count);

            // Populate the data into the template view using the data object
            tvHour.setText(TIA_Data.Hour);
            tvCount.setText(String.valueOf(TIA_Data.Count));

        } catch (Exception ex) {
            // the row is returned as it is
        }
        // Return the completed view to render on screen
        return convertView;
    }

}

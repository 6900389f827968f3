package com.example.procad_mobile8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each entry's VehicleData in tia_staging_layout, and VehicleID is not displayed. Resource 0
 * is passed because getView inflates rows.
 */
public class TIA_BlueZoneListAdapter extends ArrayAdapter<TIA_RedBlueListCS> {

    public TIA_BlueZoneListAdapter(Context context, ArrayList<TIA_RedBlueListCS> TIARedBlueData)
    {
        super(context, 0, TIARedBlueData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TIA_RedBlueListCS TIA_Data;
        // On any exception the row is returned unbound, so a recycled view keeps its previous
        // text.
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.tia_staging_layout, parent, false);
            }
            // Get the data item for this position
            TIA_Data = getItem(position);

            // Lookup view for data population
            TextView tvVehicleData = (TextView) convertView.findViewById(R.id.TIA_StagingLayout_Staging);

            // Populate the data into the template view using the data object
            tvVehicleData.setText(TIA_Data.VehicleData);

        } catch (Exception ex) {
            // the row is returned as it is
        }
        // Return the completed view to render on screen
        return convertView;
    }

}

package com.example.procad_mobile8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each StatusListCS's StatusItem in statuslist_layout. Resource 0 is passed because getView
 * inflates the row itself.
 */
public class StatusListAdapter extends ArrayAdapter<StatusListCS> {

    public StatusListAdapter(Context context, ArrayList<StatusListCS> statusList)
    {
        super(context, 0, statusList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusListCS statusData;
        // On any exception the row is returned unbound.
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.statuslist_layout, parent, false);
            }
            // Get the data item for this position
            statusData = getItem(position);

            // Lookup view for data population
            TextView tvStatus = (TextView) convertView.findViewById(R.id.StatusListLayout_Status);

            // Populate the data into the template view using the data object
            tvStatus.setText(statusData.StatusItem);

        } catch (Exception ex) {
            // the row is returned as it is
        }
        // Return the completed view to render on screen
        return convertView;
    }

}

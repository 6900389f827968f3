package com.example.procad_mobile8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Display for the internal driver staging list
 */

public class TIA_StagingListAdapter  extends ArrayAdapter<TIA_StagingListCS> {

    /**
     * Resource 0 is never inflated by the base class, because getView inflates tia_staging_layout
     * itself.
     */
    public TIA_StagingListAdapter(Context context, ArrayList<TIA_StagingListCS> stagingList){

        super(context, 0, stagingList);

    }

    /**
     * Renders one staging row and highlights it when the row belongs to this vehicle.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        // convertView which is recyclable view
        View currentItemView = convertView;

        try {

            // if the recyclable view is null then inflate the custom layout for the same
            if (currentItemView == null) {
                currentItemView = LayoutInflater.from(getContext()).inflate(
                        R.layout.tia_staging_layout, parent, false);
            }

            // get the item at this position from the ArrayAdapter
            TIA_StagingListCS stagingRow = getItem(position);

            TextView vehicleDataView = (TextView) currentItemView.findViewById(R.id.TIA_StagingLayout_Staging);

            vehicleDataView.setText(stagingRow.VehicleData);

            // highlight this vehicle's row, in the reject colour when it was rejected
            if (stagingRow.VehicleID == GlobalVars.VehicleID) {

                if (stagingRow.RejectFlag == 1) {
                    // Highlight is chosen from the row's own RejectFlag; 1 means rejected.
                    vehicleDataView.setBackgroundResource(R.color.DriverRejectBackGround);
                } else {
                    vehicleDataView.setBackgroundResource(R.color.TIAStagingVehPos);
                }

            } else {
                // Rows are recycled, so the background has to be reset here; otherwise a reused
                // row would keep another vehicle's highlight.
                vehicleDataView.setBackgroundResource(R.color.white);
            }
        }
        catch(Exception e) {
            // the row is returned as far as it was filled
        }

        // then return the recyclable view
        return currentItemView;
    }

}

/*
 * Holds one vehicle row for the red and blue zone list adapters: VehicleData is the text they
 * display, and VehicleID is an integer with plain getters and setters.
 */
package com.example.procad_mobile8;

public class TIA_RedBlueListCS{

    public TIA_RedBlueListCS() {

    }

    String VehicleData = null;
    int VehicleID = 0;

    public String getVehicleData() {
        return VehicleData;
    }

    public void setVehicleData(String vehicleData) {
        this.VehicleData = vehicleData;
    }

    public int getVehicleID() {
        return VehicleID;
    }

    public void setVehicleID(int vehicleID) {this.VehicleID = vehicleID;}

}

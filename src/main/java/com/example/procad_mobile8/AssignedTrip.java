package com.example.procad_mobile8;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignedTrip extends Fragment {

	
	/**
	 * Bundle keys, as String.valueOf gives them: "0" for the first parameter, "1" for the second.
	 */
	private static final int ARG_PARAM1 = 0;
	private static final int ARG_PARAM2 = 1;
    Fragment myFrag = this;
	static JSONObject jObj;
	static JSONObject jTextObj;
	
	private int mParam1;
	private int mParam2;
	View rootView;

	
	/**
	 * This is the factory for the fragment. It stores both parameters in the arguments bundle that
	 * onCreate reads.
	 */
	public static AssignedTrip newInstance(int param1, int param2) {
		AssignedTrip fragment = new AssignedTrip();
		Bundle args = new Bundle();
		args.putInt(String.valueOf(ARG_PARAM1), param1);
		args.putInt(String.valueOf(ARG_PARAM2), param2);
		fragment.setArguments(args);
		return fragment;
	}

	public AssignedTrip() {
		// Required empty public constructor

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getInt(String.valueOf(ARG_PARAM1));
			mParam2 = getArguments().getInt(String.valueOf(ARG_PARAM2));
			Log.d("AssignedTrip", "In On Create-  Parameter1: "+mParam1+ " Assigned TripID: " + GlobalVars.CurrentAssignedTripID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_assigned_trip,
				container, false);

		final Button BtnReject = (Button)rootView.findViewById(R.id.Button_AssignedTrip_Reject);
		Button BtnAccept = (Button)rootView.findViewById(R.id.Button_AssignedTrip_Accept);
 
		try{

			// Setting the listener throws if the button is not in the layout. The catch reports
			// the error.
			BtnAccept.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("AssignedTrip","Accept button selected");
					// The pending type is cleared as soon as the button is pressed, before the
					// driver answers. No sets it back, as the trip is still pending.
					GlobalVars.PendingTripType=0;
					MessageBoxAcceptTripYesNo("Driver Accept Trip","Ok to accept this trip",0);					
					
				}
			});
		}catch(Exception e){
			Log.d("AssignedTrip", "Catch-Error, appmenu- "+e.getMessage());
			FunctionClass.SendErrorMessage("AssignedTrip", "Accept Button Click", e.getMessage(), Log.getStackTraceString(e),0); 			
			MessageBoxOK("Error - Could not access the accept button","",0);
		}
		try{

			BtnReject.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("AssignedTrip","Reject button selected");
					// As with Accept, the pending type is zeroed before the confirmation is
					// answered, and No sets it back.
					GlobalVars.PendingTripType=0;
					MessageBoxRejectTripYesNo("Reject Assigned Trip","Ok to reject this Assigned Trip",0);
				}
			});
		}catch(Exception e){
			Log.d("AssignedTrip", "Catch-Error, appmenu- "+e.getMessage());
			FunctionClass.SendErrorMessage("AssignedTrip", "Accept Button Click", e.getMessage(), Log.getStackTraceString(e),0); 			
			MessageBoxOK("Error - Could not access the accept button","",0);
		}
		
		
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The fetch starts only after onCreateView has set rootView. onPostExecute looks up its
		// text fields through rootView.
		dataInitialize();
	}
	
	/*********************************************************
	 * Call to Get Trips
	 *********************************************************/
	
	private void dataInitialize() {
		
		new GetAssignedTripTask().execute();
	}// initialize
	
	/*********************************************************
	 * Message Box
	 *********************************************************/
	private int MessageBoxOK(String strMsgTitle,String strMsgText, final int mode){
		
		// This box takes its context from getView(), while the yes/no boxes use rootView. So it
		// must only be shown while the fragment's view exists.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getView().getContext());
		alertDialogBuilder.setTitle(strMsgTitle);
		alertDialogBuilder.setMessage(strMsgText);

		alertDialogBuilder.setPositiveButton("Ok",	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				
				if (mode==9){
					//remove fragment
					GlobalVars.CurrentAssignedTripID=0;
					GlobalVars.PendingTripType=0;
					((MainActivity)getActivity()).RefreshPendingTripButton();
					// Mode 9 means the trip is finished with on this screen. Ok clears the pending
					// trip globals, refreshes the pending button and removes this fragment through
					// myFrag, because inside the listener "this" is the listener, not the
					// fragment. Any other mode only closes the dialog.
					getActivity().getSupportFragmentManager().beginTransaction().remove(myFrag).commit();
				}

			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		// The return value is always 0.
		return 0;

	}
	
	/*********************************************************
	* Message Box- for Yes/No response
	*********************************************************/
	private int MessageBoxAcceptTripYesNo(String strMsgTitle,
			String strMsgText, final int mode) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				rootView.getContext());
		alertDialogBuilder.setTitle(strMsgTitle);
		alertDialogBuilder.setMessage(strMsgText);
		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("AssignedTrip", "Message No");
                GlobalVars.PendingTripType=1;
            }
        });

        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			     Log.d("AssignedTrip","Yes/No  Message Yes");
			     ((MainActivity)getActivity()).ClearMessageText();
			     new AcceptAssignedTripTask().execute();
				
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		return 0;

	}
	
	/*********************************************************
	* Message Box-for reject yes no
	*********************************************************/
	private int MessageBoxRejectTripYesNo(String strMsgTitle,
			String strMsgText, final int mode) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				rootView.getContext());
		alertDialogBuilder.setTitle(strMsgTitle);
		alertDialogBuilder.setMessage(strMsgText);
		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                 Log.d("AssignedTrip", "RejectTrip- Message No");
                 GlobalVars.PendingTripType=1;

			}
		});

		alertDialogBuilder.setPositiveButton("Yes",	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
			     Log.d("AssignedTrip","RejectTrip- Yes/No  Message Yes");
			     ((MainActivity)getActivity()).ClearMessageText();
			     new RejectAssignedTripTask().execute();

			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		return 0;

	}
	
	
	/*********************************************************
	 * Reject Assigned Trip- Currently Selected Trip
	 *********************************************************/
	
   private class RejectAssignedTripTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... args) {
			Log.d("AssignedTrip","Reject Assigned Task ");
			// The trip ID is read from the global when the background work runs, not when the task
			// is created.
			return CommunicationClass.PostDriverRejectTrip(GlobalVars.CurrentAssignedTripID,1);
		}

		@Override
		protected void onPostExecute(String returnString) {
			// The screen may have been left while the request ran.
			if (!isAdded()) {
				return;
			}
			//this method will be running on UI thread
			
			Log.d("AssignedTrip","RejectTrip- Task");

			try {
				// Replies of 3 characters or fewer are taken as a failure from the communication
				// layer and shown with the reason. Anything longer is checked for an "Error"
				// prefix before it is parsed as JSON.
				if (returnString.length()<=3 ){
					//some error occured in communication task
					MessageBoxOK("Reject Assigned Trip","Could not update trip Status Reason: "+returnString +"\r\n\r\nPlease try again",0);
					
				}else{
					//returnString is a valid value will only include if a Centcom error
					if(returnString.startsWith("Error")){ 
						//Error
						Log.d("AssignedTrip","RejectTrip- Task Returned An Error: " + returnString);
						MessageBoxOK("Reject Assigned Trip","Could not Update Trip Status, Trip did not Reject: " + returnString + "\r\n\r\nPlease Try Again",0);
						
					}else{
						//string is a JSON
						try {
							
							Log.d("AssignedTrip","RejectTrip- Result String: " + returnString);
							// jObj is static, so every task instance of every AssignedTrip writes
							// to the same field. The last parsed reply overwrites it.
							jObj = new JSONObject(returnString);
							//get Status
							boolean status = jObj.getBoolean("status");
							//get Message
							String message = jObj.getString("message");
							//get Return Code from the http JSON call
							int StatusChangeCode = jObj.getInt("StatusChangeCode");
							
							// Only status true with StatusChangeCode 1 counts as a rejected trip.
							// Status true with any other code shows nothing.
							if (status){
								if(StatusChangeCode==1){
									//Reject was successfully updated on server
									GlobalVars.CurrentAssignedTripID=0;
									GlobalVars.PendingTripType=0;
									((MainActivity)getActivity()).ClearMessageText();
									((MainActivity)getActivity()).RefreshPendingTripButton();
									// The globals are already cleared here. Mode 9 clears them
									// again when Ok is pressed, then removes the fragment.
									MessageBoxOK("Reject Assigned Trip", message,9);
								}
							}else{
								// On failure, codes -2 and 0 close the screen (mode 9). Code -1
								// keeps it open so the driver can try again. Any other code shows
								// no message.
								if(StatusChangeCode==-2){
									MessageBoxOK("Reject Assigned Trip","Message: "+message ,9);
								}
								if(StatusChangeCode==-1){
									MessageBoxOK("Reject Assigned Trip","Message: "+message ,0);
									
								}
								if(StatusChangeCode==0){
									MessageBoxOK("Reject Assigned Trip","Message: "+message ,9);
								}
							}
							
						}catch (Exception e){
							// This catches JSON parsing errors and missing keys in the reject
							// reply. Other failures fall to the outer catch.
							MessageBoxOK("Reject Assigned Trip","Could Not Update Trip Status, Error: " + e.getMessage()+ "\r\n\r\nPlease try again",0);
							FunctionClass.SendErrorMessage("RejectAssignedTrip", "PostExc Update Trip Status 1a", e.getMessage(), Log.getStackTraceString(e),0); 			
					
						}//(catch formatting error)
						Log.d("AssignedTrip","RejectTrip- Return String at the b: " + returnString);
						
					}//(if-else error in Centcom)

					
				}//(if-else return string at least 3 chars)
			
				
			}catch(Exception e){
				FunctionClass.SendErrorMessage("RejectAssignedTrip", "PostExc Read Trips Task", e.getMessage(), Log.getStackTraceString(e),0); 			
				MessageBoxOK("Reject Assigned Trip","Tablet Error - Error Reason: "+e.getMessage()+ "\r\n\r\nPlease try again",0);
	
				
			}//(catch)
			
			//Refresh Status on Main Activity
			((MainActivity)getActivity()).RefreshStatus();
			
			
		}//(postexecute)

	}//(Class)
	
	
	/*********************************************************
	 * Accept Assigned Trip- Currently Selected Trip
	 *********************************************************/
	
   private class AcceptAssignedTripTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... args) {
			Log.d("AssignedTrip","Accept Assigned Task ");
			return CommunicationClass.PostDriverAcceptTrip(GlobalVars.CurrentAssignedTripID,1);
		}

		@Override
		protected void onPostExecute(String returnString) {
			// The screen may have been left while the request ran.
			if (!isAdded()) {
				return;
			}
			//this method will be running on UI thread
			
			Log.d("AssignedTrip","ChangeTripStatus- Task");

			try {
				if (returnString.length()<=3 ){
					//some error occured in communication task
					MessageBoxOK("Accept Assigned Trip","Could not update trip Status: "+returnString +"\r\n\r\nPlease try again",0);
					
				}else{
					//returnString is a valid value will only include if a Centcom error
					if(returnString.startsWith("Error")){ 
						//Error
						Log.d("AssignedTrip","ChangeTripStatus- Task Returned An Error: " + returnString);
						MessageBoxOK("Accept Assigned Trip","Could not Update Trip Status: - " + returnString +" Please Try Again",0);
						
					}else{
						//string is a JSON
						try {
							
							Log.d("AssignedTrip","ChangeTripStatus- Result String: " + returnString);
							jObj = new JSONObject(returnString);
							//get Status
							boolean status = jObj.getBoolean("status");
							//get Message
							String message = jObj.getString("message");
							//get Return Code from the http JSON call
							int StatusChangeCode = jObj.getInt("StatusChangeCode");
							
							if (status){
								if(StatusChangeCode==1){
									//Accept was successfully updated on server
									
									if (GlobalVars.CurrentTripID==0 )
									{
										//no current trip- the accepted trip becomes the current trip
										GlobalVars.CurrentTripID=GlobalVars.CurrentAssignedTripID;
										
										//clear pending trip data from globals
										GlobalVars.CurrentAssignedTripID=0;
										GlobalVars.PendingTripType=0;
										((MainActivity)getActivity()).ClearMessageText();
										((MainActivity)getActivity()).RefreshPendingTripButton();
										
										//show trip detail
										((MainActivity)getActivity()).DisplayTripDetailFromTripListFragment();

									}else{
										//current trip is already set- clear pending trip data and show the trip list
										GlobalVars.CurrentAssignedTripID=0;
										GlobalVars.PendingTripType=0;
										((MainActivity)getActivity()).ClearMessageText();
										((MainActivity)getActivity()).RefreshPendingTripButton();
										
										((MainActivity)getActivity()).DisplayTripListFragment();

										
									}
									

								}
							}else{
								// These codes follow the same rule as the reject reply: -2 and 0
								// close the screen, -1 keeps it for a retry.
								if(StatusChangeCode==-2){
									MessageBoxOK("Accept Assigned Trip","Message: "+message ,9);
								}
								if(StatusChangeCode==-1){
									MessageBoxOK("Accept Assigned Trip","Message: "+message ,0);
									
								}
								if(StatusChangeCode==0){
									MessageBoxOK("Accept Assigned Trip","Message: "+message ,9);
								}
							}
							
						}catch (Exception e){
							// Parsing errors and missing keys in the accept reply land here. The
							// screen stays open (mode 0) so the driver can try again.
							MessageBoxOK("Accept Assigned Trip","Could Not Update Trip Status, Error: " + e.getMessage()+ "\r\n\r\nPlease try again",0);
							FunctionClass.SendErrorMessage("AcceptAssignedTrip", "PostExc Update Trip Status 1", e.getMessage(), Log.getStackTraceString(e),0); 			
							Log.d("AssignedTrip","Catch Error: Return String at the b: " + returnString +" " + e.getMessage());
					
						}//(catch formatting error)
						
					}//(if-else error in Centcom)

					
				}//(if-else return string at least 3 chars)
			
				
			}catch(Exception e){
				FunctionClass.SendErrorMessage("AcceptAssignedTrip", "PostExc Read Trips Task", e.getMessage(), Log.getStackTraceString(e),0); 			
				MessageBoxOK("Accept Assigned Trip","Tablet Error: Reason: " + e.getMessage(),0);
				Log.d("AssignedTrip","Catch Error: Return String at the c: " + e.getMessage());
	
				
			}//(catch)
			
			//Refresh Status on Main Activity
			((MainActivity)getActivity()).RefreshStatus();
			
			
		}//(postexecute)

	}//(Class)
	
	
	/*********************************************************
	 * Get AssignedTrip Data
	 *********************************************************/
	
   private class GetAssignedTripTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... args) {
			Log.d("AssignedTrip","GetTrip- Task TripID: " + GlobalVars.CurrentAssignedTripID);
			// The global assigned trip ID is read on the background thread at run time. It is
			// fetched again every time the view is created.
			return CommunicationClass.GetAssignedTrip(GlobalVars.CurrentAssignedTripID);
		}

		@Override
		protected void onPostExecute(String returnString) {
			// The screen may have been left while the request ran.
			if (!isAdded()) {
				return;
			}
			//this method will be running on UI thread
			Log.d("AssignedTrip","GetTrip- Task");
			
			//trip information areas, filled from Centcom trip data
			TextView _editText_AssignedTripPickupAddress = (TextView)rootView.findViewById(R.id.editText_AssignedTripPickupAddress);
			TextView _editText_AssignedDestAddress = (TextView)rootView.findViewById(R.id.editText_AssignedDestAddress);
			TextView _editText_AssignedTripMiles = (TextView)rootView.findViewById(R.id.editText_AssignedTripMiles);
			TextView _editText_AssignedTripPickupTime = (TextView)rootView.findViewById(R.id.editText_AssignedTripPickupTime);
			TextView _editText_AssignedTripApptTime = (TextView)rootView.findViewById(R.id.editText_AssignedTripApptTime);
			TextView _editText_AssignedTransportType = (TextView)rootView.findViewById(R.id.editText_AssignedTransportType);

			try {
				if (returnString.length()<=3 ){
					//some error occured in communication task
					MessageBoxOK("AssignedTrip","Could Not Read Trip Data, Reason: \r\n\r\nPlease try again by Clicking the Pending Trip Button", 0);
				}else{
					//returnString is a valid value will only include if a Centcom error
					if(returnString.startsWith("Error")){ 
						//Error
						Log.d("AssignedTrip","DisplayTripData- Task Returned An Error: " + returnString);
						MessageBoxOK("Assigned Trip","Could not read Assigned Trips- " + returnString +"\r\n\r\nClick Red Pending Button Try Try Again",0);
					}else{
						//string is a JSON
						try {
							
							Log.d("AssignedTrip","DisplayTripData- Result String: " + returnString);
							jObj = new JSONObject(returnString);
							//get Status
							boolean status = jObj.getBoolean("status");
							//get Message
							String message = jObj.getString("message");
							//get Return Code from the http JSON call
							int ReturnCode = jObj.getInt("ReturnCode");
							//get TripList
							JSONArray tripList = jObj.getJSONArray("TripList");										
							
							if (status){
								//get Array Count
								int ArrayCount = tripList.length();
								Log.d("AssignedTrip","DisplayTripData- ArrayCount: " + ArrayCount);
								// Only the first record of TripList is displayed. An empty list
								// shows the server message instead.
								if (ArrayCount>0){
									//only the first record is displayed
									JSONObject trip = tripList.getJSONObject(0);
									
									// getString throws if any key is missing. That failure is
									// caught below and shown as "Could Not Load Trip List".
									_editText_AssignedTripPickupAddress.setText(trip.getString("PickupName") + "\r\n"
																				+ trip.getString("PickupAddress2") + "\r\n"
																				+ trip.getString("PickupCity") + ", "
																				+ trip.getString("PickupZipCode"));
									_editText_AssignedDestAddress.setText(trip.getString("DestName") + "\r\n"
																				+ trip.getString("DestAddress2") + "\r\n"
																				+ trip.getString("DestCity") + ", "
																				+ trip.getString("DestZipCode"));
									_editText_AssignedTripApptTime.setText(trip.getString("AppointmentTime"));
									_editText_AssignedTripPickupTime.setText(trip.getString("PickupTime"));	
									_editText_AssignedTransportType.setText(trip.getString("TransportType"));

									// The number is shown as Java prints a double, e.g. 12 becomes
									// "12.0" and 12.5 stays "12.5".
									_editText_AssignedTripMiles.setText(String.valueOf(trip.getDouble("EstimatedMiles")));
									
								}else{
									//Array count less then 1 record returned
									Log.d("AssignedTrip","DisplayTripData- Error String: "+ message );	
									MessageBoxOK("Assigned Trip","Message: "+message ,0);
								}

								
							}else{
								//status false
								
								Log.d("AssignedTrip","DisplayTripData- Message: "+message );	
								
								// When status is false, only codes -2 (close screen) and -1 (keep
								// screen) show a message. Other codes are only logged.
								if(ReturnCode==-2){
									MessageBoxOK("Assigned Trip"," "+message ,9);
								}
								if(ReturnCode==-1){
									MessageBoxOK("Assigned Trip"," "+message ,0);
									
								}
								
							}
							
						}catch (Exception e){
							// This catches JSON errors in the trip data. It also catches a view
							// lookup that returned null.
							MessageBoxOK("AssignedTrip","Could Not Load Trip List " + e.getMessage(), 0);
							FunctionClass.SendErrorMessage("AssignedTrip", "PostExc Read Trips Task a1", e.getMessage(), Log.getStackTraceString(e),0); 			

						}//(catch formatting error)
						
					}//(if-else error in Centcom)

					
				}//(if-else return string at least 3 chars)
			
				
			}catch(Exception e){
				FunctionClass.SendErrorMessage("AssignedTrip", "PostExc Read Trips Task", e.getMessage(), Log.getStackTraceString(e),0); 			
				MessageBoxOK("Assigned Trip: ","Could Not Read Assigned Trip Data, Reason: " + 	
					e.getMessage().toString() +"\r\n\r\nPlease try again",0);

			}//(catch)
			
		}//(postexecute)

	}//(Class)
	

	
}//class

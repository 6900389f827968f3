package com.example.procad_mobile8;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int AssignedTrip = 0x7f050000;

    public static final int AutoDispatch = 0x7f050001;

    public static final int DispatchedTrip = 0x7f050002;

    public static final int DriverRejectBackGround = 0x7f050003;

    public static final int GreenBackGround = 0x7f050004;

    public static final int InComingMessageBackGround = 0x7f050005;

    public static final int ListViewBackGroundSelected = 0x7f050006;

    public static final int ListViewBackGroundUS = 0x7f050007;

    public static final int PendingButtonBackGround = 0x7f050008;

    public static final int RedBackGround = 0x7f050009;

    public static final int StatusTimerAlert = 0x7f05000a;

    public static final int StatusTimerAlertForeColor = 0x7f05000b;

    public static final int StatusTimerNormalBackColor = 0x7f05000c;

    public static final int StatusTimerNormalForeColor = 0x7f05000d;

    public static final int StatusTimerWarning = 0x7f05000e;

    public static final int TIABlueColor = 0x7f05000f;

    public static final int TIARedColor = 0x7f050010;

    public static final int TIAStagingColor = 0x7f050011;

    public static final int TIAStagingVehPos = 0x7f050012;

    public static final int TextBoxForeColorBlack = 0x7f050013;

    public static final int TextBoxForeColorWhite = 0x7f050014;

    public static final int TextBoxNormalBackColor = 0x7f050015;

    public static final int TextViewForeColorRed = 0x7f050016;

    public static final int TripInstructionsBackColorRed = 0x7f050017;

    public static final int TripInstructionsNormalBackColor = 0x7f050018;

    public static final int TripListBackColor1 = 0x7f050019;

    public static final int TripMeterBackGround = 0x7f05001a;

    public static final int black = 0x7f05003c;

    public static final int purple_200 = 0x7f050297;

    public static final int purple_500 = 0x7f050298;

    public static final int purple_700 = 0x7f050299;

    public static final int smokewhite = 0x7f0502a0;

    public static final int teal_200 = 0x7f0502a7;

    public static final int teal_700 = 0x7f0502a8;

    public static final int white = 0x7f0502ab;
  }

  public static final class dimen {
    private dimen() {}

    public static final int button_textSize = 0x7f060052;

    public static final int text_margin = 0x7f0602c0;
  }

  public static final class drawable {
    private drawable() {}

    public static final int customboarder1 = 0x7f070095;

    public static final int firebase_lockup_400 = 0x7f07009b;

    public static final int ic_launcher = 0x7f0700a2;

    public static final int ic_launcher_background = 0x7f0700a3;

    public static final int ic_launcher_foreground = 0x7f0700a4;

    public static final int ic_stat_ic_notification = 0x7f0700ad;

    public static final int list_item_selector = 0x7f0700ae;

    public static final int sigborder = 0x7f0700f6;

    public static final int textbox_boarder = 0x7f0700f8;
  }

  public static final class id {
    private id() {}

    public static final int Button_AppMenu_ClockInOut = 0x7f080003;

    public static final int Button_AppMenu_Closex = 0x7f080004;

    public static final int Button_AppMenu_DriverScore = 0x7f080005;

    public static final int Button_AppMenu_DriverSignature = 0x7f080006;

    public static final int Button_AppMenu_EnterVehMiles = 0x7f080007;

    public static final int Button_AppMenu_Inventory = 0x7f080008;

    public static final int Button_AppMenu_LogOutx = 0x7f080009;

    public static final int Button_AppMenu_MaintRequest = 0x7f08000a;

    public static final int Button_AppMenu_Meter = 0x7f08000b;

    public static final int Button_AppMenu_OpenBoard = 0x7f08000c;

    public static final int Button_AppMenu_PastTrips = 0x7f08000d;

    public static final int Button_AppMenu_StatusChange = 0x7f08000e;

    public static final int Button_AppMenu_SystemSetupx = 0x7f08000f;

    public static final int Button_AppMenu_TIAStaging = 0x7f080010;

    public static final int Button_AppMenu_TIAStagingCount = 0x7f080011;

    public static final int Button_AppMenu_TIA_ArrivalTimes = 0x7f080012;

    public static final int Button_AppMenu_VehicleCheck = 0x7f080013;

    public static final int Button_AssignedTrip_Accept = 0x7f080014;

    public static final int Button_AssignedTrip_Reject = 0x7f080015;

    public static final int Button_AutoDispatch_Accept = 0x7f080016;

    public static final int Button_AutoDispatch_Reject = 0x7f080017;

    public static final int Button_CloseTrip2_CloseCC = 0x7f080018;

    public static final int Button_CloseTrip2_CloseCash = 0x7f080019;

    public static final int Button_CloseTrip3_CloseTrip = 0x7f08001a;

    public static final int Button_CloseTrip3_Return = 0x7f08001b;

    public static final int Button_CloseTrip5_CloseTrip = 0x7f08001c;

    public static final int Button_CloseTrip5_Return = 0x7f08001d;

    public static final int Button_CloseTrip6_CloseTrip = 0x7f08001e;

    public static final int Button_CloseTrip6_Return = 0x7f08001f;

    public static final int Button_CloseTrip_Close = 0x7f080020;

    public static final int Button_CloseTrip_Close_1 = 0x7f080021;

    public static final int Button_CloseTrip_Return = 0x7f080022;

    public static final int Button_CloseTrip_Return_1 = 0x7f080023;

    public static final int Button_DispatchedTrip_Accept = 0x7f080024;

    public static final int Button_DispatchedTrip_Reject = 0x7f080025;

    public static final int Button_DvrSig_Clear = 0x7f080026;

    public static final int Button_DvrSig_Save = 0x7f080027;

    public static final int Button_Inventory_CloseScreen = 0x7f080028;

    public static final int Button_Inventory_ScanWC = 0x7f080029;

    public static final int Button_Inventory_ScanWCRemove = 0x7f08002a;

    public static final int Button_Inventory_SendWC = 0x7f08002b;

    public static final int Button_Inventory_SendWCRemove = 0x7f08002c;

    public static final int Button_Login_Login = 0x7f08002d;

    public static final int Button_Login_ScanDriverQR = 0x7f08002e;

    public static final int Button_Login_ScanQR = 0x7f08002f;

    public static final int Button_Login_SystemSetup = 0x7f080030;

    public static final int Button_Main_AppMenu = 0x7f080031;

    public static final int Button_Main_ClearMessages = 0x7f080032;

    public static final int Button_Main_Home = 0x7f080033;

    public static final int Button_Main_LoginItems_Meter = 0x7f080034;

    public static final int Button_Main_Pending = 0x7f080035;

    public static final int Button_Main_RePlay_Message = 0x7f080036;

    public static final int Button_Main_RecordMessage = 0x7f080037;

    public static final int Button_Main_TextMenu = 0x7f080038;

    public static final int Button_Main_TripMenu = 0x7f080039;

    public static final int Button_NoShowRecordVoice = 0x7f08003a;

    public static final int Button_NoShowReturnToTrip = 0x7f08003b;

    public static final int Button_NoShowSendNoShow = 0x7f08003c;

    public static final int Button_OpenBoard_Refresh = 0x7f08003d;

    public static final int Button_PastTripDateSelect = 0x7f08003e;

    public static final int Button_StagingCount_Refresh = 0x7f08003f;

    public static final int Button_StatusChange_Available = 0x7f080040;

    public static final int Button_StatusChange_Logout = 0x7f080041;

    public static final int Button_StatusChange_LunchReq = 0x7f080042;

    public static final int Button_SystemSetup_ScanQR = 0x7f080043;

    public static final int Button_Text_SendText = 0x7f080044;

    public static final int Button_Text_WriteText = 0x7f080045;

    public static final int Button_TripDisplayMore_NoShow = 0x7f080046;

    public static final int Button_TripDisplayMore_Notes = 0x7f080047;

    public static final int Button_TripDisplayMore_ReturnToTrip = 0x7f080048;

    public static final int Button_TripDisplayMore_ReturnToWait = 0x7f080049;

    public static final int Button_TripDisplayMore_SendReturnInstruct = 0x7f08004a;

    public static final int Button_TripDisplay_ClearWarnings = 0x7f08004b;

    public static final int Button_TripDisplay_Map = 0x7f08004c;

    public static final int Button_TripDisplay_Meter = 0x7f08004d;

    public static final int Button_TripDisplay_More = 0x7f08004e;

    public static final int Button_TripDisplay_Signature = 0x7f08004f;

    public static final int Button_TripDisplay_Status = 0x7f080050;

    public static final int Button_TripMeter_End = 0x7f080051;

    public static final int Button_TripMeter_Pause = 0x7f080052;

    public static final int Button_TripNotes_RecordVoice = 0x7f080053;

    public static final int Button_TripNotes_ReturnToTrip = 0x7f080054;

    public static final int Button_TripNotes_SendNote = 0x7f080055;

    public static final int Button_Trip_Sig_Clear = 0x7f080056;

    public static final int Button_Trip_Sig_Save = 0x7f080057;

    public static final int Button_UpdateRUL = 0x7f080058;

    public static final int Button_VehicleMileage_Update = 0x7f080059;

    public static final int Button_VoiceMenu_Close = 0x7f08005a;

    public static final int Button_VoiceMenu_Listen = 0x7f08005b;

    public static final int Button_VoiceMenu_Record = 0x7f08005c;

    public static final int Button_VoiceMenu_Send = 0x7f08005d;

    public static final int Button_ZoneRequest_Accept = 0x7f08005e;

    public static final int Button_ZoneRequest_Reject = 0x7f08005f;

    public static final int Button_special_meter_Return = 0x7f080060;

    public static final int Button_special_meter_start = 0x7f080061;

    public static final int Button_tia_ClearReject = 0x7f080062;

    public static final int Button_tia_Meter2 = 0x7f080063;

    public static final int Col_Direction = 0x7f080065;

    public static final int Col_TextMessage = 0x7f080066;

    public static final int Col_Viewed = 0x7f080067;

    public static final int FrameLayout_Main_FragmentHolder = 0x7f080069;

    public static final int InventoryFragment = 0x7f08006a;

    public static final int LayoutSystemSettings1 = 0x7f08006b;

    public static final int LinearLayout_Main_Body = 0x7f08006c;

    public static final int LinearLayout_Main_ButtonBar = 0x7f08006d;

    public static final int LinearLayout_Main_MsgBar = 0x7f08006e;

    public static final int LinearLayout_Main_Top = 0x7f08006f;

    public static final int NoShowListLayout = 0x7f080072;

    public static final int OpenBoardListLayout_Other = 0x7f080073;

    public static final int OpenBoardListLayout_PickupAddress = 0x7f080074;

    public static final int OpenBoardListLayout_TripStatus = 0x7f080075;

    public static final int SpecialMeterListLayout = 0x7f08007b;

    public static final int StatusListLayout_Status = 0x7f08007c;

    public static final int TIA_ArrivalLayout_Count = 0x7f08007d;

    public static final int TIA_ArrivalLayout_Hour = 0x7f08007e;

    public static final int TIA_StagingLayout_Staging = 0x7f08007f;

    public static final int TripListLayout_DestinationAddress = 0x7f080082;

    public static final int TripListLayout_NameRate = 0x7f080083;

    public static final int TripListLayout_PickupAddress = 0x7f080084;

    public static final int TripListLayout_TripStatus = 0x7f080085;

    public static final int Trip_SigLinearLayout = 0x7f080086;

    public static final int Trip_SigTableLayout1 = 0x7f080087;

    public static final int Trip_SigTableRow1 = 0x7f080088;

    public static final int Trip_SigTableRow3 = 0x7f080089;

    public static final int Trip_SigTextView2 = 0x7f08008a;

    public static final int VehicleMileageFragment = 0x7f08008b;

    public static final int action_settings = 0x7f0800c2;

    public static final int buttonTCT1 = 0x7f0800e6;

    public static final int buttonTCT2 = 0x7f0800e7;

    public static final int buttonTCT3 = 0x7f0800e8;

    public static final int buttonTCT4 = 0x7f0800e9;

    public static final int buttonTCTCalc = 0x7f0800ea;

    public static final int close_permissions = 0x7f080100;

    public static final int content = 0x7f080107;

    public static final int dvrSiglinearLayout = 0x7f080131;

    public static final int dvrSigtableLayout1 = 0x7f080132;

    public static final int dvrSigtableRow1 = 0x7f080133;

    public static final int dvrSigtableRow3 = 0x7f080134;

    public static final int dvrSigtextView2 = 0x7f080135;

    public static final int editTextSystemSetupURL = 0x7f08013a;

    public static final int editTextTC2Voucher = 0x7f08013b;

    public static final int editTextTCCODAmount = 0x7f08013c;

    public static final int editTextTCTipAmount = 0x7f08013d;

    public static final int editTextTCTotalAmount = 0x7f08013e;

    public static final int editText_AssignedDestAddress = 0x7f08013f;

    public static final int editText_AssignedTransportType = 0x7f080140;

    public static final int editText_AssignedTripApptTime = 0x7f080141;

    public static final int editText_AssignedTripMiles = 0x7f080142;

    public static final int editText_AssignedTripPickupAddress = 0x7f080143;

    public static final int editText_AssignedTripPickupTime = 0x7f080144;

    public static final int editText_AutoDispDropCity = 0x7f080145;

    public static final int editText_AutoDispMilesFromYou = 0x7f080146;

    public static final int editText_AutoDispPickupCity = 0x7f080147;

    public static final int editText_AutoDispTripMiles = 0x7f080148;

    public static final int editText_CloseTrip3_CoPay = 0x7f080149;

    public static final int editText_CloseTrip3_Voucher = 0x7f08014a;

    public static final int editText_CloseTrip5_Mileage = 0x7f08014b;

    public static final int editText_CloseTrip5_WaitTime = 0x7f08014c;

    public static final int editText_CloseTrip6_Mileage = 0x7f08014d;

    public static final int editText_CloseTrip6_PaymentTypeCOD = 0x7f08014e;

    public static final int editText_CloseTrip6_PaymentTypeCODRef = 0x7f08014f;

    public static final int editText_CloseTrip6_WaitTime = 0x7f080150;

    public static final int editText_CloseTrip_Mileage = 0x7f080151;

    public static final int editText_CloseTrip_PaymentTypeCOD = 0x7f080152;

    public static final int editText_CloseTrip_PaymentTypeCODRef = 0x7f080153;

    public static final int editText_CloseTrip_WaitTime = 0x7f080154;

    public static final int editText_DispatchedDestAddress = 0x7f080155;

    public static final int editText_DispatchedTransportType = 0x7f080156;

    public static final int editText_DispatchedTripApptTime = 0x7f080157;

    public static final int editText_DispatchedTripMiles = 0x7f080158;

    public static final int editText_DispatchedTripPickupAddress = 0x7f080159;

    public static final int editText_DispatchedTripPickupTime = 0x7f08015a;

    public static final int editText_Inventory_WCID = 0x7f08015b;

    public static final int editText_Inventory_WCIDRemove = 0x7f08015c;

    public static final int editText_LoginDriverNumber = 0x7f08015d;

    public static final int editText_LoginDriverPassword = 0x7f08015e;

    public static final int editText_LoginVehicleNumber = 0x7f08015f;

    public static final int editText_NoShowTextInfo = 0x7f080160;

    public static final int editText_OpenBoard_TripCount = 0x7f080161;

    public static final int editText_Text_NewText = 0x7f080162;

    public static final int editText_TripDisplayApptTime = 0x7f080163;

    public static final int editText_TripDisplayDropAddress = 0x7f080164;

    public static final int editText_TripDisplayMoreReturnTripInfo = 0x7f080165;

    public static final int editText_TripDisplayMoreTripNumber = 0x7f080166;

    public static final int editText_TripDisplayO2Pickup = 0x7f080167;

    public static final int editText_TripDisplayPickupTime = 0x7f080168;

    public static final int editText_TripDisplayTransportName = 0x7f080169;

    public static final int editText_TripDisplayTransportType = 0x7f08016a;

    public static final int editText_TripDisplayTripDriverFee = 0x7f08016b;

    public static final int editText_TripDisplayTripEscort = 0x7f08016c;

    public static final int editText_TripDisplayTripMiles = 0x7f08016d;

    public static final int editText_TripDisplayTripRate = 0x7f08016e;

    public static final int editText_TripDisplayTripStatus = 0x7f08016f;

    public static final int editText_TripDisplayWaitRequired = 0x7f080170;

    public static final int editText_TripNotesTextInfo = 0x7f080171;

    public static final int editText_VehicleMileage_LastMiles = 0x7f080172;

    public static final int editText_VehicleMileage_Miles = 0x7f080173;

    public static final int editText_special_meter_selection = 0x7f080174;

    public static final int editText_tripDisplayPickupAddress = 0x7f080175;

    public static final int editText_tripDisplayTripInstructions = 0x7f080176;

    public static final int frameLayout_HomeBonus = 0x7f080191;

    public static final int frameLayout_HomeTripData = 0x7f080192;

    public static final int item_number = 0x7f0801b3;

    public static final int linearLayoutTC2CalcButtons = 0x7f0801c0;

    public static final int listView_NoShowList = 0x7f0801c2;

    public static final int listView_fragment_open_board_list = 0x7f0801c3;

    public static final int listView_fragment_past_trip_list = 0x7f0801c4;

    public static final int listView_fragment_special_meter = 0x7f0801c5;

    public static final int listView_fragment_status_list = 0x7f0801c6;

    public static final int listView_fragment_text_list = 0x7f0801c7;

    public static final int listView_fragment_tia_arrivaltimes_list = 0x7f0801c8;

    public static final int listView_fragment_tia_blue = 0x7f0801c9;

    public static final int listView_fragment_tia_red = 0x7f0801ca;

    public static final int listView_fragment_tia_staging = 0x7f0801cb;

    public static final int listView_fragment_trip_list = 0x7f0801cc;

    public static final int map = 0x7f0801d1;

    public static final int request_overlaypermission = 0x7f08023d;

    public static final int request_permission = 0x7f08023e;

    public static final int spinner_CloseTrip5_ReturnHours = 0x7f080280;

    public static final int spinner_CloseTrip6_PaymentType = 0x7f080281;

    public static final int spinner_CloseTrip6_ReturnHours = 0x7f080282;

    public static final int spinner_CloseTrip_PaymentType = 0x7f080283;

    public static final int spinner_CloseTrip_ReturnHours = 0x7f080284;

    public static final int spinner_OpenBoard_Distance = 0x7f080285;

    public static final int textDvrSignView2 = 0x7f0802ad;

    public static final int textTrip_SignView2 = 0x7f0802b3;

    public static final int textView1 = 0x7f0802b4;

    public static final int textViewAssignedTripLb2 = 0x7f0802b5;

    public static final int textViewAssignedTripLb3 = 0x7f0802b6;

    public static final int textViewAssignedTripLb43 = 0x7f0802b7;

    public static final int textViewAssignedTripLb4323 = 0x7f0802b8;

    public static final int textViewAssignedTripLb433 = 0x7f0802b9;

    public static final int textViewAutoDispatchLb1 = 0x7f0802ba;

    public static final int textViewAutoDispatchLb2 = 0x7f0802bb;

    public static final int textViewAutoDispatchLb22 = 0x7f0802bc;

    public static final int textViewAutoDispatchLb3 = 0x7f0802bd;

    public static final int textViewDispatchTripLb22 = 0x7f0802be;

    public static final int textViewDispatchedTripLb2 = 0x7f0802bf;

    public static final int textViewDispatchedTripLb3 = 0x7f0802c0;

    public static final int textViewDispatchedTripLb43 = 0x7f0802c1;

    public static final int textViewDispatchedTripLb4323 = 0x7f0802c2;

    public static final int textViewDispatchedTripLb433 = 0x7f0802c3;

    public static final int textViewInventorySetupCaption = 0x7f0802c4;

    public static final int textViewStagingAvgTimeCaption = 0x7f0802c5;

    public static final int textViewStagingBlueCaption = 0x7f0802c6;

    public static final int textViewStagingCaption = 0x7f0802c7;

    public static final int textViewStagingRedCaption = 0x7f0802c8;

    public static final int textViewSystemSetupCaption = 0x7f0802c9;

    public static final int textViewSystemSetupCaption2 = 0x7f0802ca;

    public static final int textViewSystemSetupCaptionx = 0x7f0802cb;

    public static final int textViewSystemSetupURLLabel = 0x7f0802cc;

    public static final int textViewTC2ProcessCC = 0x7f0802cd;

    public static final int textViewTC2Voucher = 0x7f0802ce;

    public static final int textViewTCTipPercentText = 0x7f0802cf;

    public static final int textViewTCTipText = 0x7f0802d0;

    public static final int textViewTCTotalText = 0x7f0802d1;

    public static final int textViewTripNotesCaption = 0x7f0802d2;

    public static final int textView_CloseTrip3_Voucherlbl = 0x7f0802d3;

    public static final int textView_CloseTrip5_ReturnHours = 0x7f0802d4;

    public static final int textView_CloseTrip6_PaymentType = 0x7f0802d5;

    public static final int textView_CloseTrip6_PaymentTypeCOD = 0x7f0802d6;

    public static final int textView_CloseTrip6_PaymentTypeReference = 0x7f0802d7;

    public static final int textView_CloseTrip6_ReturnHours = 0x7f0802d8;

    public static final int textView_CloseTrip_PaymentType = 0x7f0802d9;

    public static final int textView_CloseTrip_PaymentTypeCOD = 0x7f0802da;

    public static final int textView_CloseTrip_PaymentTypeReference = 0x7f0802db;

    public static final int textView_CloseTrip_ReturnHours = 0x7f0802dc;

    public static final int textView_DataMilesCountMv = 0x7f0802dd;

    public static final int textView_DataMilesMv = 0x7f0802de;

    public static final int textView_DataWaitCountMv = 0x7f0802df;

    public static final int textView_DataWaitMv = 0x7f0802e0;

    public static final int textView_FareMv = 0x7f0802e1;

    public static final int textView_HomeBonusLabel = 0x7f0802e2;

    public static final int textView_HomeClockInLbl = 0x7f0802e3;

    public static final int textView_HomeClockInStatusLbl = 0x7f0802e4;

    public static final int textView_HomeClockInTime = 0x7f0802e5;

    public static final int textView_HomeClockStatus = 0x7f0802e6;

    public static final int textView_HomeCompanyMessage = 0x7f0802e7;

    public static final int textView_HomeDayTripCount = 0x7f0802e8;

    public static final int textView_HomeDriverMessage = 0x7f0802e9;

    public static final int textView_HomeHoursLbl = 0x7f0802ea;

    public static final int textView_HomeHoursWorked = 0x7f0802eb;

    public static final int textView_HomeTripCountLbl = 0x7f0802ec;

    public static final int textView_HomeVehicleMessage = 0x7f0802ed;

    public static final int textView_HomeVersion = 0x7f0802ee;

    public static final int textView_LblMiles = 0x7f0802ef;

    public static final int textView_LblWait = 0x7f0802f0;

    public static final int textView_LoginCompanyMessage = 0x7f0802f1;

    public static final int textView_LoginDriverMessage = 0x7f0802f2;

    public static final int textView_LoginVersion = 0x7f0802f3;

    public static final int textView_Main_DriverNumber = 0x7f0802f4;

    public static final int textView_Main_GPS = 0x7f0802f5;

    public static final int textView_Main_Message = 0x7f0802f6;

    public static final int textView_Main_StatusTime = 0x7f0802f7;

    public static final int textView_Main_TripCount = 0x7f0802f8;

    public static final int textView_Main_VehicleNumber = 0x7f0802f9;

    public static final int textView_Main_VehicleStatus = 0x7f0802fa;

    public static final int textView_MeterNoticeMv = 0x7f0802fb;

    public static final int textView_MeterPerMinLbl = 0x7f0802fc;

    public static final int textView_MeterSetBase = 0x7f0802fd;

    public static final int textView_MeterSetBaseLbl = 0x7f0802fe;

    public static final int textView_MeterSetMile = 0x7f0802ff;

    public static final int textView_MeterSetMileLbl = 0x7f080300;

    public static final int textView_MeterSetWait = 0x7f080301;

    public static final int textView_MeterSetWaitLbl = 0x7f080302;

    public static final int textView_PastTripsDatePicker = 0x7f080303;

    public static final int textView_PastTripsDriverTotal = 0x7f080304;

    public static final int textView_StagingCount_AvgTime = 0x7f080305;

    public static final int textView_StagingCount_StagingCount = 0x7f080306;

    public static final int textView_SystemLocationAccess = 0x7f080307;

    public static final int textView_SystemSetupCamara = 0x7f080308;

    public static final int textView_SystemSetupInternetAccess = 0x7f080309;

    public static final int textView_SystemSetupPhoneAccess = 0x7f08030a;

    public static final int textView_SystemSetupReadAccess = 0x7f08030b;

    public static final int textView_SystemSetupWriteAccess = 0x7f08030c;

    public static final int textView_SystemSetup_DeviceID = 0x7f08030d;

    public static final int textView_VehicleMileageCaption = 0x7f08030e;

    public static final int textView_VehicleMileageLb2 = 0x7f08030f;

    public static final int textView_ZoneRequest_Alert = 0x7f080310;

    public static final int textView_meter2Description = 0x7f080311;

    public static final int textView_special_Meter_Caption = 0x7f080312;

    public static final int textView_special_meterSelectCaption = 0x7f080313;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_application_menu = 0x7f0b001c;

    public static final int activity_login = 0x7f0b001d;

    public static final int activity_main = 0x7f0b001e;

    public static final int activity_system_setup = 0x7f0b001f;

    public static final int closetripcodspinnersize = 0x7f0b0020;

    public static final int closetripreturntimespinner = 0x7f0b0021;

    public static final int fragment_assigned_trip = 0x7f0b0032;

    public static final int fragment_autodispatch = 0x7f0b0033;

    public static final int fragment_dispatched_trip = 0x7f0b0034;

    public static final int fragment_driver_signature = 0x7f0b0035;

    public static final int fragment_home = 0x7f0b0036;

    public static final int fragment_inventory = 0x7f0b0037;

    public static final int fragment_menu = 0x7f0b0038;

    public static final int fragment_open_board_list = 0x7f0b0039;

    public static final int fragment_pasttrip_list = 0x7f0b003a;

    public static final int fragment_special_meter_setup = 0x7f0b003b;

    public static final int fragment_status_change = 0x7f0b003c;

    public static final int fragment_text = 0x7f0b003d;

    public static final int fragment_text_list = 0x7f0b003e;

    public static final int fragment_tia_arrival_times = 0x7f0b003f;

    public static final int fragment_tia_staging = 0x7f0b0040;

    public static final int fragment_tia_staging_count = 0x7f0b0041;

    public static final int fragment_tia_zone_request = 0x7f0b0042;

    public static final int fragment_trip_close_screen = 0x7f0b0043;

    public static final int fragment_trip_close_screen_1 = 0x7f0b0044;

    public static final int fragment_trip_close_screen_2 = 0x7f0b0045;

    public static final int fragment_trip_close_screen_3 = 0x7f0b0046;

    public static final int fragment_trip_close_screen_5 = 0x7f0b0047;

    public static final int fragment_trip_close_screen_6 = 0x7f0b0048;

    public static final int fragment_trip_display_more = 0x7f0b0049;

    public static final int fragment_trip_list = 0x7f0b004a;

    public static final int fragment_trip_map = 0x7f0b004b;

    public static final int fragment_trip_meter = 0x7f0b004c;

    public static final int fragment_trip_noshow = 0x7f0b004d;

    public static final int fragment_trip_notes = 0x7f0b004e;

    public static final int fragment_trip_signature = 0x7f0b004f;

    public static final int fragment_tripdisplay = 0x7f0b0050;

    public static final int fragment_vehicle_mileage = 0x7f0b0051;

    public static final int fragment_voice = 0x7f0b0052;

    public static final int openboarddistancespinner = 0x7f0b0095;

    public static final int openboardlist_layout = 0x7f0b0096;

    public static final int special_meter_layout = 0x7f0b009a;

    public static final int statuslist_layout = 0x7f0b009b;

    public static final int textlist_layout = 0x7f0b009d;

    public static final int tia_arrival_layout = 0x7f0b009e;

    public static final int tia_staging_layout = 0x7f0b009f;

    public static final int triplist_layout = 0x7f0b00a0;

    public static final int tripnoshow_layout = 0x7f0b00a1;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_main = 0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_stat_name = 0x7f0e0001;
  }

  public static final class string {
    private string() {}

    public static final int action_settings = 0x7f11001b;

    public static final int app_name = 0x7f11001d;

    public static final int default_notification_channel_id = 0x7f11003c;

    public static final int default_notification_channel_name = 0x7f11003d;

    public static final int default_web_client_id = 0x7f11003e;

    public static final int dummy_button = 0x7f110040;

    public static final int dummy_content = 0x7f110041;

    public static final int external_dir = 0x7f110045;

    public static final int fcm_message = 0x7f110049;

    public static final int first_fragment_label = 0x7f11004a;

    public static final int gcm_defaultSenderId = 0x7f11004b;

    public static final int google_api_key = 0x7f11004c;

    public static final int google_app_id = 0x7f11004d;

    public static final int google_crash_reporting_api_key = 0x7f11004e;

    public static final int google_storage_bucket = 0x7f11004f;

    public static final int hello_blank_fragment = 0x7f110050;

    public static final int hello_first_fragment = 0x7f110051;

    public static final int hello_second_fragment = 0x7f110052;

    public static final int msg_subscribe_failed = 0x7f110080;

    public static final int msg_token_fmt = 0x7f110081;

    public static final int next = 0x7f1100c2;

    public static final int previous = 0x7f1100c8;

    public static final int project_id = 0x7f1100c9;

    public static final int second_fragment_label = 0x7f1100ce;

    public static final int title_activity_application_menu = 0x7f1100d5;

    public static final int title_activity_fullscreen = 0x7f1100d6;

    public static final int title_activity_map = 0x7f1100d7;
  }

  public static final class style {
    private style() {}

    public static final int AddOnSpinner = 0x7f120000;

    public static final int AppTheme = 0x7f12000a;

    public static final int Theme_ProCAD_Mobile8 = 0x7f120269;
  }
}

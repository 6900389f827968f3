/*
 * Binds the activity_main layout to typed fields. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each of the twenty-one child views by id and hands them,
 * with the root, to the private constructor. If any id is absent, bind throws a
 * NullPointerException naming that resource instead of returning a partial binding. Callers reach
 * the root through getRoot and the child views through the public final fields.
 */
package com.example.procad_mobile8.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.procad_mobile8.R;

/**
 * Holds the root RelativeLayout of activity_main and every view with an id in that layout.
 * All of these references are non-null once an instance exists.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot, the single method the ViewBinding interface asks
   * for.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field holds the view whose id has the same words with the underscores removed, e.g.
   * Button_Main_AppMenu becomes ButtonMainAppMenu. Each is set once, in the constructor.
   */
  @NonNull
  public final Button ButtonMainAppMenu;

  @NonNull
  public final Button ButtonMainClearMessages;

  @NonNull
  public final Button ButtonMainHome;

  @NonNull
  public final Button ButtonMainLoginItemsMeter;

  @NonNull
  public final Button ButtonMainPending;

  @NonNull
  public final Button ButtonMainRePlayMessage;

  @NonNull
  public final Button ButtonMainRecordMessage;

  @NonNull
  public final Button ButtonMainTextMenu;

  @NonNull
  public final Button ButtonMainTripMenu;

  /**
   * Looked up by the id FrameLayout_Main_FragmentHolder; like the other fields it is guaranteed
   * non-null only because bind checks it before constructing.
   */
  @NonNull
  public final FrameLayout FrameLayoutMainFragmentHolder;

  @NonNull
  public final LinearLayout LinearLayoutMainBody;

  @NonNull
  public final LinearLayout LinearLayoutMainButtonBar;

  @NonNull
  public final LinearLayout LinearLayoutMainMsgBar;

  @NonNull
  public final LinearLayout LinearLayoutMainTop;

  /**
   * The seven TextView fields below come from the textView_Main_* ids and are filled in the same
   * constructor call as the buttons and layouts.
   */
  @NonNull
  public final TextView textViewMainDriverNumber;

  @NonNull
  public final TextView textViewMainGPS;

  @NonNull
  public final TextView textViewMainMessage;

  @NonNull
  public final TextView textViewMainStatusTime;

  @NonNull
  public final TextView textViewMainTripCount;

  @NonNull
  public final TextView textViewMainVehicleNumber;

  @NonNull
  public final TextView textViewMainVehicleStatus;

  /**
   * Private so that instances come only from bind, which has already checked every view. Arguments
   * are positional, so the order in bind's call must match this parameter list.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull Button ButtonMainAppMenu,
      @NonNull Button ButtonMainClearMessages, @NonNull Button ButtonMainHome,
      @NonNull Button ButtonMainLoginItemsMeter, @NonNull Button ButtonMainPending,
      @NonNull Button ButtonMainRePlayMessage, @NonNull Button ButtonMainRecordMessage,
      @NonNull Button ButtonMainTextMenu, @NonNull Button ButtonMainTripMenu,
      @NonNull FrameLayout FrameLayoutMainFragmentHolder,
      @NonNull LinearLayout LinearLayoutMainBody,
      @NonNull LinearLayout LinearLayoutMainButtonBar, @NonNull LinearLayout LinearLayoutMainMsgBar,
      @NonNull LinearLayout LinearLayoutMainTop, @NonNull TextView textViewMainDriverNumber,
      @NonNull TextView textViewMainGPS, @NonNull TextView textViewMainMessage,
      @NonNull TextView textViewMainStatusTime, @NonNull TextView textViewMainTripCount,
      @NonNull TextView textViewMainVehicleNumber, @NonNull TextView textViewMainVehicleStatus) {
    this.rootView = rootView;
    this.ButtonMainAppMenu = ButtonMainAppMenu;
    this.ButtonMainClearMessages = ButtonMainClearMessages;
    this.ButtonMainHome = ButtonMainHome;
    this.ButtonMainLoginItemsMeter = ButtonMainLoginItemsMeter;
    this.ButtonMainPending = ButtonMainPending;
    this.ButtonMainRePlayMessage = ButtonMainRePlayMessage;
    this.ButtonMainRecordMessage = ButtonMainRecordMessage;
    this.ButtonMainTextMenu = ButtonMainTextMenu;
    this.ButtonMainTripMenu = ButtonMainTripMenu;
    this.FrameLayoutMainFragmentHolder = FrameLayoutMainFragmentHolder;
    this.LinearLayoutMainBody = LinearLayoutMainBody;
    this.LinearLayoutMainButtonBar = LinearLayoutMainButtonBar;
    this.LinearLayoutMainMsgBar = LinearLayoutMainMsgBar;
    this.LinearLayoutMainTop = LinearLayoutMainTop;
    this.textViewMainDriverNumber = textViewMainDriverNumber;
    this.textViewMainGPS = textViewMainGPS;
    this.textViewMainMessage = textViewMainMessage;
    this.textViewMainStatusTime = textViewMainStatusTime;
    this.textViewMainTripCount = textViewMainTripCount;
    this.textViewMainVehicleNumber = textViewMainVehicleNumber;
    this.textViewMainVehicleStatus = textViewMainVehicleStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent to build layout params from, so the layout_
   * attributes on the root element are ignored.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. When attaching is requested, the root is added by hand. parent must then be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups sit in one labeled block. Each first stores its resource id in id and breaks out
   * on null, so after the block id holds the first missing view. Example: if Button_Main_Home is
   * absent, the first two lookups succeed, id is R.id.Button_Main_Home at the break, and the
   * exception names that resource.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.Button_Main_AppMenu;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id.
      Button ButtonMainAppMenu = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMainAppMenu == null) {
        break missingId;
      }

      id = R.id.Button_Main_ClearMessages;
      Button ButtonMainClearMessages = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMainClearMessages == null) {
        break missingId;
      }

      id = R.id.Button_Main_Home;
      Button ButtonMainHome = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMainHome == null) {
        break missingId;
      }

      id = R.id.Button_Main_LoginItems_Meter;
      Button ButtonMainLoginItemsMeter = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMainLoginItemsMeter == null) {
        break missingId;
      }

      id = R.id.Button_Main_Pending;
      Button ButtonMainPending = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMainPending == null) {
        break missingId;
      }

      id = R.id.Button_Main_RePlay_Message;
      Button ButtonMainRePlayMessage = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMainRePlayMessage == null) {
        break missingId;
      }

      id = R.id.Button_Main_RecordMessage;
      Button ButtonMainRecordMessage = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMainRecordMessage == null) {
        break missingId;
      }

      id = R.id.Button_Main_TextMenu;
      Button ButtonMainTextMenu = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMainTextMenu == null) {
        break missingId;
      }

      id = R.id.Button_Main_TripMenu;
      Button ButtonMainTripMenu = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMainTripMenu == null) {
        break missingId;
      }

      // Lookups continue in the same order as the constructor parameters, so a missing view
      // earlier in the list is reported even if later ones are missing too.
      id = R.id.FrameLayout_Main_FragmentHolder;
      FrameLayout FrameLayoutMainFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutMainFragmentHolder == null) {
        break missingId;
      }

      id = R.id.LinearLayout_Main_Body;
      LinearLayout LinearLayoutMainBody = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutMainBody == null) {
        break missingId;
      }

      id = R.id.LinearLayout_Main_ButtonBar;
      LinearLayout LinearLayoutMainButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutMainButtonBar == null) {
        break missingId;
      }

      id = R.id.LinearLayout_Main_MsgBar;
      LinearLayout LinearLayoutMainMsgBar = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutMainMsgBar == null) {
        break missingId;
      }

      id = R.id.LinearLayout_Main_Top;
      LinearLayout LinearLayoutMainTop = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutMainTop == null) {
        break missingId;
      }

      id = R.id.textView_Main_DriverNumber;
      TextView textViewMainDriverNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainDriverNumber == null) {
        break missingId;
      }

      id = R.id.textView_Main_GPS;
      TextView textViewMainGPS = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainGPS == null) {
        break missingId;
      }

      id = R.id.textView_Main_Message;
      TextView textViewMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainMessage == null) {
        break missingId;
      }

      id = R.id.textView_Main_StatusTime;
      TextView textViewMainStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainStatusTime == null) {
        break missingId;
      }

      id = R.id.textView_Main_TripCount;
      TextView textViewMainTripCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainTripCount == null) {
        break missingId;
      }

      id = R.id.textView_Main_VehicleNumber;
      TextView textViewMainVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainVehicleNumber == null) {
        break missingId;
      }

      // Last check; reaching the line after it means every one of the twenty-one views was found.
      id = R.id.textView_Main_VehicleStatus;
      TextView textViewMainVehicleStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainVehicleStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type would throw
      // ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView, ButtonMainAppMenu,
          ButtonMainClearMessages, ButtonMainHome, ButtonMainLoginItemsMeter, ButtonMainPending,
          ButtonMainRePlayMessage, ButtonMainRecordMessage, ButtonMainTextMenu, ButtonMainTripMenu,
          FrameLayoutMainFragmentHolder, LinearLayoutMainBody, LinearLayoutMainButtonBar,
          LinearLayoutMainMsgBar, LinearLayoutMainTop, textViewMainDriverNumber, textViewMainGPS,
          textViewMainMessage, textViewMainStatusTime, textViewMainTripCount,
          textViewMainVehicleNumber, textViewMainVehicleStatus);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_trip_meter layout: two Button fields and
 * seventeen TextView fields under a FrameLayout root. inflate builds the tree from the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child in
 * a set order and builds the binding only when all nineteen are present. Otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.example.procad_mobile8.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.procad_mobile8.R;

/**
 * Only bind creates instances, through the private constructor, so each field of an existing
 * binding refers to a found view.
 */
public final class FragmentTripMeterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the view bind was given, cast to FrameLayout,
   * so the layout's top element must remain a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names follow the layout ids with underscores removed and the next letter capitalised,
   * for example R.id.Button_TripMeter_Pause becomes ButtonTripMeterPause. An id change in the
   * layout must be matched in bind.
   */
  @NonNull
  public final Button ButtonTripMeterEnd;

  @NonNull
  public final Button ButtonTripMeterPause;

  /**
   * Seventeen TextView fields follow. This class only holds them and sets no text on any of them.
   */
  @NonNull
  public final TextView textViewDataMilesCountMv;

  @NonNull
  public final TextView textViewDataMilesMv;

  @NonNull
  public final TextView textViewDataWaitCountMv;

  @NonNull
  public final TextView textViewDataWaitMv;

  @NonNull
  public final TextView textViewFareMv;

  @NonNull
  public final TextView textViewLblMiles;

  @NonNull
  public final TextView textViewLblWait;

  @NonNull
  public final TextView textViewMeter2Description;

  @NonNull
  public final TextView textViewMeterNoticeMv;

  @NonNull
  public final TextView textViewMeterPerMinLbl;

  @NonNull
  public final TextView textViewMeterSetBase;

  @NonNull
  public final TextView textViewMeterSetBaseLbl;

  @NonNull
  public final TextView textViewMeterSetMile;

  @NonNull
  public final TextView textViewMeterSetMileLbl;

  @NonNull
  public final TextView textViewMeterSetWait;

  @NonNull
  public final TextView textViewMeterSetWaitLbl;

  @NonNull
  public final TextView textViewSystemSetupCaption;

  /**
   * Stores each view exactly as passed; bind has already ensured none is null, so no checks repeat
   * here.
   */
  private FragmentTripMeterBinding(@NonNull FrameLayout rootView,
      @NonNull Button ButtonTripMeterEnd, @NonNull Button ButtonTripMeterPause,
      @NonNull TextView textViewDataMilesCountMv, @NonNull TextView textViewDataMilesMv,
      @NonNull TextView textViewDataWaitCountMv, @NonNull TextView textViewDataWaitMv,
      @NonNull TextView textViewFareMv, @NonNull TextView textViewLblMiles,
      @NonNull TextView textViewLblWait, @NonNull TextView textViewMeter2Description,
      @NonNull TextView textViewMeterNoticeMv, @NonNull TextView textViewMeterPerMinLbl,
      @NonNull TextView textViewMeterSetBase, @NonNull TextView textViewMeterSetBaseLbl,
      @NonNull TextView textViewMeterSetMile, @NonNull TextView textViewMeterSetMileLbl,
      @NonNull TextView textViewMeterSetWait, @NonNull TextView textViewMeterSetWaitLbl,
      @NonNull TextView textViewSystemSetupCaption) {
    this.rootView = rootView;
    this.ButtonTripMeterEnd = ButtonTripMeterEnd;
    this.ButtonTripMeterPause = ButtonTripMeterPause;
    this.textViewDataMilesCountMv = textViewDataMilesCountMv;
    this.textViewDataMilesMv = textViewDataMilesMv;
    this.textViewDataWaitCountMv = textViewDataWaitCountMv;
    this.textViewDataWaitMv = textViewDataWaitMv;
    this.textViewFareMv = textViewFareMv;
    this.textViewLblMiles = textViewLblMiles;
    this.textViewLblWait = textViewLblWait;
    this.textViewMeter2Description = textViewMeter2Description;
    this.textViewMeterNoticeMv = textViewMeterNoticeMv;
    this.textViewMeterPerMinLbl = textViewMeterPerMinLbl;
    this.textViewMeterSetBase = textViewMeterSetBase;
    this.textViewMeterSetBaseLbl = textViewMeterSetBaseLbl;
    this.textViewMeterSetMile = textViewMeterSetMile;
    this.textViewMeterSetMileLbl = textViewMeterSetMileLbl;
    this.textViewMeterSetWait = textViewMeterSetWait;
    this.textViewMeterSetWaitLbl = textViewMeterSetWaitLbl;
    this.textViewSystemSetupCaption = textViewSystemSetupCaption;
  }

  /**
   * Returns the root held since construction, narrowed from View to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so the root is built
   * without container layout parameters.
   */
  @NonNull
  public static FragmentTripMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true: the parent only shapes the
    // root's layout parameters, and attaching happens below by hand.
    View root = inflater.inflate(R.layout.fragment_trip_meter, parent, false);
    // A true attachToParent needs a non-null parent for this addView call. The add happens before
    // bind, so a missing child is reported after the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the inflated root for the nineteen required children.
    return bind(root);
  }

  @NonNull
  public static FragmentTripMeterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out here, leaving id set to the id that failed, so the code after
    // the block can name it.
    missingId: {
      // The order of these lookups decides which id the error reports. For example, if
      // textView_FareMv and textView_LblMiles are both absent, the fifth check fails first and the
      // message names textView_FareMv.
      id = R.id.Button_TripMeter_End;
      Button ButtonTripMeterEnd = ViewBindings.findChildViewById(rootView, id);
      if (ButtonTripMeterEnd == null) {
        break missingId;
      }

      id = R.id.Button_TripMeter_Pause;
      Button ButtonTripMeterPause = ViewBindings.findChildViewById(rootView, id);
      if (ButtonTripMeterPause == null) {
        break missingId;
      }

      id = R.id.textView_DataMilesCountMv;
      TextView textViewDataMilesCountMv = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataMilesCountMv == null) {
        break missingId;
      }

      id = R.id.textView_DataMilesMv;
      TextView textViewDataMilesMv = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataMilesMv == null) {
        break missingId;
      }

      id = R.id.textView_DataWaitCountMv;
      TextView textViewDataWaitCountMv = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataWaitCountMv == null) {
        break missingId;
      }

      id = R.id.textView_DataWaitMv;
      TextView textViewDataWaitMv = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataWaitMv == null) {
        break missingId;
      }

      id = R.id.textView_FareMv;
      TextView textViewFareMv = ViewBindings.findChildViewById(rootView, id);
      if (textViewFareMv == null) {
        break missingId;
      }

      id = R.id.textView_LblMiles;
      TextView textViewLblMiles = ViewBindings.findChildViewById(rootView, id);
      if (textViewLblMiles == null) {
        break missingId;
      }

      id = R.id.textView_LblWait;
      TextView textViewLblWait = ViewBindings.findChildViewById(rootView, id);
      if (textViewLblWait == null) {
        break missingId;
      }

      id = R.id.textView_meter2Description;
      TextView textViewMeter2Description = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeter2Description == null) {
        break missingId;
      }

      id = R.id.textView_MeterNoticeMv;
      TextView textViewMeterNoticeMv = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterNoticeMv == null) {
        break missingId;
      }

      id = R.id.textView_MeterPerMinLbl;
      TextView textViewMeterPerMinLbl = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterPerMinLbl == null) {
        break missingId;
      }

      id = R.id.textView_MeterSetBase;
      TextView textViewMeterSetBase = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterSetBase == null) {
        break missingId;
      }

      id = R.id.textView_MeterSetBaseLbl;
      TextView textViewMeterSetBaseLbl = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterSetBaseLbl == null) {
        break missingId;
      }

      id = R.id.textView_MeterSetMile;
      TextView textViewMeterSetMile = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterSetMile == null) {
        break missingId;
      }

      id = R.id.textView_MeterSetMileLbl;
      TextView textViewMeterSetMileLbl = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterSetMileLbl == null) {
        break missingId;
      }

      id = R.id.textView_MeterSetWait;
      TextView textViewMeterSetWait = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterSetWait == null) {
        break missingId;
      }

      id = R.id.textView_MeterSetWaitLbl;
      TextView textViewMeterSetWaitLbl = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeterSetWaitLbl == null) {
        break missingId;
      }

      id = R.id.textViewSystemSetupCaption;
      TextView textViewSystemSetupCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewSystemSetupCaption == null) {
        break missingId;
      }

      // Reached only once all nineteen lookups succeed; the root is cast to FrameLayout at this
      // point.
      return new FragmentTripMeterBinding((FrameLayout) rootView, ButtonTripMeterEnd,
          ButtonTripMeterPause, textViewDataMilesCountMv, textViewDataMilesMv,
          textViewDataWaitCountMv, textViewDataWaitMv, textViewFareMv, textViewLblMiles,
          textViewLblWait, textViewMeter2Description, textViewMeterNoticeMv, textViewMeterPerMinLbl,
          textViewMeterSetBase, textViewMeterSetBaseLbl, textViewMeterSetMile, textViewMeterSetMileLbl,
          textViewMeterSetWait, textViewMeterSetWaitLbl, textViewSystemSetupCaption);
    }
    // Converts the numeric id to its package:id/name string, so the message carries something like
    // id/textView_meter2Description instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning null or a binding with some views absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

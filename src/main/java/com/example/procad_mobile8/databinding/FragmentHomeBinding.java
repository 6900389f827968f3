/*
 * Wraps the home screen layout in one object with a typed, non-null field for each required view:
 * the bonus and trip-data frames, the clock-in and hours labels, the trip count, three message
 * EditTexts and the version text. Callers either use inflate, which builds R.layout.fragment_home
 * and can add it to a parent, or call bind on a view tree they already have, and both paths end in
 * bind. bind looks up every id under the root and creates the object only if all of them are
 * found. If any is missing, it throws NullPointerException naming the first missing id.
 */
package com.example.procad_mobile8.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.procad_mobile8.R;

/**
 * Every field is final and set once by the private constructor, so an instance stays tied to the
 * view tree it was built from.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot. bind casts it to FrameLayout, so
   * a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutHomeBonus;

  @NonNull
  public final FrameLayout frameLayoutHomeTripData;

  @NonNull
  public final TextView textViewHomeBonusLabel;

  @NonNull
  public final TextView textViewHomeClockInLbl;

  @NonNull
  public final TextView textViewHomeClockInStatusLbl;

  @NonNull
  public final TextView textViewHomeClockInTime;

  @NonNull
  public final TextView textViewHomeClockStatus;

  /**
   * bind casts the view at this id to EditText, so the layout must provide an EditText or a
   * subclass here. Any other type makes bind fail with ClassCastException rather than with the
   * missing-view exception.
   */
  @NonNull
  public final EditText textViewHomeCompanyMessage;

  @NonNull
  public final TextView textViewHomeDayTripCount;

  @NonNull
  public final EditText textViewHomeDriverMessage;

  @NonNull
  public final TextView textViewHomeHoursLbl;

  @NonNull
  public final TextView textViewHomeHoursWorked;

  @NonNull
  public final TextView textViewHomeTripCountLbl;

  @NonNull
  public final EditText textViewHomeVehicleMessage;

  @NonNull
  public final TextView textViewHomeVersion;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned a non-null view.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutHomeBonus, @NonNull FrameLayout frameLayoutHomeTripData,
      @NonNull TextView textViewHomeBonusLabel, @NonNull TextView textViewHomeClockInLbl,
      @NonNull TextView textViewHomeClockInStatusLbl, @NonNull TextView textViewHomeClockInTime,
      @NonNull TextView textViewHomeClockStatus, @NonNull EditText textViewHomeCompanyMessage,
      @NonNull TextView textViewHomeDayTripCount, @NonNull EditText textViewHomeDriverMessage,
      @NonNull TextView textViewHomeHoursLbl, @NonNull TextView textViewHomeHoursWorked,
      @NonNull TextView textViewHomeTripCountLbl, @NonNull EditText textViewHomeVehicleMessage,
      @NonNull TextView textViewHomeVersion) {
    this.rootView = rootView;
    this.frameLayoutHomeBonus = frameLayoutHomeBonus;
    this.frameLayoutHomeTripData = frameLayoutHomeTripData;
    this.textViewHomeBonusLabel = textViewHomeBonusLabel;
    this.textViewHomeClockInLbl = textViewHomeClockInLbl;
    this.textViewHomeClockInStatusLbl = textViewHomeClockInStatusLbl;
    this.textViewHomeClockInTime = textViewHomeClockInTime;
    this.textViewHomeClockStatus = textViewHomeClockStatus;
    this.textViewHomeCompanyMessage = textViewHomeCompanyMessage;
    this.textViewHomeDayTripCount = textViewHomeDayTripCount;
    this.textViewHomeDriverMessage = textViewHomeDriverMessage;
    this.textViewHomeHoursLbl = textViewHomeHoursLbl;
    this.textViewHomeHoursWorked = textViewHomeHoursWorked;
    this.textViewHomeTripCountLbl = textViewHomeTripCountLbl;
    this.textViewHomeVehicleMessage = textViewHomeVehicleMessage;
    this.textViewHomeVersion = textViewHomeVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that inflate produced or that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes have no parent to
    // resolve against. Use the three-argument form when the view is going into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutParams come from it. Attaching is done in the step
    // below, so the value kept here is the inflated root, not the parent, and that root is what
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that failed. For
    // example, if only textView_HomeVersion is absent, id equals R.id.textView_HomeVersion when
    // the exception is built.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below, so the return is
    // reached only when all fifteen lookups succeed.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. When several ids are
      // missing, only the first one in this sequence is reported.
      id = R.id.frameLayout_HomeBonus;
      FrameLayout frameLayoutHomeBonus = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutHomeBonus == null) {
        break missingId;
      }

      id = R.id.frameLayout_HomeTripData;
      FrameLayout frameLayoutHomeTripData = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutHomeTripData == null) {
        break missingId;
      }

      id = R.id.textView_HomeBonusLabel;
      TextView textViewHomeBonusLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeBonusLabel == null) {
        break missingId;
      }

      id = R.id.textView_HomeClockInLbl;
      TextView textViewHomeClockInLbl = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeClockInLbl == null) {
        break missingId;
      }

      id = R.id.textView_HomeClockInStatusLbl;
      TextView textViewHomeClockInStatusLbl = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeClockInStatusLbl == null) {
        break missingId;
      }

      id = R.id.textView_HomeClockInTime;
      TextView textViewHomeClockInTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeClockInTime == null) {
        break missingId;
      }

      id = R.id.textView_HomeClockStatus;
      TextView textViewHomeClockStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeClockStatus == null) {
        break missingId;
      }

      id = R.id.textView_HomeCompanyMessage;
      EditText textViewHomeCompanyMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeCompanyMessage == null) {
        break missingId;
      }

      id = R.id.textView_HomeDayTripCount;
      TextView textViewHomeDayTripCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeDayTripCount == null) {
        break missingId;
      }

      id = R.id.textView_HomeDriverMessage;
      EditText textViewHomeDriverMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeDriverMessage == null) {
        break missingId;
      }

      id = R.id.textView_HomeHoursLbl;
      TextView textViewHomeHoursLbl = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeHoursLbl == null) {
        break missingId;
      }

      id = R.id.textView_HomeHoursWorked;
      TextView textViewHomeHoursWorked = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeHoursWorked == null) {
        break missingId;
      }

      id = R.id.textView_HomeTripCountLbl;
      TextView textViewHomeTripCountLbl = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeTripCountLbl == null) {
        break missingId;
      }

      id = R.id.textView_HomeVehicleMessage;
      EditText textViewHomeVehicleMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeVehicleMessage == null) {
        break missingId;
      }

      id = R.id.textView_HomeVersion;
      TextView textViewHomeVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeVersion == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout and throws ClassCastException if it is
      // not.
      return new FragmentHomeBinding((FrameLayout) rootView, frameLayoutHomeBonus,
          frameLayoutHomeTripData, textViewHomeBonusLabel, textViewHomeClockInLbl,
          textViewHomeClockInStatusLbl, textViewHomeClockInTime, textViewHomeClockStatus,
          textViewHomeCompanyMessage, textViewHomeDayTripCount, textViewHomeDriverMessage,
          textViewHomeHoursLbl, textViewHomeHoursWorked, textViewHomeTripCountLbl,
          textViewHomeVehicleMessage, textViewHomeVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in something like id/textView_HomeVersion, which names the view to look for in the layout
    // XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

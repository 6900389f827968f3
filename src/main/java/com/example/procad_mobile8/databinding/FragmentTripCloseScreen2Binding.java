/*
 * Connects the views of the fragment_trip_close_screen_2 layout to typed fields, so callers can
 * reach them without doing their own id lookups. Both inflate methods build the view tree from
 * that layout and pass its root to bind. bind finds each required child by id in a fixed order and
 * calls the private constructor only after all of them are found, so every instance holds all
 * twenty child views plus the root. If a child is absent, bind stops at the first missing one and
 * throws a NullPointerException that names that id.
 */
package com.example.procad_mobile8.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.procad_mobile8.R;

/**
 * The constructor is private, so instances come only from bind, and a binding that exists never
 * has a missing view.
 */
public final class FragmentTripCloseScreen2Binding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts whatever root it is given to FrameLayout, so the
   * layout must keep a FrameLayout at its top or bind fails after all lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The eight Button fields mirror their layout ids with the underscores dropped, for example
   * R.id.Button_CloseTrip2_CloseCC becomes ButtonCloseTrip2CloseCC. Renaming an id in the layout
   * means changing both its lookup in bind and its field here.
   */
  @NonNull
  public final Button ButtonCloseTrip2CloseCC;

  @NonNull
  public final Button ButtonCloseTrip2CloseCash;

  @NonNull
  public final Button ButtonCloseTripReturn;

  @NonNull
  public final Button buttonTCT1;

  @NonNull
  public final Button buttonTCT2;

  @NonNull
  public final Button buttonTCT3;

  @NonNull
  public final Button buttonTCT4;

  @NonNull
  public final Button buttonTCTCalc;

  /**
   * The four EditText fields are the only editable views here; this class only stores the
   * references and never reads or sets their text.
   */
  @NonNull
  public final EditText editTextTC2Voucher;

  @NonNull
  public final EditText editTextTCCODAmount;

  @NonNull
  public final EditText editTextTCTipAmount;

  @NonNull
  public final EditText editTextTCTotalAmount;

  @NonNull
  public final LinearLayout linearLayoutTC2CalcButtons;

  /**
   * The seven TextView fields, like every field, are final and set once in the constructor.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewSystemSetupCaption2;

  @NonNull
  public final TextView textViewTC2ProcessCC;

  @NonNull
  public final TextView textViewTC2Voucher;

  @NonNull
  public final TextView textViewTCTipPercentText;

  @NonNull
  public final TextView textViewTCTipText;

  @NonNull
  public final TextView textViewTCTotalText;

  /**
   * Takes the views in the same order that bind finds them. Every argument has already been
   * checked for null, so the constructor only stores them.
   */
  private FragmentTripCloseScreen2Binding(@NonNull FrameLayout rootView,
      @NonNull Button ButtonCloseTrip2CloseCC, @NonNull Button ButtonCloseTrip2CloseCash,
      @NonNull Button ButtonCloseTripReturn, @NonNull Button buttonTCT1, @NonNull Button buttonTCT2,
      @NonNull Button buttonTCT3, @NonNull Button buttonTCT4, @NonNull Button buttonTCTCalc,
      @NonNull EditText editTextTC2Voucher, @NonNull EditText editTextTCCODAmount,
      @NonNull EditText editTextTCTipAmount, @NonNull EditText editTextTCTotalAmount,
      @NonNull LinearLayout linearLayoutTC2CalcButtons, @NonNull TextView textView1,
      @NonNull TextView textViewSystemSetupCaption2, @NonNull TextView textViewTC2ProcessCC,
      @NonNull TextView textViewTC2Voucher, @NonNull TextView textViewTCTipPercentText,
      @NonNull TextView textViewTCTipText, @NonNull TextView textViewTCTotalText) {
    this.rootView = rootView;
    this.ButtonCloseTrip2CloseCC = ButtonCloseTrip2CloseCC;
    this.ButtonCloseTrip2CloseCash = ButtonCloseTrip2CloseCash;
    this.ButtonCloseTripReturn = ButtonCloseTripReturn;
    this.buttonTCT1 = buttonTCT1;
    this.buttonTCT2 = buttonTCT2;
    this.buttonTCT3 = buttonTCT3;
    this.buttonTCT4 = buttonTCT4;
    this.buttonTCTCalc = buttonTCTCalc;
    this.editTextTC2Voucher = editTextTC2Voucher;
    this.editTextTCCODAmount = editTextTCCODAmount;
    this.editTextTCTipAmount = editTextTCTipAmount;
    this.editTextTCTotalAmount = editTextTCTotalAmount;
    this.linearLayoutTC2CalcButtons = linearLayoutTC2CalcButtons;
    this.textView1 = textView1;
    this.textViewSystemSetupCaption2 = textViewSystemSetupCaption2;
    this.textViewTC2ProcessCC = textViewTC2ProcessCC;
    this.textViewTC2Voucher = textViewTC2Voucher;
    this.textViewTCTipPercentText = textViewTCTipPercentText;
    this.textViewTCTipText = textViewTCTipText;
    this.textViewTCTotalText = textViewTCTotalText;
  }

  /**
   * Returns the FrameLayout that bind received, meeting the ViewBinding contract with the narrower
   * FrameLayout type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout parameters from a container;
   * use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentTripCloseScreen2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripCloseScreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies the root's
    // layout parameters; any attaching is done by hand in the next step.
    View root = inflater.inflate(R.layout.fragment_trip_close_screen_2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The root joins the parent before bind runs, so a missing child still throws after
    // the root is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripCloseScreen2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it just
    // tried, skipping the constructor call and reaching the error path below.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // first one in it. For example, if only Button_CloseTrip_Return and textView1 are absent,
      // the third lookup fails first and the message names Button_CloseTrip_Return.
      id = R.id.Button_CloseTrip2_CloseCC;
      Button ButtonCloseTrip2CloseCC = ViewBindings.findChildViewById(rootView, id);
      if (ButtonCloseTrip2CloseCC == null) {
        break missingId;
      }

      id = R.id.Button_CloseTrip2_CloseCash;
      Button ButtonCloseTrip2CloseCash = ViewBindings.findChildViewById(rootView, id);
      if (ButtonCloseTrip2CloseCash == null) {
        break missingId;
      }

      id = R.id.Button_CloseTrip_Return;
      Button ButtonCloseTripReturn = ViewBindings.findChildViewById(rootView, id);
      if (ButtonCloseTripReturn == null) {
        break missingId;
      }

      id = R.id.buttonTCT1;
      Button buttonTCT1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTCT1 == null) {
        break missingId;
      }

      id = R.id.buttonTCT2;
      Button buttonTCT2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTCT2 == null) {
        break missingId;
      }

      id = R.id.buttonTCT3;
      Button buttonTCT3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTCT3 == null) {
        break missingId;
      }

      id = R.id.buttonTCT4;
      Button buttonTCT4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTCT4 == null) {
        break missingId;
      }

      id = R.id.buttonTCTCalc;
      Button buttonTCTCalc = ViewBindings.findChildViewById(rootView, id);
      if (buttonTCTCalc == null) {
        break missingId;
      }

      id = R.id.editTextTC2Voucher;
      EditText editTextTC2Voucher = ViewBindings.findChildViewById(rootView, id);
      if (editTextTC2Voucher == null) {
        break missingId;
      }

      id = R.id.editTextTCCODAmount;
      EditText editTextTCCODAmount = ViewBindings.findChildViewById(rootView, id);
      if (editTextTCCODAmount == null) {
        break missingId;
      }

      id = R.id.editTextTCTipAmount;
      EditText editTextTCTipAmount = ViewBindings.findChildViewById(rootView, id);
      if (editTextTCTipAmount == null) {
        break missingId;
      }

      id = R.id.editTextTCTotalAmount;
      EditText editTextTCTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (editTextTCTotalAmount == null) {
        break missingId;
      }

      id = R.id.linearLayoutTC2CalcButtons;
      LinearLayout linearLayoutTC2CalcButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTC2CalcButtons == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textViewSystemSetupCaption2;
      TextView textViewSystemSetupCaption2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSystemSetupCaption2 == null) {
        break missingId;
      }

      id = R.id.textViewTC2ProcessCC;
      TextView textViewTC2ProcessCC = ViewBindings.findChildViewById(rootView, id);
      if (textViewTC2ProcessCC == null) {
        break missingId;
      }

      id = R.id.textViewTC2Voucher;
      TextView textViewTC2Voucher = ViewBindings.findChildViewById(rootView, id);
      if (textViewTC2Voucher == null) {
        break missingId;
      }

      id = R.id.textViewTCTipPercentText;
      TextView textViewTCTipPercentText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTCTipPercentText == null) {
        break missingId;
      }

      id = R.id.textViewTCTipText;
      TextView textViewTCTipText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTCTipText == null) {
        break missingId;
      }

      id = R.id.textViewTCTotalText;
      TextView textViewTCTotalText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTCTotalText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new FragmentTripCloseScreen2Binding((FrameLayout) rootView, ButtonCloseTrip2CloseCC,
          ButtonCloseTrip2CloseCash, ButtonCloseTripReturn, buttonTCT1, buttonTCT2, buttonTCT3,
          buttonTCT4, buttonTCTCalc, editTextTC2Voucher, editTextTCCODAmount, editTextTCTipAmount,
          editTextTCTotalAmount, linearLayoutTC2CalcButtons, textView1, textViewSystemSetupCaption2,
          textViewTC2ProcessCC, textViewTC2Voucher, textViewTCTipPercentText, textViewTCTipText,
          textViewTCTotalText);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the message ends
    // in something like id/buttonTCT3 rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

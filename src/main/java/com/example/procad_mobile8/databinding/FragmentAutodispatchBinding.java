/*
 * Binds the fragment_autodispatch layout, whose root is a FrameLayout, to eleven typed fields: two
 * buttons, four edit texts and five text views. inflate creates the tree and always goes through
 * bind. bind finds each view by id in a fixed order and stops at the first one that is missing,
 * throwing a NullPointerException with that view's resource name. Only when all eleven are present
 * does it call the private constructor, so a returned binding never holds a null view.
 */
package com.example.procad_mobile8.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.procad_mobile8.R;

public final class FragmentAutodispatchBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind fixes its type as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names match the layout ids, e.g. Button_AutoDispatch_Accept becomes
   * ButtonAutoDispatchAccept; ids that have no underscores, such as textViewAutoDispatchLb1, keep
   * their name unchanged.
   */
  @NonNull
  public final Button ButtonAutoDispatchAccept;

  @NonNull
  public final Button ButtonAutoDispatchReject;

  @NonNull
  public final EditText editTextAutoDispDropCity;

  @NonNull
  public final EditText editTextAutoDispMilesFromYou;

  @NonNull
  public final EditText editTextAutoDispPickupCity;

  @NonNull
  public final EditText editTextAutoDispTripMiles;

  @NonNull
  public final TextView textViewAutoDispatchLb1;

  @NonNull
  public final TextView textViewAutoDispatchLb2;

  @NonNull
  public final TextView textViewAutoDispatchLb22;

  @NonNull
  public final TextView textViewAutoDispatchLb3;

  @NonNull
  public final TextView textViewSystemSetupCaption;

  /**
   * Private so that only bind can build an instance after checking every view; arguments are
   * matched by position.
   */
  private FragmentAutodispatchBinding(@NonNull FrameLayout rootView,
      @NonNull Button ButtonAutoDispatchAccept, @NonNull Button ButtonAutoDispatchReject,
      @NonNull EditText editTextAutoDispDropCity, @NonNull EditText editTextAutoDispMilesFromYou,
      @NonNull EditText editTextAutoDispPickupCity, @NonNull EditText editTextAutoDispTripMiles,
      @NonNull TextView textViewAutoDispatchLb1, @NonNull TextView textViewAutoDispatchLb2,
      @NonNull TextView textViewAutoDispatchLb22, @NonNull TextView textViewAutoDispatchLb3,
      @NonNull TextView textViewSystemSetupCaption) {
    this.rootView = rootView;
    this.ButtonAutoDispatchAccept = ButtonAutoDispatchAccept;
    this.ButtonAutoDispatchReject = ButtonAutoDispatchReject;
    this.editTextAutoDispDropCity = editTextAutoDispDropCity;
    this.editTextAutoDispMilesFromYou = editTextAutoDispMilesFromYou;
    this.editTextAutoDispPickupCity = editTextAutoDispPickupCity;
    this.editTextAutoDispTripMiles = editTextAutoDispTripMiles;
    this.textViewAutoDispatchLb1 = textViewAutoDispatchLb1;
    this.textViewAutoDispatchLb2 = textViewAutoDispatchLb2;
    this.textViewAutoDispatchLb22 = textViewAutoDispatchLb22;
    this.textViewAutoDispatchLb3 = textViewAutoDispatchLb3;
    this.textViewSystemSetupCaption = textViewSystemSetupCaption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutodispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutodispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout's own root comes back, then adds it by hand when
    // asked. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_autodispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before every lookup, so when a lookup breaks out it still holds the missing
   * view's id. Example: if editText_AutoDispPickupCity is absent, the first four lookups succeed
   * and the exception names that id.
   */
  @NonNull
  public static FragmentAutodispatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.Button_AutoDispatch_Accept;
      // Returns null when no view under rootView has this id, which triggers the break to the
      // error path.
      Button ButtonAutoDispatchAccept = ViewBindings.findChildViewById(rootView, id);
      if (ButtonAutoDispatchAccept == null) {
        break missingId;
      }

      id = R.id.Button_AutoDispatch_Reject;
      Button ButtonAutoDispatchReject = ViewBindings.findChildViewById(rootView, id);
      if (ButtonAutoDispatchReject == null) {
        break missingId;
      }

      id = R.id.editText_AutoDispDropCity;
      EditText editTextAutoDispDropCity = ViewBindings.findChildViewById(rootView, id);
      if (editTextAutoDispDropCity == null) {
        break missingId;
      }

      id = R.id.editText_AutoDispMilesFromYou;
      EditText editTextAutoDispMilesFromYou = ViewBindings.findChildViewById(rootView, id);
      if (editTextAutoDispMilesFromYou == null) {
        break missingId;
      }

      id = R.id.editText_AutoDispPickupCity;
      EditText editTextAutoDispPickupCity = ViewBindings.findChildViewById(rootView, id);
      if (editTextAutoDispPickupCity == null) {
        break missingId;
      }

      id = R.id.editText_AutoDispTripMiles;
      EditText editTextAutoDispTripMiles = ViewBindings.findChildViewById(rootView, id);
      if (editTextAutoDispTripMiles == null) {
        break missingId;
      }

      id = R.id.textViewAutoDispatchLb1;
      TextView textViewAutoDispatchLb1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutoDispatchLb1 == null) {
        break missingId;
      }

      id = R.id.textViewAutoDispatchLb2;
      TextView textViewAutoDispatchLb2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutoDispatchLb2 == null) {
        break missingId;
      }

      id = R.id.textViewAutoDispatchLb22;
      TextView textViewAutoDispatchLb22 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutoDispatchLb22 == null) {
        break missingId;
      }

      id = R.id.textViewAutoDispatchLb3;
      TextView textViewAutoDispatchLb3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutoDispatchLb3 == null) {
        break missingId;
      }

      id = R.id.textViewSystemSetupCaption;
      TextView textViewSystemSetupCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewSystemSetupCaption == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a FrameLayout would fail
      // this cast.
      return new FragmentAutodispatchBinding((FrameLayout) rootView, ButtonAutoDispatchAccept,
          ButtonAutoDispatchReject, editTextAutoDispDropCity, editTextAutoDispMilesFromYou,
          editTextAutoDispPickupCity, editTextAutoDispTripMiles, textViewAutoDispatchLb1,
          textViewAutoDispatchLb2, textViewAutoDispatchLb22, textViewAutoDispatchLb3,
          textViewSystemSetupCaption);
    }
    // Reached only through a break. The resource name makes the exception message identify which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.fragment_tia_staging to typed fields for its three ListViews (staging, red and
 * blue), a caption for each list, a system setup caption and two buttons. inflate creates the
 * layout and passes the root to bind, and bind can also be applied to a tree built elsewhere. bind
 * looks up the nine ids in field order and returns a binding only when all are present. Otherwise
 * it throws NullPointerException with the resource name of the first missing id.
 */
package com.example.procad_mobile8.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.procad_mobile8.R;

/**
 * Holds the views of the staging layout: three lists, four captions and two buttons. Every field
 * is guaranteed non-null after bind() returns.
 */
public final class FragmentTiaStagingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that was passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind() searches under its own root, so a view id that another layout also uses does not
   * clash.
   */
  @NonNull
  public final Button ButtonTiaClearReject;

  @NonNull
  public final Button ButtonTiaMeter2;

  @NonNull
  public final ListView listViewFragmentTiaBlue;

  @NonNull
  public final ListView listViewFragmentTiaRed;

  @NonNull
  public final ListView listViewFragmentTiaStaging;

  @NonNull
  public final TextView textViewStagingBlueCaption;

  @NonNull
  public final TextView textViewStagingCaption;

  @NonNull
  public final TextView textViewStagingRedCaption;

  @NonNull
  public final TextView textViewSystemSetupCaption;

  /**
   * Only bind calls this, after all nine lookups have returned views.
   */
  private FragmentTiaStagingBinding(@NonNull FrameLayout rootView,
      @NonNull Button ButtonTiaClearReject, @NonNull Button ButtonTiaMeter2,
      @NonNull ListView listViewFragmentTiaBlue, @NonNull ListView listViewFragmentTiaRed,
      @NonNull ListView listViewFragmentTiaStaging, @NonNull TextView textViewStagingBlueCaption,
      @NonNull TextView textViewStagingCaption, @NonNull TextView textViewStagingRedCaption,
      @NonNull TextView textViewSystemSetupCaption) {
    this.rootView = rootView;
    this.ButtonTiaClearReject = ButtonTiaClearReject;
    this.ButtonTiaMeter2 = ButtonTiaMeter2;
    this.listViewFragmentTiaBlue = listViewFragmentTiaBlue;
    this.listViewFragmentTiaRed = listViewFragmentTiaRed;
    this.listViewFragmentTiaStaging = listViewFragmentTiaStaging;
    this.textViewStagingBlueCaption = textViewStagingBlueCaption;
    this.textViewStagingCaption = textViewStagingCaption;
    this.textViewStagingRedCaption = textViewStagingRedCaption;
    this.textViewSystemSetupCaption = textViewSystemSetupCaption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTiaStagingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTiaStagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled separately so that the inflated root, not the parent, is what bind
    // receives and casts.
    View root = inflater.inflate(R.layout.fragment_tia_staging, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Even on the inflate path every view is checked, so a layout edit that drops one of these ids
    // fails at inflation rather than later when the field is used.
    return bind(root);
  }

  @NonNull
  public static FragmentTiaStagingBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block to the throw, skipping the return, so a
    // binding is never built with a missing view.
    missingId: {
      // The order here decides which id is reported. If both red and blue lists were missing, the
      // message would name listView_fragment_tia_blue, because it is checked first.
      id = R.id.Button_tia_ClearReject;
      Button ButtonTiaClearReject = ViewBindings.findChildViewById(rootView, id);
      if (ButtonTiaClearReject == null) {
        break missingId;
      }

      id = R.id.Button_tia_Meter2;
      Button ButtonTiaMeter2 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonTiaMeter2 == null) {
        break missingId;
      }

      id = R.id.listView_fragment_tia_blue;
      ListView listViewFragmentTiaBlue = ViewBindings.findChildViewById(rootView, id);
      if (listViewFragmentTiaBlue == null) {
        break missingId;
      }

      id = R.id.listView_fragment_tia_red;
      ListView listViewFragmentTiaRed = ViewBindings.findChildViewById(rootView, id);
      if (listViewFragmentTiaRed == null) {
        break missingId;
      }

      id = R.id.listView_fragment_tia_staging;
      ListView listViewFragmentTiaStaging = ViewBindings.findChildViewById(rootView, id);
      if (listViewFragmentTiaStaging == null) {
        break missingId;
      }

      id = R.id.textViewStagingBlueCaption;
      TextView textViewStagingBlueCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewStagingBlueCaption == null) {
        break missingId;
      }

      id = R.id.textViewStagingCaption;
      TextView textViewStagingCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewStagingCaption == null) {
        break missingId;
      }

      id = R.id.textViewStagingRedCaption;
      TextView textViewStagingRedCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewStagingRedCaption == null) {
        break missingId;
      }

      id = R.id.textViewSystemSetupCaption;
      TextView textViewSystemSetupCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewSystemSetupCaption == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout and throws ClassCastException
      // otherwise.
      return new FragmentTiaStagingBinding((FrameLayout) rootView, ButtonTiaClearReject,
          ButtonTiaMeter2, listViewFragmentTiaBlue, listViewFragmentTiaRed,
          listViewFragmentTiaStaging, textViewStagingBlueCaption, textViewStagingCaption,
          textViewStagingRedCaption, textViewSystemSetupCaption);
    }
    // Uses id as left by the last assignment before the break, so the message names the view that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

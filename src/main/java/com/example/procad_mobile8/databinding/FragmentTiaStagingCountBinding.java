/*
 * Binds R.layout.fragment_tia_staging_count to a refresh Button and five TextViews, among them the
 * staging count, the average time and their captions. Layouts come in through inflate, which
 * builds the view tree and passes its root to bind, or directly through bind. bind either returns
 * a binding holding all six views or throws NullPointerException naming the first missing id.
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

public final class FragmentTiaStagingCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button ButtonStagingCountRefresh;

  @NonNull
  public final TextView textViewStagingAvgTimeCaption;

  /**
   * R.id.textViewStagingCaption and R.id.textViewSystemSetupCaption are also used by the staging
   * layout. Lookup is confined to this binding's root, so each resolves to this layout's own view.
   */
  @NonNull
  public final TextView textViewStagingCaption;

  @NonNull
  public final TextView textViewStagingCountAvgTime;

  @NonNull
  public final TextView textViewStagingCountStagingCount;

  @NonNull
  public final TextView textViewSystemSetupCaption;

  /**
   * Private, so instances exist only after bind has found all six views.
   */
  private FragmentTiaStagingCountBinding(@NonNull FrameLayout rootView,
      @NonNull Button ButtonStagingCountRefresh,
      @NonNull TextView textViewStagingAvgTimeCaption, @NonNull TextView textViewStagingCaption,
      @NonNull TextView textViewStagingCountAvgTime,
      @NonNull TextView textViewStagingCountStagingCount,
      @NonNull TextView textViewSystemSetupCaption) {
    this.rootView = rootView;
    this.ButtonStagingCountRefresh = ButtonStagingCountRefresh;
    this.textViewStagingAvgTimeCaption = textViewStagingAvgTimeCaption;
    this.textViewStagingCaption = textViewStagingCaption;
    this.textViewStagingCountAvgTime = textViewStagingCountAvgTime;
    this.textViewStagingCountStagingCount = textViewStagingCountStagingCount;
    this.textViewSystemSetupCaption = textViewSystemSetupCaption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTiaStagingCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTiaStagingCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so that bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tia_staging_count, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTiaStagingCountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, and a null result breaks to the throw with that id still in
    // place. For example, a missing average-time view stops at R.id.textView_StagingCount_AvgTime
    // after three successful lookups.
    missingId: {
      id = R.id.Button_StagingCount_Refresh;
      Button ButtonStagingCountRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ButtonStagingCountRefresh == null) {
        break missingId;
      }

      id = R.id.textViewStagingAvgTimeCaption;
      TextView textViewStagingAvgTimeCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewStagingAvgTimeCaption == null) {
        break missingId;
      }

      id = R.id.textViewStagingCaption;
      TextView textViewStagingCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewStagingCaption == null) {
        break missingId;
      }

      id = R.id.textView_StagingCount_AvgTime;
      TextView textViewStagingCountAvgTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewStagingCountAvgTime == null) {
        break missingId;
      }

      id = R.id.textView_StagingCount_StagingCount;
      TextView textViewStagingCountStagingCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewStagingCountStagingCount == null) {
        break missingId;
      }

      id = R.id.textViewSystemSetupCaption;
      TextView textViewSystemSetupCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewSystemSetupCaption == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentTiaStagingCountBinding((FrameLayout) rootView, ButtonStagingCountRefresh,
          textViewStagingAvgTimeCaption, textViewStagingCaption, textViewStagingCountAvgTime,
          textViewStagingCountStagingCount, textViewSystemSetupCaption);
    }
    // The resource name makes the exception name the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

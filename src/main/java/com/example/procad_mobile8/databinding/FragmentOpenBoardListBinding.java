/*
 * Binds the open-board layout R.layout.fragment_open_board_list to six typed fields: a refresh
 * Button, a trip-count EditText, a ListView, a distance Spinner and two TextViews. inflate builds
 * the layout and hands its root to bind, and bind can also be called on an existing tree. bind
 * checks each id in field order. It either returns a complete binding or throws
 * NullPointerException naming the first id it could not find.
 */
package com.example.procad_mobile8.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.procad_mobile8.R;

public final class FragmentOpenBoardListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button ButtonOpenBoardRefresh;

  @NonNull
  public final EditText editTextOpenBoardTripCount;

  @NonNull
  public final ListView listViewFragmentOpenBoardList;

  @NonNull
  public final Spinner spinnerOpenBoardDistance;

  @NonNull
  public final TextView textViewCloseTripPaymentType;

  /**
   * R.id.textViewSystemSetupCaption is also looked up by the staging bindings. Each bind searches
   * only under its own root, so here the id resolves to this layout's own view.
   */
  @NonNull
  public final TextView textViewSystemSetupCaption;

  private FragmentOpenBoardListBinding(@NonNull FrameLayout rootView,
      @NonNull Button ButtonOpenBoardRefresh, @NonNull EditText editTextOpenBoardTripCount,
      @NonNull ListView listViewFragmentOpenBoardList, @NonNull Spinner spinnerOpenBoardDistance,
      @NonNull TextView textViewCloseTripPaymentType, @NonNull TextView textViewSystemSetupCaption) {
    this.rootView = rootView;
    this.ButtonOpenBoardRefresh = ButtonOpenBoardRefresh;
    this.editTextOpenBoardTripCount = editTextOpenBoardTripCount;
    this.listViewFragmentOpenBoardList = listViewFragmentOpenBoardList;
    this.spinnerOpenBoardDistance = spinnerOpenBoardDistance;
    this.textViewCloseTripPaymentType = textViewCloseTripPaymentType;
    this.textViewSystemSetupCaption = textViewSystemSetupCaption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view that was passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentOpenBoardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenBoardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the returned View is the layout's root
    // rather than the parent, which is what the FrameLayout cast in bind requires.
    View root = inflater.inflate(R.layout.fragment_open_board_list, parent, false);
    // parent may be null only when attachToParent is false, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenBoardListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so on a break id names the missing view. For example,
    // a layout lacking the Spinner fails at R.id.spinner_OpenBoard_Distance after the first three
    // lookups succeed.
    missingId: {
      id = R.id.Button_OpenBoard_Refresh;
      Button ButtonOpenBoardRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ButtonOpenBoardRefresh == null) {
        break missingId;
      }

      id = R.id.editText_OpenBoard_TripCount;
      EditText editTextOpenBoardTripCount = ViewBindings.findChildViewById(rootView, id);
      if (editTextOpenBoardTripCount == null) {
        break missingId;
      }

      id = R.id.listView_fragment_open_board_list;
      ListView listViewFragmentOpenBoardList = ViewBindings.findChildViewById(rootView, id);
      if (listViewFragmentOpenBoardList == null) {
        break missingId;
      }

      id = R.id.spinner_OpenBoard_Distance;
      Spinner spinnerOpenBoardDistance = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOpenBoardDistance == null) {
        break missingId;
      }

      id = R.id.textView_CloseTrip_PaymentType;
      TextView textViewCloseTripPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (textViewCloseTripPaymentType == null) {
        break missingId;
      }

      id = R.id.textViewSystemSetupCaption;
      TextView textViewSystemSetupCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewSystemSetupCaption == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentOpenBoardListBinding((FrameLayout) rootView, ButtonOpenBoardRefresh,
          editTextOpenBoardTripCount, listViewFragmentOpenBoardList, spinnerOpenBoardDistance,
          textViewCloseTripPaymentType, textViewSystemSetupCaption);
    }
    // Resolves the failed id to its resource name so the message identifies the view, for example
    // one ending in id/spinner_OpenBoard_Distance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

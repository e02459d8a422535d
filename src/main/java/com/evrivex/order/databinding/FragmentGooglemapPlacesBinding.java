/*
 * Binds the views of the fragment_googlemap_places layout to typed public fields. Either inflate
 * method builds the view tree and passes it to bind, which looks up nine views by id in a fixed
 * order. bind returns a binding only if every lookup succeeds, so all fields and the
 * ConstraintLayout root are non-null in any instance.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentGooglemapPlacesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView addressRecycleView;

  @NonNull
  public final View backClickedView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView backText;

  @NonNull
  public final View clearText;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final AppCompatButton searchButton;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final AppCompatEditText searchEditText;

  /**
   * Reached only from bind, after each view has been checked for null.
   */
  private FragmentGooglemapPlacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView addressRecycleView, @NonNull View backClickedView,
      @NonNull ImageView backImage, @NonNull TextView backText, @NonNull View clearText,
      @NonNull FrameLayout map, @NonNull AppCompatButton searchButton,
      @NonNull ConstraintLayout searchContainer, @NonNull AppCompatEditText searchEditText) {
    this.rootView = rootView;
    this.addressRecycleView = addressRecycleView;
    this.backClickedView = backClickedView;
    this.backImage = backImage;
    this.backText = backText;
    this.clearText = clearText;
    this.map = map;
    this.searchButton = searchButton;
    this.searchContainer = searchContainer;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root gets no container layout parameters.
   */
  @NonNull
  public static FragmentGooglemapPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGooglemapPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own top view, not parent, so bind
    // gets the right tree.
    View root = inflater.inflate(R.layout.fragment_googlemap_places, parent, false);
    // Calls addView on parent directly, so parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException at the final cast if the root is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentGooglemapPlacesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null result from any lookup breaks to the error path below, with id left on the failing
    // id.
    missingId: {
      id = R.id.address_recycle_view;
      RecyclerView addressRecycleView = rootView.findViewById(id);
      if (addressRecycleView == null) {
        break missingId;
      }

      // back_clicked_view and clear_text are typed as plain View, so any view kind matches them;
      // the other lookups need a view of the declared type or subclass, or the assignment throws
      // ClassCastException instead of taking the missing-view path.
      id = R.id.back_clicked_view;
      View backClickedView = rootView.findViewById(id);
      if (backClickedView == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextView backText = rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.clear_text;
      View clearText = rootView.findViewById(id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.search_button;
      AppCompatButton searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_container;
      ConstraintLayout searchContainer = rootView.findViewById(id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      AppCompatEditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      return new FragmentGooglemapPlacesBinding((ConstraintLayout) rootView, addressRecycleView,
          backClickedView, backImage, backText, clearText, map, searchButton, searchContainer,
          searchEditText);
    }
    // Example: if all views through map are found but search_button is absent, id is
    // R.id.search_button and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

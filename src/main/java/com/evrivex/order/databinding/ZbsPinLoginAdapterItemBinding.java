/*
 * Binds the two views of the zbs_pin_login_adapter_item layout, a circular image and a name text,
 * to final fields. inflate builds the tree from the layout and passes its root to bind. bind looks
 * up image_id and then name_id, and throws a NullPointerException naming the first one missing.
 * Otherwise it builds the instance; the root must be a ConstraintLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ZbsPinLoginAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a CircleImageView or subclass under image_id, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView imageId;

  @NonNull
  public final TextView nameId;

  private ZbsPinLoginAdapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imageId, @NonNull TextView nameId) {
    this.rootView = rootView;
    this.imageId = imageId;
    this.nameId = nameId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZbsPinLoginAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsPinLoginAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row's own root is returned. When attachToParent is true, it is
    // added to parent afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.zbs_pin_login_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsPinLoginAdapterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_id;
      CircleImageView imageId = rootView.findViewById(id);
      if (imageId == null) {
        break missingId;
      }

      id = R.id.name_id;
      TextView nameId = rootView.findViewById(id);
      if (nameId == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ZbsPinLoginAdapterItemBinding((ConstraintLayout) rootView, imageId, nameId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

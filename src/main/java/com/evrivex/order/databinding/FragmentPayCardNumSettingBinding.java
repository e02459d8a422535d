/*
 * Binds the card-number settings layout. inflate builds the tree from
 * R.layout.fragment_pay_card_num_setting, and bind resolves three InterceptEditText fields and the
 * save TextView by id, in that order. The binding is built only when all four are found, and the
 * first missing id becomes a NullPointerException naming that resource.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

public final class FragmentPayCardNumSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InterceptEditText etMax;

  @NonNull
  public final InterceptEditText etMin;

  @NonNull
  public final InterceptEditText etTag;

  @NonNull
  public final TextView tvSave;

  private FragmentPayCardNumSettingBinding(@NonNull LinearLayout rootView,
      @NonNull InterceptEditText etMax, @NonNull InterceptEditText etMin,
      @NonNull InterceptEditText etTag, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etMax = etMax;
    this.etMin = etMin;
    this.etTag = etTag;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayCardNumSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayCardNumSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself comes back for bind. A non-null parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_pay_card_num_setting, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayCardNumSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: et_max, then et_min,
      // et_tag, tv_save.
      id = R.id.et_max;
      InterceptEditText etMax = rootView.findViewById(id);
      if (etMax == null) {
        break missingId;
      }

      id = R.id.et_min;
      InterceptEditText etMin = rootView.findViewById(id);
      if (etMin == null) {
        break missingId;
      }

      id = R.id.et_tag;
      InterceptEditText etTag = rootView.findViewById(id);
      if (etTag == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout. Otherwise this throws ClassCastException
      // after all four lookups have passed.
      return new FragmentPayCardNumSettingBinding((LinearLayout) rootView, etMax, etMin, etTag,
          tvSave);
    }
    // Example: with et_tag absent, id still equals R.id.et_tag after the break, so the message
    // ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

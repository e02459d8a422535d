/*
 * Gives typed access to the three TextViews of the widget_bilingual_info layout. bind looks up
 * tv_info, tv_label_en and tv_label_zh in that order and throws a NullPointerException naming the
 * first one missing. The inflate overloads inflate the layout and delegate to bind.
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

/**
 * View binding class for R.layout.widget_bilingual_info
 *
 */
public final class WidgetBilingualInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLabelEn;

  @NonNull
  public final TextView tvLabelZh;

  private WidgetBilingualInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInfo,
      @NonNull TextView tvLabelEn, @NonNull TextView tvLabelZh) {
    this.rootView = rootView;
    this.tvInfo = tvInfo;
    this.tvLabelEn = tvLabelEn;
    this.tvLabelZh = tvLabelZh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBilingualInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBilingualInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself; attaching is done by hand below, and only when
    // parent is non-null can attachToParent be true.
    View root = inflater.inflate(R.layout.widget_bilingual_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBilingualInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor call; id then holds the lookup that failed, for example
    // tv_label_en if that is the first one absent.
    missingId: {
      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_label_en;
      TextView tvLabelEn = rootView.findViewById(id);
      if (tvLabelEn == null) {
        break missingId;
      }

      id = R.id.tv_label_zh;
      TextView tvLabelZh = rootView.findViewById(id);
      if (tvLabelZh == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong type throws
      // ClassCastException here.
      return new WidgetBilingualInfoBinding((LinearLayout) rootView, tvInfo, tvLabelEn, tvLabelZh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

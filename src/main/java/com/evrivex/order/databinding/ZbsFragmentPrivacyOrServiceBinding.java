/*
 * Gives typed access to the four views of the zbs_fragment_privacy_or_service layout: a back
 * control made of a view, an image and a text, plus a WebView. inflate builds the tree from the
 * layout and passes its root to bind. bind looks up each id in turn and throws a
 * NullPointerException naming the first one it cannot find. If all are present, it builds the
 * instance, whose fields never change afterwards.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ZbsFragmentPrivacyOrServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backClickedView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView backText;

  /**
   * The view with id webView; it must be a WebView or subclass, since bind assigns the lookup
   * result to that type.
   */
  @NonNull
  public final WebView webView;

  private ZbsFragmentPrivacyOrServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backClickedView, @NonNull ImageView backImage, @NonNull TextView backText,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backClickedView = backClickedView;
    this.backImage = backImage;
    this.backText = backText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZbsFragmentPrivacyOrServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZbsFragmentPrivacyOrServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the root returned is the layout's own. When
    // attachToParent is true, it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.zbs_fragment_privacy_or_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZbsFragmentPrivacyOrServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked in the order back_clicked_view, back_image, back_text, webView. If
      // back_text and webView were both missing, the error would name back_text.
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

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Runs only after all four lookups returned non-null views. The cast requires the root to be
      // a ConstraintLayout.
      return new ZbsFragmentPrivacyOrServiceBinding((ConstraintLayout) rootView, backClickedView,
          backImage, backText, webView);
    }
    // Turns the id of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

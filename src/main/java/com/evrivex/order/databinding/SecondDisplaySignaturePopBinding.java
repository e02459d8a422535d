/*
 * Binds the second_display_signature_pop layout, rooted at a LinearLayout, to typed fields.
 * inflate builds the tree and passes its root to bind. bind looks up five views by id in a fixed
 * order and builds the binding only if all of them exist; otherwise it throws, naming the first
 * missing id. The fields are final and set once, so a binding stays tied to the view tree it was
 * made from.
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
import com.evrivex.order.presentation.SignatureView;

public final class SecondDisplaySignaturePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearSignatureContainer;

  /**
   * Found by its own id. findViewById also checks the root itself, so this is the root only if the
   * root carries dialog_container.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView signatureViewContainerConfirm;

  @NonNull
  public final TextView skipPrintContainer;

  private SecondDisplaySignaturePopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clearSignatureContainer, @NonNull LinearLayout dialogContainer,
      @NonNull SignatureView signatureView, @NonNull TextView signatureViewContainerConfirm,
      @NonNull TextView skipPrintContainer) {
    this.rootView = rootView;
    this.clearSignatureContainer = clearSignatureContainer;
    this.dialogContainer = dialogContainer;
    this.signatureView = signatureView;
    this.signatureViewContainerConfirm = signatureViewContainerConfirm;
    this.skipPrintContainer = skipPrintContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondDisplaySignaturePopBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondDisplaySignaturePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.second_display_signature_pop, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondDisplaySignaturePopBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order. The first null ends the block with id still set to that
    // view's id, so later views are not checked.
    missingId: {
      id = R.id.clear_signature_container;
      TextView clearSignatureContainer = rootView.findViewById(id);
      if (clearSignatureContainer == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      LinearLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      // The signature_view id is also bound by STAPScreenSubBodyBinding. Each bind searches only
      // under the root it is given, so the two bindings do not pick up each other's view.
      id = R.id.signature_view;
      SignatureView signatureView = rootView.findViewById(id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.signature_view_container_confirm;
      TextView signatureViewContainerConfirm = rootView.findViewById(id);
      if (signatureViewContainerConfirm == null) {
        break missingId;
      }

      id = R.id.skip_print_container;
      TextView skipPrintContainer = rootView.findViewById(id);
      if (skipPrintContainer == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other type throws ClassCastException after all
      // five lookups have passed.
      return new SecondDisplaySignaturePopBinding((LinearLayout) rootView, clearSignatureContainer,
          dialogContainer, signatureView, signatureViewContainerConfirm, skipPrintContainer);
    }
    // getResourceName gives the full name of the id left by the failing lookup. It throws
    // Resources.NotFoundException if that id is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

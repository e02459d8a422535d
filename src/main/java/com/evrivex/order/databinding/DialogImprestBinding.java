/*
 * Gives typed access to the eight required views of the dialog_imprest layout, whose root must be
 * a CardView. Inflation always goes through bind. Bind walks the ids in a set order inside the
 * root and throws a NullPointerException naming the first one it cannot find. Only when all eight
 * are found does bind call the private constructor, which stores them in final fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.InterceptEditText;

@SuppressWarnings("all")
public final class DialogImprestBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final ImageView icon;

  /**
   * money is typed as InterceptEditText, so the view at R.id.money must be that class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final InterceptEditText money;

  @NonNull
  public final RecyclerView recyclerNum;

  @NonNull
  public final ImageView shopIcon;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView tvImprestName;

  @NonNull
  public final TextView tvImprestPhone;

  /**
   * The constructor is private, so every instance has passed bind's per-view null checks.
   */
  private DialogImprestBinding(@NonNull CardView rootView, @NonNull Button confirm,
      @NonNull ImageView icon, @NonNull InterceptEditText money,
      @NonNull RecyclerView recyclerNum, @NonNull ImageView shopIcon, @NonNull TextView shopName,
      @NonNull TextView tvImprestName, @NonNull TextView tvImprestPhone) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.icon = icon;
    this.money = money;
    this.recyclerNum = recyclerNum;
    this.shopIcon = shopIcon;
    this.shopName = shopName;
    this.tvImprestName = tvImprestName;
    this.tvImprestPhone = tvImprestPhone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImprestBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no layout params from its layout_ attributes when inflated without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImprestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the next step so that bind always receives the CardView root, not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_imprest, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImprestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in this order. For example, with icon and shopName both missing, the
      // exception reports icon.
      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.money;
      InterceptEditText money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.recycler_num;
      RecyclerView recyclerNum = rootView.findViewById(id);
      if (recyclerNum == null) {
        break missingId;
      }

      // The ids shopIcon and shopName are camelCase in R, unlike the snake_case ids around them,
      // so they must be referenced exactly as written.
      id = R.id.shopIcon;
      ImageView shopIcon = rootView.findViewById(id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.shopName;
      TextView shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tv_imprest_name;
      TextView tvImprestName = rootView.findViewById(id);
      if (tvImprestName == null) {
        break missingId;
      }

      id = R.id.tv_imprest_phone;
      TextView tvImprestPhone = rootView.findViewById(id);
      if (tvImprestPhone == null) {
        break missingId;
      }

      // The root cast follows all the lookups, so a root that is not a CardView raises
      // ClassCastException only after every child was found.
      return new DialogImprestBinding((CardView) rootView, confirm, icon, money, recyclerNum,
          shopIcon, shopName, tvImprestName, tvImprestPhone);
    }
    // The message names the first missing view by resource name, e.g.
    // "com.evrivex.order:id/shopName".
    String missingId = rootView.getResources().getResourceName(id);
    // Bind throws rather than returning null, so callers never see a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

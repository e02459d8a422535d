/*
 * Binds the views of the fragment_smart_clock_in_out layout, forty-one child views under a
 * FrameLayout root, to typed final fields. Both inflate overloads create the view tree and pass
 * its root to bind. bind looks up each view by id, stops at the first one that is absent and
 * reports it by resource name; otherwise it passes all forty-one to the private constructor.
 * Because only bind calls that constructor, every instance holds a complete set of non-null views
 * from one tree. Two field types are app classes from other packages, so the layout must declare
 * those ids with exactly those classes or subclasses.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.login.ui.ZBSPinPasswordKeyboardView;
import com.evrivex.order.ui.view.LoadingView;

public final class FragmentSmartClockInOutBinding implements ViewBinding {
  /**
   * Top-level view of the bound tree. bind casts its argument to FrameLayout only after all
   * forty-one lookups succeed, so a root of another class throws ClassCastException at that point.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and assigned once from a bind lookup, so none can be null or point
   * to a different view later; replacing a view in the tree does not update these references.
   */
  @NonNull
  public final Button btClockBreakIn;

  @NonNull
  public final Button btClockOut;

  @NonNull
  public final Button btLoadingRefresh;

  @NonNull
  public final ConstraintLayout clClock;

  @NonNull
  public final ConstraintLayout clClockTimeline;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout clPin;

  @NonNull
  public final ConstraintLayout clQr;

  @NonNull
  public final FrameLayout flClockCenter;

  @NonNull
  public final FrameLayout flPinForward;

  @NonNull
  public final FrameLayout flQrForward;

  @NonNull
  public final ImageView ivClockAvatar;

  @NonNull
  public final ImageView ivClockCenterAction;

  @NonNull
  public final ImageView ivClockClose;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Typed as the app's own keyboard view class, so the element under kv_pin_keyboard must be that
   * class or a subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final ZBSPinPasswordKeyboardView kvPinKeyboard;

  @NonNull
  public final LinearLayout llClockBottom;

  @NonNull
  public final LinearLayout llClockStatisticsBreak;

  @NonNull
  public final LinearLayout llClockStatisticsWorks;

  @NonNull
  public final LinearLayout llPinIndictor;

  /**
   * The same rule as for the keyboard field applies: the lv_loading_icon element must be a
   * LoadingView or a subclass.
   */
  @NonNull
  public final LoadingView lvLoadingIcon;

  @NonNull
  public final TextView tvClockCenterResult;

  @NonNull
  public final TextView tvClockCenterText;

  @NonNull
  public final TextView tvClockNick;

  @NonNull
  public final TextView tvClockStatisticsBreakThis;

  @NonNull
  public final TextView tvClockStatisticsBreakToday;

  @NonNull
  public final TextView tvClockStatisticsWorksThis;

  @NonNull
  public final TextView tvClockStatisticsWorksToday;

  @NonNull
  public final TextView tvClockTimelineP1;

  @NonNull
  public final TextView tvClockTimelineP2;

  @NonNull
  public final TextView tvClockTimelineP3;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvLoadingText;

  @NonNull
  public final TextView tvPinTitle;

  @NonNull
  public final TextView tvPlacehold;

  /**
   * These six fields are typed as plain View, so any widget class under their ids is accepted and
   * no cast can fail for them; only their absence stops binding.
   */
  @NonNull
  public final View vClockTimelineD1;

  @NonNull
  public final View vClockTimelineD2;

  @NonNull
  public final View vClockTimelineD3;

  @NonNull
  public final View vClockTimelineL1;

  @NonNull
  public final View vClockTimelineL2;

  @NonNull
  public final View vDot;

  /**
   * Private so that bind, after confirming each argument is non-null, is the only place an
   * instance is made. Many parameters share a type, so a swapped argument would still compile and
   * bind the wrong view; the order here must match the call in bind.
   */
  private FragmentSmartClockInOutBinding(@NonNull FrameLayout rootView,
      @NonNull Button btClockBreakIn, @NonNull Button btClockOut, @NonNull Button btLoadingRefresh,
      @NonNull ConstraintLayout clClock, @NonNull ConstraintLayout clClockTimeline,
      @NonNull ConstraintLayout clLoading, @NonNull ConstraintLayout clPin,
      @NonNull ConstraintLayout clQr, @NonNull FrameLayout flClockCenter,
      @NonNull FrameLayout flPinForward, @NonNull FrameLayout flQrForward,
      @NonNull ImageView ivClockAvatar, @NonNull ImageView ivClockCenterAction,
      @NonNull ImageView ivClockClose, @NonNull ImageView ivQrCode,
      @NonNull ZBSPinPasswordKeyboardView kvPinKeyboard, @NonNull LinearLayout llClockBottom,
      @NonNull LinearLayout llClockStatisticsBreak, @NonNull LinearLayout llClockStatisticsWorks,
      @NonNull LinearLayout llPinIndictor, @NonNull LoadingView lvLoadingIcon,
      @NonNull TextView tvClockCenterResult, @NonNull TextView tvClockCenterText,
      @NonNull TextView tvClockNick, @NonNull TextView tvClockStatisticsBreakThis,
      @NonNull TextView tvClockStatisticsBreakToday, @NonNull TextView tvClockStatisticsWorksThis,
      @NonNull TextView tvClockStatisticsWorksToday, @NonNull TextView tvClockTimelineP1,
      @NonNull TextView tvClockTimelineP2, @NonNull TextView tvClockTimelineP3,
      @NonNull TextView tvDownload, @NonNull TextView tvLoadingText, @NonNull TextView tvPinTitle,
      @NonNull TextView tvPlacehold, @NonNull View vClockTimelineD1, @NonNull View vClockTimelineD2,
      @NonNull View vClockTimelineD3, @NonNull View vClockTimelineL1, @NonNull View vClockTimelineL2,
      @NonNull View vDot) {
    this.rootView = rootView;
    this.btClockBreakIn = btClockBreakIn;
    this.btClockOut = btClockOut;
    this.btLoadingRefresh = btLoadingRefresh;
    this.clClock = clClock;
    this.clClockTimeline = clClockTimeline;
    this.clLoading = clLoading;
    this.clPin = clPin;
    this.clQr = clQr;
    this.flClockCenter = flClockCenter;
    this.flPinForward = flPinForward;
    this.flQrForward = flQrForward;
    this.ivClockAvatar = ivClockAvatar;
    this.ivClockCenterAction = ivClockCenterAction;
    this.ivClockClose = ivClockClose;
    this.ivQrCode = ivQrCode;
    this.kvPinKeyboard = kvPinKeyboard;
    this.llClockBottom = llClockBottom;
    this.llClockStatisticsBreak = llClockStatisticsBreak;
    this.llClockStatisticsWorks = llClockStatisticsWorks;
    this.llPinIndictor = llPinIndictor;
    this.lvLoadingIcon = lvLoadingIcon;
    this.tvClockCenterResult = tvClockCenterResult;
    this.tvClockCenterText = tvClockCenterText;
    this.tvClockNick = tvClockNick;
    this.tvClockStatisticsBreakThis = tvClockStatisticsBreakThis;
    this.tvClockStatisticsBreakToday = tvClockStatisticsBreakToday;
    this.tvClockStatisticsWorksThis = tvClockStatisticsWorksThis;
    this.tvClockStatisticsWorksToday = tvClockStatisticsWorksToday;
    this.tvClockTimelineP1 = tvClockTimelineP1;
    this.tvClockTimelineP2 = tvClockTimelineP2;
    this.tvClockTimelineP3 = tvClockTimelineP3;
    this.tvDownload = tvDownload;
    this.tvLoadingText = tvLoadingText;
    this.tvPinTitle = tvPinTitle;
    this.tvPlacehold = tvPlacehold;
    this.vClockTimelineD1 = vClockTimelineD1;
    this.vClockTimelineD2 = vClockTimelineD2;
    this.vClockTimelineD3 = vClockTimelineD3;
    this.vClockTimelineL1 = vClockTimelineL1;
    this.vClockTimelineL2 = vClockTimelineL2;
    this.vDot = vDot;
  }

  /**
   * Returns the FrameLayout root, the same object on every call, from which every bound field was
   * found.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no container to apply to and
   * the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentSmartClockInOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static FragmentSmartClockInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when the caller wants attachment. With true the inflater
    // would return the parent, and bind would search the parent and cast it to FrameLayout.
    // Passing the parent still gives the root layout params built for that parent.
    View root = inflater.inflate(R.layout.fragment_smart_clock_in_out, parent, false);
    // Attaching by hand afterwards gives the same placement as attaching during inflation, while
    // root keeps pointing at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment does not change what bind finds, since findViewById searches down from the root
    // it is given.
    return bind(root);
  }

  /**
   * Works for any inflated instance of this layout, including one the caller inflated without
   * using inflate.
   */
  @NonNull
  public static FragmentSmartClockInOutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each miss breaks out of the labeled block with id holding the missing id, which skips the
    // return. The block ends in a return, so the code after it runs only when a lookup has failed.
    missingId: {
      // Order matters only for error reporting: with several ids missing, the exception names the
      // first in this sequence. For example, if both bt_clock_out and v_dot are absent,
      // bt_clock_out is reported.
      id = R.id.bt_clock_break_in;
      // A null result means no view in root's subtree, root included, has this id. If several
      // views share it, only the first one findViewById reaches is bound.
      Button btClockBreakIn = rootView.findViewById(id);
      if (btClockBreakIn == null) {
        break missingId;
      }

      id = R.id.bt_clock_out;
      Button btClockOut = rootView.findViewById(id);
      if (btClockOut == null) {
        break missingId;
      }

      id = R.id.bt_loading_refresh;
      Button btLoadingRefresh = rootView.findViewById(id);
      if (btLoadingRefresh == null) {
        break missingId;
      }

      id = R.id.cl_clock;
      ConstraintLayout clClock = rootView.findViewById(id);
      if (clClock == null) {
        break missingId;
      }

      id = R.id.cl_clock_timeline;
      ConstraintLayout clClockTimeline = rootView.findViewById(id);
      if (clClockTimeline == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = rootView.findViewById(id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.cl_pin;
      ConstraintLayout clPin = rootView.findViewById(id);
      if (clPin == null) {
        break missingId;
      }

      id = R.id.cl_qr;
      ConstraintLayout clQr = rootView.findViewById(id);
      if (clQr == null) {
        break missingId;
      }

      id = R.id.fl_clock_center;
      FrameLayout flClockCenter = rootView.findViewById(id);
      if (flClockCenter == null) {
        break missingId;
      }

      id = R.id.fl_pin_forward;
      FrameLayout flPinForward = rootView.findViewById(id);
      if (flPinForward == null) {
        break missingId;
      }

      id = R.id.fl_qr_forward;
      FrameLayout flQrForward = rootView.findViewById(id);
      if (flQrForward == null) {
        break missingId;
      }

      id = R.id.iv_clock_avatar;
      ImageView ivClockAvatar = rootView.findViewById(id);
      if (ivClockAvatar == null) {
        break missingId;
      }

      id = R.id.iv_clock_center_action;
      ImageView ivClockCenterAction = rootView.findViewById(id);
      if (ivClockCenterAction == null) {
        break missingId;
      }

      id = R.id.iv_clock_close;
      ImageView ivClockClose = rootView.findViewById(id);
      if (ivClockClose == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      // findViewById takes the declared type for its result, so a view under this id that is not a
      // keyboard view throws ClassCastException here rather than taking the missing-view path.
      id = R.id.kv_pin_keyboard;
      ZBSPinPasswordKeyboardView kvPinKeyboard = rootView.findViewById(id);
      if (kvPinKeyboard == null) {
        break missingId;
      }

      id = R.id.ll_clock_bottom;
      LinearLayout llClockBottom = rootView.findViewById(id);
      if (llClockBottom == null) {
        break missingId;
      }

      id = R.id.ll_clock_statistics_break;
      LinearLayout llClockStatisticsBreak = rootView.findViewById(id);
      if (llClockStatisticsBreak == null) {
        break missingId;
      }

      id = R.id.ll_clock_statistics_works;
      LinearLayout llClockStatisticsWorks = rootView.findViewById(id);
      if (llClockStatisticsWorks == null) {
        break missingId;
      }

      id = R.id.ll_pin_indictor;
      LinearLayout llPinIndictor = rootView.findViewById(id);
      if (llPinIndictor == null) {
        break missingId;
      }

      // As with the keyboard, a view under this id that is not a LoadingView fails with
      // ClassCastException, not as a missing view.
      id = R.id.lv_loading_icon;
      LoadingView lvLoadingIcon = rootView.findViewById(id);
      if (lvLoadingIcon == null) {
        break missingId;
      }

      id = R.id.tv_clock_center_result;
      TextView tvClockCenterResult = rootView.findViewById(id);
      if (tvClockCenterResult == null) {
        break missingId;
      }

      id = R.id.tv_clock_center_text;
      TextView tvClockCenterText = rootView.findViewById(id);
      if (tvClockCenterText == null) {
        break missingId;
      }

      id = R.id.tv_clock_nick;
      TextView tvClockNick = rootView.findViewById(id);
      if (tvClockNick == null) {
        break missingId;
      }

      id = R.id.tv_clock_statistics_break_this;
      TextView tvClockStatisticsBreakThis = rootView.findViewById(id);
      if (tvClockStatisticsBreakThis == null) {
        break missingId;
      }

      id = R.id.tv_clock_statistics_break_today;
      TextView tvClockStatisticsBreakToday = rootView.findViewById(id);
      if (tvClockStatisticsBreakToday == null) {
        break missingId;
      }

      id = R.id.tv_clock_statistics_works_this;
      TextView tvClockStatisticsWorksThis = rootView.findViewById(id);
      if (tvClockStatisticsWorksThis == null) {
        break missingId;
      }

      id = R.id.tv_clock_statistics_works_today;
      TextView tvClockStatisticsWorksToday = rootView.findViewById(id);
      if (tvClockStatisticsWorksToday == null) {
        break missingId;
      }

      id = R.id.tv_clock_timeline_p1;
      TextView tvClockTimelineP1 = rootView.findViewById(id);
      if (tvClockTimelineP1 == null) {
        break missingId;
      }

      id = R.id.tv_clock_timeline_p2;
      TextView tvClockTimelineP2 = rootView.findViewById(id);
      if (tvClockTimelineP2 == null) {
        break missingId;
      }

      id = R.id.tv_clock_timeline_p3;
      TextView tvClockTimelineP3 = rootView.findViewById(id);
      if (tvClockTimelineP3 == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = rootView.findViewById(id);
      if (tvLoadingText == null) {
        break missingId;
      }

      id = R.id.tv_pin_title;
      TextView tvPinTitle = rootView.findViewById(id);
      if (tvPinTitle == null) {
        break missingId;
      }

      id = R.id.tv_placehold;
      TextView tvPlacehold = rootView.findViewById(id);
      if (tvPlacehold == null) {
        break missingId;
      }

      // View-typed results need no cast, so these last six lookups can fail only by returning
      // null.
      id = R.id.v_clock_timeline_d1;
      View vClockTimelineD1 = rootView.findViewById(id);
      if (vClockTimelineD1 == null) {
        break missingId;
      }

      id = R.id.v_clock_timeline_d2;
      View vClockTimelineD2 = rootView.findViewById(id);
      if (vClockTimelineD2 == null) {
        break missingId;
      }

      id = R.id.v_clock_timeline_d3;
      View vClockTimelineD3 = rootView.findViewById(id);
      if (vClockTimelineD3 == null) {
        break missingId;
      }

      id = R.id.v_clock_timeline_l1;
      View vClockTimelineL1 = rootView.findViewById(id);
      if (vClockTimelineL1 == null) {
        break missingId;
      }

      id = R.id.v_clock_timeline_l2;
      View vClockTimelineL2 = rootView.findViewById(id);
      if (vClockTimelineL2 == null) {
        break missingId;
      }

      // Final lookup; getting past it means all forty-one views exist.
      id = R.id.v_dot;
      View vDot = rootView.findViewById(id);
      if (vDot == null) {
        break missingId;
      }

      // Arguments are positional and many are TextView or View, so their order must line up with
      // the constructor's parameters one for one. The cast of rootView comes after the lookups, so
      // a failed cast is not reported as a missing view.
      return new FragmentSmartClockInOutBinding((FrameLayout) rootView, btClockBreakIn, btClockOut,
          btLoadingRefresh, clClock, clClockTimeline, clLoading, clPin, clQr, flClockCenter,
          flPinForward, flQrForward, ivClockAvatar, ivClockCenterAction, ivClockClose, ivQrCode,
          kvPinKeyboard, llClockBottom, llClockStatisticsBreak, llClockStatisticsWorks, llPinIndictor,
          lvLoadingIcon, tvClockCenterResult, tvClockCenterText, tvClockNick, tvClockStatisticsBreakThis,
          tvClockStatisticsBreakToday, tvClockStatisticsWorksThis, tvClockStatisticsWorksToday,
          tvClockTimelineP1, tvClockTimelineP2, tvClockTimelineP3, tvDownload, tvLoadingText,
          tvPinTitle, tvPlacehold, vClockTimelineD1, vClockTimelineD2, vClockTimelineD3, vClockTimelineL1,
          vClockTimelineL2, vDot);
    }
    // Turns the failed numeric id into its full resource name; for example, an absent tv_pin_title
    // yields a name ending in id/tv_pin_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any absent view, so a layout lacking an id this class expects fails at bind
    // rather than when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

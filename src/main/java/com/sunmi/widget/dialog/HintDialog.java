/*
 * Builds a simple confirm dialog in code: an optional bold title, optional text and up to two
 * equal-width buttons on a white rounded card. Builder collects the texts and listeners; build
 * creates the dialog and all its views in one pass, and the caller still has to show it.
 */
package com.sunmi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sunmi.widget.util.DpUtils;

/**
 * 提示对话框：标题、内容，左边取消按钮、右边确定按钮
 */
public class HintDialog extends Dialog {

    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Private so dialogs come only from Builder.build; the no-title feature is requested here
     * because it must come before setContentView, which build calls later.
     */
    private HintDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Values are read only when build runs, so changing the builder afterwards does not alter a
     * dialog already built.
     */
    public static class Builder {
        private String title;
        private String content;
        private String negativeText;
        private String positiveText;
        private OnClickListener negativeListener;
        private OnClickListener positiveListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public HintDialog build(Context context) {
            final HintDialog dialog = new HintDialog(context);
            // 24 dp of padding on top and sides and half of that below, so the button row sits
            // closer to the bottom edge.
            int pad = DpUtils.dip2px(context, 24);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(DpUtils.dip2px(context, 8));
            root.setBackground(bg);
            // At least 320 dp wide whatever the text.
            root.setMinimumWidth(DpUtils.dip2px(context, 320));

            // A null or empty title or content is left out entirely.
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(18);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle.setTextColor(Color.BLACK);
                tvTitle.setGravity(Gravity.CENTER);
                root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(content)) {
                TextView tvContent = new TextView(context);
                tvContent.setText(content);
                tvContent.setTextSize(15);
                tvContent.setTextColor(Color.DKGRAY);
                tvContent.setGravity(Gravity.CENTER);
                tvContent.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Buttons depend only on a non-null text, so an empty string still yields a blank
            // clickable button; negative is added first and so sits on the left.
            if (negativeText != null) {
                buttons.addView(button(context, dialog, negativeText, Color.DKGRAY, negativeListener));
            }
            if (positiveText != null) {
                // The positive button uses a fixed accent color.
                buttons.addView(button(context, dialog, positiveText, Color.parseColor("#FFFF6000"), positiveListener));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            // The window's own background is replaced by a GradientDrawable with no color, so only
            // the rounded white card shows.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
            }
            return dialog;
        }

        // 没有监听时点击只关闭对话框
        private TextView button(Context context, final Dialog dialog, String text, int color, final OnClickListener listener) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextSize(16);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            int pad = DpUtils.dip2px(context, 12);
            tv.setPadding(pad, pad, pad, pad);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener receives the dialog and must dismiss it itself if wanted;
                    // otherwise the dialog stays open.
                    if (listener != null) {
                        listener.onClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Zero width with weight 1 makes the buttons share the row equally, and a lone button
            // fills it.
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return tv;
        }
    }
}

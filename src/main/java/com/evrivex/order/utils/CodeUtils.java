/*
 * Assorted stateless helpers: copying Parcelables and beans, validating dotted IPv4 text, hiding
 * list rows by zeroing their size, styling digits in text, creating fragments from class names by
 * reflection, snapshotting a view into a bitmap, and turning layout sizes into measure specs. The
 * methods are independent. StringToJava's result can be passed to StringToBaseFragment, which
 * needs a non-null Class.
 */
package com.evrivex.order.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.evrivex.order.base.BaseFragment;
import com.google.gson.Gson;

public class CodeUtils {
    /**
     * Writes data into a pooled Parcel and returns it without rewinding. The caller must call
     * setDataPosition(0) before reading and recycle() when done.
     */
    public static Parcel parcelableToparcelable(Parcelable data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        return parcel;
    }

    /**
     * Converts between types by serialising data to JSON and parsing it as dataClassType. Only
     * fields whose JSON names match are filled; the rest keep their defaults.
     */
    public static <T> T beanToChildBean(Gson gson, Object data, Class<T> dataClassType) {
        return gson.fromJson(gson.toJson(data), dataClassType);
    }

    /**
     * 验证IP地址
     */
    public static boolean isIPAddress(String idcard) {
        if (idcard.length() < 7 || idcard.length() > 15) {
            return false;
        }
        // split drops trailing empty strings, so 1.2.3. gives three parts and fails here; empty
        // interior parts are caught by the isEmpty check below.
        String[] teps = idcard.split("\\.");
        if (teps.length != 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (TextUtils.isEmpty(teps[i])) {
                return false;
            }
            for (int j = 0; j < teps[i].length(); j++) {
                char c = teps[i].charAt(j);
                if (c < '0' || c > '9') {
                    return false;
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            int a = Integer.parseInt(teps[i]);
            if (a < 0 || a > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * 隐藏或显示列表项
     */
    public static void recyclerViewHideItem(View iterator, boolean isHide) {
        // Hiding sets GONE and zeroes both dimensions. Showing restores WRAP_CONTENT height and
        // MATCH_PARENT width only if the view was GONE, so a visible row keeps its current size.
        // The params are reassigned in every case to request a layout.
        ViewGroup.LayoutParams iteratorlayoutParams = iterator.getLayoutParams();
        if (isHide) {
            iterator.setVisibility(View.GONE);
            iteratorlayoutParams.height = 0;
            iteratorlayoutParams.width = 0;
        } else {
            if (iterator.getVisibility() == View.GONE) {
                iterator.setVisibility(View.VISIBLE);
                iteratorlayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                iteratorlayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        iterator.setLayoutParams(iteratorlayoutParams);
    }

    //字符串处理，数字大小样式变化
    public static SpannableStringBuilder setNumColorAndSize(String content, int color, int textSize) {
        // Each digit gets its own one-character spans. A color or textSize of 0 skips that span,
        // so 0 cannot be applied as a real color here. textSize is in pixels, which is what
        // AbsoluteSizeSpan's one-argument constructor takes.
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        for (int i = 0; i < content.length(); i++) {
            char letter = content.charAt(i);
            if (letter >= '0' && letter <= '9') {
                if (color != 0) {
                    spannable.setSpan(new ForegroundColorSpan(color), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (textSize != 0) {
                    spannable.setSpan(new AbsoluteSizeSpan(textSize), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }
        return spannable;
    }

    //字符串转Java
    public static Class StringToJava(String ClassName) {
        // Returns null when the class is not found, after printing the stack trace.
        Class mClass = null;
        try {
            mClass = Class.forName(ClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return mClass;
    }

    //字符串转BaseFragment
    public static BaseFragment StringToBaseFragment(Class mClass) {
        try {
            // Requires an accessible no-argument constructor; access or instantiation failures
            // return null. A null mClass throws, and a class that is not a BaseFragment throws
            // ClassCastException.
            return (BaseFragment) mClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    //View转Bitmap
    public static Bitmap convertViewToBitmap(View tempView) {
        // The view must be laid out, because a width or height of 0 makes createBitmap throw. The
        // view is drawn in its current state into a new ARGB_8888 bitmap owned by the caller.
        Bitmap viewBitmap = Bitmap.createBitmap(tempView.getWidth(), tempView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        tempView.draw(canvas);
        return viewBitmap;
    }

    /**
     * WRAP_CONTENT 转为 UNSPECIFIED，其余转为 EXACTLY
     */
    public static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        // Only the exact WRAP_CONTENT value maps to UNSPECIFIED. Every other value, including
        // MATCH_PARENT, becomes EXACTLY with getSize of that value.
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }
}

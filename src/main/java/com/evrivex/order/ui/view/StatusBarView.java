/*
 * A status strip that shows a clock and an online/offline indicator, inflated from
 * view_bar_status. Every constructor runs initView before initContext: initView binds both child
 * views and draws the indicator once, and initContext then needs the bound clock to apply the
 * styled text colour. The indicator does not refresh by itself. updateNetworkState must be called
 * again whenever the network or long-connection state changes, and that call also refreshes the
 * clock on newer platforms.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.evrivex.order.R;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.utils.NetWorkUtils;
import com.evrivex.order.utils.ResourcesUtils;

public class StatusBarView extends FrameLayout {

    /**
     * Holds the online/offline text and its leading icon; only updateNetworkState changes it.
     */
    TextView online;
    TextClock clock;


    public StatusBarView(@NonNull Context context) {
        super(context);
        initView();
        initContext(context, null);
    }

    public StatusBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initContext(context, attrs);

    }

    public StatusBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initContext(context, attrs);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        initContext(context, attrs);

    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_bar_status, this);
        clock = view.findViewById(R.id.tc_clock);
        online = view.findViewById(R.id.iv_status_online);
        // This runs only after both findViewById calls above, because it writes to online and
        // clock.
        updateNetworkState();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public void updateNetworkState() {
        // Online when the network is up and, once a shop is loaded, the long connection is up too
        boolean isConnected = NetWorkUtils.isNetConnected(getContext()) && (GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo() == null || LongNetManager.getInstance().isConnected());
        // Some cases: with the network up and no shop info loaded, the result is online whatever
        // the long connection does. With the network up, a shop loaded and the long connection
        // down, the result is offline.
        if (isConnected) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_online);
            // Icon, text colour and text are set together in each branch, so the label always
            // shows one complete state.
            online.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            online.setTextColor(Color.parseColor("#2E8EFF"));
            online.setText(ResourcesUtils.getString(R.string.online));
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_off_line);
            online.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            online.setTextColor(Color.parseColor("#E6695F"));
            online.setText(ResourcesUtils.getString(R.string.offline));
        }
        // TextClock.refreshTime exists only from API 30, so on older devices the clock keeps its
        // own update timing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            clock.refreshTime();
        }


    }

    private void initContext(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusBarView);
        // Index 0 of the StatusBarView styleable sets the clock text colour, with #4A4A4A when it
        // is not set. The value is copied out before recycle, so it can be used afterwards.
        int textColor = typedArray.getColor(0, Color.parseColor("#4A4A4A"));
        typedArray.recycle();
        clock.setTextColor(textColor);
    }

}

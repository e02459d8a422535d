/*
 * Shows a dialog reporting a failed print, with a reprint button and a close button. The caller
 * must set the printer type and the click listener before the view is created, because
 * onViewCreated reads mType at once. For any type other than MANAGER, a countdown with a start
 * time of 5 is set up; it relabels the button on each tick and closes the dialog when it finishes.
 * dismiss cancels that countdown if one exists.
 */
package com.evrivex.order.manager.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrivex.order.R;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.bean.printer.PrinterType;
import com.evrivex.order.listener.OnNoParamListener;
import com.evrivex.order.manager.CountDownPresent;

public class PrintFailedDialog extends NormalDialogFragment {

    TextView mContent;

    TextView mClick;

    private PrinterType mType;

    private OnNoParamListener mListener;

    /**
     * Created only for types other than MANAGER, so it may be null.
     */
    private CountDownPresent mCount;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mContent = (TextView) view.findViewById(R.id.content);
        mClick = (TextView) view.findViewById(R.id.click);

        // Both buttons go to onViewClicked, which acts on the view id.
        view.findViewById(R.id.click).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.close).setOnClickListener(this::onViewClicked);

    }

    @Override
    public void onViewCreated(View view, Bundle  savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setPrintType must be called before this runs; otherwise mType is null and getType throws
        // a NullPointerException.
        mContent.setText(mType.getType());

        // MANAGER failures get no countdown and keep the button text from the layout.
        if (mType != PrinterType.MANAGER){
            mClick.setText("重打(5)");
            mCount = new CountDownPresent();
            mCount.setStartTime(5);
            mCount.setCountDownCallback(new CountDownPresent.CountDownCallback() {
                @Override
                public void onTick(long l) {
                    mClick.setText("重打(" + l + ")");
                }

                @Override
                public void onFinish() {
                    mCount.cancel();
                    // When the countdown finishes, the dialog closes on its own.
                    dismiss();
                }
            });
        }
    }

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_print_failed;
    }


    public void setPrintType(PrinterType type){
        mType = type;
    }


    public void setOnClickListener(OnNoParamListener mListener) {
        this.mListener = mListener;
    }

    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.click:
                // A reprint click does not dismiss the dialog; the listener, if set, decides what
                // happens next.
                OnNoParamListener mListener = this.mListener;
                if (mListener != null){
                    mListener.onclick();
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The countdown is null for the MANAGER type, where none was created.
        if (mCount != null){
            mCount.cancel();
        }
        super.dismiss();
    }
}

/*
 * Shows one row per printer ticket task, with its print count, range and language labels, an
 * on/off switch and, for non-label tasks, a nested list of ticket details drawn by
 * PrinterTicketDetailAdapter. The adapter never changes counts or the switch state itself. Row
 * buttons, switch touches and nested detail clicks all go to the three listeners as a view id plus
 * positions. A change therefore appears only after the owner updates the TicketTask list and
 * rebinds, through replaceData or a notify call. The range label is one value shared by every row
 * and is set through setRangeName.
 */
package com.evrivex.order.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.bean.enums.LanguageTypeEnum;
import com.evrivex.order.bean.printer.PrinterType;
import com.evrivex.order.bean.printer.TicketTask;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.List;

public class PrinterTaskAdapter extends RecyclerView.Adapter<PrinterTaskAdapter.MyHolder> {
    private final Context mContext;
    private List<TicketTask> mList;
    private OnItemClickListener mListener;
    private OnSwitchClickListener mSwitchListener;
    private onChildClickListener mChildListener;
    /**
     * Range label shared by every row; while null, the rows show the "product_all" string.
     */
    private String rangeName;

    public PrinterTaskAdapter(Context context, List<TicketTask> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_task, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, final int position) {
        TicketTask ticketTask = mList.get(position);
        myHolder.mName.setText(ticketTask.mType.getType());
        // The minus button is shown only while the count is above zero, and a zero count shows the
        // "print_no" string instead of 0.
        myHolder.ivMinus.setVisibility(ticketTask.num > 0 ? View.VISIBLE : View.GONE);
        myHolder.mNum.setText(ticketTask.num > 0 ? String.valueOf(ticketTask.num) : ResourcesUtils.getString(R.string.print_no));
        myHolder.mTvRange.setText(rangeName == null ? ResourcesUtils.getString(R.string.product_all) : rangeName);

        // A missing language is written back into the task as ENGLISH, so after this row is bound
        // the owner's list also carries that default.
        if (ticketTask.mLanguageType == null) {
            ticketTask.mLanguageType = LanguageTypeEnum.ENGLISH;
        }
        myHolder.mTvLanguage.setText(ResourcesUtils.getString(ticketTask.mLanguageType.getStrId()));

        final PrinterTicketDetailAdapter detailAdapter;
        myHolder.mSwitch.setChecked(ticketTask.isChecked);
        // On finger-up the listener gets the state the switch would move to, and the event is
        // consumed so the switch does not toggle itself. The checked state then changes only when
        // isChecked is updated and the row is rebound. With no listener set, returning false lets
        // the switch toggle normally.
        myHolder.mSwitch.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mSwitchListener != null) {
                    // position is the value captured when the row was bound; it is not re-read
                    // from the holder.
                    mSwitchListener.onClick(position, !myHolder.mSwitch.isChecked());
                    return true;
                }
            }
            return false;
        });
        myHolder.ctGuestInfo.setChecked(ticketTask.printClientInfo);

        // Holders are recycled, so the guest-info and language rows are hidden first and only the
        // cases below turn them back on.
        myHolder.ctGuestInfo.setVisibility(View.GONE);
        myHolder.mLlLanguage.setVisibility(View.GONE);
        // Label tasks keep the range row visible and show the settings and label-count rows only
        // while enabled; they have no detail list.
        if (ticketTask.mType == PrinterType.LABEL) {
            myHolder.mLlSetting.setVisibility(ticketTask.isChecked ? View.VISIBLE : View.GONE);
            myHolder.mLlRange.setVisibility(View.VISIBLE);
            myHolder.mPrintLabelNum.setVisibility(ticketTask.isChecked ? View.VISIBLE : View.GONE);
            myHolder.mRecyclerView.setVisibility(View.GONE);
        } else {
            myHolder.mLlRange.setVisibility(View.GONE);
            myHolder.mPrintLabelNum.setVisibility(View.GONE);
            myHolder.mRecyclerView.setVisibility(ticketTask.isChecked ? View.VISIBLE : View.GONE);
            // FRONT, BACK and PACKER each show the settings row while enabled, plus the language
            // row. Only BACK adds the range row and the guest-info toggle. Any other type hides
            // the settings row.
            switch (ticketTask.mType) {
                case FRONT: {
                    myHolder.mLlSetting.setVisibility(ticketTask.isChecked ? View.VISIBLE : View.GONE);
                    myHolder.mLlLanguage.setVisibility(View.VISIBLE);
                    break;
                }
                case BACK: {
                    myHolder.mLlSetting.setVisibility(ticketTask.isChecked ? View.VISIBLE : View.GONE);
                    myHolder.mLlLanguage.setVisibility(View.VISIBLE);
                    myHolder.mLlRange.setVisibility(View.VISIBLE);
                    myHolder.ctGuestInfo.setVisibility(View.VISIBLE);
                    break;
                }
                case PACKER: {
                    myHolder.mLlSetting.setVisibility(ticketTask.isChecked ? View.VISIBLE : View.GONE);
                    myHolder.mLlLanguage.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    myHolder.mLlSetting.setVisibility(View.GONE);
                }
            }

            // A new detail adapter is built on every bind over the task's own detail list, so
            // edits to that list show after the next rebind of this row.
            detailAdapter = new PrinterTicketDetailAdapter(ticketTask.mDetailList);
            myHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            myHolder.mRecyclerView.setAdapter(detailAdapter);
            // Nested clicks report the clicked view id, this row's bind-time position and the
            // detail index; for example, tapping add in the third detail of row 1 gives (id, 1,
            // 2).
            detailAdapter.setOnItemChildClickListener((adapter, view, index1) -> {
                if (mChildListener != null) {
                    mChildListener.onClick(view.getId(), position, index1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Swaps the backing list and redraws every row; a null list shows no rows.
     */
    public void replaceData(List<TicketTask> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Every row shows the same range name, so all rows are redrawn.
     */
    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnSwitchClickListener(OnSwitchClickListener listener) {
        mSwitchListener = listener;
    }

    public void setOnChildClickListener(onChildClickListener childListener) {
        mChildListener = childListener;
    }

    /**
     * Caches the row's views once and routes taps on minus, add, range, language and guest-info to
     * the item listener.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mName;
        private final TextView mNum;
        private final LinearLayout mLlSetting, mLlLanguage, mLlRange, mPrintLabelNum;
        private final Switch mSwitch;
        private final RecyclerView mRecyclerView;
        private final TextView mTvRange, mTvLanguage;
        private final ImageView ivMinus;
        private final CheckedTextView ctGuestInfo;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.ticket_name);
            mNum = itemView.findViewById(R.id.num);
            mLlSetting = itemView.findViewById(R.id.ll_setting);
            mLlLanguage = itemView.findViewById(R.id.ll_language);
            mTvLanguage = itemView.findViewById(R.id.tv_language);
            mLlRange = itemView.findViewById(R.id.ll_range);
            mTvRange = itemView.findViewById(R.id.tv_range);
            mRecyclerView = itemView.findViewById(R.id.recycler_detail);
            mPrintLabelNum = itemView.findViewById(R.id.print_label_num);
            mSwitch = itemView.findViewById(R.id.switch_ticket);
            ivMinus = itemView.findViewById(R.id.iv_minus);
            ImageView ivAdd = itemView.findViewById(R.id.iv_add);
            ctGuestInfo = itemView.findViewById(R.id.ct_guest_info);

            ivMinus.setOnClickListener(this);
            ivAdd.setOnClickListener(this);
            mLlRange.setOnClickListener(this);
            mLlLanguage.setOnClickListener(this);
            ctGuestInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time so it stays right after moves; NO_POSITION, for a
            // row being removed or not yet laid out, drops the tap.
            int index = getAdapterPosition();
            if (mListener != null && index != RecyclerView.NO_POSITION)
                mListener.onClick(v.getId(), index, v);
        }
    }

    /**
     * The id tells which of the five row controls was tapped.
     */
    public interface OnItemClickListener {
        void onClick(int id, int position, View view);
    }

    /**
     * isOpen is the state the switch was asked to take, not its current state.
     */
    public interface OnSwitchClickListener {
        void onClick(int position, boolean isOpen);
    }

    public interface onChildClickListener {
        void onClick(int id, int parentPosition, int childPosition);
    }
}

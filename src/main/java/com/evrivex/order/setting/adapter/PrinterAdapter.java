/*
 * Lists printer devices, one row each with a display name, connection status, paper kind and
 * width, and connection type. The index in check marks one highlighted row: setPosition moves it
 * and rebinds all rows, getPosition reads it back, and getItem turns an index into its Device or
 * null. Taps and long presses are both reported through OnItemClickListener with the adapter
 * position.
 */
package com.evrivex.order.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.sunmi.devicemanager.device.Device;

import java.util.List;

/**
 * 说明：打印机列表
 */
public class PrinterAdapter extends RecyclerView.Adapter<PrinterAdapter.MyHolder> {
    private final Context mContext;
    private List<Device> mList;

    /**
     * Index of the highlighted row, the first row by default. It is not kept in range when the
     * list is replaced.
     */
    private int check = 0;

    public PrinterAdapter(Context context, List<Device> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_printer, viewGroup, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        Device device = mList.get(i);
        if (i == check) {
            myHolder.mBackground.setBackgroundColor(0xFFEFF2FB);
        } else {
            myHolder.mBackground.setBackgroundColor(0xFFFFFFFF);
        }
        // This one type and connection-type pair shows the printer_default_hint string instead of
        // the device nickname.
        if (device.type == 2 && device.connectType == 16) {
            myHolder.mName.setText(ResourcesUtils.getString(R.string.printer_default_hint));
        } else {
            myHolder.mName.setText(device.getNickName());
        }
        //设备连接状态[0 - 未连接，1 - 已连接]
        if ("1".equals(device.getAttr("state"))) {
            myHolder.mStatus.setText(R.string.connected);
            myHolder.mStatus.setTextColor(0xFF7ED321);
        } else {
            myHolder.mStatus.setText(R.string.disconnect);
            myHolder.mStatus.setTextColor(0xFFD2D2D2);
        }
        // Type 16 is labelled with the tag string and every other type with the ticket string. The
        // width comes from the WIDTH_MODE attribute, so a non-16 device whose attribute is "80"
        // reads as the ticket text, two spaces, then 80mm.
        String pre = device.type == 16 ? ResourcesUtils.getString(R.string.tag) : ResourcesUtils.getString(R.string.ticket);
        myHolder.mDimen.setText(pre + "  " + device.getAttr("WIDTH_MODE") + "mm");

        myHolder.mType.setText(DeviceUtils.getPrinterType(device.connectType));
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final RelativeLayout mBackground;
        private final TextView mName;
        private final TextView mDimen;
        private final TextView mStatus;
        private final TextView mType;

        MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Returning false leaves the long press unconsumed, so Android can also deliver the
            // ordinary click when the finger lifts, and both callbacks may fire for one press.
            itemView.setOnLongClickListener(view -> {
                // getAbsoluteAdapterPosition gives the index in the whole adapter, matching the
                // indices used by getItem and setPosition.
                int position = getAbsoluteAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onLongClick(view, position);
                }
                return false;
            });

            mBackground = itemView.findViewById(R.id.background);
            mName = itemView.findViewById(R.id.printer_name);
            mDimen = itemView.findViewById(R.id.printer_dimen);
            mStatus = itemView.findViewById(R.id.printer_connect_status);
            mType = itemView.findViewById(R.id.printer_type);
        }

        @Override
        public void onClick(View view) {
            int position = getAbsoluteAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onClick(itemView, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void replaceData(List<Device> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.check = position;
        this.notifyDataSetChanged();
    }

    public int getPosition() {
        return this.check;
    }

    /**
     * 根据下标获取device
     */
    public Device getItem(int position) {
        // Out-of-range indices, including NO_POSITION, return null instead of throwing.
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;

    }

}

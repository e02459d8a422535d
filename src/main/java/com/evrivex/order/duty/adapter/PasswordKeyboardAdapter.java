/*
 * Supplies an eleven-key PIN pad, 1 to 9 followed by 0 and C, and reports the label string of each
 * tapped key to the listener. The '0' key gets its own view type so it is inflated from a separate
 * layout, while every other key uses the standard key layout. The grid shape comes from whatever
 * layout manager the caller attaches.
 */
package com.evrivex.order.duty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;

import java.util.Arrays;
import java.util.List;

/*
 * 自定义密码键盘
 */
public class PasswordKeyboardAdapter extends RecyclerView.Adapter<PasswordKeyboardAdapter.MyHolder> {

    private static final List<String> KEYBOARD_NUM = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "C");
    private static final int ZERO = 0;
    private static final int NORMAL = 1;
    private static final int DELETE = 2;
    private final Context mContext;
    private OnItemClickListener mListener;

    public PasswordKeyboardAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only the ZERO type gets the separate layout; NORMAL and DELETE both fall through to
        // item_keyboard_num.
        View view = (viewType == ZERO) ?
                LayoutInflater.from(mContext).inflate(R.layout.item_keyboard_zero, viewGroup, false) :
                LayoutInflater.from(mContext).inflate(R.layout.item_keyboard_num, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int postion) {
        myHolder.num.setText(KEYBOARD_NUM.get(postion));

        // 'C' at index 10 is blue and the digits are grey; both colors are set because holders are
        // recycled.
        if (postion == KEYBOARD_NUM.size() - 1) {
            myHolder.num.setTextColor(0xff2383ff);
        } else {
            myHolder.num.setTextColor(0xff4a4a4a);
        }

    }

    @Override
    public int getItemCount() {
        return KEYBOARD_NUM.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        private final TextView num;

        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onClick);
            num = itemView.findViewById(R.id.num);
        }

        private void onClick(View v) {
            int position = getAdapterPosition();
            // A position of -1 means the holder is no longer bound, so the tap is dropped.
            if (mListener != null && position != -1) {
                mListener.onClick(KEYBOARD_NUM.get(position));
            }
        }

    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(String str);
    }

    @Override
    public int getItemViewType(int position) {
        //根据要构造的item位置返回value值
        if (position == 9) {
            return ZERO;
        } else if (position == 11) {
            return DELETE;
        } else
            return NORMAL;
    }
}

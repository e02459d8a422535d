/*
 * Supplies a twelve-key numeric keypad with a decimal point and reports the label string of each
 * tapped key to the listener. In a three-column grid the keys fall in phone order: 7 8 9, 4 5 6, 1
 * 2 3, then '.', '0' and 'C'.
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
 * 自定义键盘（有小数点）
 */
public class KeyboardNumAdapter extends RecyclerView.Adapter<KeyboardNumAdapter.MyHolder> {

    /**
     * An item's position indexes this list both for its label and for the string sent on a tap, so
     * reordering the list changes the layout and the meaning of the keys together.
     */
    private static final List<String> KEYBOARD_NUM = Arrays.asList("7", "8", "9", "4", "5", "6", "1", "2", "3", ".", "0", "C");
    private final Context mContext;
    private OnItemClickListener mListener;

    public KeyboardNumAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_keyboard_num, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int postion) {
        myHolder.num.setText(KEYBOARD_NUM.get(postion));

        // The last key, 'C', is blue and the rest are grey; both colors are set because holders
        // are recycled.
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
            num = itemView.findViewById(R.id.num);
            itemView.setOnClickListener(this::onClick);
        }

        private void onClick(View v) {
            int position = getAdapterPosition();
            // A position of -1 means the row is no longer bound, so the tap is ignored.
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
}

/*
 * Supplies the twelve cells of a three-column number pad to a RecyclerView, using one fixed label
 * list both for drawing keys and for reporting clicks. Positions 0 to 10 use the round key layout
 * and get their label bound in onBindViewHolder, while the last position uses a separate back-key
 * layout with no bound text. Each holder looks up the label at its current adapter position and
 * passes it to the listener set with setOnItemClickListener. The hasDot flag only changes how
 * position 9 is drawn, and an optional fixed key size is applied at bind time.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;

import java.util.Arrays;
import java.util.List;

public class KeyboardNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row-major order for a three-column grid, so index 9 is the bottom-left key and index 11 the
     * bottom-right one; a click always reports the entry here, whatever label is shown.
     */
    private static final List<String> KEYBOARD_NUM = Arrays.asList("7", "8", "9", "4", "5", "6", "1", "2", "3", ".", "0", "C");
    private static final int NORMAL = 0;
    private static final int BACK = 1;
    private final Context mContext;

    private OnItemClickListener mListener;
    private boolean hasDot = false;
    /**
     * A zero width or height means the key keeps the size from its layout.
     */
    private Size customKeySize=new Size(0,0);

    public KeyboardNumberAdapter(Context context) {
        mContext = context;
    }

    public void setCustomKeySize(Size size){
        // No refresh is requested, so keys that are already bound keep their old size until they
        // are bound again.
        this.customKeySize=size;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_keyboard_num_round, viewGroup, false);
            return new MyHolder(view);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_keyboard_back, viewGroup, false);
        return new BackHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            // Holders are recycled, so the default color is reset on every bind before position 9
            // may switch it to red.
            myHolder.num.setTextColor(Color.parseColor("#4A4A4A"));
            // With hasDot off, position 9 is drawn as a red "C" but its click still reports "."
            // from the list, which KeyboardNumberView treats as a full reset.
            if (position == 9) {
                if (hasDot) {
                    myHolder.num.setText(".");
                } else {
                    myHolder.num.setText("C");
                    myHolder.num.setTextColor(Color.parseColor("#FB5F58"));
                }
            } else {
                myHolder.num.setText(KEYBOARD_NUM.get(position));
            }

            // Both dimensions must be set, so the default 0 by 0 size leaves the layout's own size
            // in place.
            if(customKeySize.getWidth()!=0&&customKeySize.getHeight()!=0){
                myHolder.num.setWidth(customKeySize.getWidth());
                myHolder.num.setHeight(customKeySize.getHeight());
            }



        }
    }

    @Override
    public int getItemCount() {
        return KEYBOARD_NUM.size();
    }


    public void setHasDot(boolean hasDot) {
        this.hasDot = hasDot;
        // Rebinds every key so position 9 picks up its new label.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 11 gets the back-key layout, and onBindViewHolder binds nothing for it.
        if (position == KEYBOARD_NUM.size() - 1) {
            return BACK;
        }
        return NORMAL;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final TextView num;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onClick);
            num = itemView.findViewById(R.id.num);
        }

        private void onClick(View v) {
            // NO_POSITION means the holder is not currently tied to an item, and such clicks are
            // dropped.
            int adapterPosition = getAdapterPosition();
            if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mListener.onClick(KEYBOARD_NUM.get(adapterPosition));
            }
        }
    }

    class BackHolder extends RecyclerView.ViewHolder {
        public BackHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onClick);
        }

        private void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // The back key reports "C", the last entry in the list.
            if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mListener.onClick(KEYBOARD_NUM.get(adapterPosition));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(String num);
    }

}

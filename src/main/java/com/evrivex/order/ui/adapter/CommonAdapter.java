/*
 * Shows a list of strings in a RecyclerView with one highlighted row. The highlighted index lives
 * in currentPosition, and any change to it or to the list rebinds all rows. Taps go from each
 * holder to the registered OnItemClickListener with the row's adapter position. The adapter never
 * moves the highlight on a tap, so the caller must call setCurrentPosition to make the highlight
 * follow the tap.
 */
package com.evrivex.order.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.MyHolder>{
    private final Context mContext;
    private List<String> mList;

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until told
     * otherwise, and a value outside the list highlights no row.
     */
    private int currentPosition = 0;

    private OnItemClickListener mListener;

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // A full refresh is needed because both the old and the new highlighted rows must be
        // rebound.
        notifyDataSetChanged();
    }

    public CommonAdapter(Context context, List<String> list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_common, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Colors are ARGB with full alpha. Every other row is reset to white, which matters
        // because holders are reused and could keep a previous highlight.
        if (position == currentPosition) {
            holder.mBackground.setBackgroundColor(0xFFEFF2FB);
        } else {
            holder.mBackground.setBackgroundColor(0xFFFFFFFF);
        }

        holder.mText.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor counts as empty, so onBindViewHolder is never
        // reached with it.
        return mList == null ? 0 : mList.size();
    }

    public void setNewData(List<String> list){
        // Null becomes an empty list, so later reads of mList through this path never see null.
        this.mList=( null==list ? new ArrayList<String>() : list);
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final RelativeLayout mBackground;
        private final TextView mText;

        MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mBackground = itemView.findViewById(R.id.background);
            mText = itemView.findViewById(R.id.text);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION appears while a row is being removed or before a data change has been
            // laid out; such taps are dropped.
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onClick(itemView, position);
            }
        }
    }


    public interface OnItemClickListener {
        void onClick(View itemView, int currentPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

}

/*
 * RecyclerView adapter that shows tables with their name and people count and highlights at most
 * one row. A row tap only reports its position to the listener. The caller moves the highlight by
 * calling setPosition, which redraws every row.
 */
package com.evrivex.order.table.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.utils.DefaultValueTranslateUtils;

import java.util.List;
import java.util.Objects;

/**
 * <pre>
 *      整单转台Adapter
 * </pre>
 */
public class ChangeTableContentAdapter extends RecyclerView.Adapter<ChangeTableContentAdapter.MyHolder>
{
    private final Context mContext;

    private List<TableBean> mList;

    /**
     * Position of the highlighted row. The starting value -1 matches no row, so nothing is
     * highlighted.
     */
    private int checked = -1;

    /**
     * <pre>
     *      构造方法
     * </pre>
     */
    public ChangeTableContentAdapter(Context context, List<TableBean> list)
    {
        mContext = context;
        mList = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_table_change_content, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position)
    {
        TableBean bean = mList.get(position);
        holder.mTvName.setText(DefaultValueTranslateUtils.INSTANCE.getTableName(bean.dinnerTableEntity));
        // The people count is formatted into the table_people_num string resource.
        holder.mTvNum.setText(mContext.getString(R.string.table_people_num, bean.dinnerTableEntity.peopleNumber));
        // Both branches set a background, so a recycled row never keeps the previous row's
        // highlight.
        holder.mBackground.setBackgroundResource(position == checked ? R.drawable.shape_grey_f2_10 : R.drawable.shape_border_grey_dd);
    }

    @Override
    public int getItemCount()
    {
        // A null list passed to the constructor shows as an empty list.
        return mList == null ? 0 : mList.size();
    }

    public void replaceData(List<TableBean> list)
    {
        // Unlike the constructor, this rejects null with a NullPointerException. The selected
        // position is kept, so after the swap it may point at a different table.
        this.mList = Objects.requireNonNull(list, "deleteTableList can't be null");
        notifyDataSetChanged();
    }

    public void setPosition(int position)
    {
        this.checked = position;
        // Redraws every row so the old highlight is cleared when the new one is drawn.
        notifyDataSetChanged();
    }

    private OnItemClickListener mListener;


    public interface OnItemClickListener
    {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mListener = listener;

    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final TextView mTvName;

        private final TextView mTvNum;

        private final LinearLayout mBackground;

        MyHolder(View itemView)
        {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_table_name);
            mTvNum = itemView.findViewById(R.id.tv_table_state);
            mBackground = itemView.findViewById(R.id.background);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            int position = getAdapterPosition();
            // Taps are dropped while the row has no adapter position, as happens during removal or
            // right after the data is replaced.
            if (mListener != null && position != RecyclerView.NO_POSITION)
            {
                mListener.onClick(position);
            }
        }
    }
}

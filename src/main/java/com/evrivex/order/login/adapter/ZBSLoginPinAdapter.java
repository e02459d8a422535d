/*
 * Shows saved PIN-login accounts in a RecyclerView, reading them from the pin code manager and
 * appending an extra other-account tile when fewer than nine are stored. getItemCount and
 * onBindViewHolder both derive positions from countOfPins, so the manager must be set before the
 * list is laid out; setPinCodeManger triggers a full rebind. Clicks report only the adapter
 * position to the listener.
 */
package com.evrivex.order.login.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.login.model.ZBSPinCodeManger;
import com.evrivex.order.login.model.ZBSPinModel;
import com.evrivex.order.utils.ResourcesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ZBSLoginPinAdapter extends RecyclerView.Adapter<ZBSLoginPinAdapter.PinItemViewHolder> {

    private ZBSPinCodeManger pinCodeManger;

    public void setPinCodeManger(ZBSPinCodeManger pinCodeManger) {
        this.pinCodeManger = pinCodeManger;
        notifyDataSetChanged();
    }

    public OnItemClickListener onItemClickListener;

    //一页只能显示九个用户
    @Override
    public PinItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zbs_pin_login_adapter_item, viewGroup, false);
        return new PinItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PinItemViewHolder pinItemViewHolder, int i) {

        // With fewer than nine pins the last position is the tile: 4 pins give 5 items, position 4
        // shows the other-account entry, and positions 0 to 3 read pin models.
        if (pinCodeManger.countOfPins() < 9 && i >= getItemCount() - 1) {
            ZBSPinModel.defaultModel();
            pinItemViewHolder.nameView.setText(ResourcesUtils.getString(R.string.other_account));
            pinItemViewHolder.imageView.setImageResource(R.drawable.iv_other_account);
        } else {
            ZBSPinModel model = pinCodeManger.modelAtIndex(i);
            // Falls back to the mobile number when no user name is stored.
            if (TextUtils.isEmpty(model.userName)) {
                pinItemViewHolder.nameView.setText(model.mobile);
            } else {
                pinItemViewHolder.nameView.setText(model.userName);
            }
            Glide.with(AppManager.getApplication())
                    .load(model.headImg != null && !model.headImg.isEmpty() ? model.headImg :
                            R.drawable.icon_account_default)
                    .centerCrop()
                    .into(pinItemViewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        int count = pinCodeManger.countOfPins();
        // Nine or more pins yield exactly count items with no tile; fewer add one, so 8 pins give
        // 9 items.
        return count >= 9 ? count : count + 1;
    }


    class PinItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        CircleImageView imageView;

        public PinItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_id);
            imageView = itemView.findViewById(R.id.image_id);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        int index = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION while an item is being removed or
                        // awaiting layout, so those clicks are skipped.
                        if (index != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(index);
                        }
                    }
                }
            });
        }
    }

    /**
     * A listener can tell the tile apart because its position equals countOfPins when fewer than
     * nine pins exist.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

}

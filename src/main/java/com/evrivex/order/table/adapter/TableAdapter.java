/*
 * Binds a mixed list of section titles, table cards and one trailing settings card, choosing each
 * row's layout from the view type its item reports. For a table card, the item's state (1 to 4)
 * decides the text colours, the background, the label, and whether the order count, the time row
 * and the user avatar are shown. The time row shows either the all-you-can-eat time left, computed
 * from the shop's config, or the time elapsed since the table was opened. Rows are recycled, so
 * most attributes are set in both directions; this stops a row keeping the previous table's look.
 */
package com.evrivex.order.table.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.table.TableConstant;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.utils.DefaultValueTranslateUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class TableAdapter extends BaseMultiItemQuickAdapter<TypeItem<TableBean>, TableAdapter.MyViewHolder> {

    /**
     * View-type values the items report; END marks the trailing settings card.
     */
    public static final int TABLE = 0;
    public static final int TITLE = 1;
    public static final int END = -1;

    /**
     * Each view type gets its own layout, so the values above must match what the items return as
     * their type.
     */
    public TableAdapter(List<TypeItem<TableBean>> data) {
        super(data);
        addItemType(TITLE, R.layout.item_table_title);
        addItemType(TABLE, R.layout.item_table);
        addItemType(END, R.layout.item_table_add);
    }

    @Override
    protected void convert(MyViewHolder helper, TypeItem<TableBean> item) {
        Logger.d(TAG + "convert: " + helper.getAdapterPosition());
        switch (helper.getItemViewType()) {
            case TABLE:
                // Only state 1 gets a dark card (background set in the state switch below), so
                // every other state uses dark text on a light card.
                boolean isWhite = item.state != 1;

                helper.setTextColor(R.id.tv_table_name, isWhite ? Color.BLACK : Color.WHITE);
                helper.setTextColor(R.id.tv_table_state, isWhite ? Color.parseColor("#FF4A4A4A") : Color.parseColor("#FFE2E8FA"));
                helper.setTextColor(R.id.tv_table_orderInfo, isWhite ? Color.parseColor("#FF4A4A4A") : Color.WHITE);
                helper.setTextColor(R.id.tv_table_people, isWhite ? Color.parseColor("#FF4A4A4A") : Color.WHITE);
                helper.setTextColor(R.id.tv_table_time, isWhite ? Color.parseColor("#FF9B9B9B") : Color.WHITE);

                // The "·N parts" order line is shown only for states 3 and 4; state 3 can turn it
                // back on further down.
                boolean b = item.state == 3 || item.state == 4;
                helper.setVisible(R.id.tv_table_orderInfo, b);
                // The time row is hidden only for state 1, and the people text below uses the same
                // flag.
                boolean ayceTimeShow = (item.state != 1);
                helper.setVisible(R.id.llTableTime, ayceTimeShow);

                if (ayceTimeShow) {
                    // A non-null result means a remaining-time limit applies; null falls back to
                    // the elapsed time since startTableTime.
                    ExtMerchantAyceConfig.TimeRemainInfo orderFoodTimeRemain =
                            ExtMerchantAyceConfig.orderFoodTimeRemain(GlobalDataManger.getShopInfoManger().getAyceConfig(),
                                    item.data.dinnerTableEntity);
                    if (orderFoodTimeRemain != null) {
                        helper.setVisible(R.id.ivOrderFoodTimeRemain, true);
                        helper.setText(R.id.tv_table_time, orderFoodTimeRemain.getTxtRemain());
                        // This overrides the colour set a few lines above, so the remaining-time
                        // text stands out.
                        helper.setTextColor(R.id.tv_table_time, Color.parseColor("#FFFB5F58"));
                    } else {
                        helper.setVisible(R.id.ivOrderFoodTimeRemain, false);
                        // The colour is reset here because a recycled row may still carry the
                        // highlight colour from an earlier table.
                        helper.setTextColor(R.id.tv_table_time, isWhite ? Color.parseColor("#FF9B9B9B") : Color.WHITE);
                        helper.setText(R.id.tv_table_time, TimeUtils.timeToHourAndMin(item.data.dinnerTableEntity.startTableTime, System.currentTimeMillis()));
                    }
                }

                helper.setText(R.id.tv_table_name, DefaultValueTranslateUtils.INSTANCE.getTableName(item.data.dinnerTableEntity));
                String peopleNumStr = ResourcesUtils.getString(R.string.table_people_num);
                // Occupied tables show current/capacity, for example 3 seated at a 6-seat table
                // gives "3/6". State 1 shows the formatted capacity string instead, and the state
                // switch writes that same text again.
                helper.setText(R.id.tv_table_people,
                        (ayceTimeShow ? (item.data.getPeopleNum() + "/" + item.data.dinnerTableEntity.peopleNumber) : String.format(peopleNumStr, item.data.dinnerTableEntity.peopleNumber)));
                // Saved and unsaved quantities are added for the order line: 5 saved and 2 new
                // give "·7" followed by the "part" string.
                int oldc = item.data.getSavedProductNum();
                int newc = item.data.getProductNum();

                if (b) {
                    if (item.data == null)
                        return;
                    helper.setText(R.id.tv_table_orderInfo, "·" + (oldc + newc) + ResourcesUtils.getString(R.string.part));
                }


                // States outside 1 to 4 set no label or background here.
                switch (item.state) {
                    case 1:
                        helper.setText(R.id.tv_table_state, ResourcesUtils.getString(TableConstant.tableStateStr[1]));
                        helper.setText(R.id.tv_table_people, String.format(peopleNumStr, item.data.dinnerTableEntity.peopleNumber));
                        helper.itemView.setBackgroundColor(Color.parseColor("#98A0C3"));
                        break;
                    case 2:
                        helper.setText(R.id.tv_table_state, ResourcesUtils.getString(TableConstant.tableStateStr[2]));
                        helper.itemView.setBackgroundColor(Color.WHITE);
                        break;
                    case 3:
                        helper.setText(R.id.tv_table_state, ResourcesUtils.getString(TableConstant.tableStateStr[3]));
                        helper.itemView.setBackgroundColor(Color.parseColor("#D5F0DA"));
                        // nothing unsaved left: show it like state 2
                        if (newc <= 0) {
                            helper.setText(R.id.tv_table_state, ResourcesUtils.getString(TableConstant.tableStateStr[2]));
                            helper.itemView.setBackgroundColor(Color.WHITE);
                            helper.setVisible(R.id.tv_table_orderInfo, true);
                            helper.setText(R.id.tv_table_orderInfo, "·" + (oldc + newc) + ResourcesUtils.getString(R.string.part));
                        }
                        break;
                    case 4:
                        helper.setText(R.id.tv_table_state, ResourcesUtils.getString(TableConstant.tableStateStr[4]));
                        helper.itemView.setBackgroundColor(Color.parseColor("#F4CFA1"));
                        break;
                }

                // The rounded outline provider is created only while the view still has the
                // default BACKGROUND provider, so a recycled row reuses the one from its first
                // bind.
                helper.itemView.setClipToOutline(true);
                if (helper.itemView.getOutlineProvider() == ViewOutlineProvider.BACKGROUND) {
                    helper.itemView.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(10.0f));
                }

                // Occupied tables show an avatar area, either the user's initial or a loaded icon.
                if (item.state != 1) {
                    helper.setVisible(R.id.user_info_container, true);

                    // With a user name but no icon, the upper-cased first character is shown, for
                    // example "anna" gives "A", and the image view is hidden.
                    if (TextUtils.isEmpty(item.data.dinnerTableEntity.userIcon) && !TextUtils.isEmpty(item.data.dinnerTableEntity.userName)) {

                        if (!TextUtils.isEmpty(item.data.dinnerTableEntity.userName)) {
                            helper.setText(R.id.name_text_view, item.data.dinnerTableEntity.userName.substring(0, 1).toUpperCase());
                        }
                        helper.setVisible(R.id.name_text_view, true);
                        helper.setGone(R.id.iv_icon, false);
                    } else {

                        // Loads the icon URL, or the default account drawable when there is none,
                        // through the application context, then centre-crops and circle-crops it.
                        ImageView imageView = helper.getView(R.id.iv_icon);
                        Glide.with(AppManager.getApplication())
                                .load(TextUtils.isEmpty(item.data.dinnerTableEntity.userIcon) ? (Object) R.drawable.icon_account_default : (Object) item.data.dinnerTableEntity.userIcon)
                                .centerCrop()
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(imageView);
                        helper.setGone(R.id.name_text_view, false);
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    helper.setGone(R.id.user_info_container, false);
                }

                break;
            case TITLE:
                View tv_table_title = helper.getView(R.id.tv_table_title);
                // Top padding is reapplied on every bind from the front_48px dimension.
                tv_table_title.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.front_48px), 0, 0);
                // The title reads as "name · count", for example "Hall · 12"; an empty name gives
                // a blank title, with no count either.
                if (!TextUtils.isEmpty(item.str)) {
                    helper.setText(R.id.tv_table_title, item.str + " · " + item.num);
                } else {
                    helper.setText(R.id.tv_table_title, "");
                }
                break;
            case END:
                // The settings card always gets the same text and a rounded outline, and its
                // provider is replaced on each bind.
                helper.setText(R.id.tv_table_add, ResourcesUtils.getString(R.string.table_settings));
                helper.itemView.setClipToOutline(true);
                helper.itemView.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(10.0f));
                break;
        }
    }


    /**
     * Adds nothing to BaseViewHolder; it is the adapter's holder type parameter.
     */
    public static class MyViewHolder extends BaseViewHolder {

        public MyViewHolder(View view) {
            super(view);
        }
    }
}

/*
 * Binds each OrderProductBean to an item_order_product tile in a RecyclerView. The adapter sets
 * the name lines from the menu language and UI language, the price (a "+" price for sku items, or
 * a weight unit suffix), the ordered-count badge, the corner icon by product type, and the
 * temporary-stock state. The selected state marks items with no stock left or outside their sale
 * time, and the activated state marks items already ordered. The UI language is read once at
 * construction. The menu language (CacheModel) and weight units (the ProductPresenterImpl
 * singleton's weightMap) are read again on every bind.
 */
package com.evrivex.order.product.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.enginelib.business.bean.WeightConfigureBean;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.bean.order.ProductBean;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.product.ProductContract;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.utils.LanguageUtil;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class OrderProductAdapter extends BaseQuickAdapter<OrderProductBean, BaseViewHolder> {
    /**
     * Set only in the constructor, so a UI language change is picked up only by a newly built
     * adapter.
     */
    public boolean isChines ;

    public OrderProductAdapter(List<OrderProductBean> orderProductBeans) {
        super(R.layout.item_order_product, orderProductBeans);
        isChines  = LanguageUtil.getInstance().isChines();
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductBean item) {
        // 0 shows a single name line and 1 shows two name lines. Any other value leaves both name
        // views as the recycled holder had them.
        int menuLanguage = CacheModel.getMenuLanguage();
        if (menuLanguage == 0) {
            // In BaseViewHolder, setGone(id, true) makes the view visible and false makes it GONE.
            helper.setGone(R.id.tv_name, true);
            if (isChines) {
                String name = item.getChineseName();
                if (TextUtils.isEmpty(name)) {
                    name = item.getName();
                }
                // More than 23 switches to the smaller size and three lines. For example, a length
                // of 30 gives front_20sp with 3 lines, and a length of 23 gives front_24sp with 2
                // lines.
                int strLen = StringUtils.getStrLength(name);
                boolean isLong = strLen > 23;
                ((TextView) helper.getView(R.id.tv_name)).setTextSize(ResourcesUtils.getDimenSp(isLong ? R.dimen.front_20sp : R.dimen.front_24sp));
                ((TextView) helper.getView(R.id.tv_name)).setMaxLines(isLong ? 3 : 2);
                helper.setText(R.id.tv_name, name);
                helper.setGone(R.id.tv_name2, false);
            } else {
                // An English UI in single-line mode shows only getName(), with no fallback to the
                // Chinese name.
                String name = item.getName();
                int strLen = StringUtils.getStrLength(name);
                boolean isLong = strLen > 23;
                ((TextView) helper.getView(R.id.tv_name)).setTextSize(ResourcesUtils.getDimenSp(isLong ? R.dimen.front_20sp : R.dimen.front_24sp));
                ((TextView) helper.getView(R.id.tv_name)).setMaxLines(isLong ? 3 : 2);
                helper.setText(R.id.tv_name, item.getName());
                helper.setGone(R.id.tv_name2, false);
            }
        } else if (menuLanguage == 1) {
            // A Chinese UI in two-line mode puts the Chinese name on top and the other name below.
            // If the Chinese name is empty, the top line is hidden and the lower line takes the
            // long-name sizing instead.
            if (isChines) {
                ((TextView) helper.getView(R.id.tv_name)).setMaxLines(1);
                ((TextView) helper.getView(R.id.tv_name2)).setMaxLines(2);

                helper.setText(R.id.tv_name, item.getChineseName());
                helper.setText(R.id.tv_name2, item.getName());

                ((TextView) helper.getView(R.id.tv_name)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_24sp));
                ((TextView) helper.getView(R.id.tv_name2)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_20sp));
                helper.setGone(R.id.tv_name2, true);
                if (TextUtils.isEmpty(item.getChineseName())) {
                    helper.setGone(R.id.tv_name, false);
                    int strLen = StringUtils.getStrLength(item.getName());
                    boolean isLong = strLen > 23;
                    ((TextView) helper.getView(R.id.tv_name2)).setTextSize(ResourcesUtils.getDimenSp(isLong ? R.dimen.front_20sp : R.dimen.front_24sp));
                    ((TextView) helper.getView(R.id.tv_name2)).setMaxLines(isLong ? 3 : 2);
                } else {
                    helper.setGone(R.id.tv_name, true);
                    ((TextView) helper.getView(R.id.tv_name2)).setMaxLines(2);
                }
            } else {
                ((TextView) helper.getView(R.id.tv_name)).setMaxLines(2);
                ((TextView) helper.getView(R.id.tv_name2)).setMaxLines(1);
                // Here the order is reversed: the English name goes on top and the Chinese name
                // below. The Chinese line is hidden when it is empty.
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_name2, item.getChineseName());
                ((TextView) helper.getView(R.id.tv_name)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_24sp));
                ((TextView) helper.getView(R.id.tv_name2)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_20sp));
                if (TextUtils.isEmpty(item.getChineseName())) {
                    helper.setGone(R.id.tv_name2, false);
                    int strLen = StringUtils.getStrLength(item.getName());
                    boolean isLong = strLen > 23;
                    ((TextView) helper.getView(R.id.tv_name)).setTextSize(ResourcesUtils.getDimenSp(isLong ? R.dimen.front_20sp : R.dimen.front_24sp));
                    ((TextView) helper.getView(R.id.tv_name)).setMaxLines(isLong ? 3 : 2);
                } else {
                    helper.setGone(R.id.tv_name2, true);
                    ((TextView) helper.getView(R.id.tv_name)).setMaxLines(2);
                }
            }
        }


        // A sku item shows the clickable marker and the lowest sku price followed by "+". The cast
        // requires every sku item to be a ProductBean; any other type throws ClassCastException.
        if (item.isSku()) {
            Glide.with(mContext).load(R.drawable.item_can_click).placeholder(R.drawable.item_can_click).into((ImageView) helper.getView(R.id.iv_light));
            helper.setText(R.id.tv_price, mContext.getString(R.string.money_unit) + ((ProductBean) item).minPriceOfSku() + "+");
        } else {
            String unit = "";
            // The weight unit comes from the first sku's weightUnitId looked up in weightMap. For
            // example, if the unit is "kg" the price reads money_unit + price + "/kg". A missing
            // entry, an empty unit or an empty sku list adds no suffix.
            if (item.weightEnable() == 1 && item instanceof ProductBean) {
                ProductBean productBean = (ProductBean) item;
                if (((GoodsEntity) productBean.getProductBean()).skuList != null && !((GoodsEntity) productBean.getProductBean()).skuList.isEmpty()) {
                    SkuEntity sku = ((GoodsEntity) productBean.getProductBean()).skuList.get(0);
                    WeightConfigureBean bean = ProductPresenterImpl.getInstance().weightMap.get(sku.weightUnitId);
                    if (bean != null && !TextUtils.isEmpty(bean.getUnit())) {
                        unit = "/" + bean.getUnit();
                    }
                }
            }
            // Clears any icon left from a recycled row.
            helper.setImageResource(R.id.iv_light, 0);
            helper.setText(R.id.tv_price, mContext.getString(R.string.money_unit) + item.getDefaultPrice() + unit);
        }

        // A positive count shows the badge and activates the tile, and zero hides both. Both
        // branches are set because holders are reused.
        if (item.getOrderNum() > 0) {
            helper.setText(R.id.tv_num, "" + item.getOrderNum());
            helper.setVisible(R.id.cv_num, true);
            helper.getView(R.id.fl_item).setActivated(true);
        } else {
            helper.setVisible(R.id.cv_num, false);
            helper.getView(R.id.fl_item).setActivated(false);
        }

        // This runs after the price step and overwrites iv_light. A set always gets the suit
        // corner icon, even if it is a sku item. Product types other than 1 and 2 keep the icon
        // chosen above.
        if (item.getProductType() == ProductContract.PRODUCTTYPE_SET) {
            Glide.with(mContext).load(R.drawable.icon_corner_suit).placeholder(R.drawable.icon_corner_suit).into((ImageView) helper.getView(R.id.iv_light));
        } else if (item.getProductType() == ProductContract.PRODUCTTYPE_ONE) {
            if (item.isSku()) {
                Glide.with(mContext).load(R.drawable.item_can_click).placeholder(R.drawable.item_can_click).into((ImageView) helper.getView(R.id.iv_light));
            } else {
                helper.setImageResource(R.id.iv_light, 0);
            }
        }

        if (item.isTemporaryStock()) {
            BigDecimal number = item.getStockNum();
            // A positive stock shows the remaining number after the order_yu text. Zero selects
            // the tile and shows the zero label. A negative number matches neither branch, so
            // these views keep their recycled state.
            if (number.compareTo(BigDecimal.ZERO) > 0) {
                helper.setVisible(R.id.tv_stock, true);
                helper.setText(R.id.tv_stock, "(" + mContext.getString(R.string.order_yu) + number + ")");
                helper.getView(R.id.fl_item).setSelected(false);
                helper.setVisible(R.id.tv_stock_zero, false);
            } else if (number.compareTo(BigDecimal.ZERO) == 0) {
                helper.getView(R.id.fl_item).setSelected(true);
                helper.setVisible(R.id.tv_stock_zero, true);
                helper.setVisible(R.id.tv_stock, false);
            }
        } else {
            helper.getView(R.id.fl_item).setSelected(false);
            helper.setVisible(R.id.tv_stock_zero, false);
            helper.setVisible(R.id.tv_stock, false);
        }

        // This must run after the stock block, because that block resets selected. An item out of
        // its sale time is marked selected only when it was not already selected for zero stock.
        View itemView = helper.getView(R.id.fl_item);
        if (!itemView.isSelected() && item.isOutOfSaleTime()) {
            itemView.setSelected(true);
        }
    }

}

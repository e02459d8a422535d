/*
 * Binds the product menu grid, whose rows are either category titles (type 1) or products (type
 * 0). For a product row, convert picks the name layout from the cached menu language and the UI
 * language, then sets the ordered-count badge, the corner icon, the price text and the stock
 * labels. Last, it greys the row out when the menu is outside its sale time. Each bound row gets a
 * GestureDetector that routes single taps, double taps and long presses to the adapter's
 * listeners. isOutOfSaleTime feeds both the row styling and the double-tap handling, and reads the
 * status given through setMenuSaleStatus.
 */
package com.evrivex.order.product.adapter;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.enginelib.business.bean.WeightConfigureBean;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.bean.order.ProductBean;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.product.ui.MenuSaleTimeManager;
import com.evrivex.order.utils.LanguageUtil;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.functions.Function2;

public class ProductContentApater extends BaseMultiItemQuickAdapter<OrderProductBean, BaseViewHolder> {
    /**
     * Read once when the adapter is built, so a later change of UI language is not seen by this
     * adapter instance.
     */
    public boolean isChines = LanguageUtil.getInstance().isChines();

    private MenuSaleTimeManager.MenuSaleStatus menuSaleStatus;

    public void setMenuSaleStatus(MenuSaleTimeManager.MenuSaleStatus menuSaleStatus) {
        this.menuSaleStatus = menuSaleStatus;
    }
    /**
     * A null status counts as in sale time. Otherwise the row is out of sale time only when the
     * menu is not on sale and selling outside the range is not allowed.
     */
    public boolean isOutOfSaleTime() {
        return menuSaleStatus != null
                && !menuSaleStatus.isSale()
                && !menuSaleStatus.isCanSaleWhenOutOfRange();
    }


    public ProductContentApater(List<OrderProductBean> data) {
        super(data);
        // 1: category title, 0: product item
        addItemType(1, R.layout.order_content_title_item);
        addItemType(0, R.layout.item_order_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductBean item) {
        // Rows are recycled, and a product row with no product bean is hidden below, so every bind
        // first makes the row visible again.
        helper.itemView.setVisibility(View.VISIBLE);

        // Listeners go on every row, titles included, and capture the layout position at bind
        // time.
        setGestureListener(helper.itemView, item, helper.getLayoutPosition());

        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_title, item.getCategoryName());
        } else {
            // Product rows without a product bean are collapsed rather than removed, so adapter
            // positions stay aligned with the data list.
            if (item.getProductBean() == null) {
                helper.itemView.setVisibility(View.GONE);
                return;
            }

            // Value 0 shows a single name and value 1 shows two names. Any other value leaves both
            // name views as they were last bound.
            int menuLanguage = CacheModel.getMenuLanguage();
            if (menuLanguage == 0) {
                String text;
                // In Chinese UI the Chinese name is preferred, falling back to the default name
                // when it is empty.
                if (isChines) {
                    text = item.getChineseName();
                    if (TextUtils.isEmpty(text)) {
                        text = item.getName();
                    }
                } else {
                    text = item.getName();
                }
                int length = StringUtils.getStrLength(text);
                TextView tvName = helper.getView(R.id.tv_name);
                // Long names get a smaller font and more lines. For example, a measured length of
                // 30 gives front_20sp with 3 lines, and a length of 10 gives front_24sp with 2
                // lines.
                boolean isLength = length > 23;
                tvName.setTextSize(ResourcesUtils.getDimenSp(isLength ? R.dimen.front_20sp : R.dimen.front_24sp));
                tvName.setMaxLines(isLength ? 3 : 2);
                tvName.setText(text);
                // setGone(id, true) shows the view and false sets it GONE, so only tv_name remains
                // in single-name mode.
                helper.setGone(R.id.tv_name, true);
                helper.setGone(R.id.tv_name2, false);

            } else if (menuLanguage == 1) {
                // Bilingual mode puts the UI language's name on the first line, with the other
                // name below it in a smaller font.
                if (isChines) {
                    TextView tvName = helper.getView(R.id.tv_name);
                    tvName.setMaxLines(1);
                    TextView tvName2 = helper.getView(R.id.tv_name2);
                    tvName2.setMaxLines(2);

                    tvName.setText(item.getChineseName());
                    tvName2.setText(item.getName());

                    tvName.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_24sp));
                    tvName2.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_20sp));

                    helper.setGone(R.id.tv_name2, true);
                    // With no Chinese name there is only one name, so the first line collapses and
                    // tv_name2 is resized by name length, like the single-name case.
                    if (TextUtils.isEmpty(item.getChineseName())) {
                        helper.setGone(R.id.tv_name, false);
                        int length = StringUtils.getStrLength(item.getName());
                        boolean isLength = length > 23;
                        tvName2.setTextSize(ResourcesUtils.getDimenSp(isLength ? R.dimen.front_20sp : R.dimen.front_24sp));
                        tvName2.setMaxLines(isLength ? 3 : 2);
                    } else {
                        helper.setGone(R.id.tv_name, true);
                        tvName2.setMaxLines(2);
                    }

                } else {
                    TextView tvName = helper.getView(R.id.tv_name);
                    tvName.setMaxLines(2);
                    TextView tvName2 = helper.getView(R.id.tv_name2);
                    tvName2.setMaxLines(1);

                    tvName.setText(item.getName());
                    tvName2.setText(item.getChineseName());

                    tvName.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_24sp));
                    tvName2.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_20sp));
                    helper.setGone(R.id.tv_name, true);
                    // Same fallback as above, mirrored: the secondary line collapses and tv_name
                    // takes the length-based sizing.
                    if (TextUtils.isEmpty(item.getChineseName())) {
                        helper.setGone(R.id.tv_name2, false);
                        int length = StringUtils.getStrLength(item.getName());
                        boolean isLength = length > 23;
                        tvName.setTextSize(ResourcesUtils.getDimenSp(isLength ? R.dimen.front_20sp : R.dimen.front_24sp));
                        tvName.setMaxLines(isLength ? 3 : 2);
                    } else {
                        helper.setGone(R.id.tv_name2, true);
                        tvName.setMaxLines(2);
                    }
                }

            }
            OrderPresenterImpl orderPresenter = OrderPresenterImpl.getInstance();
            // Content rows must be ProductBean instances, or this cast throws ClassCastException.
            ProductBean productBean = (ProductBean) item;
            int calHasOrderNumber = orderPresenter.calHasOrderNumber(productBean);
            // A count above zero shows the badge and sets fl_item activated. Zero or less hides
            // the badge and clears activated, so recycled rows do not keep a stale state.
            if (calHasOrderNumber > 0) {
                helper.setText(R.id.tv_num, "" + calHasOrderNumber);
                helper.setVisible(R.id.cv_num, true);
                helper.getView(R.id.fl_item).setActivated(true);
            } else {
                helper.setVisible(R.id.cv_num, false);
                helper.getView(R.id.fl_item).setActivated(false);
            }

            // Product type 2 only gets the corner icon. Types other than 1 and 2 leave the icon
            // and price as last bound.
            if (item.getProductType() == 2) {
                Glide.with(mContext).load(R.drawable.icon_corner_suit)
                        .placeholder(R.drawable.icon_corner_suit).into((ImageView) helper.getView(R.id.iv_light));
            } else if (item.getProductType() == 1) {
                if (item.isSku()) {
                    Glide.with(mContext).load(R.drawable.item_can_click)
                            .placeholder(R.drawable.item_can_click).into((ImageView) helper.getView(R.id.iv_light));
                    // SKU products show the lowest SKU price with a trailing plus, for example
                    // money_unit + "12" + "+" when the cheapest SKU is 12.
                    helper.setText(R.id.tv_price, mContext.getString(R.string.money_unit) + productBean.minPriceOfSku() + "+");
                } else {
                    String weightUnit = "";
                    // For weighed goods, the unit comes from the first SKU's weightUnitId, looked
                    // up in the presenter's weight map. A unit of "kg" turns the price text into
                    // money_unit + price + "/kg". A missing SKU list, map entry or unit leaves the
                    // suffix empty.
                    if (item.weightEnable() == 1 && item instanceof ProductBean) {
                        GoodsEntity goodsEntity = (GoodsEntity) productBean.getProductBean();
                        if (goodsEntity.skuList != null && !goodsEntity.skuList.isEmpty()) {
                            SkuEntity skuEntity = goodsEntity.skuList.get(0);
                            WeightConfigureBean weightConfigureBean = ProductPresenterImpl.getInstance().weightMap.get(skuEntity.weightUnitId);
                            if (weightConfigureBean != null && !TextUtils.isEmpty(weightConfigureBean.getUnit()))
                                weightUnit = "/" + weightConfigureBean.getUnit();
                        }
                    }
                    // Resource id 0 clears the icon left over from a recycled SKU or suite row.
                    helper.setImageResource(R.id.iv_light, 0);
                    helper.setText(R.id.tv_price, mContext.getString(R.string.money_unit) + item.getDefaultPrice() + weightUnit);
                }
            }

            if (item.isTemporaryStock()) {
                BigDecimal stockNum = item.getStockNum();
                // Stock above 0 and below Long.MAX_VALUE shows the remaining count. Stock of 0 or
                // less marks the item selected and shows the sold-out label. A value of
                // Long.MAX_VALUE or more shows neither label and leaves the item unselected.
                if (stockNum.compareTo(BigDecimal.ZERO) > 0 && stockNum.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) < 0) {
                    helper.setVisible(R.id.tv_stock, true);
                    helper.setText(R.id.tv_stock, "(" + mContext.getString(R.string.order_yu) + stockNum + ")");
                    helper.getView(R.id.fl_item).setSelected(false);
                    helper.setVisible(R.id.tv_stock_zero, false);
                } else if (stockNum.compareTo(BigDecimal.ZERO) <= 0) {
                    helper.getView(R.id.fl_item).setSelected(true);
                    helper.setVisible(R.id.tv_stock_zero, true);
                    helper.setText(R.id.tv_stock_zero, R.string.order_snap_stock);
                    helper.setVisible(R.id.tv_stock, false);
                } else {
                    helper.getView(R.id.fl_item).setSelected(false);
                    helper.setVisible(R.id.tv_stock_zero, false);
                    helper.setVisible(R.id.tv_stock, false);
                }
            } else {
                helper.getView(R.id.fl_item).setSelected(false);
                helper.setVisible(R.id.tv_stock_zero, false);
                helper.setVisible(R.id.tv_stock, false);
            }


            View view = helper.getView(R.id.fl_item);
            // Runs after the stock logic so a sold-out row stays selected. An on-sale-stock row is
            // still marked selected when the menu is out of sale time.
            if (!view.isSelected() && isOutOfSaleTime()) {
                view.setSelected(true);
            }
        }
    }

    /**
     * Builds a fresh detector per bind. The item and position are captured, so gestures report the
     * data bound at that moment.
     */
    private void setGestureListener(View view, OrderProductBean item, int position) {


        GestureDetector gestureDetector = new GestureDetector(mContext,
                new GestureDetector.SimpleOnGestureListener() {

            // Per-detector timestamp of the last double tap, used to drop the long press that can
            // follow it.
            private long preDoubleClickTime = 0;

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // Dispatches to the item click listener whenever one is set, whether or not the
                // menu is in sale time.
                OnItemClickListener onItemClickListener = getOnItemClickListener();
                if (!isOutOfSaleTime() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(ProductContentApater.this, view, position);
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(ProductContentApater.this, view, position);
                }
                return true;
            }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                // Double taps reach the listener only while in sale time.
                if (!isOutOfSaleTime() && onDoubleClickListener != null) {
                    onDoubleClickListener.invoke(position, item);
                }
                // Recorded even when the listener was skipped, so the long-press filter still
                // applies out of sale time.
                preDoubleClickTime = System.currentTimeMillis();
                return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                long now = System.currentTimeMillis();
                // A long press within 1000 ms of a double tap is dropped. A double tap at t and a
                // long press at t+400 ms yields no long-click callback.
                if (now - preDoubleClickTime < 1000) {
                    // 再次过滤一层，双击时也会触发onLongPress
                    return;
                }
                OnItemLongClickListener onItemLongClickListener = getOnItemLongClickListener();
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(ProductContentApater.this, view, position);
                }
                }
                });


        // The touch listener below returns true and consumes every event. So the view's own click
        // handling never runs, and all taps go through the detector.
        view.setOnClickListener(null);
        view.setOnTouchListener((v, event) -> {
            // Reset on every touch event, including moves and ups, before the detector sees it.
            item.orderDishGrant = 0;
            gestureDetector.onTouchEvent(event); //让GestureDetector响应触屏事件
            return true;
        });
    }

    /**
     * Kotlin callback taking position and item. While it is null, double taps do nothing.
     */
    private Function2<Integer, OrderProductBean, Void> onDoubleClickListener;

    public void setItemDoubleClickListener(Function2<Integer, OrderProductBean, Void> listener) {
        this.onDoubleClickListener = listener;
    }

}

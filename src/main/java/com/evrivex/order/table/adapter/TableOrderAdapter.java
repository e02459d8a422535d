/*
 * Binds the rows of an order list to views, with one layout for a single dish and one for a set
 * meal, on top of BaseMultiItemQuickAdapter. convert picks setItemView or setSetView by view type,
 * and each of these fills the tag labels, the selection background, the line price, the localized
 * names and a container of child rows. Modifier rows come from createSpecialModView, which calls
 * itself for second-level modifiers on the main screen and turns them into inline text on the
 * second screen. All binding reads shared adapter state: isSecondScreen, needEnlargeSizeFlag,
 * cartSelectedInfo (replaced through updateSelection), multiCheck, splitType and mainOrder.
 * Quantities and prices use fraction arithmetic when split calculation applies and long
 * multiplication otherwise.
 */
package com.evrivex.order.table.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.FractionEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.loglib.util.LogUtils;
import com.evrivex.order.R;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.bean.order.OrderGoodsBeanExt;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.display.CartModifierQtyDisplayUi;
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType;
import com.evrivex.order.payment.cal.GoodsCalculator;
import com.evrivex.order.utils.BusinessEnumGetStringManger;
import com.evrivex.order.utils.LanguageUtil;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.common.utils.StringUtils;
import com.evrivex.order.utils.TimeExtUtils;
import com.evrivex.order.utils.TimeUtils;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Each OrderListBean must report TYPE_FOOD or TYPE_SET as its item type, because only those two
 * types have layouts registered in the constructor.
 */
public class TableOrderAdapter extends BaseMultiItemQuickAdapter<OrderListBean, BaseViewHolder> {

    /**
     * View type for a single dish, bound by setItemView.
     */
    private static final int TYPE_FOOD = 1;
    /**
     * View type for a set meal, bound by setSetView.
     */
    private static final int TYPE_SET = 2;
    /**
     * Read once when the adapter is created; because the field is public, callers can overwrite
     * it, and every later bind uses the new value.
     */
    public boolean isChines = LanguageUtil.getInstance().isChines();
    public OnItemClickListener itemClickListener;
    /**
     * Highlight colour used by updateSelectionStatus on the second screen.
     */
    private final int COLOR_SELECTED_BG = R.color.color_ffeec3;
    /**
     * Highlight colour used by updateSelectionStatus on the main screen.
     */
    private final int COLOR_SELECTED_BG_NEW = R.color.color_d1e6ff;
    private final int BG_SELECTED_ATTR = R.color.color_a8cfff;//一级修饰选中色
    private final int BG_SELECTED_SUB_ATTR = R.color.color_87bcfe;//二级修饰选中色
    private final int TRANS_PARENT = R.color.transparent;
    /**
     * Chooses layouts, text styles, clickability, and whether second-level modifiers become child
     * rows or inline text.
     */
    public boolean isSecondScreen = false; // 是否第二屏
    /**
     * 0 keeps the layout text sizes, 1 applies the larger front_* sizes and 2 the smaller set;
     * other values behave like 0. The modifier rows and setSecondScreenDisplaySize apply it only
     * on the second screen, while createTextView and createDiscountView apply it on both screens.
     */
    public int needEnlargeSizeFlag = 0;
    /**
     * Starts as an empty selection and is replaced as a whole by updateSelection;
     * updateSelectionStatus reads its positions and type on every bind.
     */
    private CartSelectedInfo cartSelectedInfo = new CartSelectedInfo();
    /**
     * When non-null, createSpecialModView leaves each modifier row with its inflated background
     * instead of painting the selected or transparent colour.
     */
    protected List<Integer> multiCheck = null;//多选
    /**
     * isSplitOrder compares this with OrderSplitType.GOODS.ordinal(), and setDishLinePriceText
     * passes splitType == 1 to GoodsCalculator.
     */
    public int splitType = 0;
    /**
     * Passed to GoodsCalculator when the line price is computed.
     */
    public OrderInfoBean mainOrder;

    /**
     * Refreshes only the rows whose highlight can change: the union of the old and new selected
     * positions. For example, old {2} and new {5} rebind rows 2 and 5, so row 2 loses its
     * background and row 5 gains it. If any position falls outside 0..itemCount-1, such as a stale
     * index after rows were removed, the whole list is refreshed as well.
     */
    public void updateSelection(CartSelectedInfo cartSelectedInfo) {
        LogUtils.d("testSelected", GsonUtil.jsonToString(cartSelectedInfo));
        // Read before the field is replaced, because those rows must be repainted without their
        // highlight.
        Set<Integer> oldData = this.cartSelectedInfo.getPositions();
        this.cartSelectedInfo = cartSelectedInfo;
        // Copies into a new set so that addAll does not change the old selection object's own set.
        Set<Integer> hashSet = new HashSet<>(oldData);
        hashSet.addAll(cartSelectedInfo.getPositions());

        boolean notifyDataChangeAtLast = false;

        int itemCount = getItemCount();
        for (Integer position : hashSet) {
            // Null entries in the position set are skipped; they cannot be unboxed to a row index.
            if (position == null) {
                continue;
            }
            if (position >= 0 && position < itemCount) {
                notifyItemChanged(position);
            } else {
                notifyDataChangeAtLast = true;
            }
        }
        if (notifyDataChangeAtLast) {
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a main-screen adapter.
     */
    public TableOrderAdapter(List<OrderListBean> data) {
        this(data, false);
    }

    public TableOrderAdapter(List<OrderListBean> data, boolean isSecondScreen) {
        super(data);
        this.isSecondScreen = isSecondScreen;
        // Only the single-dish layout differs between the screens; set meals use the combo layout
        // on both.
        addItemType(TYPE_FOOD, isSecondScreen ? R.layout.item_table_order_menu_single : R.layout.item_table_order_menu_single_new);
        addItemType(TYPE_SET, R.layout.item_table_order_menu_combo);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        if (item == null) return;
        switch (helper.getItemViewType()) {
            case TYPE_FOOD:
                setItemView(helper, item);
                break;
            case TYPE_SET:
                setSetView(helper, item);
                break;
        }

    }

    /**
     * setSetView:(套餐显示). <br/>
     */
    private void setSetView(BaseViewHolder helper, OrderListBean item) {
        helper.addOnClickListener(R.id.v_goods_divider);
        helper.addOnClickListener(R.id.food_info_container);
        setNotSaleTimeTag(helper, item);
        setTogoTag(helper, item);
        setDelayTag(helper, item);
        setNumberPlateTag(helper, item);
        // This position is also the key looked up in cartSelectedInfo, so highlight and selection
        // share the same index space.
        int position = helper.getBindingAdapterPosition();
        updateSelectionStatus(helper, position);
        // The check icon shows only for lines already ordered; a refunded set gets the backed icon
        // instead of the selected one.
        helper.setGone(R.id.iv_selected, item.isOrdered()).setImageResource(R.id.iv_selected, item.isRefund() ? R.drawable.table_order_backed : R.drawable.table_order_selected);
        // true makes the price helper take the set-line branch: item.getPrice() in full display,
        // or the per-dish price computed for a set line.
        setDishLinePriceText(helper, item, true);
        helper.getView(R.id.tv_order_num).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_order_num, "" + item.getNum());


        // atrr joins the English type names and atrr2 joins the Chinese names, falling back to
        // English, both separated by "/" with "×n" when num > 1. For example, Rice num 2 and Soup
        // num 1 give "Rice×2/Soup".
        StringBuilder atrr = new StringBuilder();
        StringBuilder atrr2 = new StringBuilder();
        if (!item.getTypeList().isEmpty()) {
            List<AttrEntity> attrs = item.getTypeList();
            for (AttrEntity attr : attrs) {
                if (attr.num > 1) {
                    atrr.append(attr.name).append("×")
                            .append(attr.num).append("/");
                } else {
                    atrr.append(attr.name).append("/");
                }
            }
            // Removes the trailing "/"; the isEmpty guard means at least one entry was appended,
            // so the length is at least 1.
            atrr.deleteCharAt(atrr.length() - 1);
        }
        if (!item.getTypeList().isEmpty()) {
            List<AttrEntity> attrs = item.getTypeList();
            for (AttrEntity attr : attrs) {
                if (attr.num > 1) {
                    atrr2.append(TextUtils.isEmpty(attr.cnName) ? attr.name : attr.cnName).append("×")
                            .append(attr.num).append("/");
                } else {
                    atrr2.append(TextUtils.isEmpty(attr.cnName) ? attr.name : attr.cnName).append("/");
                }
            }
            atrr2.deleteCharAt(atrr2.length() - 1);
        }

        // 0 shows a single name line and 1 shows a second name in tv_order_type. Any other value
        // leaves the name views as the recycled holder last had them.
        switch (CacheModel.getMenuLanguage()) {
            case 0:
                // Chinese UI, single line: the Chinese name falls back to the English name, and
                // the attribute list prefers the Chinese version.
                if (isChines) {
                    helper.getView(R.id.tv_order_type).setVisibility(View.GONE);

                    String name2 = item.getName2();
                    if (TextUtils.isEmpty(name2)) {
                        name2 = item.getName();
                    }
                    if (!TextUtils.isEmpty(name2)) {
                        //将中文后的数量加在name后面
                        if (!TextUtils.isEmpty(atrr2)) {
                            // Produces "name(attrs)", for example "Combo A(Rice×2/Soup)".
                            name2 = String.format("%s(%s)", name2, atrr2);
                        } else if (!TextUtils.isEmpty(atrr)) {
                            name2 = String.format("%s(%s)", name2, atrr);
                        }
                    }
                    helper.setText(R.id.tv_order_name, name2);//有名称拿名称无名称拿cname

                } else {
                    helper.getView(R.id.tv_order_type).setVisibility(View.GONE);
                    String name = item.getName();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(atrr.toString())) {
                        name = String.format("%s(%s)", item.getName(), atrr);
                    }
                    helper.setText(R.id.tv_order_name, name);
                }
                break;
            // Bilingual: tv_order_type is shown and carries the name in the other language, with
            // its ×-counts passed through setNumColorAndSize.
            case 1:
                if (isChines) {
                    helper.getView(R.id.tv_order_type).setVisibility(View.VISIBLE);
                    String name2 = item.getName2();
                    // When there is no Chinese name, the English name goes on the main line and
                    // the second line is cleared, so the row does not repeat the same name.
                    if (!TextUtils.isEmpty(name2)) {
                        //将中文后的数量加在name后面
                        if (!TextUtils.isEmpty(atrr2)) {
                            name2 = String.format("%s(%s)", name2, atrr2);
                        } else if (!TextUtils.isEmpty(atrr)) {
                            name2 = String.format("%s(%s)", name2, atrr);
                        }
                        helper.setText(R.id.tv_order_name, name2);

                        String name = item.getName();
                        if (!TextUtils.isEmpty(name)) {
                            //将英文后的数量加在name后面
                            if (!TextUtils.isEmpty(atrr)) {
                                name = String.format("%s(%s)", name, atrr);
                            } else if (!TextUtils.isEmpty(atrr2)) {
                                name = String.format("%s(%s)", name, atrr2);
                            }
                            // Color.BLACK is non-zero, so setNumColorAndSize colours the ×-count
                            // digits; size 0 leaves their size unchanged.
                            helper.setText(R.id.tv_order_type, setNumColorAndSize(name, Color.BLACK, 0));//有名称拿名称无名称拿cname

                        } else {
                            helper.setText(R.id.tv_order_type, "");
                        }

                    } else {
                        String name = item.getName();
                        if (!TextUtils.isEmpty(atrr2)) {
                            //将中文后的数量加在name后面
                            name = String.format("%s(%s)", name, atrr2);
                        } else if (!TextUtils.isEmpty(atrr)) {
                            //将英文后的数量加在name后面
                            name = String.format("%s(%s)", name, atrr);
                        }
                        helper.setText(R.id.tv_order_name, name);
                        helper.setText(R.id.tv_order_type, "");
                    }


                } else {
                    // English UI, bilingual: English on the main line and Chinese on the second
                    // line, with the second line cleared when no Chinese name exists.
                    helper.getView(R.id.tv_order_type).setVisibility(View.VISIBLE);
                    String name = item.getName();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(atrr.toString())) {
                        //将英文后的数量加在name后面
                        name = String.format("%s(%s)", name, atrr);
                    }
                    helper.setText(R.id.tv_order_name, name);

                    String name2 = item.getName2();
                    if (!TextUtils.isEmpty(name2)) {
                        //将中文后的数量加在name后面
                        if (!TextUtils.isEmpty(atrr2)) {
                            name2 = String.format("%s(%s)", name2, atrr2);
                        } else if (!TextUtils.isEmpty(atrr)) {
                            name2 = String.format("%s(%s)", name2, atrr);
                        }
                        helper.setText(R.id.tv_order_type, setNumColorAndSize(name2, Color.BLACK, 0));//有名称拿名称无名称拿cname
                    } else {
                        helper.setText(R.id.tv_order_type, "");
                    }
                }
                break;
        }

        LinearLayout llOrderSet = helper.getView(R.id.ll_order_set);
        // The holder may be recycled, so old component rows are removed before the rows for this
        // set are added.
        llOrderSet.removeAllViews();
        // Each item of each group becomes one row; groups whose itemList is null or empty add
        // nothing. groupList itself is iterated without a null check.
        for (OrderInfoBean.OrderGroupInfoBean info : item.getOrderGoodsBean().groupList) {
            if (info.itemList != null && !info.itemList.isEmpty()) {
                for (OrderInfoBean.OrderGroupItemBean orderGoodsBean : info.itemList) {
                    View setItem = createSetItemView(orderGoodsBean.goodsName, orderGoodsBean.skuName, orderGoodsBean.quantity);
                    llOrderSet.addView(setItem);
                }
            }
        }
    }


    /**
     * createSpecialModView:(创建菜品属性和修饰). <br/>
     * setItemView() 调用，二级修饰递归调用 <br/>
     */
    private View createSpecialModView(AttrEntity attr, AttrEntity superAttr, OrderListBean order, int position) {
        View view = View.inflate(mContext, isSecondScreen ? R.layout.item_order_menu_list_special_modify : R.layout.item_order_menu_list_special_modify_new, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_special_name);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_special_price);
        TextView txtPerLinePrice = (TextView) view.findViewById(R.id.tv_special_num);
        View ivHead = (View) view.findViewById(R.id.ivHead);
        LinearLayout ll_order_sub_attrs = (LinearLayout) view.findViewById(R.id.ll_order_sub_attrs);
        ll_order_sub_attrs.removeAllViews();
        // The head marker shows only on main-screen top-level rows.
        ivHead.setVisibility(isSecondScreen || superAttr != null ? View.GONE : View.VISIBLE);

        boolean showModFull = CartModifierQtyDisplayUi.displayFull();
        // Captured before any enlargement below, and later used as the absolute pixel size of the
        // name part in getNameAttr.
        float tvSize = tv1.getTextSize();
        // Fraction path. For example, a dish fraction of 1/2 with attr num 3 gives 3/2, and a
        // parent num of 2 turns that into 3/1. attrOne is the per-dish count, attr.num/1.
        if (OrderGoodsBeanExt.shouldUseSplitCalc(order.getOrderGoodsBean(), isSplitOrder())) {
            //数量乘以修饰数量
            FractionEntity attrNum = OrderGoodsBeanExt.fractionAfterModified(order.getOrderGoodsBean()).multiply((int)attr.num);
            if (superAttr != null) {//如果是二级修饰
                attrNum = attrNum.multiply((int)superAttr.num);
            }
            FractionEntity attrOne = new FractionEntity((int)attr.num, 1);
            String attrString = CartModifierQtyDisplayUi.formatFractionQty(attrNum, attrOne);
            txtPerLinePrice.setText(attrString);
            if (TextUtils.isEmpty(attrString)) {
                txtPerLinePrice.setVisibility(View.GONE);
            } else if (CartModifierQtyDisplayUi.hidePerDishQtyBecauseOne(attrOne)) {
                txtPerLinePrice.setVisibility(isSecondScreen ? View.INVISIBLE : View.GONE);
            } else {
                txtPerLinePrice.setVisibility(View.VISIBLE);
                // In compact mode the colour is decided by the per-dish count instead of the
                // total. Non-integer values are shown in red.
                if (!showModFull) {
                    attrNum = attrOne;
                }
                if (isSecondScreen) {
                    txtPerLinePrice.setTextColor(mContext.getColor(
                            attrNum.isInteger() ? R.color.mainTextColor : R.color.red_text));
                } else {
                    txtPerLinePrice.setTextColor(mContext.getColor(
                            attrNum.isInteger() ? R.color.color_333333 : R.color.red_text));
                }
            }
        } else {
            // Whole-number path. For example, 2 dishes × attr num 3 = 6, and a parent num of 2
            // makes it 12.
            long foodNum = OrderGoodsBeanExt.numAfterModified(order.getOrderGoodsBean());
            long attrNum = attr.num * foodNum;
            if (superAttr != null) {//如果是二级修饰
                attrNum *= superAttr.num;
            }
            String attrString = CartModifierQtyDisplayUi.formatLongQty(attrNum, attr.num);
            txtPerLinePrice.setText(attrString);
            if (TextUtils.isEmpty(attrString)) {
                txtPerLinePrice.setVisibility(View.GONE);
            } else if (CartModifierQtyDisplayUi.hidePerDishQtyBecauseOne(attr.num)) {
                txtPerLinePrice.setVisibility(isSecondScreen ? View.INVISIBLE : View.GONE);
            } else {
                txtPerLinePrice.setVisibility(View.VISIBLE);
            }
        }
        // The action names get a trailing space only when they are non-empty, so a missing action
        // leaves no leading blank before the modifier name.
        String actionEnName = BusinessEnumGetStringManger.INSTANCE.getSpecialActionName(attr, Locale.ENGLISH);//action的名字
        String actionCnName = BusinessEnumGetStringManger.INSTANCE.getSpecialActionName(attr, Locale.CHINESE);//action的名字
        if (!TextUtils.isEmpty(actionEnName)) {
            actionEnName += " ";
        }
        if (!TextUtils.isEmpty(actionCnName)) {
            actionCnName += " ";
        }
        int menuLanguage = CacheModel.getMenuLanguage();
        String str = "";
        // The modifier name is built from the action name and the name in each language, with the
        // two languages joined without a separator. Any menuLanguage other than 0 or 1 leaves str
        // empty.
        switch (menuLanguage) {
            // 0: 单语显示，1: 双语显示；无中文名时用英文名
            case 0:
                if (isChines) {
                    if (TextUtils.isEmpty(attr.cnName)) {
                        str = actionEnName + "" + attr.name;
                    } else {
                        str = actionCnName + "" + attr.cnName;
                    }
                } else {
                    str = actionEnName + "" + attr.name;
                }
                break;
            case 1:
                if (isChines) {
                    if (TextUtils.isEmpty(attr.cnName)) {
                        str = actionEnName + "" + attr.name;
                    } else {
                        str = actionCnName + "" + attr.cnName + actionEnName + "" + attr.name;
                    }
                } else {
                    if (TextUtils.isEmpty(attr.cnName)) {
                        str = actionEnName + "" + attr.name;
                    } else {
                        str = actionEnName + "" + attr.name + actionCnName + "" + attr.cnName;
                    }
                }
                break;
        }

        TextView tvSpec = (TextView) view.findViewById(R.id.special_text_view);
        // Sum over sub-modifiers of price × num, with a null price counting as 0. It is added to
        // this row's unit price only on the second screen, where the sub-modifiers have no rows of
        // their own.
        BigDecimal childPrice = new BigDecimal("0");
        StringBuilder sb = new StringBuilder();
        if (attr.attrEntityList != null && !attr.attrEntityList.isEmpty()) {
            ll_order_sub_attrs.setVisibility(isSecondScreen ? View.GONE : View.VISIBLE);
            for (AttrEntity subAttr : attr.attrEntityList) {
                childPrice = childPrice.add(new BigDecimal(CommonUtil.checkNull(subAttr.price, "0"))
                        .multiply(new BigDecimal(subAttr.num)));
                if (!isSecondScreen) {//第一屏幕显示的方法
                    // The recursive call passes attr as superAttr, so the child multiplies by the
                    // parent's num and reports clicks as (parent, child).
                    ll_order_sub_attrs.addView(createSpecialModView(subAttr, attr, order, position));
                } else {
                    //第二屏幕的显示方法
                    sb.append("/");
                    String subActionEn = BusinessEnumGetStringManger.INSTANCE.getSpecialActionName(subAttr, Locale.ENGLISH);//action 二级菜单的名字
                    String subActionCn = BusinessEnumGetStringManger.INSTANCE.getSpecialActionName(subAttr, Locale.CHINESE);//action的名字
                    if (!TextUtils.isEmpty(subActionEn)) {
                        subActionEn += " ";
                    }
                    if (!TextUtils.isEmpty(subActionCn)) {
                        subActionCn += " ";
                    }
                    String perLinePrice = "";
                    // The count is dish × attr.num × subAttr.num. The per-dish count passed
                    // alongside is subAttr.num alone.
                    if (OrderGoodsBeanExt.shouldUseSplitCalc(order.getOrderGoodsBean(), isSplitOrder())) {
                        FractionEntity subNum = OrderGoodsBeanExt.fractionAfterModified(order.getOrderGoodsBean()).multiply((int)attr.num);
                        subNum = subNum.multiply((int)subAttr.num);
                        FractionEntity subAttrNum = new FractionEntity((int)subAttr.num, 1);
                        perLinePrice = CartModifierQtyDisplayUi.formatFractionQty(subNum, subAttrNum);
                    } else {
                        long subNum = OrderGoodsBeanExt.numAfterModified(order.getOrderGoodsBean());
                        subNum *= attr.num;
                        perLinePrice = CartModifierQtyDisplayUi.formatLongQty(subNum * subAttr.num, subAttr.num);
                    }

                    // The "qty*" prefix appears only when the formatted count is non-empty and is
                    // not a count the helper hides as one.
                    boolean showPerLinePrice = !TextUtils.isEmpty(perLinePrice);
                    if (showPerLinePrice) {
                        boolean sub2AttrPrice;
                        boolean fractionOrder = OrderGoodsBeanExt.shouldUseSplitCalc(order.getOrderGoodsBean(), isSplitOrder());
                        if (fractionOrder) {
                            sub2AttrPrice = CartModifierQtyDisplayUi.hidePerDishQtyBecauseOne(
                                    new FractionEntity((int)subAttr.num, 1));
                        } else {
                            sub2AttrPrice = CartModifierQtyDisplayUi.hidePerDishQtyBecauseOne(subAttr.num);
                        }
                        showPerLinePrice = !sub2AttrPrice;
                    }
                    switch (menuLanguage) {
                        // 0: 单语显示，1: 双语显示；无中文名时用英文名
                        case 0:
                            if (isChines) {
                                if (TextUtils.isEmpty(subAttr.cnName)) {
                                    if (showPerLinePrice) {
                                        sb.append(perLinePrice).append("*");//1*
                                    }
                                    sb.append(subActionEn).append(subAttr.name);//英文修饰
                                } else {
                                    if (showPerLinePrice) {
                                        sb.append(perLinePrice).append("*");//1*
                                    }
                                    sb.append(subActionCn).append(subAttr.cnName);//中文修饰
                                }
                            } else {
                                if (showPerLinePrice) {
                                    sb.append(perLinePrice).append("*");//1*
                                }
                                sb.append(subActionEn).append(subAttr.name);//英文修饰
                            }
                            break;
                        case 1:
                            if (isChines) {
                                if (TextUtils.isEmpty(subAttr.cnName)) {
                                    if (showPerLinePrice) {
                                        sb.append(perLinePrice).append("*");//1*
                                    }
                                    sb.append(subActionEn).append(subAttr.name);//英文修饰
                                } else {
                                    if (showPerLinePrice) {
                                        sb.append(perLinePrice).append("*");//1*
                                    }
                                    sb.append(subActionCn).append(subAttr.cnName).append(subActionEn).append(subAttr.name);
                                }
                            } else {
                                if (TextUtils.isEmpty(subAttr.cnName)) {
                                    if (showPerLinePrice) {
                                        sb.append(perLinePrice).append("*");//1*
                                    }
                                    sb.append(subActionEn).append(subAttr.name);//英文修饰
                                } else {
                                    if (showPerLinePrice) {
                                        sb.append(perLinePrice).append("*");//1*
                                    }
                                    sb.append(subActionEn).append(subAttr.name).append(subActionCn).append(subAttr.cnName);
                                }
                            }
                            break;
                    }

                    // Repeats the 0/1 check so that a sub-modifier gets its own price beside its
                    // name only when the menu language was handled.
                    if (menuLanguage == 0 || menuLanguage == 1) {
                        appendChildSelfPriceIfSingle(sb, showModFull, subAttr);
                    }
                }
            }
        } else {
            ll_order_sub_attrs.setVisibility(View.GONE);
        }

        // Any exception inside the try, such as a price string that BigDecimal cannot parse,
        // leaves price at ZERO and skips the name-side price suffix.
        BigDecimal price = BigDecimal.ZERO;
        try {
            BigDecimal unitPrice = new BigDecimal(CommonUtil.checkNull(attr.price, "0"));
            // On the second screen the row total includes the children, because the children have
            // no price views of their own.
            BigDecimal tempPrice = isSecondScreen ? unitPrice.add(childPrice) : unitPrice;

            boolean fractionOrder = OrderGoodsBeanExt.shouldUseSplitCalc(order.getOrderGoodsBean(), isSplitOrder());
            if (fractionOrder) {
                FractionEntity num = OrderGoodsBeanExt.fractionAfterModified(order.getOrderGoodsBean()).multiply((int)attr.num);
                if (superAttr != null) {//如果是二级修饰 金额增加二级修饰
                    num = num.multiply((int)superAttr.num);
                }
                // Multiplies by the numerator, then divides by the denominator through MathUtils.
                // For example, 2.00 × 3 / 2 = 3.00.
                price = MathUtils.INSTANCE.div(tempPrice.multiply(new BigDecimal(num.up))
                        , new BigDecimal(num.down));
            } else {
                long num = OrderGoodsBeanExt.numAfterModified(order.getOrderGoodsBean());
                if (superAttr != null) {//如果是二级修饰
                    num *= superAttr.num;
                }

                // Here num holds only dish × parent, so attr.num is applied at this step. For
                // example, 1.50 × (3 × 2) = 9.00.
                price = tempPrice.multiply(new BigDecimal(attr.num * num));
            }
            // In compact mode the unit price is written beside the name, and the separate price
            // view is hidden further down.
            if (!showModFull) {
                str += CartModifierQtyDisplayUi.formatModifierPriceBesideName(unitPrice);
            }
        } catch (Exception e) {

        }

        if (attr.attrEntityList != null && !attr.attrEntityList.isEmpty()) {
            if (isSecondScreen) {
                // The span keeps the modifier name at its original size, while the inline
                // sub-modifier text takes tvSpec's own size.
                tvSpec.setText(getNameAttr((int)tvSize, str, sb.toString()));
            } else {
                tvSpec.setText(str);
            }
        } else {
            if (isSecondScreen) {
                tvSpec.setText(getNameAttr((int)tvSize, str, ""));
            } else {
                tvSpec.setText(str);
            }
        }
        if (isSecondScreen) {
            if (needEnlargeSizeFlag == 1) {
                tv1.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_32sp));
                tv2.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_26sp));
                txtPerLinePrice.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_29sp));
                tvSpec.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_26sp));
            } else if (needEnlargeSizeFlag == 2) {
                tv1.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_22sp));
                tv2.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_16sp));
                txtPerLinePrice.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_19sp));
                tvSpec.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_16sp));
            }
        }
        try {
           // Full display shows the computed total in tv2. If formatting throws, the catch block
           // clears the text but leaves the view visible.
           if (showModFull) {
               tv2.setText(CartModifierQtyDisplayUi.formatModifierPriceDisplay(price));
               tv2.setVisibility(View.VISIBLE);
           } else {
               tv2.setText("");
               tv2.setVisibility(View.GONE);
           }
        } catch (Exception e) {
            tv2.setText("");
            tv2.setVisibility(View.VISIBLE);
        }

        // Only main-screen rows of dishes that are not points-redeemed and not refunded or fully
        // modified get a click listener. Other rows get no listener and are not clickable, so a
        // recycled view cannot keep an old handler.
        if (!isSecondScreen && !order.isPointsRedeem() && !OrderGoodsBeanExt.isRefundOrFullModified(order.getOrderGoodsBean())) {
            view.setOnClickListener(v -> {
                // The same conditions are checked again at tap time, so a row bound before its
                // dish became refunded ignores the tap.
                if (order.isPointsRedeem() || OrderGoodsBeanExt.isRefundOrFullModified(order.getOrderGoodsBean())) {
                    return;
                }
                // A top-level row reports (attr, null) and a second-level row reports (parent,
                // child), so the listener always receives the top-level modifier first.
                if (itemClickListener != null) {
                    if (superAttr == null)//第一层的修饰
                        itemClickListener.onSpecialViewClick(position, order, attr, null);
                    else {
                        itemClickListener.onSpecialViewClick(position, order, superAttr, attr);
                    }
                }
            });
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }

        // Selection colours are applied only when multi-select is off, and never on the second
        // screen, where rows are always transparent.
        if (multiCheck == null) {//不是多选
            if (attr.selected && !isSecondScreen) {
                if (superAttr == null) {
                    view.setBackgroundResource(BG_SELECTED_ATTR);
                } else {
                    view.setBackgroundResource(BG_SELECTED_SUB_ATTR);
                }
            } else {
                view.setBackgroundResource(TRANS_PARENT);
            }
        }

        // Stores the key from cartAttrScrollAnchorKey on the view, so code holding a modifier can
        // find its row by key.
        view.setTag(R.id.cart_attr_scroll_anchor, cartAttrScrollAnchorKey(superAttr, attr));

        return view;
    }

    /**
     * In full display, prices have their own column, so nothing is appended to the text.
     */
    private void appendChildSelfPriceIfSingle(StringBuilder sb, boolean fullDisplay, AttrEntity subAttr) {
        if (fullDisplay) {
            return;
        }
        sb.append(CartModifierQtyDisplayUi.formatModifierPriceBesideName(
                new BigDecimal(CommonUtil.checkNull(subAttr.price, "0"))));
    }

    /**
     * 唯一键：顶层（parent 为 null）为 {@code r:} + 行键；二级修饰为 {@code r:} + 父键 + {@code /} + 子行键。
     */
    public static String cartAttrScrollAnchorKey(AttrEntity parent, AttrEntity self) {
        String childPart = stableAttrRowKey(self);
        if (parent == null) {
            return "r:" + childPart;
        }
        return "r:" + stableAttrRowKey(parent) + "/" + childPart;
    }

    /**
     * Takes itemId first, then an attrId composite, then a name composite. A null tagId becomes an
     * empty segment. Two modifiers that agree on every field used by the chosen branch get the
     * same key.
     */
    private static String stableAttrRowKey(AttrEntity a) {
        if (!TextUtils.isEmpty(a.itemId)){
            return a.itemId;
        }
        else if (!TextUtils.isEmpty(a.attrId)) {
            return a.attrId + "_" + (a.tagId != null ? a.tagId : "") + "_" + a.num + "_" + a.tagType;
        }
        return a.name + "_" + a.num + "_" + a.tagType;
    }

    /**
     * The size span covers only firstStr, so secondStr keeps the TextView's own size. An empty
     * firstStr gives an empty span and no size change.
     */
    private SpannableString getNameAttr(int tvSize, String firstStr, String secondStr) {
        SpannableString spanStr = new SpannableString(String.format("%s%s", firstStr, secondStr));
        spanStr.setSpan(new AbsoluteSizeSpan(tvSize), 0, firstStr.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanStr;
    }

    /**
     * createSetItemView:(创建套餐子菜品). <br/>
     */
    private View createSetItemView(String name, String atrr, long num) {
        View view = View.inflate(mContext, R.layout.item_order_list_set_type, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_name);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_num);
        if (TextUtils.isEmpty(atrr)) {
            tv1.setText(name);
        } else {
            tv1.setText(name + "." + atrr);
        }
        if (num > 1) {
            tv2.setText("×" + num);
        } else {
            tv2.setText("");
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelOffset(R.dimen.front_40px));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 设置第二屏各个数显示的大小
     */
    private void setSecondScreenDisplaySize(BaseViewHolder helper) {
        // Runs only on the second screen with a non-zero flag; otherwise the layout sizes stay.
        if (needEnlargeSizeFlag == 0 || !isSecondScreen) return;
        if (needEnlargeSizeFlag == 1) {
            ((TextView) helper.getView(R.id.tv_order_num)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_29sp));
            ((TextView) helper.getView(R.id.tv_order_name)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_32sp));
            ((TextView) helper.getView(R.id.tv_order_price)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_25sp));
            ((TextView) helper.getView(R.id.tv_order_type)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_25sp));
            ((TextView) helper.getView(R.id.tv_food_order_time)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_26sp));

        } else if (needEnlargeSizeFlag == 2) {
            ((TextView) helper.getView(R.id.tv_order_num)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_19sp));
            ((TextView) helper.getView(R.id.tv_order_name)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_22sp));
            ((TextView) helper.getView(R.id.tv_order_price)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_15sp));
            ((TextView) helper.getView(R.id.tv_order_type)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_15sp));
            ((TextView) helper.getView(R.id.tv_food_order_time)).setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_16sp));
        }
    }

    /**
     * setItemView:(单品显示). <br/>
     */
    private void setItemView(BaseViewHolder helper, OrderListBean item) {
        helper.addOnClickListener(R.id.v_goods_divider);
        helper.addOnClickListener(R.id.food_info_container);
        SpannableStringBuilder nameStr = new SpannableStringBuilder();
        boolean isPointsRedeem = item.isPointsRedeem();
        // All four tag setters run before the combined check, so each tag view is shown or hidden
        // even when an earlier tag is already visible.
        boolean notSaleTimeShow = setNotSaleTimeTag(helper, item);
        boolean togoTagShow = setTogoTag(helper, item);
        boolean delayTagShow = setDelayTag(helper, item);
        boolean numberPlateTagShow = setNumberPlateTag(helper, item);
        // The tag container shows when at least one of the four tags is visible.
        helper.setGone(R.id.fl_extra_mark, notSaleTimeShow || togoTagShow || delayTagShow || numberPlateTagShow);
        int position = helper.getBindingAdapterPosition();
        updateSelectionStatus(helper, position);

        if (item.showFoodOrderDate) {
            helper.setGone(R.id.tv_food_order_time, true);
            String data = getItemHeaderText(item);
            ((TextView) helper.getView(R.id.tv_food_order_time)).setText(data);
        } else {
            helper.setGone(R.id.tv_food_order_time, false);
        }

        // The refund line is hidden first and shown again only for refunds, so a recycled holder
        // does not keep it from a previous row.
        helper.setGone(R.id.refund_line_view, false);
        // A dish that is refunded or fully modified shows the refund line instead of the check
        // icon.
        boolean refund = OrderGoodsBeanExt.isRefundOrFullModified(item.getOrderGoodsBean());//是否退单或已全部修改
        helper.setGone(R.id.iv_selected, item.isOrdered()).setImageResource(R.id.iv_selected, refund ? R.drawable.table_order_backed : R.drawable.table_order_selected);
        if (refund) {
            helper.setGone(R.id.iv_selected, false);
            helper.setVisible(R.id.refund_line_view, true);
        }

        TextView tv1 = (TextView) helper.getView(R.id.tv_order_name);
        if (isSecondScreen) {
            tv1.setMaxLines(Integer.MAX_VALUE);
            TextView numText = (TextView) helper.getView(R.id.tv_order_num);
            numText.setTextColor(Color.parseColor("#222222"));
            // The second screen never shows the check icon and allows unlimited name lines; the
            // main screen caps the name at two lines.
            helper.setGone(R.id.iv_selected, false);
        } else {
            tv1.setMaxLines(2);
        }
        setSecondScreenDisplaySize(helper);
        setDishLinePriceText(helper, item, false);

        helper.getView(R.id.tv_order_num).setVisibility(View.VISIBLE);
        // show main goods quantity
        Pair<String, Boolean> mainNum = item.getQuantityOrFraction(OrderGoodsBeanExt.shouldUseSplitCalc(item.getOrderGoodsBean(), isSplitOrder()));

        TextView numView = (TextView) helper.getView(R.id.tv_order_num);
        // The pair's text is the quantity to show. Its flag picks the normal colour when true and
        // red when false.
        numView.setText(mainNum.first);
        if (isSecondScreen) {
            numView.setTextColor(mContext.getColor(mainNum.second ? R.color.blue_text : R.color.red_text));
        } else {
            numView.setTextColor(mContext.getColor(mainNum.second ? R.color.color_111111 : R.color.red_text));
        }

        StringBuilder atrr = new StringBuilder();
        StringBuilder atrr2 = new StringBuilder();
        if (!TextUtils.isEmpty(item.getOrderGoodsBean().skuName)) {
            atrr.append(item.getOrderGoodsBean().skuName).append("/");

        }
        if (atrr.length() > 0)
            atrr.deleteCharAt(atrr.length() - 1);
        if (!TextUtils.isEmpty(item.getOrderGoodsBean().skuCnName)) {
            atrr2.append(item.getOrderGoodsBean().skuCnName).append("/");
        }
        if (atrr2.length() > 0)
            atrr2.deleteCharAt(atrr2.length() - 1);


        // 0 shows one name; 1 adds a second name in tv_order_type when the name in the other
        // language exists. Any other value leaves nameStr empty, and the name view is cleared.
        int menuLanguage = CacheModel.getMenuLanguage();
        StringBuilder cnNameText = new StringBuilder();//中文
        StringBuilder defaultNameText = new StringBuilder();//英文
        switch (menuLanguage) {
            case 0:
                if (isChines) {
                    cnNameText.append(item.getGoodsCnName(true));
                    String skuCnName = item.getSkuCnName(true);
                    if (!TextUtils.isEmpty(skuCnName)) {
                        cnNameText.append(String.format("(%s)", skuCnName));
                    }
                    helper.getView(R.id.tv_order_type).setVisibility(View.GONE);
                    nameStr.append(cnNameText);

                } else {
                    defaultNameText.append(item.getGoodsDefaultName());
                    if (!TextUtils.isEmpty(item.getSkuDefaultName())) {
                        defaultNameText.append(String.format("(%s)", item.getSkuDefaultName()));
                    }
                    helper.getView(R.id.tv_order_type).setVisibility(View.GONE);
                    nameStr.append(defaultNameText);
                }
                break;
            case 1:
                // Chinese UI, bilingual: the Chinese name leads with the English line under it.
                // With no Chinese name the English line becomes the main name and the second line
                // is hidden.
                if (isChines) {
                    StringBuilder defaultNameLine = new StringBuilder();//英文
                    cnNameText.append(item.getGoodsCnName(false));
                    //中文显示 取默认字段
                    defaultNameLine.append(item.getGoodsDefaultName());
                    if (!TextUtils.isEmpty(item.getSkuDefaultName())) {
                        defaultNameLine.append(String.format("(%s)", item.getSkuDefaultName()));
                    }
                    if (cnNameText.length() > 0) {
                        String skuCnName = item.getSkuCnName(true);
                        if (!TextUtils.isEmpty(skuCnName)) {
                            cnNameText.append(String.format("(%s)", skuCnName));
                        }
                        helper.setGone(R.id.tv_order_type, true).setText(R.id.tv_order_type, defaultNameLine);
                        nameStr.append(cnNameText);
                    } else {
                        helper.setGone(R.id.tv_order_type, false);
                        nameStr.append(defaultNameLine);
                    }
                } else {
                    // English UI, bilingual: the English name leads, and the Chinese name plus SKU
                    // appear underneath only when a Chinese name exists.
                    defaultNameText.append(item.getGoodsDefaultName());
                    if (!TextUtils.isEmpty(item.getSkuDefaultName())) {
                        defaultNameText.append(String.format("(%s)", item.getSkuDefaultName()));
                    }
                    nameStr.append(defaultNameText);
                    cnNameText.append(item.getGoodsCnName(false));
                    if (cnNameText.length() > 0) {
                        String skuCnName = item.getSkuCnName(true);
                        if (!TextUtils.isEmpty(skuCnName)) {
                            cnNameText.append(String.format("(%s)", skuCnName));
                        }
                        helper.setGone(R.id.tv_order_type, true).setText(R.id.tv_order_type, cnNameText);
                    } else {
                        helper.setGone(R.id.tv_order_type, false);
                    }
                }
                break;
        }

        // 积分兑换icon
        if (isPointsRedeem) {
            // The value is used as a horizontal offset: the drawable's bounds shift right by
            // front_4px, so the icon sits apart from the name.
            int topPadding = (int)ResourcesUtils.getDimen(R.dimen.front_4px);
            Activity activity = ActivtyInstance.getInstance().current();
            Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_points_gift);
            drawable.setBounds(topPadding, 0, drawable.getIntrinsicWidth() + topPadding, drawable.getIntrinsicHeight());
            // The added space is the character the ImageSpan replaces, so the icon draws after the
            // name without changing the name's text.
            nameStr.append(" ");

            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            int end = nameStr.length();
            nameStr.setSpan(imageSpan, end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_order_name, nameStr);

        LinearLayout llAttr = (LinearLayout) helper.getView(R.id.ll_order_special);
        // The container is rebuilt on each bind, so recycled holders do not keep old rows.
        llAttr.removeAllViews();
        OrderInfoBean.OrderGoodsBean orderGoodsBean = item.getOrderGoodsBean();

        // 按重菜品
        if (orderGoodsBean.isWeight()) {
            // Builds text like "* 1.5 lb  $3.99/lb" when the unit text is "lb", the weight is 1.5
            // and the real unit price is 3.99.
            String unit = StringUtils.getWeightUnit(orderGoodsBean.weightUnit);
            StringBuilder sb = new StringBuilder("");
            sb.append("* ")
                    .append(orderGoodsBean.goodsWeight)
                    .append(" ")
                    .append(unit)
                    .append("  ")
                    .append("$")
                    .append(orderGoodsBean.getRealUnitPrice())
                    .append("/")
                    .append(unit);
            View weightView = createTextView(sb.toString());
            llAttr.addView(weightView);
        }

        List<AttrEntity> attrS = item.getTypeList();
        // add modifier
        for (AttrEntity attr : attrS) {
            View view = createSpecialModView(attr, null, item, helper.getBindingAdapterPosition());
            llAttr.addView(view);
        }
        // 折扣显示
        BigDecimal foodDiscountPercent = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.foodDiscountPercent, "0"));
        if (foodDiscountPercent.compareTo(BigDecimal.ZERO) > 0) {
            View view = createDiscountView(orderGoodsBean);
            llAttr.addView(view);
        }

        // The container is hidden when no weight, modifier or discount row was added, so it takes
        // no space.
        if (llAttr.getChildCount() == 0) {
            llAttr.setVisibility(View.GONE);
        } else {
            llAttr.setVisibility(View.VISIBLE);
        }

        // The divider strip shows only for lines flagged as carrying a divider.
        helper.setGone(R.id.v_goods_divider, item.getOrderGoodsBean().isWithDivider());
    }

    /**
     * 刷新选中样式：副屏选中用 COLOR_SELECTED_BG，主屏选中用 COLOR_SELECTED_BG_NEW，其余 TRANS_PARENT。
     */
    private void updateSelectionStatus(BaseViewHolder helper, int position) {
        // The selected type matters only when this position is in the set. A DIVIDER selection
        // paints the divider strip, and any other type paints the info container.
        Set<Integer> selectedSet = cartSelectedInfo.getPositions();
        if (isSecondScreen) {
            //副屏
            if (selectedSet.contains(position) && cartSelectedInfo.getType() == CartSelectedType.ITEM) {
                helper.getView(R.id.food_info_container).setBackgroundResource(COLOR_SELECTED_BG);
                helper.getView(R.id.v_goods_divider).setBackgroundResource(TRANS_PARENT);
                helper.setVisible(R.id.line, false);
            } else if (selectedSet.contains(position) && cartSelectedInfo.getType() == CartSelectedType.DIVIDER) {
                helper.getView(R.id.food_info_container).setBackgroundResource(TRANS_PARENT);
                helper.getView(R.id.v_goods_divider).setBackgroundResource(COLOR_SELECTED_BG);
                helper.setVisible(R.id.line, false);
            } else {
                helper.getView(R.id.food_info_container).setBackgroundResource(TRANS_PARENT);
                helper.getView(R.id.v_goods_divider).setBackgroundResource(TRANS_PARENT);
                helper.setVisible(R.id.line, true);
            }
            return;
        }

        //主屏
        if (selectedSet.contains(position)) {
            if (cartSelectedInfo.getType() == CartSelectedType.DIVIDER) {
                helper.getView(R.id.food_info_container).setBackgroundResource(TRANS_PARENT);
                helper.getView(R.id.v_goods_divider).setBackgroundResource(COLOR_SELECTED_BG_NEW);
                helper.setVisible(R.id.line, true);
            } else {
                helper.getView(R.id.food_info_container).setBackgroundResource(COLOR_SELECTED_BG_NEW);
                helper.getView(R.id.v_goods_divider).setBackgroundResource(TRANS_PARENT);
                helper.setVisible(R.id.line, true);
            }

        } else {
            helper.getView(R.id.food_info_container).setBackgroundResource(TRANS_PARENT);
            helper.getView(R.id.v_goods_divider).setBackgroundResource(TRANS_PARENT);
            helper.setVisible(R.id.line, true);
        }
    }

    /**
     * Header text in order of precedence: a moved-goods notice, then the meal-send operator line,
     * both only on the main screen, then the pay time as the default. The second screen always
     * gets the pay time.
     */
    private String getItemHeaderText(OrderListBean item) {
        String content;
        if (!isSecondScreen) {
            // The raw JSON is searched for the key before it is parsed, so rows without that key
            // skip Gson.
            if (item.getOrderGoodsBean().extInfo != null && item.getOrderGoodsBean().extInfo.contains("moveFromOrderNo")) {
                // check is move goods message
                OrderItemEntity.ItemExtInfo extInfo = GsonUtil.fromJson(item.getOrderGoodsBean().extInfo, OrderItemEntity.ItemExtInfo.class);
                if (extInfo.moveFromOrderNo != null && !TextUtils.isEmpty(extInfo.moveFromOrderNo)) {
                    // Produces the move label, optional "<table> ", "#<order>, <time>" and an
                    // optional " by <moveUser>".
                    content = getLanguageText(R.string.goods_move_text) +
                            (TextUtils.isEmpty(extInfo.moveFromTableNo) ? "" : extInfo.moveFromTableNo + " ")
                            + "#" + extInfo.moveFromOrderNo + ", " + TimeUtils.getUSTime(item.getOrderGoodsBean().time)
                            + (TextUtils.isEmpty(extInfo.moveUser) ? "" : " by " + extInfo.moveUser);


                    return content;
                }
            }

            if (item.getOrderGoodsBean().extInfo != null && item.getOrderGoodsBean().extInfo.contains("mealSendOperatorName")) {
                String mealExtInfoContent = item.getOrderGoodsBean().extInfo;
                OrderItemEntity.ItemExtInfo extInfo = TextUtils.isEmpty(mealExtInfoContent) ? new OrderItemEntity.ItemExtInfo() : GsonUtil.fromJson(mealExtInfoContent, OrderItemEntity.ItemExtInfo.class);
                if (!TextUtils.isEmpty(extInfo.mealSendOperatorName)) {
                    // The same format resource is filled with the operator then the time in
                    // Chinese, and with the time then the operator otherwise.
                    return LanguageUtil.getInstance().isChines()
                            ? String.format(ResourcesUtils.getString(R.string.goods_send_operator), extInfo.mealSendOperatorName, TimeUtils.getUSTime(item.getOrderGoodsBean().time))
                            : String.format(ResourcesUtils.getString(R.string.goods_send_operator), TimeUtils.getUSTime(item.getOrderGoodsBean().time), extInfo.mealSendOperatorName);
                }
            }
        }

        content = getLanguageText(R.string.goods_pay_text)
                + TimeUtils.getUSTime(item.getOrderGoodsBean().time);

        return content;
    }

    /**
     * The second screen always uses English strings; the main screen follows the app locale.
     */
    private String getLanguageText(int resId) {
        if (isSecondScreen) {
            return ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH);
        } else {
            return ResourcesUtils.getString(resId);
        }
    }

    /**
     * createTextView:(创建称重文字视图). <br/>
     *
     * @param str 展示文字
     */
    private View createTextView(String str) {
        // Text size follows needEnlargeSizeFlag on both screens, not only on the second screen.
        View view = View.inflate(mContext, isSecondScreen ? R.layout.view_goods_weight : R.layout.view_goods_weight_new, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_weight);
        if (needEnlargeSizeFlag == 1) {
            tv1.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_32sp));
        } else if (needEnlargeSizeFlag == 2) {
            tv1.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_22sp));
        }
        tv1.setText(str);
        return view;
    }

    /**
     * createDiscountView:(创建折扣文字视图). <br/>
     */
    private View createDiscountView(OrderInfoBean.OrderGoodsBean orderGoodsBean) {
        // A new view is inflated on every call, so skipped setters, such as the reason or the
        // price when absent, leave layout defaults instead of old values.
        View view = View.inflate(mContext, isSecondScreen ? R.layout.view_food_discount : R.layout.view_food_discount_new, null);
        TextView foodDiscountPercentView = (TextView) view.findViewById(R.id.discount_text_view);
        ImageView printIconView = (ImageView) view.findViewById(R.id.discount_reason_print_image_view);
        String foodDiscountText = orderGoodsBean.foodDiscountPercent + "% off ";
        if (!TextUtils.isEmpty(orderGoodsBean.foodDiscountReason)) {
            foodDiscountText += "/ ";
            // When a reason exists, the print icon shows unless foodDiscountPrintReason is exactly
            // "1"; with no reason it is always hidden.
            if (TextUtils.equals(orderGoodsBean.foodDiscountPrintReason, "1")) {
                printIconView.setVisibility(View.GONE);
            } else {
                printIconView.setVisibility(View.VISIBLE);
            }
            TextView foodDiscountReasonView = (TextView) view.findViewById(R.id.discount_reason_text_view);
            String foodDiscountReasonText = orderGoodsBean.foodDiscountReason;
            foodDiscountReasonView.setText(foodDiscountReasonText);
        } else {
            printIconView.setVisibility(View.GONE);
        }
        foodDiscountPercentView.setText(foodDiscountText);


        TextView foodDiscountPrice = (TextView) view.findViewById(R.id.discount_price_text_view);
        if (!TextUtils.isEmpty(orderGoodsBean.foodDiscountPrice)) {
            BigDecimal price;
            boolean fractionOrder = OrderGoodsBeanExt.shouldUseSplitCalc(orderGoodsBean, isSplitOrder());
            // Whole-number orders multiply the per-unit discount by quantity, for example 3 × 1.50
            // = 4.50, shown as "-" followed by the money unit and the scaled amount. Split orders
            // use discount × numerator / denominator.
            if (!fractionOrder) {
                String quantity = String.valueOf(orderGoodsBean.quantity);
                price = new BigDecimal(quantity).multiply(new BigDecimal(CommonUtil.checkNull(orderGoodsBean.foodDiscountPrice, "0")));
            } else {
                price = MathUtils.INSTANCE.div(new BigDecimal(CommonUtil.checkNull(orderGoodsBean.foodDiscountPrice, "0")).multiply(new BigDecimal(orderGoodsBean.getFractionNum().up))
                        , new BigDecimal(orderGoodsBean.getFractionNum().down));
            }

            foodDiscountPrice.setText("-" +
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(price.toString()));
        }
        // Flags 1 and 2 resize the percent text and the price text; the reason text keeps its
        // layout size.
        if (needEnlargeSizeFlag == 1) {
            foodDiscountPercentView.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_26sp));
            foodDiscountPrice.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_26sp));
        } else if (needEnlargeSizeFlag == 2) {
            foodDiscountPercentView.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_16sp));
            foodDiscountPrice.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_16sp));
        }

        return view;
    }




    /**
     * 多选用的
     */
    public List<Integer> getMultiCheck() {
        // Returns the live list; null means single-select mode.
        return multiCheck;
    }

    /**
     * 设置多选
     */
    public void setMultiCheck(List<Integer> multiCheck) {
        // A non-null list stops createSpecialModView from painting modifier backgrounds. Rows
        // already bound keep their look until they are rebound.
        this.multiCheck = multiCheck;
    }


    /**
     * 修饰颜色 数量 修饰大小
     */
    public static SpannableStringBuilder setNumColorAndSize(String name, int numClolor, int numSize) {
        boolean inCountRun = false;
        SpannableStringBuilder style = new SpannableStringBuilder(name);
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if ('×' == ch) {
                inCountRun = true;
            }
            if (inCountRun) {
                if ((ch >= '0' && ch <= '9') || '×' == ch) {
                    if (numClolor != 0) {
                        style.setSpan(new ForegroundColorSpan(numClolor), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//×后的数字加颜色
                    }
                    if (numSize != 0) {
                        style.setSpan(new AbsoluteSizeSpan(numSize), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {

                    inCountRun = false;
                }

            }
        }
        return style;
    }


    /**
     * 等待时长
     */
    private boolean setDelayTag(BaseViewHolder helper, OrderListBean item) {
        // Remaining time is delaySendTime minus now, in milliseconds, formatted into days, hours
        // and minutes.
        long timeGap = item.getOrderGoodsBean().delaySendTime - System.currentTimeMillis();
        if (item.getOrderGoodsBean().isDelayNow()) {
            helper.getView(R.id.tv_delay_tag).setVisibility(View.VISIBLE);

            if (isSecondScreen) {
                // The second screen uses a fixed English "delay" prefix; the main screen uses the
                // localized string.
                helper.setText(R.id.tv_delay_tag, String.format("delay %s", TimeExtUtils.getFormatDHM(timeGap, true)));
            } else {
                helper.setText(R.id.tv_delay_tag, String.format("%s %s", ResourcesUtils.getString(R.string.delay),
                        TimeExtUtils.getFormatDHM(timeGap, false)));
            }
            return true;
        } else {
            helper.getView(R.id.tv_delay_tag).setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * 取餐号(目前只有按重的时候展示)
     */
    private boolean setNumberPlateTag(BaseViewHolder helper, OrderListBean item) {
        // The tag shows only for weighed dishes (weightEnable == 1) whose ext info parses and
        // holds a non-empty weightNo, displayed as "#<weightNo>".
        if (item.getOrderGoodsBean().weightEnable == 1 && item.getOrderGoodsBean().extInfo != null && !TextUtils.isEmpty(item.getOrderGoodsBean().extInfo)) {
            OrderItemEntity.ItemExtInfo extInfo = GsonUtil.fromJson(item.getOrderGoodsBean().extInfo, OrderItemEntity.ItemExtInfo.class);
            if (extInfo != null && !TextUtils.isEmpty(extInfo.weightNo)) {
                helper.getView(R.id.tv_numberplate_tag).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_numberplate_tag, "#" + extInfo.weightNo);
                return true;
            } else {
                helper.getView(R.id.tv_numberplate_tag).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_numberplate_tag).setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * 外卖标签
     */
    private boolean setTogoTag(BaseViewHolder helper, OrderListBean item) {
        // Only the value 1 shows the to-go tag. Its label text comes from the shop info.
        if (item.isTogo() == 1) {
            helper.getView(R.id.tv_togo_tag).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_togo_tag, GlobalDataManger.getShopInfoManger().getLabelToGo());
            return true;
        } else {
            helper.getView(R.id.tv_togo_tag).setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * 非销售时间标签
     */
    private boolean setNotSaleTimeTag(BaseViewHolder helper, OrderListBean item) {
        // Shows a localized label for dishes flagged as outside their sale time.
        if (item.isNotSaleTime()) {
            helper.getView(R.id.tv_not_sale_time_tag).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_not_sale_time_tag, ResourcesUtils.getString(R.string.not_available_at_this_time));
            return true;
        } else {
            helper.getView(R.id.tv_not_sale_time_tag).setVisibility(View.GONE);
        }
        return false;
    }

    private boolean isSplitOrder() {
        // True only when splitType equals the ordinal of OrderSplitType.GOODS. This chooses
        // between fraction and whole-number quantity math everywhere in the adapter.
        return splitType == OrderSplitType.GOODS.ordinal();
    }

    /**
     * Full display shows the set's own price for set lines and GoodsCalculator's cart price for
     * dishes. Compact mode shows GoodsCalculator's per-dish display price for either kind. All of
     * them are prefixed with the localized money unit.
     */
    private void setDishLinePriceText(BaseViewHolder helper, OrderListBean item, boolean isSetLine) {
        boolean showModFull = CartModifierQtyDisplayUi.displayFull();
        String priceStr = showModFull
                ? (isSetLine
                ? ResourcesUtils.getString(R.string.money_unit) + item.getPrice()
                : (ResourcesUtils.getString(R.string.money_unit) + GoodsCalculator.getShoppingCartItemPrice(item, splitType == 1, mainOrder)))
                : (ResourcesUtils.getString(R.string.money_unit) + GoodsCalculator.getShoppingCartLinePriceForPerDishDisplay(
                item, splitType == 1, mainOrder, isSetLine));
        helper.setText(R.id.tv_order_price, priceStr);
    }

    /**
     * orderPosition is the holder's binding position at the time the row was bound, not when it
     * was tapped.
     */
    public interface OnItemClickListener {
        //第一层的修饰，第二层一起传了
        void onSpecialViewClick(int orderPosition, OrderListBean item, AttrEntity attr, AttrEntity modFood);
    }
}

/*
 * Binds a two-level order list in which each parent row is an OrderBean and each child row is an
 * OrderSplitCustomerEntity for one split of that order. convert fills a row's columns, derives a
 * display status from order and payment status codes, and colors the status and pay-method text.
 * setCheck stores the selected position and its orderId, then redraws every row. convert uses both
 * values to tint the selected row more strongly and the other rows of the same order more lightly.
 * Child rows reach their parent order through the expandable-list position lookup so they can
 * reuse the parent's dining method and icon.
 */
package com.evrivex.order.order.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.StringUtils;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderBeanExt;
import com.evrivex.order.bean.order.OrderStatusFilter;
import com.evrivex.order.manager.DiningMethodsNameManager;
import com.evrivex.order.utils.CollectionUtils;
import com.evrivex.order.utils.DefaultValueTranslateUtils;
import com.evrivex.order.utils.PayMethodTitleUtils;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;

import java.math.BigDecimal;
import java.time.Year;
import java.util.List;

public class NewOrderManagerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
	public static final int PARENT = 1;
	public static final int CHILDREN = 2;
	/**
	 * Data index last passed to setCheck. convert highlights the row whose adapter position is one
	 * greater, so check = 4 highlights adapter position 5.
	 */
	private int check = 0;
	/**
	 * orderId of the item at check. Rows with an equal orderId are treated as belonging to the
	 * selected order.
	 */
	private String checkOrderId = "";

	public NewOrderManagerAdapter(List<MultiItemEntity> data) {
		super(data);
		addItemType(PARENT, R.layout.item_new_order_manager);
		addItemType(CHILDREN, R.layout.item_children_order);
	}

	/**
	 * The cast is chosen by item type, so every item in the list must be either a PARENT OrderBean
	 * or an OrderSplitCustomerEntity, or the cast throws.
	 */
	private boolean isRelatedItemOfChecked(MultiItemEntity item) {
		if (item.getItemType() == PARENT) {
			return TextUtils.equals(((OrderBean) item).getOrderInfoBean().orderId, checkOrderId);
		}
		return TextUtils.equals(((OrderSplitCustomerEntity) item).orderId, checkOrderId);
	}

	@Override
	protected void convert(BaseViewHolder helper, MultiItemEntity item) {
		if (item == null) return;
		helper.addOnClickListener(R.id.order_more_operation);
		// The selected row sits one adapter position after check. With check = 2, only position 3
		// is the selected row.
		boolean isCheck = check + 1 == helper.getAdapterPosition();
		//线的隐藏与显示设置
		helper.setVisible(R.id.line, isCheck || check == helper.getAdapterPosition() ? false : true);
		// A parent and its split children compare equal here when they share the selected orderId,
		// so the whole order is tinted.
		boolean isRelatedItemOfChecked = isRelatedItemOfChecked(item);
		//被选中的item背景色
		if (isCheck) {
			helper.itemView.setBackgroundColor(Color.parseColor("#E9ECF5"));
		} else if (isRelatedItemOfChecked) {
			helper.itemView.setBackgroundColor(Color.parseColor("#F4F5FA"));
		} else {
			helper.itemView.setBackgroundColor(Color.TRANSPARENT);
		}
		switch (helper.getItemViewType()) {
            case PARENT:
                OrderBean entity = (OrderBean) item;
                // Any non-zero split type marks a split order. Its tip, total and more-operation
                // button then follow the rules below.
                boolean isSplit = entity.getSplitType() != 0;

                String payMethod = PayMethodTitleUtils.getCustomMethodTitle(entity.getPayMethodName());
                //订单是否为分单
                helper.setVisible(R.id.order_split, isSplit);
                if(isSplit){
                    //根据父订单的展开或者合并状态，显示对应的箭头
                    helper.setImageResource(R.id.order_split, entity.isExpanded() ? R.drawable.triangle_down : R.drawable.triangle_right);
                }
                helper.setText(R.id.order_no_text_view, "#" + entity.getOrderInfoBean().orderNo);

                String displayDiningMethodName = DiningMethodsNameManager.getPosOrderDiningMethodsName(mContext, entity.getOrderInfoBean().type, entity.getOrderType());

                ImageView image = helper.getView(R.id.iv_icon);
                // The icon is shown only for originType 3 and hidden otherwise, so a recycled view
                // never keeps an icon from another order.
                if (entity.getOrderInfoBean().originType == 3) {
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                }
                helper.setText(R.id.order_type_text_view, displayDiningMethodName);


                helper.setText(R.id.order_time_start_text_view, TimeUtils.getUSTimeHM(entity.getTime()));
                // 判断当前订单是否为今年
                if (TimeUtils.getYearByMills(entity.getTime()) != (Year.now().getValue())) {
                    helper.setText(R.id.tv_order_create_date, TimeUtils.getUSTimeYMD(entity.getTime()));
                } else {
                    helper.setText(R.id.tv_order_create_date, TimeUtils.getUSTimeMD(entity.getTime()));
                }

                if (TextUtils.isEmpty(entity.getNumCard())) {
                    helper.setText(R.id.table_name_text_view, ResourcesUtils.getString(R.string.no_data_placeholder));
                } else {
                    helper.setText(R.id.table_name_text_view, entity.getNumCard());
                }
                if (TextUtils.isEmpty(entity.getClientName())) {
                    helper.setText(R.id.order_customer_text_view, ResourcesUtils.getString(R.string.no_data_placeholder));
                } else {
                    helper.setText(R.id.order_customer_text_view, entity.getClientName());
                }
                if (TextUtils.isEmpty(entity.getClientPhone())) {
                    helper.setText(R.id.order_customer_phone_text_view, ResourcesUtils.getString(R.string.no_data_placeholder));
                } else {
                    helper.setText(R.id.order_customer_phone_text_view, entity.getClientPhone());
                }
                // Orders whose userId is "sys_kiosk" show the placeholder instead of an operator
                // name.
                helper.setText(R.id.server_text_view, TextUtils.equals("sys_kiosk", entity.getUserId()) ?
                        ResourcesUtils.getString(R.string.no_data_placeholder) : entity.getOperator());
                OrderStatusFilter queryDisplayState = mapOrderStatusToQueryDisplayState(entity.getOrderInfoBean());

                // For split orders the tips of all sub-items are summed, but only when the order
                // maps to SUCCESS; otherwise the amount stays zero. new BigDecimal throws on text
                // that is not numeric.
                BigDecimal tipAmount = BigDecimal.ZERO;

                if(isSplit){
                    if (entity.hasSubItem() && queryDisplayState == OrderStatusFilter.SUCCESS) {
                        for (OrderSplitCustomerEntity subItem : entity.getSubItems()) {
                            tipAmount = tipAmount.add(new BigDecimal(CommonUtil.checkNull(subItem.tipPrice, "0")));
                        }
                    }
                }else{
                    tipAmount = new BigDecimal(CommonUtil.checkNull(entity.getTipPrice(), "0"));
                }

                // compareTo ignores scale, so "0.00" also counts as zero. The sum only decides
                // whether the placeholder or the tip text is shown.
                if (tipAmount.compareTo(BigDecimal.ZERO) == 0) {
                    helper.setText(R.id.print_tip_amount_text_view, ResourcesUtils.getString(R.string.no_data_placeholder));
                } else {
                    helper.setText(R.id.print_tip_amount_text_view, entity.getTipPrice());
                }
                BigDecimal amountTotal = BigDecimal.ZERO;
                // A split order that is not yet SUCCESS keeps a zero total and shows the
                // placeholder.
                if (isSplit) {
                    if(entity.hasSubItem() && queryDisplayState == OrderStatusFilter.SUCCESS) {
                        amountTotal = new BigDecimal(CommonUtil.checkNull(entity.getOrderInfoBean().getPayableOrPaidPrice(), "0"));
                    }

                } else {
                    amountTotal = new BigDecimal(CommonUtil.checkNull(entity.getOrderInfoBean().getPayableOrPaidPrice(), "0"));
                }
                if (amountTotal.compareTo(new BigDecimal("0")) == 0) {
                    helper.setText(R.id.order_total_amount_text_view, ResourcesUtils.getString(R.string.no_data_placeholder));
                } else {
                    String amount = PriceStringFormat.formatWithScale2(amountTotal.toString());
                    helper.setText(R.id.order_total_amount_text_view, amount);
                }

                TextView tvOrderStatus = helper.getView(R.id.order_status_text_view);
                // Reset to gray before the status switch, because only some states set their own
                // color and a recycled view would otherwise keep the previous row's color.
                tvOrderStatus.setTextColor(Color.parseColor("#4A4A4A"));
                tvOrderStatus.setText(mapToDisplayStr(queryDisplayState));
                // Default pay-mode text. Only the SUCCESS branch replaces it.
                helper.setText(R.id.pay_mode_text_view, ResourcesUtils.getString(R.string.no_data_placeholder));

                switch (queryDisplayState) {
                    case SUCCESS:
                        if (entity.hasSubItem()) {
                            // -1 means no split has been seen yet, which relies on payMethod
                            // values being non-negative.
                            short prePayMode = -1;
                            String paymethodTitle = ResourcesUtils.getString(R.string.no_data_placeholder);
                            for (OrderSplitCustomerEntity split : entity.getSubItems()) {
                                // Canceled splits take no part in choosing the pay-method title.
                                if (split.status == OrderStatusEnum.CANCELED.getStatus()) continue;
                                // Splits paying with methods 1, 1, 2 end as "multiple". Methods 1,
                                // canceled 2, 1 end with the last split's title. If every split is
                                // canceled, the placeholder remains.
                                if (prePayMode >= 0 && prePayMode != split.payMethod) {
                                    paymethodTitle = ResourcesUtils.getString(R.string.multiple);
                                    break;
                                }
                                prePayMode = split.payMethod;
                                paymethodTitle = PayMethodTitleUtils.getCustomMethodTitle( split.payMethodTitle);
                            }
                            helper.setText(R.id.pay_mode_text_view, paymethodTitle);
                        } else {
                            // An order without split sub-items whose pay-method title is empty is
                            // shown as "multiple".
                            helper.setText(R.id.pay_mode_text_view, TextUtils.isEmpty(payMethod) ? ResourcesUtils.getString(R.string.multiple) : payMethod);
                        }

                        break;

                    case WAIT:
                        tvOrderStatus.setTextColor(Color.parseColor("#FF6000"));
                        break;
                    case PAYING_PART:
                        tvOrderStatus.setTextColor(Color.parseColor("#2E8EFF"));
                        break;
                    case DISCHARGE:
                        tvOrderStatus.setTextColor(Color.parseColor("#FF6000"));
                        break;
                    default:
                        break;

                }
                TextView payModeView = helper.getView(R.id.pay_mode_text_view);
                // The color is chosen from the text the view now holds, so it must run after the
                // final setText of the pay-mode column.
                setPayMethodColor(payModeView);
                // For a split order the button shows only while the order is neither canceled nor
                // completed and has a non-empty customerList. Non-split orders always show it.
                helper.setVisible(R.id.order_more_operation,
                        entity.getSplitType() != 0 ?
                                !OrderBeanExt.INSTANCE.isCanceled(entity.getOrderInfoBean()) &&
                                        !OrderBeanExt.INSTANCE.isCompleted(entity.getOrderInfoBean()) &&
                                        !CollectionUtils.isNullOrEmpty(entity.getOrderInfoBean().customerList)
                                : true);
                break;
            case CHILDREN:
                // The layout position minus the header count gives the data index that the parent
                // lookup expects.
                OrderBean parentOrder = getParentOrderBean(helper.getLayoutPosition() - getHeaderLayoutCount());
                String payMethodTitle;
                OrderSplitCustomerEntity customer = (OrderSplitCustomerEntity) item;
                payMethodTitle = PayMethodTitleUtils.getCustomMethodTitle(customer.payMethodTitle);
                helper.setText(R.id.order_no_text_view, "#" + customer.orderNo);
                String orderType = DiningMethodsNameManager.getPosOrderDiningMethodsName(mContext, parentOrder.getOrderInfoBean().type, parentOrder.getOrderType());
                ImageView iconImage = helper.getView(R.id.iv_icon);
                if (parentOrder.getOrderInfoBean().originType == 3) {
                    iconImage.setVisibility(View.VISIBLE);
                } else {
                    iconImage.setVisibility(View.GONE);
                }
                helper.setText(R.id.order_type_text_view, orderType);
                // Time, table and customer columns are left blank on child rows. Those values
                // appear only on the parent row.
                helper.setText(R.id.order_time_start_text_view, "");
                helper.setText(R.id.table_name_text_view, "");
                helper.setText(R.id.order_customer_text_view, "");
                helper.setText(R.id.order_customer_phone_text_view, "");
                helper.setText(R.id.server_text_view, TextUtils.isEmpty(customer.username) ? ResourcesUtils.getString(R.string.no_data_placeholder) : customer.username);
                // This is a plain string check, so "0" shows the placeholder while "0.00" is
                // displayed as it is. The total below follows the same rule.
                helper.setText(R.id.print_tip_amount_text_view, !TextUtils.isEmpty(customer.tipPrice) && !customer.tipPrice.equals("0") ? customer.tipPrice : ResourcesUtils.getString(R.string.no_data_placeholder));
                helper.setText(R.id.order_total_amount_text_view, !TextUtils.isEmpty(customer.getPayableOrPaidPrice()) && !customer.getPayableOrPaidPrice().equals("0") ?
                        customer.getPayableOrPaidPrice() : ResourcesUtils.getString(R.string.no_data_placeholder));
                helper.setText(R.id.pay_mode_text_view, TextUtils.isEmpty(payMethodTitle) ? ResourcesUtils.getString(R.string.no_data_placeholder) : payMethodTitle);
                TextView childPayModeView = helper.getView(R.id.pay_mode_text_view);
                setPayMethodColor(childPayModeView);
                TextView statusTextView = helper.getView(R.id.order_status_text_view);
                // Child status uses only the split's own status and payment codes, with no special
                // split-order handling.
                queryDisplayState = mapOrderStatusToQueryDisplayState(customer);
                statusTextView.setText(mapToDisplayStr(queryDisplayState));
                statusTextView.setTextColor(Color.parseColor("#4A4A4A"));
                switch (queryDisplayState) {
                    case SUCCESS:
                        // An empty title becomes "multiple" in the SUCCESS state, so the pay-mode
                        // text is recolored after it changes.
                        helper.setText(R.id.pay_mode_text_view, TextUtils.isEmpty(payMethodTitle) ? ResourcesUtils.getString(R.string.multiple) : payMethodTitle);
                        TextView payModeTextView = helper.getView(R.id.pay_mode_text_view);
                        setPayMethodColor(payModeTextView);
                        break;
                    case WAIT:
                        statusTextView.setTextColor(Color.parseColor("#FF6000"));
                        break;
                    case PAYING_PART:
                        statusTextView.setTextColor(Color.parseColor("#2E8EFF"));
                        break;
                    default:
                        break;
                }
                // A split of type 1 without goods overrides total, pay mode and status with
                // placeholders, and the pay-mode color is recomputed for the new text.
                if (customer.splitType == 1 &&
                        (customer.goodsList == null || customer.goodsList.isEmpty())) {
                    helper.setText(R.id.order_total_amount_text_view, ResourcesUtils.getString(R.string.no_data_placeholder));
                    helper.setText(R.id.pay_mode_text_view, ResourcesUtils.getString(R.string.no_data_placeholder));

                    TextView textView = helper.getView(R.id.pay_mode_text_view);
                    setPayMethodColor(textView);
                    statusTextView.setText(ResourcesUtils.getString(R.string.no_data_placeholder));
                }
                // The more-operation button is always visible on child rows.
                helper.setVisible(R.id.order_more_operation, true);
                break;
        }

	}

    /**
     * ALL marks states with no specific label and is shown as a dash; every other filter shows its
     * own name.
     */
    private String mapToDisplayStr(OrderStatusFilter queryDisplayState) {
        if(queryDisplayState == OrderStatusFilter.ALL){
            return "—";
        }
        return queryDisplayState.getName();
    }

    private OrderStatusFilter mapOrderStatusToQueryDisplayState(OrderInfoBean bean){
        // Split orders use a narrower mapping. Only canceled, completed with a full refund, or
        // completed and not unpaid get a label. An in-progress split order, or a completed one
        // that is still unpaid, falls to ALL and shows a dash.
        if(bean.splitType > 0) {
            if(bean.status == OrderStatusEnum.CANCELED.getStatus()) {
                return OrderStatusFilter.CANCEL;
            }else if(bean.status == OrderStatusEnum.COMPLETED.getStatus()
                && bean.paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.getStatus()){
                return OrderStatusFilter.DISCHARGE;
            }else if(bean.status == OrderStatusEnum.COMPLETED.getStatus() &&
                bean.paymentStatus != OrderPaymentStatusEnum.UNPAID.getStatus()){
                return OrderStatusFilter.SUCCESS;
            }else{
                return OrderStatusFilter.ALL;
            }
        }else{
            return mapOrderStatusToQueryDisplayState(bean.status, bean.paymentStatus);
        }
    }

    private OrderStatusFilter mapOrderStatusToQueryDisplayState(OrderSplitCustomerEntity bean){
        return mapOrderStatusToQueryDisplayState(bean.status, bean.paymentStatus);
    }
//订单完成 订单状态=已完成
//已退款 订单状态=已完成 &&全部退款
//已取消 订单状态=已取消
//待支付 订单状态=进行中 && 支付状态=未支付/全部退款
//部分支付 订单状态=进行中 && 支付状态=部分支付
//部分退款 订单状态=进行中 &&部分退款
    private OrderStatusFilter mapOrderStatusToQueryDisplayState(int orderStatus, int paymentStatus){
        // A completed order maps to SUCCESS for every payment status other than a full refund,
        // unpaid included.
        if(orderStatus == OrderStatusEnum.COMPLETED.getStatus()){
            if(paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.getStatus()){
                //订单状态=已完成 && 全部退款
                return OrderStatusFilter.DISCHARGE;
            }else{
                return OrderStatusFilter.SUCCESS;
            }
        }else if(orderStatus == OrderStatusEnum.CANCELED.getStatus()){
            return OrderStatusFilter.CANCEL;
        }else if(paymentStatus == OrderPaymentStatusEnum.UNPAID.getStatus()
            || paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.getStatus()){
            //订单状态=进行中 && 支付状态=未支付/全部退款
            return OrderStatusFilter.WAIT;
        }else  if(paymentStatus == OrderPaymentStatusEnum.PARTIAL_PAID.getStatus()){
            //订单状态=进行中 && 支付状态=部分支付
            return OrderStatusFilter.PAYING_PART;
        }else if(paymentStatus == OrderPaymentStatusEnum.PARTIAL_REFUND.getStatus()) {
            //订单状态=进行中 && 部分退款
            return OrderStatusFilter.DISCHARGEING_PART;
        }else{
            // An unrecognized payment status on an in-progress order gets no label and shows a
            // dash.
            return OrderStatusFilter.ALL;
        }
    }

	public int getCheck() {
		return check;
	}

	/**
	 * check is a data index, resolved with getItem. When no item is found, checkOrderId is
	 * cleared, so no row gets the related-item tint.
	 */
	public void setCheck(int check) {
		this.check = check;
		MultiItemEntity clickItem = getItem(check);
		if(clickItem != null){
			if(clickItem.getItemType() == PARENT){
				checkOrderId = ((OrderBean)clickItem).getOrderInfoBean().orderId;
			}else{
				checkOrderId = ((OrderSplitCustomerEntity)clickItem).orderId;
			}
		}else{
			checkOrderId = "";
		}
		// A full refresh is needed because both the old and the new selection, and their sibling
		// rows, change background and divider.
		notifyDataSetChanged();
	}

	@Override
	public int collapse(int pos) {
		return super.collapse(pos);
	}

	/**
	 * pos must be a data index of a child row. getParentPositionInAll finds the index of its
	 * parent, and the result is cast to OrderBean.
	 */
	public OrderBean getParentOrderBean(int pos) {
		int i = getParentPositionInAll(pos);
		OrderBean entity = (OrderBean) getItem(i);
		return entity;
	}

	/**
	 * Uses the parent's first table entry when the table list has any entries, falls back to
	 * numCard otherwise, and returns "" when no parent is found.
	 */
	public String getParentTableNum(int pos) {
		OrderBean orderBean=getParentOrderBean(pos);
		if (orderBean!=null){
			List<DinnerTableEntity> tableEntityList = orderBean.getOrderInfoBean().tableEntityList;
			if (tableEntityList != null && !tableEntityList.isEmpty()){
				DinnerTableEntity tableEntity=tableEntityList.get(0);
				return DefaultValueTranslateUtils.INSTANCE.getTableName(tableEntity);
			}else{
				return orderBean.getNumCard();
			}

		}else{
			return "";
		}
	}


	//根据支付方式文字，设置支付方式的颜色
	private void setPayMethodColor(TextView textView) {
		if (textView == null) return;
		String msg = StringUtils.getString(textView.getText().toString(), "");
		// Matches the visible text against the cash and card strings. Cash becomes orange, card
		// becomes blue, and any other text, the placeholder included, becomes gray.
		textView.setTextColor(Color.parseColor(ResourcesUtils.getString(R.string.pay_mode_cash).equals(msg) ?   //现金
				"#EA6C31" :
				ResourcesUtils.getString(R.string.model_card).equals(msg) ?
						"#4E8DF8" : "#4A4A4A"));
	}
}

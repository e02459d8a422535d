/*
 * Binds each ticket detail row with its name, its print count and, for ORDER and PACKER_STATION
 * details, a line naming the order types it excludes. Taps on the minus, add and exclude-setting
 * controls are registered as child clicks. They reach whichever item child click listener is set,
 * as PrinterTaskAdapter does.
 */
package com.evrivex.order.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.order.R;
import com.evrivex.order.bean.printer.PrinterTicketDetail;
import com.evrivex.order.bean.printer.TicketDetailEnum;
import com.evrivex.order.utils.EnumNameUtilsKt;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.List;

public class PrinterTicketDetailAdapter extends BaseQuickAdapter<PrinterTicketDetail, BaseViewHolder> {

    public PrinterTicketDetailAdapter(List<PrinterTicketDetail> data) {
        super(R.layout.item_ticket_detail, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PrinterTicketDetail item) {
        helper.setText(R.id.ticket_detail_name, item.mDetail.getType());
        // setGone takes a show flag here, so the minus button appears only for a count above zero.
        helper.setGone(R.id.iv_detail_minus, item.num > 0);
        if (item.num > 0) {
            helper.setText(R.id.num, item.num + "");
        } else {
            helper.setText(R.id.num, ResourcesUtils.getString(R.string.print_no));
        }
        helper.setGone(R.id.ll_except, item.mDetail == TicketDetailEnum.ORDER || item.mDetail == TicketDetailEnum.PACKER_STATION);
        // The divider is shown on every row except the last.
        helper.setGone(R.id.line, helper.getLayoutPosition() != getItemCount() - 1);
        helper.setText(R.id.tv_except, getExceptStr(item));
        helper.addOnClickListener(R.id.iv_detail_minus, R.id.iv_detail_add, R.id.tv_setting_except);
    }

    /**
     * Joins the excluded order type names with "/", so three types give "A/B/C". A null or empty
     * list gives the "no" string instead. That text and the detail's type label are then filled
     * into the except_channel_order format.
     */
    private String getExceptStr(PrinterTicketDetail item) {
        List<OrderTypeEnum> exceptTypeList = item.exceptTypeList;
        String orderTypeName;
        String type = ResourcesUtils.getString(item.mDetail.getType());
        if (exceptTypeList == null || exceptTypeList.isEmpty()) {
            orderTypeName = ResourcesUtils.getString(R.string.no);
        } else {
            StringBuilder nameSb = new StringBuilder();
            int lastIndex = exceptTypeList.size() - 1;
            for (int i = 0; i < exceptTypeList.size(); i++) {
                nameSb.append(EnumNameUtilsKt.getOrderTypeName(exceptTypeList.get(i)));
                if (i != lastIndex) nameSb.append("/");
            }
            orderTypeName = nameSb.toString();
        }
        return String.format(ResourcesUtils.getString(R.string.except_channel_order), orderTypeName, type);
    }
}

/*
 * Maps ticket kinds to .ftl template file names and looks up a name by numeric code, falling back
 * to the order ticket template.
 */
package com.telletro.print.enums;

/**
 * 小票模板
 */
public enum TemplateEnum {


    /**
     * 出单模板类型
     */
    ORDER_TICKET(1,"order-ticket-template.ftl"),
    /**
     * 厨房小票
     */
    KITCHEN_TICKET(2,"kitchen-ticket-template.ftl"),
    /**
     * 商品标签模板
     */
    LABEL_TICKET(3, "label-ticket-template.ftl"),
    /**
     * 交易单据
     */
    TRADE_TICKET(4, "trade-ticket-template.ftl"),
    /**
     * 批处理小票
     */
    BATCH_TICKET(5, "batch-report-ticket-template.ftl"),
    /**
     * 出纳小票
     */
    CASH_OUT_TICKET(6, "cash-payout-template.ftl"),
    /**
     * 点钞小票
     */
    CASH_COUNT_TICKET(7, "cash-count-template.ftl"),
    /**
     * 员工小费
     */
    STAFF_TIP_TICKET(8, "staff-tip-template.ftl");

    public Integer type;
    /**
     * This field is separate from Enum.name(): KITCHEN_TICKET.name() gives "KITCHEN_TICKET", while
     * getName() gives "kitchen-ticket-template.ftl".
     */
    public String name;

    TemplateEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public static String getTemplateNameByType(Integer type) {
        for (TemplateEnum s : TemplateEnum.values()) {
            // equals compares values, so any Integer 2 finds KITCHEN_TICKET, while a null type
            // matches nothing.
            if (s.getType().equals(type)) {
                return s.getName();
            }
        }
        // Unknown codes such as 99 or null get order-ticket-template.ftl instead of an error.
        return ORDER_TICKET.getName();
    }
}

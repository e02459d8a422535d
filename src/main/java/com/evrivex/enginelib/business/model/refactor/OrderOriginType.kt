package com.evrivex.enginelib.business.model.refactor

/**
 * 订单来源类型
 * 0->POS消费：门店端下单（堂食，外卖，拾取），1->线上下单(to C 外卖和拾取)，2->二维码下单(堂食)，3->Kiosk下单(堂食)，4->线上下单(原有商城模式（to B）处理)
 */
enum class OrderOriginType {
    /**
     * 门店端线上下单(0:堂食；1:外带；2:外卖)
     */
    STATION,

    /**
     * 正常线上下单(1:外带；2:外卖)
     */
    ONLINE_REAL,

    /**
     * 二维码下单，顾客扫描堂食
     */
    QR_CODE,

    /**
     * Kiosk 线上下单
     */
    KIOSK,

    /**
     * 虚拟线上下单，模拟线上下单流程
     */
    ONLINE_VIRTUAL
}

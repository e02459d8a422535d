package com.evrivex.order.table.event

/**
 * 关闭桌台菜单
 * */
class CloseTableMenuEvent {

}

/*
 * Reloads the fragment's order channels from the shop's order-type list, then calls
 * initDataWithChannel(true) so the tables are rebuilt for the updated channels.
 */
package com.evrivex.order.table.ui;

import com.evrivex.order.golobal.GlobalDataManger;

class ChannelUpdateTask implements Runnable {
    final TableFragment tableFragment;

    ChannelUpdateTask(final TableFragment tableFragment) {
        this.tableFragment = tableFragment;
    }

    @Override
    public void run() {
        tableFragment.mainPageOrderManger.updateChannels(GlobalDataManger.getShopInfoManger().getShopOrderTypeList());
        tableFragment.initDataWithChannel(true);
    }
}

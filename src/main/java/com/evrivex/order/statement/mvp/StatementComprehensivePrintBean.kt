/*
 * Groups what a comprehensive statement printout needs: a shop name, a second title, seven row
 * lists and a channel-type row list, all starting empty.
 */
package com.evrivex.order.statement.mvp

import com.evrivex.order.bean.enums.StatementChannelTypeEnum
import java.util.ArrayList

class StatementComprehensivePrintBean {
    var shopName: String? = ""
    var secondTitle: String? = ""
    var dataSource1: List<StatementComprehensiveListModel> = ArrayList()
    var dataSource2: List<StatementComprehensiveListModel> = ArrayList()
    var dataSource3: List<StatementComprehensiveListModel> = ArrayList()
    var dataSource4: List<StatementComprehensiveListModel> = ArrayList()
    var dataSource5: List<StatementComprehensiveListModel> = ArrayList()
    var dataSource6: List<StatementComprehensiveListModel> = ArrayList()
    var dataSource7: List<StatementComprehensiveListModel> = ArrayList()
    var channelTypeDataSource: List<StatementComprehensiveListModel> = ArrayList()
    /**
     * Defaults to POS_KIOSK until a caller assigns another channel type, and its type is inferred
     * from that enum constant.
     */
    var channelTypeEnum = StatementChannelTypeEnum.POS_KIOSK
}

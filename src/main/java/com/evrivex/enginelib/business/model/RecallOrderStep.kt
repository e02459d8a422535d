/*
 * After a recall, this only pushes the order bean to DataMapper listeners under INT_KDS_STATUS,
 * without logging or printing.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.bean.kds.KdsOrderBean
import com.evrivex.enginelib.kernel.Constant

internal suspend fun recallOrderStep(bean: KdsOrderBean) {
    // 通知界面更新
    DataMapper.getInstance().changeAll(Constant.INT_KDS_STATUS, bean)
}

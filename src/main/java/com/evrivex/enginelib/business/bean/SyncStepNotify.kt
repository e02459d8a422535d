/*
 * Stores a sync origin as its integer code, defaulting to SyncOriginType.None's code.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType

/**
 * Description: 同步结果回显
 */
class SyncStepNotify(originType: SyncOriginType = SyncOriginType.None) {
      var originType: Int = originType.code
}

package com.evrivex.order.event

import com.evrivex.enginelib.entity.MerchantAyceConfigEntity

/*All you can eat update*/
class MerchantAyceConfigEvent(val config: MerchantAyceConfigEntity? = null)

/*
 * Keeps the full generic type so that Gson can parse JSON into NiaChaJiSetInfo.
 */
package com.evrivex.order.printer

import com.evrivex.enginelib.business.NiaChaJiSetInfo
import com.google.gson.reflect.TypeToken

class LabelTicketTemplateType : TypeToken<NiaChaJiSetInfo>()

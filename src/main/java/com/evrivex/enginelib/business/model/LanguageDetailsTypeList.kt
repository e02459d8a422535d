/*
 * Gson type token for deserializing a JSON array into List<PrintRangeItem>.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.bean.PrintRangeItem
import com.google.gson.reflect.TypeToken

internal class LanguageDetailsTypeList : TypeToken<List<PrintRangeItem>>()

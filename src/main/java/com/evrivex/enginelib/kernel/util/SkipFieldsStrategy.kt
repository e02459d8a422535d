/*
 * A Gson exclusion strategy that drops every field whose name is in the given set, whatever class
 * declares it, and never skips whole classes.
 */
package com.evrivex.enginelib.kernel.util

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class SkipFieldsStrategy(private val fieldNamesToSkip: Set<String>) : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        // Compares only the bare field name, so a nested object's field with a listed name is
        // dropped as well.
        return f.name in fieldNamesToSkip
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }
}

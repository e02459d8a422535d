/*
 * Classifies goods as UNKNOWN, SINGLE or SET, with ordinals 0 to 2.
 */
package com.evrivex.enginelib.business.model.refactor

enum class GoodsType {
    UNKNOWN, SINGLE, SET
}

/*
 * Maps integer codes 1 to 3 for the page where ordering started to enum values.
 */
package com.evrivex.order.manager.aftersendorder.enums

enum class AfterPlacingFromPageEnum(pType: Int) {
    FORM_MAIN_PAGE(1),
    FORM_POS_LIST_PAGE(2),
    FORM_OO_LIST_PAGE(3),
    ;

    val type: Int

    init {
        this.type = pType
    }

    companion object {
        /**
         * A null or unrecognized code resolves to FORM_POS_LIST_PAGE, not the first entry, so a
         * missing FormPage is treated as the POS list.
         */
        @JvmStatic
        fun getTypeEnum(type: Int?): AfterPlacingFromPageEnum {
            when (type) {
                1 -> return FORM_MAIN_PAGE
                2 -> return FORM_POS_LIST_PAGE
                3 -> return FORM_OO_LIST_PAGE
            }
            return FORM_POS_LIST_PAGE
        }
    }
}

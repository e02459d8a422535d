/*
 * Defines print styles, each with a numeric value and a display title. getDingStyleByOrderType
 * picks the style for an order type code.
 */
package com.evrivex.enginelib.business.bean.enumtype

enum class PrintSchemeDingStyleEnum(val value: Int, val title: String) {
    PRINT_SCHEME_DING_STYLE_NO_DEFINE(0, ""),
    PRINT_SCHEME_DING_STYLE_DINE_IN(1, "堂食"),
    PRINT_SCHEME_DING_STYLE_PICK_UP(3, "自提"),
    /**
     * Values do not follow declaration order: DELIVERY is 2 and PICK_UP is 3, so the ordinal and
     * the value differ.
     */
    PRINT_SCHEME_DING_STYLE_DELIVERY(2, "外卖"),
    PRINT_SCHEME_DING_STYLE_CAR_PICK_UP(4, "车道自提"),
    PRINT_SCHEME_DING_STYLE_WALK_IN(12, "来取");
}

/**
 * Style values differ from order type codes, so DELIVERY (12) gives style 2. DINE_IN and
 * DINE_IN_NOTABLE both print as dine-in. FAST_FOOD and unknown codes get the empty-titled
 * NO_DEFINE, and nothing here returns CAR_PICK_UP.
 */
fun getDingStyleByOrderType(type: Int): PrintSchemeDingStyleEnum{
    return when(type){
        OrderTypeEnum.DINE_IN.type -> PrintSchemeDingStyleEnum.PRINT_SCHEME_DING_STYLE_DINE_IN
        OrderTypeEnum.DELIVERY.type -> PrintSchemeDingStyleEnum.PRINT_SCHEME_DING_STYLE_DELIVERY
        OrderTypeEnum.PICK_UP.type -> PrintSchemeDingStyleEnum.PRINT_SCHEME_DING_STYLE_PICK_UP
        OrderTypeEnum.WALK_IN.type -> PrintSchemeDingStyleEnum.PRINT_SCHEME_DING_STYLE_WALK_IN
        OrderTypeEnum.DINE_IN_NOTABLE.type -> PrintSchemeDingStyleEnum.PRINT_SCHEME_DING_STYLE_DINE_IN
        else -> PrintSchemeDingStyleEnum.PRINT_SCHEME_DING_STYLE_NO_DEFINE
    }
}

/*
 * Declares a gift card model that inherits BaseHttpModel and adds nothing of its own.
 */
package com.evrivex.order.giftcard.model

import com.evrivex.order.online.control.model.BaseHttpModel

class GiftCardViewModel :
    BaseHttpModel()

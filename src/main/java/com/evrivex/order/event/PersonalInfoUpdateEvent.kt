/*
 * Event carrying an optional personal model, null when none is passed.
 */
package com.evrivex.order.event

import com.evrivex.order.login.model.ZBSPersonalModel

class PersonalInfoUpdateEvent(val personModel: ZBSPersonalModel? = null)

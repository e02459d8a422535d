/*
 * Holds a replaceable sync control; the getter lazily creates SyncDataControlDefaultImpl when none
 * was set, and the setter replaces it.
 */
package com.evrivex.enginelib.business

object SyncDataModel {

    private var control : ISyncDataControl? = null

    @JvmStatic
    fun getSyncDataControl() : ISyncDataControl {
        if(control == null) {
            control = SyncDataControlDefaultImpl()
        }
        return control!!
    }

    @JvmStatic
    fun setSyncDataControlImpl(controlImpl: ISyncDataControl) {
        control = controlImpl
    }
}

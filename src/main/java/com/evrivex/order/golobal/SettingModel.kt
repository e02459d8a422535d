/*
 * Exposes four on/off display settings as read-only LiveData, each seeded from SettingManger.
 * Every update method saves the new value through SettingManger before posting it, so the stored
 * setting and the observed value match. Observers only see the public LiveData, and all writes go
 * through the update methods.
 */
package com.evrivex.order.golobal

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object SettingModel {

    // 修饰符-顶部按钮的开关状态
    private val _modifierTopToolbarState: MutableLiveData<Boolean> by lazy {
        // The starting value is whatever SettingManger holds when the backing field is first read.
        MutableLiveData(SettingManger.getEnableModifierTopTools())
    }
    /**
     * Each public property reads its lazy backing field while the object initializes. All four
     * SettingManger reads therefore happen as soon as SettingModel is first touched.
     */
    val modifierTopToolbarState: LiveData<Boolean> = _modifierTopToolbarState

    // 修饰符-底部键盘的开关状态
    private val _modifierBottomKeyboardState: MutableLiveData<Boolean> by lazy {
        MutableLiveData(SettingManger.getEnableModifierBottomKeyboard())
    }
    val modifierBottomKeyboardState: LiveData<Boolean> = _modifierBottomKeyboardState

    // 特殊要求-顶部按钮的开关状态
    private val _specialRequirementTopToolbarState: MutableLiveData<Boolean> by lazy {
        MutableLiveData(SettingManger.getEnableSpecialRequirementTopTools())
    }
    val specialRequirementTopToolbarState: LiveData<Boolean> = _specialRequirementTopToolbarState

    // 特殊要求-底部键盘的开关状态
    private val _specialRequirementBottomKeyboardState: MutableLiveData<Boolean> by lazy {
        MutableLiveData(SettingManger.getEnableSpecialRequirementBottomKeyboard())
    }
    val specialRequirementBottomKeyboardState: LiveData<Boolean> = _specialRequirementBottomKeyboardState

    // 初始化设置，当前无需额外操作
    fun initSetting(application: Application) {

    }

    // 更新修饰符-顶部按钮的开关状态
    fun updateModifierTopToolbarState(enable: Boolean) {
        SettingManger.setEnableModifierTopTools(enable)
        // postValue may be called from any thread and reaches observers on the main thread later.
        // If several posts arrive before delivery, only the last one is seen.
        _modifierTopToolbarState.postValue(enable)
    }

    // 更新修饰符-底部键盘的开关状态
    fun updateModifierBottomKeyboardState(enable: Boolean) {
        SettingManger.setEnableModifierBottomKeyboard(enable)
        // The bottom-keyboard switch also sets the expand-keyboard setting to the same value. Only
        // the main flag is exposed as LiveData.
        SettingManger.setEnableModifierBottomExpandKeyboard(enable)
        _modifierBottomKeyboardState.postValue(enable)
    }

    // 更新特殊要求-顶部按钮的开关状态
    fun updateSpecialRequirementTopToolbarState(enable: Boolean) {
        SettingManger.setEnableSpecialRequirementTopTools(enable)
        _specialRequirementTopToolbarState.postValue(enable)
    }

    // 更新特殊要求-底部键盘的开关状态
    fun updateSpecialRequirementBottomKeyboardState(enable: Boolean) {
        SettingManger.setEnableSpecialRequirementBottomKeyboard(enable)
        // Pairs the expand-keyboard setting with the main one, as the modifier bottom-keyboard
        // update does.
        SettingManger.setEnableSpecialRequirementBottomExpandKeyboard(enable)
        _specialRequirementBottomKeyboardState.postValue(enable)
    }

}

/*
 * Attached pop-up whose two switches mirror SettingModel's modifier top-toolbar and quick-quantity
 * keyboard states. onCreate loads each switch from the setting's current value and writes every
 * toggle back through the matching update call. beforeShow re-reads both labels from resources
 * before each showing, not only at creation.
 */
package com.evrivex.order.common.ui.pop

import android.content.Context
import com.evrivex.order.R
import com.evrivex.order.common.ui.widget.WidgetSwitchButton
import com.evrivex.order.golobal.SettingModel
import com.lxj.xpopup.core.AttachPopupView

class PopModifierSetting(context: Context) : AttachPopupView(context) {

    private lateinit var wsbTopTools: WidgetSwitchButton
    private lateinit var wsbBottomKeyboard: WidgetSwitchButton

    override fun getImplLayoutId(): Int {
        return R.layout.pop_modifier_setting
    }

    override fun onCreate() {
        wsbTopTools = findViewById(R.id.wsb_top_tools)
        wsbBottomKeyboard = findViewById(R.id.wsb_bottom_keyboard)

        wsbTopTools.label = wsbTopTools.context.getString(R.string.add_more_toolbar)
        // value!! throws if the setting holds no value yet, so SettingModel must be populated
        // before this pop-up is created.
        wsbTopTools.setEnableState(SettingModel.modifierTopToolbarState.value!!)
        wsbTopTools.setOnSwitchListener {
            SettingModel.updateModifierTopToolbarState(it)
        }

        wsbBottomKeyboard.label = wsbBottomKeyboard.context.getString(R.string.quick_quantity_toolbar)
        wsbBottomKeyboard.setEnableState(SettingModel.modifierBottomKeyboardState.value!!)
        wsbBottomKeyboard.setOnSwitchListener {
            SettingModel.updateModifierBottomKeyboardState(it)
        }
    }

    override fun beforeShow() {
        super.beforeShow()
        wsbTopTools.label = context.getString(R.string.add_more_toolbar)
        wsbBottomKeyboard.label = context.getString(R.string.quick_quantity_toolbar)
    }
}

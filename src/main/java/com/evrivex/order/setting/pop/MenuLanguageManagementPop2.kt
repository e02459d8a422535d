/*
 * Shows a centered popup where the user chooses single or dual language display, separately for
 * menu items and for menu groups, with a live preview. The two pending choices are held in
 * menuDefaultSelect and groupDefaultSelect, which initView loads from CacheModel.
 * currentSelectMenu decides which of the two choices the option rows edit. Every change goes
 * through switchSelectIndex, which resets both check icons, marks one, and redraws the preview
 * through changePreview. Nothing is stored until confirm writes both values. Close and cancel only
 * dismiss, so unsaved changes are lost.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.evrivex.order.R
import com.evrivex.order.databinding.MenuLanguageManagementPop2Binding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.LanguageUtil

class MenuLanguageManagementPop2(context: Context) : BaseCenterPopupView<MenuLanguageManagementPop2Binding>(context) {
    /**
     * Pending menu-item choice: 0 is single language and 1 is dual. changePreview reads this
     * field, so click handlers set it before they redraw.
     */
    private var menuDefaultSelect: Int = 0
    /**
     * Pending group choice, with the same 0/1 meaning as menuDefaultSelect and kept independently
     * of it.
     */
    private var groupDefaultSelect: Int = 0
    private var currentSelectMenu: Int = 0 // 0:菜单 1:分组
    /**
     * Read once when the popup is built, so the preview's language order follows the app language
     * at that moment.
     */
    private val isChines = LanguageUtil.getInstance().isChines

    override fun onCreate() {
        super.onCreate()
        // Loads the saved choices and draws the first preview before any click can arrive, so the
        // popup opens showing the stored settings.
        initView()
        binding.closeDialog.setOnClickListener {
            dismiss()
        }
        binding.confirmTextView.setOnClickListener {
            // Both values are written, including the tab the user never opened. That tab's value
            // is still the one loaded in initView, so it is saved unchanged.
            CacheModel.saveMenuLanguage2(menuDefaultSelect)
            CacheModel.saveMenuGroupLanguage2(groupDefaultSelect)
            dismiss()
        }
        binding.cancelDialogTextView.setOnClickListener{
            dismiss()
        }
        // Restyles the tabs and re-marks the icon for the menu's own pending choice. For example,
        // with menu=1 and group=0, returning to this tab checks ivTwo again.
        binding.menuLanguageSwitchTextView.setOnClickListener {
            binding.menuLanguageSwitchTextView.setBackground(AppCompatResources.getDrawable(context,R.drawable.menu_language_title_bg_selected))
            binding.menuLanguageSwitchTextView.setTextColor(Color.parseColor("#FFFFFF"))
            binding.menuGroupLanguageSwitch.setTextColor(Color.parseColor("#4A4A4A"))
            binding.menuGroupLanguageSwitch.setBackground(AppCompatResources.getDrawable(context,R.drawable.menu_language_title_bg))
            currentSelectMenu = 0
            switchSelectIndex(menuDefaultSelect)
        }
        binding.menuGroupLanguageSwitch.setOnClickListener {
            binding.menuLanguageSwitchTextView.setBackground(AppCompatResources.getDrawable(context,R.drawable.menu_language_title_bg))
            binding.menuLanguageSwitchTextView.setTextColor(Color.parseColor("#4A4A4A"))
            binding.menuGroupLanguageSwitch.setTextColor(Color.parseColor("#FFFFFF"))
            binding.menuGroupLanguageSwitch.setBackground(AppCompatResources.getDrawable(context,R.drawable.menu_language_title_bg_selected))
            currentSelectMenu = 1
            switchSelectIndex(groupDefaultSelect)
        }
        // Writes only the value that belongs to the active tab, and leaves the other tab's pending
        // choice untouched.
        binding.layoutSingleLanguage.setOnClickListener {
            if (currentSelectMenu == 0) {
                menuDefaultSelect = 0
                switchSelectIndex(0)
            } else {
                groupDefaultSelect = 0
                switchSelectIndex(0)
            }
        }
        binding.layoutTwoLanguage.setOnClickListener {
            if (currentSelectMenu == 0) {
                menuDefaultSelect = 1
                switchSelectIndex(1)
            } else {
                groupDefaultSelect = 1
                switchSelectIndex(1)
            }
        }
    }

    private fun clearStateSelect() {
        binding.ivSingle.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_unselected))
        binding.ivTwo.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_unselected))
    }

    /**
     * Any index other than 0 or 1 leaves both icons unchecked, but the preview is still refreshed.
     * The preview uses the stored fields, not this index.
     */
    private fun switchSelectIndex(index: Int) {
        clearStateSelect()
        when (index) {
            0 -> {
                binding.ivSingle.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_selected))
            }

            1 -> {
                binding.ivTwo.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_selected))
            }
        }
        changePreview()
    }

    /**
     * Sets every label in code, then starts on the menu tab with its cached choice.
     */
    private fun initView() {
        binding.topTip.setText(R.string.menu_language_setting)
        binding.menuLanguageSwitchTextView.setText(R.string.menu_language)
        binding.menuGroupLanguageSwitch.setText(R.string.menu_group_language)
        binding.tvSingleMsg.setText(R.string.setting_single_msg)
        binding.tvTwoMsg.setText(R.string.setting_two_msg)
        binding.cancelDialogTextView.setText(R.string.cancel)
        binding.confirmTextView.setText(R.string.pay_confirm)
        binding.previewTitleMarkTextView.setText(R.string.menu_preview)
        menuDefaultSelect = CacheModel.getMenuLanguage()
        groupDefaultSelect = CacheModel.getMenuGroupLanguage()
        currentSelectMenu = 0
        switchSelectIndex(menuDefaultSelect)
    }

    /**
     * The menu preview always shows the price, while the group preview hides it. The first title
     * is in the app language; dual mode adds the other language as a second title. For example,
     * with an English UI, the group tab and dual mode, title1 is english_here, title2 is
     * chinese_here and visible, and the price is gone. A value that is neither 0 nor 1 changes
     * only the preview heading.
     */
    private fun changePreview() {
        if(currentSelectMenu == 0) {
            binding.previewTitleMarkTextView.setText(R.string.menu_preview)
            if (menuDefaultSelect == 0) {  // 单语言
                if (isChines) {
                    binding.previewFoodTitle1TextView.setText(R.string.chinese_here)
                    binding.previewFoodTitle2TextView.visibility = View.GONE
                    binding.previewFoodPriceTextView.visibility = View.VISIBLE
                } else {
                    binding.previewFoodTitle1TextView.setText(R.string.english_here)
                    binding.previewFoodTitle2TextView.visibility = View.GONE
                    binding.previewFoodPriceTextView.visibility = View.VISIBLE
                }

            }
            // This is a separate if rather than else-if. Both checks run, but at most one can
            // match because the value cannot be 0 and 1 at once.
            if (menuDefaultSelect == 1) {  // 双语言
                if (isChines) {
                    binding.previewFoodTitle1TextView.setText(R.string.chinese_here)
                    binding.previewFoodTitle2TextView.setText(R.string.english_here)
                    binding.previewFoodTitle2TextView.visibility = View.VISIBLE
                    binding.previewFoodPriceTextView.visibility = View.VISIBLE
                } else {
                    binding.previewFoodTitle1TextView.setText(R.string.english_here)
                    binding.previewFoodTitle2TextView.setText(R.string.chinese_here)
                    binding.previewFoodTitle2TextView.visibility = View.VISIBLE
                    binding.previewFoodPriceTextView.visibility = View.VISIBLE
                }

            }

        }else {
            binding.previewTitleMarkTextView.setText(R.string.menu_group_preview)
            if (groupDefaultSelect == 0) {  // 单语言
                if (isChines) {
                    binding.previewFoodTitle1TextView.setText(R.string.chinese_here)
                    binding.previewFoodTitle2TextView.visibility = View.GONE
                    binding.previewFoodPriceTextView.visibility = View.GONE
                } else {
                    binding.previewFoodTitle1TextView.setText(R.string.english_here)
                    binding.previewFoodTitle2TextView.visibility = View.GONE
                    binding.previewFoodPriceTextView.visibility = View.GONE
                }

            }
            // Mirrors the menu branch, except that the price stays hidden in both modes.
            if (groupDefaultSelect == 1) {  // 双语言
                if (isChines) {
                    binding.previewFoodTitle1TextView.setText(R.string.chinese_here)
                    binding.previewFoodTitle2TextView.setText(R.string.english_here)
                    binding.previewFoodTitle2TextView.visibility = View.VISIBLE
                    binding.previewFoodPriceTextView.visibility = View.GONE
                } else {
                    binding.previewFoodTitle1TextView.setText(R.string.english_here)
                    binding.previewFoodTitle2TextView.setText(R.string.chinese_here)
                    binding.previewFoodTitle2TextView.visibility = View.VISIBLE
                    binding.previewFoodPriceTextView.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Supplies the layout that the base popup inflates, and it provides the binding used
     * throughout.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.menu_language_management_pop2
    }
}

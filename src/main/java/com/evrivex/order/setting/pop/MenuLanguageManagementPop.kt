/*
 * Lets the user pick one of four language display modes, separately for dishes and for menu
 * groups, while a live preview follows the choice. Both choices are saved only when the user
 * confirms. initView loads the two cached values and draws the dish tab. Tab clicks switch
 * currentSelectMenu and redraw that tab's stored choice. Option clicks write into whichever of the
 * two fields the current tab points at. Every redraw goes through switchSelectIndex, then
 * clearStateSelect, then one icon is marked, then changePreview, which reads currentSelectMenu and
 * the matching field rather than the index it was given.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.evrivex.order.R
import com.evrivex.order.databinding.MenuLanguageManagementPopBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.ResourcesUtils

class MenuLanguageManagementPop(context: Context) : BaseCenterPopupView<MenuLanguageManagementPopBinding>(context) {

    private var menuDefaultSelect = 0 // 菜品语言  0:english 1:chinese 2:english chinese 3:chinese english
    private var groupDefaultSelect = 0 // 菜单分组语言，取值同上

    /** 当前选择的菜单 0、menu 1、group*/
    private var currentSelectMenu = 0

    /**
     * initView runs before any listener is attached, so the first check mark and preview come from
     * the cached values rather than from the field defaults of 0.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        binding.run {
            // Close and cancel only dismiss, so any option picked since the popup opened is not
            // written to CacheModel.
            closeDialog.setOnClickListener {
                dismiss()
            }
            confirmTextView.setOnClickListener {
                // Both values are saved together. A tab the user never opened is written back with
                // the value initView loaded for it.
                CacheModel.saveMenuLanguage(menuDefaultSelect)
                CacheModel.saveMenuGroupLanguage(groupDefaultSelect)
                dismiss()
            }
            cancelDialogTextView.setOnClickListener {
                dismiss()
            }

            // The tab's colours and drawables are swapped first. currentSelectMenu must be set
            // before switchSelectIndex, because changePreview reads it to choose the preview
            // branch and its title. Set any later, the preview would show the other tab's mode.
            menuLanguageSwitchTextView.setOnClickListener {
                menuLanguageSwitchTextView.background = AppCompatResources.getDrawable(context, R.drawable.menu_language_title_bg_selected)
                menuLanguageSwitchTextView.setTextColor(Color.parseColor("#FFFFFF"))
                menuGroupLanguageSwitch.setTextColor(Color.parseColor("#4A4A4A"))
                menuGroupLanguageSwitch.background = AppCompatResources.getDrawable(context, R.drawable.menu_language_title_bg)
                currentSelectMenu = 0
                switchSelectIndex(menuDefaultSelect)
            }
            menuGroupLanguageSwitch.setOnClickListener {
                menuLanguageSwitchTextView.background = AppCompatResources.getDrawable(context, R.drawable.menu_language_title_bg)
                menuLanguageSwitchTextView.setTextColor(Color.parseColor("#4A4A4A"))

                menuGroupLanguageSwitch.setTextColor(Color.parseColor("#FFFFFF"))
                menuGroupLanguageSwitch.background = AppCompatResources.getDrawable(context, R.drawable.menu_language_title_bg_selected)
                currentSelectMenu = 1
                switchSelectIndex(groupDefaultSelect)
            }

            // Each option handler stores its fixed index in the field for the active tab only. For
            // example, on the group tab a tap on chineseLinearLayout sets groupDefaultSelect to 1
            // and leaves menuDefaultSelect unchanged.
            englishLinearLayout.setOnClickListener {
                if (currentSelectMenu == 0) {
                    menuDefaultSelect = 0
                    switchSelectIndex(0)
                } else {
                    groupDefaultSelect = 0
                    switchSelectIndex(0)
                }
            }

            chineseLinearLayout.setOnClickListener {
                if (currentSelectMenu == 0) {
                    menuDefaultSelect = 1
                    switchSelectIndex(1)
                } else {
                    groupDefaultSelect = 1
                    switchSelectIndex(1)
                }
            }

            englishChineseLinearLayout.setOnClickListener {
                if (currentSelectMenu == 0) {
                    menuDefaultSelect = 2
                    switchSelectIndex(2)
                } else {
                    groupDefaultSelect = 2
                    switchSelectIndex(2)
                }
            }

            chineseEnglishLinearLayout.setOnClickListener {
                if (currentSelectMenu == 0) {
                    menuDefaultSelect = 3
                    switchSelectIndex(3)
                } else {
                    groupDefaultSelect = 3
                    switchSelectIndex(3)
                }
            }
        }
    }

    /**
     * Resets all four option icons to unselected, so at most one icon is marked after
     * switchSelectIndex runs.
     */
    private fun clearStateSelect() {
        binding.run {
            englishImageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_unselected))
            chineseImageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_unselected))
            englishChineseImageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_unselected))
            chineseEnglishImageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_unselected))
        }
    }

    /**
     * Clears every icon, marks the one icon for index 0 to 3, then refreshes the preview. An index
     * outside 0 to 3 leaves all four icons unselected.
     */
    private fun switchSelectIndex(index: Int) {
        clearStateSelect()
        when (index) {
            0 -> {
                binding.run {
                    englishImageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_selected))
                }
            }

            1 -> {
                binding.run {
                    chineseImageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_selected))
                }
            }

            2 -> {
                binding.run {
                    englishChineseImageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_selected))

                }
            }

            3 -> {
                binding.run {
                    chineseEnglishImageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.iv_menu_language_selected))
                }
            }
        }
        // changePreview takes no argument and reads menuDefaultSelect or groupDefaultSelect. The
        // preview matches the mark only because every caller has already stored the index in the
        // active field.
        changePreview()
    }

    /**
     * Reads both cached choices into the fields, which confirm later saves. It then shows the dish
     * tab with its stored mode.
     */
    private fun initView() {
        menuDefaultSelect = CacheModel.getMenuLanguage()
        groupDefaultSelect = CacheModel.getMenuGroupLanguage()

        binding.previewTitleMarkTextView.text = ResourcesUtils.getString(R.string.menu_preview)
        currentSelectMenu = 0
        switchSelectIndex(menuDefaultSelect)
    }

    /**
     * The dish branch always shows the price line, and the group branch always hides it. Modes 0
     * and 1 show one title line; modes 2 and 3 show both lines in opposite order. For example, on
     * the group tab with mode 3, the first line gets chinese_here, the second line gets
     * english_here and is visible, and the price is gone. A value outside 0 to 3 changes only the
     * title mark.
     */
    private fun changePreview() {
        if (currentSelectMenu == 0) {
            binding.previewTitleMarkTextView.text = ResourcesUtils.getString(R.string.menu_preview)
            if (menuDefaultSelect == 0) {
                binding.run {
                    previewFoodTitle1TextView.setText(R.string.english_here)
                    // In single-language modes the second line is hidden rather than cleared, so
                    // its earlier text stays but is not shown.
                    previewFoodTitle2TextView.visibility = View.GONE
                    previewFoodPriceTextView.visibility = View.VISIBLE
                }
            }

            if (menuDefaultSelect == 1) {
                binding.run {
                    previewFoodTitle1TextView.setText(R.string.chinese_here)
                    previewFoodTitle2TextView.visibility = View.GONE

                    previewFoodPriceTextView.visibility = View.VISIBLE
                }
            }

            if (menuDefaultSelect == 2) {
                binding.run {
                    previewFoodTitle1TextView.setText(R.string.english_here)
                    previewFoodTitle2TextView.setText(R.string.chinese_here)
                    previewFoodTitle2TextView.visibility = View.VISIBLE

                    previewFoodPriceTextView.visibility = View.VISIBLE
                }
            }

            if (menuDefaultSelect == 3) {
                binding.run {
                    previewFoodTitle1TextView.setText(R.string.chinese_here)
                    previewFoodTitle2TextView.setText(R.string.english_here)
                    previewFoodTitle2TextView.visibility = View.VISIBLE

                    previewFoodPriceTextView.visibility = View.VISIBLE
                }
            }
        } else {
            // The group preview uses the same title layout as the dish preview but with a
            // different heading.
            binding.previewTitleMarkTextView.text = ResourcesUtils.getString(R.string.menu_group_preview)

            if (groupDefaultSelect == 0) {
                binding.run {
                    previewFoodTitle1TextView.setText(R.string.english_here)
                    previewFoodTitle2TextView.visibility = View.GONE

                    // The price line is hidden for groups, since a group heading has no price in
                    // this preview.
                    previewFoodPriceTextView.visibility = View.GONE
                }
            }

            if (groupDefaultSelect == 1) {
                binding.run {
                    previewFoodTitle1TextView.setText(R.string.chinese_here)
                    previewFoodTitle2TextView.visibility = View.GONE

                    previewFoodPriceTextView.visibility = View.GONE
                }
            }

            if (groupDefaultSelect == 2) {
                binding.run {
                    previewFoodTitle1TextView.setText(R.string.english_here)
                    previewFoodTitle2TextView.setText(R.string.chinese_here)
                    previewFoodTitle2TextView.visibility = View.VISIBLE

                    previewFoodPriceTextView.visibility = View.GONE
                }
            }

            if (groupDefaultSelect == 3) {
                binding.run {
                    previewFoodTitle1TextView.setText(R.string.chinese_here)
                    previewFoodTitle2TextView.setText(R.string.english_here)
                    previewFoodTitle2TextView.visibility = View.VISIBLE

                    previewFoodPriceTextView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Tells BaseCenterPopupView which layout to inflate; this is the layout that binding refers
     * to.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.menu_language_management_pop
    }

}

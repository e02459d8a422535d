/*
 * A settings screen for ticket and label printing. It lets the user pick a label size and toggle
 * printing in Chinese, switches between a ticket panel and a label panel, and opens the back and
 * front ticket setting screens. initData reads the stored label size (1 small, 2 middle, 3 large)
 * and the print-language flag from CacheModel into the radio group, the sample image and the
 * switch. The listeners set up in initAction write each change straight back to CacheModel. The
 * value-to-radio-to-drawable mapping appears in both initData and the radio listener, so the two
 * copies must be changed together.
 */
package com.evrivex.order.setting

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.databinding.FragmentSettingTicketBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.LanguageUtil

class TicketSettingFragment : BackFragment(), View.OnClickListener {
    private var _binding: FragmentSettingTicketBinding? = null
    private val binding get() = _binding!!
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentSettingTicketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initPresenter() {
    }

    override fun initData() {
        // Picks the Chinese drawables when true and the _en variants otherwise.
        val isChinese = LanguageUtil.getInstance().isChines
        // A stored value outside 1–3 matches no branch, so no radio is checked and the sample
        // image keeps its layout default.
        when (CacheModel.getLabelRemarkSetting()) {
            1 -> {
                if (isChinese) {
                    binding.ivSample.setImageResource(R.drawable.icon_label_style_small)
                } else {
                    binding.ivSample.setImageResource(R.drawable.icon_label_style_small_en)
                }
                binding.rgLabel.check(R.id.rb_small)
            }

            2 -> {
                if (isChinese) {
                    binding.ivSample.setImageResource(R.drawable.icon_label_style_middle)
                } else {
                    binding.ivSample.setImageResource(R.drawable.icon_label_style_middle_en)
                }
                binding.rgLabel.check(R.id.rb_middle)
            }

            3 -> {
                if (isChinese) {
                    binding.ivSample.setImageResource(R.drawable.icon_label_style_large)
                } else {
                    binding.ivSample.setImageResource(R.drawable.icon_label_style_large_en)
                }
                binding.rgLabel.check(R.id.rb_large)
            }
        }
        // Copies the stored boolean straight into the switch.
        if (CacheModel.isPrintInChinese()) {
            binding.switchPrintInChinese.isChecked = true
        } else {
            binding.switchPrintInChinese.isChecked = false
        }
    }

    override fun initView() {
    }

    override fun initAction() {
        // layout_back is looked up by id from the root view instead of through a binding field.
        binding.root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.btnFront.setOnClickListener(this)
        binding.tvTicketManage.setOnClickListener(this)
        binding.tvLabelManage.setOnClickListener(this)

        // Each selection swaps the sample image and saves 1, 2 or 3 at once, re-reading the app
        // language each time.
        binding.rgLabel.setOnCheckedChangeListener { _, checkId ->
            val isChinese = LanguageUtil.getInstance().isChines
            when (checkId) {
                R.id.rb_small -> {
                    if (isChinese) {
                        binding.ivSample.setImageResource(R.drawable.icon_label_style_small)
                    } else {
                        binding.ivSample.setImageResource(R.drawable.icon_label_style_small_en)
                    }
                    CacheModel.saveLabelRemarkSetting(1)
                }

                R.id.rb_middle -> {
                    if (isChinese) {
                        binding.ivSample.setImageResource(R.drawable.icon_label_style_middle)
                    } else {
                        binding.ivSample.setImageResource(R.drawable.icon_label_style_middle_en)
                    }
                    CacheModel.saveLabelRemarkSetting(2)
                }

                R.id.rb_large -> {
                    if (isChinese) {
                        binding.ivSample.setImageResource(R.drawable.icon_label_style_large)
                    } else {
                        binding.ivSample.setImageResource(R.drawable.icon_label_style_large_en)
                    }
                    CacheModel.saveLabelRemarkSetting(3)
                }
            }
        }

        // Every toggle is saved immediately; there is no separate confirm step.
        binding.switchPrintInChinese.setOnCheckedChangeListener { _, isChecked ->
            CacheModel.savePrintLanguage(isChecked)
        }
    }


    /**
     * Index 0 shows llTicket and highlights tvTicketManage, and index 1 shows flLabel and
     * highlights tvLabelManage. Any other index, for example 2, hides both panels and clears both
     * highlights.
     */
    private fun chooseTab(index: Int) {
        binding.llTicket.visibility = if (index == 0) View.VISIBLE else View.GONE
        binding.flLabel.visibility = if (index == 1) View.VISIBLE else View.GONE

        binding.tvTicketManage.setBackgroundColor(
            if (index == 0) Color.parseColor("#FFEFF2FB") else Color.TRANSPARENT
        )
        binding.tvLabelManage.setBackgroundColor(
            if (index == 1) Color.parseColor("#FFEFF2FB") else Color.TRANSPARENT
        )
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_setting_ticket
    }

    /**
     * Handles the five views registered in initAction: layout_back calls pop(), the two buttons
     * start new setting screens, and the two tabs call chooseTab.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_back -> pop()
            R.id.btn_back -> {
                // The screen is created from its class through BaseFragment.newInstance and pushed
                // with start.
                start(BaseFragment.newInstance(BackTicketSettingFragment::class.java))
            }

            R.id.btn_front -> {
                start(BaseFragment.newInstance(FrontTicketSettingFragment::class.java))
            }

            R.id.tv_ticket_manage -> {
                chooseTab(0)
            }

            R.id.tv_label_manage -> {
                chooseTab(1)
            }
        }
    }
}

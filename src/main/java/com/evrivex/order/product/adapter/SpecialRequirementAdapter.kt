/*
 * Binds a flat list of special-requirement models into group title rows and priced option rows for
 * a RecyclerView. Title rows show one tag name. Option rows show a price and one or two name
 * labels, chosen by the cached menu language mode and by whether the app runs in Chinese. The
 * name's font size and line count come from a weighted length computed by getCustomLength, and
 * zero prices are hidden. Each option bind sets sizes, lines and visibility again because row
 * views are recycled.
 */
package com.evrivex.order.product.adapter

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.product.mvp.SpecialRequirementModel
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

class SpecialRequirementAdapter :BaseMultiItemQuickAdapter<SpecialRequirementModel, BaseViewHolder>(null) {
    /**
     * Read once when the adapter is created, so a later UI language switch only shows up in a new
     * adapter instance.
     */
    var isChines : Boolean = LanguageUtil.getInstance().isChines
    /**
     * Type 0 rows are group titles and type 1 rows are options; each model's item type selects
     * which layout is inflated.
     */
    init {
        addItemType(1, R.layout.item_special_requirement_item)
        addItemType(0, R.layout.item_special_requirement_title)
    }


    override fun convert(helper: BaseViewHolder, item: SpecialRequirementModel?) {

        if(item==null){
            return
        }
        if(helper.itemViewType == 0){   //title
            helper.setText(R.id.name_text_view,item.getTagFullName2(isChines))
        }else{
            val spannableStringBuilder = SpannableStringBuilder()
            // A null price is treated as "0", so the label is always the currency unit followed by
            // the price formatted with two decimals.
            spannableStringBuilder.append(ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.price, "0")))
            helper.setText(R.id.price_text_view,spannableStringBuilder.toString())

            // Mode 0 shows one name in the UI language, and mode 1 shows the UI-language name with
            // the other language's name as a second label. Any other value skips the name setup
            // and binds only the price.
            when (CacheModel.getMenuLanguage()) {

                0 -> {
                    helper.setGone(R.id.name_text_view, true)
                    if (isChines) {
                        val text = if (TextUtils.isEmpty(item.attrChineseName)) item.attrEnglishName else item.attrChineseName
                        helper.setText(R.id.name_text_view,text)
                        helper.setGone(R.id.name_text_view2,false)
                        val customLen: Int = getCustomLength(text)
                        helper.getView<TextView>(R.id.name_text_view).maxLines = 3
                        // Chinese characters weigh 2, so up to seven of them (weight 14) keep the
                        // large 28sp font; eight characters weigh 16 and drop to 18sp so the text
                        // fits in three lines.
                        val lineTag = if (customLen <= 14) 1 else 2
                        if (lineTag > 1) {
                            helper.getView<TextView>(R.id.name_text_view).textSize = ResourcesUtils.getDimenSp(R.dimen.front_18sp).toFloat()
                        } else {
                            helper.getView<TextView>(R.id.name_text_view).textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp).toFloat()
                        }
                    } else {
                        helper.setText(R.id.name_text_view,item.attrEnglishName)
                        helper.setGone(R.id.name_text_view2,false)
                        helper.getView<TextView>(R.id.name_text_view).maxLines = 3
                        // English text gets a looser limit of 22: "Extra spicy sauce" weighs 17
                        // and stays at 28sp.
                        val lineTag = if (getCustomLength(item.attrEnglishName) <= 22) 1 else 2
                        if (lineTag > 1) {
                            helper.getView<TextView>(R.id.name_text_view).textSize = ResourcesUtils.getDimenSp(R.dimen.front_18sp).toFloat()
                        } else {
                            helper.getView<TextView>(R.id.name_text_view).textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp).toFloat()
                        }
                    }
                }

                // The primary name goes to name_text_view at 24sp over two lines and the secondary
                // to name_text_view2 at 20sp on one line. These sizes are set first so the
                // missing-name branch below can override them.
                1 -> {
                    if(isChines){
                        val name1 = helper.getView<TextView>(R.id.name_text_view)
                        val name2 = helper.getView<TextView>(R.id.name_text_view2)

                        name1.textSize = ResourcesUtils.getDimenSp(R.dimen.front_24sp).toFloat()
                        name2.textSize = ResourcesUtils.getDimenSp(R.dimen.front_20sp).toFloat()

                        helper.setText(R.id.name_text_view,item.attrChineseName)
                        helper.setGone(R.id.name_text_view2,true)
                        helper.setText(R.id.name_text_view2,item.attrEnglishName)

                        name1.maxLines = 2
                        name2.maxLines = 1


                        // Without a Chinese name the first label is removed, and the English name
                        // in the second label is sized by weighted length with the same threshold
                        // of 14.
                        if(TextUtils.isEmpty(item.attrChineseName)){

                            name1.visibility = View.GONE


                            val customLen: Int = getCustomLength(item.attrEnglishName)

                            val lineTag = if (customLen <= 14) 1 else 2

                            if (lineTag > 1) {
                                name2.textSize = ResourcesUtils.getDimenSp(R.dimen.front_18sp).toFloat()
                            } else {
                                name2.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp).toFloat()
                            }
                            name2.maxLines = 3

                        }else{
                            name1.visibility = View.VISIBLE
                            name1.maxLines = 2
                        }
                    }else{
                        val name1 = helper.getView<TextView>(R.id.name_text_view)
                        val name2 = helper.getView<TextView>(R.id.name_text_view2)

                        name1.textSize = ResourcesUtils.getDimenSp(R.dimen.front_24sp).toFloat()
                        name2.textSize = ResourcesUtils.getDimenSp(R.dimen.front_20sp).toFloat()

                        helper.setText(R.id.name_text_view,item.attrEnglishName)
                        helper.setGone(R.id.name_text_view,true)
                        helper.setText(R.id.name_text_view2,item.attrChineseName)

                        name1.maxLines = 2
                        name2.maxLines = 1


                        // When the Chinese name is missing, the secondary label is hidden and the
                        // English name in the first label is resized by weighted length, as in
                        // single-language mode.
                        if(TextUtils.isEmpty(item.attrChineseName)){

                            name2.visibility = View.GONE


                            val customLen: Int = getCustomLength(item.attrEnglishName)

                            val lineTag = if (customLen <= 14) 1 else 2

                            if (lineTag > 1) {
                                name1.textSize = ResourcesUtils.getDimenSp(R.dimen.front_18sp).toFloat()
                            } else {
                                name1.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp).toFloat()
                            }
                            name1.maxLines = 3

                        }else{
                            name2.visibility = View.VISIBLE
                            name1.maxLines = 2
                        }
                    }
                }

            }

            //处理显示价格的逻辑
            if ("0.00" == PriceStringFormat.formatWithScale2(CommonUtil.checkNull(item.price, "0"))) {
                // The formatted price is compared as text with "0.00" to hide the label for free
                // options, and the label is shown again for recycled rows that have a price.
                helper.setGone(R.id.price_text_view, false)
            } else {
                helper.setGone(R.id.price_text_view, true)
            }
        }

    }

    /**
     * Sums a display weight over the characters: 2 for each CJK ideograph from U+4E00 to U+9FA5
     * and 1 for anything else, so "加辣 mild" weighs 2+2+1+4 = 9.
     */
    fun getCustomLength(str: String): Int {
        var len = 0
        str.toCharArray().forEach {

            if (it.toString().matches(Regex("[\u4e00-\u9fa5]"))) len += 2
            else len += 1

        }
        return len
    }
}

/*
 * Binds a mixed list of product attributes for a tag-style picker: type 0 rows are category titles
 * and type 1 rows are selectable tags. Host-supplied callbacks report whether a category has a
 * match, how many of a tag are chosen and the running total. Every bind reads them to pick colors,
 * the counter badge, the background and whether the add/remove controls show. Tag names go into
 * one or two TextViews, chosen by the cached menu language and this adapter's language flag, with
 * font size set from a weighted character length. Taps on the add and remove buttons are passed on
 * through subOrAddListener with the bound model.
 */
package com.evrivex.order.product.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

class TagAttrSelectAttrAdapter : BaseMultiItemQuickAdapter<ProductAttrModel, BaseViewHolder>(null) {

    /**
     * Called for each title row: true paints the title grey; false or an unset callback paints it
     * red.
     */
    var attrCategoryHasMatchCallBack: ((productAttrCategoryModel: ProductAttrModel) -> Boolean)? = null

    /**
     * Returns the selected count of one tag. If unset, the badge and the selected or unselected
     * background keep whatever an earlier bind left on the recycled view.
     */
    var attrNumberCallBack: ((productAttrModel: ProductAttrModel) -> Int)? = null

    /**
     * Total count checked against item.maxTagNumber to allow further adds; an unset callback
     * counts as 0.
     */
    var numberCallBack: ((productAttrModel: ProductAttrModel) -> Int)? = null

    /**
     * The action container shows only on the row whose adapter position equals this value; it
     * starts at -1.
     */
    var selectIndex: Int = -1

    /**
     * Read once when the adapter is built, so a later language change is not seen unless this is
     * reassigned.
     */
    var isChines = LanguageUtil.getInstance().isChines()

    init {
        // Items must report one of these two types from getItemType; type 1 is a tag and type 0 is
        // a title.
        addItemType(1, R.layout.item_tag_attr_select)
        addItemType(0, R.layout.item_order_food_attr_select_title)
    }

    override fun convert(helper: BaseViewHolder, item: ProductAttrModel?) {
        if (item == null) {
            return
        }
        // Kept in a local so the delayed restore below uses the status seen at bind time.
        val isSellOut = item.attrStatus == 3

        if (item.getItemType() == 0) {
            // The left mark shows only for categories that must be chosen.
            helper.setGone(R.id.attr_left_mark_text_view, item.isMustSelect)
            helper.setText(R.id.attr_title_text_view, item.getTagTitle(isChines))
            if (attrCategoryHasMatchCallBack?.invoke(item) == true) {
                helper.setTextColor(R.id.attr_title_text_view, Color.parseColor("#4A4A4A"))
            } else {
                helper.setTextColor(R.id.attr_title_text_view, Color.parseColor("#FF635D"))
            }
            return
        }

        val stringBuilder = SpannableStringBuilder()

        // Price text is built only when attrPrice is non-empty, e.g. "5" becomes the money unit
        // plus the two-decimal form returned by PriceStringFormat.
        if ((item.attrPrice?.length ?: 0) > 0) {
            stringBuilder.append(ResourcesUtils.getString(R.string.money_unit))
            stringBuilder.append(
                PriceStringFormat.formatWithScale2(
                    CommonUtil.checkNull(item.attrPrice, "0")
                )
            )
        }


        // For sold-out tags any price is greyed and the sold-out label in brackets is appended in
        // red from the old length; with no price, length is 0 and only the label shows.
        if (item.attrStatus == 3) {
            val sellOut = "(" + ResourcesUtils.getString(R.string.sellout_ed) + ")"
            val length: Int = stringBuilder.length
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#9B9B9B")),
                    0, stringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            stringBuilder.append(sellOut)
            stringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FB5F58")), length, length + sellOut.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            // In-stock price is orange; with an empty builder the span covers 0..0 and the price
            // view is hidden later.
            stringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6000")), 0, stringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        val menuLanguage = CacheModel.getMenuLanguage()
        // Mode 1 shows both names in two views; values other than 1 and 0 leave the name views as
        // the last bind set them.
        if (menuLanguage == 1) {
            // Chinese-first layout: Chinese name on top in one line, English below in up to two.
            // With no Chinese name the top view is hidden and English gets three lines, sized by
            // weighted length: 12 CJK characters weigh 24 > 22 and get 18sp.
            if (this.isChines) {
                val chinese = helper.getView<TextView>(R.id.tag_attr_name_text_view)
                val english = helper.getView<TextView>(R.id.tag_attr_name_text_view2)
                chinese.textSize = ResourcesUtils.getDimenSp(R.dimen.front_24sp)
                english.textSize = ResourcesUtils.getDimenSp(R.dimen.front_20sp)
                helper.setText(R.id.tag_attr_name_text_view, item.attrChineseName)
                helper.setGone(R.id.tag_attr_name_text_view2, true)
                helper.setText(R.id.tag_attr_name_text_view2, item.attrName)

                chinese.maxLines = 1
                english.maxLines = 2

                if (TextUtils.isEmpty(item.attrChineseName)) {
                    chinese.visibility = View.GONE
                    val length = getCustomLength(item.attrName)
                    if (length > 22) {
                        english.textSize = ResourcesUtils.getDimenSp(R.dimen.front_18sp)
                    } else {
                        english.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
                    }
                    english.maxLines = 3
                } else {
                    chinese.visibility = View.VISIBLE
                    chinese.maxLines = 1
                }
            } else {
                // English-first layout: attrName on top in up to two lines, Chinese name below;
                // with no Chinese name the lower view is hidden and the top one is resized and
                // given three lines.
                val chinese = helper.getView<TextView>(R.id.tag_attr_name_text_view)
                val english = helper.getView<TextView>(R.id.tag_attr_name_text_view2)
                chinese.textSize = ResourcesUtils.getDimenSp(R.dimen.front_24sp)
                english.textSize = ResourcesUtils.getDimenSp(R.dimen.front_20sp)
                helper.setText(R.id.tag_attr_name_text_view, item.attrName)
                helper.setGone(R.id.tag_attr_name_text_view2, true)
                helper.setText(R.id.tag_attr_name_text_view2, item.attrChineseName)

                chinese.maxLines = 2
                english.maxLines = 1
                if (TextUtils.isEmpty(item.attrChineseName)) {
                    english.visibility = View.GONE
                    val length = getCustomLength(item.attrName)
                    if (length > 22) {
                        chinese.textSize = ResourcesUtils.getDimenSp(R.dimen.front_18sp)
                    } else {
                        chinese.textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
                    }
                    chinese.maxLines = 3
                } else {
                    english.visibility = View.VISIBLE
                    chinese.maxLines = 2
                }
            }
        } else if (menuLanguage == 0) {
            // Single-name mode: the Chinese name falls back to attrName when empty. The threshold
            // here is 18, not 22, so 10 CJK characters (weight 20) already drop to 18sp.
            if (this.isChines) {

                var displayText = item.attrChineseName
                if (TextUtils.isEmpty(displayText)) {
                    displayText = item.attrName
                }
                helper.setText(R.id.tag_attr_name_text_view, displayText)
                helper.setGone(R.id.tag_attr_name_text_view2, false)
                helper.getView<TextView>(R.id.tag_attr_name_text_view).maxLines = 3
                if (getCustomLength(displayText) > 18) {
                    helper.getView<TextView>(R.id.tag_attr_name_text_view).textSize =
                        ResourcesUtils.getDimenSp(R.dimen.front_18sp)
                } else {
                    helper.getView<TextView>(R.id.tag_attr_name_text_view).textSize =
                        ResourcesUtils.getDimenSp(R.dimen.front_28sp)
                }
            } else {

                // Only attrName is shown; the second view is hidden and size follows the same 22
                // limit as above.
                helper.setText(R.id.tag_attr_name_text_view, item.attrName)
                helper.setGone(R.id.tag_attr_name_text_view2, false)
                helper.getView<TextView>(R.id.tag_attr_name_text_view).maxLines = 3
                val length = getCustomLength(item.attrName)
                if (length > 22) {
                    helper.getView<TextView>(R.id.tag_attr_name_text_view).textSize =
                        ResourcesUtils.getDimenSp(R.dimen.front_18sp)
                } else {
                    helper.getView<TextView>(R.id.tag_attr_name_text_view).textSize =
                        ResourcesUtils.getDimenSp(R.dimen.front_28sp)
                }
            }
        }
        // The price view is hidden only when there is no price and the tag is not sold out.
        if (stringBuilder.isEmpty()) {
            helper.setGone(R.id.tag_attr_price_text_view, false)
        } else {
            helper.setGone(R.id.tag_attr_price_text_view, true)
            helper.setText(R.id.tag_attr_price_text_view, stringBuilder)
        }

        // The counter badge applies only to tags that can be added more than once. If attrNumber
        // is null, the badge keeps its earlier state.
        val showButton = item.canMultipleAdd()

        val attrNumber = attrNumberCallBack?.invoke(item)
        val totalNum = numberCallBack?.invoke(item) ?: 0

        // Adding stops once the total reaches the limit, e.g. total 3 with maxTagNumber 3 gives
        // false.
        val enableAdd = showButton && totalNum < item.maxTagNumber

        if (showButton) {
            if (attrNumber != null) {
                if (attrNumber > 0) {
                    helper.setText(R.id.attr_number_text_view, "" + attrNumber)
                    helper.setGone(R.id.attr_number_text_view, true)
                } else {
                    helper.setGone(R.id.attr_number_text_view, false)
                }
            }
        } else {
            helper.setGone(R.id.attr_number_text_view, false)
        }

        val rootLayout = helper.getView<FrameLayout>(R.id.tag_attr_bg_container)

        // The view tag holds attrId so the delayed task can tell whether this view now shows
        // another tag.
        rootLayout.tag = item.attrId

        // The error look (red border and text) is shown first and reset to the normal look after
        // 1000 ms.
        if (item.showError) {

            helper.setBackgroundRes(R.id.tag_attr_bg_container, R.drawable.tag_attr_item_show_error_bg)

            helper.setTextColor(R.id.tag_attr_name_text_view, Color.parseColor("#E56763"))
            helper.setTextColor(R.id.tag_attr_name_text_view2, Color.parseColor("#E56763"))
            // Restore the normal look after a second, unless the view has been rebound to another item
            helper.itemView.postDelayed({
                try {
                    val callbackSuc = attrNumberCallBack?.invoke(item)
                    var finish = false
                    // Restores when no count callback is set or the view still holds this attrId.
                    // Otherwise nothing is reset and showError stays true, so the next bind of
                    // this item flashes again.
                    if (callbackSuc == null || item.attrId == rootLayout.tag) {
                        finish = true
                    }
                    if (finish) {

                        helper.setTextColor(R.id.tag_attr_name_text_view, Color.parseColor("#4A4A4A"))
                        helper.setTextColor(R.id.tag_attr_name_text_view2, Color.parseColor("#4A4A4A"))
                        if (isSellOut) {
                            helper.setVisible(R.id.cl_action_container, false)
                            helper.setBackgroundRes(R.id.tag_attr_bg_container, R.drawable.tab_attr_item_bg_e5e5e5)
                        } else {
                            if (callbackSuc != null) {
                                if (callbackSuc > 0) {
                                    // Uses the live adapter position at run time, which may differ
                                    // from the position at bind time.
                                    if (selectIndex == helper.getAdapterPosition() && enableAdd) {
                                        helper.setVisible(R.id.cl_action_container, true)
                                    } else {
                                        helper.setVisible(R.id.cl_action_container, false)
                                    }

                                    helper.setBackgroundRes(R.id.tag_attr_bg_container, R.drawable.tag_attr_selected_bg)
                                } else {
                                    helper.setVisible(R.id.cl_action_container, false)
                                    helper.setBackgroundRes(R.id.tag_attr_bg_container, R.drawable.bg_corner10_white)
                                }
                            }
                        }
                        // Cleared only on the restore path, so later binds of this item draw the
                        // normal look.
                        item.showError = false
                    }
                } catch (throwable: Exception) {

                }

            }, 1000)
        } else {
            // Normal look: sold-out tags get grey text, hidden controls and a grey background.
            // Others are chosen by count: above 0 means selected background, with controls only on
            // selectIndex while adding is still allowed.
            val titleAndIconColor = if (isSellOut) {
                Color.parseColor("#9B9B9B")
            } else {
                Color.parseColor("#4A4A4A")
            }
            helper.setTextColor(R.id.tag_attr_name_text_view, titleAndIconColor)
            helper.setTextColor(R.id.tag_attr_name_text_view2, titleAndIconColor)

            if (isSellOut) {
                helper.setVisible(R.id.cl_action_container, false)
                helper.setBackgroundRes(R.id.tag_attr_bg_container, R.drawable.tab_attr_item_bg_e5e5e5)
            } else {
                if (attrNumber != null) {
                    if (attrNumber > 0) {
                        if (selectIndex == helper.adapterPosition && enableAdd) {
                            helper.setVisible(R.id.cl_action_container, true)
                        } else {
                            helper.setVisible(R.id.cl_action_container, false)
                        }

                        helper.setBackgroundRes(R.id.tag_attr_bg_container, R.drawable.tag_attr_selected_bg)
                    } else {
                        helper.setVisible(R.id.cl_action_container, false)
                        helper.setBackgroundRes(R.id.tag_attr_bg_container, R.drawable.bg_corner10_white)
                    }
                }
            }

        }


        helper.getView<View>(R.id.btn_sub).let {
            // Each button carries its bound item in its tag, and rebinding overwrites it, so the
            // shared listeners below report the item now shown.
            it.tag = item
            it.setOnClickListener(onSubListener)
        }
        helper.getView<View>(R.id.btn_add).let {
            it.tag = item
            it.setOnClickListener(onAddListener)
        }
    }

    private val onSubListener = View.OnClickListener {
        // The cast relies on convert having set the tag before any click.
        subOrAddListener?.invoke(false, it.tag as ProductAttrModel)
    }

    private val onAddListener = View.OnClickListener {
        subOrAddListener?.invoke(true, it.tag as ProductAttrModel)
    }

    /**
     * Receives false from the remove button and true from the add button, with the tapped model.
     */
    var subOrAddListener: ((isAdd: Boolean, model: ProductAttrModel) -> Unit)? = null

    // Display width of the text: CJK characters count as 2, others as 1
    fun getCustomLength(str: String): Int {
        // Each character is matched as a one-character string against U+4E00..U+9FA5, and the
        // regex is rebuilt on every call. For example, "牛肉 Beef" weighs 2+2+1+4 = 9.
        val chineseCharacterExp = "[\u4E00-\u9FA5]".toRegex()
        return str
            .map {
                if (chineseCharacterExp.matches("$it")) {
                    2
                } else {
                    1
                }
            }
            .sum()
    }
}

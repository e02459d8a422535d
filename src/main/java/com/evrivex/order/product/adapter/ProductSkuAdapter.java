/*
 * Binds SKU option rows with a name and a price line built as a SpannableStringBuilder. For status
 * 3, a stock suffix is added: sold out when stock is zero or less, otherwise the remaining count.
 * The row background switches to the disabled drawable only for status 3 with no stock, and other
 * statuses show the plain price with a darker name.
 */
package com.evrivex.order.product.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

import java.math.BigDecimal;

public class ProductSkuAdapter extends BaseQuickAdapter<SkuEntity, BaseViewHolder> {
    final int BG_NORMAL = R.drawable.btn_border_grey;
    final int BG_DISABLE = R.drawable.bg_corner10_f2f2f2;

    public ProductSkuAdapter() {
        super(R.layout.product_item_sku_pop);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuEntity item) {
        SpannableStringBuilder sbPrice = new SpannableStringBuilder();
        sbPrice.append(ResourcesUtils.getString(R.string.money_unit))
                .append(item.price);
        // Grey covers the currency plus price. The stock suffix appended later gets its own orange
        // span.
        sbPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                0, sbPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Written at the start of each bind before it is read, so the field only holds the stock
        // of the last bound item.
        tStockNum = item.fetchStockNum();

        if (item.status == 3) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#666666"));
            // The span start is taken before appending, so the orange span covers exactly the
            // suffix. For example, a price text of length 5 and a suffix of length 7 span
            // characters 5 to 12.
            int start = sbPrice.length();
            String stockStr;
            if (tStockNum.compareTo(BigDecimal.ZERO) <= 0) {
                 stockStr = "(" + ResourcesUtils.getString(R.string.sellout_ed) + ")";
            } else {
                 // The remaining-count format string receives the BigDecimal stock, for example 5,
                 // inside parentheses.
                 stockStr = "(" + String.format(ResourcesUtils.getString(R.string.sellout_remain_format), tStockNum) + ")";
            }

            sbPrice.append(
                    stockStr
            );
            sbPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6000")),
                    start, start + stockStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#222222"));
        }


        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_price, sbPrice);

        int bgRes = BG_NORMAL;
        // Set on every bind, so recycled rows get back the normal border when their stock or
        // status changes.
        if (item.status == 3 && tStockNum.compareTo(BigDecimal.ZERO) <= 0) {
            bgRes = BG_DISABLE;
        }
        helper.itemView.setBackgroundResource(bgRes);
    }

    private BigDecimal tStockNum = null;

}

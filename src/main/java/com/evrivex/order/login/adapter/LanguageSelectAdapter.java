/*
 * Lists locales by their display names, colours the current locale blue and the others grey, and
 * hides the divider under the last row.
 */
package com.evrivex.order.login.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.utils.LanguageUtil;

import java.util.List;
import java.util.Locale;

public class LanguageSelectAdapter extends BaseQuickAdapter<Locale, BaseViewHolder> {

    public LanguageSelectAdapter(List<Locale> data) {
        super(R.layout.item_langeuage_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Locale item) {
        helper.setText(R.id.language, LanguageUtil.getInstance().getLanguageString(item));
        if (LanguageUtil.getInstance().isCurrentLocale(item)) {
            helper.setTextColor(R.id.language, 0xFF2E8EFF);
        } else {
            helper.setTextColor(R.id.language, 0xFF4A4A4A);
        }

        // indexOf matches by equals, so with three locales the item at position 2 hides the line,
        // and a duplicate locale resolves to its first index.
        if (getData().indexOf(item) == getData().size() - 1) {
            helper.setVisible(R.id.bottom_line, false);
        } else {
            helper.setVisible(R.id.bottom_line, true);
        }

    }
}

/*
 * Renders menu entries (icon and title) through BaseQuickAdapter and highlights the entry whose
 * layout position equals check. setCheck triggers a full rebind only when the index actually
 * changes. The head and id fields of MenuListStatus are carried along but not read here.
 */
package com.evrivex.order.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;

import java.util.List;

public class MenuListAdapter extends BaseQuickAdapter<MenuListAdapter.MenuListStatus, BaseViewHolder> {

    /**
     * Layout position of the highlighted entry; starts at 0.
     */
    private int check = 0;

    public MenuListAdapter(List<MenuListStatus> data) {
        super(R.layout.item_menu_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuListStatus item) {
        // This header-adjusted position only feeds the divider test; the highlight test below
        // compares check with the raw layout position.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        if (check == helper.getLayoutPosition()) {
            // The selected row gets a solid dark background, and all other rows are reset to
            // transparent because holders are reused.
            helper.itemView.setBackgroundColor(Color.parseColor("#313050"));
        } else helper.itemView.setBackgroundColor(Color.TRANSPARENT);

        helper.setImageResource(R.id.iv_icon, item.icon);
        helper.setText(R.id.tv_menu_title, item.title);
        // With getItemCount() equal to 5, positions 0 to 3 pass true and position 4 passes false,
        // so the last row is treated differently from the rest.
        helper.setGone(R.id.iv_line, position<getItemCount()-1);
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        // The same index skips the full rebind.
        if (this.check == check) {
            return;
        }
        this.check = check;
        notifyDataSetChanged();
    }

    public static class MenuListStatus {
        private int icon;
        private String title;
        private String head;
        private int id;

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}

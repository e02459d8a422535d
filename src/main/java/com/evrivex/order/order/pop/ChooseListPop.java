/*
 * Shows a transparent popup listing strings in a divided vertical RecyclerView; the list and the
 * item click listener go straight to the adapter. showRelativeTo measures the content and places
 * it against the anchor's screen bounds according to the gravity bits, then adds the caller's
 * offsets. A checked position is stored and returned but not applied to the list by this class.
 */
package com.evrivex.order.order.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChooseListPop extends BasePopupWindow {

    MyAdapter adapter;
    private final RecyclerView rvMenuList;
    /**
     * Read and written only through setCheckPosition and getCheckPosition; defaults to the first
     * item.
     */
    private int check = 0;//选中项

    public ChooseListPop(Context context) {
        super(context);
        // Alpha 0, so the area around the list stays fully transparent.
        setBackgroundColor(0X00000000);
        rvMenuList = findViewById(R.id.rv_menu_list);
        rvMenuList.setLayoutManager(new LinearLayoutManager(context));
        rvMenuList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        adapter = new MyAdapter(new ArrayList<>());
        rvMenuList.setAdapter(adapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_choose_list);
    }

    public void setList(List<String> meuList) {
        adapter.setNewData(meuList);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    public void setCheckPosition(int check) {
        this.check = check;
    }

    public int getCheckPosition() {
        return check;
    }

    public void showRelativeTo(View anchor, int gravity, int offsetX, int offsetY) {
        // Shows nothing when there is no anchor or no content view.
        if (anchor == null || getContentView() == null) {
            return;
        }

        int screenX, screenY;
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        View contentView = getContentView();
        screenX = anchorLoc[0];
        screenY = anchorLoc[1];

        int right = screenX + anchor.getWidth();
        int bottom = screenY + anchor.getHeight();

        //根据测量得到的宽高做调整，默认位于anchor下方并左对齐
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Both specs are UNSPECIFIED, so these are the content's natural size, needed to align its
        // right or bottom edge.
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();
        // Gravity 0 keeps this default: left edge on the anchor's left, top on the anchor's
        // bottom.
        int offsetXFinal = screenX;
        int offsetYFinal = bottom;

        // END/RIGHT and START/LEFT are tested before CENTER_HORIZONTAL because their bit values
        // include the centre bit; only a plain centre reaches the third branch. Example: anchor at
        // x 100, width 200, popup width 150 gives 300 - 150 = 150.
        if ((gravity & Gravity.END) == Gravity.END || (gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            offsetXFinal = right - measuredWidth;
        } else if ((gravity & Gravity.START) == Gravity.START || (gravity & Gravity.LEFT) == Gravity.LEFT) {
            offsetXFinal = screenX;
        } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            // Anchor at x 100, width 200, popup width 100 gives 100 + 50 = 150.
            offsetXFinal = screenX + (anchor.getWidth() - measuredWidth) / 2;
        }

        // TOP is tested first since BOTTOM shares the CENTER_VERTICAL bit with it.
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            // Places the popup above the anchor: anchor y 500, popup height 120 gives 380.
            offsetYFinal = screenY - measuredHeight;
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            offsetYFinal = bottom;
        } else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            offsetYFinal = screenY + (anchor.getHeight() - measuredHeight) / 2;
        }

        // Caller offsets are added after alignment, so they shift the aligned position.
        showPopupWindow(offsetXFinal + offsetX, offsetYFinal + offsetY);
    }

    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapter(List<String> data) {
            super(R.layout.sunmi_item_popup, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text1, item);
        }
    }
}

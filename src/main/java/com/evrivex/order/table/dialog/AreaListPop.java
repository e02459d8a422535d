/*
 * A popup that lists table areas, one checkbox per row, and keeps the ids of the checked areas in
 * chooseList. setList fills the rows and setChooseList replaces the selection, and the adapter
 * reads and changes that same list as boxes are ticked. The caller supplies the save button's
 * listener and reads the result from getChooseList. The popup never lets the selection shrink
 * below one area.
 */
package com.evrivex.order.table.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.table.bean.TableAreaBean;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AreaListPop extends BasePopupWindow {
    private RecyclerView rvAreaList;
    private Button btnSave;
    MyAdapter myAdapter = new MyAdapter(new ArrayList<>());
    /**
     * Holds area ids, not names; the adapter's rows read and change this same object, and
     * getChooseList hands it out directly.
     */
    public List<String> chooseList =new ArrayList<>();

    public AreaListPop(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        // initView must run before the next two lines, since rvAreaList is null until it is looked
        // up.
        initView();
        rvAreaList.setLayoutManager(new LinearLayoutManager(context));
        rvAreaList.setAdapter(myAdapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_table_area);
    }

    private void initView() {
        rvAreaList = findViewById(R.id.rv_area_list);
        btnSave = findViewById(R.id.btn_save);
    }

    public void setListener(View.OnClickListener listener) {
        btnSave.setOnClickListener(listener);
    }

    public void setList(List<TableAreaBean> areaBeans) {
        myAdapter.setNewData(areaBeans);

    }

    public List<String> getChooseList() {
        return chooseList;
    }

    /**
     * Copies into the existing list instead of swapping the reference, so the adapter keeps seeing
     * the same object; rows already bound only show the new selection when they are bound again.
     */
    public void setChooseList(List<String> chooseList){
        this.chooseList.clear();
        this.chooseList.addAll(chooseList);
    }

    class MyAdapter extends BaseQuickAdapter<TableAreaBean, BaseViewHolder> {


        public MyAdapter(List<TableAreaBean> data) {
            super(R.layout.item_table_area_list, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, TableAreaBean item) {

            // Drops the listener left by the row's previous item first, so setChecked below cannot
            // fire it and add or remove the wrong area id.
            helper.setOnCheckedChangeListener(R.id.cb_choose, null);
            helper.setChecked(R.id.cb_choose, chooseList.contains(item.getAreaId()));
            helper.setText(R.id.tv_name, item.getName());
            // Tapping the name clicks the checkbox, so it goes through the same checked-change
            // listener.
            helper.getView(R.id.tv_name).setOnClickListener(view -> {
                    helper.getView(R.id.cb_choose).performClick();
            });
            helper.setOnCheckedChangeListener(R.id.cb_choose, (buttonView, isChecked) -> {
                if (isChecked) {
                    if(!chooseList.contains(item.getAreaId())) {
                        chooseList.add(item.getAreaId());
                    }
                } else {
                    // With a single id left, the uncheck is undone and a toast shown; re-checking
                    // fires this listener again with isChecked true, and the contains test stops a
                    // duplicate id.
                    if(chooseList.size()>1) {
                        chooseList.remove(item.getAreaId());
                    }else{
                        buttonView.setChecked(true);
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.at_least_select_text));
                    }
                }
            });
        }
    }


}

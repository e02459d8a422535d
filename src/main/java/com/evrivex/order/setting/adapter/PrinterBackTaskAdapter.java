/*
 * Lists print cases, each row with a round check box, a name with its product count, and the
 * joined product names. One case is selected through position, the first by default: setPosition
 * moves it and rebinds, and getCurrentItem returns the selected entity from the adapter data. Taps
 * on modify, rename and the check box are registered for the base adapter's child-click callback.
 */
package com.evrivex.order.setting.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.order.R;
import com.evrivex.order.utils.PrintCaseUtils;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.List;

public class PrinterBackTaskAdapter extends BaseQuickAdapter<PrintCaseEntity, BaseViewHolder> {
    private int position = 0;

    public PrinterBackTaskAdapter(@Nullable List<PrintCaseEntity> data) {
        super(R.layout.item_back_task, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PrintCaseEntity item) {
        // The case with this fixed id shows the product_all text in place of a product list, and
        // it hides the modify and rename buttons (setGone with false hides the view).
        if ("ac74da43-588c-44da-a5dc-fd3db3d90989".equals(item.printCaseId)) {
            helper.setText(R.id.tv_content, ResourcesUtils.getString(R.string.product_all));
            helper.setText(R.id.tv_name, PrintCaseUtils.INSTANCE.getPrintCaseName(item));
            helper.setGone(R.id.modify, false);
            helper.setGone(R.id.rename, false);
        } else {
            StringBuilder productBuilder = new StringBuilder();
            if (item.goodsEntityList != null) {                    //处理商品列表为空的情况
                // Names are joined with "、" and the trailing separator is dropped. Goods A and B
                // give "A、B" and a title ending in "(2)"; an empty or null list gives empty text
                // and "(0)".
                for (GoodsEntity entity : item.goodsEntityList) {
                    productBuilder.append(entity.name).append("、");
                }
                if (productBuilder.length() > 0) {
                    productBuilder.deleteCharAt(productBuilder.length() - 1);
                }
                helper.setText(R.id.tv_name, PrintCaseUtils.INSTANCE.getPrintCaseName(item) + "(" + item
                        .goodsEntityList.size() + ")");
            } else {
                helper.setText(R.id.tv_name, PrintCaseUtils.INSTANCE.getPrintCaseName(item) + "(0)");
            }
            helper.setText(R.id.tv_content, productBuilder.toString());
            helper.setGone(R.id.modify, true);
            helper.setGone(R.id.rename, true);
        }
        helper.setBackgroundRes(R.id.check_box, position == helper.getLayoutPosition() ? R.drawable.check_box_round_checked : R.drawable.check_box_round_normal);
        helper.addOnClickListener(R.id.modify);
        helper.addOnClickListener(R.id.check_box);
        helper.addOnClickListener(R.id.rename);
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public PrintCaseEntity getCurrentItem(){
        // The selected index must lie inside the data, because List.get throws
        // IndexOutOfBoundsException otherwise.
        return this.getData().get(position);
    }
}

/*
 * Shows a list of SkuEntity items in a two-column grid inside a rounded popup. Callers fill it
 * with setNewData and receive taps through the adapter's item click listener, and every show
 * scrolls back to the first item.
 */
package com.evrivex.order.product.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.order.R;
import com.evrivex.order.product.adapter.ProductSkuAdapter;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.ui.view.recyclerview.GridSpacingItemDecoration;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SkuPop extends BasePopupWindow {
    private RecyclerView rvSku;
    ProductSkuAdapter productSkuAdapter;

    public SkuPop(Context context) {
        super(context);
        getContentView().setClipToOutline(true);
        // The corner radius comes from a dimension resource, converted to pixels.
        getContentView().setOutlineProvider(OutlineProviderHelper.getOutlineProvider(context.getResources().getDimensionPixelSize(R.dimen.front_20px)));
        initView();
    }

    private void initView() {
        rvSku = findViewById(R.id.rv_sku);
        productSkuAdapter = new ProductSkuAdapter();
        rvSku.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvSku.setAdapter(productSkuAdapter);
        // The decoration's span count of 2 matches the GridLayoutManager's, so spacing lines up
        // with the two columns.
        rvSku.addItemDecoration(new GridSpacingItemDecoration(2, getContext().getResources().getDimensionPixelSize(R.dimen.front_10px)));
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Resets to the top on each show, so a scroll position left from an earlier showing or
        // data set does not carry over.
        rvSku.scrollToPosition(0);
    }

    /**
     * Replaces the adapter's whole list rather than appending to it.
     */
    public void setNewData(List<SkuEntity> skuEntities) {
        productSkuAdapter.setNewData(skuEntities);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        productSkuAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.product_pop_sku);
    }
}

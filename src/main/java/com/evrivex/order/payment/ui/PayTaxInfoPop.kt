/*
 * Shows a centered popup listing one row per tax type for a table, with the given tax total shown
 * to two decimals under a "$" prefix. onCreate looks up its views by id and hands the map's values
 * to the adapter, which drops the Long keys.
 */
package com.evrivex.order.payment.ui

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.bean.TaxTypeBean
import com.evrivex.order.payment.adapter.PayTaxInfoAdapter
import com.evrivex.order.ui.view.MaxLinearLayoutManager
import com.evrivex.common.utils.PriceStringFormat
import com.lxj.xpopup.core.CenterPopupView

class PayTaxInfoPop(
    context: Context,
    private val tableName: String,
    private val taxTotalAmount:String,
    private val taxMap: HashMap<Long, TaxTypeBean>,
) :
    CenterPopupView(context) {

    private val taxAdapter: PayTaxInfoAdapter by lazy {
        PayTaxInfoAdapter()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_table).text = String.format(context.getString(R.string.table_id_more), tableName)
        // The total is shown as passed in; nothing here sums taxMap to produce it.
        findViewById<TextView>(R.id.tv_amount).text = "$${PriceStringFormat.formatWithScale2(taxTotalAmount)}"

        // This cap is larger than the order popup's front_500px.
        val maxHeight = resources.getDimensionPixelSize(R.dimen.front_600px)
        findViewById<RecyclerView>(R.id.rv_tax).layoutManager = MaxLinearLayoutManager(context, maxHeight)
        findViewById<RecyclerView>(R.id.rv_tax).adapter = taxAdapter
        // HashMap values come out in no guaranteed order, so the row order may not follow the
        // keys.
        taxAdapter.setNewData(taxMap.values.toList())

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_info_tax_pay
    }

}

/*
 * Edits the tag attributes of the current order line inside the end drawer. initData loads the
 * line from the order-setting manager and builds the tag list with
 * ProductPresenterImpl.formatTagToProduct from the product's tags. It seeds each attribute's num
 * from the line's existing type list. Confirming validates every tag with checkTagAttr and
 * collects copies of the attributes with a positive count, followed by the line's special
 * attributes. It then hands them to the manager, updates the line and posts a close event.
 */
package com.evrivex.order.order.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.TagEntity;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.event.DrawerOpenEvent;
import com.evrivex.order.order.adapter.TagChooseAdapter;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.ui.fragment.base.ReplaceFragment;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class OrderTagFragment extends ReplaceFragment {

	RecyclerView rvTag;
	TagChooseAdapter myListAdapter;
	TextView btnOk;
	OrderListBean orderListBean;

	@Override
	public void bindView() {
		super.bindView();
		rvTag = (RecyclerView) rootView.findViewById(R.id.rv_tag);
		btnOk = (TextView) rootView.findViewById(R.id.btn_ok);
		rootView.findViewById(R.id.btn_ok).setOnClickListener(this::onViewClicked);
	}

	@Override
	public void initPresenter() {

	}

	@Override
	protected void initView() {
		rvTag.setLayoutManager(new LinearLayoutManager(_mActivity));
		((SimpleItemAnimator) rvTag.getItemAnimator()).setSupportsChangeAnimations(false);
		rvTag.setNestedScrollingEnabled(false);
		myListAdapter = new TagChooseAdapter(new ArrayList<>());
		rvTag.setAdapter(myListAdapter);
	}

	@Override
	protected void initData() {
		orderListBean = OrderPresenterImpl.getInstance().getOrderSettingProductManager().getOrderListBean();
		// With no current line, the adapter keeps its previous contents.
		if(orderListBean == null) return;
		myListAdapter.getData().clear();
		for (TagEntity tagEntity:ProductPresenterImpl.getInstance().formatTagToProduct(((OrderProductBean<?>) orderListBean.getOrderProductBean()).getTagList())){
			addProduceType(tagEntity,myListAdapter);
		}
		myListAdapter.notifyDataSetChanged();
		// Scrolls only when the list is non-empty.
		if (myListAdapter.getData().size() > 0) {
			rvTag.scrollToPosition(0);
		}
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_ok:
				// orderListBean is null when initData found no line, so confirming does nothing in
				// that case.
				if (orderListBean == null) {
					break;
				}
				List<AttrEntity> specialAttr = orderListBean.getSpecialTypeList();
				List<AttrEntity> attrEntities = new ArrayList<>();
				for(TagEntity bean:myListAdapter.getData()){
					// The first tag that fails checkTagAttr shows a toast naming it and returns
					// before anything is saved.
					if (bean.checkTagAttr()) {
						for (AttrEntity attrEntity:bean.attrList){
							if(attrEntity.num > 0) {
								// Copies are saved so that the stored list does not share objects
								// with the adapter entries, whose num values initData resets.
								attrEntities.add(copyAttr(attrEntity));
							}
						}
					} else {
						ToastUtil.showToast(ResourcesUtils.getString(R.string.please_check)+bean.name+ResourcesUtils.getString(R.string.match));
						return;
					}
				}
				orderListBean.getTypeList().clear();
				// The special attributes come after the chosen ones in the list handed to the
				// manager.
				attrEntities.addAll(specialAttr);
				OrderPresenterImpl.getInstance().getOrderSettingProductManager().setTagList(attrEntities);
				OrderPresenterImpl.getInstance().getOrderSettingProductManager().updateOrderLine(orderListBean);
				DrawerOpenEvent e = new DrawerOpenEvent(Gravity.END);
				e.isClose = true;
				EventBusActivityScope.getDefault(_mActivity).post(e);
				break;
			default:
				break;
		}
	}

	/**
	 * Each attribute's num is reset to 0 and then taken from the line's type list entry with the
	 * same attrId; if several entries match, the last one wins. For example, an attribute absent
	 * from the line ends at 0.
	 */
	private void addProduceType(TagEntity tagEntity,TagChooseAdapter tagChooseAdapter) {
		tagChooseAdapter.addData(tagEntity);
		for (AttrEntity attrEntity:tagEntity.attrList){
			attrEntity.num = 0;
			for (AttrEntity attrEntity1:orderListBean.getTypeList()){
				if (attrEntity1.attrId.equals(attrEntity.attrId)){
					attrEntity.num = attrEntity1.num;
				}
			}
		}
	}

	/**
	 * Copies tagId, name, price, attrId, num, sequence, shopId and cnName; any other field keeps
	 * the value the constructor gives it.
	 */
	private AttrEntity copyAttr (AttrEntity old){
		AttrEntity newAttr = new AttrEntity(old.tagId,old.name);
		newAttr.price = old.price;
		newAttr.attrId = old.attrId;
		newAttr.num = old.num;
		newAttr.sequence = old.sequence;
		newAttr.shopId = old.shopId;
		newAttr.cnName = old.cnName;
		return newAttr;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_order_tag;
	}

	@Override
	protected void initAction() {

	}

	@Override
	protected View initBinding(LayoutInflater inflater, ViewGroup container) {
		return null;
	}
}

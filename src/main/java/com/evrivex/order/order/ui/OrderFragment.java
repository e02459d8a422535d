/*
 * Builds the order screen by loading an OrderContentFragment1 into the order container and an
 * OrderMenuFragment into the menu container, and does no presenter or data work of its own.
 */
package com.evrivex.order.order.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.product.ui.OrderContentFragment1;

public class OrderFragment extends BaseFragment {

	@Override
	public void initPresenter() {
	}

	@Override
	protected void initData() {

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_order;
	}

	@Override
	protected View initBinding(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	protected void initView() {
		// The children are loaded only when the content fragment is absent, so a restored fragment
		// keeps its restored children instead of stacking a second copy on top of them.
		if(findChildFragment(OrderContentFragment1.class) == null){
			loadRootFragment(R.id.fl_order_container,(OrderContentFragment1) newInstance(OrderContentFragment1.class));
			loadRootFragment(R.id.fl_order_menu,(OrderMenuFragment)newInstance(OrderMenuFragment.class));
		}
	}
}

/*
 * A fragment inflates its own view binding and keeps it only between initBinding and
 * onDestroyView. initView, initData and initPresenter are empty.
 */
package com.evrivex.order.product.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.databinding.FoodModifySpecialRequirementRightBinding

/**
 * 修改菜品特殊要求（右侧）
 */
class FoodModifySpecialRequirementRightFragment: BaseFragment() {

    private var _binding: FoodModifySpecialRequirementRightBinding? = null
    //获取视图
    private val binding get() = _binding!!
    override fun getLayoutResource() = R.layout.food_modify_special_requirement_right

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FoodModifySpecialRequirementRightBinding.inflate(inflater,container,false)
        return binding.root
    }
    override fun initView() {

    }

    override fun initData() {

    }

    override fun initPresenter() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view so the fragment does not hold it after its
        // view is gone.
        _binding = null
    }
}

/*
 * Configures, for one label printer, which products get labels and how many copies (1 to 10). The
 * device comes from the fragment arguments, and its saved LabelTask is looked up in the device map
 * cached by CacheModel. Product categories from the product presenter's model are shown as groups
 * with checkable children. Every check or count change updates mSelectedList of product ids and
 * rewrites the whole map to the cache at once, so there is no separate save step.
 */
package com.evrivex.order.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrivex.order.R;
import com.evrivex.order.bean.PrinterCategoryProduct;
import com.evrivex.order.bean.order.CategoryBean;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.bean.printer.LabelTask;
import com.evrivex.order.databinding.FragmentLabelPrinterBinding;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.product.ProductContract;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.setting.adapter.PrinterLabelGroupAdapter;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.sunmi.devicemanager.device.Device;
import com.sunmi.devicesdk.core.PrinterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelPrinterFragment extends BackFragment {

  private FragmentLabelPrinterBinding _binding;

  private PrinterManager mPrinterManager;
  private PrinterLabelGroupAdapter mAdapter;
  /**
   * 打印数量
   */
  private int num = 1;

  private Device mDevice;
  /**
   * Saved tasks keyed by Device; the entry for mDevice is read in parseDevice and replaced in
   * saveLabelPrinter.
   */
  private Map<Device, LabelTask> mDeviceMap;
  private final List<PrinterCategoryProduct> mProductList = new ArrayList<>();
  /**
   * Selected product ids; parseDevice may replace this with the cached task's own list, so later
   * edits go into that list.
   */
  private List<String> mSelectedList = new ArrayList<>();

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_label_printer;
  }

  @Override
  protected View initBinding(LayoutInflater inflater, ViewGroup container) {
    _binding = FragmentLabelPrinterBinding.inflate(inflater, container, false);
    return _binding.getRoot();
  }

  @Override
  protected void initView() {
    mPrinterManager = PrinterManager.getInstance();

    mAdapter = new PrinterLabelGroupAdapter(_mActivity, mProductList);
    _binding.recyclerView.setEmptyView(_binding.emptyView);
    _binding.recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
    _binding.recyclerView.setAdapter(mAdapter);
    rootView.findViewById(R.id.layout_back).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.tv_test).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.iv_minus).setOnClickListener(this::onViewClicked);
    rootView.findViewById(R.id.iv_add).setOnClickListener(this::onViewClicked);
    // A group tap flips the group and forces every child to the same state, adding or removing
    // each child's id in turn.
    mAdapter.setOnGroupCheckChangeListener(groupPosition -> {
      PrinterCategoryProduct product = mProductList.get(groupPosition);
      product.isChecked = !product.isChecked;
      for (OrderProductBean productBean : product.list) {
        productBean.isChecked = product.isChecked;
        saveSelectedProduct(productBean);
      }
      mAdapter.notifyDataSetChanged();
      saveLabelPrinter();
    });

    // A child tap flips that product, then sets the group from whether every child is now checked:
    // with 3 children and 2 already checked, checking the third checks the group.
    mAdapter.setOnChildCheckChangeListener((groupPosition, childPosition) -> {
      PrinterCategoryProduct product = mProductList.get(groupPosition);
      OrderProductBean productBean = product.list.get(childPosition);
      productBean.isChecked = !productBean.isChecked;
      saveSelectedProduct(productBean);
      product.isChecked = allProductSelected(product.list);
      mAdapter.notifyDataSetChanged();
      saveLabelPrinter();
    });
  }

  private void saveSelectedProduct(OrderProductBean productBean) {
    if (productBean.isChecked) {
      productBean.getProductId();
      // The contains check keeps each id at most once, so the count shown equals the number of
      // distinct selected products.
      if (!mSelectedList.contains(productBean.getProductId())) {
        mSelectedList.add(productBean.getProductId());
      }
    } else {
      mSelectedList.remove(productBean.getProductId());
    }
    _binding.tvTaskNum.setText(ResourcesUtils.getString(R.string.print_goods_title_text) + mSelectedList.size() + ")");
  }

  /**
   * An empty list returns true, so a group with no children counts as fully selected.
   */
  private boolean allProductSelected(List<OrderProductBean> productList) {
    for (OrderProductBean productBean : productList) {
      if (!productBean.isChecked) {
        return false;
      }
    }
    return true;
  }

  @Override
  protected void initData() {
    // The map is loaded before the device is read because parseDevice needs both.
    mDeviceMap = CacheModel.getPrinterLabel();

    Bundle arguments = getArguments();
    if (arguments != null) {
      mDevice = arguments.getParcelable("device");
      // Returning here skips parseDevice and setProductList, so with no device the list stays
      // empty and the empty view shows.
      if (mDevice == null) {
        return;
      }
      String width = mDevice.getAttr("WIDTH_MODE");
      String name = mDevice.getName();
      int type = mDevice.connectType;
      _binding.tvDimen.setText(width + "mm");
      _binding.tvName.setText(name);
      _binding.tvPrintName.setText(mDevice.getNickName());
      _binding.tvType.setText(DeviceUtils.getPrinterType(type));
    }
    parseDevice();
    setProductList();
  }

  @Override
  public void initPresenter() {

  }

  private void parseDevice() {
    // A null cache is replaced by an empty map so saveLabelPrinter can put into it; with no saved
    // task, num stays 1 and the selection stays empty.
    if (mDeviceMap != null) {
      LabelTask labelTask = mDeviceMap.get(mDevice);
      if (labelTask != null && labelTask.list != null) {
        mSelectedList = labelTask.list;
        num = labelTask.num;
        _binding.num.setText(num + "");
      }
    } else {
      mDeviceMap = new HashMap<>();
    }
    _binding.tvTaskNum.setText(ResourcesUtils.getString(R.string.print_goods_title_text) + mSelectedList.size() + ")");
  }

  private void setProductList() {
    List<CategoryBean> categoryBeanList = ((ProductContract.ProductModel) ProductPresenterImpl.getInstance().mModel)
        .getCategoryList();
    for (CategoryBean categoryBean : categoryBeanList) {
      // Categories with no goods are not added as groups.
      if (categoryBean.goodsList.isEmpty()) {
        // 分类无商品则过滤
        continue;
      }
      for (OrderProductBean productBean : categoryBean.goodsList) {
        // Only products with type 1 get their check state restored from the saved ids; others keep
        // their existing isChecked.
        if (productBean.getProductType() == 1) {
          productBean.isChecked = mSelectedList.contains(productBean.getProductId());
        }
      }
      mProductList.add(new PrinterCategoryProduct(categoryBean));
    }
    mAdapter.notifyDataSetChanged();
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_add:
        // At 10 the tap does nothing and nothing is saved.
        if (num == 10) {
          return;
        }
        num += 1;
        _binding.num.setText(num + "");
        saveLabelPrinter();
        break;
      case R.id.iv_minus:
        // At 1 the tap does nothing, so the count never drops below one.
        if (num == 1) {
          return;
        }
        num -= 1;
        _binding.num.setText(num + "");
        saveLabelPrinter();
        break;
      case R.id.layout_back:
        pop();
        break;
      case R.id.tv_test:
        printLabelSample();
        break;
    }
  }

  private void saveLabelPrinter() {
    // With nothing selected the stored task for this device is dropped from the cache.
    if (mSelectedList.isEmpty()) {
      if (mDeviceMap != null && mDeviceMap.remove(mDevice) != null) {
        CacheModel.savePrinterLabel(mDeviceMap);
      }
      return;
    }
    // Each save builds a fresh task from the current count and selection, replaces this device's
    // entry and writes the whole map.
    LabelTask labelTask = new LabelTask(num, mSelectedList);
    mDeviceMap.put(mDevice, labelTask);
    CacheModel.savePrinterLabel(mDeviceMap);
  }

  private void printLabelSample() {
  }

}

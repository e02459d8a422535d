/*
 * Drives the dining-table screen: it keeps a filtered copy of the model's table areas, opens,
 * closes, moves and merges tables through the content server, places or saves orders on a table,
 * and sends print jobs. One instance is created lazily with a null view, and its constructor
 * registers a long-connection listener on the model that triggers refresh. refresh reloads tables
 * through the model, then refreshData rebuilds tableAreaBeans and areaList, and chooseTableByState
 * applies the current filter again. checkState and checkTablePeople keep the filter across reloads
 * until reset clears them, and methods that touch the view skip that work while mView is null.
 */
package com.evrivex.order.table.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.PaymentRecordEntity;
import com.evrivex.clientlib.entity.ShopUserEntity;
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.OrderLockBean;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderBeanCalTools;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.common.event.ProgressEventKt;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.LockOrderManger;
import com.evrivex.order.golobal.SettleManger;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.log.LogReportManger;
import com.evrivex.order.manager.OrderTypeManager;
import com.evrivex.order.manager.PayCardNumManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.OrderManager;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType;
import com.evrivex.order.payment.cal.OrderCalculator;
import com.evrivex.order.payment.mvp.PayPresenterImpl;
import com.evrivex.order.printer.NewPrintManger;
import com.evrivex.order.printer.PrintBusinessDataExt;
import com.evrivex.order.table.TableContract;
import com.evrivex.order.table.bean.TableAreaBean;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.user.UserManager;
import com.evrivex.order.utils.AutoMissDialogToast;
import com.evrivex.order.utils.DelayedUtils;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.MainThreadExecutor;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.RequestInterface;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.common.utils.StringUtils;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.oneclick.AntiShake;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Presenter over TableModelImpl; mModel and mView come from the base presenter, and mView can be
 * null, which each view-facing method checks before using it.
 */
public class TablePresenterImpl<T> extends TableContract.TablePresenter<TableModelImpl> {

	/**
	 * Areas the view currently shows, rebuilt by refreshData, chooseTableByState and
	 * getTablesByName. Because it is copy-on-write, iterating it in the unsynchronized
	 * updateOpenTableTime works on a snapshot even while a synchronized rebuild clears and refills
	 * it.
	 */
	private final List<TableAreaBean> tableAreaBeans = new CopyOnWriteArrayList<>();
	/**
	 * Area ids taken at the last refreshData; the filters skip any model area whose id is not
	 * listed, so an area added to the model appears only after the next refreshData.
	 */
	List<String> areaList = new ArrayList<>();
	/**
	 * Current state filter: 0 keeps every listed area whole, and any other value keeps only tables
	 * whose getState equals it.
	 */
	int checkState = 0;
	/**
	 * People-count filter applied only when checkState is 1; 0 matches any count.
	 */
	int checkTablePeople = 0;
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile TablePresenterImpl mInstance;
	/**
	 * Total quantity of goods flagged for the kitchen by the last seven-argument print call; that
	 * call sets it back to 0 first.
	 */
	public int sendCnt;

	/**
	 * init runs here, so the long-connection listener is registered once per instance; it uses
	 * mModel, which the base constructor must already have set.
	 */
	private TablePresenterImpl(TableContract.TableView v) {
		super(v);
		init();
	}

	/**
	 * Double-checked lazy creation. The instance is built with a null view, and while mView stays
	 * null the view-facing methods return early or skip their view updates.
	 */
	public static TablePresenterImpl<TableModelImpl> getInstance() {
		if (mInstance == null) {
			synchronized (TablePresenterImpl.class) {
				if (mInstance == null)
					mInstance = new TablePresenterImpl<>(null);
			}
		}
		return mInstance;
	}

	@Override
	public void reset() {
		checkState = 0;
		checkTablePeople = 0;
		refreshData();
	}

  /**
   * Copies the model's areas into tableAreaBeans and records their ids in areaList. When the view
   * is showing, it pushes the extra tables and people counts and then calls chooseTableByState,
   * which clears tableAreaBeans again and refills it with the current filter applied.
   */
  private synchronized void refreshData() {
		tableAreaBeans.clear();
		tableAreaBeans.addAll(mModel.getAreaList());
		areaList.clear();
		for (TableAreaBean bean : tableAreaBeans) {
			long i = bean.getNum();
			areaList.add(bean.getAreaId());
		}
		if (mView != null && mView.isShow()) {
			mView.updateTemporaryTable(mModel.getExtraList());
			mView.updateTablePeople(mModel.getTablePeopleNumMap());
			chooseTableByState(checkState);
		}

	}

	/**
	 * Schedules the delayed refresh after the long connection completes; onDestroy cancels it.
	 */
	DelayedUtils delayedUtils = new DelayedUtils();
	/**
	 * Used only by directSuccess to build the payment record.
	 */
	PayPresenterImpl payPresenter=new PayPresenterImpl();
	/**
	 * A push with null data triggers an immediate refresh, and non-null data is only logged.
	 * Completion schedules a refresh 1000 ms later. Both act only while the view is showing, and
	 * errors and failures are ignored.
	 */
	private void init() {
		mModel.initLongConnection(new BaseModel.Callback<TableBean>() {
			@Override
			public void onSuccess(TableBean data) {
				LogUtil.d("TTTTT", "table long connect to refresh: " + data);
				if (mView == null || !mView.isShow()) {
					return;
				}
				if (data == null) {
					refresh();
				}
			}

			@Override
			public void onComplete() {
				LogUtil.d("TTTTT", "table long connect complete");
				if (mView != null && mView.isShow()) {
					// The lambda returns null to match the function type that delayExecute takes.
					delayedUtils.delayExecute(1000, () -> {
						refresh();
						return null;
					});
				}
			}

			@Override
			public void onError(String msg) {

			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});
	}

	@Override
	public void refresh() {
		mModel.initTable(new BaseModel.Callback<List<TableAreaBean>>() {
			@Override
			public void onSuccess(List<TableAreaBean> data) {
				refreshData();
			}

			@Override
			public void onError(String msg) {

			}

			@Override
			public void onFailure(int code, String msg) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Results, errors, failures and completion are all passed on to callback.
	 */
	public void refreshWithCallback(final BaseModel.Callback callback) {
		mModel.initTable(new BaseModel.Callback<List<TableAreaBean>>() {
			@Override
			public void onSuccess(List<TableAreaBean> data) {
				// refreshData runs before callback.onSuccess, so the callback sees tableAreaBeans
				// already rebuilt; callback must not be null, because none of these forwards
				// checks it.
				refreshData();
				callback.onSuccess(data);
			}

			@Override
			public void onError(String msg) {
				callback.onError(msg);
			}

			@Override
			public void onFailure(int code, String msg) {
				callback.onFailure(code, msg);
			}

			@Override
			public void onComplete() {
				callback.onComplete();
			}
		});
	}

	@Override
	public void getUncompletedUnTableOrderList(int type, BaseModel.Callback<List<OrderInfoBean>> callback) {
		mModel.getUnCompletedUnTableOrderList(type, new BaseModel.Callback<List<OrderInfoBean>>() {
			@Override
			public void onSuccess(List<OrderInfoBean> data) {
				MainThreadExecutor.runOnMainThread(() -> {
					if (mView == null) {
						return;
					}
					mView.getUncompletedUnTableOrderList(data);
					GlobalDataManger.mainPageOrderManger.updatePosOrder(data);
				});
				if (callback != null) {
					callback.onSuccess(data);
				}
			}

			@Override
			public void onError(String msg) {
				if (callback != null) {
					callback.onError(msg);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if (callback != null) {
					callback.onFailure(code, msg);
				}
			}

			@Override
			public void onComplete() {
				if (callback != null) {
					callback.onComplete();
				}
			}
		});
	}

	@Override
	public void queryAllUser() {
		mModel.queryAllUser(new BaseModel.Callback<List<ShopUserEntity>>() {
			@Override
			public void onSuccess(List<ShopUserEntity> data) {
				// Names whose first characters differ are ordered first by that character's sort
				// type and then by its char value within one type. Names that share a first
				// character are compared character by character after lowercasing and removing
				// spaces, again by type first and then by value. For example, "al" against "ab"
				// with both second letters of one sort type returns 'l' - 'b' = 10, so "ab" sorts
				// first.
				Collections.sort(data, (o1, o2) -> {
					char ch1 = StringUtils.getFirstCharacter(o1.userName);
					char ch2 = StringUtils.getFirstCharacter(o2.userName);
					int typeCh1 = StringUtils.getCharSortType(ch1);
					int typeCh2 = StringUtils.getCharSortType(ch2);
					if (ch1 == ch2) {
						char[] chars1 = o1.userName.toLowerCase(Locale.getDefault()).replaceAll(" ", "").toCharArray();
						char[] chars2 = o2.userName.toLowerCase(Locale.getDefault()).replaceAll(" ", "").toCharArray();
						int len1 = chars1.length;
						int len2 = chars2.length;

						// Past the end of a name, the last compared character is kept and its sort type counts as 0
						char word1 = ch1;
						char word2 = ch2;
						// Runs to the length of the longer name and returns at the first pair of
						// differing characters.
						for (int i = 0; i < (len1 - len2 > 0 ? len1 : len2); i++) {
							int type1;
							int type2;
							if (i >= len1) {
								type1 = 0;
							} else {
								word1 = chars1[i];
								type1 = StringUtils.getCharSortType(word1);
							}
							if (i >= len2) {
								type2 = 0;
							} else {
								word2 = chars2[i];
								type2 = StringUtils.getCharSortType(word2);
							}

							if (word1 != word2) {
								if (type1 == type2) {
									return word1 - word2;
								} else {
									return type1 - type2;
								}
							}
						}
						// Reached when no differing pair was found. For example, "aa" and "aaa"
						// compare equal, because the kept 'a' of the shorter name matches the
						// extra 'a'.
						return word1 - word2;
					} else {
						if (typeCh1 == typeCh2) {
							return ch1 - ch2;
						} else {
							return typeCh1 - typeCh2;
						}
					}
				});
				MainThreadExecutor.runOnMainThread(() -> {
					if (mView == null) {
						return;
					}
					mView.queryAllUser(data);
				});
			}

			@Override
			public void onError(String msg) {

			}


			@Override
			public void onFailure(int code, String msg) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void modifyCustomer(String orderId, String customerId, String userId, String userName, RequestInterface callBack) {
		ProgressEventKt.showNormalLoading();
		mModel.modifyOrderSingle(orderId, customerId, userId, userName, (o, e, code) -> {
			ProgressEventKt.hideNormalLoading();
			if (e != null) {
				ToastUtil.showToast(e.getMessage());
				return;
			}
			MainThreadExecutor.runOnMainThread(() -> callBack.request(o, e, code));
		});
	}

	@Override
	public int getCheckState() {
		return checkState;
	}

	@Override
	public synchronized boolean chooseTableByState(int state) {
		if (mView == null) {
			return false;
		}
		// Stored so that refreshData and updateOpenTableTime apply this filter again.
		checkState = state;
		tableAreaBeans.clear();
		List<TableAreaBean> list = mModel.getAreaList();
		for (TableAreaBean bean : list) {
			Logger.d(TAG + "chooseTableByState: " + areaList.contains(bean.getAreaId()) + " " + areaList.size() + " " + tableAreaBeans.size());
			if (!areaList.contains(bean.getAreaId()))
				continue;
			if (state == 0) {
				tableAreaBeans.add(bean);
			} else {
				// A fresh area bean takes the matching tables, so the model's own area beans keep
				// their full table lists.
				TableAreaBean temp = new TableAreaBean();
				temp.dinnerAreaEntity = bean.dinnerAreaEntity;
				List<TableBean> list1 = new ArrayList<>();
				for (TableBean tableBean : bean.tableBeans) {
					if (state == 1) {
						if ((tableBean.dinnerTableEntity.peopleNumber == checkTablePeople || checkTablePeople == 0) && state == tableBean.getState()) {
							list1.add(tableBean);
						}
						continue;
					} else if (state == tableBean.getState()) {
						list1.add(tableBean);
					}
				}
				if (list1.size() > 0) {
					temp.tableBeans = list1;
					tableAreaBeans.add(temp);
				}
			}
		}
		mView.initTableList(tableAreaBeans);
		return true;
	}

	@Override
	public synchronized void getTablesByName(String name) {
		if (mView == null) {
			return;
		}
		tableAreaBeans.clear();
		List<TableAreaBean> list = mModel.getAreaList();
		for (TableAreaBean bean : list) {
			if (!areaList.contains(bean.getAreaId()))
				continue;
			TableAreaBean temp = new TableAreaBean();
			temp.dinnerAreaEntity = bean.dinnerAreaEntity;
			List<TableBean> list1 = new ArrayList<>();
			for (TableBean tableBean : bean.tableBeans) {
				if (tableBean.getName().toLowerCase().contains(name.toLowerCase())) {
					list1.add(tableBean);
				}
			}
			if (list1.size() > 0) {
				temp.tableBeans = list1;
				tableAreaBeans.add(temp);
			}
		}
		mView.initTableList(tableAreaBeans);
	}

	@Override
	public void getTableOrderBean(TableBean finalTableBean, CallBack<TableBean> callBack) {
		if (AntiShake.check("getTableOrderBean")) {
			Log.e("TTTTT", "return");
			return;
		}
		String id = finalTableBean.orderBean != null ? finalTableBean.orderBean.getOrderId() : "";
		if (TextUtils.isEmpty(id) && finalTableBean.dinnerTableEntity != null) {
			id = finalTableBean.dinnerTableEntity.orderId;
		}

		if (TextUtils.isEmpty(id)) {
			callBack.onSuccess(finalTableBean);
			return;
		}
		SendToContentServer.getOrderInfoByParentId(id, new BaseModel.Callback<OrderBean>() {
			@Override
			public void onSuccess(OrderBean data) {
				Log.i("TTTTT", "getTableOrderBean: " + new Gson().toJson(data.getOrderInfoBean()));
				finalTableBean.orderBean = data;
				callBack.onSuccess(finalTableBean);
			}

			@Override
			public void onError(String msg) {
				Log.e("TTTTT", "getTableOrderBean: " + msg);
				callBack.onFail(msg);
			}

			// Logged and passed on to callBack as a failure.
			@Override
			public void onFailure(int code, String msg) {
				Log.e("TTTTT", "onFailure: " + code + ";" + msg);
				callBack.onFail(msg);
			}

			@Override
			public void onComplete() {

			}
		});
	}


	@Override
	public synchronized void openTable(TableBean tableBean, int people, CallBack<OrderInfoBean> callBack) {
		// An already state-2 table returns without calling callBack. Local status and start time
		// are set before the server answers, and put back when it fails or answers code 3.
		if (tableBean.getState() == 2) {
			return;
		}

		// unmark takes a snapshot of status and start time before they change, so running it
		// restores the values from before the open.
		Runnable unmark = unmarkOpen(tableBean);
		tableBean.dinnerTableEntity.status = 2;
		tableBean.dinnerTableEntity.startTableTime = System.currentTimeMillis();
		// The bean that createOrder returns replaces tableBean.orderBean, and every setting below
		// goes to that bean.
		tableBean.orderBean = OrderPresenterImpl.getInstance().createOrder(tableBean.orderBean, null);
		tableBean.setPeopleNum(people);
		tableBean.orderBean.setOrderState(5);
		tableBean.orderBean.getOrderInfoBean().type = 2;
		tableBean.orderBean.getOrderInfoBean().channelId = OrderTypeManager.getDineInOrderType();
		tableBean.orderBean.getOrderInfoBean().tableEntityList = Collections.singletonList(tableBean.dinnerTableEntity);
		OrderBeanCalTools.initOrderGTip(tableBean.orderBean, people);
		tableBean.orderBean.setIsGTipCustom(false);
		Map<String, String> params = new HashMap<>();
		params.put("data", new Gson().toJson(tableBean.orderBean.getOrderInfoBean()));
		params.put("open_table", "1");
		tableBean.orderBean.generalOrderInfoGoodsOPid();
		SendToContentServer.sendData("order/create", params, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
			@Override
			public void onResult(ResponseProtocol<OrderInfoBean> data) {
				// Code 1 with data succeeds. Code 3 restores the table, leaves the locked order
				// through LockOrderManger and shows a notice on the main thread without calling
				// callBack. Any other code restores the table and reports data.msg.
				if (data.code == 1 && data.data != null) {
					callBack.onSuccess(data.data);
				} else if (data.code == 3) {
					unmark.run();
					MainThreadExecutor.runOnMainThread(() -> {
						if (mView == null) {
							return;
						}
						LockOrderManger.INSTANCE.exitOrder("", null);
						new AutoMissDialogToast(ActivtyInstance.getInstance().context(), ResourcesUtils.getString(R.string.open_table_form_table_updated)).show();
					});
				} else {
					unmark.run();
					callBack.onFail(data.msg);
				}
			}

			@Override
			public void onFail(Throwable e) {
				unmark.run();
				callBack.onFail(e.getMessage());
			}

			@Override
			public void onComplete() {

			}
		});
	}


	@Override
	public void openTableQuick(TableBean tableBean, int people, CallBack<OrderInfoBean> callBack) {
		if (tableBean.getState() == 2) {
			return;
		}

		if (tableBean.orderBean == null) {
			tableBean.orderBean = new OrderBean(new OrderInfoBean());
		}
		Runnable unmark = unmarkOpen(tableBean);
		tableBean.dinnerTableEntity.status = 2;
		tableBean.dinnerTableEntity.startTableTime = System.currentTimeMillis();
		tableBean.setPeopleNum(people);
		OrderBeanCalTools.initOrderGTip(tableBean.orderBean, people);
		tableBean.orderBean.getOrderInfoBean().type = 2;
		tableBean.orderBean = OrderPresenterImpl.getInstance().createOrder(tableBean.orderBean, null);
		tableBean.orderBean.setOrderState(5);
		tableBean.orderBean.getOrderInfoBean().channelId = OrderTypeManager.getDineInOrderType();
		tableBean.orderBean.getOrderInfoBean().tableEntityList = Collections.singletonList(tableBean.dinnerTableEntity);
		tableBean.orderBean.setIsGTipCustom(false);
		tableBean.orderBean.generalOrderInfoGoodsOPid();
		if (TextUtils.isEmpty(tableBean.orderBean.getOrderInfoBean().orderId) && TextUtils.isEmpty(tableBean.orderBean.getOrderInfoBean().clientOrderId) && TextUtils.isEmpty(tableBean.orderBean.getOrderInfoBean().localOrderId)) {
			tableBean.orderBean.getOrderInfoBean().localOrderId = UUID.randomUUID().toString();
		}
		Map<String, String> params = new HashMap<>();
		params.put("data", new Gson().toJson(tableBean.orderBean.getOrderInfoBean()));
		params.put("open_table", "1");
		params.put("table_id", tableBean.getId());
		SendToContentServer.sendData("order/open/table/quick", params, new NetCallback<ResponseProtocol<OrderLockBean>>() {
			@Override
			public void onResult(ResponseProtocol<OrderLockBean> data) {
				// On success an order log is uploaded with the device SN and a waiter field of
				// userId-username, whose parts are empty when no account is cached; callBack then
				// gets the order held in the lock bean. Code 3 restores the table and shows a
				// notice without calling callBack.
				if (data.code == 1 && data.data != null) {
					AccountInfo accountInfo = CacheModel.getAccountInfo();
					HashMap<String, String> map = new HashMap<>();
					map.put("msn", DeviceUtils.getSN()); // 设备 SN
					map.put("waiter", (accountInfo != null ? accountInfo.userId : "") + "-" + (accountInfo != null ? accountInfo.username : ""));
					LogReportManger.INSTANCE.uploadOrderInfoLog(data.data.getOrderBean(), "快速开台", "", map);
					callBack.onSuccess(data.data.getOrderBean());
				} else if (data.code == 3) {
					unmark.run();
					MainThreadExecutor.runOnMainThread(() -> {
						if (mView == null) {
							return;
						}
						new AutoMissDialogToast(ActivtyInstance.getInstance().context(), ResourcesUtils.getString(R.string.open_table_form_table_updated)).show();
					});
				} else {
					unmark.run();
					callBack.onFail(data.msg);
				}
			}

			@Override
			public void onFail(Throwable e) {
				unmark.run();
				callBack.onFail(e.getMessage());
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Puts back the table's status and start time as they are now, for an open the server refuses.
	 */
	private static Runnable unmarkOpen(TableBean tableBean) {
		int status = tableBean.dinnerTableEntity.status;
		long startTableTime = tableBean.dinnerTableEntity.startTableTime;
		return () -> {
			tableBean.dinnerTableEntity.status = status;
			tableBean.dinnerTableEntity.startTableTime = startTableTime;
		};
	}

	@Override
	public TableBean createExtraTable() {
		TableBean tableBean = new TableBean();
		tableBean.isExtra = true;
		OrderBean orderBean = new OrderBean(new OrderInfoBean());
		orderBean.getOrderInfoBean().type = 4;
		tableBean.orderBean = orderBean;
		tableBean.dinnerTableEntity = new DinnerTableEntity();
		String id = PayCardNumManager.getPayCardNum();
		tableBean.dinnerTableEntity.name = id;
		tableBean.setPeopleNum(1);
		return tableBean;
	}

	@Override
	public void placeOrSaveOrder(String commitId, TableBean tableBean, List<OrderListBean> orderListBeans, String note, boolean directSuccess,
															 boolean saveFlag, List<OrderInfoBean.OrderGoodsBean> needSaveList, BasePresenter.CallBack<OrderBean> finalPlaceOrderListener, RequestInterface callBlock, String qrOrderId) {
		// Same as the overload below with an empty isNeedLock.
		placeOrSaveOrder("", commitId, tableBean, orderListBeans, note, directSuccess, saveFlag, needSaveList, finalPlaceOrderListener, callBlock, qrOrderId);
	}

	public void placeOrSaveOrder(String isNeedLock, String commitId, TableBean tableBean, List<OrderListBean> orderListBeans, String note, boolean directSuccess,
													 boolean saveFlag, List<OrderInfoBean.OrderGoodsBean> needSaveList, BasePresenter.CallBack<OrderBean> finalPlaceOrderListener, RequestInterface callBlock, String qrOrderId) {
		if (tableBean.orderBean.isDineOrder()) {
			if (tableBean.dinnerTableEntity == null || tableBean.orderBean == null) {
				finalPlaceOrderListener.onFail("error: DinnerTableEntity is null");
				return;
			}
			tableBean.dinnerTableEntity.status = 3;
			tableBean.orderBean.setTableEntityList(Collections.singletonList(tableBean.dinnerTableEntity));
			tableBean.orderBean.setNumCard(tableBean.getName());
		}
		OrderPresenterImpl.getInstance().setQrOrderId(qrOrderId);
		boolean b = OrderPresenterImpl.getInstance().checkProduct(orderListBeans);
		if (!b) {
			callBlock.request(null, new Throwable("error: The dishes are sold out"), 1);
			return;
		}
		OrderPresenterImpl.getInstance().createOrder(tableBean.orderBean, orderListBeans);
		if (!saveFlag) {
			tableBean.orderBean.setFoodSaveStatus(FoodStatusEnum.FOOD_ORDERED, needSaveList);
		} else {
			tableBean.orderBean.setFoodSaveStatus(FoodStatusEnum.FOOD_SAVED, needSaveList);
		}
		if (!TextUtils.isEmpty(note)) {
			tableBean.orderBean.setNote(note);
		}

		// An order without goods gets order state 5, and its dine-in table goes back to status 2,
		// which replaces the 3 set above; an order with goods gets state 4.
		if (tableBean.orderBean.getOrderInfoBean().list == null || tableBean.orderBean.getOrderInfoBean().list.size() == 0) {
			tableBean.orderBean.setOrderState(5);
			if (tableBean.orderBean.isDineOrder() && tableBean.dinnerTableEntity != null) {
				tableBean.dinnerTableEntity.status = 2;
			}
		} else {
			tableBean.orderBean.setOrderState(4);
		}
		tableBean.orderBean.getOrderInfoBean().paymentSequence = 0;
		// With directSuccess the order is marked paid and completed locally before sending, so the
		// order sent already carries the payment record and completed status.
		final PaymentRecordEntity finalRecord = directSuccess ? directSuccess(tableBean.orderBean) : null;
		SendToContentServer.sendOrder(tableBean.orderBean,isNeedLock, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
			@Override
			public void onResult(ResponseProtocol<OrderInfoBean> data) {
				if (data.code == 1 && data.data != null) {
					OrderBean orderBean = new OrderBean(data.data);
					if (tableBean != null && tableBean.orderBean != null && tableBean.orderBean.getOrderInfoBean() != null) {
						tableBean.orderBean.getOrderInfoBean().createTime = data.data.createTime;
						tableBean.orderBean.setOid(orderBean.getOid());
					}
					// When the order is not being saved, the reply's order id and number are
					// copied onto the local order before printing, so the tickets carry them; a
					// save prints nothing here.
					if (!saveFlag) {
						List<OrderListBean> localPrintList = orderListBeans;
						tableBean.orderBean.getOrderInfoBean().orderId = orderBean.getOrderId();
						tableBean.orderBean.getOrderInfoBean().orderNo = orderBean.getOrderNo();
						print(commitId, tableBean, orderBean, localPrintList, false, directSuccess, false);
					}

					// The trade receipt is printed from the local order, using the record built
					// before sending.
					if (directSuccess && finalRecord != null) {
						List schemeList = new ArrayList<>();
						schemeList.addAll(NewPrintManger.INSTANCE.getTradeReceiptSchemeList(tableBean.orderBean));
						PrintBusinessDataExt printBdbusinessDataExt = PrintBusinessDataExt.Companion.manualOrderDataExt();
						printBdbusinessDataExt.setCommitId(commitId);
						NewPrintManger.INSTANCE.printOrderTradeReceiptInfo(ActivtyInstance.getInstance().current(), schemeList, tableBean.orderBean, finalRecord, printBdbusinessDataExt);
					}
					// The table's order is replaced by the server's bean only after printing, and
					// that bean is what the listener receives.
					tableBean.orderBean = orderBean;
					finalPlaceOrderListener.onSuccess(orderBean);
				} else {
					finalPlaceOrderListener.onFail(data.msg);
				}
			}

			@Override
			public void onFail(Throwable e) {
				finalPlaceOrderListener.onFail(e.getMessage());
			}

			@Override
			public void onComplete() {

			}
		});
	}


	/**
	 * Records one payment for the order's full price, formatted to two decimals, with method OTHER
	 * and titled with the order's typeName. It marks the order completed and fully paid at the
	 * current time and returns the record, which the caller uses to print the receipt.
	 */
	private PaymentRecordEntity directSuccess(OrderBean orderBean) {
		PayMethodEnum payMethodEnum = PayMethodEnum.OTHER;
		String discountName = orderBean.getOrderInfoBean().typeName;
		String actualPrice = PriceStringFormat.formatWithScale2(orderBean.getPriceStr());
		PaymentRecordEntity paymentRecordEntity = payPresenter.createPaymentRecord(orderBean, actualPrice, "", null, null,
						PaymentRecordTypeEnum.PAYMENT, payMethodEnum, discountName, null, null, "0");
		List<PaymentRecordEntity> paymentRecordList = new ArrayList<>();
		paymentRecordList.add(paymentRecordEntity);
		orderBean.getOrderInfoBean().paymentRecordList = paymentRecordList;
		orderBean.getOrderInfoBean().payMethod = (short) payMethodEnum.getType();
		orderBean.getOrderInfoBean().payMethodTitle = discountName;
		orderBean.getOrderInfoBean().actualPrice = actualPrice;

		orderBean.getOrderInfoBean().payTime = System.currentTimeMillis();

		orderBean.getOrderInfoBean().status = (short) OrderStatusEnum.COMPLETED.getStatus();
		orderBean.getOrderInfoBean().paymentStatus = OrderPaymentStatusEnum.FULL_PAID.getStatus();

		return paymentRecordEntity;
	}

	@Override
	public void moveTable(TableBean oldTable, TableBean newTable, BasePresenter.CallBack callBack) {
		SendToContentServer.moveDineInOrder(oldTable.dinnerTableEntity.tableId, newTable.dinnerTableEntity.tableId, new NetCallback<ResponseProtocol>() {
			@Override
			public void onResult(ResponseProtocol data) {
				if (data.code == 1) {
					callBack.onSuccess(data);
				} else {
					callBack.onFail(data.msg);
				}
			}

			@Override
			public void onFail(Throwable e) {
				callBack.onFail(e.getMessage());
			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void closeTable(List<TableBean> tableBeanList, boolean noOrder, BasePresenter.CallBack callBack) {
		List<String> idList = new ArrayList<>();
		if (tableBeanList == null) {
			List<TableBean> tableBeanList1 = mModel.getTableStateMap().get(4);
			if (tableBeanList1 != null) {
				for (TableBean bean : tableBeanList1) {
					idList.add(bean.getId());
				}
			}
			List<TableBean> tableBeanList2 = mModel.getExtraList();
			for (TableBean bean : tableBeanList2) {
				idList.add(bean.getId());
			}
		} else {
			Logger.d(TAG + "closeTable: " + tableBeanList.size());
			for (TableBean bean : tableBeanList) {
				if (bean.getState() == 4 || bean.getState() == 2 || noOrder) {
					idList.add(bean.getId());
				}
				Logger.d(TAG + "closeTable: " + bean.getName());
			}
		}

		if (idList.isEmpty()) {
			if (callBack != null) {
				callBack.onFail("table idList is empty");
			}
			return;
		}

		Map<String, String> params = new HashMap<>();
		// The ids go as a JSON array, and no_order is "1" when noOrder is set and "0" otherwise.
		params.put("table_id", AppManager.getGson().toJson(idList));
		Logger.d(TAG + "closeTable: " + idList);
		params.put("num", "1");
		params.put("no_order", !noOrder ? "0" : "1");
		// User info is cleared before the request goes out, so it is cleared even when the close
		// fails.
		UserManager.INSTANCE.clearUserInfo();
		SendToContentServer.sendData("dinner/modify/table/status", params, new NetCallback<ResponseProtocol>() {
			@Override
			public void onResult(ResponseProtocol data) {
				// Refreshes whatever data.code is; only code 1 reports success.
				refresh();
				if (callBack != null) {
					if (data.code == 1) {
						callBack.onSuccess(data);
					} else {
						callBack.onFail(data.msg);
					}
				}
			}

			@Override
			public void onFail(Throwable e) {
				if (callBack != null) {
					callBack.onFail(e.getMessage());
				}
			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void printOrder(TableBean preTableBean, TableBean currentTableBean) {
		OrderBean current = OrderManager.copy(currentTableBean.orderBean);
		for (OrderInfoBean.OrderGoodsBean currentBean : current.getOrderInfoBean().list) {
			boolean matched = false;
			for (OrderInfoBean.OrderGoodsBean beforeBean : preTableBean.orderBean.getOrderInfoBean().list) {
				if (TextUtils.isEmpty(beforeBean.oPId)) {
					currentBean.needPrintKitchen = true;
					break;
				}
				if (beforeBean.oPId.equals(currentBean.oPId)) {
					if (beforeBean.saveStatus != FoodStatusEnum.FOOD_ORDERED.getType() && currentBean.saveStatus == FoodStatusEnum.FOOD_ORDERED.getType()) {
						currentBean.needPrintKitchen = true;
					}
					matched = true;
					break;
				}
			}
			if (!matched && currentBean.saveStatus == FoodStatusEnum.FOOD_ORDERED.getType()) {
				currentBean.needPrintKitchen = true;
			}
		}

		List schemeList = new ArrayList<>();
		schemeList.addAll(NewPrintManger.INSTANCE.getPackerSchemeList(current));
		schemeList.addAll(NewPrintManger.INSTANCE.getKitchenSchemeList(current));
		schemeList.addAll(NewPrintManger.INSTANCE.getLabelSchemeList(currentTableBean.orderBean));
		NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), schemeList, current, PrintBusinessDataExt.Companion.payFirstOrderDataExt());
	}

	@Override
	public void print(TableBean tableBean, Boolean manual, Boolean directSuccess) {
		// Only a state-4 table prints here, as an order ticket with its split type set back to 0.
		if (tableBean.getState() == 4) {
			tableBean.orderBean.getOrderInfoBean().splitType = 0;
			List schemeList = new ArrayList<>();
			schemeList.addAll(NewPrintManger.INSTANCE.getOrderSchemeList(tableBean.orderBean));
			NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), schemeList, tableBean.orderBean, PrintBusinessDataExt.Companion.manualOrderDataExt());
		}
	}

	@Override
	public void print(String commitId, TableBean tableBean, OrderBean newOrderBean, List<OrderListBean> orderBeans, Boolean manual, Boolean directSuccess, Boolean printSaveFoods) {
		sendCnt = 0;
		if (directSuccess) {
			List schemeList = new ArrayList<>();
			schemeList.addAll(NewPrintManger.INSTANCE.getOrderSchemeList(tableBean.orderBean));
			schemeList.addAll(NewPrintManger.INSTANCE.getPackerSchemeList(tableBean.orderBean));
			for (OrderInfoBean.OrderGoodsBean bean : new ArrayList<>(tableBean.orderBean.getGoodsList())) {
				bean.needPrintKitchen = true;
				sendCnt += bean.quantity;
			}
			schemeList.addAll(NewPrintManger.INSTANCE.getKitchenSchemeList(tableBean.orderBean));
			schemeList.addAll(NewPrintManger.INSTANCE.getLabelSchemeList(tableBean.orderBean));
			PrintBusinessDataExt printBdbusinessDataExt = PrintBusinessDataExt.Companion.payFirstOrderDataExt();
			printBdbusinessDataExt.setCommitId(commitId);
			NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), schemeList, tableBean.orderBean, printBdbusinessDataExt);
			return;
		}
		if (tableBean.orderBean.getOrderState() == 4 || tableBean.getState() == 3) {
			List<OrderInfoBean.OrderGoodsBean> goodsBeans = new ArrayList<>(tableBean.orderBean.getOrderGoodsBean(orderBeans));
			boolean hasDelay = false;
			for (OrderInfoBean.OrderGoodsBean bean : goodsBeans) {
				// b marks goods that already have an oPId and FOOD_ORDERED status; they stay off
				// the kitchen ticket and turn on setKitchenAddFood.
				boolean b = !TextUtils.isEmpty(bean.oPId) && bean.saveStatus == FoodStatusEnum.FOOD_ORDERED.getType();
				// Goods with saveStatus 1 are skipped unless printSaveFoods is set, and goods
				// delayed now are skipped as well. For example, a new good of quantity 2 that is
				// not delayed and has no oPId is flagged, and sendCnt grows by 2.
				if (!printSaveFoods && bean.saveStatus == 1) {
					bean.needPrintKitchen = false;
				} else {
					bean.needPrintKitchen = !bean.isDelayNow() && !b;
				}
				if (bean.needPrintKitchen) {
					sendCnt += bean.quantity;
				}

				if (b) {
					hasDelay = true;
				}
			}

			// The unsplit type and the reduced goods list are set on a copy, so the table's own
			// order keeps its split type and full list.
			OrderBean bean = OrderManager.copy(tableBean.orderBean);
			bean.splitType = OrderSplitType.UNSPLIT.ordinal();
			if (bean.getOrderInfoBean() != null) {
				bean.getOrderInfoBean().splitType = (short) OrderSplitType.UNSPLIT.ordinal();
			}
			bean.getOrderInfoBean().list = goodsBeans;

			List schemeList = new ArrayList<>();
			schemeList.addAll(NewPrintManger.INSTANCE.getOrderSchemeList(bean));
			schemeList.addAll(NewPrintManger.INSTANCE.getPackerSchemeList(bean));
			schemeList.addAll(NewPrintManger.INSTANCE.getKitchenSchemeList(bean));
			schemeList.addAll(NewPrintManger.INSTANCE.getLabelSchemeList(bean));

			PrintBusinessDataExt printBdbusinessDataExt = PrintBusinessDataExt.Companion.sendOrderDataExt();
			printBdbusinessDataExt.setKitchenAddFood(hasDelay);
			printBdbusinessDataExt.setCommitId(commitId);
			NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), schemeList, bean, printBdbusinessDataExt);
		} else if (tableBean.getState() == 4) {
			tableBean.orderBean.getOrderInfoBean().splitType = 0;
			List schemeList = new ArrayList<>();
			schemeList.addAll(NewPrintManger.INSTANCE.getOrderSchemeList(tableBean.orderBean));
			PrintBusinessDataExt printBdbusinessDataExt = PrintBusinessDataExt.Companion.sendOrderDataExt();
			printBdbusinessDataExt.setCommitId(commitId);
			NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), schemeList, tableBean.orderBean, printBdbusinessDataExt);
		}
	}


	/**
	 * 更新当前开台时间
	 */
	public void updateOpenTableTime() {
		// Updates the extra tables only when there are any, then the time display, and then each
		// shown table except those in state 1 and those that do not match a non-zero checkState.
		if (mView == null) {
			return;
		}
		if (!mModel.getExtraList().isEmpty()) {
			mView.updateTemporaryTable(mModel.getExtraList());
		}
		mView.updateTime();
		for (TableAreaBean bean : tableAreaBeans) {
			if (!areaList.contains(bean.getAreaId()))
				continue;
			for (TableBean tableBean : bean.tableBeans) {
				if (tableBean.getState() == 1 || (tableBean.getState() != checkState && checkState != 0))
					continue;
				mView.updateOneTable(tableBean, false);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancels any pending delayed refresh before the base teardown.
		delayedUtils.cancel();
		super.onDestroy();
	}

	/**
	 * 合并订单
	 */
	@Override
	public void mergeTable(List<String> orderIds, String targetOrderId, NetCallback<ResponseProtocol> callback) {
		// Sends the target id, the ids to merge as a JSON array, the current tax settings with the
		// rounding mode as its ordinal, and the cached account's id and name. The server reply
		// goes straight to callback, and CacheModel must hold account info.
		Map<String, String> params = new HashMap<>();
		params.put("id", targetOrderId);
		params.put("id_list", AppManager.getGson().toJson(orderIds));
		params.put("tax_calculate_type", String.valueOf(SettleManger.INSTANCE.getTaxCalculateType()));
		params.put("tax_rounding_mode", String.valueOf(SettleManger.INSTANCE.getTaxRoundingMode().ordinal()));
		AccountInfo accountInfo = CacheModel.getAccountInfo();
		params.put("user_id", accountInfo.userId);
		params.put("user_name", accountInfo.username);
		SendToContentServer.sendData("dinner/merge/tables", params, callback);
	}


	@Override
	public void queryOrdersByIds(List<String> orderIds, NetCallback<ResponseProtocol<List<OrderInfoBean>>> callback) {
		// The ids go as a JSON array, and the reply goes straight to callback.
		Map<String, String> params = new HashMap<>();
		params.put("id_list", AppManager.getGson().toJson(orderIds));
		SendToContentServer.sendData("order/query/by/id", params, callback);
	}

	/**
	 * 在某些场景重新创建一个OrderInfoBean
	 * 该方法后bean可能为空, 可以提前判断dinnerTableEntity是否为空
	 *
	 * @return order 实体
	 */
	@Override
	public OrderInfoBean createNewOrderForMultiOrderTable(TableBean tableBean, int peopleNum) {
		// Returns null when the table has no entity. Otherwise it builds a dine-in order in state
		// 5 from the table's current order bean and names it after the table. The order gets a
		// random localOrderId when it has no id, is linked to this table alone and is priced by
		// OrderCalculator. Nothing is sent to the server, and tableBean.orderBean is not
		// reassigned.
		if (tableBean.dinnerTableEntity == null) {
			LogUtil.e(TAG, "dinnerTableEntity is null");
			return null;
		}
		OrderBean orderBean = OrderPresenterImpl.getInstance().createOrder(tableBean.orderBean, null);
		orderBean.setPeopleNum(peopleNum);
		orderBean.setOrderState(5);
		orderBean.setNumCard(tableBean.dinnerTableEntity.name);
		orderBean.getOrderInfoBean().type = 2;
		orderBean.getOrderInfoBean().channelId = OrderTypeManager.getDineInOrderType();
		OrderBeanCalTools.initOrderGTip(orderBean, peopleNum);
		orderBean.setIsGTipCustom(false);
		orderBean.generalOrderInfoGoodsOPid();
		if (TextUtils.isEmpty(orderBean.getOrderInfoBean().orderId) && TextUtils.isEmpty(orderBean.getOrderInfoBean().clientOrderId) && TextUtils.isEmpty(orderBean.getOrderInfoBean().localOrderId)) {
			orderBean.getOrderInfoBean().localOrderId = UUID.randomUUID().toString();
		}
		List<DinnerTableEntity> tables = new ArrayList<>();
		tables.add(tableBean.dinnerTableEntity);
		orderBean.getOrderInfoBean().tableEntityList = tables;
		// Pricing runs last, so it sees the people count, tip setup and table link set above.
		OrderCalculator.INSTANCE.updateOrderPrice(orderBean);
		return orderBean.getOrderInfoBean();
	}
}

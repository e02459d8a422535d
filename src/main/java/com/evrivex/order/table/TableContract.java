/*
 * Contract for the table screen, split into view, model and presenter. TableView receives data to
 * display. TableModel loads areas, users and orders through callbacks and returns some
 * already-grouped lists directly. TablePresenter declares the table operations the screen
 * triggers, such as opening, closing, moving, merging, printing and ordering. BasePresenter pairs
 * the presenter with one TableModel and one TableView. The declarations here impose no call order
 * of their own.
 */
package com.evrivex.order.table;

import android.util.ArrayMap;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.ShopUserEntity;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.base.BaseView;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.table.bean.TableAreaBean;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.utils.RequestInterface;

import java.util.List;
import java.util.Map;

public interface TableContract {

    /**
     * 桌台view
     */
    interface TableView extends BaseView {

        boolean isShow();

        /**
         * Takes the same list type that the model's callback-based queryAllUser delivers.
         */
        void queryAllUser(List<ShopUserEntity> shopUserEntities);

        /**
         * 外加单
         */
        void updateTemporaryTable(List<TableBean> areaList);

        /**
         * 设置所有桌台按人数排列程树形结构
         */
        void updateTablePeople(ArrayMap<Integer, List<TableBean>> allPeopleTableList);

        void updateOneTable(TableBean tableBean, boolean isUnChange);

        void updateTime();

        /**
         * 查询外卖订单
         */
        void getUncompletedUnTableOrderList(List<OrderInfoBean> orderInfoBeans);

        /**
         * Takes the area list in the form that the model's initTable callback delivers.
         */
        void initTableList(List<TableAreaBean> areaList);
    }

    /**
     * 桌台model
     */
    interface TableModel extends BaseModel {
        //////////////////////////////////////////////////////////////////////////////////////////////////////桌台数据
        /**
         * 加载桌台数据信息
         */
        void initTable(Callback<List<TableAreaBean>> callback);

        /**
         * Delivers all shop users through the callback instead of returning them.
         */
        void queryAllUser(Callback<List<ShopUserEntity>> callback);

        /**
         * 设置所有桌台按人数排列程树形结构
         */
        ArrayMap<Integer, List<TableBean>> getTablePeopleNumMap();

        /**
         * Returns the list directly, unlike the callback-based loaders around it.
         */
        List<TableBean> getExtraList();

        /**
         * channel selects which orders are fetched, and the results arrive through the callback.
         */
        void getUnCompletedUnTableOrderList(int channel, BaseModel.Callback<List<OrderInfoBean>> callback);

        /**
         * 区域空闲
         */
        List<TableAreaBean> getAreaFreeBeans();

        /**
         * 外加单 带区域
         */
        List<TableAreaBean> getAreaList();

        /**
         * 桌台分组
         *
         * @see TableConstant#TABLE_STATE
         */
        Map<Integer, List<TableBean>> getTableStateMap();

        /////////////////////////////////////////////////////////////////////////////功能按钮业务

        /**
         * 长连接初始化
         */
        void initLongConnection(Callback<TableBean> callback);

        /**
         * 多单并台时，新建订单
         */
        void createNewOrderForMultiOrderTable(Map<String, String> tables, RequestInterface networkCallback);

        /**
         * 设置订单顾客信息
         */
        void modifyOrderSingle(String tableOrderId, String peopleNumber, String customerId, String customerPhoneNumStr, RequestInterface callback);
    }

    /**
     * 桌台Presenter
     */
    abstract class TablePresenter<T extends TableModel> extends BasePresenter<TableModel, TableView> {

        /**
         * Passes the view to BasePresenter, whose type arguments fix the model to TableModel and
         * the view to TableView.
         */
        public TablePresenter(TableView viewCache) {
            super(viewCache);
        }

        /**
         * 获得单个桌台信息
         */
        public abstract void getTableOrderBean(TableBean tableBean, BasePresenter.CallBack<TableBean> callBack);

        /**
         * Takes no callback, unlike most lookups declared here.
         */
        public abstract void getTablesByName(String tableName);

        /**
         * 并台信息查询
         */
        public abstract void queryOrdersByIds(List<String> orderIds, NetCallback<ResponseProtocol<List<OrderInfoBean>>> callback);

        /**
         * Closes a list of tables in one call. The callback is raw, so its result type is
         * unchecked.
         */
        public abstract void closeTable(List<TableBean> tableBeans, boolean isLast, BasePresenter.CallBack callBack);

        /**
         * Returns the new extra table directly rather than through a callback.
         */
        public abstract TableBean createExtraTable();

        /**
         * 获取所有数据
         */
        public abstract void getUncompletedUnTableOrderList(int channel, BaseModel.Callback<List<OrderInfoBean>> callback);

        /**
         * 打开桌台
         */
        public abstract void openTable(TableBean tableBean, int peopleNum, BasePresenter.CallBack<OrderInfoBean> callBack);

        /**
         * Takes the same parameters as openTable, and both report the opened order as an
         * OrderInfoBean.
         */
        public abstract void openTableQuick(TableBean tableBean, int peopleNum, BasePresenter.CallBack<OrderInfoBean> orderInfoBeanCallBack);

        /**
         * 订单打印
         */
        public abstract void printOrder(TableBean targetTable, TableBean sourceTable);

        /**
         * 桌台打印
         */
        public abstract void print(TableBean tableBean, Boolean isPrintKitchen, Boolean isPrintReceipt);

        /**
         * 订单打印
         */
        public abstract void print(String orderId, TableBean tableBean, OrderBean orderInfoBean,
                                   List<OrderListBean> orderGoodsBeanList,
                                   Boolean isPrintKitchen, Boolean isPrintReceipt, Boolean isImmediately);

        /**
         * 并台
         */
        public abstract void mergeTable(List<String> orderIds, String tableOrderId, NetCallback<ResponseProtocol> callback);

        /**
         * The target table comes first and the source second, the same order printOrder uses.
         */
        public abstract void moveTable(TableBean targetTable, TableBean sourceTable, BasePresenter.CallBack callBack);


        /**
         * Returns the built order directly, unlike the model method of the same name, which takes
         * a table map and a RequestInterface.
         */
        public abstract OrderInfoBean createNewOrderForMultiOrderTable(TableBean tableBean, int customerCount);

        /**
         * 下单 保存
         */
        public abstract void placeOrSaveOrder(String tableOrderId, TableBean tableBean,
                                              List<OrderListBean> orderGoodsBeanList,
                                              String orderNum,
                                              boolean isPlace,
                                              boolean isPrint,
                                              List<OrderInfoBean.OrderGoodsBean> specs,
                                              BasePresenter.CallBack<OrderBean> callBack,
                                              RequestInterface requestInterface, String serviceType);

        public abstract void refresh();

        public abstract void reset();

        /**
         * The no-argument counterpart of the model's queryAllUser; the view declares a matching
         * method that takes the user list.
         */
        public abstract void queryAllUser();

        public abstract boolean chooseTableByState(int state);

        /**
         * 顾客信息
         */
        public abstract void modifyCustomer(String orderId, String tableId, String customerName,
                                            String customerPhoneNumStr, RequestInterface requestInterface);

        public abstract int getCheckState();
    }

}

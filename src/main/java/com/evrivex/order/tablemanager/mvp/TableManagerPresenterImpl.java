/*
 * Connects the table-manager view to the model. Each view request is forwarded to a
 * TableManagerModelImpl created in the constructor, and the results come back through callbacks
 * that call the view. Create, update, rename and sort share mCallback, which on success reloads
 * every area with queryAllArea, so the view is redrawn from fresh server data. Delete and move use
 * their own callbacks, which call a dedicated success method instead. Every kind of error ends in
 * showFailed.
 */
package com.evrivex.order.tablemanager.mvp;

import android.text.TextUtils;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.DinnerAreaEntity;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.tablemanager.TableManagerContract;

import java.util.List;
import java.util.Map;

public class TableManagerPresenterImpl implements TableManagerContract.TablePresenter {

    /**
     * Created in the constructor rather than passed in, so each presenter works with its own model
     * instance.
     */
    private final TableManagerContract.TableModel mModel;

    private final TableManagerContract.TableView mView;


    public TableManagerPresenterImpl(TableManagerContract.TableView tableView) {
        this.mView = tableView;
        this.mModel = new TableManagerModelImpl();
    }

    @Override
    public void queryAllArea() {
        mModel.queryAllArea(new BaseModel.Callback<List<DinnerAreaEntity>>() {
            @Override
            public void onSuccess(List<DinnerAreaEntity> data) {
              // Receives the filtered, localized list built by the model; this is also the refresh
              // path taken after each change routed through mCallback.
              mView.showAllArea(data);
            }

            // Reached only if a model calls onFailure; handled the same way as onError.
            @Override
            public void onFailure(int code, String msg) {
                mView.showFailed(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showFailed(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void createArea(String name) {
       // No view method is called here on success; the view sees the new area only through the
       // list reload that mCallback starts.
       mModel.createArea(name, mCallback);
    }

    @Override
    public void createTable(String areaId, DinnerTableEntity entity) {
        mModel.createTable(areaId,entity,mCallback);
    }

    @Override
    public void deleteArea(String areaId) {
        mModel.deleteArea(areaId, new BaseModel.Callback<ResponseProtocol>() {
            @Override
            public void onSuccess(ResponseProtocol data) {
                if (data.code == 1){
                    // Unlike mCallback, this does not call queryAllArea; it only signals that the
                    // delete succeeded.
                    mView.showDeleteAreaSuccess();
                }else {
                    mView.showFailed(data.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showFailed(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showFailed(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteTable(List<String> tables) {
        mModel.deleteTable(tables, new BaseModel.Callback<ResponseProtocol>() {
            @Override
            public void onSuccess(ResponseProtocol data) {
                if (data.code == 1){
                    mView.showDeleteTableSuccess();
                }else {
                    mView.showFailed(data.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showFailed(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showFailed(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateTable(DinnerTableEntity entity) {
        mModel.updateTable(entity,mCallback);
    }

    @Override
    public void updateAllTable(List<DinnerTableEntity> entityList) {
        mModel.updateAllTable(entityList,mCallback);
    }

    @Override
    public void updateArea(String name, String id) {
        mModel.updateArea(name,id,mCallback);
    }

    @Override
    public void moveTable(List<String> tables, String areaId) {
        mModel.moveTable(tables,areaId, new BaseModel.Callback<ResponseProtocol>() {
            @Override
            public void onSuccess(ResponseProtocol data) {
                if (data.code == 1){
                    // Like the delete callbacks, this reports success without reloading the area
                    // list.
                    mView.showMoveTableSuccess();
                }else {
                    mView.showFailed(data.msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showFailed(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showFailed(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sortArea(Map<String, Long> orderMap) {
        mModel.sortArea(orderMap,mCallback);
    }

    @Override
    public void sortTable(Map<String, Long> orderMap) {
        mModel.sortTable(orderMap,mCallback);
    }

    /**
     * Shared by every request whose success should simply refresh the list. It reads mView only
     * when a reply arrives, which is after the constructor has set it.
     */
    private final BaseModel.Callback<ResponseProtocol> mCallback = new BaseModel.Callback<ResponseProtocol>() {

        @Override
        public void onSuccess(ResponseProtocol data) {
            if (data.code == 1) {
                // Reloads all areas, so a successful create or edit leads to a second request, and
                // the view is updated through showAllArea.
                queryAllArea();
            } else {
                mView.showFailed(data.msg);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            // A null or empty message is replaced by "Error", so this path never shows a blank
            // failure; onError below passes the message through unchanged.
            mView.showFailed(TextUtils.isEmpty(msg) ? "Error" : msg);
        }

        @Override
        public void onError(String msg) {
            if (mView != null) {
                mView.showFailed(msg);
            }
        }

        @Override
        public void onComplete() {

        }
    };
}

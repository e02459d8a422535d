/*
 * Declares the view, presenter and model roles for managing dining areas and tables. The presenter
 * takes requests to query, create, update, delete, sort and move areas and tables. The model runs
 * the same requests and reports each result through a BaseModel.Callback, and the view receives
 * the outcome as the area list, one of four success notices or a failure message.
 */
package com.evrivex.order.tablemanager;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.DinnerAreaEntity;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.base.BaseModel;

import java.util.List;
import java.util.Map;

public interface TableManagerContract {
    interface TableView{
        void showAllArea(List<DinnerAreaEntity> areaEntityList);
        void showDeleteTableSuccess();
        void showDeleteAreaSuccess();
        void showMoveTableSuccess();
        void showFailed(String msg);
    }
    /**
     * Each method matches the TableModel method of the same name, with the callback left off.
     */
    interface TablePresenter{
        void queryAllArea();
        void createArea(String name);
        void updateArea(String areaId, String name);
        void deleteArea(String areaId);
        void sortArea(Map<String, Long> map);
        void createTable(String areaId, DinnerTableEntity tableEntity);
        void updateTable(DinnerTableEntity tableEntity);
        void deleteTable(List<String> list);
        void sortTable(Map<String, Long> map);
        void updateAllTable(List<DinnerTableEntity> list);
        void moveTable(List<String> list, String newAreaId);
    }
    /**
     * Only queryAllArea yields entities, a list of DinnerAreaEntity; every other request reports
     * the raw ResponseProtocol.
     */
    interface TableModel{
        void queryAllArea(BaseModel.Callback<List<DinnerAreaEntity>> callback);
        void createArea(String name,BaseModel.Callback<ResponseProtocol> callback);
        void updateArea(String areaId, String name,BaseModel.Callback<ResponseProtocol> callback);
        void deleteArea(String areaId,BaseModel.Callback<ResponseProtocol> callback);
        void sortArea(Map<String, Long> map,BaseModel.Callback<ResponseProtocol> callback);
        void createTable(String areaId, DinnerTableEntity tableEntity,BaseModel.Callback<ResponseProtocol> callback);
        void updateTable(DinnerTableEntity tableEntity,BaseModel.Callback<ResponseProtocol> callback);
        void deleteTable(List<String> list,BaseModel.Callback<ResponseProtocol> callback);
        void sortTable(Map<String, Long> map,BaseModel.Callback<ResponseProtocol> callback);
        void updateAllTable(List<DinnerTableEntity> list,BaseModel.Callback<ResponseProtocol> callback);
        void moveTable(List<String> list, String newAreaId,BaseModel.Callback<ResponseProtocol> callback);
    }
}

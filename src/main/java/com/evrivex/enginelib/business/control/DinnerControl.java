/*
 * Serves dinner table requests: areas, tables, table status, moving tables between areas, sort
 * orders and table merging, each label delegating to one DinnerModel. Every call, whatever the
 * label, first asks the model to add default info for the shop and then validates the request map.
 * Missing or unusable fields produce a code 0 response with a fixed message. JSON parameters are
 * decoded with GsonUtil into id lists, id-to-long sort maps or DinnerTableEntity objects before
 * the model call. Unlisted labels, and the four type and label labels, return null.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;

import com.evrivex.enginelib.business.model.DinnerModel;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DinnerControl implements IControl {

	/**
	 * One model instance is created with the control and reused by all labels.
	 */
	private DinnerModel model = new DinnerModel();

    @Override
    public ResponseProtocol generateResponse(String label, String shopId, String token, 
    		String msn, Map<String, String> param) {
    	
    	// This runs before the label is inspected, so even an unknown label or a rejected request
    	// triggers addDefaultInfo for this shop.
    	model.addDefaultInfo(shopId);
    			
        switch(label) {
            case "dinner/create/area": //餐桌方案 - 添加区域
            	String jsonStr = param.get("data");       // 区域信息        	
            	if (!TextUtils.isEmpty(jsonStr)) { 
        	        return this.model.createDinnerArea(shopId, jsonStr);
        	    } else {
        		    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
        		    responseProtocol.code = 0;
        		    responseProtocol.msg = "缺少参数或者参数为空";
        		    return responseProtocol;
        	    }
        	    	
            case "dinner/query/area": //餐桌方案 - 查询区域
            	// As in the category query, only an exact match of app_id with this fixed id text
            	// marks the default app; a null param map or a missing app_id leaves it false.
            	boolean isDefaultApp = false;
				if (null != param) {
					String appId = param.get("app_id");
					isDefaultApp = TextUtils.equals("7501b695c6bc21ad85cc5e65ae325b7b", appId);
				}
            	return this.model.queryDinnerArea(shopId, isDefaultApp);
            	
            case "dinner/modify/area": //餐桌方案 - 修改区域
            	String areaJson = param.get("data");
            	String areaId = param.get("id");
            	// Both the area JSON and the area id must be present; if either is missing, the
            	// shared code 0 message is returned.
            	if (!TextUtils.isEmpty(areaJson) && !TextUtils.isEmpty(areaId)) {
        	        return this.model.modifyDinnerArea(shopId, areaId, areaJson);
        	    } else {
        		    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
        		    responseProtocol.code = 0;
        		    responseProtocol.msg = "缺少参数或者参数为空";
        		    return responseProtocol;
        	    }
            
            case "dinner/delete/area": //餐桌方案 - 删除区域
            	String delAreaId = param.get("id");
            	if (!TextUtils.isEmpty(delAreaId)) {
        	        return this.model.deleteDinnerArea(shopId, delAreaId);
        	    } else {
        		    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
        		    responseProtocol.code = 0;
        		    responseProtocol.msg = "缺少参数或者参数为空";
        		    return responseProtocol;
        	    }
        	    
            case "dinner/delete/area/sort": //餐桌方案 - 分类排序
            	String sortStr = param.get("data");       // 排序信息
            	if ( !TextUtils.isEmpty(sortStr) ) {
        		    // data is a JSON object mapping area id to a long sort value. Text that
        		    // decodes to null or an empty map falls through to the code 0 response below,
        		    // the same as missing text.
        		    HashMap<String, Long> dataSortMap = GsonUtil.jsonToMapLong(sortStr);
        		    if (dataSortMap != null && !dataSortMap.isEmpty()) {
        		        return model.sortDinnerArea(shopId, dataSortMap);
        		    }
        	    }
        	    
        	    ResponseProtocol<String> responseProtocolSort = new ResponseProtocol<>();
        	    responseProtocolSort.code = 0;
        	    responseProtocolSort.msg = "缺少参数或者参数为空";
        	    return responseProtocolSort;
        	    
            
            case "dinner/create/table": //餐桌方案 - 添加餐桌
            	String areaIdoflAdd = param.get("id");    // 餐区ID
            	String tableInfo = param.get("data");
            	String tableNum = param.get("num");    // 人数
            	String tableRemark = param.get("remark"); // 桌台备注
            	String tableShape = param.get("shape");

            	// Remark is optional and is normalised to an empty string; shape is passed on as
            	// read, even when absent.
            	if(TextUtils.isEmpty(tableRemark)) {
            		tableRemark = "";
            	}
            	
            	//类型转换
        	    if (!TextUtils.isEmpty(areaIdoflAdd) && !TextUtils.isEmpty(tableInfo)
        	    		&& !TextUtils.isEmpty(tableNum)) {
				    // The person count is trimmed and parsed with CommonUtil.parseNumber. A result
				    // of zero or below gets the same code 0 message as a missing field, so a table
				    // needs at least one seat.
				    int num = CommonUtil.parseNumber(tableNum.trim());
				    if(num <= 0){
				    	ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
		                responseProtocol.code = 0;
		                responseProtocol.msg = "缺少参数或者参数为空";
		                return responseProtocol;
					}else{
						return this.model.createDinnerTable(shopId, areaIdoflAdd, tableInfo, num, tableRemark, tableShape);
					}
				}
        	    ResponseProtocol<String> responseProtocolTable = new ResponseProtocol<>();
                responseProtocolTable.code = 0;
                responseProtocolTable.msg = "缺少参数或者参数为空";
                return responseProtocolTable;
                
            case "dinner/query/table": //餐桌方案 - 查询餐桌
            	String queryTableId = param.get("id");
            	if (!TextUtils.isEmpty(queryTableId)) {
        	        return this.model.queryDinnerTable(shopId, queryTableId);
        	    } else {
        		    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
        		    responseProtocol.code = 0;
        		    responseProtocol.msg = "缺少参数或者参数为空";
        		    return responseProtocol;
        	    }
            case "dinner/query/table/id":
                String deskId = param.get("id");
                if (!TextUtils.isEmpty(deskId)) {
                    return this.model.queryTableById(shopId, deskId);
                } else {
                    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "缺少参数或者参数为空";
                    return responseProtocol;
                }
                
            case "dinner/delete/table": //餐桌方案 - 删除餐桌
            	String deltableStr = param.get("table_id");    // 桌台ID
            	if (!TextUtils.isEmpty(deltableStr)) { 
        	        // table_id holds a JSON array of table ids; an array that decodes to null or
        	        // empty is refused.
        	        List<String> idlList = GsonUtil.jsonToList(deltableStr);
        	        if(idlList != null && !idlList.isEmpty()) {
        	        	return this.model.deleteDinnerTable(shopId, idlList);
        	        } 
        	    } 

        	    ResponseProtocol<String> responseProtocoldel = new ResponseProtocol<>();
        	    responseProtocoldel.code = 0;
        	    responseProtocoldel.msg = "缺少参数或者参数为空";
        	    return responseProtocoldel;
            	    
            case "dinner/modify/table": //餐桌方案 - 修改餐桌
            	String modTableStr = param.get("data");
            	if (!TextUtils.isEmpty(modTableStr)) { 
            		// data is decoded into a single DinnerTableEntity, which must carry a
            		// non-empty tableId, since that field identifies the table to modify.
            		DinnerTableEntity dtoEntity = GsonUtil.fromJson(modTableStr, DinnerTableEntity.class);
            		if (null != dtoEntity && !TextUtils.isEmpty(dtoEntity.tableId)) {
        	            return this.model.modifyDinnerTable(shopId, dtoEntity);
            		}
            	}
            	ResponseProtocol<String> responseProtocol23 = new ResponseProtocol<>();
        	    responseProtocol23.code = 0;
        	    responseProtocol23.msg = "缺少参数或者参数为空";
        	    return responseProtocol23;
            case "dinner/modify/all/table":
                String dtoStr = param.get("data");
                if (!TextUtils.isEmpty(dtoStr)) {
                    // The TypeToken keeps the element type List<DinnerTableEntity> at runtime,
                    // which generic erasure would otherwise drop. This lets Gson build
                    // DinnerTableEntity elements rather than generic maps.
                    Type dataType = new TypeToken<List<DinnerTableEntity>> (){}.getType();
                    List<DinnerTableEntity> tableList = GsonUtil.fromJson(dtoStr, dataType);
                    if (null != tableList && !tableList.isEmpty()) {
                        return this.model.modifyDinnerAllTable(shopId, tableList);
                    }
                }
                ResponseProtocol<String> responseTableDto = new ResponseProtocol<>();
                responseTableDto.code = 0;
                responseTableDto.msg = "缺少参数或者参数为空";
                return responseTableDto;
            case "dinner/modify/table/status": //餐桌方案 - 修改餐桌状态
            	String statusStr = param.get("num");          // 桌台状态
            	String statusIdStr = param.get("table_id");    // 桌台ID
            	String state = param.get("no_order");
            	boolean mState = false;
            	// no_order set to exactly 1 turns the flag on; any other value, or none, leaves it
            	// false.
            	if(state != null && TextUtils.equals(state, "1")){
            		mState = true;
            	}
            	if (!TextUtils.isEmpty(statusStr) && !TextUtils.isEmpty(statusIdStr)) { 
        	        List<String> idlList = GsonUtil.jsonToList(statusIdStr);
        	        if(idlList != null && !idlList.isEmpty()) {
        	        	// num carries the new status as decimal text and Integer.valueOf converts
        	        	// it; non-numeric text throws NumberFormatException from this call.
        	        	return this.model.modifyDinnerTableStatus(shopId, idlList, Integer.valueOf(statusStr),mState);
        	        } 
        	    } 

        	    ResponseProtocol<String> responseProtocolstatus = new ResponseProtocol<>();
        	    responseProtocolstatus.code = 0;
        	    responseProtocolstatus.msg = "缺少参数或者参数为空";
        	    return responseProtocolstatus;
            	    
            case "dinner/modify/table/area": //餐桌方案 - 餐桌转区
            	String tansferAreaId = param.get("id");
            	String tansferTableId = param.get("table_id");
            	if (!TextUtils.isEmpty(tansferAreaId) && !TextUtils.isEmpty(tansferTableId)) {
            		// The parsed id list is handed to the model directly; only the raw table_id
            		// text was checked above.
            		List<String> idlList = GsonUtil.jsonToList(tansferTableId);
            		return this.model.modifyDinnerTableArea(shopId, tansferAreaId, idlList);        	        
        	    } else {
        		    ResponseProtocol<String> responseProtocol2 = new ResponseProtocol<>();
        		    responseProtocol2.code = 0;
        		    responseProtocol2.msg = "缺少参数或者参数为空";
        		    return responseProtocol2;
        	    }
            	    
            case "dinner/modify/table/sort": //餐桌方案 - 修改桌台排序
            	String sortdataStr = param.get("data");          // 桌台信息
            	if (!TextUtils.isEmpty(sortdataStr)) { 
            		HashMap<String, Long> dataSortMap = GsonUtil.jsonToMapLong(sortdataStr);
        		    if (dataSortMap != null && !dataSortMap.isEmpty()) {
        			    return this.model.sortDinnerTable(shopId, dataSortMap);
        		    }      		    
        	    }
            	ResponseProtocol<String> responseProtocol3 = new ResponseProtocol<>();
                responseProtocol3.code = 0;
                responseProtocol3.msg = "缺少参数或者参数为空";
                return responseProtocol3;
            	    
            // These four labels have no statements of their own, so each falls through to the
            // return null under dinner/modify/label.
            case "dinner/create/type": //餐桌方案 - 添加餐桌类型
            	
            	
            case "dinner/modify/type": //餐桌方案 - 修改餐桌录类型
            	
            	
            case "dinner/create/label": //餐桌方案 - 添加餐桌标签
            	
            	
            case "dinner/modify/label": //餐桌方案 - 修改餐桌标签
            	return null;
            	
            case "dinner/merge/tables": //并台

                String tabIdList = param.get("id_list");
                String tableName = param.get("id");
                String taxCalculateType=param.get("tax_calculate_type");
                String taxRoundingMode=param.get("tax_rounding_mode");
                String userId=param.get("user_id");
                String userName=param.get("user_name");

                // id_list is a JSON array of the table ids to merge, and id is passed to the model
                // as the table name. None of these fields is validated here.
                List<String> stringList = GsonUtil.jsonToList(tabIdList);
                // Each tax setting goes through CommonUtil.checkNull with 0 as the fallback
                // argument and then Integer.valueOf, so text that is not a whole number throws
                // NumberFormatException out of this method.
                int calculateType= Integer.valueOf(CommonUtil.checkNull(taxCalculateType,"0"));
                int roundingMode= Integer.valueOf(CommonUtil.checkNull(taxRoundingMode,"0"));

                return model.mergeTables(tableName,stringList,calculateType,roundingMode, shopId,userId,userName);

            case "dinner/merge/orderList":

                String order_idList = param.get("data");

                // data is a JSON array of order ids; this call, unlike the others, passes no
                // shopId to the model.
                List<String> strList = GsonUtil.jsonToList(order_idList);

                return model.getTableOrderList(strList);


        }

        return null;
    }
    

}

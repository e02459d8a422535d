/*
 * Maps category labels onto calls of one CategoryModel, doing light validation and parsing of the
 * request map first. A missing required text field produces a code 0 response with a message. JSON
 * payloads are decoded with GsonUtil into a list or an id-to-long map before the model is called.
 * The optional numeric type field is parsed leniently and falls back to 0, and any label not
 * listed returns null.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;

import com.evrivex.enginelib.business.model.CategoryModel;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与数据分类相关的控制器
 *
 */
public class CategoryControl implements IControl {

    private CategoryModel model = new CategoryModel();

    @Override
    public ResponseProtocol generateResponse(String label, String shopId, String token, String msn, Map<String, String> param) {

        switch (label){
            case "category/query":

                return model.queryCategory(shopId);
            case "category/query/all":

                // This case tolerates a null param map and keeps the defaults: not the default
                // app, type 0 and an empty top menu id. When param is present, top_menu_id may
                // still come back null from the map.
                boolean isDefaultApp = false;
                int type = 0;
                String topMenuId = "";
                if (param != null) {
                    topMenuId = param.get("top_menu_id");
                    String appId = param.get("app_id");
                    // isDefaultApp is true only when app_id equals this fixed id text exactly; a
                    // missing app_id gives false.
                    isDefaultApp = TextUtils.equals("7501b695c6bc21ad85cc5e65ae325b7b", appId);

                    try {
                        String typeStr = param.get("type");
                        if (!TextUtils.isEmpty(typeStr)) {
                            // A non-numeric type such as abc makes parseInt throw, the empty catch
                            // swallows it and type keeps 0; the text 3 gives type 3.
                            type = Integer.parseInt(typeStr);
                        }
                    } catch (Exception e) {


                    }
                }

                return model.queryCategoryAll3(shopId,topMenuId, isDefaultApp, type);
            case "category/create":
                String name = param.get("data");

                if (TextUtils.isEmpty(name)) {
                    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param data empty";

                    return responseProtocol;
                } else {

                    return model.createCategory(shopId,token,msn,name);
                }


            case "category/delete":

                final String id = param.get("id");

                if (TextUtils.isEmpty(id)) {
                    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param id is empty";

                    return responseProtocol;
                } else {

                    return model.deleteCategory(shopId,id);
                }


            case "category/modify/name":

                String nameModify = param.get("data");
                final String idModify = param.get("id");

                if (TextUtils.isEmpty(idModify) || TextUtils.isEmpty(nameModify)) {
                    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param name or id is empty";

                    return responseProtocol;
                } else {


                    return model.modifyCategory(shopId,idModify,nameModify);
                }

            case "category/sort":

                String updateData = param.get("data");

                if (TextUtils.isEmpty(updateData)) {
                    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param data is empty";

                    return responseProtocol;
                } else {

                    // data is expected as a JSON object of category id to a long sort value. A
                    // payload that decodes to null or an empty map gets the same empty-data
                    // response as missing text.
                    HashMap<String,Long> dataSortMap = GsonUtil.jsonToMapLong(updateData);

                    if (dataSortMap == null || dataSortMap.isEmpty()) {
                        ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                        responseProtocol.code = 0;
                        responseProtocol.msg = "param data is empty";

                        return responseProtocol;
                    } else {
                        return model.sortCategory(shopId,dataSortMap);
                    }

                }

            case "category/query/topMenu":
                // type is the variable declared in the category/query/all case and shares the
                // switch block's scope. Its initializer only runs on that other path, so Java
                // requires it to be assigned here before use.
                type = 0;
                if (param != null) {
                    try {
                        String typeStr = param.get("type");
                        if (!TextUtils.isEmpty(typeStr)) {
                            type = Integer.parseInt(typeStr);
                        }
                    } catch (Exception e) {


                    }
                }
                return model.getTopMenuList(shopId, type);

            case "category/query/topMenuIdList":
                // The try covers both the JSON list decoding and the model call, so an exception
                // from either becomes a code 0 response. Its message is built by
                // StringUtils.getString from the exception message and the fallback text.
                try {
                    String data = param.get("data");

                    List<String> idList = GsonUtil.jsonToList(data);

                    return model.getTopMenuIdList(shopId, idList);
                } catch (Exception e) {

                    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();


                    responseProtocol.code = 0;
                    responseProtocol.msg = StringUtils.getString(e.getMessage(), "param data empt");

                    return responseProtocol;
                }

            case "category/query/id":
                // Only the id is checked here; shopId is passed through unvalidated, as in the
                // other cases.
                String categaoryId = param.get("id");

                if (TextUtils.isEmpty(categaoryId) ) {
                    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param id is empty";

                    return responseProtocol;
                } else {

                    return model.queryCategoryById(shopId, categaoryId);
                }
        }

        return null;
    }

}

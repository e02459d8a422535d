/*
 * Handles tag requests chosen by a label string and passes them to TagModel. Each branch first
 * checks its parameters, and a missing value produces a ResponseProtocol with code 0 and a
 * message. Any unknown label returns null.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;

import com.evrivex.enginelib.business.model.TagModel;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TagControl implements IControl {
    private TagModel model = new TagModel();

    @Override
    public ResponseProtocol generateResponse(String label, String shopId, String token, String msn, Map<String, String> params) {
        String data;
        String id;
        String name;
        ResponseProtocol responseProtocol;
        // The default limit of "1" is used by create and by rename when the request does not
        // supply one.
        String limit = "1";
        switch (label) {
            //获取种类信息
            case "tag/query":
                String sType = params.get("type");
                // A missing or non-numeric type becomes 0 because the parse exception is ignored;
                // for example "x" queries type 0.
                int type = 0;
                try {
                    if (!TextUtils.isEmpty(sType)) {
                        type = Integer.parseInt(sType);
                    }
                } catch (Exception e) {
                }
                responseProtocol = model.queryTag(shopId, type);
                break;
            case "tag/create":
                data = params.get("data");
                limit = params.get("limit");
                // A missing or empty limit falls back to "1" before the create call.
                if (TextUtils.isEmpty(limit)) {
                    limit = "1";
                }
                if (!TextUtils.isEmpty(data)) {
                    responseProtocol = model.crateTag(shopId, token, msn, data, limit);
                } else {
                    responseProtocol = new ResponseProtocol();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param data empty";
                }
                break;
            case "tag/sort":
                data = params.get("data");
                if (!TextUtils.isEmpty(data)) {
                    // The data must be a JSON object with long values. A parse that yields null or
                    // an empty map is rejected with the same message as missing data.
                    HashMap<String, Long> sortMap = GsonUtil.jsonToMapLong(data);
                    if (sortMap == null || sortMap.isEmpty()) {
                        responseProtocol = new ResponseProtocol();
                        responseProtocol.code = 0;
                        responseProtocol.msg = "param data is empty";
                    } else {
                        responseProtocol = model.sortTag(sortMap);
                    }
                } else {
                    responseProtocol = new ResponseProtocol();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param data is empty";
                }
                break;
            case "tag/delete":
                id = params.get("id");
                if (!TextUtils.isEmpty(id)) {
                    responseProtocol = model.deleteTag(shopId, id);
                } else {
                    responseProtocol = new ResponseProtocol();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param id is empty";
                }
                break;
            case "tag/modify/name":
                // The new name comes from the "data" parameter, not from a parameter called name.
                name = params.get("data");
                String tmp = params.get("limit");
                if (!TextUtils.isEmpty(tmp)) {
                    limit = tmp;
                }

                id = params.get("id");
                // Both the name and the id must be non-empty, or no model call is made.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
                    responseProtocol = model.modifyTag(shopId, id, name, limit);
                } else {
                    responseProtocol = new ResponseProtocol();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param name or id is empty";
                }
                break;
            default:
                // A label not handled here gives null instead of an error response.
                responseProtocol = null;
                break;
        }
        return responseProtocol;
    }
}

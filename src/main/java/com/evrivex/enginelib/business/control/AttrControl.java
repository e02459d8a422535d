/*
 * Routes the attr/create, attr/update and attr/delete labels to one AttrModel instance after
 * checking the request map for required fields. A missing field yields a code 0 response with a
 * short message. A valid request returns whatever the model builds, and any other label returns
 * null.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;

import com.evrivex.enginelib.business.model.AttrModel;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;

import java.util.Map;

/**
 * 与属性相关的控制器
 *
 */
public class AttrControl implements IControl {

    /**
     * A single model instance is created with the control and reused for every request it handles.
     */
    private AttrModel model = new AttrModel();

    @Override
    public ResponseProtocol generateResponse(String label, String shopId, String token, String msn, Map<String, String> param) {


        switch (label){

            case "attr/create":

                String data = param.get("data");
                final String id = param.get("id");
                String price = param.get("price");

                // A missing or empty price becomes the text 0 before the model sees it, so a
                // request without price is treated as price 0; attr/update applies the same
                // default.
                price = TextUtils.isEmpty(price)?"0":price;

                // Only data and id are required; price can never cause a rejection because of the
                // default above.
                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(id)) {
                    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param data or id empty";

                    return responseProtocol;
                } else {

                    return model.createAttr(shopId,token,msn,id,data, price);
                }

            case "attr/delete":

                final String idDelete = param.get("id");

                if (TextUtils.isEmpty(idDelete)) {
                    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param id empty";

                    return responseProtocol;
                } else {

                    // Delete forwards only shopId and the id; token and msn are not passed on this
                    // path.
                    return model.deleteAttr(shopId,idDelete);
                }


            case "attr/update":

                String strAttrValueList = param.get("data");
                String attrId = param.get("id");
                String priceVal = param.get("price");

                priceVal = TextUtils.isEmpty(priceVal)?"0":priceVal;

                if (TextUtils.isEmpty(strAttrValueList) || TextUtils.isEmpty(attrId)) {
                    ResponseProtocol<String> responseProtocol = new ResponseProtocol<>();
                    responseProtocol.code = 0;
                    responseProtocol.msg = "param data or id empty";

                    return responseProtocol;
                } else {

                    return model.updateAttr(shopId,token,msn,attrId,strAttrValueList,priceVal);
                }
        }

        return null;
    }
}

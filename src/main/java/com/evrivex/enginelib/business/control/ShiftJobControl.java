/*
 * Handles shift on/off labels through one ShiftJobModel, keyed on the last WorkStateEntity for the
 * shop and device. A null record or type 2 means there is no open shift. In that state, create-on
 * starts a fresh shift. For any other type, create-on starts an inherited shift that continues the
 * existing chain of topId and hid. Create-off requires type 1 and closes the shift with a start
 * time taken from the first record of its chain. Create-on stores the user before recording the
 * shift. Unknown labels return null.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;

import com.evrivex.enginelib.business.model.ShiftJobModel;
import com.evrivex.enginelib.entity.UserInfoEntity;
import com.evrivex.enginelib.entity.WorkStateEntity;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;

import java.util.Map;

public class ShiftJobControl implements IControl {
    private ShiftJobModel model;

    public ShiftJobControl() {
        this.model = new ShiftJobModel();
    }

    @Override
    public ResponseProtocol generateResponse(String label, String shopId, String token, String msn, Map<String, String> data) {
        ResponseProtocol response = null;
        switch (label) {
            case "job/create/on":
                String param = data.get("data");
                if (TextUtils.isEmpty(param)) {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param data empty";
                    break;
                }
                UserInfoEntity newUserEntity = GsonUtil.fromJson(param, UserInfoEntity.class);
                if (newUserEntity == null) {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param data error";
                    break;
                }
                // An existing user record is kept but its token is replaced by the request token;
                // otherwise the parsed entity is stored.
                UserInfoEntity userDBEntity = model.getUserById(newUserEntity.userId);
                if (userDBEntity != null) {
                    userDBEntity.token = token;
                    model.insertUser(userDBEntity);
                } else {
                    model.insertUser(newUserEntity);
                }
                WorkStateEntity lastEntity = model.getLastJobInfo(shopId, msn);
                // A fresh shift needs the cash value, which is passed to the model as a string.
                if (lastEntity == null || lastEntity.type == 2) {
                    String userTime = data.get("cash");
                    if (!TextUtils.isEmpty(userTime)) {
                        response = model.createJonOn(shopId, token, msn, newUserEntity.userId, userTime);
                    } else {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "cash is empty";
                    }
                } else {
                    String uid = data.get("uid");
                    String money = data.get("money");
                    // TextUtils.equals tolerates nulls. To inherit, the uid parameter must equal
                    // the open shift's userId, and money must be non-empty.
                    if (!TextUtils.equals(uid, lastEntity.userId) || TextUtils.isEmpty(money)) {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "param error";
                        break;
                    }
                    // The new shift keeps the chain's top id, takes the previous record's hid as
                    // its parent and carries over the previous cash amount.
                    String topId = lastEntity.topId;
                    String parentId = lastEntity.hid;
                    String amount = lastEntity.cash;
                    response = model.createJonOnInherit(shopId, token, msn, newUserEntity.userId, amount, topId, parentId, money);
                }
                break;
            case "job/query/status":

                WorkStateEntity sEntity = model.getLastJobInfo(shopId, msn);

                // With no open shift, the response is code 1 with no data or msg.
                if (sEntity == null || sEntity.type == 2) {
                    response = new ResponseProtocol();
                    response.code = 1;
                    break;
                }
                response = model.getLastUserInfo(shopId, msn, sEntity);
                break;
            case "job/query/all/user":
                response = model.getShopUserList(shopId);
                break;
            case "job/create/off":

                sEntity = model.getLastJobInfo(shopId, msn);
                // Closing requires an open type 1 record with both hid and topId set.
                if (sEntity == null || sEntity.type != 1 || TextUtils.isEmpty(sEntity.hid) || TextUtils.isEmpty(sEntity.topId)) {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param error";
                    break;
                }

                long start;

                // When hid equals topId, this record starts the chain, so its own creation time is
                // the start. For a chain A then B, closing B uses the terminalCreatedAt of A.
                if (TextUtils.equals(sEntity.hid, sEntity.topId)) {
                    start = sEntity.terminalCreatedAt;
                } else {
                    WorkStateEntity topEntity = model.getJobStateById(sEntity.topId);
                    if (topEntity == null) {
                        response = new ResponseProtocol();
                        response.code = 0;
                        response.msg = "not find first job record";
                        break;
                    }
                    start = topEntity.terminalCreatedAt;
                }

                // The end of the shift is the current time from CommonUtil.createTime.
                long end = CommonUtil.createTime();
                response = model.createJonOff(shopId, token, msn, sEntity, start, end);
                break;
            case "job/query/history":
                String userId = data.get("uid");
                // Reuses end from the job/create/off case's scope. It defaults to now and is
                // replaced only by a non-empty end_time.
                end = CommonUtil.createTime();

                if (data.containsKey("end_time")
                        && !TextUtils.isEmpty(data.get("end_time"))) {
                    end = CommonUtil.filterTime(data.get("end_time"));
                }
                if (!TextUtils.isEmpty(userId)) {
                    response = model.getHistoryInfo(shopId, userId, end);
                } else {
                    response = new ResponseProtocol();
                    response.code = 0;
                    response.msg = "param uid empty";
                }
                break;
            case "job/statistics":
                String id = data.get("id");
                // The id value is passed as is and may be null.
                response = model.getJobStatisticsInfo(shopId, msn, id);
                break;
        }
        return response;
    }

}

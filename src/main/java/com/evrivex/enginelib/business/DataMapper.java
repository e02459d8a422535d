/*
 * Routes every request that the engine's server receives and pushes data changes back to
 * long-connected clients. The serial and parallel entry points both go through receiveMsg. It
 * answers three labels itself and hands the rest to the control that ControlFactory picks, then
 * unwraps order wrappers and tags kept requests with their channel's hash. One shared instance
 * holds two pieces of state. The first is the keep-alive callback set by onConnect, which
 * changeAll and changeOne need before they can push anything. The second is a node-info answer
 * built on first use and reset by update/shop and cleanData.
 */
package com.evrivex.enginelib.business;

import android.text.TextUtils;

import com.evrivex.enginelib.business.bean.NodeInfoBean;
import com.evrivex.enginelib.business.bean.OrderLockBean;
import com.evrivex.enginelib.business.bean.OrderWrapperBean;
import com.evrivex.enginelib.business.bean.OrderWrapperLockBean;
import com.evrivex.enginelib.business.control.CrossDeviceControl;
import com.evrivex.enginelib.business.control.IControl;
import com.evrivex.enginelib.business.model.DinnerModel;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.bean.RequestProtocol;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.server.KeepCallback;
import com.evrivex.enginelib.kernel.server.NetCallback;
import com.evrivex.enginelib.util.AppUtils;
import com.evrivex.enginelib.util.LogUtil;

import io.netty.channel.Channel;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 服务端收到的请求由此分发：label_keep 建立长连接，check/server、update/shop 在此应答，
 * 其他按 label 的第一段交给 ControlFactory 选出的 control；
 * changeAll/changeOne 把数据变化推送给长连接的客户端
 */
public class DataMapper implements NetCallback {

    private static final String TAG = "DataMapper";
    private static final String LABEL_KEEP = "label_keep";

    public static final DataMapper instance = new DataMapper();

    /**
     * Stays null until onConnect runs, and pushes made before then are silently dropped; volatile
     * lets other threads see the latest callback.
     */
    private volatile KeepCallback keepCallback;
    /** check/server 的应答，登录的店铺变化后由 cleanData 清除 */
    private volatile NodeInfoBean nodeInfo;

    private DataMapper() {
    }

    public static DataMapper getInstance() {
        return instance;
    }

    @Override
    public ResponseProtocol receiveMsgSerial(RequestProtocol receiveData, Channel channel) {
        // Serial and parallel deliveries are handled identically once they reach this class.
        return receiveMsg(receiveData, channel);
    }

    @Override
    public ResponseProtocol receiveMsgParallel(RequestProtocol receiveData, Channel channel) {
        return receiveMsg(receiveData, channel);
    }

    @Override
    public ResponseProtocol receiveMsg(RequestProtocol receiveData, Channel channel) {
        receiveData.startTime = System.currentTimeMillis();
        String label = receiveData.label;
        // A request without params gets an empty map, so the update/shop branch and every control
        // can call get without a null check.
        Map<String, String> params = receiveData.params == null ? new HashMap<>() : receiveData.params;
        ResponseProtocol response;
        // label_keep only confirms the connection; if isKeep is set, the keepCode step below still
        // tags the reply.
        if (LABEL_KEEP.equals(label)) {
            response = new ResponseProtocol();
            response.code = 1;
            response.msg = "success";
        } else if (Constant.LABEL_CHECK_SERVER.equals(label)) {
            response = new ResponseProtocol<NodeInfoBean>();
            response.code = 1;
            response.msg = "success";
            response.data = getNodeInfo();
        } else if (Constant.LABEL_UPDATE_SHOP.equals(label)) {
            response = new ResponseProtocol();
            String shopName = params.get(Constant.PARAM_SHOP_NAME);
            // A null or empty shop name answers code 0 and leaves both SHOP_NAME and the cached
            // node info untouched.
            if (TextUtils.isEmpty(shopName)) {
                response.code = 0;
                response.msg = "param shop_name empty";
            } else {
                Constant.SHOP_NAME = shopName;
                // Dropping the cache makes the next check/server build a fresh NodeInfoBean that
                // carries the new shop name.
                nodeInfo = null;
                response.code = 1;
                response.msg = "success";
            }
        } else {
            IControl control = ControlFactory.filterLabel(label);
            // No control matches the label, so the client gets code 0 with the label echoed back.
            if (control == null) {
                response = new ResponseProtocol();
                response.code = 0;
                response.msg = "label not found: " + label;
            } else if (control instanceof CrossDeviceControl) {
                // Cross-device requests and answers need the request's channel and keep flag.
                response = ((CrossDeviceControl) control).generateResponse(label, receiveData.shopId, receiveData.token, receiveData.msn, params, receiveData.isKeep, channel);
            } else {
                response = control.generateResponse(label, receiveData.shopId, receiveData.token, receiveData.msn, params);
            }
        }
        // The models answer an order in its wrapper (order/create, order/open/table/quick); clients read the order itself.
        if (response != null && response.data instanceof OrderWrapperBean) {
            response.data = ((OrderWrapperBean) response.data).orderInfoBean;
        } else if (response != null && response.data instanceof OrderWrapperLockBean) {
            OrderWrapperBean order = ((OrderWrapperLockBean) response.data).getOrderBean();
            // A lock wrapper with no order still goes out, as an OrderLockBean with a null order
            // plus its holder info, so clients must cope with a null order.
            response.data = new OrderLockBean(order == null ? null : order.orderInfoBean, ((OrderWrapperLockBean) response.data).getMsnHolderBean());
        }
        // A long-connection request is kept under its channel, which NettyServer also removes by.
        if (response != null && receiveData.isKeep && channel != null) {
            // The key is channel.hashCode(), so every kept request on the same channel shares one
            // key.
            response.keepCode = channel.hashCode();
        }
        return response;
    }

    /**
     * Builds node info on first use and caches it. Reading into a local first means a concurrent
     * reset by update/shop or cleanData cannot make this method return null. For example, after
     * update/shop sets SHOP_NAME to "A", the next call builds info whose shopName is "A".
     */
    private NodeInfoBean getNodeInfo() {
        NodeInfoBean info = nodeInfo;
        if (info == null) {
            info = new NodeInfoBean();
            info.msn = AppUtils.getDeviceSn();
            info.shopId = Constant.SHOP_ID;
            info.shopName = Constant.SHOP_NAME;
            info.timeZoneName = TimeZone.getDefault().getID();
            nodeInfo = info;
        }
        return info;
    }

    @Override
    public void onConnect(KeepCallback keepCallback) {
        this.keepCallback = keepCallback;
    }

    @Override
    public void onDisConnect() {
        LogUtil.i(TAG, "server disconnected");
    }

    /**
     * 推送给所有长连接客户端
     */
    public void changeAll(int code, Object data) {
        // The cache reset runs before the callback check, so it happens even when no client is
        // connected.
        if (code == 1006 || code == 1007 || code == 1013) {
            // 桌台数据变了(平面图刷新的推送)：丢掉 dinner/query/area 的缓存应答
            DinnerModel.resetDinnerResponseProtocol(true);
        }
        KeepCallback callback = keepCallback;
        if (callback == null) {
            return;
        }
        // Clients receive the same frame shape as replies, marked by msg "push".
        callback.onResultClient(push(code, data));
    }

    /**
     * 推送给设备 devId (SN)，找不到时交给本机客户端
     */
    public void changeOne(String devId, int code, Object data) {
        KeepCallback callback = keepCallback;
        if (callback == null) {
            return;
        }
        callback.onResultOneClient(devId, push(code, data));
    }

    /**
     * A push frame puts the event code in the same code field that replies use for 1 (success) or
     * 0 (failure).
     */
    private ResponseProtocol<Object> push(int code, Object data) {
        ResponseProtocol<Object> response = new ResponseProtocol<>();
        response.code = code;
        response.msg = "push";
        response.data = data;
        return response;
    }

    /**
     * 清除缓存的应答数据(重新登录后店铺可能已变)
     */
    public void cleanData() {
        // Node info is the only value cached here, so clearing it is all this method has to do.
        nodeInfo = null;
    }
}

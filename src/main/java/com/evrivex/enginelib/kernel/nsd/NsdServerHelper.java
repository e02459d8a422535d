/*
 * Advertises the server on the local network through Android NsdManager with DNS-SD. The service
 * name is built from a fixed prefix, the server serial, the shop id and the shop name, and the
 * port is Constant.serverSocketPort, the same port ServerLibManager opens. The
 * registrationListener field doubles as a marker that a registration is pending or held. startWork
 * registers only while it is null, a failed registration clears it so a later startWork can retry,
 * and stopWork unregisters and clears it. The setters change only the name used by the next
 * registration.
 */
package com.evrivex.enginelib.kernel.nsd;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.util.LogUtil;

public class NsdServerHelper {

    private static final String NSD_SERVICE_TYPE = "front_s1001";
    private static final String NSD_SERVICE_NAME = "GoodsServer_Starter";

    private NsdManager manager = null;
    private NsdRegistrationListener registrationListener = null;
    private String mShopId = null;
    private String mShopName = null;
    private String msn = null;

    public NsdServerHelper(Context context, String msn,String shopId, String shopName) {
        this.msn = msn;
        this.mShopId = shopId;
        this.mShopName = shopName;
        manager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
    }

    public void setmShopId(String mShopId) {
        this.mShopId = mShopId;
    }

    public void setmShopName(String mShopName) {
        this.mShopName = mShopName;
    }


    public void setMsn(String msn) {
        this.msn = msn;
    }

    public void startWork(){
        registerService();
    }

    private void registerService() {
        if (registrationListener ==null){
            registrationListener = new NsdRegistrationListener();
            // For example, msn "A1", shop id "7" and shop name "Shop" give
            // "GoodsServer_StarterNew_A1_7_Shop"; a null value is formatted as "null".
            String name = String.format("%s_%s_%s_%s", NSD_SERVICE_NAME+"New",msn,this.mShopId, this.mShopName);
            // Gives the DNS-SD type "_front_s1001._tcp.".
            String serverType = String.format("_%s._tcp.", NSD_SERVICE_TYPE);

            NsdServiceInfo serviceInfo = new NsdServiceInfo();
            serviceInfo.setServiceName(name);
            serviceInfo.setPort(Constant.serverSocketPort);
            serviceInfo.setServiceType(serverType);

            LogUtil.i("nsd", "registerService serverType:" + serverType);
            // Registration is asynchronous; its success or failure arrives later on the listener.
            manager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener);
        }

    }

    class NsdRegistrationListener implements NsdManager.RegistrationListener {
        @Override
        public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            LogUtil.i("nsd", "onRegistrationFailed:"+msn);
            // Clearing the listener lets the next startWork build a new one and register again.
            registrationListener =null;
        }

        @Override
        public void onUnregistrationFailed(NsdServiceInfo serviceInfo,
                                           int errorCode) {
            LogUtil.i("nsd", "onUnregistrationFailed:"+msn);
        }
        @Override
        public void onServiceRegistered(NsdServiceInfo serviceInfo) {
            LogUtil.i("nsd", "onServiceRegistered:"+msn);
        }
        @Override
        public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
            LogUtil.i("nsd", "onServiceUnregistered:"+msn);
        }
    }

    public void stopWork(){
        LogUtil.i("nsd", "stop "+"onServiceRegistered:");
        if (manager != null && registrationListener != null) {
            // unregisterService can throw, for example for a listener the manager does not hold.
            // Catching the exception lets shutdown continue.
            try {
                LogUtil.i("nsd", "unregisterService:");
                manager.unregisterService(registrationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener is cleared even if unregistering threw, so the next startWork always
        // attempts a new registration.
        registrationListener =null;
    }
}

/*
 * Keeps a list of saved logins, each with its pin, credentials and cached account, shop and
 * payment data, persisted as a JSON array under the shared-preferences key "zbs_pins". The list is
 * ordered newest first: new entries go to index 0, updatePinIndex moves a used entry there, and
 * only adding a new entry applies the cap of nine. Mutating methods change the in-memory list,
 * then call save to write the JSON and reload it. Some methods find entries by userId, others by
 * the cached mobile and password.
 */
package com.evrivex.order.login.model;

import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.pay.PaymentSettingsBean;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZBSPinCodeManger {

    List<ZBSPinModel> pins;

    Gson gson;

    /**
     * Any failure while reading or parsing the stored JSON is swallowed, leaving the list empty
     * rather than stopping construction.
     */
    ZBSPinCodeManger(){
        pins = new ArrayList<>();
        gson = new Gson();

        try {
            String content = (String) SharedPreferencesUtil.get(AppManager.getApplication(),"zbs_pins","");
            pins.clear();
            ZBSPinModel[] list  = gson.fromJson(content,ZBSPinModel[].class);
            pins.addAll(Arrays.asList(list));
        } catch (Exception e){

        }

    }

    public int countOfPins()
    {
        return pins.size();
    }

    public ZBSPinModel modelAtIndex(int index)
    {
        if(index >= 0 && index < pins.size()){
            return pins.get(index);
        } else {
            return null;
        }
    }

    /**
     * An entry with the same userId gets its name, pin, avatar, account and timestamp replaced but
     * keeps its mobile, password and position, and the method returns before the size check. A new
     * entry goes to index 0; with nine stored that makes ten, and remove(9) drops the last, oldest
     * one.
     */
    private void setPinCode(String userMobile,String userName,String userPwd,String pin, AccountInfo accountInfo)
    {
        ZBSPinModel alreadyHas = null;
        for(ZBSPinModel p : pins){
            if(accountInfo.userId.equals(p.userId)){
                p.userName = userName;
                p.pin = pin;
                p.headImg = accountInfo.headImg;
                p.accountInfo = accountInfo;
                p.currentTimeMillis = System.currentTimeMillis();
                alreadyHas = p;
                break;
            }
        }

        if(alreadyHas!= null){
            return ;
        } else {
            ZBSPinModel model = new ZBSPinModel();
            model.mobile = userMobile;
            model.pwd = userPwd;
            model.userName = userName;
            model.pin = pin;
            model.headImg = accountInfo.headImg;
            model.userId = accountInfo.userId;
            model.accountInfo = accountInfo;
            model.currentTimeMillis = System.currentTimeMillis();
            pins.add(0,model);
        }
        //只保留最近的9个
        if(pins.size() > 9){
            pins.remove(9);
        }

    }

    /**
     * Matches on accountInfo.userId rather than the top-level userId; nothing is saved when the
     * entry is missing or already first.
     */
    public void updatePinIndex(ZBSPinModel pinModel)
    {
        int index = -1;

        for(int i = 0 ; i < pins.size(); i++){
            ZBSPinModel m = pins.get(i);
            if(pinModel.accountInfo.userId.equals(m.accountInfo.userId)){
                index = i;
                break;
            }
        }

        if(index  == -1){
            return ;
        }

        if(index == 0){
            return ;
        }

        ZBSPinModel movedPin = pins.remove(index);

        pins.add(0,movedPin);

        save();
    }

    /**
     * After writing, the list is rebuilt from storage, so objects taken from it earlier are no
     * longer its entries; if the write threw, the reload brings back the earlier stored state.
     */
    private void save()
    {
        try {
            String json = gson.toJson(pins);
            SharedPreferencesUtil.put(AppManager.getApplication(),"zbs_pins",json);
        } catch (Exception e){

        }

        String content = (String) SharedPreferencesUtil.get(AppManager.getApplication(),"zbs_pins","");
        pins.clear();
        ZBSPinModel[] list  = gson.fromJson(content,ZBSPinModel[].class);
        pins.addAll(Arrays.asList(list));
    }

    //修改pin
    public void setPinCode(String pinCode)
    {
        String userName = CacheModel.getAccountInfo().username;
        String pwd = CacheModel.userPwd;
        setPinCode(CacheModel.userMobile,userName,pwd,pinCode,CacheModel.getAccountInfo());
        save();
    }

    /**
     * Finds the entry by the cached mobile and password, not userId; if none matches, the settings
     * are dropped without saving.
     */
    public void savePaymentSettings(PaymentSettingsBean paymentSettingsBean)
    {
        ZBSPinModel alreadyHas = null;
        for(ZBSPinModel p : pins){
            if(p.mobile.equals(CacheModel.userMobile) && p.pwd.equals(CacheModel.userPwd)){
                alreadyHas = p;
                break;
            }
        }
        if(alreadyHas != null){
            alreadyHas.paymentSettings = paymentSettingsBean;
            save();
        }
    }

    public void saveShopInfo(ZBSShopModel shopModel)
    {
        ZBSPinModel alreadyHas = null;
        for(ZBSPinModel p : pins){
            if(p.mobile.equals(CacheModel.userMobile) && p.pwd.equals(CacheModel.userPwd)){
                alreadyHas = p;
                break;
            }
        }
        if(alreadyHas != null){
            alreadyHas.shopModel = shopModel;
            save();
        }
    }

    public void saveAccountInfo(AccountInfo accountInfo)
    {
        ZBSPinModel alreadyHas = null;
        for(ZBSPinModel p : pins){
            if(p.mobile.equals(CacheModel.userMobile) && p.pwd.equals(CacheModel.userPwd)){
                alreadyHas = p;
                break;
            }
        }
        if(alreadyHas != null){
            alreadyHas.accountInfo = accountInfo;
            save();
        }
    }

    /**
     * Copies only name, mobile and avatar; the stored accountInfo object is left as it was.
     */
    public void updatePersonalInfo(ZBSPersonalModel personalModel)
    {

        ZBSPinModel alreadyHas = null;
        for(ZBSPinModel p : pins){
            if(p.userId.equals( personalModel.getUserId())){
                alreadyHas = p;
                break;
            }
        }
        if(alreadyHas != null){
            alreadyHas.userName =  personalModel.getUsername();
            alreadyHas.mobile =  personalModel.getMobile();
            alreadyHas.headImg =  personalModel.getHeadImg();

            save();
        }
    }

    public void updateAccountInfo(AccountInfo accountInfo)
    {
        ZBSPinModel alreadyHas = null;
        for(ZBSPinModel p : pins){
            if(p.userId.equals( accountInfo.userId)){
                alreadyHas = p;
                break;
            }
        }
        if(alreadyHas != null){
            alreadyHas.userName =  accountInfo.username;
            alreadyHas.mobile =  accountInfo.mobile;
            alreadyHas.headImg =  accountInfo.headImg;
            save();
        }
    }

    /**
     * The userId only checks that an entry exists; the pin found is then stored again for
     * CacheModel's current account, which refreshes that entry's account data and timestamp.
     */
    public void resetToken(String userId)
    {
        ZBSPinModel alreadyHas = null;
        for(ZBSPinModel p : pins){
            if(userId.equals( p.userId)){
                alreadyHas = p;
                break;
            }
        }
        if(alreadyHas !=null){
            setPinCode(alreadyHas.pin);
        }
    }

    public boolean hasPinCode(String userId)
    {
        boolean has = false;
        for(ZBSPinModel p : pins){
            if(p.userId.equals( userId)){
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * The loop does not stop at a match, so when several entries match, the last one in the list,
     * the oldest, wins; no match gives an empty string.
     */
    public String pinCodeOfUser(String userId)
    {
        String r = "";
        for(ZBSPinModel p : pins){
            if(p.userId.equals( userId)){
                r = p.pin;
            }
        }
        return r;
    }

    /**
     * Same last-match rule, keyed by pin: entries sharing a pin resolve to the one furthest down
     * the list.
     */
    public String userNameOfPin(String pin)
    {
        String r = "";
        for(ZBSPinModel p : pins){
            if(p.pin.equals( pin)){
                r = p.userName;
            }
        }
        return r;
    }

    public String pwdOfPin(String pin)
    {
        String r = "";
        for(ZBSPinModel p : pins){
            if(p.pin.equals( pin)){
                r = p.pwd;
            }
        }
        return r;
    }
}

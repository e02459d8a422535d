/*
 * Reads the live happy-hour and spend-free settings of one merchant from the greenDAO session;
 * both methods chain two where calls, which greenDAO joins with AND, and always answer code 1.
 */
package com.evrivex.enginelib.business.model;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.entity.HappyHourSettingEntity;
import com.evrivex.enginelib.entity.SpendFreeSettingEntity;
import com.evrivex.enginelib.gen.HappyHourSettingEntityDao;
import com.evrivex.enginelib.gen.SpendFreeSettingEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;

import java.util.List;

public class BuinessModel {
    /**
     * No ordering is applied, so rows come back in the database's own order; when nothing matches,
     * the result is an empty list, still with code 1.
     */
    public ResponseProtocol queryHappyHourList(String merchantId) {
        List<HappyHourSettingEntity> list = EngineHelper.getInstance().getDaoSession().getHappyHourSettingEntityDao().queryBuilder().where(
                HappyHourSettingEntityDao.Properties.IsDeleted.eq(0)).where(
                HappyHourSettingEntityDao.Properties.MerchantId.eq(merchantId)).list();

        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.code = 1;
        responseProtocol.data = list;

        return  responseProtocol;
    }

    /**
     * Same filter and response shape as queryHappyHourList, over the spend-free settings table.
     */
    public ResponseProtocol querySpendFreeList(String merchantId) {
        List<SpendFreeSettingEntity> list = EngineHelper.getInstance().getDaoSession().getSpendFreeSettingEntityDao().queryBuilder().where(
                SpendFreeSettingEntityDao.Properties.IsDeleted.eq(0)).where(
                SpendFreeSettingEntityDao.Properties.MerchantId.eq(merchantId)).list();

        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.code = 1;
        responseProtocol.data = list;

        return  responseProtocol;
    }
}

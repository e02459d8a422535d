package com.evrivex.enginelib.business.model;
import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.CashPayoutResultDataBean;
import com.evrivex.enginelib.business.QueryCashPayoutRecord;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.entity.CashPayoutRecordEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.gen.CashPayoutRecordEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DateUtil;
import com.evrivex.enginelib.util.StringUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Local queries and edits for cash payout records and orders. Every method answers with a
 * ResponseProtocol whose code is 1 on success and 0 on failure, with msg set on failure.
 */
public class OrderModel {
    /**
     * Get Cash Payout Record
     */
    public ResponseProtocol getCashPayoutRecord(String shopId, QueryCashPayoutRecord param){
        ResponseProtocol response=new ResponseProtocol();
        if(param == null){
            response.code=0;
            response.msg = "Failed to get Cash Payout Record";

            return response;
        }
        List<String> purposeList = new ArrayList<>();
        // Suggestions come from the merchant's 100 newest undeleted records, whatever the queried
        // month. The loop keeps the first 5 distinct purposes, newest first.
        List<CashPayoutRecordEntity> list = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().queryBuilder()
                .where(CashPayoutRecordEntityDao.Properties.MerchantId.eq(shopId),
                        CashPayoutRecordEntityDao.Properties.IsDeleted.eq(0)
                ).orderDesc(
                        CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt,
                        CashPayoutRecordEntityDao.Properties.Purpose,
                        CashPayoutRecordEntityDao.Properties.Note
                ).limit(100).list();
        for (CashPayoutRecordEntity item : list){
            if(purposeList.size() < 5){
                if(!purposeList.contains(item.getPurpose())){
                    purposeList.add(item.getPurpose());
                }
            }else {
                break;
            }
        }

        // Both month bounds are inclusive, and the totals query below uses them.
        long beginTime = DateUtil.getMonthStartTime(param.getQueryYear(), param.getQueryMonth());
        long endTime = DateUtil.getMonthEndTime(param.getQueryYear(), param.getQueryMonth());

        list = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().queryBuilder()
                .where(CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.ge(beginTime),
                        CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.le(endTime),
                        CashPayoutRecordEntityDao.Properties.MerchantId.eq(shopId),
                        CashPayoutRecordEntityDao.Properties.IsDeleted.eq(0)
                ).orderDesc(
                        CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt,
                        CashPayoutRecordEntityDao.Properties.Purpose,
                        CashPayoutRecordEntityDao.Properties.Note
                ).list();
        List<String> operatorUserIdList = new ArrayList<>();
        List<Pair<String,String>> operatorList = new ArrayList<>();
        int totalNumber = 0;
        int totalAmount = 0;
        // Totals are counted in Java over the whole month, so paging does not change them. The
        // filters here compare text case-insensitively to match the LIKE filter further down.
        for (CashPayoutRecordEntity recordEntity : list){
            if(!TextUtils.isEmpty(param.getQueryOperatorUserId()) && !TextUtils.isEmpty(param.getQueryPayoutToNote())){
                if(recordEntity.getServerId().equals(param.getQueryOperatorUserId()) &&
                        (recordEntity.getPurpose().toLowerCase().contains(param.getQueryPayoutToNote().toLowerCase()) ||
                        recordEntity.getNote().toLowerCase().contains(param.getQueryPayoutToNote().toLowerCase()))){
                    totalNumber += 1; //The count of all records
                    totalAmount += StringUtils.getInt(recordEntity.getOutAmount()); //The total of payments
                }
            }else if(!TextUtils.isEmpty(param.getQueryOperatorUserId())){
                if(recordEntity.getServerId().equals(param.getQueryOperatorUserId())){
                    totalNumber += 1; //The count of all records
                    totalAmount += StringUtils.getInt(recordEntity.getOutAmount()); //The total of payments
                }
            }else if(!TextUtils.isEmpty(param.getQueryPayoutToNote())){
                if(recordEntity.getPurpose().toLowerCase().contains(param.getQueryPayoutToNote().toLowerCase()) ||
                        recordEntity.getNote().toLowerCase().contains(param.getQueryPayoutToNote().toLowerCase())){
                    totalNumber += 1; //The count of all records
                    totalAmount += StringUtils.getInt(recordEntity.getOutAmount()); //The total of payments
                }
            }else {
                totalNumber += 1; //The count of all records
                totalAmount += StringUtils.getInt(recordEntity.getOutAmount()); //The total of payments
            }

            // The operator list is built from every record in the month, before any operator or
            // text filter. Because of the descending order, the first server name seen for an id
            // is the newest one.
            if(!operatorUserIdList.contains(recordEntity.getServerId())) { //The operatorList is unique
                operatorUserIdList.add(recordEntity.getServerId());
                operatorList.add(new Pair<>(recordEntity.getServerName(), recordEntity.getServerId()));
            }
        }

        CashPayoutResultDataBean resultDataBean = new CashPayoutResultDataBean();
        resultDataBean.setTotalNum(totalNumber);
        resultDataBean.setTotalAmount(totalAmount);
        resultDataBean.setPayoutToList(purposeList);
        resultDataBean.setOperatorList(operatorList);
        operatorUserIdList.clear();


        // This third query returns the page shown to the user. When moreTime is above 0 it acts as
        // a cursor: only records strictly older than it are returned, and it replaces the month
        // end as the upper bound.
        QueryBuilder<CashPayoutRecordEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().queryBuilder();
        queryBuilder.where(CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.ge(beginTime));
        if(param.getMoreTime()>0){
            queryBuilder.where(CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.lt(param.getMoreTime()));
        }else {
            queryBuilder.where(CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt.le(endTime));
        }

        if(!TextUtils.isEmpty(param.getQueryOperatorUserId())){
            queryBuilder.where(CashPayoutRecordEntityDao.Properties.ServerId.eq(param.getQueryOperatorUserId()));
        }

        if(!TextUtils.isEmpty(param.getQueryPayoutToNote())){
            // The pattern wraps the text in wildcards, so "rent" becomes "%rent%". The two LIKE
            // conditions are joined by OR and then ANDed with the other filters.
            queryBuilder.where(queryBuilder.or(
                    CashPayoutRecordEntityDao.Properties.Purpose.like(String.format("%%%s%%", param.getQueryPayoutToNote())),
                    CashPayoutRecordEntityDao.Properties.Note.like(String.format("%%%s%%", param.getQueryPayoutToNote()))
            ));
        }
        List<CashPayoutRecordEntity> recordEntityList = queryBuilder.where(CashPayoutRecordEntityDao.Properties.MerchantId.eq(shopId),
                CashPayoutRecordEntityDao.Properties.IsDeleted.eq(0)
        ).orderDesc(
                CashPayoutRecordEntityDao.Properties.TerminalUpdatedAt,
                CashPayoutRecordEntityDao.Properties.Purpose,
                CashPayoutRecordEntityDao.Properties.Note
        ).limit(param.getMum()).list();

        if(recordEntityList == null){
            recordEntityList = new ArrayList<>();
        }

        resultDataBean.setDataList(recordEntityList);

        response.code=1;
        response.data= resultDataBean;

        return response;
    }

    /**
     * update Cash Payout Record
     */
    public ResponseProtocol updateCashPayoutRecord(CashPayoutRecordEntity entity){
        ResponseProtocol response=new ResponseProtocol();
        if(entity == null){
            response.code=0;
            response.msg = "Failed to edited Cash Payout Records";

            return response;
        }

        // Flags the record as changed. insertOrReplace overwrites any row with the same key, and a
        // negative row id counts as failure.
        entity.isUpdated = 1;
        long insertResult = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().insertOrReplace(entity);
        if(insertResult < 0){
            response.code=0;
            response.msg = "Failed to edited Cash Payout Records";
        }else {
            response.code=1;
            response.data= entity;
        }

        return response;
    }

    /**
     * delete Cash Payout Record
     */
    public ResponseProtocol deleteCashPayoutRecord(String shopId, String recordId){
        ResponseProtocol response=new ResponseProtocol();
        if(TextUtils.isEmpty(recordId) || TextUtils.isEmpty(shopId)){
            response.code=0;
            response.msg = "Failed to delete Cash Payout Records";

            return response;
        }
        // Looks the record up by both merchant and record id, so one shop cannot delete another
        // shop's record. unique() throws if more than one row matches.
        CashPayoutRecordEntity entity = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().queryBuilder()
                .where(CashPayoutRecordEntityDao.Properties.MerchantId.eq(shopId))
                .where(CashPayoutRecordEntityDao.Properties.RecordId.eq(recordId)).unique();
        if(entity == null){
            response.code=0;
            response.msg = "Failed to delete Cash Payout Records";

            return response;
        }

        // The delete is soft: the row is kept and marked, so every query that filters on IsDeleted
        // = 0 stops returning it.
        entity.isDeleted = 1;
        entity.isUpdated = 1;
        entity.deletedAt = System.currentTimeMillis();

        long  insertResult = EngineHelper.getInstance().getDaoSession().getCashPayoutRecordEntityDao().insertOrReplace(entity);
        if(insertResult < 0){
            response.code=0;
            response.msg = "Failed to delete Cash Payout Records";
        }else {
            response.code=1;
            response.data= "";
        }

        return response;
    }

    /**
     * Get order information with no order content
     */
    public ResponseProtocol checkOrderInfo(String shopId, long startTime, long endTime, String channelType, String type, String userId, String search) {
        ResponseProtocol response = new ResponseProtocol();
        // A time of 0 means no bound on that side, and negative values are rejected. The start
        // bound is inclusive and the end bound exclusive.
        if (startTime < 0 || endTime < 0) {
            response.code = 0;
            response.msg = "startTime or endTime must >0";
            return response;
        }
        List<OrderInfoBean> list = new ArrayList<>();
        QueryBuilder<OrderEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        // Orders with status 5 or 10 are never returned.
        queryBuilder.where(OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0), OrderEntityDao.Properties.Status.notIn(Arrays.asList(5, 10)));
        if (startTime > 0) {
            queryBuilder.where(OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime));
        }
        if (endTime > 0) {
            queryBuilder.where(OrderEntityDao.Properties.TerminalCreatedAt.lt(endTime));
        }

        // The channel filter applies only when the value parses to 0 or more.
        if (!TextUtils.isEmpty(channelType) && CommonUtil.tryParse(channelType, -1) >= 0) {
            queryBuilder.where(OrderEntityDao.Properties.ChannelType.eq(channelType));
        }
        // A type of "0" means no type filter.
        if (!TextUtils.isEmpty(type) && (!TextUtils.equals(type, "0"))) {
            queryBuilder.where(OrderEntityDao.Properties.Type.eq(type));
        }

        if (!TextUtils.isEmpty("-1") && CommonUtil.tryParse("-1", 0) > 0) {
            queryBuilder.where(OrderEntityDao.Properties.Status.eq("-1"));
        }
        if (!TextUtils.isEmpty("-1") && CommonUtil.tryParse("-1", 0) > 0) {
            queryBuilder.where(OrderEntityDao.Properties.PaymentStatus.eq("-1"));
        }

        // The user filter applies only when the id parses above 0.
        if (!TextUtils.isEmpty(userId) && CommonUtil.tryParse(userId, 0) > 0) {
            queryBuilder.where(OrderEntityDao.Properties.UserId.eq(userId));
        }
        if (!TextUtils.isEmpty(search)) {
            // whereOr adds one OR group that is ANDed with the conditions above.
            queryBuilder.whereOr(OrderEntityDao.Properties.OrderNo.like("%"+search+"%"),
                    OrderEntityDao.Properties.CardNum.like("%"+search+"%"));
        }

        queryBuilder.orderDesc(OrderEntityDao.Properties.TerminalCreatedAt);
        // Each order is reloaded as detail. Orders whose detail lookup returns null are left out,
        // so the list can be shorter than the query result.
        for (OrderEntity orderEntity : queryBuilder.list()) {
            OrderInfoBean orderInfo = getDetailOrderInfoNoGoods(shopId, orderEntity.getOrderId());
            if (orderInfo != null) {
                list.add(orderInfo);
            }
        }
        response.code = 1;
        response.data = list;
        return response;
    }

}

/*
 * Records shift (work state) entries and builds shift sales statistics from order rows in the
 * local greenDAO database reached through the EngineHelper singleton. A shift chain starts with a
 * type 1 record from createJonOn, whose topId and parentId point to itself. createJonOnInherit
 * adds type 1 records that point back to a given top and parent, and createJonOff stores a type 2
 * record carrying the net sales of a time window. Readers locate the chain's top record through
 * topId and use its terminalCreatedAt as the shift start: getLastUserInfo through getRealMoney,
 * getHistoryInfo, and getJobStatisticsInfo. getJobStatisticsInfo then sums orders in that window
 * and builds time buckets through generateMap. The class holds no fields, so every method reads
 * and writes only the shared DAO session.
 */
package com.evrivex.enginelib.business.model;

import android.text.TextUtils;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.OrderStatsBean;
import com.evrivex.enginelib.business.bean.PayStatsBean;
import com.evrivex.enginelib.business.bean.UserStateInfoBean;
import com.evrivex.enginelib.business.bean.WorkStateHistoryBean;
import com.evrivex.enginelib.business.bean.WorkStateStatsBean;
import com.evrivex.enginelib.business.bean.enumtype.ShopUserStatusEnum;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.entity.ShopUserRoleEntity;
import com.evrivex.enginelib.entity.UserInfoEntity;
import com.evrivex.enginelib.entity.WorkStateEntity;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.ShopRoleEntityDao;
import com.evrivex.enginelib.gen.ShopUserEntityDao;
import com.evrivex.enginelib.gen.ShopUserRoleEntityDao;
import com.evrivex.enginelib.gen.UserInfoEntityDao;
import com.evrivex.enginelib.gen.WorkStateEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.greendao.query.CloseableListIterator;

/**
 * Has no fields, so every call works straight against the DAO session and nothing is cached
 * between calls.
 */
public class ShiftJobModel {

    /**
     * Both timestamps come from separate createTime calls and isUpdated is set to 1 before the
     * write; insertOrReplace overwrites any row with the same primary key.
     */
    public void insertUser(UserInfoEntity userInfoEntity) {
        userInfoEntity.terminalCreatedAt = CommonUtil.createTime();
        userInfoEntity.terminalUpdatedAt = CommonUtil.createTime();
        userInfoEntity.isUpdated = 1;
        EngineHelper.getInstance().getDaoSession().getUserInfoEntityDao().insertOrReplace(userInfoEntity);
    }

    /**
     * Has no IsDeleted filter, unlike getLastUserInfo, so a deleted user is still returned;
     * greenDAO's unique() gives null when nothing matches and throws when several rows match.
     */
    public UserInfoEntity getUserById(String userId) {
        return (UserInfoEntity) EngineHelper.getInstance().getDaoSession().getUserInfoEntityDao().queryBuilder().where(UserInfoEntityDao.Properties.UserId.eq(userId)).unique();
    }

    /**
     * 获取门店下员工列表
     */
    public ResponseProtocol getShopUserList(String shopId) {
        // Keeps shop users that are not deleted, belong to shopId and have one of three enum
        // statuses, then attaches each user's roles with two further queries per user; the code is
        // 1 even when the list is empty.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        List<ShopUserEntity> shopUserEntityList = EngineHelper.getInstance()
                .getDaoSession().getShopUserEntityDao().queryBuilder()
                .where(ShopUserEntityDao.Properties.IsDel.eq(0))
                .where(ShopUserEntityDao.Properties.MerchantId.eq(shopId))
                .where(ShopUserEntityDao.Properties.Status.in(ShopUserStatusEnum.JOINED.getStatus(), ShopUserStatusEnum.UN_ACTIVATED.getStatus(), ShopUserStatusEnum.ACTIVATED.getStatus())).list();
        for (ShopUserEntity shopUserEntity : shopUserEntityList) {
            List<ShopUserRoleEntity> shopUserRoleEntityList = EngineHelper.getInstance()
                    .getDaoSession().getShopUserRoleEntityDao().queryBuilder()
                    .where(ShopUserRoleEntityDao.Properties.IsDel.eq(0))
                    .where(ShopUserRoleEntityDao.Properties.MerchantId.eq(shopId))
                    .where(ShopUserRoleEntityDao.Properties.AccountId.eq(shopUserEntity.accountId)).list();
            // A user with no live role links is kept in the result, but its roleList is not
            // assigned here.
            if (shopUserRoleEntityList.isEmpty()) {
                continue;
            }
            // Collects the role ids from the user's links; repeated ids do no harm because they
            // only feed an IN clause.
            List<String> roleIds = new ArrayList<>();
            for (ShopUserRoleEntity shopUserRoleEntity : shopUserRoleEntityList) {
                roleIds.add(shopUserRoleEntity.roleId);
            }
            // Roles are filtered again by shopId and IsDeleted, so a link to a deleted role or to
            // another shop's role adds nothing to roleList.
            shopUserEntity.roleList = EngineHelper.getInstance()
                    .getDaoSession().getShopRoleEntityDao().queryBuilder()
                    .where(ShopRoleEntityDao.Properties.IsDel.eq(0))
                    .where(ShopRoleEntityDao.Properties.MerchantId.eq(shopId))
                    .where(ShopRoleEntityDao.Properties.Id.in(roleIds)).list();
        }
        responseProtocol.code = 1;
        responseProtocol.data = shopUserEntityList;
        return responseProtocol;
    }


    /**
     * Starts a new chain. The record is its own top and parent, so later lookups by topId find it
     * as the shift start. money must be non-null because it is trimmed. salesMoney is not set
     * here.
     */
    public ResponseProtocol createJonOn(String shopId, String token, String msn, String userId, String money) {
        long serverTime = CommonUtil.createTime();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        WorkStateEntity workStateEntity = new WorkStateEntity();
        workStateEntity.hid = CommonUtil.createId();
        workStateEntity.cash = money.trim();
        workStateEntity.topId = workStateEntity.hid;
        workStateEntity.parentId = workStateEntity.hid;
        workStateEntity.shopId = shopId;
        workStateEntity.userId = userId;
        workStateEntity.token = token;
        workStateEntity.msn = msn;
        workStateEntity.type = 1;
        workStateEntity.terminalCreatedAt = serverTime;
        workStateEntity.terminalUpdatedAt = serverTime;
        workStateEntity.isUpdated = 1;
        // insertOrReplace returns the row id, and only a positive id counts as success; any other
        // result yields code 0 and a message.
        long result = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().insertOrReplace(workStateEntity);
        if (result > 0L) {
            responseProtocol.code = 1;
        } else {
            responseProtocol.code = 0;
            responseProtocol.msg = "添加失败";
        }
        return responseProtocol;
    }


    /**
     * 新增交班
     */
    public ResponseProtocol createJonOnInherit(String shopId, String token, String msn, String userId, String money, String sourceJobStateId, String parentJobStateId, String realMoney) {
        // Adds a type 1 record to an existing chain: topId and parentId come from the caller, and
        // salesMoney takes the caller's realMoney string unchanged.
        long serverTime = CommonUtil.createTime();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        WorkStateEntity workStateEntity = new WorkStateEntity();
        workStateEntity.hid = CommonUtil.createId();
        workStateEntity.cash = money.trim();
        workStateEntity.topId = sourceJobStateId;
        workStateEntity.parentId = parentJobStateId;
        workStateEntity.shopId = shopId;
        workStateEntity.userId = userId;
        workStateEntity.token = token;
        workStateEntity.salesMoney = realMoney;
        workStateEntity.msn = msn;
        workStateEntity.type = 1;
        workStateEntity.terminalCreatedAt = serverTime;
        workStateEntity.terminalUpdatedAt = serverTime;
        workStateEntity.isUpdated = 1;
        long result = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().insertOrReplace(workStateEntity);
        if (result > 0L) {
            responseProtocol.code = 1;
        } else {
            responseProtocol.code = 0;
            responseProtocol.msg = "添加失败";
        }
        return responseProtocol;
    }

    /**
     * 新增下班
     */
    public ResponseProtocol createJonOff(String shopId, String token, String msn, WorkStateEntity workStateEntity, long lastUpdateTime, long currentTime) {
        // Changes the caller's entity in place: it gets a fresh hid, type 2 and new timestamps,
        // while userId, cash, topId and parentId stay as the caller set them. salesMoney is then
        // recomputed from orders.
        long serverTime = CommonUtil.createTime();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        workStateEntity.hid = CommonUtil.createId();
        workStateEntity.token = token;
        workStateEntity.shopId = shopId;
        workStateEntity.msn = msn;
        workStateEntity.type = 2;
        workStateEntity.terminalCreatedAt = serverTime;
        workStateEntity.terminalUpdatedAt = serverTime;
        workStateEntity.isUpdated = 1;
        //重新计算交班额
        BigDecimal sumMoneyCount = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal salesSumCount = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
        // Gross amount: price of status 1 or 3 orders for this shop and msn whose payTime lies in
        // [lastUpdateTime, currentTime], both ends inclusive.
        CloseableListIterator<OrderEntity> orderIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.Status.in(1, 3),
                        OrderEntityDao.Properties.PayTime.ge(lastUpdateTime),
                        OrderEntityDao.Properties.PayTime.le(currentTime),
                        OrderEntityDao.Properties.Msn.eq(msn),
                        OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
        while (orderIterator != null && orderIterator.hasNext()) {
            OrderEntity order = orderIterator.next();
            if (order == null) {
                continue;
            }
            // A missing price counts as 0, and each price is rounded half-up to two places before
            // it is added, so "1.005" adds 1.01.
            sumMoneyCount = sumMoneyCount.add(new BigDecimal(CommonUtil.checkNull(order.price, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        // Refund amount: price of status 3 orders whose backTime lies in the same inclusive
        // window. An order paid and refunded inside the window is counted in both loops and so
        // nets to zero.
        CloseableListIterator<OrderEntity> orderIterator2 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.Status.eq(3),
                        OrderEntityDao.Properties.BackTime.ge(lastUpdateTime),
                        OrderEntityDao.Properties.BackTime.le(currentTime),
                        OrderEntityDao.Properties.Msn.eq(msn),
                        OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
        while (orderIterator2 != null && orderIterator2.hasNext()) {
            OrderEntity order = orderIterator2.next();
            if (order == null) {
                continue;
            }
            salesSumCount = salesSumCount.add(new BigDecimal(CommonUtil.checkNull(order.price, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //重新设定工作状态的金额
        workStateEntity.salesMoney = CommonUtil.formatToNumber(sumMoneyCount.subtract(salesSumCount).setScale(2,
                BigDecimal.ROUND_HALF_UP));
        long result = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().insertOrReplace(workStateEntity);
        if (result > 0L) {
            responseProtocol.code = 1;
        } else {
            responseProtocol.code = 0;
            responseProtocol.msg = "添加失败";
        }
        return responseProtocol;
    }


    /**
     * 获取最近的工作状态
     */
    public WorkStateEntity getLastJobInfo(String shopId, String msn) {
        // The count query runs first and null is returned when nothing matches, so the caller must
        // handle null. Otherwise the newest record for this shop and msn by terminalCreatedAt is
        // returned, whatever its type.
        long workCount = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().queryBuilder().where(WorkStateEntityDao.Properties.Msn.eq(msn), WorkStateEntityDao.Properties.IsDeleted.eq(0), WorkStateEntityDao.Properties.ShopId.eq(shopId)).count();
        if (workCount > 0L) {
            //获取最新的一条
            return (WorkStateEntity) EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().queryBuilder().where(WorkStateEntityDao.Properties.Msn.eq(msn), WorkStateEntityDao.Properties.ShopId.eq(shopId), WorkStateEntityDao.Properties.IsDeleted.eq(0))
                    .orderDesc(WorkStateEntityDao.Properties.TerminalCreatedAt).limit(1).unique();
        }
        return null;
    }

    /**
     * 根据上个工作状态获取用户信息
     */
    public ResponseProtocol getLastUserInfo(String shopId, String msn, WorkStateEntity workStateEntity) {
        // workStateEntity must be non-null. The result code is always 1, whether or not the user
        // row is found.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        UserInfoEntity userInfoEntity = (UserInfoEntity) EngineHelper.getInstance().getDaoSession().getUserInfoEntityDao().queryBuilder()
                .where(UserInfoEntityDao.Properties.UserId.eq(workStateEntity.userId), UserInfoEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        responseProtocol.code = 1;
        UserStateInfoBean userStateInfoBean = new UserStateInfoBean();
        userStateInfoBean.cash = workStateEntity.cash;
        // The real money is measured from the chain's top record, not from workStateEntity itself,
        // so it covers the whole chain up to now.
        userStateInfoBean.realMoney = getRealMoney(shopId, msn, workStateEntity.topId);
        if (userInfoEntity != null) {
            userStateInfoBean.shopId = userInfoEntity.shopId;
            userStateInfoBean.userId = userInfoEntity.userId;
            userStateInfoBean.name = userInfoEntity.username;
            userStateInfoBean.phone = userInfoEntity.mobile;
            userStateInfoBean.icon = userInfoEntity.icon;
        } else {
            // With no live user row only userId is filled, and shopId, name, phone and icon keep
            // the bean's defaults.
            userStateInfoBean.userId = workStateEntity.userId;
        }
        responseProtocol.data = userStateInfoBean;
        return responseProtocol;
    }

    /**
     * Returns "0" when no live top record with hid topId exists for this msn, and an empty string
     * if the follow-up lookup returns nothing. Otherwise the window runs from the top record's
     * terminalCreatedAt up to the current time, and the amount is worked out the same way as in
     * createJonOff.
     */
    private String getRealMoney(String shopId, String msn, String topId) {
        long workCount = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().queryBuilder().where(WorkStateEntityDao.Properties.Msn.eq(msn), WorkStateEntityDao.Properties.IsDeleted.eq(0), WorkStateEntityDao.Properties.Hid.eq(topId)).count();
        //计算实际添装金额
        if (workCount == 0L) {
            return "0";
        } else {
            WorkStateEntity topWorkState = (WorkStateEntity) EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().queryBuilder().where(WorkStateEntityDao.Properties.Msn.eq(msn), WorkStateEntityDao.Properties.IsDeleted.eq(0), WorkStateEntityDao.Properties.Hid.eq(topId)).orderDesc(WorkStateEntityDao.Properties.TerminalUpdatedAt).limit(1).unique();
            if (topWorkState != null) {
                BigDecimal sumMoneyCount = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal salesSumCount = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
                long startTime = topWorkState.terminalCreatedAt;
                long endTime = CommonUtil.createTime();
                CloseableListIterator<OrderEntity> orderIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                        .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                                OrderEntityDao.Properties.Status.in(1, 3),
                                OrderEntityDao.Properties.PayTime.ge(startTime),
                                OrderEntityDao.Properties.PayTime.le(endTime),
                                OrderEntityDao.Properties.Msn.eq(msn),
                                OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
                while (orderIterator != null && orderIterator.hasNext()) {
                    OrderEntity order = orderIterator.next();
                    if (order == null) {
                        continue;
                    }
                    sumMoneyCount = sumMoneyCount.add(new BigDecimal(CommonUtil.checkNull(order.price, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
                }
                CloseableListIterator<OrderEntity> orderIterator2 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                        .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                                OrderEntityDao.Properties.Status.eq(3),
                                OrderEntityDao.Properties.BackTime.ge(startTime),
                                OrderEntityDao.Properties.BackTime.le(endTime),
                                OrderEntityDao.Properties.Msn.eq(msn),
                                OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
                while (orderIterator2 != null && orderIterator2.hasNext()) {
                    OrderEntity order = orderIterator2.next();
                    if (order == null) {
                        continue;
                    }
                    salesSumCount = salesSumCount.add(new BigDecimal(CommonUtil.checkNull(order.price, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
                }
                //实际收款额=总计订单额 - 退款额
                return CommonUtil.formatToNumber(sumMoneyCount.subtract(salesSumCount));
            }
        }
        return "";
    }


    /**
     * Pages through type 2 records of this shop and user, newest first, 20 per query, taking only
     * those created strictly before lastVal. Passing the endTime of the last item returned fetches
     * the next page. The code is always 1, and an empty list means no more records.
     */
    public ResponseProtocol getHistoryInfo(String shopId, String userId, long lastVal) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        List<WorkStateHistoryBean> list = new ArrayList<>();
        //查找所有的下班信息
        long count = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().queryBuilder()
                .where(WorkStateEntityDao.Properties.ShopId.eq(shopId),
                        WorkStateEntityDao.Properties.UserId.eq(userId),
                        WorkStateEntityDao.Properties.Type.eq(2),
                        WorkStateEntityDao.Properties.IsDeleted.eq(0),
                        WorkStateEntityDao.Properties.TerminalCreatedAt.lt(lastVal)).count();
        if (count > 0L) {
            CloseableListIterator<WorkStateEntity> offIterator = EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().queryBuilder().where(
                    WorkStateEntityDao.Properties.ShopId.eq(shopId),
                    WorkStateEntityDao.Properties.UserId.eq(userId),
                    WorkStateEntityDao.Properties.Type.eq(2),
                    WorkStateEntityDao.Properties.IsDeleted.eq(0),
                    WorkStateEntityDao.Properties.TerminalCreatedAt.lt(lastVal)).orderDesc(WorkStateEntityDao.Properties.TerminalCreatedAt).limit(20).listIterator();
            // A record whose top record is missing or deleted is skipped but still took one of the
            // 20 slots, so a page can hold fewer than 20 items even when older records exist.
            while (offIterator != null && offIterator.hasNext()) {
                WorkStateEntity workStateEntity = offIterator.next();
                if (workStateEntity == null) {
                    continue;
                }
                WorkStateHistoryBean workStateHistoryBean = new WorkStateHistoryBean();
                // The start time comes from the chain's top record through topId, not from the
                // parent, so a chain continued by inheritance reports its first start.
                WorkStateEntity startWork = (WorkStateEntity) EngineHelper.getInstance()
                        .getDaoSession().getWorkStateEntityDao().queryBuilder()
                        .where(WorkStateEntityDao.Properties.IsDeleted.eq(0),
                                WorkStateEntityDao.Properties.Hid.eq(workStateEntity.topId)).unique();
                if (startWork == null) {
                    continue;
                }
                workStateHistoryBean.hid = workStateEntity.hid;
                // The money shown is salesMoney, the net amount createJonOff stored when the type
                // 2 record was written.
                workStateHistoryBean.money = workStateEntity.salesMoney;
                workStateHistoryBean.startTime = startWork.terminalCreatedAt;
                workStateHistoryBean.endTime = workStateEntity.terminalCreatedAt;
                workStateHistoryBean.msn = workStateEntity.msn;
                list.add(workStateHistoryBean);
            }
        }
        responseProtocol.code = 1;
        responseProtocol.data = list;
        return responseProtocol;
    }

    /**
     * 获取交班详情
     */
    public WorkStateEntity getJobStateById(String jobStateId) {
        // Returns null when the hid is missing or the row is deleted; greenDAO's unique() throws
        // if several live rows share the hid.
        return (WorkStateEntity) EngineHelper.getInstance().getDaoSession().getWorkStateEntityDao().queryBuilder().where(WorkStateEntityDao.Properties.Hid.eq(jobStateId), WorkStateEntityDao.Properties.IsDeleted.eq(0)).unique();
    }


    /**
     * 获取交班统计
     */
    public ResponseProtocol getJobStatisticsInfo(String shopId, String msn, String offJobStateId) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        WorkStateStatsBean workStateStatsBean = new WorkStateStatsBean();
        long startWorkTime;
        long endTime;
        // TextUtils.isEmpty treats null and "" alike, and both choose the open-shift mode: latest
        // record, its chain top as start, now as end.
        if (TextUtils.isEmpty(offJobStateId)) {
            //查询最近的上班数据
            WorkStateEntity jobInfo = getLastJobInfo(shopId, msn);
            // Each failure returns code 0 with no message and no data, so callers can only tell
            // that stats are unavailable.
            if (jobInfo == null) {
                responseProtocol.code = 0;
                return responseProtocol;
            }
            WorkStateEntity jobStateInfo = getJobStateById(jobInfo.topId);
            if (jobStateInfo == null) {
                responseProtocol.code = 0;
                return responseProtocol;
            }
            startWorkTime = jobStateInfo.terminalCreatedAt;
            endTime = CommonUtil.createTime();
            // Cash comes from the latest record, not from the chain top, so it reflects the most
            // recent hand-over amount.
            workStateStatsBean.cash = jobInfo.cash;
            workStateStatsBean.startWorkTime = startWorkTime;
            workStateStatsBean.nowTime = endTime;
        } else {
            // Closed-shift mode: the window runs from the top record's creation to the given off
            // record's creation, and cash comes from the off record.
            WorkStateEntity offWorkStateEntity = getJobStateById(offJobStateId);
            if (offWorkStateEntity == null) {
                responseProtocol.code = 0;
                return responseProtocol;
            }
            WorkStateEntity onWorkStateEntity = getJobStateById(offWorkStateEntity.topId);
            if (onWorkStateEntity == null) {
                responseProtocol.code = 0;
                return responseProtocol;
            }
            startWorkTime = onWorkStateEntity.terminalCreatedAt;
            endTime = offWorkStateEntity.terminalCreatedAt;
            workStateStatsBean.cash = offWorkStateEntity.cash;
            workStateStatsBean.startWorkTime = startWorkTime;
            workStateStatsBean.nowTime = endTime;
        }
        HashMap<String, PayStatsBean.PayDetailInfo> payMethodMap = new HashMap<>();
        BigDecimal totalCount = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal payCount = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal discount = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
        // performAmount counts the paid orders here and then the refunds below, so an order both
        // paid and refunded in the window is counted twice.
        long performAmount = 0L;
        CloseableListIterator<OrderEntity> orderEntityIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.Status.in(1, 3),
                        OrderEntityDao.Properties.PayTime.ge(startWorkTime),
                        OrderEntityDao.Properties.PayTime.le(endTime),
                        OrderEntityDao.Properties.Msn.eq(msn),
                        OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
        while (orderEntityIterator != null && orderEntityIterator.hasNext()) {
            OrderEntity orderEntity = orderEntityIterator.next();
            if (orderEntity == null) {
                continue;
            }
            performAmount += 1L;
            // totalCount sums totalPrice, while payCount sums price; only payCount feeds the net
            // amount and the per-method rates.
            totalCount = totalCount.add(new BigDecimal(CommonUtil.checkNull(orderEntity.totalPrice, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
            payCount = payCount.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
            // Discounts are added without rounding; the total is rounded once when it is stored.
            discount = discount.add(new BigDecimal(CommonUtil.checkNull(orderEntity.discountPrice, "0")));
            // Orders with no pay method title still add to every total above but get no breakdown
            // entry.
            if (TextUtils.isEmpty(orderEntity.payMethodTitle)) {
                continue;
            }
            PayStatsBean.PayDetailInfo payDetailInfo;
            // Entries are keyed by the exact title string, so titles that differ only in spelling
            // or case form separate entries.
            if (payMethodMap.containsKey(orderEntity.payMethodTitle)) {
                payDetailInfo = payMethodMap.get(orderEntity.payMethodTitle);
            } else {
                payDetailInfo = new PayStatsBean.PayDetailInfo();
                payDetailInfo.name = orderEntity.payMethodTitle;
                payDetailInfo.sumPrice = "0";
            }
            payDetailInfo.num += 1L;
            // The running sum is kept as a formatted string and parsed back on each order. For
            // example, two orders of 10.00 and 5.50 under one title leave num raised by 2 and a
            // sum of 15.50.
            payDetailInfo.sumPrice = CommonUtil.formatToNumber(new BigDecimal(CommonUtil.checkNull(payDetailInfo.sumPrice, "0")).add(new BigDecimal(CommonUtil.checkNull
                    (orderEntity.price, "0"))).setScale(2, BigDecimal.ROUND_HALF_UP));
            payMethodMap.put(orderEntity.payMethodTitle, payDetailInfo);
        }
        BigDecimal refundMoney = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
        // Refunds use backTime in the inclusive window, so an order paid before the shift but
        // refunded during it still lowers the net amount.
        CloseableListIterator<OrderEntity> orderEntityIterator2 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.Status.in(3),
                        OrderEntityDao.Properties.BackTime.ge(startWorkTime),
                        OrderEntityDao.Properties.BackTime.le(endTime),
                        OrderEntityDao.Properties.Msn.eq(msn),
                        OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
        while (orderEntityIterator2 != null && orderEntityIterator2.hasNext()) {
            OrderEntity orderEntity = orderEntityIterator2.next();
            if (orderEntity == null) {
                continue;
            }
            performAmount += 1L;
            refundMoney = refundMoney.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        List<PayStatsBean.PayDetailInfo> payList = new ArrayList<>();
        // With payCount zero the breakdown is skipped, because BigDecimal.divide by zero throws
        // ArithmeticException; detailList is then empty.
        if (payCount.compareTo(BigDecimal.ZERO) != 0) {
            for (Map.Entry<String, PayStatsBean.PayDetailInfo> entry : payMethodMap.entrySet()) {
                PayStatsBean.PayDetailInfo temp = entry.getValue();
                BigDecimal tempSum = new BigDecimal(CommonUtil.checkNull(temp.sumPrice, "0"));
                // Each method's share is rounded to two places and then scaled exactly to a whole
                // percentage. For example, 25.00 of 100.00 gives 0.25 and a rate of 25.
                // Orders without a pay method title count toward payCount but have no entry here,
                // so the rates need not add up to 100.
                temp.rate = tempSum.divide(payCount, 2, BigDecimal.ROUND_HALF_UP).movePointRight(2).intValue();
                payList.add(temp);
            }
        }
        workStateStatsBean.detailList = payList;
        //实收款额
        BigDecimal realMoney = payCount.subtract(refundMoney);
        workStateStatsBean.salesAmount = CommonUtil.formatToNumber(totalCount.setScale(2, BigDecimal.ROUND_HALF_UP));
        workStateStatsBean.backAmount = CommonUtil.formatToNumber(refundMoney.setScale(2, BigDecimal.ROUND_HALF_UP));
        workStateStatsBean.sumNum = performAmount;
        // Counts status 4 orders of the shop updated before endTime. This count has no msn filter
        // and no shift-start bound, so it is not limited to this device or this shift.
        workStateStatsBean.unPayNum = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.Status.eq(4),
                        OrderEntityDao.Properties.TerminalUpdatedAt.lt(endTime),
                        OrderEntityDao.Properties.ShopId.eq(shopId),
                        OrderEntityDao.Properties.IsDeleted.eq(0)).count();
        workStateStatsBean.realMoney = CommonUtil.formatToNumber(realMoney.setScale(2, BigDecimal.ROUND_HALF_UP));
        workStateStatsBean.discountMoney = CommonUtil.formatToNumber(discount.setScale(2, BigDecimal.ROUND_HALF_UP));
        //查询本次上班到交班时间段内的销售额
        workStateStatsBean.recentBean = getWorkStatePieInfo(shopId, startWorkTime, endTime, msn);
        responseProtocol.data = workStateStatsBean;
        responseProtocol.code = 1;
        return responseProtocol;
    }

    /**
     * A window longer than 86,400,000 ms (24 h) uses day buckets, and any shorter one uses hour
     * buckets. For example, 09:00 to 17:00 is 28,800,000 ms and gives hourly buckets, and exactly
     * 24 h is still hourly because the test is strict.
     */
    private OrderStatsBean.OrderStatsRecentBean getWorkStatePieInfo(String shopId, long startWorkTime, long endTime, String msn) {
        OrderStatsBean.OrderStatsRecentBean orderStatsRecentBean = new OrderStatsBean.OrderStatsRecentBean();
        //时间相减，如果超过一天则默认按天展示，一天内容的按时展示
        long dayCount = endTime - startWorkTime;
        long delay;
        if (dayCount > 86400000L) {
            delay = 86400000L;
        } else {
            delay = 3600000L;
        }
        OrderModel orderModel = new OrderModel();
        List<OrderStatsBean.OrderStatsDataBean> dataList = generateMap(shopId, startWorkTime, endTime, delay, msn);
        orderStatsRecentBean.data = dataList;
        // Both axes are derived by OrderModel from the finished bucket list, so the list must be
        // built first.
        orderStatsRecentBean.yLeftAxle = orderModel.getOrderAxle(dataList);
        orderStatsRecentBean.yRightAxle = orderModel.getPriceAxle(dataList);
        return orderStatsRecentBean;
    }

    /**
     * Steps from DateUtil.getStartStamp(startWorkTime) toward DateUtil.getEndStamp(endTime) by
     * delay. Each bucket queries the half-open range [startTmp, startTmp + delay) and then keeps
     * only orders inside [startWorkTime, endTime), so edge buckets hold only in-window orders.
     * Buckets with no orders still appear. delay must be positive or the loop never ends.
     */
    public List<OrderStatsBean.OrderStatsDataBean> generateMap(String shopId, long startWorkTime, long endTime, long delay, String msn) {
        List<OrderStatsBean.OrderStatsDataBean> list = new ArrayList<>();
        // The TreeMap keeps buckets sorted by start stamp, so the returned list is in ascending
        // time order.
        Map<Long, OrderStatsBean.OrderStatsDataBean> dataBeanMap = new TreeMap<>();
        long startTmp = DateUtil.getStartStamp(startWorkTime);
        long endTmp = DateUtil.getEndStamp(endTime);
        while (startTmp < endTmp) {
            BigDecimal totalPrice = new BigDecimal("0");
            BigDecimal refund = new BigDecimal("0");
            CloseableListIterator<OrderEntity> orderEntityIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.Status.in(1, 3),
                            OrderEntityDao.Properties.PayTime.ge(startTmp),
                            OrderEntityDao.Properties.PayTime.lt(startTmp + delay),
                            OrderEntityDao.Properties.Msn.eq(msn),
                            OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
            long orderUid = 0L;
            while (orderEntityIterator != null && orderEntityIterator.hasNext()) {
                OrderEntity orderEntity = orderEntityIterator.next();
                if (orderEntity == null) {
                    continue;
                }
                // The end here is exclusive, unlike the inclusive window in getJobStatisticsInfo,
                // so an order paid exactly at endTime is left out of the chart.
                if (orderEntity.payTime >= startWorkTime && orderEntity.payTime < endTime) {
                    totalPrice = totalPrice.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
                    orderUid += 1L;
                }
            }
            CloseableListIterator<OrderEntity> orderEntityIterator2 = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.ShopId.eq(shopId),
                            OrderEntityDao.Properties.Status.in(3),
                            OrderEntityDao.Properties.BackTime.ge(startTmp),
                            OrderEntityDao.Properties.BackTime.lt(startTmp + delay),
                            OrderEntityDao.Properties.Msn.eq(msn),
                            OrderEntityDao.Properties.IsDeleted.eq(0)).listIterator();
            while (orderEntityIterator2 != null && orderEntityIterator2.hasNext()) {
                OrderEntity orderEntity = orderEntityIterator2.next();
                if (orderEntity == null) {
                    continue;
                }
                // A refund is kept only if the order's backTime falls in
                // [startWorkTime, endTime). Refunds also add to the bucket's order count.
                if (orderEntity.backTime >= startWorkTime && orderEntity.backTime < endTime) {
                    refund = refund.add(new BigDecimal(CommonUtil.checkNull(orderEntity.price, "0")));
                    orderUid += 1L;
                }
            }
            // Net per bucket is payments minus refunds landing in that bucket, so a refund can
            // make a bucket negative even when its payment sits in an earlier bucket.
            BigDecimal realMoney = totalPrice.subtract(refund);
            OrderStatsBean.OrderStatsDataBean dataBean = null;
            if (dataBeanMap.containsKey(startTmp)) {
                dataBean = dataBeanMap.get(startTmp);
            } else {
                dataBean = new OrderStatsBean.OrderStatsDataBean();
            }
            dataBean.orders += orderUid;
            // Price is kept as a formatted string; a missing value counts as 0, and the net amount
            // is added to whatever the bean already holds for that key.
            dataBean.price = CommonUtil.formatToNumber(realMoney.add(new BigDecimal(CommonUtil.checkNull(dataBean.price, "0"))));
            dataBeanMap.put(startTmp, dataBean);
            // Advancing by delay keeps buckets back to back with no gap or overlap, because each
            // query's upper bound is exclusive.
            startTmp += delay;
        }
        for (Map.Entry<Long, OrderStatsBean.OrderStatsDataBean> dataBeanEntry : dataBeanMap.entrySet()) {
            OrderStatsBean.OrderStatsDataBean dataBean = dataBeanEntry.getValue();
            // Each bean's time is set from its map key, so it is the bucket's start stamp.
            dataBean.time = dataBeanEntry.getKey();
            list.add(dataBean);
        }
        return list;
    }
}

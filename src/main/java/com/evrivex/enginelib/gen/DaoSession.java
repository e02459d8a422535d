/*
 * Builds one database session that owns a DAO for each entity type in the engine's local store and
 * hands those DAOs out through getters. The constructor looks up a template DaoConfig for each DAO
 * class in the supplied map and clones it. It then gives the clone an identity scope of the
 * requested type, builds the DAO on that clone with a back reference to the session, and finally
 * registers every DAO under its entity class with the base session. The config fields and the DAOs
 * share the same config objects, which is how clear() reaches the per-type entity caches that the
 * DAOs read and fill. Every field is final and set only in the constructor, so the session must be
 * fully constructed before any getter or inherited session call is used.
 */
package com.evrivex.enginelib.gen;

import com.evrivex.enginelib.entity.AbnormalOperationEntity;
import com.evrivex.enginelib.entity.AntiOrderRecordEntity;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.AutoVoidRecordEntity;
import com.evrivex.enginelib.entity.AyceCartLimitTierEntity;
import com.evrivex.enginelib.entity.CashPayoutRecordEntity;
import com.evrivex.enginelib.entity.CategoryEntity;
import com.evrivex.enginelib.entity.DeviceEntity;
import com.evrivex.enginelib.entity.DinnerAreaEntity;
import com.evrivex.enginelib.entity.DinnerLabelEntity;
import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.DinnerTypeEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.GoodsGroupEntity;
import com.evrivex.enginelib.entity.GoodsGroupItemEntity;
import com.evrivex.enginelib.entity.GoodsPrintCaseEntity;
import com.evrivex.enginelib.entity.GoodsTagEntity;
import com.evrivex.enginelib.entity.HappyHourSettingEntity;
import com.evrivex.enginelib.entity.InfoCenterEntity;
import com.evrivex.enginelib.entity.MerchantAyceConfigEntity;
import com.evrivex.enginelib.entity.MerchantAyceLimitRuleEntity;
import com.evrivex.enginelib.entity.MerchantLanguageDetailsEntity;
import com.evrivex.enginelib.entity.MerchantLanguageSettingEntity;
import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity;
import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.enginelib.entity.OperationLogEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderAttrItemKdsEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtEntity;
import com.evrivex.enginelib.entity.OrderExtPickup;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderItemKdsEntity;
import com.evrivex.enginelib.entity.OrderKdsEntity;
import com.evrivex.enginelib.entity.OrderMemberRecordEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.OrderSplitItemEntity;
import com.evrivex.enginelib.entity.OrderTypeEntity;
import com.evrivex.enginelib.entity.OrderUserEntity;
import com.evrivex.enginelib.entity.PaymentTxnEntity;
import com.evrivex.enginelib.entity.PointsSettingEntity;
import com.evrivex.enginelib.entity.PrintCaseEntity;
import com.evrivex.enginelib.entity.PrintRangeEntity;
import com.evrivex.enginelib.entity.PrintSchemeEntity;
import com.evrivex.enginelib.entity.PrinterDeviceLinkEntity;
import com.evrivex.enginelib.entity.PrinterEntity;
import com.evrivex.enginelib.entity.SettingsPickupCallScreen;
import com.evrivex.enginelib.entity.ShopConfigEntity;
import com.evrivex.enginelib.entity.ShopPayTipTaxSetEntity;
import com.evrivex.enginelib.entity.ShopRoleEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.entity.ShopUserRoleEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.entity.SpendFreeSettingEntity;
import com.evrivex.enginelib.entity.StockEntity;
import com.evrivex.enginelib.entity.TagEntity;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.enginelib.entity.UserInfoEntity;
import com.evrivex.enginelib.entity.WeightConfigureEntity;
import com.evrivex.enginelib.entity.WeightEntity;
import com.evrivex.enginelib.entity.WorkStateEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends greenDAO's AbstractDaoSession. That base class keeps the Database passed to super and
 * the entity-class-to-DAO map that registerDao fills. Inherited calls such as insert, update,
 * delete or load, given an entity object or class, are routed through that map to the DAOs created
 * here. A session can only be created from a map that already holds a DaoConfig for each DAO class
 * the constructor asks for.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configurations, one per DAO class. Each copy carries the
     * identity scope set up in the constructor, and the same object is handed to the matching DAO.
     * These fields are therefore the handles clear() uses to empty the caches those DAOs consult.
     */
    private final DaoConfig abnormalOperationEntityDaoConfig;
    private final DaoConfig antiOrderRecordEntityDaoConfig;
    private final DaoConfig attrEntityDaoConfig;
    private final DaoConfig autoVoidRecordEntityDaoConfig;
    private final DaoConfig ayceCartLimitTierEntityDaoConfig;
    private final DaoConfig cashPayoutRecordEntityDaoConfig;
    private final DaoConfig categoryEntityDaoConfig;
    private final DaoConfig deviceEntityDaoConfig;
    private final DaoConfig dinnerAreaEntityDaoConfig;
    private final DaoConfig dinnerLabelEntityDaoConfig;
    private final DaoConfig dinnerOrderTableEntityDaoConfig;
    private final DaoConfig dinnerTableEntityDaoConfig;
    private final DaoConfig dinnerTypeEntityDaoConfig;
    private final DaoConfig goodsEntityDaoConfig;
    private final DaoConfig goodsGroupEntityDaoConfig;
    private final DaoConfig goodsGroupItemEntityDaoConfig;
    private final DaoConfig goodsPrintCaseEntityDaoConfig;
    private final DaoConfig goodsTagEntityDaoConfig;
    private final DaoConfig happyHourSettingEntityDaoConfig;
    private final DaoConfig infoCenterEntityDaoConfig;
    private final DaoConfig merchantAyceConfigEntityDaoConfig;
    private final DaoConfig merchantAyceLimitRuleEntityDaoConfig;
    private final DaoConfig merchantLanguageDetailsEntityDaoConfig;
    private final DaoConfig merchantLanguageSettingEntityDaoConfig;
    private final DaoConfig merchantSetExtOfflineEntityDaoConfig;
    private final DaoConfig merchantSettingEntityDaoConfig;
    private final DaoConfig operationLogEntityDaoConfig;
    private final DaoConfig orderAttrItemEntityDaoConfig;
    /**
     * The Kds variants of order, order item and order attribute item each have their own config
     * and so their own identity scope. A row with the same key in a Kds table and in its plain
     * counterpart yields two distinct cached objects that are cleared and looked up independently.
     */
    private final DaoConfig orderAttrItemKdsEntityDaoConfig;
    private final DaoConfig orderEntityDaoConfig;
    private final DaoConfig orderExtEntityDaoConfig;
    /**
     * Named without the Entity suffix because its DAO and entity class are OrderExtPickupDao and
     * OrderExtPickup. settingsPickupCallScreenDaoConfig below follows the same pattern, so a
     * search keyed on the suffix misses both.
     */
    private final DaoConfig orderExtPickupDaoConfig;
    private final DaoConfig orderItemEntityDaoConfig;
    private final DaoConfig orderItemKdsEntityDaoConfig;
    private final DaoConfig orderKdsEntityDaoConfig;
    private final DaoConfig orderMemberRecordEntityDaoConfig;
    private final DaoConfig orderPayRecordEntityDaoConfig;
    private final DaoConfig orderSplitCustomerEntityDaoConfig;
    private final DaoConfig orderSplitItemEntityDaoConfig;
    private final DaoConfig orderTypeEntityDaoConfig;
    private final DaoConfig orderUserEntityDaoConfig;
    private final DaoConfig paymentTxnEntityDaoConfig;
    private final DaoConfig pointsSettingEntityDaoConfig;
    private final DaoConfig printCaseEntityDaoConfig;
    private final DaoConfig printRangeEntityDaoConfig;
    private final DaoConfig printSchemeEntityDaoConfig;
    private final DaoConfig printerDeviceLinkEntityDaoConfig;
    private final DaoConfig printerEntityDaoConfig;
    private final DaoConfig settingsPickupCallScreenDaoConfig;
    private final DaoConfig shopConfigEntityDaoConfig;
    private final DaoConfig shopPayTipTaxSetEntityDaoConfig;
    private final DaoConfig shopRoleEntityDaoConfig;
    private final DaoConfig shopUserEntityDaoConfig;
    private final DaoConfig shopUserRoleEntityDaoConfig;
    private final DaoConfig skuEntityDaoConfig;
    private final DaoConfig spendFreeSettingEntityDaoConfig;
    private final DaoConfig stockEntityDaoConfig;
    private final DaoConfig tagEntityDaoConfig;
    private final DaoConfig topMenuEntityDaoConfig;
    private final DaoConfig userInfoEntityDaoConfig;
    private final DaoConfig weightConfigureEntityDaoConfig;
    private final DaoConfig weightEntityDaoConfig;
    /**
     * All fields are final, so a new entity type needs a config field, a DAO field, a
     * clone-and-scope pair, a DAO construction, a registration, a clear() line and a getter. A
     * final field left unassigned stops the class from compiling, but a missing registerDao or
     * clearIdentityScope line compiles and only shows up at run time.
     */
    private final DaoConfig workStateEntityDaoConfig;

    /**
     * DAO instances, each created once in the constructor on its matching cloned config and
     * returned unchanged by its getter. Every caller of a given getter therefore receives the same
     * object for the whole life of the session.
     */
    private final AbnormalOperationEntityDao abnormalOperationEntityDao;
    private final AntiOrderRecordEntityDao antiOrderRecordEntityDao;
    private final AttrEntityDao attrEntityDao;
    private final AutoVoidRecordEntityDao autoVoidRecordEntityDao;
    private final AyceCartLimitTierEntityDao ayceCartLimitTierEntityDao;
    private final CashPayoutRecordEntityDao cashPayoutRecordEntityDao;
    private final CategoryEntityDao categoryEntityDao;
    private final DeviceEntityDao deviceEntityDao;
    private final DinnerAreaEntityDao dinnerAreaEntityDao;
    private final DinnerLabelEntityDao dinnerLabelEntityDao;
    private final DinnerOrderTableEntityDao dinnerOrderTableEntityDao;
    private final DinnerTableEntityDao dinnerTableEntityDao;
    private final DinnerTypeEntityDao dinnerTypeEntityDao;
    private final GoodsEntityDao goodsEntityDao;
    private final GoodsGroupEntityDao goodsGroupEntityDao;
    private final GoodsGroupItemEntityDao goodsGroupItemEntityDao;
    private final GoodsPrintCaseEntityDao goodsPrintCaseEntityDao;
    private final GoodsTagEntityDao goodsTagEntityDao;
    private final HappyHourSettingEntityDao happyHourSettingEntityDao;
    private final InfoCenterEntityDao infoCenterEntityDao;
    private final MerchantAyceConfigEntityDao merchantAyceConfigEntityDao;
    private final MerchantAyceLimitRuleEntityDao merchantAyceLimitRuleEntityDao;
    private final MerchantLanguageDetailsEntityDao merchantLanguageDetailsEntityDao;
    private final MerchantLanguageSettingEntityDao merchantLanguageSettingEntityDao;
    private final MerchantSetExtOfflineEntityDao merchantSetExtOfflineEntityDao;
    private final MerchantSettingEntityDao merchantSettingEntityDao;
    private final OperationLogEntityDao operationLogEntityDao;
    private final OrderAttrItemEntityDao orderAttrItemEntityDao;
    private final OrderAttrItemKdsEntityDao orderAttrItemKdsEntityDao;
    private final OrderEntityDao orderEntityDao;
    private final OrderExtEntityDao orderExtEntityDao;
    private final OrderExtPickupDao orderExtPickupDao;
    private final OrderItemEntityDao orderItemEntityDao;
    private final OrderItemKdsEntityDao orderItemKdsEntityDao;
    private final OrderKdsEntityDao orderKdsEntityDao;
    private final OrderMemberRecordEntityDao orderMemberRecordEntityDao;
    private final OrderPayRecordEntityDao orderPayRecordEntityDao;
    private final OrderSplitCustomerEntityDao orderSplitCustomerEntityDao;
    private final OrderSplitItemEntityDao orderSplitItemEntityDao;
    private final OrderTypeEntityDao orderTypeEntityDao;
    private final OrderUserEntityDao orderUserEntityDao;
    private final PaymentTxnEntityDao paymentTxnEntityDao;
    private final PointsSettingEntityDao pointsSettingEntityDao;
    private final PrintCaseEntityDao printCaseEntityDao;
    private final PrintRangeEntityDao printRangeEntityDao;
    private final PrintSchemeEntityDao printSchemeEntityDao;
    private final PrinterDeviceLinkEntityDao printerDeviceLinkEntityDao;
    private final PrinterEntityDao printerEntityDao;
    private final SettingsPickupCallScreenDao settingsPickupCallScreenDao;
    private final ShopConfigEntityDao shopConfigEntityDao;
    private final ShopPayTipTaxSetEntityDao shopPayTipTaxSetEntityDao;
    private final ShopRoleEntityDao shopRoleEntityDao;
    private final ShopUserEntityDao shopUserEntityDao;
    private final ShopUserRoleEntityDao shopUserRoleEntityDao;
    private final SkuEntityDao skuEntityDao;
    private final SpendFreeSettingEntityDao spendFreeSettingEntityDao;
    private final StockEntityDao stockEntityDao;
    private final TagEntityDao tagEntityDao;
    private final TopMenuEntityDao topMenuEntityDao;
    private final UserInfoEntityDao userInfoEntityDao;
    private final WeightConfigureEntityDao weightConfigureEntityDao;
    private final WeightEntityDao weightEntityDao;
    private final WorkStateEntityDao workStateEntityDao;

    /**
     * Creates the session in three phases that stay in this order: clone and scope every config,
     * construct every DAO on its clone, then register every DAO by entity class. A greenDAO DAO
     * takes its identity scope from the config it is given, so the scope must be initialised
     * first. A DAO must also exist before registerDao can map its entity class to it. With
     * IdentityScopeType.Session, repeated loads of one key through one DAO return the same object
     * until clear() runs; with None, each load builds a new object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which uses it for session-wide work such as
        // transactions run through runInTx. Java requires this call before any field is assigned.
        super(db);

        // Clones the template from the shared map instead of using it directly, so the identity
        // scope set up on the next line belongs to this session alone. A second session built from
        // the same map gets its own cache and never sees entities cached here. If the map has no
        // entry for a DAO class, get returns null and clone throws NullPointerException, aborting
        // construction of the whole session.
        abnormalOperationEntityDaoConfig = daoConfigMap.get(AbnormalOperationEntityDao.class).clone();
        // Turns the requested IdentityScopeType into a concrete cache on the clone. For example,
        // with IdentityScopeType.Session, two loads of key 5 through AbnormalOperationEntityDao
        // return one shared object; with None they return two separate objects holding the same
        // values.
        abnormalOperationEntityDaoConfig.initIdentityScope(type);

        antiOrderRecordEntityDaoConfig = daoConfigMap.get(AntiOrderRecordEntityDao.class).clone();
        antiOrderRecordEntityDaoConfig.initIdentityScope(type);

        attrEntityDaoConfig = daoConfigMap.get(AttrEntityDao.class).clone();
        attrEntityDaoConfig.initIdentityScope(type);

        autoVoidRecordEntityDaoConfig = daoConfigMap.get(AutoVoidRecordEntityDao.class).clone();
        autoVoidRecordEntityDaoConfig.initIdentityScope(type);

        ayceCartLimitTierEntityDaoConfig = daoConfigMap.get(AyceCartLimitTierEntityDao.class).clone();
        ayceCartLimitTierEntityDaoConfig.initIdentityScope(type);

        cashPayoutRecordEntityDaoConfig = daoConfigMap.get(CashPayoutRecordEntityDao.class).clone();
        cashPayoutRecordEntityDaoConfig.initIdentityScope(type);

        categoryEntityDaoConfig = daoConfigMap.get(CategoryEntityDao.class).clone();
        categoryEntityDaoConfig.initIdentityScope(type);

        deviceEntityDaoConfig = daoConfigMap.get(DeviceEntityDao.class).clone();
        deviceEntityDaoConfig.initIdentityScope(type);

        dinnerAreaEntityDaoConfig = daoConfigMap.get(DinnerAreaEntityDao.class).clone();
        dinnerAreaEntityDaoConfig.initIdentityScope(type);

        dinnerLabelEntityDaoConfig = daoConfigMap.get(DinnerLabelEntityDao.class).clone();
        dinnerLabelEntityDaoConfig.initIdentityScope(type);

        dinnerOrderTableEntityDaoConfig = daoConfigMap.get(DinnerOrderTableEntityDao.class).clone();
        dinnerOrderTableEntityDaoConfig.initIdentityScope(type);

        dinnerTableEntityDaoConfig = daoConfigMap.get(DinnerTableEntityDao.class).clone();
        dinnerTableEntityDaoConfig.initIdentityScope(type);

        dinnerTypeEntityDaoConfig = daoConfigMap.get(DinnerTypeEntityDao.class).clone();
        dinnerTypeEntityDaoConfig.initIdentityScope(type);

        goodsEntityDaoConfig = daoConfigMap.get(GoodsEntityDao.class).clone();
        goodsEntityDaoConfig.initIdentityScope(type);

        goodsGroupEntityDaoConfig = daoConfigMap.get(GoodsGroupEntityDao.class).clone();
        goodsGroupEntityDaoConfig.initIdentityScope(type);

        goodsGroupItemEntityDaoConfig = daoConfigMap.get(GoodsGroupItemEntityDao.class).clone();
        goodsGroupItemEntityDaoConfig.initIdentityScope(type);

        goodsPrintCaseEntityDaoConfig = daoConfigMap.get(GoodsPrintCaseEntityDao.class).clone();
        goodsPrintCaseEntityDaoConfig.initIdentityScope(type);

        goodsTagEntityDaoConfig = daoConfigMap.get(GoodsTagEntityDao.class).clone();
        goodsTagEntityDaoConfig.initIdentityScope(type);

        happyHourSettingEntityDaoConfig = daoConfigMap.get(HappyHourSettingEntityDao.class).clone();
        happyHourSettingEntityDaoConfig.initIdentityScope(type);

        infoCenterEntityDaoConfig = daoConfigMap.get(InfoCenterEntityDao.class).clone();
        infoCenterEntityDaoConfig.initIdentityScope(type);

        merchantAyceConfigEntityDaoConfig = daoConfigMap.get(MerchantAyceConfigEntityDao.class).clone();
        merchantAyceConfigEntityDaoConfig.initIdentityScope(type);

        merchantAyceLimitRuleEntityDaoConfig = daoConfigMap.get(MerchantAyceLimitRuleEntityDao.class).clone();
        merchantAyceLimitRuleEntityDaoConfig.initIdentityScope(type);

        merchantLanguageDetailsEntityDaoConfig = daoConfigMap.get(MerchantLanguageDetailsEntityDao.class).clone();
        merchantLanguageDetailsEntityDaoConfig.initIdentityScope(type);

        merchantLanguageSettingEntityDaoConfig = daoConfigMap.get(MerchantLanguageSettingEntityDao.class).clone();
        merchantLanguageSettingEntityDaoConfig.initIdentityScope(type);

        merchantSetExtOfflineEntityDaoConfig = daoConfigMap.get(MerchantSetExtOfflineEntityDao.class).clone();
        merchantSetExtOfflineEntityDaoConfig.initIdentityScope(type);

        merchantSettingEntityDaoConfig = daoConfigMap.get(MerchantSettingEntityDao.class).clone();
        merchantSettingEntityDaoConfig.initIdentityScope(type);

        operationLogEntityDaoConfig = daoConfigMap.get(OperationLogEntityDao.class).clone();
        operationLogEntityDaoConfig.initIdentityScope(type);

        orderAttrItemEntityDaoConfig = daoConfigMap.get(OrderAttrItemEntityDao.class).clone();
        orderAttrItemEntityDaoConfig.initIdentityScope(type);

        orderAttrItemKdsEntityDaoConfig = daoConfigMap.get(OrderAttrItemKdsEntityDao.class).clone();
        orderAttrItemKdsEntityDaoConfig.initIdentityScope(type);

        orderEntityDaoConfig = daoConfigMap.get(OrderEntityDao.class).clone();
        orderEntityDaoConfig.initIdentityScope(type);

        orderExtEntityDaoConfig = daoConfigMap.get(OrderExtEntityDao.class).clone();
        orderExtEntityDaoConfig.initIdentityScope(type);

        // Looked up by OrderExtPickupDao.class, the DAO class, like every other entry. The map is
        // keyed by DAO classes while registerDao below is keyed by entity classes, and the two
        // must not be mixed up.
        orderExtPickupDaoConfig = daoConfigMap.get(OrderExtPickupDao.class).clone();
        orderExtPickupDaoConfig.initIdentityScope(type);

        orderItemEntityDaoConfig = daoConfigMap.get(OrderItemEntityDao.class).clone();
        orderItemEntityDaoConfig.initIdentityScope(type);

        orderItemKdsEntityDaoConfig = daoConfigMap.get(OrderItemKdsEntityDao.class).clone();
        orderItemKdsEntityDaoConfig.initIdentityScope(type);

        orderKdsEntityDaoConfig = daoConfigMap.get(OrderKdsEntityDao.class).clone();
        orderKdsEntityDaoConfig.initIdentityScope(type);

        orderMemberRecordEntityDaoConfig = daoConfigMap.get(OrderMemberRecordEntityDao.class).clone();
        orderMemberRecordEntityDaoConfig.initIdentityScope(type);

        orderPayRecordEntityDaoConfig = daoConfigMap.get(OrderPayRecordEntityDao.class).clone();
        orderPayRecordEntityDaoConfig.initIdentityScope(type);

        orderSplitCustomerEntityDaoConfig = daoConfigMap.get(OrderSplitCustomerEntityDao.class).clone();
        orderSplitCustomerEntityDaoConfig.initIdentityScope(type);

        orderSplitItemEntityDaoConfig = daoConfigMap.get(OrderSplitItemEntityDao.class).clone();
        orderSplitItemEntityDaoConfig.initIdentityScope(type);

        orderTypeEntityDaoConfig = daoConfigMap.get(OrderTypeEntityDao.class).clone();
        orderTypeEntityDaoConfig.initIdentityScope(type);

        orderUserEntityDaoConfig = daoConfigMap.get(OrderUserEntityDao.class).clone();
        orderUserEntityDaoConfig.initIdentityScope(type);

        paymentTxnEntityDaoConfig = daoConfigMap.get(PaymentTxnEntityDao.class).clone();
        paymentTxnEntityDaoConfig.initIdentityScope(type);

        pointsSettingEntityDaoConfig = daoConfigMap.get(PointsSettingEntityDao.class).clone();
        pointsSettingEntityDaoConfig.initIdentityScope(type);

        printCaseEntityDaoConfig = daoConfigMap.get(PrintCaseEntityDao.class).clone();
        printCaseEntityDaoConfig.initIdentityScope(type);

        printRangeEntityDaoConfig = daoConfigMap.get(PrintRangeEntityDao.class).clone();
        printRangeEntityDaoConfig.initIdentityScope(type);

        printSchemeEntityDaoConfig = daoConfigMap.get(PrintSchemeEntityDao.class).clone();
        printSchemeEntityDaoConfig.initIdentityScope(type);

        printerDeviceLinkEntityDaoConfig = daoConfigMap.get(PrinterDeviceLinkEntityDao.class).clone();
        printerDeviceLinkEntityDaoConfig.initIdentityScope(type);

        printerEntityDaoConfig = daoConfigMap.get(PrinterEntityDao.class).clone();
        printerEntityDaoConfig.initIdentityScope(type);

        settingsPickupCallScreenDaoConfig = daoConfigMap.get(SettingsPickupCallScreenDao.class).clone();
        settingsPickupCallScreenDaoConfig.initIdentityScope(type);

        shopConfigEntityDaoConfig = daoConfigMap.get(ShopConfigEntityDao.class).clone();
        shopConfigEntityDaoConfig.initIdentityScope(type);

        shopPayTipTaxSetEntityDaoConfig = daoConfigMap.get(ShopPayTipTaxSetEntityDao.class).clone();
        shopPayTipTaxSetEntityDaoConfig.initIdentityScope(type);

        shopRoleEntityDaoConfig = daoConfigMap.get(ShopRoleEntityDao.class).clone();
        shopRoleEntityDaoConfig.initIdentityScope(type);

        shopUserEntityDaoConfig = daoConfigMap.get(ShopUserEntityDao.class).clone();
        shopUserEntityDaoConfig.initIdentityScope(type);

        shopUserRoleEntityDaoConfig = daoConfigMap.get(ShopUserRoleEntityDao.class).clone();
        shopUserRoleEntityDaoConfig.initIdentityScope(type);

        skuEntityDaoConfig = daoConfigMap.get(SkuEntityDao.class).clone();
        skuEntityDaoConfig.initIdentityScope(type);

        spendFreeSettingEntityDaoConfig = daoConfigMap.get(SpendFreeSettingEntityDao.class).clone();
        spendFreeSettingEntityDaoConfig.initIdentityScope(type);

        stockEntityDaoConfig = daoConfigMap.get(StockEntityDao.class).clone();
        stockEntityDaoConfig.initIdentityScope(type);

        tagEntityDaoConfig = daoConfigMap.get(TagEntityDao.class).clone();
        tagEntityDaoConfig.initIdentityScope(type);

        topMenuEntityDaoConfig = daoConfigMap.get(TopMenuEntityDao.class).clone();
        topMenuEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        weightConfigureEntityDaoConfig = daoConfigMap.get(WeightConfigureEntityDao.class).clone();
        weightConfigureEntityDaoConfig.initIdentityScope(type);

        weightEntityDaoConfig = daoConfigMap.get(WeightEntityDao.class).clone();
        weightEntityDaoConfig.initIdentityScope(type);

        // Last config to be scoped. Only after this point does the constructor build DAOs, so
        // every DAO below receives a config whose identity scope already matches the type
        // argument.
        workStateEntityDaoConfig = daoConfigMap.get(WorkStateEntityDao.class).clone();
        workStateEntityDaoConfig.initIdentityScope(type);

        // Each DAO receives its session-specific config and this session. The back reference lets
        // a DAO reach its sibling DAOs through the session, which generated DAOs with relations
        // use to resolve related entities. DAO fields assigned later in this list are still null
        // while earlier DAOs are being constructed, so a DAO constructor that called a getter here
        // would get null for those.
        abnormalOperationEntityDao = new AbnormalOperationEntityDao(abnormalOperationEntityDaoConfig, this);
        antiOrderRecordEntityDao = new AntiOrderRecordEntityDao(antiOrderRecordEntityDaoConfig, this);
        attrEntityDao = new AttrEntityDao(attrEntityDaoConfig, this);
        autoVoidRecordEntityDao = new AutoVoidRecordEntityDao(autoVoidRecordEntityDaoConfig, this);
        ayceCartLimitTierEntityDao = new AyceCartLimitTierEntityDao(ayceCartLimitTierEntityDaoConfig, this);
        cashPayoutRecordEntityDao = new CashPayoutRecordEntityDao(cashPayoutRecordEntityDaoConfig, this);
        categoryEntityDao = new CategoryEntityDao(categoryEntityDaoConfig, this);
        deviceEntityDao = new DeviceEntityDao(deviceEntityDaoConfig, this);
        dinnerAreaEntityDao = new DinnerAreaEntityDao(dinnerAreaEntityDaoConfig, this);
        dinnerLabelEntityDao = new DinnerLabelEntityDao(dinnerLabelEntityDaoConfig, this);
        dinnerOrderTableEntityDao = new DinnerOrderTableEntityDao(dinnerOrderTableEntityDaoConfig, this);
        dinnerTableEntityDao = new DinnerTableEntityDao(dinnerTableEntityDaoConfig, this);
        dinnerTypeEntityDao = new DinnerTypeEntityDao(dinnerTypeEntityDaoConfig, this);
        goodsEntityDao = new GoodsEntityDao(goodsEntityDaoConfig, this);
        goodsGroupEntityDao = new GoodsGroupEntityDao(goodsGroupEntityDaoConfig, this);
        goodsGroupItemEntityDao = new GoodsGroupItemEntityDao(goodsGroupItemEntityDaoConfig, this);
        goodsPrintCaseEntityDao = new GoodsPrintCaseEntityDao(goodsPrintCaseEntityDaoConfig, this);
        goodsTagEntityDao = new GoodsTagEntityDao(goodsTagEntityDaoConfig, this);
        happyHourSettingEntityDao = new HappyHourSettingEntityDao(happyHourSettingEntityDaoConfig, this);
        infoCenterEntityDao = new InfoCenterEntityDao(infoCenterEntityDaoConfig, this);
        merchantAyceConfigEntityDao = new MerchantAyceConfigEntityDao(merchantAyceConfigEntityDaoConfig, this);
        merchantAyceLimitRuleEntityDao = new MerchantAyceLimitRuleEntityDao(merchantAyceLimitRuleEntityDaoConfig, this);
        merchantLanguageDetailsEntityDao = new MerchantLanguageDetailsEntityDao(merchantLanguageDetailsEntityDaoConfig, this);
        merchantLanguageSettingEntityDao = new MerchantLanguageSettingEntityDao(merchantLanguageSettingEntityDaoConfig, this);
        merchantSetExtOfflineEntityDao = new MerchantSetExtOfflineEntityDao(merchantSetExtOfflineEntityDaoConfig, this);
        merchantSettingEntityDao = new MerchantSettingEntityDao(merchantSettingEntityDaoConfig, this);
        operationLogEntityDao = new OperationLogEntityDao(operationLogEntityDaoConfig, this);
        orderAttrItemEntityDao = new OrderAttrItemEntityDao(orderAttrItemEntityDaoConfig, this);
        orderAttrItemKdsEntityDao = new OrderAttrItemKdsEntityDao(orderAttrItemKdsEntityDaoConfig, this);
        orderEntityDao = new OrderEntityDao(orderEntityDaoConfig, this);
        orderExtEntityDao = new OrderExtEntityDao(orderExtEntityDaoConfig, this);
        orderExtPickupDao = new OrderExtPickupDao(orderExtPickupDaoConfig, this);
        orderItemEntityDao = new OrderItemEntityDao(orderItemEntityDaoConfig, this);
        orderItemKdsEntityDao = new OrderItemKdsEntityDao(orderItemKdsEntityDaoConfig, this);
        orderKdsEntityDao = new OrderKdsEntityDao(orderKdsEntityDaoConfig, this);
        orderMemberRecordEntityDao = new OrderMemberRecordEntityDao(orderMemberRecordEntityDaoConfig, this);
        orderPayRecordEntityDao = new OrderPayRecordEntityDao(orderPayRecordEntityDaoConfig, this);
        orderSplitCustomerEntityDao = new OrderSplitCustomerEntityDao(orderSplitCustomerEntityDaoConfig, this);
        orderSplitItemEntityDao = new OrderSplitItemEntityDao(orderSplitItemEntityDaoConfig, this);
        orderTypeEntityDao = new OrderTypeEntityDao(orderTypeEntityDaoConfig, this);
        orderUserEntityDao = new OrderUserEntityDao(orderUserEntityDaoConfig, this);
        paymentTxnEntityDao = new PaymentTxnEntityDao(paymentTxnEntityDaoConfig, this);
        pointsSettingEntityDao = new PointsSettingEntityDao(pointsSettingEntityDaoConfig, this);
        printCaseEntityDao = new PrintCaseEntityDao(printCaseEntityDaoConfig, this);
        printRangeEntityDao = new PrintRangeEntityDao(printRangeEntityDaoConfig, this);
        printSchemeEntityDao = new PrintSchemeEntityDao(printSchemeEntityDaoConfig, this);
        printerDeviceLinkEntityDao = new PrinterDeviceLinkEntityDao(printerDeviceLinkEntityDaoConfig, this);
        printerEntityDao = new PrinterEntityDao(printerEntityDaoConfig, this);
        settingsPickupCallScreenDao = new SettingsPickupCallScreenDao(settingsPickupCallScreenDaoConfig, this);
        shopConfigEntityDao = new ShopConfigEntityDao(shopConfigEntityDaoConfig, this);
        shopPayTipTaxSetEntityDao = new ShopPayTipTaxSetEntityDao(shopPayTipTaxSetEntityDaoConfig, this);
        shopRoleEntityDao = new ShopRoleEntityDao(shopRoleEntityDaoConfig, this);
        shopUserEntityDao = new ShopUserEntityDao(shopUserEntityDaoConfig, this);
        shopUserRoleEntityDao = new ShopUserRoleEntityDao(shopUserRoleEntityDaoConfig, this);
        skuEntityDao = new SkuEntityDao(skuEntityDaoConfig, this);
        spendFreeSettingEntityDao = new SpendFreeSettingEntityDao(spendFreeSettingEntityDaoConfig, this);
        stockEntityDao = new StockEntityDao(stockEntityDaoConfig, this);
        tagEntityDao = new TagEntityDao(tagEntityDaoConfig, this);
        topMenuEntityDao = new TopMenuEntityDao(topMenuEntityDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);
        weightConfigureEntityDao = new WeightConfigureEntityDao(weightConfigureEntityDaoConfig, this);
        weightEntityDao = new WeightEntityDao(weightEntityDaoConfig, this);
        workStateEntityDao = new WorkStateEntityDao(workStateEntityDaoConfig, this);

        // Registration keys are the entity classes, not the DAO classes used as map keys above.
        // The base session finds a DAO by an entity's class for its generic calls, so an entity
        // type missing from this list fails there even though its getter works. Registration runs
        // last so that no registered DAO is still null.
        registerDao(AbnormalOperationEntity.class, abnormalOperationEntityDao);
        registerDao(AntiOrderRecordEntity.class, antiOrderRecordEntityDao);
        registerDao(AttrEntity.class, attrEntityDao);
        registerDao(AutoVoidRecordEntity.class, autoVoidRecordEntityDao);
        registerDao(AyceCartLimitTierEntity.class, ayceCartLimitTierEntityDao);
        registerDao(CashPayoutRecordEntity.class, cashPayoutRecordEntityDao);
        registerDao(CategoryEntity.class, categoryEntityDao);
        registerDao(DeviceEntity.class, deviceEntityDao);
        registerDao(DinnerAreaEntity.class, dinnerAreaEntityDao);
        registerDao(DinnerLabelEntity.class, dinnerLabelEntityDao);
        registerDao(DinnerOrderTableEntity.class, dinnerOrderTableEntityDao);
        registerDao(DinnerTableEntity.class, dinnerTableEntityDao);
        registerDao(DinnerTypeEntity.class, dinnerTypeEntityDao);
        registerDao(GoodsEntity.class, goodsEntityDao);
        registerDao(GoodsGroupEntity.class, goodsGroupEntityDao);
        registerDao(GoodsGroupItemEntity.class, goodsGroupItemEntityDao);
        registerDao(GoodsPrintCaseEntity.class, goodsPrintCaseEntityDao);
        registerDao(GoodsTagEntity.class, goodsTagEntityDao);
        registerDao(HappyHourSettingEntity.class, happyHourSettingEntityDao);
        registerDao(InfoCenterEntity.class, infoCenterEntityDao);
        registerDao(MerchantAyceConfigEntity.class, merchantAyceConfigEntityDao);
        registerDao(MerchantAyceLimitRuleEntity.class, merchantAyceLimitRuleEntityDao);
        registerDao(MerchantLanguageDetailsEntity.class, merchantLanguageDetailsEntityDao);
        registerDao(MerchantLanguageSettingEntity.class, merchantLanguageSettingEntityDao);
        registerDao(MerchantSetExtOfflineEntity.class, merchantSetExtOfflineEntityDao);
        registerDao(MerchantSettingEntity.class, merchantSettingEntityDao);
        registerDao(OperationLogEntity.class, operationLogEntityDao);
        registerDao(OrderAttrItemEntity.class, orderAttrItemEntityDao);
        registerDao(OrderAttrItemKdsEntity.class, orderAttrItemKdsEntityDao);
        registerDao(OrderEntity.class, orderEntityDao);
        registerDao(OrderExtEntity.class, orderExtEntityDao);
        // Here, and for SettingsPickupCallScreen below, the entity class lacks the Entity suffix,
        // but the rule is the same as for the rest. The key must be the exact class of the objects
        // passed to the session's generic calls, because the lookup uses that class and not a
        // superclass.
        registerDao(OrderExtPickup.class, orderExtPickupDao);
        registerDao(OrderItemEntity.class, orderItemEntityDao);
        registerDao(OrderItemKdsEntity.class, orderItemKdsEntityDao);
        registerDao(OrderKdsEntity.class, orderKdsEntityDao);
        registerDao(OrderMemberRecordEntity.class, orderMemberRecordEntityDao);
        registerDao(OrderPayRecordEntity.class, orderPayRecordEntityDao);
        registerDao(OrderSplitCustomerEntity.class, orderSplitCustomerEntityDao);
        registerDao(OrderSplitItemEntity.class, orderSplitItemEntityDao);
        registerDao(OrderTypeEntity.class, orderTypeEntityDao);
        registerDao(OrderUserEntity.class, orderUserEntityDao);
        registerDao(PaymentTxnEntity.class, paymentTxnEntityDao);
        registerDao(PointsSettingEntity.class, pointsSettingEntityDao);
        registerDao(PrintCaseEntity.class, printCaseEntityDao);
        registerDao(PrintRangeEntity.class, printRangeEntityDao);
        registerDao(PrintSchemeEntity.class, printSchemeEntityDao);
        registerDao(PrinterDeviceLinkEntity.class, printerDeviceLinkEntityDao);
        registerDao(PrinterEntity.class, printerEntityDao);
        registerDao(SettingsPickupCallScreen.class, settingsPickupCallScreenDao);
        registerDao(ShopConfigEntity.class, shopConfigEntityDao);
        registerDao(ShopPayTipTaxSetEntity.class, shopPayTipTaxSetEntityDao);
        registerDao(ShopRoleEntity.class, shopRoleEntityDao);
        registerDao(ShopUserEntity.class, shopUserEntityDao);
        registerDao(ShopUserRoleEntity.class, shopUserRoleEntityDao);
        registerDao(SkuEntity.class, skuEntityDao);
        registerDao(SpendFreeSettingEntity.class, spendFreeSettingEntityDao);
        registerDao(StockEntity.class, stockEntityDao);
        registerDao(TagEntity.class, tagEntityDao);
        registerDao(TopMenuEntity.class, topMenuEntityDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
        registerDao(WeightConfigureEntity.class, weightConfigureEntityDao);
        registerDao(WeightEntity.class, weightEntityDao);
        // After this call the session is complete. Each entity class imported at the top has a DAO
        // registered, and the map in the base session holds the same DAO objects the getters
        // return.
        registerDao(WorkStateEntity.class, workStateEntityDao);
    }
    
    /**
     * Empties the identity scope of every config held by this session, so later loads through any
     * of its DAOs read rows from the database instead of returning cached objects. Without it,
     * rows changed by raw SQL or through another session keep being served from this session's
     * cache. It does not touch the database or unregister anything. Objects handed out earlier
     * stay usable but are no longer the instances later loads return: an order loaded before
     * clear() and the same key loaded after it are two different objects, and edits to the first
     * are not seen through the second. A session built with IdentityScopeType.None has no cache,
     * so there is nothing to drop.
     */
    public void clear() {
        abnormalOperationEntityDaoConfig.clearIdentityScope();
        antiOrderRecordEntityDaoConfig.clearIdentityScope();
        attrEntityDaoConfig.clearIdentityScope();
        autoVoidRecordEntityDaoConfig.clearIdentityScope();
        ayceCartLimitTierEntityDaoConfig.clearIdentityScope();
        cashPayoutRecordEntityDaoConfig.clearIdentityScope();
        categoryEntityDaoConfig.clearIdentityScope();
        deviceEntityDaoConfig.clearIdentityScope();
        dinnerAreaEntityDaoConfig.clearIdentityScope();
        dinnerLabelEntityDaoConfig.clearIdentityScope();
        dinnerOrderTableEntityDaoConfig.clearIdentityScope();
        dinnerTableEntityDaoConfig.clearIdentityScope();
        dinnerTypeEntityDaoConfig.clearIdentityScope();
        goodsEntityDaoConfig.clearIdentityScope();
        goodsGroupEntityDaoConfig.clearIdentityScope();
        goodsGroupItemEntityDaoConfig.clearIdentityScope();
        goodsPrintCaseEntityDaoConfig.clearIdentityScope();
        goodsTagEntityDaoConfig.clearIdentityScope();
        happyHourSettingEntityDaoConfig.clearIdentityScope();
        infoCenterEntityDaoConfig.clearIdentityScope();
        merchantAyceConfigEntityDaoConfig.clearIdentityScope();
        merchantAyceLimitRuleEntityDaoConfig.clearIdentityScope();
        merchantLanguageDetailsEntityDaoConfig.clearIdentityScope();
        merchantLanguageSettingEntityDaoConfig.clearIdentityScope();
        merchantSetExtOfflineEntityDaoConfig.clearIdentityScope();
        merchantSettingEntityDaoConfig.clearIdentityScope();
        operationLogEntityDaoConfig.clearIdentityScope();
        orderAttrItemEntityDaoConfig.clearIdentityScope();
        orderAttrItemKdsEntityDaoConfig.clearIdentityScope();
        // The calls are independent of each other and run in no dependency order. Clearing only
        // some types, for example through a DAO's own detachAll, would leave cached objects of the
        // other types in place.
        orderEntityDaoConfig.clearIdentityScope();
        orderExtEntityDaoConfig.clearIdentityScope();
        orderExtPickupDaoConfig.clearIdentityScope();
        orderItemEntityDaoConfig.clearIdentityScope();
        orderItemKdsEntityDaoConfig.clearIdentityScope();
        orderKdsEntityDaoConfig.clearIdentityScope();
        orderMemberRecordEntityDaoConfig.clearIdentityScope();
        orderPayRecordEntityDaoConfig.clearIdentityScope();
        orderSplitCustomerEntityDaoConfig.clearIdentityScope();
        orderSplitItemEntityDaoConfig.clearIdentityScope();
        orderTypeEntityDaoConfig.clearIdentityScope();
        orderUserEntityDaoConfig.clearIdentityScope();
        paymentTxnEntityDaoConfig.clearIdentityScope();
        pointsSettingEntityDaoConfig.clearIdentityScope();
        printCaseEntityDaoConfig.clearIdentityScope();
        printRangeEntityDaoConfig.clearIdentityScope();
        printSchemeEntityDaoConfig.clearIdentityScope();
        printerDeviceLinkEntityDaoConfig.clearIdentityScope();
        printerEntityDaoConfig.clearIdentityScope();
        settingsPickupCallScreenDaoConfig.clearIdentityScope();
        shopConfigEntityDaoConfig.clearIdentityScope();
        shopPayTipTaxSetEntityDaoConfig.clearIdentityScope();
        shopRoleEntityDaoConfig.clearIdentityScope();
        shopUserEntityDaoConfig.clearIdentityScope();
        shopUserRoleEntityDaoConfig.clearIdentityScope();
        skuEntityDaoConfig.clearIdentityScope();
        spendFreeSettingEntityDaoConfig.clearIdentityScope();
        stockEntityDaoConfig.clearIdentityScope();
        tagEntityDaoConfig.clearIdentityScope();
        topMenuEntityDaoConfig.clearIdentityScope();
        userInfoEntityDaoConfig.clearIdentityScope();
        weightConfigureEntityDaoConfig.clearIdentityScope();
        weightEntityDaoConfig.clearIdentityScope();
        // Every config field assigned in the constructor has a line here. A config added to the
        // constructor but left out of this list keeps its cache across clear() while all the
        // others are emptied.
        workStateEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor. Like every getter below, it does no lookup and no
     * lazy creation, so it is cheap to call repeatedly and yields the same object for this
     * session.
     */
    public AbnormalOperationEntityDao getAbnormalOperationEntityDao() {
        return abnormalOperationEntityDao;
    }

    public AntiOrderRecordEntityDao getAntiOrderRecordEntityDao() {
        return antiOrderRecordEntityDao;
    }

    public AttrEntityDao getAttrEntityDao() {
        return attrEntityDao;
    }

    public AutoVoidRecordEntityDao getAutoVoidRecordEntityDao() {
        return autoVoidRecordEntityDao;
    }

    public AyceCartLimitTierEntityDao getAyceCartLimitTierEntityDao() {
        return ayceCartLimitTierEntityDao;
    }

    public CashPayoutRecordEntityDao getCashPayoutRecordEntityDao() {
        return cashPayoutRecordEntityDao;
    }

    public CategoryEntityDao getCategoryEntityDao() {
        return categoryEntityDao;
    }

    public DeviceEntityDao getDeviceEntityDao() {
        return deviceEntityDao;
    }

    public DinnerAreaEntityDao getDinnerAreaEntityDao() {
        return dinnerAreaEntityDao;
    }

    public DinnerLabelEntityDao getDinnerLabelEntityDao() {
        return dinnerLabelEntityDao;
    }

    public DinnerOrderTableEntityDao getDinnerOrderTableEntityDao() {
        return dinnerOrderTableEntityDao;
    }

    public DinnerTableEntityDao getDinnerTableEntityDao() {
        return dinnerTableEntityDao;
    }

    public DinnerTypeEntityDao getDinnerTypeEntityDao() {
        return dinnerTypeEntityDao;
    }

    public GoodsEntityDao getGoodsEntityDao() {
        return goodsEntityDao;
    }

    public GoodsGroupEntityDao getGoodsGroupEntityDao() {
        return goodsGroupEntityDao;
    }

    public GoodsGroupItemEntityDao getGoodsGroupItemEntityDao() {
        return goodsGroupItemEntityDao;
    }

    public GoodsPrintCaseEntityDao getGoodsPrintCaseEntityDao() {
        return goodsPrintCaseEntityDao;
    }

    public GoodsTagEntityDao getGoodsTagEntityDao() {
        return goodsTagEntityDao;
    }

    public HappyHourSettingEntityDao getHappyHourSettingEntityDao() {
        return happyHourSettingEntityDao;
    }

    public InfoCenterEntityDao getInfoCenterEntityDao() {
        return infoCenterEntityDao;
    }

    public MerchantAyceConfigEntityDao getMerchantAyceConfigEntityDao() {
        return merchantAyceConfigEntityDao;
    }

    public MerchantAyceLimitRuleEntityDao getMerchantAyceLimitRuleEntityDao() {
        return merchantAyceLimitRuleEntityDao;
    }

    public MerchantLanguageDetailsEntityDao getMerchantLanguageDetailsEntityDao() {
        return merchantLanguageDetailsEntityDao;
    }

    public MerchantLanguageSettingEntityDao getMerchantLanguageSettingEntityDao() {
        return merchantLanguageSettingEntityDao;
    }

    public MerchantSetExtOfflineEntityDao getMerchantSetExtOfflineEntityDao() {
        return merchantSetExtOfflineEntityDao;
    }

    public MerchantSettingEntityDao getMerchantSettingEntityDao() {
        return merchantSettingEntityDao;
    }

    public OperationLogEntityDao getOperationLogEntityDao() {
        return operationLogEntityDao;
    }

    public OrderAttrItemEntityDao getOrderAttrItemEntityDao() {
        return orderAttrItemEntityDao;
    }

    public OrderAttrItemKdsEntityDao getOrderAttrItemKdsEntityDao() {
        return orderAttrItemKdsEntityDao;
    }

    /**
     * The order DAO and the item, extension, Kds and split DAOs returned by the neighbouring
     * getters are separate objects with separate caches. Detaching or clearing through
     * OrderEntityDao alone leaves cached item and extension objects untouched.
     */
    public OrderEntityDao getOrderEntityDao() {
        return orderEntityDao;
    }

    public OrderExtEntityDao getOrderExtEntityDao() {
        return orderExtEntityDao;
    }

    /**
     * Returns the DAO for OrderExtPickup objects. It is the same instance registered for that
     * class, so session-level calls made with an OrderExtPickup go to this DAO and share its
     * cache.
     */
    public OrderExtPickupDao getOrderExtPickupDao() {
        return orderExtPickupDao;
    }

    public OrderItemEntityDao getOrderItemEntityDao() {
        return orderItemEntityDao;
    }

    public OrderItemKdsEntityDao getOrderItemKdsEntityDao() {
        return orderItemKdsEntityDao;
    }

    public OrderKdsEntityDao getOrderKdsEntityDao() {
        return orderKdsEntityDao;
    }

    public OrderMemberRecordEntityDao getOrderMemberRecordEntityDao() {
        return orderMemberRecordEntityDao;
    }

    public OrderPayRecordEntityDao getOrderPayRecordEntityDao() {
        return orderPayRecordEntityDao;
    }

    public OrderSplitCustomerEntityDao getOrderSplitCustomerEntityDao() {
        return orderSplitCustomerEntityDao;
    }

    public OrderSplitItemEntityDao getOrderSplitItemEntityDao() {
        return orderSplitItemEntityDao;
    }

    public OrderTypeEntityDao getOrderTypeEntityDao() {
        return orderTypeEntityDao;
    }

    public OrderUserEntityDao getOrderUserEntityDao() {
        return orderUserEntityDao;
    }

    public PaymentTxnEntityDao getPaymentTxnEntityDao() {
        return paymentTxnEntityDao;
    }

    public PointsSettingEntityDao getPointsSettingEntityDao() {
        return pointsSettingEntityDao;
    }

    public PrintCaseEntityDao getPrintCaseEntityDao() {
        return printCaseEntityDao;
    }

    public PrintRangeEntityDao getPrintRangeEntityDao() {
        return printRangeEntityDao;
    }

    public PrintSchemeEntityDao getPrintSchemeEntityDao() {
        return printSchemeEntityDao;
    }

    public PrinterDeviceLinkEntityDao getPrinterDeviceLinkEntityDao() {
        return printerDeviceLinkEntityDao;
    }

    public PrinterEntityDao getPrinterEntityDao() {
        return printerEntityDao;
    }

    public SettingsPickupCallScreenDao getSettingsPickupCallScreenDao() {
        return settingsPickupCallScreenDao;
    }

    public ShopConfigEntityDao getShopConfigEntityDao() {
        return shopConfigEntityDao;
    }

    public ShopPayTipTaxSetEntityDao getShopPayTipTaxSetEntityDao() {
        return shopPayTipTaxSetEntityDao;
    }

    public ShopRoleEntityDao getShopRoleEntityDao() {
        return shopRoleEntityDao;
    }

    public ShopUserEntityDao getShopUserEntityDao() {
        return shopUserEntityDao;
    }

    public ShopUserRoleEntityDao getShopUserRoleEntityDao() {
        return shopUserRoleEntityDao;
    }

    public SkuEntityDao getSkuEntityDao() {
        return skuEntityDao;
    }

    public SpendFreeSettingEntityDao getSpendFreeSettingEntityDao() {
        return spendFreeSettingEntityDao;
    }

    public StockEntityDao getStockEntityDao() {
        return stockEntityDao;
    }

    public TagEntityDao getTagEntityDao() {
        return tagEntityDao;
    }

    public TopMenuEntityDao getTopMenuEntityDao() {
        return topMenuEntityDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

    public WeightConfigureEntityDao getWeightConfigureEntityDao() {
        return weightConfigureEntityDao;
    }

    public WeightEntityDao getWeightEntityDao() {
        return weightEntityDao;
    }

    /**
     * Last of the getters; the base session's getDao lookup by entity class returns these same
     * instances, so code may use either route and see one cache per type.
     */
    public WorkStateEntityDao getWorkStateEntityDao() {
        return workStateEntityDao;
    }

}

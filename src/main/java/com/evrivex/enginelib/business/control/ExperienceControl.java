/*
 * Builds a demo menu for one fixed experience shop. insertTestData deletes that shop's rows from
 * each listed table, then rebuilds them: tags with their options, six categories of goods with
 * SKUs, two package goods with option groups, and links between tags and goods. The create helpers
 * only fill in-memory lists and two lookup maps, and nothing reaches the database until
 * insertTestData writes each list in its own batch at the end. The build calls must keep their
 * order, because the main category records mainGoodsId for the noodle category, and the package
 * groups look up goods and SKUs made by earlier categories through goodsIdMap and skuIdMap.
 */
package com.evrivex.enginelib.business.control;

import android.text.TextUtils;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.CategoryEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.GoodsGroupEntity;
import com.evrivex.enginelib.entity.GoodsGroupItemEntity;
import com.evrivex.enginelib.entity.GoodsTagEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.entity.TagEntity;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.gen.CategoryEntityDao;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupItemEntityDao;
import com.evrivex.enginelib.gen.GoodsTagEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.gen.TagEntityDao;
import com.evrivex.enginelib.gen.UserInfoEntityDao;
import com.evrivex.enginelib.gen.WorkStateEntityDao;
import com.evrivex.enginelib.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能：造体验数据
 */
public class ExperienceControl {

    //（体验用）-Shop
    public final static String EXPERIENCE_SHOP_ID = "3fd84e3e-70c9-4ee2-8470-c96ee461d49e";
    //（体验用）-USER ID
    public final static String EXPERIENCE_USER_ID = "93dd4275-d2af-47cd-b677-fd5dded62999";
    //（体验用）-USER NAME
    public final static String EXPERIENCE_USER_NAME = "店小二（体验者）";
    //（体验用）-TOKEN
    public final static String EXPERIENCE_TOKEN = "65aed5d2-7858-4ff7-9b63-3d4dd551c6b9";

    /**
     * Staged rows waiting to be written. Each list is cleared at the start of insertTestData and
     * flushed with one insertOrReplaceInTx at its end, so rows never carry over between runs.
     */
    private List<CategoryEntity> categoryEntityList = new ArrayList<>();
    private List<GoodsEntity> goodsEntityList = new ArrayList<>();
    private List<SkuEntity> skuEntityList = new ArrayList<>();
    private List<GoodsGroupEntity> groupEntityList = new ArrayList<>();
    private List<GoodsGroupItemEntity> itemList = new ArrayList<>();

    /**
     * Tag side of the menu: tagList holds the tag headers, attrList their selectable options with
     * extra prices, and goodsTagList the links that bind a tag to one goods and one of its SKUs.
     */
    private List<GoodsTagEntity> goodsTagList = new ArrayList<>();
    private List<TagEntity> tagList = new ArrayList<>();
    private List<AttrEntity> attrList = new ArrayList<>();


    /**
     * Maps a single goods name to its goodsId. It is filled only by the six-argument createGoods
     * for type 1, and createGroupItem resolves package entries by name through it. A name must
     * therefore be created before any group item refers to it, and a later goods with the same
     * name would replace the earlier id.
     */
    private Map<String, String> goodsIdMap = new HashMap<>();
    /**
     * Maps the hashCode of goodsId + SKU name + price to the SKU id. For example,
     * createSku(colaId, "罐", "6") stores under (colaId + "罐" + "6").hashCode(), and
     * createGroupItem("可乐", "罐", "6", ...) rebuilds the same string to find that SKU. The price
     * text must match exactly, so "6.0" would not find it.
     */
    private Map<Integer, String> skuIdMap = new HashMap<>();


    /**
     * Regenerates the whole demo data set, using the DaoSession held by the EngineHelper
     * singleton.
     */
    public void insertTestData() {
        // Resets the staging lists and maps so a repeated call neither reinserts the previous
        // run's rows nor resolves names to stale ids.
        categoryEntityList.clear();
        goodsEntityList.clear();
        skuEntityList.clear();
        groupEntityList.clear();
        goodsIdMap.clear();
        tagList.clear();
        attrList.clear();
        itemList.clear();
        skuIdMap.clear();
        goodsTagList.clear();
        //clearTable
        DaoSession mDaoSession = EngineHelper.getInstance().getDaoSession();

        // Every delete is filtered on EXPERIENCE_SHOP_ID, so only the demo shop's rows are removed
        // and other shops' data stays. executeDeleteWithoutDetachingEntities runs the SQL delete
        // without removing the matching entities from greenDAO's identity scope.
        mDaoSession.getCategoryEntityDao()
                .queryBuilder()
                .where(CategoryEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.getGoodsEntityDao()
                .queryBuilder()
                .where(GoodsEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.getSkuEntityDao()
                .queryBuilder()
                .where(SkuEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.getGoodsGroupEntityDao()
                .queryBuilder()
                .where(GoodsGroupEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.getGoodsGroupItemEntityDao()
                .queryBuilder()
                .where(GoodsGroupItemEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Orders, order items and work state are wiped but not rebuilt below, so the demo shop
        // starts with no order history.
        mDaoSession.getOrderEntityDao()
                .queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.getOrderItemEntityDao()
                .queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.getWorkStateEntityDao()
                .queryBuilder()
                .where(WorkStateEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        mDaoSession.getTagEntityDao()
                .queryBuilder()
                .where(TagEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDaoSession.getAttrEntityDao()
                .queryBuilder()
                .where(AttrEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // User info for the demo shop is deleted and not recreated by this method.
        mDaoSession.getUserInfoEntityDao()
                .queryBuilder()
                .where(UserInfoEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // Goods-tag links are the last table cleared. The inserts below rebuild tags, options and
        // links, but user info, orders and work state stay empty.
        mDaoSession.getGoodsTagEntityDao().queryBuilder()
                .where(GoodsTagEntityDao.Properties.ShopId.eq(EXPERIENCE_SHOP_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        //Tag
        String tagId1 = createTag("忌口");
        // Each tag is created before its options so that createAttr receives the tag id. The three
        // tags get two, three and two options; the last tag's options carry a price of "2" and the
        // others "0".
        createAttr(tagId1, "不要葱", "0");
        createAttr(tagId1, "不要香菜", "0");
        String tagId2 = createTag("口味");
        createAttr(tagId2, "微辣", "0");
        createAttr(tagId2, "中辣", "0");
        createAttr(tagId2, "特辣", "0");
        String tagId3 = createTag("加料");
        createAttr(tagId3, "泡菜", "2");
        createAttr(tagId3, "荷包蛋", "2");

        //数据
        build("主菜", tagId1, tagId2, tagId3);
        // The order matters. 面食类 reuses mainGoodsId, which is set while building 主菜. 冒菜类 comes
        // last because its package groups look up 可乐, 雪碧, 农夫山泉, 雪花纯生 and 米饭, which 酒水 and 抄手水饺
        // create. Only 主菜 receives tag ids.
        build("面食类");
        build("酒水");
        build("经典川味小吃");
        build("抄手水饺");
        build("冒菜类");

        // Each non-empty list is written in its own transaction through insertOrReplaceInTx, so
        // lists written before a failing one stay stored. Empty lists are skipped.
        if (!categoryEntityList.isEmpty()) {
            mDaoSession.getCategoryEntityDao().insertOrReplaceInTx(categoryEntityList);
        }
        if (!goodsEntityList.isEmpty()) {
            mDaoSession.getGoodsEntityDao().insertOrReplaceInTx(goodsEntityList);
        }
        if (!skuEntityList.isEmpty()) {
            mDaoSession.getSkuEntityDao().insertOrReplaceInTx(skuEntityList);
        }
        if (!groupEntityList.isEmpty()) {
            mDaoSession.getGoodsGroupEntityDao().insertOrReplaceInTx(groupEntityList);
        }
        if (!itemList.isEmpty()) {
            mDaoSession.getGoodsGroupItemEntityDao().insertOrReplaceInTx(itemList);
        }
        if (!tagList.isEmpty()) {
            mDaoSession.getTagEntityDao().insertOrReplaceInTx(tagList);
        }
        if (!attrList.isEmpty()) {
            mDaoSession.getAttrEntityDao().insertOrReplaceInTx(attrList);
        }
        if (!goodsTagList.isEmpty()) {
            mDaoSession.getGoodsTagEntityDao().insertOrReplaceInTx(goodsTagList);
        }
    }

    /**
     * Single-argument form for categories without tags. The (String) null cast makes the varargs
     * array one element long holding null, rather than a null array. The cases reached this way
     * never read it.
     */
    private void build(String categoryName) {
        build(categoryName, (String) null);
    }


    /**
     * Goods id of the first goods in 主菜, kept between build calls so the 面食类 case can add a second
     * listing of it. It starts empty, is not reset by insertTestData, and is only overwritten when
     * 主菜 is built.
     */
    String mainGoodsId = "";

    /**
     * Creates one category, queues it, then adds that category's hard-coded goods and SKUs by
     * switching on the name. A name with no matching case yields a category with no goods. The
     * tagId entries are bound to goods only in the 主菜 case.
     */
    private void build(String categoryName, String... tagId) {
        CategoryEntity category = createCategory(categoryName);
        categoryEntityList.add(category);

        String cid = category.categoryId;

        // Holds the SKU that tags get attached to; it is reassigned for each goods that receives
        // tags.
        String sku_id;

        switch (categoryName) {
            case "主菜":
                // Single goods are type 1 with an empty price, because the prices are carried by
                // the SKUs that follow.
                String goodsId1 = createGoods(cid, (short) 1, "左宗棠鸡", "SCYHY", "https://assets.shop.example/common-files/1703274240425_0.04.jpeg", "");
                createSku(goodsId1, "小份", "38");
                sku_id = createSku(goodsId1, "大份", "68");
                // With the three tags passed in, the first goods gets only tagId[0], bound to its
                // second SKU.
                if (tagId != null && tagId.length > 0) {
                    createGoodsTag(tagId[0], goodsId1, sku_id);
                }

                mainGoodsId = goodsId1;
                String goodsId2 = createGoods(cid, (short) 1, "寿喜锅", "QHJYHY", "https://assets.shop.example/common-files/1699963626076_0.44.jpeg", "");
                createSku(goodsId2, "小份", "58");
                createSku(goodsId2, "大份", "78");
                String sku_id3 = createSku(goodsId2, "特大大份", "98");
                // The second goods gets the first two tags, both bound to its third SKU, the one
                // returned by the last createSku call.
                if (tagId != null && tagId.length > 1) {
                    createGoodsTag(tagId[0], goodsId2, sku_id3);
                    createGoodsTag(tagId[1], goodsId2, sku_id3);
                }

                String goodsId3 = createGoods(cid, (short) 1, "煎饼", "SLTDS", "https://assets.shop.example/common-files/1700031851734_0.58.jpeg", "");
                sku_id = createSku(goodsId3, "标准", "16");
                // When more than two tags are given, the third goods gets every tag on its single
                // SKU. With exactly three tags, that is three link rows.
                if (tagId != null && tagId.length > 2) {
                    for (int i = 0; i < tagId.length; i++) {
                        createGoodsTag(tagId[i], goodsId3, sku_id);
                    }
                }
                String goodsId4 = createGoods(cid, (short) 1, "寿司拼盘", "LMTHT", "https://assets.shop.example/common-files/1700033677150_0.31.jpeg", "");
                createSku(goodsId4, "标准", "50");
                String goodsId5 = createGoods(cid, (short) 1, "金枪鱼寿司", "QCSS", "https://assets.shop.example/common-files/1699963506674_0.57.jpeg", "");
                createSku(goodsId5, "标准", "16");
                break;
            case "面食类":
                // Adds a second goods row in this category that reuses the main goods' goodsId
                // through the seven-argument overload. This row gets no SKU of its own and is not
                // entered into goodsIdMap. It is skipped if 主菜 has not been built yet.
                if (!TextUtils.isEmpty(mainGoodsId)) {
                    createGoods(cid, (short) 1, "左宗棠鸡_01", "SCYHY", "https://assets.shop.example/common-files/1703274240425_0.04.jpeg", "", mainGoodsId);
                }

                String goodsId6 = createGoods(cid, (short) 1, "干饺", "HSNRM", "https://assets.shop.example/product/1700033352126_0.43.jpeg", "");
                createSku(goodsId6, "小份", "23");
                createSku(goodsId6, "大份", "25");
                String goodsId7 = createGoods(cid, (short) 1, "汤饺", "DDM", "https://assets.shop.example/common-files/1700031851734_0.58.jpeg", "");
                createSku(goodsId7, "小份", "16");
                createSku(goodsId7, "大份", "18");
                String goodsId8 = createGoods(cid, (short) 1, "煎饺", "NRDDM", "https://assets.shop.example/common-files/1704837314230_0.34.jpeg", "");
                createSku(goodsId8, "标准", "25");
                String goodsId10 = createGoods(cid, (short) 1, "烧麦", "FCDDM", "https://assets.shop.example/common-files/1704837278833_0.29.jpeg", "");
                createSku(goodsId10, "标准", "23");
                String goodsId11 = createGoods(cid, (short) 1, "蛋挞", "XGDJM", "https://assets.shop.example/common-files/1704837209067_0.94.jpeg", "");
                createSku(goodsId11, "标准", "21");
                break;
            case "酒水":
                String goodsId12 = createGoods(cid, (short) 1, "可乐", "KL", "https://assets.shop.example/common-files/1702571734350_0.27.jpeg", "");
                createSku(goodsId12, "罐", "6");
                createSku(goodsId12, "瓶", "10");
                String goodsId13 = createGoods(cid, (short) 1, "雪碧", "XB", "https://assets.shop.example/product/1700033352229_0.96.jpeg", "");
                createSku(goodsId13, "罐", "6");
                createSku(goodsId13, "瓶", "10");
                // Goods without a picture store an empty string as their image.
                String goodsId14 = createGoods(cid, (short) 1, "雪花纯生", "XHCS", "", "");
                createSku(goodsId14, "罐", "10");
                String goodsId15 = createGoods(cid, (short) 1, "农夫山泉", "NFSQ", "", "");
                createSku(goodsId15, "瓶", "3");
                break;

            case "经典川味小吃":
                String goodsId16 = createGoods(cid, (short) 1, "开心冰粉", "KXBF", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633596449077.png", "");
                createSku(goodsId16, "标准", "12");
                String goodsId17 = createGoods(cid, (short) 1, "红糖糍粑", "HTCB", "", "");
                createSku(goodsId17, "标准", "14");
                String goodsId18 = createGoods(cid, (short) 1, "夫妻肺片", "FQFP", "", "");
                createSku(goodsId18, "标准", "32");
                String goodsId19 = createGoods(cid, (short) 1, "蒜泥白肉", "SNBR", "", "");
                createSku(goodsId19, "标准", "26");
                String goodsId20 = createGoods(cid, (short) 1, "麻辣兔腿", "MLTT", "", "");
                createSku(goodsId20, "标准", "19");
                String goodsId21 = createGoods(cid, (short) 1, "香辣海带片", "XLHDP", "", "");
                createSku(goodsId21, "标准", "9");
                String goodsId22 = createGoods(cid, (short) 1, "红油兔丁", "HYTD", "", "");
                createSku(goodsId22, "标准", "32");
                String goodsId23 = createGoods(cid, (short) 1, "鲜椒牛百叶", "XJNBY", "", "");
                createSku(goodsId23, "标准", "28");
                String goodsId24 = createGoods(cid, (short) 1, "口水鸡", "KSJ", "", "");
                createSku(goodsId24, "标准", "28");
                String goodsId25 = createGoods(cid, (short) 1, "四川泡菜", "SCPC", "", "");
                createSku(goodsId25, "标准", "4");
                String goodsId26 = createGoods(cid, (short) 1, "酸辣小木耳", "SLXME", "", "");
                createSku(goodsId26, "标准", "12");
                break;

            case "抄手水饺":
                String goodsId27 = createGoods(cid, (short) 1, "红油抄手", "HYCS", "", "");
                createSku(goodsId27, "标准", "19");
                String goodsId28 = createGoods(cid, (short) 1, "鸡汤龙抄手", "JTLCS", "", "");
                createSku(goodsId28, "标准", "19");
                String goodsId29 = createGoods(cid, (short) 1, "蹄花抄手", "THCS", "", "");
                createSku(goodsId29, "标准", "28");
                String goodsId30 = createGoods(cid, (short) 1, "钟水饺", "ZSJ", "", "");
                createSku(goodsId30, "标准", "18");
                String goodsId31 = createGoods(cid, (short) 1, "米饭", "MF", "", "");
                createSku(goodsId31, "标准", "2");
                break;

            case "冒菜类":
                String goodsId32 = createGoods(cid, (short) 1, "酸辣粉", "SLF", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633596965799.png", "");
                createSku(goodsId32, "标准", "16");
                String goodsId33 = createGoods(cid, (short) 1, "牛肉酸辣粉", "NRSLF", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633597146207.png", "");
                createSku(goodsId33, "标准", "25");
                String goodsId34 = createGoods(cid, (short) 1, "肥肠酸辣粉", "FCSLF", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633596028876.png", "");
                createSku(goodsId34, "标准", "23");
                String goodsId35 = createGoods(cid, (short) 1, "杂酱酸辣粉", "ZJSLF", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633597866305.png", "");
                createSku(goodsId35, "标准", "21");

                String goodsId36 = createGoods(cid, (short) 1, "冒火锅粉", "MHGF", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633596823000.png", "");
                createSku(goodsId36, "标准", "18");
                String goodsId37 = createGoods(cid, (short) 1, "冒鸭血", "MYX", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633597739229.png", "");
                createSku(goodsId37, "标准", "12");
                String goodsId38 = createGoods(cid, (short) 1, "冒素什锦", "MSSJ", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633597608784.png", "");
                createSku(goodsId38, "标准", "18");
                String goodsId39 = createGoods(cid, (short) 1, "冒脑花", "MNH", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633597248569.png", "");
                createSku(goodsId39, "标准", "15");
                String goodsId40 = createGoods(cid, (short) 1, "冒牛百叶", "MNBY", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633597378071.png", "");
                createSku(goodsId40, "标准", "26");
                String goodsId41 = createGoods(cid, (short) 1, "冒全家福", "MQJF", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633597479899.png", "");
                createSku(goodsId41, "标准", "48");

                // 套餐
                String groupGoods1 = createGoods(cid, (short) 2, "酸辣粉套餐", "SLFTC", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633596965799.png", "18");


                // A package is type 2, so createGoods returned its packageId, and its fixed price
                // "18" sits on the goods row. Each createGroup call adds one option group: the
                // items in the list are stamped with the new group id and the package id.
                List<GoodsGroupItemEntity> groups1 = new ArrayList<>(1);
                // createGroupItem resolves goodsId and skuId through the maps. Here 酸辣粉 with 标准 at
                // "16" matches the SKU created a few lines above.
                groups1.add(createGroupItem("酸辣粉", "标准", "16", "", 0));
                createGroup(groupGoods1, "主食类", (short) 0, groups1);

                List<GoodsGroupItemEntity> groups2 = new ArrayList<>(1);
                // plusPrice is the surcharge text, so the bottled drinks add "2" over the canned
                // ones. In this list, isMultiSku is 1 for the drinks whose goods were given two
                // SKUs.
                groups2.add(createGroupItem("可乐", "罐", "6", "", 1));
                groups2.add(createGroupItem("可乐", "瓶", "10", "2", 1));
                groups2.add(createGroupItem("雪碧", "罐", "6", "", 1));
                groups2.add(createGroupItem("雪碧", "瓶", "10", "2", 1));
                groups2.add(createGroupItem("竹蔗马蹄水", "标准", "12", "3", 0));
                // The limit argument is stored unchanged as the group's groupLimit: 0 for the
                // staple group and 1 for this drinks group.
                createGroup(groupGoods1, "饮料类", (short) 1, groups2);

                // Second package, priced "52". It follows the same pattern, with a two-item staple
                // group and a longer drinks group passed limit 2.
                String groupGoods2 = createGoods(cid, (short) 2, "冒全家福双人套餐", "QJFSRTC", "http://paasapi.sunmi.com/file/image/paasapi/cashierorder/190717/15633597479899.png", "52");
                List<GoodsGroupItemEntity> groups3 = new ArrayList<>(1);
                groups3.add(createGroupItem("冒全家福", "标准", "48", "", 0));
                groups3.add(createGroupItem("米饭", "标准", "2", "", 0));
                createGroup(groupGoods2, "主食类", (short) 0, groups3);

                List<GoodsGroupItemEntity> groups4 = new ArrayList<>(1);
                groups4.add(createGroupItem("可乐", "罐", "6", "", 1));
                groups4.add(createGroupItem("可乐", "瓶", "10", "2", 1));
                groups4.add(createGroupItem("雪碧", "罐", "6", "", 1));
                groups4.add(createGroupItem("雪碧", "瓶", "10", "2", 1));
                groups4.add(createGroupItem("竹蔗马蹄水", "标准", "12", "3", 0));
                groups4.add(createGroupItem("农夫山泉", "瓶", "3", "", 0));
                groups4.add(createGroupItem("雪花纯生", "罐", "10", "3", 0));
                createGroup(groupGoods2, "饮料类", (short) 2, groups4);
                break;
        }
    }

    /**
     * Creates a category row with a fresh id, stamped with the demo shop id, the token and
     * CommonUtil.getSN(); isDefault and isDeleted are 0. The row is returned rather than queued,
     * so build adds it to categoryEntityList itself.
     */
    private CategoryEntity createCategory(String categoryName) {
        CategoryEntity category = new CategoryEntity();
        category.categoryId = CommonUtil.createId();
        category.name = categoryName;
        category.token = EXPERIENCE_TOKEN;
        category.sequence = CommonUtil.createTime();
        category.isDefault = 0;
        category.isDeleted = 0;
        category.sequence = CommonUtil.createSequence();
        category.terminalCreatedAt = CommonUtil.createTime();
        category.shopId = EXPERIENCE_SHOP_ID;
        category.msn = CommonUtil.getSN();
        return category;
    }

    /**
     * Queues a link that ties one tag to one goods and one of its SKUs, and returns the new link
     * id. build ignores that return value.
     */
    private String createGoodsTag(String tagId, String goodsId, String skuId) {
        GoodsTagEntity goodsTagEntity = new GoodsTagEntity();
        goodsTagEntity.goodsTagId = CommonUtil.createId();
        goodsTagEntity.tagId = tagId;
        goodsTagEntity.goodsIncId = goodsId;
        goodsTagEntity.skuId = skuId;
        goodsTagEntity.shopId = EXPERIENCE_SHOP_ID;
        goodsTagEntity.sequence = CommonUtil.createSequence();
        goodsTagEntity.terminalCreatedAt = CommonUtil.createTime();
        goodsTagEntity.isDeleted = 0;
        goodsTagList.add(goodsTagEntity);
        return goodsTagEntity.goodsTagId;
    }

    /**
     * Queues a tag row and returns its new id, which createAttr and createGoodsTag take as their
     * parent reference.
     */
    private String createTag(String tagName) {
        TagEntity tagEntity = new TagEntity();
        tagEntity.tagId = CommonUtil.createId();
        tagEntity.name = tagName;
        tagEntity.token = EXPERIENCE_TOKEN;
        tagEntity.sequence = CommonUtil.createTime();
        tagEntity.isDeleted = 0;
        tagEntity.sequence = CommonUtil.createSequence();
        tagEntity.terminalCreatedAt = CommonUtil.createTime();
        tagEntity.shopId = EXPERIENCE_SHOP_ID;
        tagEntity.msn = CommonUtil.getSN();
        tagEntity.sequence = CommonUtil.createSequence();
        tagList.add(tagEntity);

        return tagEntity.tagId;
    }

    /**
     * Queues one selectable option under tagId. The price is kept as text, as everywhere in this
     * class, for example "2" for the paid add-ons.
     */
    private void createAttr(String tagId, String name, String price) {
        AttrEntity attrEntity = new AttrEntity();
        attrEntity.attrId = CommonUtil.createId();
        attrEntity.tagId = tagId;
        attrEntity.name = name;
        attrEntity.price = price;
        attrEntity.token = EXPERIENCE_TOKEN;
        attrEntity.sequence = CommonUtil.createTime();
        attrEntity.isDeleted = 0;
        attrEntity.sequence = CommonUtil.createSequence();
        attrEntity.terminalCreatedAt = CommonUtil.createTime();
        attrEntity.shopId = EXPERIENCE_SHOP_ID;
        attrEntity.msn = CommonUtil.getSN();
        attrEntity.sequence = CommonUtil.createSequence();
        attrList.add(attrEntity);
    }

    /**
     * Queues a goods row and returns the id that other rows refer to. Type 1 is a single goods: it
     * gets a goodsId, which is recorded in goodsIdMap under its name and returned for createSku.
     * Any other type gets a packageId instead, which is returned for createGroup and kept out of
     * goodsIdMap, so package names cannot be resolved as group items. In both cases the row's own
     * id is a separate fresh id.
     */
    private String createGoods(String cid, short type, String goodsName, String goodsPy, String img, String price) {
        GoodsEntity goodsEntity = new GoodsEntity();
        goodsEntity.id = CommonUtil.createId();
        goodsEntity.name = goodsName;
        if (type == 1) {
            goodsEntity.goodsId = CommonUtil.createId();
            goodsIdMap.put(goodsEntity.name, goodsEntity.goodsId);
        } else {
            goodsEntity.packageId = CommonUtil.createId();
        }
        goodsEntity.categoryId = cid;
        goodsEntity.token = EXPERIENCE_TOKEN;
        goodsEntity.status = 1;
        goodsEntity.terminalCreatedAt = CommonUtil.createTime();
        goodsEntity.shopId = EXPERIENCE_SHOP_ID;
        goodsEntity.image = img;
        goodsEntity.isDeleted = 0;
        goodsEntity.msn = CommonUtil.getSN();
        goodsEntity.sales = 0L;
        goodsEntity.pyName = goodsPy;
        goodsEntity.type = type;
        goodsEntity.price = price;
        goodsEntity.sequence = CommonUtil.createSequence();
        goodsEntityList.add(goodsEntity);

        if (type == 1) {
            return goodsEntity.goodsId;
        } else {
            return goodsEntity.packageId;
        }
    }


    /**
     * Variant that takes a goodsId to reuse; an empty gid draws a fresh one instead. It sets
     * goodsId whatever the type, never sets packageId, and skips goodsIdMap, so the original name
     * keeps mapping to the first goods.
     */
    private String createGoods(String cid, short type, String goodsName, String goodsPy, String img, String price,
                               String gid) {
        GoodsEntity goodsEntity = new GoodsEntity();
        goodsEntity.id = CommonUtil.createId();
        goodsEntity.name = goodsName;
        goodsEntity.goodsId = TextUtils.isEmpty(gid) ? CommonUtil.createId() : gid;
        goodsEntity.categoryId = cid;
        goodsEntity.token = EXPERIENCE_TOKEN;
        goodsEntity.status = 1;
        goodsEntity.terminalCreatedAt = CommonUtil.createTime();
        goodsEntity.shopId = EXPERIENCE_SHOP_ID;
        goodsEntity.image = img;
        goodsEntity.isDeleted = 0;
        goodsEntity.msn = CommonUtil.getSN();
        goodsEntity.sales = 0L;
        goodsEntity.pyName = goodsPy;
        goodsEntity.type = type;
        goodsEntity.price = price;
        goodsEntity.sequence = CommonUtil.createSequence();
        goodsEntityList.add(goodsEntity);

        if (type == 1) {
            return goodsEntity.goodsId;
        } else {
            return goodsEntity.packageId;
        }
    }

    /**
     * Queues an option group under package gid and takes ownership of each given item: every item
     * receives this group's id and the package id and is added to itemList. A null or empty item
     * list still yields the group row.
     */
    private void createGroup(String gid, String name, short limit, List<GoodsGroupItemEntity> items) {
        GoodsGroupEntity group = new GoodsGroupEntity();
        group.groupId = CommonUtil.createId();
        group.packageId = gid;
        group.name = name;
        group.shopId = EXPERIENCE_SHOP_ID;
        group.token = EXPERIENCE_TOKEN;
        group.msn = CommonUtil.getSN();
        group.terminalCreatedAt = CommonUtil.createTime();
        group.isDeleted = 0;
        group.groupLimit = limit;
        group.sequence = CommonUtil.createSequence();

        if (items != null && !items.isEmpty()) {
            for (GoodsGroupItemEntity groupItemEntity : items) {
                groupItemEntity.groupId = group.groupId;
                groupItemEntity.packageId = group.packageId;
                itemList.add(groupItemEntity);
            }
        }

        groupEntityList.add(group);
    }

    /**
     * Builds one package option without queuing it; createGroup does the queuing. goodsId comes
     * from goodsIdMap by name, and skuId from skuIdMap by the goodsId + skuName + price key. Both
     * ids are filled only if the goods and a SKU with exactly this name and price were created
     * beforehand.
     */
    private GoodsGroupItemEntity createGroupItem(String goodsName,
                                                 String skuName,
                                                 String price,
                                                 String plusPrice,
                                                 int isMultiSku) {
        GoodsGroupItemEntity item = new GoodsGroupItemEntity();
        item.packageGoodsId = CommonUtil.createId();
        item.goodsId = goodsIdMap.get(goodsName);
        item.skuName = skuName;
        item.goodsName = goodsName;
        item.price = price;

        // The key must be built exactly as in createSku: goodsId, then SKU name, then price,
        // concatenated before hashing. Changing the recipe on one side alone breaks every lookup.
        item.skuId = skuIdMap.get((item.goodsId + item.skuName + item.price).hashCode());
        item.plusPrice = plusPrice;
        item.isMultiSku = isMultiSku;
        item.shopId = EXPERIENCE_SHOP_ID;
        item.token = EXPERIENCE_TOKEN;
        item.msn = CommonUtil.getSN();
        item.terminalCreatedAt = CommonUtil.createTime();
        item.isDeleted = 0;
        item.sequence = CommonUtil.createSequence();

        return item;
    }

    /**
     * Queues a SKU for goods gid, returns its new id, and records it in skuIdMap so package items
     * can find it by goods, name and price.
     */
    private String createSku(String gid, String skuName, String price) {
        SkuEntity sku = new SkuEntity();
        sku.skuId = CommonUtil.createId();
        sku.goodsId = gid;
        sku.token = EXPERIENCE_TOKEN;
        sku.name = skuName;
        sku.terminalCreatedAt = CommonUtil.createTime();
        sku.sequence = CommonUtil.createSequence();
        sku.shopId = EXPERIENCE_SHOP_ID;
        sku.isDeleted = 0;
        sku.msn = CommonUtil.getSN();
        sku.price = price;
        // Two SKUs of the same goods with the same name and price would share a key, and the later
        // id would replace the earlier one.
        skuIdMap.put((sku.goodsId + sku.name + sku.price).hashCode(), sku.skuId);
        skuEntityList.add(sku);
        return sku.skuId;
    }

}

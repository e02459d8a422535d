/*
 * Renders each kind of printed receipt and report as a bitmap. Each public method inflates its own
 * layout off-screen from the application context. It fills the text views from an order, report or
 * shift bean plus cached account data, and binds any line items to a RecyclerView through
 * PrintImageAdapter. The private list builders turn goods, sku names, attributes and combo members
 * into PrintImage rows of text, count and amount, with indented sub-rows. Every public method ends
 * in createBitmapByView, which sizes the view to the paper width read from the Device and draws it
 * onto a white bitmap. No state is kept between calls; the shared inputs are CacheModel,
 * NormalConstant.IS_DINNER and the Device attribute.
 */
package com.evrivex.order.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.OrderStatsBean;
import com.evrivex.clientlib.entity.PayStatsBean;
import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.clientlib.entity.WorkStateStatsBean;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.PrintImage;
import com.evrivex.order.bean.SalesEntity;
import com.evrivex.order.bean.StatementFilter;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.payment.mvp.PayPresenterImpl;
import com.evrivex.order.setting.NormalConstant;
import com.evrivex.order.setting.adapter.PrintImageAdapter;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.MathUtils;
import com.evrivex.order.utils.PayMethodTitleUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;
import com.sunmi.devicemanager.device.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls do not depend on each other and can run in any
 * order; each call builds and discards its own view tree.
 */
public class ImagePrintManager {

    /**
     * @param entity 打印机绑定的分类
     */
    public static Bitmap getOrderBackBitmap(OrderBean bean, PrintCaseEntity entity, int addId, String addString, Device device){
        // Inflating with a null parent gives the root no layout params from a container; its size
        // is decided only by the measure specs in createBitmapByView.
        View view = LayoutInflater.from(AppManager.getApplication()).inflate(R.layout.layout_print_ticket_order_back, null);
        TextView order_tilte = (TextView) view.findViewById(R.id.ticket_name);
        TextView time = (TextView) view.findViewById(R.id.time);
        RecyclerView recycler_back = (RecyclerView) view.findViewById(R.id.recycler_back);

        // With addId 1 the title is the order's number card alone; any other value shows the table
        // name followed by addString.
        if (addId == 1){
            order_tilte.setText(bean.getNumCard());
        }else {
            order_tilte.setText(bean.getTableName()+addString);
        }
        time.setText(ResourcesUtils.getString(R.string.time) + ":" + TimeUtils.getUSTime(bean.getTime()));

        PrintImageAdapter adapter;
        ArrayList<PrintImage> list = new ArrayList<>();
        // Rows are added in order-line order. Lines of type 1 go through setSingleProductList and
        // lines of type 2 through setComboProductList; lines of any other type produce no row.
        for (OrderInfoBean.OrderGoodsBean goods : bean.getOrderInfoBean().list) {
            if (goods.type == 1){
                // A null print case, or the case whose id equals this fixed id, prints every
                // single item. Any other case prints only items whose goodsId appears in its
                // goodsEntityList, and a case with a null list prints none of them.
                if (entity!=null && !"ac74da43-588c-44da-a5dc-fd3db3d90989".equals(entity.printCaseId)){
                    if (entity.goodsEntityList!=null){
                        // The match is made per entry, so a goods id listed twice in the case adds
                        // the same item rows twice. goods.goodsId must be non-null or the equals
                        // call throws.
                        for (GoodsEntity goodsEntity : entity.goodsEntityList) {
                            if (goods.goodsId.equals(goodsEntity.goodsId)){
                                setSingleProductList(list, goods);
                            }
                        }
                    }
                }else {
                    setSingleProductList(list, goods);
                }
            }else if (goods.type == 2){
                // A combo with a null or empty group list is skipped entirely, header row
                // included.
                if (goods.groupList!=null && !goods.groupList.isEmpty()){
                   setComboProductList(entity,list,goods);
                }
            }
        }
        // The adapter gets the finished list; its rows are only turned into views when
        // createBitmapByView measures and lays out the tree.
        adapter = new PrintImageAdapter(list);
        recycler_back.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycler_back.setAdapter(adapter);

        return createBitmapByView(view, device);
    }

    /**
     * 获取套餐的商品
     */
    private static void setComboProductList(PrintCaseEntity entity, List<PrintImage> list, OrderInfoBean.OrderGoodsBean goods) {
        // The combo's header row carries the combo name and quantity and is added before any
        // filtering. It therefore appears even when the print case matches none of its members. A
        // dishType of 1 prefixes the ticket_back string.
        if (goods.dishType == 1){
            list.add(new PrintImage(ResourcesUtils.getString(R.string.ticket_back)+goods.name,"",""+goods.quantity));
        }else {
            list.add(new PrintImage(goods.name,"",""+goods.quantity));
        }
        for (OrderInfoBean.OrderGroupInfoBean group : goods.groupList) {
            // Groups with a null or empty item list add nothing.
            if (group.itemList == null || group.itemList.isEmpty()) {
                continue;
            }
            for (OrderInfoBean.OrderGroupItemBean bean : group.itemList) {
                String skuName = "";
                // An empty sku name or the literal "Portion" is left off; any other sku is shown
                // in ASCII parentheses. For example, goodsName "Fries", sku "Large" and quantity 2
                // give "┕ Fries(Large)×2".
                if (!TextUtils.isEmpty(bean.skuName) && !"Portion".equals(bean.skuName)) {
                    skuName = "(" + bean.skuName + ")";
                }
                // Applies the same print-case rule as for single items in getOrderBackBitmap, per
                // member. The fixed id or a null case prints all members; otherwise only members
                // whose goodsId is in the case list are printed, once per matching entry.
                if (entity!=null && !"ac74da43-588c-44da-a5dc-fd3db3d90989".equals(entity.printCaseId)){
                    if (entity.goodsEntityList!=null){
                        for (GoodsEntity goodsEntity : entity.goodsEntityList) {
                            String name = "┕ " + bean.goodsName + skuName + "×" + bean.quantity;
                            if (bean.goodsId.equals(goodsEntity.goodsId)){
                                list.add(new PrintImage(name,"",""));
                            }
                        }
                    }
                }else {
                    String name = "┕ " + bean.goodsName + skuName + "×" + bean.quantity;
                    list.add(new PrintImage(name,"",""));
                }

            }
        }
    }

    /**
     * 获取单品商品
     */
    private static void setSingleProductList( List<PrintImage> list, OrderInfoBean.OrderGoodsBean goods) {
        // Unlike combo members, the sku here is wrapped in full-width brackets, and the row
        // carries the quantity in the amount column.
        String skuName = "";
        if (!TextUtils.isEmpty(goods.skuName) && !"Portion".equals(goods.skuName)) {
            skuName = "（" + goods.skuName + "）";
        }
        // dishType 1 adds the ticket_back string before the name, the same marker used for combo
        // headers.
        if (goods.dishType == 1){
            list.add(new PrintImage(ResourcesUtils.getString(R.string.ticket_back)+goods.name + skuName, "", ""+goods.quantity));
        }else {
            list.add(new PrintImage(goods.name + skuName, "", ""+goods.quantity));
        }
        StringBuilder sb = new StringBuilder();
        // Attributes with an empty or non-positive price are gathered into one slash-separated
        // row, and priced ones each get their own row below it. The empty branches only guard
        // against a null or empty list.
        if (goods.attrEntityList == null || goods.attrEntityList.isEmpty()){
        }else {
            for (AttrEntity attr : goods.attrEntityList) {
                // isEmpty short-circuits before parsing, so an empty price never reaches
                // Float.parseFloat. A non-empty price that is not a number throws
                // NumberFormatException and aborts the whole ticket.
                if (TextUtils.isEmpty(attr.price) || Float.parseFloat(attr.price) <= 0) {
                    sb.append(attr.name).append("/");
                }
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing slash left by the loop, so "No ice/Less sugar/" becomes "No
            // ice/Less sugar". The row is only added when at least one unpriced attribute was
            // found.
            sb.deleteCharAt(sb.length() - 1);
            list.add(new PrintImage(sb.toString(),"",""));
        }
        if (goods.attrEntityList == null || goods.attrEntityList.isEmpty()) {
        }else {
            for (AttrEntity attr : goods.attrEntityList) {
                if (!TextUtils.isEmpty(attr.price) && Float.parseFloat(attr.price) > 0) {
                    // The count suffix appears only for num above 1. An attribute "Cheese" with
                    // price "1.5" and num 2 prints "┕ Cheese×2", while num 1 prints "┕ Cheese".
                    String name = "┕ " + attr.name + (attr.num > 1 ? ("×" + attr.num) : "");
                    list.add(new PrintImage(name,"",""));
                }
            }
        }
    }

    /**
     * Builds the order-stage ticket, where addId selects the title and whether the settlement and
     * member sections show. addId 1 uses the number card for the title, hides the people count and
     * shows the check section. Values 2 and 3 use different title strings with the table name, and
     * any other value leaves the layout's title text.
     */
    public static Bitmap getOrderFrontBitmap(OrderBean bean,int addId,Device device){

        View view = LayoutInflater.from(AppManager.getApplication()).inflate(R.layout.layout_print_ticket_order_front, null);

        TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
        TextView ticket_name = (TextView) view.findViewById(R.id.ticket_name);
        TextView people_num = (TextView) view.findViewById(R.id.people_num);
        TextView order_id = (TextView) view.findViewById(R.id.order_id);
        TextView order_time = (TextView) view.findViewById(R.id.order_time);
        TextView operator = (TextView) view.findViewById(R.id.operator);
        RecyclerView recycler_sales = (RecyclerView) view.findViewById(R.id.recycler_sales);

        TextView trial_show = (TextView) view.findViewById(R.id.trial_show);
        TextView total_money = (TextView) view.findViewById(R.id.total_money);

        //check
        LinearLayout check_show = (LinearLayout) view.findViewById(R.id.check_show);
        TextView discount_money = (TextView) view.findViewById(R.id.discount_money);
        LinearLayout member_pay = (LinearLayout) view.findViewById(R.id.member_pay);
        TextView member_money = (TextView) view.findViewById(R.id.member_money);
        TextView pay_mode = (TextView) view.findViewById(R.id.pay_mode);
        TextView real_money = (TextView) view.findViewById(R.id.real_money);

        LinearLayout member_show = (LinearLayout) view.findViewById(R.id.member_show);
        TextView member_phone = (TextView) view.findViewById(R.id.member_phone);
        TextView member_card = (TextView) view.findViewById(R.id.member_card);
        TextView member_discount = (TextView) view.findViewById(R.id.member_discount);
        TextView member_balance = (TextView) view.findViewById(R.id.member_balance);

        TextView note = (TextView) view.findViewById(R.id.note);
        TextView print_note =  (TextView) view.findViewById(R.id.print_note);

        // CacheModel.getAccountInfo() is dereferenced directly, so the cached account must be
        // present before any ticket is rendered.
        shop_name.setText(CacheModel.getAccountInfo().shopName);
        if (addId == 1){
            ticket_name.setText(ResourcesUtils.getString(R.string.table_no_text) + " " + bean.getNumCard());
        }else if (addId == 2){
            ticket_name.setText(ResourcesUtils.getString(R.string.print_ticket_order) + "." + bean.getTableName());
        }else if (addId == 3){
            ticket_name.setText(ResourcesUtils.getString(R.string.print_ticket_add) + "." + bean.getTableName());
        }
        if (addId != 1){
            people_num.setVisibility(View.VISIBLE);
            // The customer count is read from the nested OrderInfoBean, so that bean must be
            // non-null whenever addId is not 1.
            people_num.setText(ResourcesUtils.getString(R.string.people_number) + bean.getOrderInfoBean().customerNumber);
        }else {
            people_num.setVisibility(View.GONE);
        }
        order_id.setText(ResourcesUtils.getString(R.string.order_id)+":"+bean.getOid());
        order_time.setText(ResourcesUtils.getString(R.string.order_time)+":"+ TimeUtils.getUSTime(bean.getTime()));
        operator.setText(ResourcesUtils.getString(R.string.print_operator)+":"+bean.getOperator());
        if (AccountInfo.isExperience()){
            trial_show.setVisibility(View.VISIBLE);
        }else {
            trial_show.setVisibility(View.GONE);
        }
        total_money.setText(""+bean.getTotalPrice());
        if (addId == 1){
            check_show.setVisibility(View.VISIBLE);
            discount_money.setText(""+bean.getDiscountPrice());
            // Pay method 5 adds a member-amount row equal to the paid price; other methods hide
            // it.
            if (bean.getPayMethod() == 5){
                member_pay.setVisibility(View.VISIBLE);
                member_money.setText(""+bean.getPrice());
            }else {
                member_pay.setVisibility(View.GONE);
            }
            pay_mode.setText(bean.getPayMethodName());
            real_money.setText(""+bean.getPrice());
        }else {
            check_show.setVisibility(View.GONE);
        }
        // This block only switches the member section on; when the condition fails, its visibility
        // stays as declared in the layout. getMemberInfo() is null-checked before any of its
        // fields is read.
        if ((bean.getPayMethod() == 5 || bean.getOfferMode() ==3) && bean.getMemberInfo()!=null &&addId == 1){
            member_show.setVisibility(View.VISIBLE);
            member_phone.setText(bean.getMemberInfo().phone);
            member_card.setText(bean.getMemberInfo().memberAccount);
            member_discount.setText(bean.getMemberInfo().discount);
            member_balance.setText(""+bean.getMemberInfo().balance);
        }
        note.setText(ResourcesUtils.getString(R.string.note)+" "+bean.getNote());

        // The stored print note shows only when NormalConstant.IS_DINNER is false.
        if (!NormalConstant.IS_DINNER){
            print_note.setVisibility(View.VISIBLE);
            print_note.setText(CacheModel.getPrintNote());
        }else {
            print_note.setVisibility(View.GONE);
        }

        // The sales list comes from getGoodsList, which ignores print cases and so lists every
        // order line.
        List<PrintImage> goodsList = getGoodsList(bean);
        PrintImageAdapter adapter = new PrintImageAdapter(goodsList);
        recycler_sales.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycler_sales.setAdapter(adapter);

        return createBitmapByView(view,device);
    }

    /**
     * 结账小票
     */
    public static Bitmap getOrderCheckBitmap(OrderBean bean, boolean isPrepay, Device device) {
        // isPrepay picks the title string and hides the settlement section, the member section and
        // the notes, so a prepay slip shows only the header, items and total.
        String pay_tilte = "";
        if (isPrepay){
            pay_tilte = ResourcesUtils.getString(R.string.pre_pay_text);
        }else {
            pay_tilte = ResourcesUtils.getString(R.string.ticket_check);
        }
        View view = LayoutInflater.from(AppManager.getApplication()).inflate(R.layout.layout_print_ticket_order_check, null);
        TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
        TextView ticket_name = (TextView) view.findViewById(R.id.ticket_name);
        TextView people_num = (TextView) view.findViewById(R.id.people_num);
        TextView order_id = (TextView) view.findViewById(R.id.order_id);
        TextView order_time = (TextView) view.findViewById(R.id.order_time);
        TextView operator = (TextView) view.findViewById(R.id.operator);
        TextView pay_time = (TextView) view.findViewById(R.id.pay_time);
        TextView check = (TextView) view.findViewById(R.id.check);
        RecyclerView recycler_sales = (RecyclerView) view.findViewById(R.id.recycler_sales);

        TextView trial_show = (TextView) view.findViewById(R.id.trial_show);
        TextView total_money = (TextView) view.findViewById(R.id.total_money);

        //check
        LinearLayout check_show = (LinearLayout) view.findViewById(R.id.check_show);
        TextView discount_money = (TextView) view.findViewById(R.id.discount_money);
        LinearLayout member_pay = (LinearLayout) view.findViewById(R.id.member_pay);
        TextView member_money = (TextView) view.findViewById(R.id.member_money);
        TextView pay_mode = (TextView) view.findViewById(R.id.pay_mode);
        TextView real_money = (TextView) view.findViewById(R.id.real_money);

        LinearLayout member_show = (LinearLayout) view.findViewById(R.id.member_show);
        TextView member_phone = (TextView) view.findViewById(R.id.member_phone);
        TextView member_card = (TextView) view.findViewById(R.id.member_card);
        TextView member_discount = (TextView) view.findViewById(R.id.member_discount);
        TextView member_balance = (TextView) view.findViewById(R.id.member_balance);

        LinearLayout note_show = (LinearLayout) view.findViewById(R.id.note_show);
        TextView note = (TextView) view.findViewById(R.id.note);
        TextView print_note =  (TextView) view.findViewById(R.id.print_note);

        shop_name.setText(CacheModel.getAccountInfo().shopName);
        ticket_name.setText(pay_tilte+"."+bean.getTableName());
        // The people count here depends on IS_DINNER alone, unlike getOrderFrontBitmap, where it
        // depends on addId.
        if (NormalConstant.IS_DINNER){
            people_num.setVisibility(View.VISIBLE);
            people_num.setText(ResourcesUtils.getString(R.string.people_number) + bean.getOrderInfoBean().customerNumber);
        }else {
            people_num.setVisibility(View.GONE);
        }
        order_id.setText(ResourcesUtils.getString(R.string.order_id)+":"+bean.getOid());
        order_time.setText(ResourcesUtils.getString(R.string.order_time)+":"+TimeUtils.getUSTime(bean.getTime()));
        operator.setText(ResourcesUtils.getString(R.string.print_operator)+":"+bean.getOperator());

        // Pay time and the check operator appear only on a non-prepay ticket in dinner mode. The
        // check-operator text reuses bean.getOperator(), the same value as the operator line
        // above.
        if (!isPrepay && NormalConstant.IS_DINNER){
            pay_time.setVisibility(View.VISIBLE);
            check.setVisibility(View.VISIBLE);
            pay_time.setText(ResourcesUtils.getString(R.string.pay_time)+":"+TimeUtils.getUSTime(bean.getPayTime()));
            check.setText(ResourcesUtils.getString(R.string.check_operator)+":"+bean.getOperator());
        }else {
            pay_time.setVisibility(View.GONE);
            check.setVisibility(View.GONE);
        }
        if (AccountInfo.isExperience()){
            trial_show.setVisibility(View.VISIBLE);
        }else {
            trial_show.setVisibility(View.GONE);
        }
        total_money.setText(""+bean.getTotalPrice());

        if (!isPrepay){
            check_show.setVisibility(View.VISIBLE);
            discount_money.setText(""+bean.getDiscountPrice());
            if (bean.getPayMethod() == 5){
                member_pay.setVisibility(View.VISIBLE);
                member_money.setText(""+bean.getPrice());
            }else {
                member_pay.setVisibility(View.GONE);
            }
            pay_mode.setText(bean.getPayMethodName());
            real_money.setText(""+bean.getPrice());
        }else {
            check_show.setVisibility(View.GONE);
        }

        // As in getOrderFrontBitmap, this only turns the member section on, with isPrepay false
        // taking the place of addId 1.
        if ((bean.getPayMethod() == 5 || bean.getOfferMode() ==3) && bean.getMemberInfo()!=null && !isPrepay){
            member_show.setVisibility(View.VISIBLE);
            member_phone.setText(bean.getMemberInfo().phone);
            member_card.setText(bean.getMemberInfo().memberAccount);
            member_discount.setText(bean.getMemberInfo().discount);
            member_balance.setText(""+bean.getMemberInfo().balance);
        }

        if (!isPrepay){
            note_show.setVisibility(View.VISIBLE);
            note.setText(ResourcesUtils.getString(R.string.note)+" "+bean.getNote());
            print_note.setText(CacheModel.getPrintNote());
        }else {
            note_show.setVisibility(View.GONE);
        }

        List<PrintImage> goodsList = getGoodsList(bean);
        PrintImageAdapter adapter = new PrintImageAdapter(goodsList);
        recycler_sales.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycler_sales.setAdapter(adapter);

        return createBitmapByView(view,device);
    }

    /**
     * Produces one row per order line with name, quantity and line total, followed by its priced
     * attributes and, for type 2 lines, its combo members. The line total is
     * MathUtils.mul(quantity, price), so quantity 3 and price "2.5" give the product 7.5 as text.
     * price must parse as a double, or Double.parseDouble throws.
     */
    private static List<PrintImage> getGoodsList(OrderBean bean){
        List<PrintImage> list = new ArrayList<>();
        PrintImage scene;
        for (OrderInfoBean.OrderGoodsBean goods : bean.getOrderInfoBean().list) {
            String header = goods.dishType == 1 ? ResourcesUtils.getString(R.string.ticket_back)  : "";
            String price = goods.price;
            scene = new PrintImage(header + goods.name, goods.quantity + "", MathUtils.mul(goods.quantity, Double.parseDouble(price)) + "");
            list.add(scene);
            if (goods.attrEntityList == null || goods.attrEntityList.isEmpty()) {

            } else {
                for (AttrEntity attr : goods.attrEntityList) {
                    // Attributes with no price or a price of 0 or less are skipped here, unlike in
                    // setSingleProductList, which prints them on a combined row.
                    if (TextUtils.isEmpty(attr.price) || Float.parseFloat(attr.price) <= 0) {
                        continue;
                    }
                    // Priced attributes get a " +" prefix, and a "×num" suffix only when num is
                    // above 1. Their rows carry no count or amount.
                    String text = " +" + attr.name + (attr.num > 1 ? ("×" + attr.num) : "");
                    scene = new PrintImage(text, "", "");
                    list.add(scene);
                }
            }
            // Combo members are listed for type 2 lines only, without sku names and without any
            // print-case filter.
            if (goods.type == 2) {
                if (goods.groupList == null || goods.groupList.isEmpty()) {

                } else {
                    for (OrderInfoBean.OrderGroupInfoBean group : goods.groupList) {
                        if (group.itemList == null || group.itemList.isEmpty()) {
                            continue;
                        }
                        for (OrderInfoBean.OrderGroupItemBean bean1 : group.itemList) {
                            String text = " " + "┕ " + bean1.goodsName + "×" + bean1.quantity;
                            scene = new PrintImage(text, "", "");
                            list.add(scene);
                        }
                    }
                }
            }
        }
        return list;
    }

    //退单小票
    public static Bitmap getOrderDischargeBitmap(OrderBean bean, String oid, Device device) {
        // The original bill number comes from the oid argument rather than from the bean. The
        // check operator is the cached account's username, not an operator stored on the order.
        View view = LayoutInflater.from(AppManager.getApplication()).inflate(R.layout.layout_print_ticket_order_discharge, null);
        TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
        TextView order_id = (TextView) view.findViewById(R.id.order_id);
        TextView check_time = (TextView) view.findViewById(R.id.check_time);
        TextView check_name = (TextView) view.findViewById(R.id.check_name);
        TextView back_time = (TextView) view.findViewById(R.id.back_time);
        TextView back_user = (TextView) view.findViewById(R.id.back_user);
        TextView back_money = (TextView) view.findViewById(R.id.back_money);
        TextView back_method = (TextView) view.findViewById(R.id.back_method);
        TextView note = (TextView) view.findViewById(R.id.note);

        shop_name.setText(CacheModel.getAccountInfo().shopName);
        order_id.setText(ResourcesUtils.getString(R.string.order_old_id) + ":" + oid);//原始账单号
        check_time.setText(ResourcesUtils.getString(R.string.check_time) + ":" + TimeUtils.getUSTime(bean.getTime()));
        check_name.setText(ResourcesUtils.getString(R.string.check_operator) + ":" + CacheModel.getAccountInfo().username);
        back_time.setText(ResourcesUtils.getString(R.string.pay_back_time) + ":" + TimeUtils.getUSTime(bean.getBackTime()));
        back_user.setText(ResourcesUtils.getString(R.string.pay_back_user) + ":" + bean.getBackOperator());
        // The refund amount is the money_unit string followed directly by bean.getPrice().
        back_money.setText(ResourcesUtils.getString(R.string.pay_back_money) + " " + ResourcesUtils.getString(R.string.money_unit) + bean.getPrice());

        // When getPayModeName returns an empty string for this pay method, the bean's raw pay
        // method name is printed instead; otherwise the mapped name is used. It is called twice
        // with the same arguments.
        if (TextUtils.isEmpty(PayPresenterImpl.getPayModeName(bean.getPayMethod(), bean.getPayMethodName()))) {
            back_method.setText(ResourcesUtils.getString(R.string.pay_back_mode) + " " + bean.getPayMethodName());
        } else {
            back_method.setText(ResourcesUtils.getString(R.string.pay_back_mode) + " " + PayPresenterImpl.getPayModeName(bean.getPayMethod(), bean.getPayMethodName()));
        }

        note.setText(ResourcesUtils.getString(R.string.pay_back_note) + ":" + bean.getBackNote());
        return createBitmapByView(view, device);
    }

    //支付统计
    public static Bitmap getPaymentReportBitmap(List<PayStatsBean.PayDetailInfo> list,StatementFilter filter, long startTime, long endTime,Device device) {

        // Lists each pay class with its summed amount and an empty count column, followed by its
        // child methods with their count and amount, in input order. Each info.childList is
        // iterated without a null check, so it must be non-null, though it may be empty.
        View view = LayoutInflater.from(AppManager.getApplication()).inflate(R.layout.layout_print_ticket_report_pay, null);
        TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
        TextView ticket_name = (TextView) view.findViewById(R.id.ticket_name);
        TextView start_time = (TextView) view.findViewById(R.id.start_time);
        TextView end_time = (TextView) view.findViewById(R.id.end_time);
        TextView print_name = (TextView) view.findViewById(R.id.print_name);
        TextView print_time = (TextView) view.findViewById(R.id.print_time);
        RecyclerView recycler_payment = (RecyclerView) view.findViewById(R.id.recycler_payment);

        shop_name.setText(CacheModel.getAccountInfo().shopName);
        ticket_name.setText(ResourcesUtils.getString(R.string.ticket_payment) + filter.getName());
        start_time.setText(ResourcesUtils.getString(R.string.date_start)+": "+TimeUtils.getUSTime(startTime));
        end_time.setText(ResourcesUtils.getString(R.string.date_end)+": "+TimeUtils.getUSTime(endTime));
        print_name.setText(ResourcesUtils.getString(R.string.print_name)+": "+ CacheModel.getAccountInfo().username);
        // The print time is read from the clock at render time, independent of the report's start
        // and end times.
        print_time.setText(ResourcesUtils.getString(R.string.print_time)+": "+TimeUtils.getUSTime(System.currentTimeMillis()));

        List<PrintImage> ftlist = new ArrayList<>();
        for (PayStatsBean.PayDetailInfo info : list) {
            // Class titles go through PayMethodTitleUtils.INSTANCE.getClassMethodTitle, while
            // child titles use the static getCustomMethodTitle.
            String title = PayMethodTitleUtils.INSTANCE.getClassMethodTitle(info.name);
            String amount = info.sumPrice;
            ftlist.add(new PrintImage(title, "", amount));

            for (PayStatsBean.PayDetailInfo childInfo : info.childList) {
                String childTitle = PayMethodTitleUtils.getCustomMethodTitle(childInfo.name);
                String childAmount = childInfo.sumPrice;
                ftlist.add(new PrintImage(childTitle, childInfo.num+"", childAmount));
            }
        }

        PrintImageAdapter adapter = new PrintImageAdapter(ftlist);
        recycler_payment.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycler_payment.setAdapter(adapter);

        return createBitmapByView(view,device);
    }

    //销售统计
    public static Bitmap getSaleReportBitmap(List<SalesEntity> saleslist,StatementFilter filter, long startTime, long endTime,Device device) {

        // Each SalesEntity becomes one row of name, sales count and price, in list order; an empty
        // list yields a report with headers only.
        View view = LayoutInflater.from(AppManager.getApplication()).inflate(R.layout.layout_print_ticket_report_sales, null);
        TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
        TextView ticket_name = (TextView) view.findViewById(R.id.ticket_name);
        TextView start_time = (TextView) view.findViewById(R.id.start_time);
        TextView end_time = (TextView) view.findViewById(R.id.end_time);
        TextView print_name = (TextView) view.findViewById(R.id.print_name);
        TextView print_time = (TextView) view.findViewById(R.id.print_time);
        RecyclerView recycler_sales = (RecyclerView) view.findViewById(R.id.recycler_sales);

        shop_name.setText(CacheModel.getAccountInfo().shopName);
        ticket_name.setText(ResourcesUtils.getString(R.string.sales) + "." + filter.getName());
        start_time.setText(ResourcesUtils.getString(R.string.date_start)+": "+TimeUtils.getUSTime(startTime));
        end_time.setText(ResourcesUtils.getString(R.string.date_end)+": "+TimeUtils.getUSTime(endTime));
        print_name.setText(ResourcesUtils.getString(R.string.print_name)+": "+ CacheModel.getAccountInfo().username);
        print_time.setText(ResourcesUtils.getString(R.string.print_time)+": "+TimeUtils.getUSTime(System.currentTimeMillis()));

        List<PrintImage> ftList = new ArrayList<>();
        for (SalesEntity entity : saleslist) {
            ftList.add(new PrintImage(entity.name, entity.sales+"", entity.price));
        }

        recycler_sales.setLayoutManager(new LinearLayoutManager(view.getContext()));
        PrintImageAdapter adapter = new PrintImageAdapter(ftList);
        recycler_sales.setAdapter(adapter);

        return createBitmapByView(view,device);
    }

    //综合统计
    public static Bitmap getComprehensiveReportBitmap(OrderStatsBean report,StatementFilter filter, long startTime, long endTime,Device device) {
        // Shows the totals from OrderStatsBean as plain text. The dinner block with the unpaid
        // count, customer count and the two table rates is shown only when IS_DINNER is true.
        View view = LayoutInflater.from(AppManager.getApplication()).inflate(R.layout.layout_print_ticket_report_comprehensive, null);
        TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
        TextView ticket_name = (TextView) view.findViewById(R.id.ticket_name);
        TextView start_time = (TextView) view.findViewById(R.id.start_time);
        TextView end_time = (TextView) view.findViewById(R.id.end_time);
        TextView print_name = (TextView) view.findViewById(R.id.print_name);
        TextView print_time = (TextView) view.findViewById(R.id.print_time);

        TextView revenue_money = (TextView) view.findViewById(R.id.revenue_money);
        TextView money_real = (TextView) view.findViewById(R.id.money_real);
        TextView discount_money = (TextView) view.findViewById(R.id.discount_money);
        TextView money_back = (TextView) view.findViewById(R.id.money_back);
        TextView order_total = (TextView) view.findViewById(R.id.order_total);
        LinearLayout dinner_show = (LinearLayout) view.findViewById(R.id.dinner_show);
        TextView statement_cancel = (TextView) view.findViewById(R.id.statement_cancel);
        TextView statement_customer = (TextView) view.findViewById(R.id.statement_customer);
        TextView statement_rate_open = (TextView) view.findViewById(R.id.statement_rate_open);
        TextView statement_rate_over = (TextView) view.findViewById(R.id.statement_rate_over);

        shop_name.setText(CacheModel.getAccountInfo().shopName);
        ticket_name.setText(ResourcesUtils.getString(R.string.ticket_comprehensive) +filter.getName());
        start_time.setText(ResourcesUtils.getString(R.string.date_start)+": "+TimeUtils.getUSTime(startTime));
        end_time.setText(ResourcesUtils.getString(R.string.date_end)+": "+TimeUtils.getUSTime(endTime));
        print_name.setText(ResourcesUtils.getString(R.string.print_name)+": "+CacheModel.getAccountInfo().username);
        print_time.setText(ResourcesUtils.getString(R.string.print_time)+": "+TimeUtils.getUSTime(System.currentTimeMillis()));

        revenue_money.setText(report.salesAmount+"");
        money_real.setText(report.realMoney+"");
        discount_money.setText(report.discountAmount+"");
        money_back.setText(report.backAmount+"");
        order_total.setText(report.sumNum+"");
        if (NormalConstant.IS_DINNER){
            dinner_show.setVisibility(View.VISIBLE);
            statement_cancel.setText(report.unPayNum+"");
            statement_customer.setText(report.customerNum+"");
            // The rates are printed as given with "%" appended, so a value of 85 prints "85%"; no
            // scaling is applied here.
            statement_rate_open.setText(report.openTableRate + "%");
            statement_rate_over.setText(report.overTableRate + "%");
        }else {
            dinner_show.setVisibility(View.GONE);
        }

        return createBitmapByView(view,device);
    }

    /**
     * 换位换台小票
     */
    public static Bitmap getTableMoveBitmap(String tableStart, String tableEnd, boolean isMove, Device device){
        // isMove picks both the title and the destination label from the move or merge strings, so
        // one layout serves both cases. tableStart and tableEnd are printed as passed.
        String tableTitle = ResourcesUtils.getString(isMove ? R.string.print_ticket_table_move : R.string.print_ticket_table_merge);
        String tableMove = ResourcesUtils.getString(isMove ? R.string.print_table_dest_move : R.string.print_table_dest_merge);

        View view = LayoutInflater.from(AppManager.getApplication()).inflate(R.layout.layout_print_ticket_table, null);
        TextView order_tilte = (TextView) view.findViewById(R.id.ticket_name);
        TextView print_time = (TextView) view.findViewById(R.id.print_time);
        TextView print_name = (TextView) view.findViewById(R.id.print_name);
        TextView table_start = (TextView) view.findViewById(R.id.table_start);
        TextView table_end = (TextView) view.findViewById(R.id.table_end);
        TextView table_move = (TextView) view.findViewById(R.id.table_move);

        order_tilte.setText(tableTitle);
        table_move.setText(tableMove);
        table_start.setText(tableStart);
        table_end.setText(tableEnd);
        print_time.setText(ResourcesUtils.getString(R.string.print_time)+":" + TimeUtils.getUSTime(System.currentTimeMillis()));
        print_name.setText(ResourcesUtils.getString(R.string.operator)+":" + CacheModel.getAccountInfo().username);

        return createBitmapByView(view, device);
    }

    /**
     * 交班小票
     */
    public static Bitmap getDutyBitmap(WorkStateStatsBean bean, AccountInfo info, Device device){
        // Builds the shift hand-over ticket. The start time comes from the stats bean, while the
        // end and print times both come from the clock at render time. The device name comes from
        // DeviceUtils.getSN(), and the account name from the passed AccountInfo rather than the
        // cache.
        View view = LayoutInflater.from(AppManager.getApplication()).inflate(R.layout.layout_print_ticket_duty, null);

        TextView start_time = (TextView) view.findViewById(R.id.start_time);
        TextView end_time = (TextView) view.findViewById(R.id.end_time);
        TextView device_name = (TextView) view.findViewById(R.id.device_name);
        TextView print_time = (TextView) view.findViewById(R.id.print_time);
        TextView account_name = (TextView) view.findViewById(R.id.account_name);
        TextView petty_cash = (TextView) view.findViewById(R.id.petty_cash);

        TextView revenue_money = (TextView) view.findViewById(R.id.revenue_money);
        TextView money_real = (TextView) view.findViewById(R.id.money_real);
        TextView discount_money = (TextView) view.findViewById(R.id.discount_money);
        TextView money_back = (TextView) view.findViewById(R.id.money_back);

        RecyclerView recycler_payment =  (RecyclerView) view.findViewById(R.id.recycler_payment);
        LinearLayout dinner_show = (LinearLayout) view.findViewById(R.id.dinner_show);
        TextView order_num = (TextView) view.findViewById(R.id.order_num);
        TextView cancel_num = (TextView) view.findViewById(R.id.cancel_num);
        // Only the visibility of dinner_show depends on IS_DINNER; all texts below are set in
        // either mode.
        if (NormalConstant.IS_DINNER){
            dinner_show.setVisibility(View.VISIBLE);
        }else {
            dinner_show.setVisibility(View.GONE);
        }

        start_time.setText(ResourcesUtils.getString(R.string.on_work_time_text) + ": " + TimeUtils.getUSTime(bean.startWorkTime));
        end_time.setText(ResourcesUtils.getString(R.string.off_work_time_text) + ": " + TimeUtils.getUSTime(System.currentTimeMillis()));
        device_name.setText(ResourcesUtils.getString(R.string.msn_text) + ": " + DeviceUtils.getSN());
        print_time.setText(ResourcesUtils.getString(R.string.print_time) + ": " + TimeUtils.getUSTime(System.currentTimeMillis()));
        account_name.setText(info.username);

        // The amounts are set straight from the bean's fields, while the two counts are converted
        // to text with +"".
        revenue_money.setText(bean.salesAmount);
        money_real.setText(bean.realMoney);
        discount_money.setText(bean.discountMoney);
        money_back.setText(bean.backAmount);
        order_num.setText(bean.sumNum+"");//订单总数
        cancel_num.setText(bean.unPayNum+"");//取消订单

        // 支付方式列表
        List<PrintImage> payListImages = new ArrayList<>();
        // Only the top-level pay entries are listed, each with its count and summed amount; child
        // methods are not expanded as they are in getPaymentReportBitmap. bean.detailList must be
        // non-null.
        for (PayStatsBean.PayDetailInfo payBean : bean.detailList) {
            String title = PayMethodTitleUtils.INSTANCE.getClassMethodTitle(payBean.name);
            payListImages.add(new PrintImage(title,payBean.num+"",payBean.sumPrice));
        }

        PrintImageAdapter adapter = new PrintImageAdapter(payListImages);
        recycler_payment.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycler_payment.setAdapter(adapter);

        return createBitmapByView(view, device);
    }

    /**
     * 将View转成Bitmap
     */
    private static Bitmap createBitmapByView(View v, Device device) {
        // A fresh DisplayMetrics has zero width and height, so this first layout gives the view
        // zero size. The size that is drawn comes from the measure and layout below.
        DisplayMetrics dm = new DisplayMetrics();
        v.layout(0, 0, dm.widthPixels, dm.heightPixels);
        String key = "WIDTH_MODE";
        // The width depends only on the device's WIDTH_MODE attribute. The value "80" gives 576
        // pixels; anything else, including a missing attribute (equals on null is false), gives
        // 384.
        String paperType = device.getAttr(key);
        String value = "80";
        int width = 384;
        if (value.equals(paperType)) {
            width = 576;
        }

        // EXACTLY fixes the width to the paper width. UNSPECIFIED with size 0 leaves the height
        // open, so the measured height follows the content and the bitmap is as tall as the
        // ticket.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(measuredWidth, measuredHeight);
        // Layout must follow measure so that getWidth and getHeight return the measured size,
        // which sizes the bitmap next.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        //创建对应大小的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        // The white fill is needed because a new ARGB_8888 bitmap starts fully transparent. At
        // four bytes per pixel, a 576 by 2000 ticket holds about 4.6 MB.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Repeats the layout with the same bounds; draw then renders the whole tree, including the
        // RecyclerView rows, onto the canvas.
        v.layout(0, 0, v.getWidth(), v.getHeight());
        v.draw(canvas);

        // The caller receives the only reference to the bitmap; neither it nor the view is kept
        // here.
        return bitmap;
    }

}

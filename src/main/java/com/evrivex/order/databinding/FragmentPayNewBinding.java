/*
 * Gives typed access to the views of the fragment_pay_new layout that carry the listed ids, so
 * callers do not need their own findViewById calls. Both inflate overloads build the view tree
 * from R.layout.fragment_pay_new and pass its root to bind. bind looks up each id in a fixed order
 * and stops at the first one that is missing; if every id is found, it passes all the views to the
 * private constructor. The resulting object keeps those references in final fields and returns the
 * layout root from getRoot. Because only bind builds instances, every field of a returned binding
 * is non-null.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Holds one final reference per looked-up view, plus the root. The references are set once at
 * construction and never looked up again, so if a caller later removes or replaces a view in the
 * tree, the matching field still points at the old object.
 */
public final class FragmentPayNewBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is typed ConstraintLayout because bind
     * casts the view it receives to that type before building the binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as AppCompatTextView, as are cancelPayTextView and printTextView. The element under
     * this id in the layout must be that class or a subclass; a plain TextView there makes the
     * typed assignment in bind throw ClassCastException.
     */
    @NonNull
    public final AppCompatTextView amountSplitTextView;

    @NonNull
    public final TextView bindMemberTextView;

    @NonNull
    public final AppCompatTextView cancelPayTextView;

    @NonNull
    public final FrameLayout cashDrawContainer;

    /**
     * A second ConstraintLayout inside the root. bind finds it by searching the root's whole
     * subtree, so it need not be a direct child.
     */
    @NonNull
    public final ConstraintLayout clRight;

    @NonNull
    public final FrameLayout convenienceContainer;

    @NonNull
    public final FrameLayout couponContainer;

    /**
     * Read from R.id.deliveryFee_container, which mixes camel case with underscores unlike most
     * ids here. A layout edit must keep that exact spelling, or bind stops at this lookup.
     */
    @NonNull
    public final FrameLayout deliveryFeeContainer;

    @NonNull
    public final FrameLayout discountContainer;

    @NonNull
    public final TextView discountPercentTextView;

    @NonNull
    public final ImageView dynamicIslandImageView;

    @NonNull
    public final ConstraintLayout dynamicIslandView;

    @NonNull
    public final FrameLayout gTipContainer;

    @NonNull
    public final ImageView ivCouponImageView;

    @NonNull
    public final ImageView ivDelivery;

    @NonNull
    public final ImageView ivDiscount;

    @NonNull
    public final ImageView ivPack;

    @NonNull
    public final ImageView ivPointsImageView;

    @NonNull
    public final ImageView ivSubtotal;

    @NonNull
    public final ImageView ivTax;

    @NonNull
    public final ImageView ivUserIcon;

    /**
     * Declared as plain View, so any view class under layer_right satisfies bind. Callers that
     * need a narrower type must cast it themselves.
     */
    @NonNull
    public final View layerRight;

    @NonNull
    public final LinearLayout llCardFee;

    @NonNull
    public final LinearLayout llCardPrice;

    @NonNull
    public final LinearLayout llMainHome;

    @NonNull
    public final LinearLayout llSplitAmount;

    @NonNull
    public final FrameLayout packFeeContainer;

    @NonNull
    public final FrameLayout payInputContainer;

    @NonNull
    public final FrameLayout paymentSubjectContainer;

    @NonNull
    public final FrameLayout pointsContainer;

    @NonNull
    public final ImageView printImageView;

    @NonNull
    public final AppCompatTextView printTextView;

    /**
     * bind only finds the four RecyclerView fields; it sets no adapter or layout manager on any of
     * them.
     */
    @NonNull
    public final RecyclerView rcvServiceFee;

    @NonNull
    public final RecyclerView rcvServiceFeeTax;

    @NonNull
    public final RecyclerView rvRecordPay;

    @NonNull
    public final RecyclerView rvSplitAmount;

    /**
     * Typed AppCompatImageView, unlike the other image fields, which are plain ImageView; the
     * layout element must match this narrower type.
     */
    @NonNull
    public final AppCompatImageView switchUserImageView;

    @NonNull
    public final FrameLayout taxContainer;

    /**
     * Typed TextClock, so the layout element under tc_clock must be a TextClock or a subclass.
     */
    @NonNull
    public final TextClock tcClock;

    @NonNull
    public final LinearLayout thirdPlantFastPayContainer;

    @NonNull
    public final TextView thirdPlantFastPayContainerTitleTextView;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvCardFeeTitle;

    @NonNull
    public final TextView tvCardPrice;

    @NonNull
    public final TextView tvCardTotalPrice;

    @NonNull
    public final TextView tvCashbox;

    @NonNull
    public final TextView tvConvenienceAmount;

    @NonNull
    public final TextView tvDeliveryFeeAmount;

    @NonNull
    public final TextView tvDiscountAmount;

    @NonNull
    public final TextView tvGTipAmount;

    @NonNull
    public final TextView tvOrderCouponMoney;

    @NonNull
    public final TextView tvOrderMoney;

    @NonNull
    public final TextView tvOrderPointsMoney;

    @NonNull
    public final TextView tvOrderRealMoney;

    /**
     * Read from R.id.tv_pack_pee_amount; the field name follows that id's spelling, so search the
     * layout for that exact text.
     */
    @NonNull
    public final TextView tvPackPeeAmount;

    @NonNull
    public final TextView tvSplitRemainAmount;

    @NonNull
    public final TextView tvTableName;

    @NonNull
    public final TextView tvTaxAmount;

    @NonNull
    public final FrameLayout userContainer;

    @NonNull
    public final TextView userNameTextView;

    /**
     * Read from R.id.v_1, and v2 from R.id.v_2. The field names drop the underscore, so search the
     * layout for v_1 and v_2, not v1 and v2.
     */
    @NonNull
    public final View v1;

    @NonNull
    public final View v2;

    /**
     * Private, so bind is the only caller. It stores each argument without checks and relies on
     * bind's null tests. The parameter order must match the call at the end of bind. Many
     * parameters share a type (dozens are TextView), so swapping two of them would still compile
     * and would bind the wrong view to a field.
     */
    private FragmentPayNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView amountSplitTextView, @NonNull TextView bindMemberTextView,
            @NonNull AppCompatTextView cancelPayTextView, @NonNull FrameLayout cashDrawContainer,
            @NonNull ConstraintLayout clRight, @NonNull FrameLayout convenienceContainer,
            @NonNull FrameLayout couponContainer, @NonNull FrameLayout deliveryFeeContainer,
            @NonNull FrameLayout discountContainer, @NonNull TextView discountPercentTextView,
            @NonNull ImageView dynamicIslandImageView,
            @NonNull ConstraintLayout dynamicIslandView, @NonNull FrameLayout gTipContainer,
            @NonNull ImageView ivCouponImageView, @NonNull ImageView ivDelivery,
            @NonNull ImageView ivDiscount, @NonNull ImageView ivPack,
            @NonNull ImageView ivPointsImageView, @NonNull ImageView ivSubtotal,
            @NonNull ImageView ivTax, @NonNull ImageView ivUserIcon,
            @NonNull View layerRight, @NonNull LinearLayout llCardFee,
            @NonNull LinearLayout llCardPrice, @NonNull LinearLayout llMainHome,
            @NonNull LinearLayout llSplitAmount, @NonNull FrameLayout packFeeContainer,
            @NonNull FrameLayout payInputContainer, @NonNull FrameLayout paymentSubjectContainer,
            @NonNull FrameLayout pointsContainer, @NonNull ImageView printImageView,
            @NonNull AppCompatTextView printTextView, @NonNull RecyclerView rcvServiceFee,
            @NonNull RecyclerView rcvServiceFeeTax, @NonNull RecyclerView rvRecordPay,
            @NonNull RecyclerView rvSplitAmount, @NonNull AppCompatImageView switchUserImageView,
            @NonNull FrameLayout taxContainer, @NonNull TextClock tcClock,
            @NonNull LinearLayout thirdPlantFastPayContainer,
            @NonNull TextView thirdPlantFastPayContainerTitleTextView, @NonNull TextView tvBack,
            @NonNull TextView tvCardFeeTitle, @NonNull TextView tvCardPrice,
            @NonNull TextView tvCardTotalPrice, @NonNull TextView tvCashbox,
            @NonNull TextView tvConvenienceAmount, @NonNull TextView tvDeliveryFeeAmount,
            @NonNull TextView tvDiscountAmount, @NonNull TextView tvGTipAmount,
            @NonNull TextView tvOrderCouponMoney, @NonNull TextView tvOrderMoney,
            @NonNull TextView tvOrderPointsMoney, @NonNull TextView tvOrderRealMoney,
            @NonNull TextView tvPackPeeAmount, @NonNull TextView tvSplitRemainAmount,
            @NonNull TextView tvTableName, @NonNull TextView tvTaxAmount,
            @NonNull FrameLayout userContainer, @NonNull TextView userNameTextView,
            @NonNull View v1, @NonNull View v2) {
        // Receives the root already cast to ConstraintLayout by bind; no cast happens here.
        this.rootView = rootView;
        this.amountSplitTextView = amountSplitTextView;
        this.bindMemberTextView = bindMemberTextView;
        this.cancelPayTextView = cancelPayTextView;
        this.cashDrawContainer = cashDrawContainer;
        this.clRight = clRight;
        this.convenienceContainer = convenienceContainer;
        this.couponContainer = couponContainer;
        this.deliveryFeeContainer = deliveryFeeContainer;
        this.discountContainer = discountContainer;
        this.discountPercentTextView = discountPercentTextView;
        this.dynamicIslandImageView = dynamicIslandImageView;
        this.dynamicIslandView = dynamicIslandView;
        this.gTipContainer = gTipContainer;
        this.ivCouponImageView = ivCouponImageView;
        this.ivDelivery = ivDelivery;
        this.ivDiscount = ivDiscount;
        this.ivPack = ivPack;
        this.ivPointsImageView = ivPointsImageView;
        this.ivSubtotal = ivSubtotal;
        this.ivTax = ivTax;
        this.ivUserIcon = ivUserIcon;
        this.layerRight = layerRight;
        this.llCardFee = llCardFee;
        this.llCardPrice = llCardPrice;
        this.llMainHome = llMainHome;
        this.llSplitAmount = llSplitAmount;
        this.packFeeContainer = packFeeContainer;
        this.payInputContainer = payInputContainer;
        this.paymentSubjectContainer = paymentSubjectContainer;
        this.pointsContainer = pointsContainer;
        this.printImageView = printImageView;
        this.printTextView = printTextView;
        this.rcvServiceFee = rcvServiceFee;
        this.rcvServiceFeeTax = rcvServiceFeeTax;
        this.rvRecordPay = rvRecordPay;
        this.rvSplitAmount = rvSplitAmount;
        this.switchUserImageView = switchUserImageView;
        this.taxContainer = taxContainer;
        this.tcClock = tcClock;
        this.thirdPlantFastPayContainer = thirdPlantFastPayContainer;
        this.thirdPlantFastPayContainerTitleTextView = thirdPlantFastPayContainerTitleTextView;
        this.tvBack = tvBack;
        this.tvCardFeeTitle = tvCardFeeTitle;
        this.tvCardPrice = tvCardPrice;
        this.tvCardTotalPrice = tvCardTotalPrice;
        this.tvCashbox = tvCashbox;
        this.tvConvenienceAmount = tvConvenienceAmount;
        this.tvDeliveryFeeAmount = tvDeliveryFeeAmount;
        this.tvDiscountAmount = tvDiscountAmount;
        this.tvGTipAmount = tvGTipAmount;
        this.tvOrderCouponMoney = tvOrderCouponMoney;
        this.tvOrderMoney = tvOrderMoney;
        this.tvOrderPointsMoney = tvOrderPointsMoney;
        this.tvOrderRealMoney = tvOrderRealMoney;
        this.tvPackPeeAmount = tvPackPeeAmount;
        this.tvSplitRemainAmount = tvSplitRemainAmount;
        this.tvTableName = tvTableName;
        this.tvTaxAmount = tvTaxAmount;
        this.userContainer = userContainer;
        this.userNameTextView = userNameTextView;
        this.v1 = v1;
        this.v2 = v2;
    }

    /**
     * Returns the same ConstraintLayout object that was passed to bind. It is the top of the tree,
     * to be handed to whatever hosts this layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The XML root's layout parameters are
     * therefore not resolved against any container, and the caller must add the returned root to a
     * parent.
     */
    @NonNull
    public static FragmentPayNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it with
     * addView after inflation.
     */
    @NonNull
    public static FragmentPayNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater create layout parameters for
        // the root from that parent while leaving the actual attachment to the next step.
        View root = inflater.inflate(R.layout.fragment_pay_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attaching. It returns the new binding or throws if the inflated tree
        // lacks one of the required ids.
        return bind(root);
    }

    /**
     * Works on any view tree, not only one made by inflate. It needs rootView to be a
     * ConstraintLayout that contains a view for every listed id, each of the declared type or a
     * subclass.
     */
    @NonNull
    public static FragmentPayNewBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the error path after the block can read the
        // id of the lookup that failed.
        int id;
        // Every break here jumps past the final return to the error path. When all lookups
        // succeed, the method returns from inside the block, so code after the block runs only
        // when a view is missing.
        missingId: {
            id = R.id.amount_split_text_view;
            // findViewById searches rootView and all its descendants and returns the first view
            // with this id, or null. The assignment to a typed local casts the result, so a view
            // of the wrong class throws ClassCastException here rather than reaching the
            // missing-id message.
            AppCompatTextView amountSplitTextView = rootView.findViewById(id);
            if (amountSplitTextView == null) {
                break missingId;
            }

            id = R.id.bind_member_text_view;
            TextView bindMemberTextView = rootView.findViewById(id);
            if (bindMemberTextView == null) {
                break missingId;
            }

            id = R.id.cancel_pay_text_view;
            AppCompatTextView cancelPayTextView = rootView.findViewById(id);
            if (cancelPayTextView == null) {
                break missingId;
            }

            id = R.id.cash_draw_container;
            FrameLayout cashDrawContainer = rootView.findViewById(id);
            if (cashDrawContainer == null) {
                break missingId;
            }

            id = R.id.cl_right;
            ConstraintLayout clRight = rootView.findViewById(id);
            if (clRight == null) {
                break missingId;
            }

            id = R.id.convenience_container;
            FrameLayout convenienceContainer = rootView.findViewById(id);
            if (convenienceContainer == null) {
                break missingId;
            }

            id = R.id.coupon_container;
            FrameLayout couponContainer = rootView.findViewById(id);
            if (couponContainer == null) {
                break missingId;
            }

            // One of the camel-case ids. If it is renamed in the layout, this lookup returns null
            // and bind reports deliveryFee_container as missing.
            id = R.id.deliveryFee_container;
            FrameLayout deliveryFeeContainer = rootView.findViewById(id);
            if (deliveryFeeContainer == null) {
                break missingId;
            }

            id = R.id.discount_container;
            FrameLayout discountContainer = rootView.findViewById(id);
            if (discountContainer == null) {
                break missingId;
            }

            id = R.id.discount_percent_text_view;
            TextView discountPercentTextView = rootView.findViewById(id);
            if (discountPercentTextView == null) {
                break missingId;
            }

            id = R.id.dynamic_island_image_view;
            ImageView dynamicIslandImageView = rootView.findViewById(id);
            if (dynamicIslandImageView == null) {
                break missingId;
            }

            id = R.id.dynamic_island_view;
            ConstraintLayout dynamicIslandView = rootView.findViewById(id);
            if (dynamicIslandView == null) {
                break missingId;
            }

            id = R.id.g_tip_container;
            FrameLayout gTipContainer = rootView.findViewById(id);
            if (gTipContainer == null) {
                break missingId;
            }

            id = R.id.iv_coupon_image_view;
            ImageView ivCouponImageView = rootView.findViewById(id);
            if (ivCouponImageView == null) {
                break missingId;
            }

            id = R.id.iv_delivery;
            ImageView ivDelivery = rootView.findViewById(id);
            if (ivDelivery == null) {
                break missingId;
            }

            id = R.id.iv_discount;
            ImageView ivDiscount = rootView.findViewById(id);
            if (ivDiscount == null) {
                break missingId;
            }

            id = R.id.iv_pack;
            ImageView ivPack = rootView.findViewById(id);
            if (ivPack == null) {
                break missingId;
            }

            id = R.id.iv_points_image_view;
            ImageView ivPointsImageView = rootView.findViewById(id);
            if (ivPointsImageView == null) {
                break missingId;
            }

            id = R.id.iv_subtotal;
            ImageView ivSubtotal = rootView.findViewById(id);
            if (ivSubtotal == null) {
                break missingId;
            }

            id = R.id.iv_tax;
            ImageView ivTax = rootView.findViewById(id);
            if (ivTax == null) {
                break missingId;
            }

            id = R.id.iv_user_icon;
            ImageView ivUserIcon = rootView.findViewById(id);
            if (ivUserIcon == null) {
                break missingId;
            }

            // Typed only as View, so this lookup fails only if the id is absent, never because of
            // the element's class.
            id = R.id.layer_right;
            View layerRight = rootView.findViewById(id);
            if (layerRight == null) {
                break missingId;
            }

            id = R.id.ll_card_fee;
            LinearLayout llCardFee = rootView.findViewById(id);
            if (llCardFee == null) {
                break missingId;
            }

            id = R.id.ll_card_price;
            LinearLayout llCardPrice = rootView.findViewById(id);
            if (llCardPrice == null) {
                break missingId;
            }

            id = R.id.ll_main_home;
            LinearLayout llMainHome = rootView.findViewById(id);
            if (llMainHome == null) {
                break missingId;
            }

            id = R.id.ll_split_amount;
            LinearLayout llSplitAmount = rootView.findViewById(id);
            if (llSplitAmount == null) {
                break missingId;
            }

            id = R.id.pack_fee_container;
            FrameLayout packFeeContainer = rootView.findViewById(id);
            if (packFeeContainer == null) {
                break missingId;
            }

            id = R.id.pay_input_container;
            FrameLayout payInputContainer = rootView.findViewById(id);
            if (payInputContainer == null) {
                break missingId;
            }

            id = R.id.payment_subject_container;
            FrameLayout paymentSubjectContainer = rootView.findViewById(id);
            if (paymentSubjectContainer == null) {
                break missingId;
            }

            id = R.id.points_container;
            FrameLayout pointsContainer = rootView.findViewById(id);
            if (pointsContainer == null) {
                break missingId;
            }

            id = R.id.print_image_view;
            ImageView printImageView = rootView.findViewById(id);
            if (printImageView == null) {
                break missingId;
            }

            id = R.id.print_text_view;
            AppCompatTextView printTextView = rootView.findViewById(id);
            if (printTextView == null) {
                break missingId;
            }

            id = R.id.rcv_service_fee;
            RecyclerView rcvServiceFee = rootView.findViewById(id);
            if (rcvServiceFee == null) {
                break missingId;
            }

            id = R.id.rcv_service_fee_tax;
            RecyclerView rcvServiceFeeTax = rootView.findViewById(id);
            if (rcvServiceFeeTax == null) {
                break missingId;
            }

            id = R.id.rv_record_pay;
            RecyclerView rvRecordPay = rootView.findViewById(id);
            if (rvRecordPay == null) {
                break missingId;
            }

            id = R.id.rv_split_amount;
            RecyclerView rvSplitAmount = rootView.findViewById(id);
            if (rvSplitAmount == null) {
                break missingId;
            }

            id = R.id.switch_user_image_view;
            AppCompatImageView switchUserImageView = rootView.findViewById(id);
            if (switchUserImageView == null) {
                break missingId;
            }

            id = R.id.tax_container;
            FrameLayout taxContainer = rootView.findViewById(id);
            if (taxContainer == null) {
                break missingId;
            }

            id = R.id.tc_clock;
            TextClock tcClock = rootView.findViewById(id);
            if (tcClock == null) {
                break missingId;
            }

            // The two ids checked in this and the next step both start with
            // third_plant_fast_pay_container. Each is matched by its own exact id, so the title
            // view is found even if it is not nested inside the container.
            id = R.id.third_plant_fast_pay_container;
            LinearLayout thirdPlantFastPayContainer = rootView.findViewById(id);
            if (thirdPlantFastPayContainer == null) {
                break missingId;
            }

            id = R.id.third_plant_fast_pay_container_title_text_view;
            TextView thirdPlantFastPayContainerTitleTextView = rootView.findViewById(id);
            if (thirdPlantFastPayContainerTitleTextView == null) {
                break missingId;
            }

            // Worked case: suppose the layout lacks tv_back. Every earlier lookup succeeds, then
            // id is set to R.id.tv_back, findViewById returns null and the break exits. The
            // message then names tv_back. Later ids such as tv_card_fee_title are never checked,
            // so each call reports only the first missing id in this order.
            id = R.id.tv_back;
            TextView tvBack = rootView.findViewById(id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_card_fee_title;
            TextView tvCardFeeTitle = rootView.findViewById(id);
            if (tvCardFeeTitle == null) {
                break missingId;
            }

            id = R.id.tv_card_price;
            TextView tvCardPrice = rootView.findViewById(id);
            if (tvCardPrice == null) {
                break missingId;
            }

            id = R.id.tv_card_total_price;
            TextView tvCardTotalPrice = rootView.findViewById(id);
            if (tvCardTotalPrice == null) {
                break missingId;
            }

            id = R.id.tv_cashbox;
            TextView tvCashbox = rootView.findViewById(id);
            if (tvCashbox == null) {
                break missingId;
            }

            id = R.id.tv_convenience_amount;
            TextView tvConvenienceAmount = rootView.findViewById(id);
            if (tvConvenienceAmount == null) {
                break missingId;
            }

            // Another camel-case id, tv_deliveryFee_amount. It must keep this exact spelling in
            // the layout.
            id = R.id.tv_deliveryFee_amount;
            TextView tvDeliveryFeeAmount = rootView.findViewById(id);
            if (tvDeliveryFeeAmount == null) {
                break missingId;
            }

            id = R.id.tv_discount_amount;
            TextView tvDiscountAmount = rootView.findViewById(id);
            if (tvDiscountAmount == null) {
                break missingId;
            }

            id = R.id.tv_g_tip_amount;
            TextView tvGTipAmount = rootView.findViewById(id);
            if (tvGTipAmount == null) {
                break missingId;
            }

            id = R.id.tv_order_coupon_money;
            TextView tvOrderCouponMoney = rootView.findViewById(id);
            if (tvOrderCouponMoney == null) {
                break missingId;
            }

            id = R.id.tv_order_money;
            TextView tvOrderMoney = rootView.findViewById(id);
            if (tvOrderMoney == null) {
                break missingId;
            }

            id = R.id.tv_order_points_money;
            TextView tvOrderPointsMoney = rootView.findViewById(id);
            if (tvOrderPointsMoney == null) {
                break missingId;
            }

            id = R.id.tv_order_real_money;
            TextView tvOrderRealMoney = rootView.findViewById(id);
            if (tvOrderRealMoney == null) {
                break missingId;
            }

            id = R.id.tv_pack_pee_amount;
            TextView tvPackPeeAmount = rootView.findViewById(id);
            if (tvPackPeeAmount == null) {
                break missingId;
            }

            id = R.id.tv_split_remain_amount;
            TextView tvSplitRemainAmount = rootView.findViewById(id);
            if (tvSplitRemainAmount == null) {
                break missingId;
            }

            id = R.id.tv_table_name;
            TextView tvTableName = rootView.findViewById(id);
            if (tvTableName == null) {
                break missingId;
            }

            id = R.id.tv_tax_amount;
            TextView tvTaxAmount = rootView.findViewById(id);
            if (tvTaxAmount == null) {
                break missingId;
            }

            id = R.id.user_container;
            FrameLayout userContainer = rootView.findViewById(id);
            if (userContainer == null) {
                break missingId;
            }

            id = R.id.user_name_text_view;
            TextView userNameTextView = rootView.findViewById(id);
            if (userNameTextView == null) {
                break missingId;
            }

            // v_1 and v_2 are the last two ids checked. A tree missing only these still passes
            // every earlier lookup before failing here.
            id = R.id.v_1;
            View v1 = rootView.findViewById(id);
            if (v1 == null) {
                break missingId;
            }

            id = R.id.v_2;
            View v2 = rootView.findViewById(id);
            if (v2 == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded. A tree with all the ids but a
            // root of another class therefore fails here with ClassCastException, not with the
            // missing-id message. The arguments follow the constructor's parameter order exactly.
            return new FragmentPayNewBinding((ConstraintLayout) rootView, amountSplitTextView,
                    bindMemberTextView, cancelPayTextView, cashDrawContainer, clRight,
                    convenienceContainer, couponContainer, deliveryFeeContainer, discountContainer,
                    discountPercentTextView, dynamicIslandImageView, dynamicIslandView,
                    gTipContainer, ivCouponImageView, ivDelivery, ivDiscount, ivPack,
                    ivPointsImageView, ivSubtotal, ivTax, ivUserIcon, layerRight, llCardFee,
                    llCardPrice, llMainHome, llSplitAmount, packFeeContainer, payInputContainer,
                    paymentSubjectContainer, pointsContainer, printImageView, printTextView,
                    rcvServiceFee, rcvServiceFeeTax, rvRecordPay, rvSplitAmount, switchUserImageView,
                    taxContainer, tcClock, thirdPlantFastPayContainer, thirdPlantFastPayContainerTitleTextView,
                    tvBack, tvCardFeeTitle, tvCardPrice, tvCardTotalPrice, tvCashbox,
                    tvConvenienceAmount, tvDeliveryFeeAmount, tvDiscountAmount, tvGTipAmount,
                    tvOrderCouponMoney, tvOrderMoney, tvOrderPointsMoney, tvOrderRealMoney,
                    tvPackPeeAmount, tvSplitRemainAmount, tvTableName, tvTaxAmount, userContainer,
                    userNameTextView, v1, v2);
        }
        // Turns the numeric id left from the failed step into its full resource name, in the
        // package:type/entry form, so the message shows a readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException whose message ends with the missing entry's name. No
        // binding is returned, and no partly filled instance exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Tests OrderCommonCalculator.updateOrderPrice by building inputs with the static helpers, pricing
 * them and comparing the string amounts it returns, always two decimal places except per-item
 * values, which carry four. The helpers hold every constructor argument fixed except the ones each
 * test varies: goods prices and rates, the discount method and amount, the tax calculation type,
 * the service-fee list and the gratuity flag. Each test builds fresh beans, so no state is shared
 * between tests.
 */
package com.evrivex.calculatorlib;

import static org.junit.Assert.assertEquals;

import com.evrivex.calculatorlib.bean.CalcGoodsBean;
import com.evrivex.calculatorlib.bean.CalcGoodsTax;
import com.evrivex.calculatorlib.bean.CalcOrderInput;
import com.evrivex.calculatorlib.bean.CalcOrderResult;
import com.evrivex.calculatorlib.bean.CalcPaymentSettings;
import com.evrivex.calculatorlib.bean.CalcPaymentTaxVO;
import com.evrivex.calculatorlib.bean.CalcServiceFeeSettingsVO;

import org.junit.Test;

import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OrderCommonCalculatorTest {

    /**
     * One tax with id 1 that puts the same rate in all four rate slots, so results don't depend on
     * which slot the calculator reads.
     */
    static CalcGoodsTax salesTax(double rate) {
        return new CalcGoodsTax(1L, "Sales Tax", "Sales Tax", "salesTax", null, rate, rate, rate, rate, 1, 0);
    }

    /**
     * Each item uses its price for both of the first two amounts and carries exactly one sales tax
     * at the given rate.
     */
    static CalcGoodsBean goods(String sumPrice, double rate) {
        return new CalcGoodsBean(sumPrice, sumPrice, "0", "0", false,
                Collections.singletonList(salesTax(rate)), "0", "0");
    }

    /**
     * Keeps the goods' order, so assertions can match discounts item by item.
     */
    static List<String> discounts(CalcOrderResult result) {
        return result.getGoods().stream().map(CalcGoodsBean::getDiscountPrice).collect(Collectors.toList());
    }

    /**
     * Only the goods and the discount method, amount and percentage vary; every other field is
     * fixed, including the fourth argument "1" that the service-fee settings below are matched
     * against.
     */
    static CalcOrderInput order(List<CalcGoodsBean> goods, Short discountMethod, String discountPrice, String discountPercentage) {
        return new CalcOrderInput(0, false, true, "1", discountMethod, discountPrice, null, discountPercentage,
                null, null, null, 1, "-1", "0", "0", "0", "0", null, null, goods, null, null,
                2, 0, 2, false, null);
    }

    /**
     * Defaults: calculation type 0, no service fees and the last flag 0, which the gratuity test
     * sets to 1 to tax the tip.
     */
    static CalcPaymentSettings settings() {
        return settings(0, null, 0);
    }

    static CalcPaymentSettings settings(int calculateType, List<CalcServiceFeeSettingsVO> fees, int isTax) {
        Map<String, List<CalcGoodsTax>> taxes = new HashMap<>();
        // Every test tax group sits under "cashPurchase" with a single 8% sales tax;
        // serviceFeeWithNoTaxGroup replaces the map with an empty one.
        taxes.put("cashPurchase", Collections.singletonList(salesTax(0.08)));
        return new CalcPaymentSettings(new CalcPaymentTaxVO(0, 0, calculateType, taxes, RoundingMode.HALF_UP), null,
                fees, 0, isTax);
    }

    /** Two items (20.00 and 30.00), 10% off, 8% sales tax on the discounted prices. */
    @Test
    public void twoItemsWithDiscountAndTax() {
        // Method 2 reads the percentage "10" and ignores the amount "0": 10% of 50.00 is 5.00.
        CalcOrderInput input = order(Arrays.asList(goods("20.00", 0.08), goods("30.00", 0.08)), (short) 2, "0", "10");

        CalcOrderResult result = OrderCommonCalculator.updateOrderPrice(input, settings());

        assertEquals("50.00", result.getTotalPrice());
        assertEquals("5.00", result.getDiscountPrice());
        // (18.00 + 27.00) * 8% = 3.60
        assertEquals("3.60", result.getTaxPrice());
        // 50.00 - 5.00 + 3.60 = 48.60; with no fees or tip, the origin price is the same.
        assertEquals("48.60", result.getPrice());
        assertEquals("48.60", result.getOriginPrice());
        assertEquals("3.60", result.getGoodsTaxs().get(0).getTaxPrice());
        assertEquals(Arrays.asList("2.00", "3.00"), discounts(result));
        // Per item, discounted price plus its tax: 18.00 + 1.44 = 19.4400 and 27.00 + 2.16 =
        // 29.1600.
        assertEquals(Arrays.asList("19.4400", "29.1600"),
                result.getGoods().stream().map(CalcGoodsBean::getRealPayPrice).collect(Collectors.toList()));
    }

    /** A fixed discount is shared in proportion with the rounding rest on the last item, and capped at the goods. */
    @Test
    public void discountSharing() {
        CalcOrderResult shared = OrderCommonCalculator.updateOrderPrice(
                order(Arrays.asList(goods("10.00", 0), goods("10.00", 0), goods("10.00", 0)), (short) 1, "1.00", null), settings());
        // 1.00 / 3 rounds to 0.33 on the first two items, and the last takes the rest: 1.00 - 0.66
        // = 0.34.
        assertEquals(Arrays.asList("0.33", "0.33", "0.34"), discounts(shared));
        // The rate is 0, so no tax: 30.00 - 1.00.
        assertEquals("29.00", shared.getPrice());

        CalcOrderResult capped = OrderCommonCalculator.updateOrderPrice(
                order(Arrays.asList(goods("10.00", 0.08), goods("20.00", 0.08)), (short) 1, "50", null), settings());
        // A fixed 50 on 30.00 of goods stops at each item's price, so nothing is left to tax or to
        // pay.
        assertEquals(Arrays.asList("10.00", "20.00"), discounts(capped));
        assertEquals("0.00", capped.getTaxPrice());
        assertEquals("0.00", capped.getPrice());
    }

    /** Tax on the price before or after discount, none for a tax-free order, none for a refunded item. */
    @Test
    public void taxRules() {
        CalcOrderResult afterDiscount = OrderCommonCalculator.updateOrderPrice(
                order(Collections.singletonList(goods("10.00", 0.08)), (short) 2, "0", "20"), settings(0, null, 0));
        assertEquals("0.64", afterDiscount.getTaxPrice());
        CalcOrderResult beforeDiscount = OrderCommonCalculator.updateOrderPrice(
                order(Collections.singletonList(goods("10.00", 0.08)), (short) 2, "0", "20"), settings(1, null, 0));
        assertEquals("0.80", beforeDiscount.getTaxPrice());
        assertEquals("8.80", beforeDiscount.getPrice());

        // Same as order() except the second argument is true, and with it no tax is charged.
        CalcOrderInput taxFree = new CalcOrderInput(0, true, true, "1", (short) 2, "0", null, "0",
                null, null, null, 1, "-1", "0", "0", "0", "0", null, null,
                Collections.singletonList(goods("10.00", 0.08)), null, null, 2, 0, 2, false, null);
        assertEquals("0.00", OrderCommonCalculator.updateOrderPrice(taxFree, settings()).getTaxPrice());

        CalcGoodsBean refunded = goods("5.00", 0.08);
        // The flagged item stays in the list but counts toward neither the total nor the tax, and
        // its own tax sum is set to zero.
        refunded.setRefundOrFullModified(true);
        CalcOrderResult withRefund = OrderCommonCalculator.updateOrderPrice(
                order(Arrays.asList(goods("10.00", 0.08), refunded), (short) 2, "0", "0"), settings());
        assertEquals("10.00", withRefund.getTotalPrice());
        // Only the 10.00 item is taxed: 10.00 * 8% = 0.80.
        assertEquals("0.80", withRefund.getTaxPrice());
        assertEquals("0.0000", refunded.getSumTaxPrice());
    }

    /** A 10% service fee for a listed order type and channel, taxed like the goods; none for other order types. */
    @Test
    public void serviceFee() {
        // These settings give 10% of the goods; the fee applies because its second list holds "1",
        // the value order() fixes.
        CalcServiceFeeSettingsVO fee = new CalcServiceFeeSettingsVO(7L, "Service", 1, 0, 10000, 0, 0, 1, 1,
                Collections.singletonList("2"), Collections.singletonList("1"), Collections.singletonList("1"));
        CalcOrderResult result = OrderCommonCalculator.updateOrderPrice(
                order(Arrays.asList(goods("20.00", 0.08), goods("30.00", 0.08)), (short) 2, "0", "0"),
                settings(0, new java.util.ArrayList<>(Collections.singletonList(fee)), 0));
        assertEquals("5.00", result.getServiceFeeList().get(0).getServiceFeePrice());
        // goods tax 4.00 + fee tax 0.40
        assertEquals("4.40", result.getTaxPrice());
        // 50.00 goods + 5.00 fee + 4.40 tax.
        assertEquals("59.40", result.getPrice());

        // Differs from the fee above only in its second list, "3" instead of "1", so it doesn't
        // match this order and is dropped from the result.
        CalcServiceFeeSettingsVO deliveryOnly = new CalcServiceFeeSettingsVO(8L, "Delivery", 1, 0, 10000, 0, 0, 1, 1,
                Collections.singletonList("2"), Collections.singletonList("3"), Collections.singletonList("1"));
        CalcOrderResult none = OrderCommonCalculator.updateOrderPrice(
                order(Arrays.asList(goods("20.00", 0.08), goods("30.00", 0.08)), (short) 2, "0", "0"),
                settings(0, new java.util.ArrayList<>(Collections.singletonList(deliveryOnly)), 0));
        assertEquals(0, none.getServiceFeeList().size());
        // Goods plus their 4.00 tax only.
        assertEquals("54.00", none.getPrice());
    }

    /** A taxed 10% service fee in a shop with no tax group set up is charged untaxed. */
    @Test
    public void serviceFeeWithNoTaxGroup() {
        CalcServiceFeeSettingsVO fee = new CalcServiceFeeSettingsVO(7L, "Service", 1, 0, 10000, 0, 0, 1, 1,
                Collections.singletonList("2"), Collections.singletonList("1"), Collections.singletonList("1"));
        // Empty tax map: the fee is still charged, but no tax group exists to tax it.
        CalcPaymentSettings noTaxGroup = new CalcPaymentSettings(new CalcPaymentTaxVO(0, 0, 0, new HashMap<>(), RoundingMode.HALF_UP),
                null, new java.util.ArrayList<>(Collections.singletonList(fee)), 0, 0);
        CalcOrderResult result = OrderCommonCalculator.updateOrderPrice(
                order(Collections.singletonList(goods("20.00", 0.08)), (short) 2, "0", "0"), noTaxGroup);
        assertEquals("2.00", result.getServiceFeeList().get(0).getServiceFeePrice());
        // Only the goods are taxed: 20.00 * 8% = 1.60; the 2.00 fee adds nothing.
        assertEquals("1.60", result.getTaxPrice());
        assertEquals("23.60", result.getPrice());
    }

    /** An 18% gratuity on the goods total, taxed as sales tax when the settings ask for it. */
    @Test
    public void gratuityWithTax() {
        // Compared with order(), the twelfth to fourteenth arguments change from 1, "-1", "0" to
        // 0, "18", null, and with them the tip becomes 18% of the goods.
        CalcOrderInput input = new CalcOrderInput(0, false, true, "1", (short) 2, "0", null, "0",
                null, null, null, 0, "18", null, "0", "0", "0", null, null,
                Arrays.asList(goods("20.00", 0.08), goods("30.00", 0.08)), null, null, 2, 0, 2, false, null);
        CalcOrderResult result = OrderCommonCalculator.updateOrderPrice(input, settings(0, null, 1));
        assertEquals("9.00", result.getTipGPrice());
        // The tip is taxed with the goods: (50.00 + 9.00) * 8% = 4.72, so the total is 50.00 +
        // 9.00 + 4.72 = 63.72.
        assertEquals("4.72", result.getTaxPrice());
        assertEquals("63.72", result.getPrice());
    }

    /** A split of type 2 only adds its fees and tip to its total, then takes off the points. */
    @Test
    public void splitByAmountSumsFees() {
        // Split type 2 with no goods list: the total comes from the amounts given directly, so no
        // goods are priced or taxed.
        CalcOrderInput split = new CalcOrderInput(2, false, true, "1", (short) 2, "0", null, "0",
                "2", null, "1", 1, "-1", "3", "0", "0", "0", "5", null,
                null, "30", null, 2, 0, 2, true, null);
        CalcOrderResult result = OrderCommonCalculator.updateOrderPrice(split, settings());
        assertEquals("36.00", result.getOriginPrice());
        // 36.00 less the 5.00 taken off leaves 31.00.
        assertEquals("31.00", result.getPrice());
    }
}

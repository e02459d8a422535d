package com.evrivex.order.mvp.model;

import static org.junit.Assert.assertEquals;

import com.evrivex.common.model.enums.MathRoundOffType;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.bean.pay.PaymentSettingsBean;
import com.evrivex.order.bean.pay.PaymentTaxVO;
import com.evrivex.order.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

/**
 * The shop's payment settings, as the app stores them after sign-in: their tax rounding rule
 * applies to amounts at once, and they are kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CacheModelTest {

    @After
    public void tearDown() {
        MathUtils.INSTANCE.setRoundType(null);
        com.evrivex.clientlib.util.MathUtils.INSTANCE.setRoundTypeNum(MathRoundOffType.MATH_TYPE_HALF_UP.getValue());
    }

    @Test
    public void savedPaymentSettingsSetTheRoundingRuleAndAreKept() {
        PaymentTaxVO tax = new PaymentTaxVO(null, 1, MathRoundOffType.MATH_TYPE_UP.getValue(), 1);
        CacheModel.savePaymentSettings(new PaymentSettingsBean("1001", "", null, tax, null, null));

        // Rounding up to the cent: 1.001 becomes 1.01 (half-up would give 1.00).
        assertEquals(new BigDecimal("1.01"), MathUtils.INSTANCE.mul(new BigDecimal("1.001"), BigDecimal.ONE));

        PaymentSettingsBean stored = (PaymentSettingsBean) SharedPreferencesUtil.readObject(
                RuntimeEnvironment.getApplication(), "payment_settings");
        assertEquals(Integer.valueOf(MathRoundOffType.MATH_TYPE_UP.getValue()), stored.getTaxVO().getRoundingType());
    }
}

package com.evrivex.order.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic on the screens' double amounts, done in decimal so that 0.1 + 0.2 gives 0.3.
 * The BigDecimal forms stand in com.evrivex.common.utils.MathUtils.
 */
public class MathUtils {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** Quotient to 2 places, half up; 0 when the divisor is 0. */
    public static double div(double a, double b) {
        if (b == 0) {
            return 0;
        }
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The amount to 2 places, half up. */
    public static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}

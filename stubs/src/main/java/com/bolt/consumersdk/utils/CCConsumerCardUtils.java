// Stand-in for the Bolt/CardConnect consumer SDK's CCConsumerCardUtils (vendor SDK, not served):
// checks of a keyed-in card.
package com.bolt.consumersdk.utils;

import java.util.Calendar;

public class CCConsumerCardUtils {
    /** Luhn check of the digits. */
    public static boolean validateCard(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d+")) return false;
        int sum = 0;
        for (int i = 0; i < cardNumber.length(); i++) {
            int d = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Card numbers run from 12 to 19 digits. */
    public static boolean validateCardLength(String cardNumber) {
        return cardNumber != null && cardNumber.matches("\\d{12,19}");
    }

    /** MM, separator, YY: a real month, not before the current one. */
    public static boolean validateExpirationDate(String expirationDate, String separator) {
        if (expirationDate == null || separator == null) return false;
        String[] parts = expirationDate.split(java.util.regex.Pattern.quote(separator));
        if (parts.length != 2 || !parts[0].matches("\\d{2}") || !parts[1].matches("\\d{2}")) return false;
        int month = Integer.parseInt(parts[0]), year = 2000 + Integer.parseInt(parts[1]);
        if (month < 1 || month > 12) return false;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR), thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && month >= thisMonth);
    }
}

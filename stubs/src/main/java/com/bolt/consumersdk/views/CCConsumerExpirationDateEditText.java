// Stand-in for the Bolt/CardConnect consumer SDK's expiry field (vendor SDK, not served): four
// digits MMYY, handed on as MM/YY.
package com.bolt.consumersdk.views;

import android.content.Context;
import android.util.AttributeSet;

import com.bolt.consumersdk.domain.CCConsumerCardInfo;
import com.bolt.consumersdk.enums.CCConsumerExpirationDateSeparator;
import com.bolt.consumersdk.utils.CCConsumerCardUtils;
import com.bolt.consumersdk.views.payment.components.ConsumerEditText;

public class CCConsumerExpirationDateEditText extends ConsumerEditText {
    public CCConsumerExpirationDateEditText(Context context) {
        super(context);
    }

    public CCConsumerExpirationDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpirationDateOnCardInfo(CCConsumerCardInfo cardInfo) {
        cardInfo.setExpirationDate(expirationDate(cardInfo.getCCConsumerExpirationDateSeparator()));
    }

    public boolean isExpirationDateValid() {
        CCConsumerExpirationDateSeparator separator = CCConsumerExpirationDateSeparator.SLASH;
        return CCConsumerCardUtils.validateExpirationDate(expirationDate(separator), separator.getFormat());
    }

    private String expirationDate(CCConsumerExpirationDateSeparator separator) {
        String digits = digits();
        return digits.length() == 4 ? digits.substring(0, 2) + separator.getFormat() + digits.substring(2) : digits;
    }
}

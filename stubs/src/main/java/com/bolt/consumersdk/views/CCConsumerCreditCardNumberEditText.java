// Stand-in for the Bolt/CardConnect consumer SDK's card number field (vendor SDK, not served).
package com.bolt.consumersdk.views;

import android.content.Context;
import android.util.AttributeSet;

import com.bolt.consumersdk.domain.CCConsumerCardInfo;
import com.bolt.consumersdk.enums.CCConsumerMaskFormat;
import com.bolt.consumersdk.utils.CCConsumerCardUtils;
import com.bolt.consumersdk.views.payment.components.ConsumerEditText;

public class CCConsumerCreditCardNumberEditText extends ConsumerEditText {
    private CCConsumerMaskFormat maskFormat;

    public CCConsumerCreditCardNumberEditText(Context context) {
        super(context);
    }

    public CCConsumerCreditCardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCCConsumerMaskFormat(CCConsumerMaskFormat format) {
        maskFormat = format;
    }

    public void setCardNumberOnCardInfo(CCConsumerCardInfo cardInfo) {
        cardInfo.setCardNumber(digits());
        cardInfo.setCCConsumerMaskFormat(maskFormat);
    }

    public boolean isCardNumberValid() {
        String number = digits();
        return CCConsumerCardUtils.validateCardLength(number) && CCConsumerCardUtils.validateCard(number);
    }
}

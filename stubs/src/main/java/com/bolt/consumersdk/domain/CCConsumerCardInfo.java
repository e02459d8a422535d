// Stand-in for the Bolt/CardConnect consumer SDK's CCConsumerCardInfo (vendor SDK, not served): the
// card keyed in, filled by the card number and expiry fields. The number has no getter (callers
// read mCardNumber by reflection).
package com.bolt.consumersdk.domain;

import com.bolt.consumersdk.enums.CCConsumerExpirationDateSeparator;
import com.bolt.consumersdk.enums.CCConsumerMaskFormat;

public class CCConsumerCardInfo {
    private String mCardNumber;
    private String mExpirationDate;
    private CCConsumerMaskFormat mMaskFormat;
    private final CCConsumerExpirationDateSeparator mSeparator = CCConsumerExpirationDateSeparator.SLASH;

    public void setCardNumber(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public void setExpirationDate(String expirationDate) {
        mExpirationDate = expirationDate;
    }

    /** Expiry as MM, separator, YY. */
    public String getExpirationDate() {
        return mExpirationDate;
    }

    public void setCCConsumerMaskFormat(CCConsumerMaskFormat format) {
        mMaskFormat = format;
    }

    public CCConsumerMaskFormat getCCConsumerMaskFormat() {
        return mMaskFormat;
    }

    public CCConsumerExpirationDateSeparator getCCConsumerExpirationDateSeparator() {
        return mSeparator;
    }
}

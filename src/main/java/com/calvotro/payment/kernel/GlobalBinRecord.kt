package com.calvotro.payment.kernel

import com.calvotro.core.CardType

/**
 * @suppress Used internally.
 */
public data class GlobalBinRecord (
    var cardType: CardType? = null,
    var detailCardIndicator: CardProcessingInfo.CardDataCode? = null,
    var detailCardProduct: CardProcessingInfo.ProcessingLevel? = null,
    var cardClass: CardProcessingInfo.TerminalType? = null,
    var overrideBinType: CardProcessingInfo.BrandType? = null,
    var tokenIndicator: CardProcessingInfo.RoutingType? = null,
    var moneySendIndicator: CardProcessingInfo.PinRequirement? = null,
    var originalCreditMoneyTransferIndicator: CardProcessingInfo.AccountFlag? = null,
    var originalCreditOnlineGamblingIndicator: CardProcessingInfo.TokenFlag? = null,
    var fastFunds: CardProcessingInfo.SettlementFlag? = null,
    var originalCreditTransactionIndicator: CardProcessingInfo.FlagYesNo? = null,
    var cardholderBillingCurrency: Int = 0,
    var countryCode: String? = null,
    var accountFundSource: CardProcessingInfo.ActionCode? = null,
    var productId: String? = null,
    var ebtState: String? = null
){
}

<#include "ticket-lines.ftl">
<html><@head/><body>
<@lines headerInfo!{}/>
<#if updateInfo?has_content><p>${updateInfo}</p></#if>
<#if (merchantInfo.logo)?has_content><img src="${merchantInfo.logo}"></#if>
<@lines merchantInfo!{}/>
<#if orderInfo??><#list ["orderTime","orderNumber","diningOption","server","guests","table","plate","confirmationNumber","orderingChannel","futureOrder"] as k><@line orderInfo[k]!{}/></#list></#if>
<@lines customerInfo!{}/>
<@lines mealHeaderInfo!{}/>
<@lines mealInfo!{}/>
<@lines totalItemsInfo!{}/>
<@lines orderNoteInfo!{}/>
<@lines orderAmountInfo!{}/>
<@lines amountInfo!{}/>
<@lines cardDetail!{}/>
<@lines cardCashPriceInfo!{}/>
<@lines tradeInfo!{}/>
<@lines cashDiscountInfo!{}/>
<@lines tipText!{}/>
<@lines tipInfo!{}/>
<@lines orderNumberInfo!{}/>
<@lines giftCardRemainInfo!{}/>
<@lines transInfo!{}/>
<@lines referencesInfo!{}/>
<@lines reviewInfo!{}/>
<@lines orderLocatorInfo!{}/>
<@lines deviceNameInfo!{}/>
<#if emailInfo?has_content><p>${emailInfo}</p></#if>
<#if barCode?has_content><p>${barCode}</p></#if>
<@lines footImageInfo!{}/>
<@lines footerInfo!{}/>
<@lines printerNameInfo!{}/>
</body></html>

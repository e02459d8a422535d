<#include "ticket-lines.ftl">
<html><@head/><body>
<#list ["pageTitle","operationRecord","summary","orderDetails","orderDetailsList","creditCardType","creditCardTypeList","cardSwipingDevice","cardSwipingDeviceList","printedInfo"] as k><@lines .data_model[k]!{}/></#list>
</body></html>

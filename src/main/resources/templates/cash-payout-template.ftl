<#include "ticket-lines.ftl">
<html><@head/><body>
<#if (merchantInfo.logo)?has_content><img src="${merchantInfo.logo}"></#if>
<#list ["merchantInfo","cashPayoutInfo","signatureInfo","printerNameInfo"] as k><@lines .data_model[k]!{}/></#list>
</body></html>

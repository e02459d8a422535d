<#include "ticket-lines.ftl">
<html><@head/><body>
<#list ["merchantNameInfo","mealQuantityInfo","userInfo","orderSortInfo","createTimeInfo","orderTypeInfo","orderChannelInfo","tableNoInfo","mealNameInfo","modifierInfo","orderNoteInfo"] as k><@lines .data_model[k]!{}/></#list>
<#if qrCode?has_content><p>${qrCode}</p></#if>
</body></html>

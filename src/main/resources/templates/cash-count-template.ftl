<#include "ticket-lines.ftl">
<html><@head/><body>
<#list ["pageTitle","timeInfo","countInfo","signatureInfo","printedInfo"] as k><@lines .data_model[k]!{}/></#list>
</body></html>

<html><head><style>p { margin: 0; }</style></head><body>
<h3>${shop}</h3>
<#list items as item><p>${item.name} x${item.qty} ${item.price}</p></#list>
<p>TOTAL ${total}</p>
</body></html>

<#-- Shared by the ticket templates: one line per Content of a CommonInfo (its children and remarks after it). -->
<#macro line c={}><#if (c.content)?has_content><p>${c.content?join(" ")}</p></#if><#list (c.child)![] as k><@line k/></#list><#list (c.remarkChild)![] as k><@line k/></#list></#macro>
<#macro lines info={}><#if (info.signImg)?has_content><img src="${info.signImg}"></#if><#list (info.contentList)![] as c><@line c/></#list></#macro>
<#macro head><head><meta charset="utf-8"><style>body{margin:0;font-family:monospace;font-size:24px}p{margin:0}img{max-width:100%}</style></head></#macro>

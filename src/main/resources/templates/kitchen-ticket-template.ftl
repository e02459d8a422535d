<#-- same model and fields as the order ticket -->
<#include "order-ticket-template.ftl">

package com.evrivex.order.golobal

import com.evrivex.clientlib.entity.ShopRoleEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertTrue
import org.junit.Test

class RoleMangerTest {

    /** A staff member whose first role does not mention the cash drawer and whose second grants it may open it. */
    @Test
    fun aLaterRoleGrantsWhatTheFirstDoesNotMention() {
        val user = ShopUserEntity().apply {
            roleList = listOf(role("""[{"label":"Login","value":"LOGIN","show":true}]"""),
                role("""[{"label":"Cash Drawer","value":"CASH_DRAWER","show":true}]"""))
        }

        assertTrue(RoleManger.permissionCheck(user, UserPermissionEnum.CashDrawer))
    }

    /** A role as the engine sends it (its class has no public constructor). */
    private fun role(rules: String) = Gson().fromJson(JsonObject().apply { addProperty("ruleList", rules) }, ShopRoleEntity::class.java)
}

/*
 * Finds the rules that a user's roles hold for the requested permissions, returning null when the
 * user has no roles. Roles are scanned in order; each role's legacy rule text is converted to the
 * newer array JSON, parsed, and filtered to the requested keys, and the first role whose rules
 * parse ends the search. If no role yields rules, placeholder entries marked not shown are built
 * instead.
 */
package com.evrivex.order.manager.auths.model

import com.evrivex.clientlib.entity.ShopRoleEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class AuthModel {

    fun getPermissionList(user: ShopUserEntity?, permissions: List<UserPermissionEnum>): List<ShopRoleEntity.ShopRoleRuleEntity>? {
        val roleList = user?.roleList ?: listOf()
        if (roleList.isEmpty()) return null
        // any serves only as a loop; the return inside it leaves getPermissionList, so a role
        // whose rules parse but match nothing still yields an empty list.
        roleList.any {
            if ((it.ruleList ?: "").isEmpty() && (it.rule ?: "").isEmpty()) {
                return@any false
            }
            // The converted text is written back onto the role entity, so later calls find
            // ruleList already set and skip conversion.
            it.ruleList = rulesOld2New(it.rule, it.ruleList)
            val rule = try {
                it.ruleList?.let { ruleList ->
                    GsonUtil.fromJson<Array<ShopRoleEntity.ShopRoleRuleEntity>>(ruleList, object : TypeToken<Array<ShopRoleEntity.ShopRoleRuleEntity>>() {}.type)?.filter { itF ->
                        permissions.any { it.key.equals(itF.value, true) }
                    }
                }
            } catch (e: Exception) {
                null
            }
            // 解析失败时继续尝试下一个角色
            if (rule != null) return rule
            false
        }

        return permissions.mapTo(ArrayList<ShopRoleEntity.ShopRoleRuleEntity>(permissions.size)) {
            ShopRoleEntity.ShopRoleRuleEntity().apply {
                show = false
                value = it.key
                label = it.name
            }
        }
    }


    /**
     * Example: with ruleList empty and rule {"k":true}, the result is an array with one entry
     * whose value is k, show is true, and label is the name of the enum constant keyed k, or k
     * itself if none matches; JSON that fails to parse gives an empty string.
     */
    private fun rulesOld2New(oldRules: String?, newRules: String?): String {
        if (((newRules ?: "").isEmpty() )
            && (oldRules ?: "").isNotEmpty()) {
            return try {
                val ruleJson = JSONObject(oldRules!!)
                val entity = ruleJson.keys().asSequence().mapTo(ArrayList<ShopRoleEntity.ShopRoleRuleEntity>(ruleJson.length())) { key ->
                    ShopRoleEntity.ShopRoleRuleEntity().apply {
                        label = UserPermissionEnum.values().firstOrNull { it.key == key }?.name ?: key
                        value = key
                        show = ruleJson.getBoolean(key)
                    }
                }
                GsonUtil.jsonToString(entity)
            } catch (e: Exception) {
                ""
            }
        } else {
            return newRules ?: ""
        }
    }
}

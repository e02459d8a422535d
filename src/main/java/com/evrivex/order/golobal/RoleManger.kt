/*
 * Holds one shared list of shop roles and answers permission questions against it, or against a
 * given user's own roles. Each lookup walks the roles in order. When a role only has the legacy
 * rule object, the lookup first converts it to the JSON array form. It then parses the array and
 * keeps the entries whose value matches a requested key, ignoring case. The check methods reduce
 * those entries to a yes or no from their show flags, and two network calls ask the server to
 * check one permission or to reload the shared list.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.ShopRoleEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.http.SendToContentServer
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

object RoleManger {

    /**
     * Replaced as a whole by setRoleList or by a successful reload in permissionGetRoles. It is
     * used whenever the user passed in is null or has a null role list.
     */
    private var roleList: List<ShopRoleEntity> = emptyList()

    fun getRoleList(): List<ShopRoleEntity> {
        return roleList
    }

    fun setRoleList(roleList: List<ShopRoleEntity>) {
        this.roleList = roleList
    }

    /*必须调用setRoleList 初始化角色列表*/
    /*获取某个key值 （权限）的信息*/
    fun permissionGet(permission: UserPermissionEnum): ShopRoleEntity.ShopRoleRuleEntity? {
        // Null when there are no roles to search. When no role has a rule matching the key, the
        // entry comes back with show = false.
        return _permissionGet(GlobalDataManger.userManger.userEntity, permission)?.firstOrNull()
    }
    /*获取多个key值 （权限）的信息*/
    fun permissionGet(vararg permissions: UserPermissionEnum): List<ShopRoleEntity.ShopRoleRuleEntity>? {
        return _permissionGet(GlobalDataManger.userManger.userEntity, *permissions)
    }
    /*获取某个key值 （权限）的信息 @param user 传入指定用户的权限*/
    fun permissionGet(user: ShopUserEntity?, vararg permissions: UserPermissionEnum):
            List<ShopRoleEntity.ShopRoleRuleEntity>? {
        return _permissionGet(user, *permissions)
    }

    /**
     * Returns the matched entries of the first role that has any. Entries that other roles might
     * grant for the remaining keys are never consulted.
     */
    private fun _permissionGet(user: ShopUserEntity?, vararg permissions: UserPermissionEnum):
            List<ShopRoleEntity.ShopRoleRuleEntity>? {
        // The fallback only applies to a null list. A user whose role list is non-null but empty
        // gets null here, not the shared roles.
        val roles = user?.roleList ?: roleList
        if (roles.isNullOrEmpty()) {
            return null
        }
        for (entity in roles) {
            // A role with neither a legacy rule string nor a ruleList string is skipped before
            // conversion is tried.
            if ((entity.ruleList?:"").isEmpty() && (entity.rule ?: "").isEmpty()) {
                continue
            }
            // The converted array is written back onto the role, so later lookups on the same role
            // object reuse a successful conversion.
            entity.ruleList = rulesOld2New(entity.rule, entity.ruleList)
            try {
                // 解析失败或为空时继续查找下一个角色
                val rules = entity.ruleList?.let { ruleList ->
                    GsonUtil.fromJson<Array<ShopRoleEntity.ShopRoleRuleEntity>>(ruleList, object :
                        TypeToken<Array<ShopRoleEntity.ShopRoleRuleEntity>>() {}.type
                    )
                }?.filter { entity ->
                    permissions.any { permission ->
                        entity.value.equals(permission.key, true)
                    }
                }
                // The first role whose filtered list is non-empty ends the search. A role that
                // leaves the list empty moves the search on to the next role.
                if (!rules.isNullOrEmpty()) {
                    return rules
                }
            } catch (e: Exception) {
                continue
            }
        }
        // Gives one placeholder per requested key, so permission checks on them fail while callers
        // still get a label for each key.
        return permissions.map { permission ->
            ShopRoleEntity.ShopRoleRuleEntity()
                .apply {
                    show = false
                    value = permission.key
                    label = permission.permissionName
                }
        }
    }

    /*验证权限  @param permissions 需要判断的权限， @return 是否有当前权限*/
    fun permissionCheck(vararg permissions: UserPermissionEnum): Boolean {
        return _permissionCheck(GlobalDataManger.userManger.userEntity, false, *permissions)
    }
    fun permissionCheck(isEveryone: Boolean, vararg permissions: UserPermissionEnum): Boolean {
        return _permissionCheck(GlobalDataManger.userManger.userEntity, isEveryone, *permissions)
    }
    fun permissionCheck(user: ShopUserEntity?, permission: UserPermissionEnum): Boolean {
        return _permissionCheck(user, false, permission)
    }

    fun permissionCheck(user: ShopUserEntity?, isEveryone: Boolean, vararg permissions: UserPermissionEnum): Boolean {
        return _permissionCheck(user, isEveryone, *permissions)
    }

    /**
     * Builds on _permissionGet, so it fails whenever that returns null or empty.
     */
    private fun _permissionCheck(user: ShopUserEntity?, isEveryone: Boolean, vararg permissions: UserPermissionEnum): Boolean {
        val permission = _permissionGet(user, *permissions)
        if (permission.isNullOrEmpty()) {
            return false
        }
        // Example: asking for A and B when the first matching role shows A and hides B gives a
        // count of 1, which is below 2, so the check fails. With isEveryone false the same input
        // passes.
        return if (isEveryone) {
            permission.count {
                it.show == true
            } >= permissions.size
        } else {
            permission.any {
                it.show == true
            }
        }
    }

    /*服务端校验 @param accountId 用户id， @param permissionKey 需要判断的权限，结果通过 block 回调*/
    fun permissionServerCheck(accountId:String, permissionKey:String, block: ((success:Boolean, code:Int?, msg:String?)->Unit)? = null):Boolean{
        // Sends the user id and permission key to the server. The answer only reaches the caller
        // through block.
        val map = HashMap<String,String>()
        map["user_id"] = accountId
        map["permission"] = permissionKey
        SendToContentServer.sendData("shop/check/permission",map,
            object : NetCallback<ResponseProtocol<Boolean>> {
                override fun onResult(data: ResponseProtocol<Boolean>?) {
                    // A code of 1 means success, and the payload becomes the first argument. Any
                    // other code passes false along with the server's code and message.
                    if (data?.code == 1){
                        block?.invoke(data.data,data.code,null)
                    }else{
                        block?.invoke(false,data?.code, data?.msg)
                    }
                }
                override fun onFail(e: Throwable?) {
                    // A transport failure reports code 0 and the exception's message.
                    block?.invoke(false,0,e?.message)
                }
                override fun onComplete() {
                }
            })
        // The server's answer arrives later, so this value is false on every call.
        return false
    }

    /*重新获取roles*/
    fun permissionGetRoles(complete:((success:Boolean)->Unit)? = null){
        // Without a logged-in user no request is sent, and complete gets false at once.
        val user = GlobalDataManger.userManger.userEntity
        if(user == null){
            complete?.invoke(false)
            return
        }
        val map = HashMap<String,String>()
        map["user_id"] = user.accountId
        SendToContentServer.sendData("shop/get/roles",map,
            object : NetCallback<ResponseProtocol<List<ShopRoleEntity>>> {
                override fun onResult(data: ResponseProtocol<List<ShopRoleEntity>>?) {

                    if (data?.code == 1){
                        // Only code 1 replaces the shared list, and a null payload empties it. A
                        // failure leaves the old list in place.
                        roleList = data.data ?: emptyList()
                    }
                }
                override fun onFail(e: Throwable?) {
                }
                override fun onComplete() {
                    // Success is judged by whether the shared list is non-empty afterwards. A
                    // failed request with roles already loaded therefore still reports true.
                    complete?.invoke(roleList.isNotEmpty())
                }
            })
    }



    /**
     * Turns a legacy object such as {"k1":true,"k2":false} into a serialized array of entries
     * holding label, value and show. A non-empty newRules is returned unchanged. Empty input on
     * both sides, or a parse failure, gives an empty string.
     */
    private fun rulesOld2New(oldRules: String?, newRules: String?): String {
        if ((newRules ?: "").isEmpty() && (oldRules ?: "").isNotEmpty()){
            // 旧版本变新版本
            try {
                val jsonBean = JSONObject.NULL;

                val ruleJson = JSONObject(oldRules ?: "");
                val newRulesJson: MutableList<ShopRoleEntity.ShopRoleRuleEntity> = ArrayList()
                val keys = ruleJson.keys();
                keys.forEach {key->
                    val bean = ShopRoleEntity.ShopRoleRuleEntity()
                    // The label is the enum constant's name when a key matches exactly. Otherwise
                    // the raw key is used.
                    bean.label = UserPermissionEnum.values().firstOrNull{it.key == key}?.name?: key;
                    bean.value = key;
                    // getBoolean throws on a value that is not a boolean, and the catch below
                    // turns the whole conversion into an empty string.
                    bean.show =  ruleJson.getBoolean(key);
                    newRulesJson.add(bean);
                }
                return GsonUtil.jsonToString(newRulesJson);
            }catch (e:Exception){}
            return "";
        } else {
            return newRules ?: "";
        }
    }

}

package com.calvotro.permission.checker

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the caller of a service holds a permission.
 */
class PermissionChecker {
    fun hasPermission(context: Context, permission: String?): Boolean =
        permission != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

/*
 * Base for managers that gate a feature on one Permission through PermissionManager. Subclasses
 * supply the permission. checkPermissions gives ACCEPT if it is already granted, and RATIONALE if
 * the system asks for an explanation first. Only otherwise does it suspend on a real request,
 * which resolves to ACCEPT or DENY.
 */
package com.valtenia.android.controlcenter.permission

import android.app.Activity

abstract class BaseFeatureAvailabilityManager(
    private val permissionManager: PermissionManager
) {

    abstract val permission: Permission

    fun isPermissionGranted() = isPermissionGranted(permission)

    private fun isPermissionGranted(permission: Permission) =
        permissionManager.isPermissionGranted(permission)

    protected suspend fun checkPermissions(
        activity: Activity,
        permission: Permission
    ): PermissionRequestResult {

        // The grant check runs first so no dialog is shown for a permission already held. The
        // rationale case returns without requesting.
        return when {
            isPermissionGranted(permission) -> PermissionRequestResult.ACCEPT
            permissionManager.shouldShowRequestPermissionRationale(activity, permission) -> PermissionRequestResult.RATIONALE
            else -> requestPermission(activity, permission)
        }
    }

    private suspend fun requestPermission(
        activity: Activity,
        permission: Permission
    ): PermissionRequestResult {

        return permissionManager.requestPermission(activity, permission)
    }

    open suspend fun checkPermissions(activity: Activity): PermissionRequestResult {
        return checkPermissions(activity = activity, permission = permission)
    }
}

package com.valtenia.android.controlcenter.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Singleton
class PermissionManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Holds one continuation per request code. A newer request with the same code replaces the
     * older entry, which is resumed as DENY.
     */
    private val requestContinuationMap = linkedMapOf<Int, Continuation<PermissionRequestResult>>()

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        val continuation = requestContinuationMap.remove(requestCode)

        // Every grant result must be granted, as isPermissionGranted requires. An empty array, as
        // from an interrupted request, counts as DENY.
        val result = if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            PermissionRequestResult.ACCEPT
        } else {
            PermissionRequestResult.DENY
        }

        // Request codes with no pending continuation are ignored.
        continuation?.resume(result)
    }

    suspend fun requestPermission(
        activity: Activity,
        permission: Permission
    ) = suspendCoroutine<PermissionRequestResult> { continuation ->
        with(permission) {
            requestContinuationMap.put(requestId, continuation)?.resume(PermissionRequestResult.DENY)
            activity.requestPermissions(this.permissions, requestId)
        }
    }

    /**
     * Granted only if every listed permission is held, e.g. both coarse and fine location.
     */
    fun isPermissionGranted(permission: Permission) = permission.permissions.all {
        isPermissionGranted(it)
    }

    fun shouldShowRequestPermissionRationale(activity: Activity, permission: Permission) =
        permission.permissions.any {
            activity.shouldShowRequestPermissionRationale(it)
        }

    private fun isPermissionGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

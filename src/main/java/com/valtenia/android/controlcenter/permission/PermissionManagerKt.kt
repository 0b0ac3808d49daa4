/*
 * Holds a file-private request code equal to Permission.LOCATION's requestId.
 */
@file:JvmName("PermissionManagerKt")

package com.valtenia.android.controlcenter.permission

private const val LOCATION_PERMISSION_REQUEST = 1001

/*
 * Groups Android permissions asked for together under one request code; the group counts as
 * granted only when every one is granted.
 */
package com.valtenia.android.controlcenter.permission

import android.Manifest

enum class Permission(
    val permissions: Array<String>,
    val requestId: Int
) {
    LOCATION(
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ),
        1001
    )
}

/*
 * Always reports a non-debug build, and names a virtual-control debug key.
 */
package com.valtenia.android.controlcenter.utils

fun isBuildDebug(): Boolean = false

const val VIRTUAL_ACCESSORY_DEBUG = "virtualControlDebug"

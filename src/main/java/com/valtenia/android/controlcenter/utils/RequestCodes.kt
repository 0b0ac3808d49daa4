/*
 * Four distinct integer request codes, so each result can be matched to the request that made it.
 */
package com.valtenia.android.controlcenter.utils

object RequestCodes {

    const val REQUEST_CODE_PERMISSION_LOCATION = 1001

    const val REQUEST_CODE_LOCATION_TURN_ON = 1002

    const val REQUEST_CODE_SETTINGS = 101

    const val REQUEST_CODE_ACCESSORY_SETTINGS = 102
}

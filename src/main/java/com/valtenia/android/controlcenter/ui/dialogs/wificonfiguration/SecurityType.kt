/*
 * Three security options, each pairing a string-resource label, read once when the enum
 * initializes, with an integer code.
 */
package com.valtenia.android.controlcenter.ui.dialogs.wificonfiguration

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.utils.ResourceUtils

enum class SecurityType(val key : String, val value: Int) {
    NONE(ResourceUtils.getString(R.string.security_none), 0),
    WEP(ResourceUtils.getString(R.string.security_wep), 1),
    WPA(ResourceUtils.getString(R.string.security_wpa), 2);
}

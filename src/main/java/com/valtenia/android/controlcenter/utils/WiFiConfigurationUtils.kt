package com.valtenia.android.controlcenter.utils

/** security types for WPA/WPA2 configurations */
private const val SECURITY_PSK  = 2
/** security types for WEP configurations */
private const val SECURITY_WEP  = 1
/** security types by default (for None settings) */
private const val SECURITY_NONE = 0
/** encryption algorithm */
private const val AES_ALGORITHM = "AES"

private const val MOD = 16

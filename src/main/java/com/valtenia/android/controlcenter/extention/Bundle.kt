/*
 * Reads typed Parcelables from a Bundle. On API 33 (Tiramisu) and later it uses the class-checked
 * getParcelable, and on older versions the deprecated untyped call.
 */
package com.valtenia.android.controlcenter.extention

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Parcelable> Bundle.getParcelableSafe(key: String?): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}

inline fun <reified T : Parcelable> Bundle.requireParcelableSafe(key: String?): T {
    val param = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<T>(key)
    }
    // The !! throws NullPointerException when the key is missing or holds no T.
    return param!!
}

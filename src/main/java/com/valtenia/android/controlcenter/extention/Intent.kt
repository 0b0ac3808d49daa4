/*
 * Reads typed Parcelable extras from an Intent. On API 33 and later it uses the class-checked
 * getParcelableExtra, and on older versions the deprecated form.
 */
package com.valtenia.android.controlcenter.extention

import android.content.Intent
import android.os.Build
import android.os.Parcelable

inline fun <reified T : Parcelable> Intent.getParcelableSafe(key: String?): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key)
    }
}

inline fun <reified T : Parcelable> Intent.requireParcelableSafe(key: String?): T {
    val param = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra<T>(key)
    }
    // Throws IllegalStateException with a fixed message when the extra is missing or is not a T.
    checkNotNull(param) { "Parcelable is null" }
    return param
}

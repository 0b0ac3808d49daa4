package com.valtenia.android.controlcenter.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Holds either a [String] or a [Int] to be used as resource id for dynamic texts
 */
sealed interface UiText {
    /**
     * Dynamic text that is defined by a [String]
     *
     * @property value the [String] holding the actual text
     */
    class StringValue(val value: String) : UiText

    /**
     * Dynamic text that is defined by resources
     *
     * @property resId the resource identifier as [Int]
     * @property args used in case the text has arguments that needs to be passed
     */
    class StringResource(@StringRes val resId: Int, vararg val args: Any) : UiText

    /**
     * Converts the object into a Java [String] which can be later displayed by using extensions such as setText()
     *
     * @param context the [Context] needed for achieving the string value
     */
    fun asString(context: Context): String {
        // The interface is sealed, so this when is exhaustive. A new subtype will not compile
        // until it is handled here.
        return when (this) {
            is StringValue -> value
            is StringResource -> context.getString(resId, *args)
        }
    }

    /**
     * Converts the object into a Kotlin [String] which can be used in Jetpack Compose UIs
     */
    @Composable
    fun asString(): String {
        // This can only be called from composition. stringResource reads the composition's
        // resources, so the text follows configuration changes.
        return when (this) {
            is StringValue -> value
            is StringResource -> stringResource(resId, *args)
        }
    }

}

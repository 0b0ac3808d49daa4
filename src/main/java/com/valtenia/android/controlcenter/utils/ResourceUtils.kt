/*
 * Static helpers that resolve colors and strings through App.instance, and drawables through a
 * given Context.
 */
package com.valtenia.android.controlcenter.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.valtenia.android.controlcenter.App

class ResourceUtils {

    companion object {

        fun getColor(colorId: Int): Int {
            // The one-argument Resources.getColor resolves the color without any theme.
            return App.instance.resources.getColor(colorId)
        }

        @Deprecated("Use UiText instead")
        fun getString(stringId: Int, vararg params: Any): String {
            return App.instance.getString(stringId, *params)
        }

        fun getDrawable(context: Context, @DrawableRes drawableId: Int): Drawable? {
            val drawable = ContextCompat.getDrawable(context, drawableId)
            // mutate gives this drawable its own state, so tinting it leaves other drawables
            // loaded from the same resource unchanged.
            return drawable?.mutate()
        }
    }
}

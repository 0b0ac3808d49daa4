/*
 * Parcelable value for one scene element: float hue, saturation and brightness plus integer
 * duration and transition.
 */
package com.valtenia.android.controlcenter.core.database.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SceneElementEntity(
    val hue: Float,
    val saturation: Float,
    val brightness: Float,
    val duration: Int,
    val transition: Int,
) : Parcelable

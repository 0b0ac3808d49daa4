/*
 * Parcelable record of scene settings in which only scene is required and every other setting is
 * nullable with a null default. The Mapping functions and MetaDataElementConverters turn it to and
 * from JSON with Gson.
 */
package com.valtenia.android.controlcenter.core.database.entity.pro

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MetaDataEntity(
    val scene: String,
    val color: String? = null,
    val background: String? = null,
    val foreground: String? = null,
    val colors: List<String>? = null,
    val speed: Int? = null,
    val direction: Int? = null,
    val duration: Int? = null,
    val transitionSpeed: Int? = null,
    val transitionType: Int? = null,
    val numStars: Int? = null,
    val durationPerSet: Int? = null
) : Parcelable

/*
 * Parcelable holder of three optional strings, each defaulting to null, that
 * MetaDataElementConverters stores as one JSON column.
 */
package com.valtenia.android.controlcenter.core.database.entity.pro

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProSceneDataEntity(
    val metaData: String? = null,
    val proScene: String? = null,
    val builtScene: String? = null
) : Parcelable

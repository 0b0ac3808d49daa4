/*
 * Room type converters that store a SceneType as its integer code, and MetaDataEntity and
 * ProSceneDataEntity as JSON text, through one Gson instance held by the converter. Each JSON pair
 * maps null to null in both directions, so nullable columns stay null.
 */
package com.valtenia.android.controlcenter.core.database.entity.pro

import androidx.room.TypeConverter
import com.valtenia.android.controlcenter.core.database.entity.SceneType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MetaDataElementConverters {

    val gson = Gson()

    @TypeConverter
    fun toSceneType(data: Int): SceneType {
        // Only the ProScene code maps back to ProScene; every other integer, unknown codes
        // included, becomes Scene.
        return when (data) {
            SceneType.ProScene.type -> {
                SceneType.ProScene
            }
            else -> {
                SceneType.Scene
            }
        }
    }

    @TypeConverter
    fun fromSceneType(data: SceneType): Int {
        return data.type
    }

    @TypeConverter
    fun toMetaData(data: String?): MetaDataEntity? {
        return data?.let {
            val listType = object: TypeToken<MetaDataEntity>() {}.type
            // Malformed stored JSON makes Gson throw while the row is being read.
            gson.fromJson(it, listType)
        }
    }

    @TypeConverter
    fun fromMetaData(data: MetaDataEntity?): String? {
        return data?.let {
            gson.toJson(it)
        }
    }

    @TypeConverter
    fun toMetaProSceneDataEntity(data: String?): ProSceneDataEntity? {
        return data?.let {
            val listType = object: TypeToken<ProSceneDataEntity>() {}.type
            gson.fromJson(it, listType)
        }
    }

    @TypeConverter
    fun fromProSceneDataEntity(data: ProSceneDataEntity?): String? {
        return data?.let {
            gson.toJson(it)
        }
    }


}

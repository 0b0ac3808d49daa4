/*
 * Room type converters that store a list of SceneElementEntity in a single column as a Gson JSON
 * array and read it back into typed objects.
 */
package com.valtenia.android.controlcenter.core.database.converters

import androidx.room.TypeConverter
import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SceneElementConverters {

    val gson = Gson()

    @TypeConverter
    fun toSceneElementNotNull(data: String): List<SceneElementEntity> {
        // The TypeToken keeps the generic element type, so Gson builds SceneElementEntity objects
        // instead of untyped maps.
        val listType: Type = object : TypeToken<List<SceneElementEntity?>?>() {}.getType()
        return gson.fromJson<List<SceneElementEntity>>(data, listType)
    }

    @TypeConverter
    fun fromSceneElementNotNull(list: List<SceneElementEntity>): String {
        return gson.toJson(list)
    }
}

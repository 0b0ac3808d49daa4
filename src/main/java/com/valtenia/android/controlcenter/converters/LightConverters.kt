package com.valtenia.android.controlcenter.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.valtenia.android.controlcenter.core.database.entity.LightType

/**
 * Converts LightType to its numeric code stored as a string, and back again.
 */
@ProvidedTypeConverter
class LightConverters {
  @TypeConverter
  fun fromCode(code: String): LightType {
    return when (code.toIntOrNull()) {
      LightType.HSBType.type -> LightType.HSBType
      LightType.TBType.type -> LightType.TBType
      LightType.SceneType.type -> LightType.SceneType
      LightType.ProSceneType.type -> LightType.ProSceneType
      else -> LightType.TBType
    }
  }

  @TypeConverter
  fun toCode(type: LightType): String {
    return type.type.toString()
  }
}

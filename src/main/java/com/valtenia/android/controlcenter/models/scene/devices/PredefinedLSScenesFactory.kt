/*
 * Builds the scene records for light devices: three built-in scenes stamped with a device serial
 * number, and a one-element starter scene for user-created scenes. Scene ids and names come from
 * the top-level constants, and getDefaultSceneName maps those same ids back to names, so the two
 * must stay in step when a built-in scene is added or renamed. No state is kept, and each call
 * returns new entities.
 */
package com.valtenia.android.controlcenter.models.scene.devices

import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no fields, so one shared injected instance serves every caller.
 */
@Singleton
class PredefinedLSScenesFactory @Inject constructor() {
    /**
     * Returns three scenes with order 1, 2 and 3, all tied to serialNumber. numberOfSceneElements
     * is written by hand and equals each list's size (4, 6, 6), so it must be updated whenever an
     * element is added or removed. Sunrise steps through hues 60, 30, 0, 30 with transitions of
     * 10000 against durations of 1000. Rainbow walks the hue circle in 60-degree steps from 0 to
     * 300. Candy uses transition 0, so its six colours change without a blend. Every element uses
     * a saturation and brightness of 100.
     */
    fun create(serialNumber: String) = listOf(
        SceneEntity(
            serialNumber = serialNumber,
            sceneId = SUNRISE_SCENE_ID,
            name = SUNRISE_SCENE_NAME,
            numberOfSceneElements = 4,
            order = 1,
            sceneElementList = listOf(
                SceneElementEntity(
                    hue = 60f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 1000,
                    transition = 10000,
                ),
                SceneElementEntity(
                    hue = 30f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 1000,
                    transition = 10000,
                ),
                SceneElementEntity(
                    hue = 0f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 1000,
                    transition = 10000,
                ),
                SceneElementEntity(
                    hue = 30f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 1000,
                    transition = 10000,
                ),
            )
        ),
        SceneEntity(
            serialNumber = serialNumber,
            sceneId = RAINBOW_SCENE_ID,
            name = RAINBOW_SCENE_NAME,
            numberOfSceneElements = 6,
            order = 2,
            sceneElementList = listOf(
                SceneElementEntity(
                    hue = 0f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 2000,
                    transition = 1000,
                ),
                SceneElementEntity(
                    hue = 60f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 2000,
                    transition = 1000,
                ),
                SceneElementEntity(
                    hue = 120f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 2000,
                    transition = 1000,
                ),
                SceneElementEntity(
                    hue = 180f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 2000,
                    transition = 1000,
                ),
                SceneElementEntity(
                    hue = 240f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 2000,
                    transition = 1000,
                ),
                SceneElementEntity(
                    hue = 300f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 2000,
                    transition = 1000,
                ),
            )
        ),
        SceneEntity(
            serialNumber = serialNumber,
            sceneId = CANDY_SCENE_ID,
            name = CANDY_SCENE_NAME,
            numberOfSceneElements = 6,
            order = 3,
            sceneElementList = listOf(
                SceneElementEntity(
                    hue = 330f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 1000,
                    transition = 0,
                ),
                SceneElementEntity(
                    hue = 30f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 1000,
                    transition = 0,
                ),
                SceneElementEntity(
                    hue = 90f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 1000,
                    transition = 0,
                ),
                SceneElementEntity(
                    hue = 210f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 1000,
                    transition = 0,
                ),
                SceneElementEntity(
                    hue = 270f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 1000,
                    transition = 0,
                ),
                SceneElementEntity(
                    hue = 150f,
                    saturation = 100f,
                    brightness = 100f,
                    duration = 1000,
                    transition = 0,
                ),
            )
        )
    )

    /**
     * Looks up a built-in scene id by exact string match; any other id returns an empty string
     * rather than null.
     */
    fun getDefaultSceneName(sceneId: String) = when (sceneId) {
        SUNRISE_SCENE_ID -> SUNRISE_SCENE_NAME
        RAINBOW_SCENE_ID -> RAINBOW_SCENE_NAME
        CANDY_SCENE_ID -> CANDY_SCENE_NAME
        else -> ""
    }

    /**
     * Creates a user scene with one element in the default blue, taking serial number, id, name
     * and order straight from the model. It checks none of them, so the uniqueness of sceneId and
     * order is not enforced here.
     */
    fun createNewScene(model: SceneCreationModel): SceneEntity {
        // Hue is copied as is, while the second and third HSV components are multiplied by 100, so
        // a component of 0.8 is stored as 80, the same 0 to 100 scale the built-in scenes use with
        // 100f.
        return SceneEntity(
            serialNumber = model.serialNumber,
            sceneId = model.sceneId,
            name = model.sceneName,
            numberOfSceneElements = 1,
            order = model.sceneOrder,
            sceneElementList = listOf(
                SceneElementEntity(
                    hue = PredefinedColors.defaultBlueColorHSV[0],
                    saturation = PredefinedColors.defaultBlueColorHSV[1] * 100,
                    brightness = PredefinedColors.defaultBlueColorHSV[2] * 100,
                    duration = 3000,
                    transition = 1000,
                )
            )
        )
    }

    /**
     * Carries the caller-chosen values that createNewScene copies into the new SceneEntity.
     */
    data class SceneCreationModel(
        val serialNumber: String,
        val sceneId: String,
        val sceneName: String,
        val sceneOrder: Int,
    )
}

/*
 * Turns pro scenes from ProScenesProvider into database SceneEntity rows for one device serial
 * number. It can do this for the provider's whole list or for a single scene copied from a
 * template. Both paths end in toSceneEntity.
 */
package com.valtenia.android.controlcenter.models.scene.devices

import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PredefinedLSPScenesFactory @Inject constructor(
    private val proScenesProvider: ProScenesProvider,
) {
    /**
     * Each entity's order is its position in the list returned by getOrCreate, so the first scene
     * gets 0.
     */
    suspend fun create(serialNumber: String): List<SceneEntity> {
        return proScenesProvider.getOrCreate().mapIndexed { index, scene ->
            scene.toSceneEntity(
                serialNumber = serialNumber,
                orderIndex = index
            )
        }
    }

    /**
     * Returns null whenever createByTemplate returns null, and then no entity is built.
     */
    suspend fun createNewScene(model: ProSceneCreationModel): SceneEntity? {
        return proScenesProvider.createByTemplate(
            model.templateSceneId,
            model.sceneId,
            model.sceneName
        )?.toSceneEntity(serialNumber = model.serialNumber, orderIndex = model.sceneOrder)
    }

    /**
     * Bundles the inputs for createNewScene: the template to copy, the new id and name, the target
     * device and the order slot.
     */
    data class ProSceneCreationModel(
        val serialNumber: String,
        val sceneId: String,
        val sceneName: String,
        val sceneOrder: Int,
        val templateSceneId: String,
    )
}

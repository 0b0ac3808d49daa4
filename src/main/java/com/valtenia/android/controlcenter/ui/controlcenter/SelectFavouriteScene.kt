/*
 * Applies a stored scene to the pressed control and to any list entries that isNeedToUpdateScene
 * selects for linking. For each selected entry, the accessory manager is asked for the pressed
 * control's scenes and the one matching sceneId is found. The entry then gets that scene and the
 * pressed control's brightness. Selected entries are appended to the caller's send list, which is
 * returned with the rebuilt list.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.SceneLight

internal suspend fun selectFavouriteScene(
    list: List<ControlModel>,
    controlModel: ControlModel,
    isLinkControls: Boolean,
    manager: ControlModelListManager,
    sceneId: String,
    controlModelSendLightingList: MutableList<ControlModel>
): UpdateLightingResult {
    // Because map is inline, the suspending getScenes call can run inside the lambda, and it runs
    // again for every selected entry.
    val updatedList = list.map { controlModelFromList ->
        val updatedControlModel = if (controlModel.isNeedToUpdateScene(
                controlModelToCompare = controlModelFromList,
                isLinkControls = isLinkControls
            )
        ) {
            // Scenes are looked up on the accessory of the pressed control
            val sceneEntity = manager.accessoryManager.getScenes(controlModel.accessoryModel.serialNumber)
                .firstOrNull { it.sceneId == sceneId }
            val updatedModel = if (sceneEntity != null) {
                // Brightness is taken from the pressed control so linked controls match it; the
                // scene is set and the type set to SceneType.
                controlModelFromList.copy(
                    light = controlModelFromList.light.copy(
                        brightness = controlModel.light.brightness,
                        sceneLight = SceneLight(
                            id = sceneEntity.sceneId,
                            name = sceneEntity.name,
                            numberOfSceneElements = sceneEntity.numberOfSceneElements,
                            sceneElementList = sceneEntity.sceneElementList
                        ),
                        type = LightType.SceneType
                    )
                )
            } else {
                // If no scene has this sceneId, the entry stays unchanged but is still queued
                // below.
                controlModelFromList
            }
            // Queuing happens whether or not the scene was found, so every selected entry is sent.
            controlModelSendLightingList.add(updatedModel)

            updatedModel
        } else {
            controlModelFromList
        }
        updatedControlModel
    }
    return UpdateLightingResult(
        updatedControlModelList = updatedList,
        controlModelSendLightingList = controlModelSendLightingList
    )
}

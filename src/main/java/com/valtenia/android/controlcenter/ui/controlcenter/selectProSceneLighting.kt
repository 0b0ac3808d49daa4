/*
 * Rebuilds the control list so that each model chosen by isNeedToUpdateProScene switches to the
 * pro scene whose id is proSceneId, taking the origin's brightness. Each chosen model is also
 * appended to the caller's send list, and both lists are returned together in an
 * UpdateLightingResult. The output keeps the input's size and order, and models that are not
 * chosen pass through unchanged.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.SceneLight

internal suspend fun ControlModelListManager.selectProSceneLighting(
    controlModelList: List<ControlModel>,
    originControlModel: ControlModel,
    isLinkLightEnabled: Boolean,
    controlModelSendLightingList: MutableList<ControlModel>,
    proSceneId: String
): UpdateLightingResult {
    val result = buildList(controlModelList.size) {
        controlModelList.forEach { updateControlModel ->
            val updatedControlModel = if (originControlModel.isNeedToUpdateProScene(
                updateControlModel,
                isLinkLightEnabled
            )) {
                // The scene list is fetched from the origin's accessory once for every chosen
                // model rather than once per call, so this can suspend at each match. The first
                // scene whose id equals proSceneId is used.
                val proScene = accessoryManager.getScenes(originControlModel.accessoryModel.serialNumber)
                    .firstOrNull { it.sceneId == proSceneId }
                // Switch the light to the pro scene
                val selectedScene = proScene?.let { scene ->
                    updateControlModel.copy(
                        light = updateControlModel.light.copy(
                            brightness = originControlModel.light.brightness,
                            sceneLight = SceneLight(
                                id = scene.sceneId,
                                name = scene.name,
                                numberOfSceneElements = scene.numberOfSceneElements,
                                sceneElementList = scene.sceneElementList,
                                proSceneData = scene.proSceneData.buildGeneratedScene()
                            ),
                            type = LightType.ProSceneType
                        )
                    )
                } ?: updateControlModel
                // A chosen model is queued for sending even when no scene matched and the model is
                // left unchanged.
                controlModelSendLightingList.add(selectedScene)
                selectedScene
            } else {
                updateControlModel
            }
            add(updatedControlModel)
        }
    }
    return UpdateLightingResult(result, controlModelSendLightingList)
}

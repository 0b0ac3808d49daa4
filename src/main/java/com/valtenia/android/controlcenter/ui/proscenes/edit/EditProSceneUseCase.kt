/*
 * Loads, saves, activates and removes a lighting accessory's pro scene, keyed by the serial number
 * and scene id in EditSceneArgs. Editing data comes from the stored scene's pro-scene JSON, or
 * from a provider template found by id, and is turned into EditProSceneUiData. Saves merge new
 * JSON into the scene entity's ProSceneDataEntity through AccessoryManager. Activation, removal
 * and polling go through LightingSwitcherController. The class keeps no state of its own; its two
 * flows come straight from injected collaborators.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit

import android.content.Context

import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.asJson
import com.valtenia.android.controlcenter.core.database.entity.pro.asProScene
import com.valtenia.android.controlcenter.core.lighting.LightingSwitcherController
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProScene
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScene
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.ui.controlcenter.ControlModelListManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.proscenes.EditProSceneUiData
import com.valtenia.android.controlcenter.ui.proscenes.toEditUiData
import com.valtenia.android.controlcenter.ui.proscenes.ai.AISceneColorResult
import com.valtenia.android.controlcenter.ui.proscenes.ai.ArtificialIntelligenceSceneConnector
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class EditProSceneUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accessoryManager: AccessoryManager,
    private val lightingSwitcherController: LightingSwitcherController,
    private val controlModelListManager: ControlModelListManager,
    private val proSceneProvider: ProScenesProvider,
    private val artificialIntelligenceSceneConnector: ArtificialIntelligenceSceneConnector
) {
    val controlModelList: StateFlow<List<ControlModelItem>> =
        controlModelListManager.controlModelList

    /**
     * Subscribe to ai updates.
     */
    val aiUpdates: Flow<Event<AISceneColorResult>> =
        artificialIntelligenceSceneConnector.sceneUpdated

    /**
     * Returns null when the scene entity is missing or holds no pro scene. Unlike the template
     * lookup, this read can be cancelled with its caller.
     */
    suspend fun requestSceneData(args: EditSceneArgs): EditProSceneUiData? {
        return withContext(Dispatchers.IO) {
            val proScene = getProScene(args)
            proScene?.toEditUiData(args.serialNumber, context)
        }
    }

    /**
     * Matches templates on id only, so it returns null when no template has templateSceneId.
     * NonCancellable lets the lookup finish even if the caller is cancelled.
     */
    suspend fun requestSceneTemplate(serialNumber: String, templateSceneId: String): EditProSceneUiData? {
        return withContext(Dispatchers.IO + NonCancellable) {
            val proScenes = proSceneProvider.getOrCreate()
            val proScene = proScenes.find { it.id == templateSceneId }
            proScene?.toEditUiData(serialNumber, context)
        }
    }

    /**
     * The order matters here: the generated scene is stored before onSceneSelected runs. Passing
     * null for metaData keeps the metadata already stored.
     */
    suspend fun activateScene(args: EditSceneArgs, proScene: ProScene) {
        withContext(Dispatchers.IO) {
            val generatedProScene = proSceneProvider.generateScene(proScene)
            storeScene(args, null, proScene, generatedProScene)
            lightingSwitcherController.onSceneSelected(args.serialNumber, args.sceneId)
        }
    }

    suspend fun storeScene(
        args: EditSceneArgs,
        metaData: MetaDataEntity? = null,
        proScene: ProScene? = null,
        generatedScene: GeneratedProScene? = null
    ) {
        // NonCancellable: the store on pause runs while the screen, and its view model scope, goes.
        withContext(Dispatchers.IO + NonCancellable) {
            // If no entity exists for these args, nothing is stored and no error is raised.
            val sceneEntity = accessoryManager.getScene(
                serialNumber = args.serialNumber,
                sceneId = args.sceneId
            )
            if (sceneEntity != null) {
                val previousProSceneData = sceneEntity.proSceneData
                // When the entity has no pro data yet, a fresh ProSceneDataEntity is used, so all
                // three fields come only from the arguments.
                val newProSceneData = previousProSceneData ?: ProSceneDataEntity()

                // Values not passed in keep what was stored before
                val metaDataJson = metaData?.asJson() ?: previousProSceneData?.metaData
                val proSceneJson = proScene?.asJson() ?: previousProSceneData?.proScene
                val generatedSceneJson = generatedScene?.asJson() ?: previousProSceneData?.builtScene

                // For example, calling storeScene(args, metaData = m) over a stored proScene p and
                // builtScene b saves m as JSON alongside p and b unchanged. Because null means
                // "keep", a field can never be cleared through this method.
                val update = sceneEntity.copy(
                    proSceneData = newProSceneData.copy(
                        metaData = metaDataJson,
                        proScene = proSceneJson,
                        builtScene = generatedSceneJson
                    )
                )
                accessoryManager.storeScene(update)
            }
        }
    }

    /**
     * Removal goes through the lighting controller rather than AccessoryManager. NonCancellable
     * lets it complete after the caller's scope ends.
     */
    suspend fun removeScene(args: EditSceneArgs) {
        withContext(Dispatchers.IO + NonCancellable) {
            lightingSwitcherController.removeScene(
                serialNumber = args.serialNumber,
                sceneId = args.sceneId
            )
        }
    }

    /**
     * Polls only this one accessory, every POLL_PERIOD_MS (1000 ms).
     */
    fun startPolling(serialNumber: String) {
        lightingSwitcherController.startPolling(POLL_PERIOD_MS, listOf(serialNumber))
    }

    /**
     * Takes no serial number; call it to pair with startPolling.
     */
    fun stopPolling() {
        lightingSwitcherController.stopPolling()
    }

    suspend fun getControlModel(serialNumber: String): ControlModel {
        return withContext(Dispatchers.IO) {
            accessoryManager.getControlModel(serialNumber)
        }
    }

    private suspend fun getSceneEntity(args: EditSceneArgs): SceneEntity? {
        return accessoryManager.getScene(
            serialNumber = args.serialNumber,
            sceneId = args.sceneId
        )
    }

    /**
     * Yields null when the entity, its pro data or its stored pro-scene JSON is null.
     */
    private suspend fun getProScene(args: EditSceneArgs): ProScene? {
        return getSceneEntity(args).asProScene()
    }

    private fun SceneEntity?.asProScene(): ProScene? {
        // The inner asProScene call resolves to the imported decoder of the stored JSON, not to
        // this extension on SceneEntity?.
        return this?.proSceneData?.proScene?.asProScene()
    }

    companion object {
        private const val POLL_PERIOD_MS = 1000L
    }
}

private const val POLLING_CONTROL_MODEL_DELAY: Long = 1000

/*
 * Builds and caches scene descriptions from the JS scene templates, and turns a chosen scene's
 * option defaults into a generated scene. getOrCreate fills a shared list once, under a mutex, by
 * asking JsSceneApi about each supported template. createByTemplate reuses a cached entry whose id
 * matches the type, or builds one, then renames it for a device. generateScene serializes the
 * option defaults into a JSON object string, hands it to the template's generator and parses the
 * reply with Gson.
 */
package com.valtenia.android.controlcenter.feature.proscenes.scenes

import android.content.Context
import com.valtenia.android.controlcenter.feature.jsscenes.JsSceneApi
import com.valtenia.android.controlcenter.feature.jsscenes.SUPPORTED_JS_SCENES
import com.valtenia.android.controlcenter.feature.proscenes.generated.GeneratedProScene
import com.valtenia.android.controlcenter.feature.proscenes.options.ProSceneOption
import com.valtenia.android.controlcenter.feature.proscenes.options.toProSceneOption
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProScenesProvider @Inject constructor(
    @ApplicationContext
    private val appContext: Context
) {
    /**
     * Shared cache that is only touched while holding mutex; it stays empty until the first
     * getOrCreate.
     */
    private val proScenes = ArrayList<ProScene>()

    private val mutex = Mutex()

    /**
     * Returns the cached list itself. If creation throws, addAll never runs, so the next call
     * tries again.
     */
    suspend fun getOrCreate(): List<ProScene> = mutex.withLock {
        val startTime = System.currentTimeMillis()
        if (proScenes.isEmpty()) {
            proScenes.addAll(createAllScenes())
        }
        Timber.d("getOrCreate count = ${proScenes.count()}")
        Timber.d("getOrCreate time = ${System.currentTimeMillis() - startTime}")
        proScenes
    }

    suspend fun createByTemplate(
        type: String,
        deviceId: String,
        name: String,
    ): ProScene? {
        return try {
            mutex.withLock {
                // A match on type works because cached entries take their id from the template
                // identifier. On a miss the freshly built scene is not added to the cache.
                val scene = proScenes.firstOrNull { it.id == type }
                    ?: buildProScene(JsSceneApi.create(appContext, type))
                // This return leaves createByTemplate from inside withLock, and the lock is
                // released on the way out.
                return scene.copy(id = deviceId, name = name)
            }
        } catch (e: Exception) {
            // Any failure, from the lookup or from building the template, is logged and yields
            // null.
            Timber.e(e)
            null
        }
    }

    private suspend fun createAllScenes(): List<ProScene> {
        val all = ArrayList<ProScene>()
        SUPPORTED_JS_SCENES.forEach {
            val api = JsSceneApi.create(appContext, it)
            all.add(buildProScene(api))
        }
        return all
    }

    private suspend fun buildProScene(api: JsSceneApi): ProScene {
        val id = api.getIdentifier()
        val identifier = api.getIdentifier()
        val name = api.getName()
        val icon = api.getIcon()
        val parameters = api.getParameters()
        // Parameters that toProSceneOption maps to null are dropped.
        val options = parameters.mapNotNull { it.toProSceneOption() }
        return ProScene(id, identifier, name, icon, options)
    }

    suspend fun generateScene(
        scene: ProScene,
    ): GeneratedProScene {
        val gson = Gson()
        // Example: integer option speed with default 5 gives "speed": "5", and a color list
        // ["#FF112233"] gives "colors": ["#112233"], so the whole string reads { "speed": "5",
        // "colors": ["#112233"] }. Options of any other kind are left out.
        val optionsString = scene.options.mapNotNull {
            when (it) {
                is ProSceneOption.ProSceneIntegerOption -> {
                    "\"${it.name}\": \"${it.default}\""
                }
                is ProSceneOption.ProSceneEnumOption -> {
                    "\"${it.name}\": \"${it.default}\""
                }
                is ProSceneOption.ProSceneColorOption -> {
                    "\"${it.name}\": \"${removeAlpha(it.default)}\""
                }
                is ProSceneOption.ProSceneColorListOption -> {
                    "\"${it.name}\": " + gson.toJson(it.default.map { color -> removeAlpha(color) })
                }
                else -> {
                    null
                }
            }
        }
            .joinToString(separator = ", ")
            .let { "{ $it }" }

        // A new JsSceneApi is created from the scene's templateId on each call.
        return JsSceneApi.create(appContext, scene.templateId)
            .generateJsonScene(scene.id, scene.name, 120, optionsString)
            .run {
                gson.fromJson<GeneratedProScene>(
                    this,
                    object : TypeToken<GeneratedProScene>() {}.type
                )
            }
    }

    // Turns "#AARRGGBB" into "#RRGGBB"; shorter values are kept as they are
    private fun removeAlpha(color: String) =
        if (color.length > 7) {
            "#" + color.takeLast(6)
        } else {
            color
        }
}

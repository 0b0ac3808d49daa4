/*
 * Exercises ProScenesProvider from start to finish: getOrCreate loads the templates,
 * createByTemplate makes a scene from one, generateScene produces its frames, and toProLightsData
 * builds the packet from a Light whose SceneLight carries the generated scene as JSON. The helpers
 * withOption and withBuiltScene work on copies, so every variant starts from the same comet scene
 * and the frames can be compared. The second test covers an unknown template id and a light that
 * has no built scene.
 */
package com.valtenia.android.controlcenter.feature.proscenes

import android.app.Application
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.api.entitydata.pro.toProLightsData
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.SceneLight
import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity
import com.valtenia.android.controlcenter.core.database.entity.pro.asJson
import com.valtenia.android.controlcenter.feature.jsscenes.JS_SCENE_COMET_ID
import com.valtenia.android.controlcenter.feature.jsscenes.JS_SCENE_DYNAMIC_ID
import com.valtenia.android.controlcenter.feature.jsscenes.JS_SCENE_GLITCH_ID
import com.valtenia.android.controlcenter.feature.jsscenes.SUPPORTED_JS_SCENES
import com.valtenia.android.controlcenter.feature.proscenes.options.ProSceneOption
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScene
import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProScenesProviderTest {

    private val provider = ProScenesProvider(ApplicationProvider.getApplicationContext<Application>())

    /**
     * Only options whose name matches are replaced. A name that matches none returns an equal
     * scene, and the inequality check further down would then fail.
     */
    private fun ProScene.withOption(name: String, change: (ProSceneOption) -> ProSceneOption) =
        copy(options = options.map { if (it.name == name) change(it) else it })

    private fun Light.withBuiltScene(scene: ProScene) = runBlocking {
        // The generated frames go into builtScene as JSON, the form from which the packet
        // assertions below expect toProLightsData to produce its scene sets.
        copy(sceneLight = SceneLight(scene.id, scene.name, proSceneData = ProSceneDataEntity(builtScene = provider.generateScene(scene).asJson())))
    }

    @Test
    fun templatesLoadFromTheScriptsAndGenerateFramesThatArePackedForTheLight() = runBlocking {
        val templates = provider.getOrCreate()
        // Compares ids in order, so the templates must match SUPPORTED_JS_SCENES exactly, with
        // none missing and none extra.
        assertEquals(SUPPORTED_JS_SCENES, templates.map { it.id })
        templates.forEach {
            assertEquals(it.id, it.templateId)
            assertTrue(it.name, it.name.isNotBlank() && it.icon.startsWith("<svg") && it.options.isNotEmpty())
        }
        val dynamic = templates.first { it.id == JS_SCENE_DYNAMIC_ID }
        val transition = dynamic.options.first { it.name == "transition_speed" } as ProSceneOption.ProSceneEnumOption
        // The enum option maps display labels to numbers; the exact mapping is pinned here.
        assertEquals(mapOf("Fast" to 100, "Medium" to 1000, "Slow" to 5000), transition.values)
        assertTrue(templates.first { it.id == JS_SCENE_GLITCH_ID }.options.first() is ProSceneOption.ProSceneHintOption)

        // The deviceId becomes the scene's id, and the template type becomes its templateId.
        val comet = provider.createByTemplate(type = JS_SCENE_COMET_ID, deviceId = "scene-7", name = "My comet")!!
        assertEquals(listOf("scene-7", JS_SCENE_COMET_ID, "My comet"), listOf(comet.id, comet.templateId, comet.name))
        assertEquals(templates.first { it.id == JS_SCENE_COMET_ID }.options, comet.options)

        val generated = provider.generateScene(comet)
        assertEquals(listOf("scene-7", "My comet", "120"), listOf(generated.idStr, generated.name, generated.ledCount.toString()))
        assertTrue(generated.sceneDatas.isNotEmpty())
        // 360 values per frame is 120 LEDs times 3 channels, matching the ledCount checked above
        // and the chunked(3) triples used further down.
        generated.sceneDatas.forEach { assertEquals(360, it.rgbArray.size) }

        val light = Light(accessorySN = "SN1", on = true, brightness = 40f).withBuiltScene(comet)
        val packet = light.toProLightsData()
        assertEquals(1, packet.numberOfLights)
        val sets = packet.lights!!.single().sceneSets!!
        assertEquals(generated.sceneDatas.size, sets.size)
        val firstFrame = generated.sceneDatas.first()
        // The frame's fractional duration is truncated with toInt before it is compared with the
        // packet's whole-number duration.
        assertEquals(firstFrame.duration.toInt(), sets.first().duration)
        // Each float channel is turned into a signed byte (for example 255f becomes -1), and the
        // packet holds those bytes as Base64 without line breaks.
        assertTrue(firstFrame.rgbArray.map { it.toInt().toByte() }.toByteArray()
            .contentEquals(Base64.decode(sets.first().rgbRaw, Base64.NO_WRAP)))

        // Changing the colours or the speed changes the frames.
        val green = comet.withOption("colors") { (it as ProSceneOption.ProSceneColorListOption).copy(default = listOf("#FF00FF00")) }
        val greenFrames = provider.generateScene(green).sceneDatas
        assertNotEquals(generated.sceneDatas.toList(), greenFrames.toList())
        // With a single pure-green colour, every RGB triple in every frame must have red and blue
        // at 0.
        assertTrue(greenFrames.all { frame -> frame.rgbArray.toList().chunked(3).all { it[0] == 0f && it[2] == 0f } })
        val fast = comet.withOption("speed") { (it as ProSceneOption.ProSceneEnumOption).copy(default = 3) }
        // A speed default of 3 must give the first frame a shorter duration than the template's
        // default speed does.
        assertTrue(provider.generateScene(fast).sceneDatas.first().duration < firstFrame.duration)
    }

    @Test
    fun anUnknownTemplateGivesNoSceneAndLightsWithoutABuiltSceneSendNoFrames() = runBlocking {
        // An unknown type yields null rather than an exception.
        assertNull(provider.createByTemplate(type = "com.valtenia.cc.sc.unknown", deviceId = "1", name = "x"))
        // This SceneLight has no proSceneData, so the packet counts no lights and its list is null
        // rather than empty.
        val packet = Light(accessorySN = "SN1", sceneLight = SceneLight("1", "x")).toProLightsData()
        assertEquals(0, packet.numberOfLights)
        assertNull(packet.lights)
    }
}

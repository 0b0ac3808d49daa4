/*
 * Drives the app's device layer against LightStandIn servers on this machine, using the very
 * singletons the real App's Dagger graph built, so stored state and network calls go through the
 * same managers the app uses. Most jobs start lights with light(), register them in the database,
 * call a manager or an accessory, then check both what the light server recorded and what was
 * stored. After each test the lights are stopped, the database is closed and the Rx main-thread
 * hook is reset, so none of these carries over into the next test.
 */
package com.valtenia.android.controlcenter.core

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.App
import com.valtenia.android.controlcenter.announceOverNsd
import com.valtenia.android.controlcenter.appSingleton
import com.valtenia.android.controlcenter.core.battery.DeviceBatteryManager
import com.valtenia.android.controlcenter.core.database.DatabaseManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.SceneLight
import com.valtenia.android.controlcenter.core.discovery.DiscoveryManager
import com.valtenia.android.controlcenter.core.lighting.ChangeValueMode
import com.valtenia.android.controlcenter.core.lighting.DeviceLightingManager
import com.valtenia.android.controlcenter.models.BatteryPowerSource
import com.valtenia.android.controlcenter.models.bluetooth.isPaired
import com.valtenia.android.controlcenter.models.wrapper.FwUploadStatus
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.observers.FwUploadObserver
import com.valtenia.android.controlcenter.stubs.light.LightStandIn
import com.valtenia.android.controlcenter.utils.InternetUtils
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The device layer (AccessoryManager, LightAccessory and ClientApi, discovery, firmware, voice
 * helpers, shortcuts) against the light stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LightDeviceLayerTest {

    /**
     * Typed as App because the test runs on the real application class, whose graph appSingleton
     * reads.
     */
    private val context: App = ApplicationProvider.getApplicationContext()

    /**
     * Taken from the graph rather than built here, so the test sees the same instances that the
     * app's receivers and discovery use.
     */
    private val prefManager: PrefManager = appSingleton("prefManagerProvider")
    private val databaseManager: DatabaseManager = appSingleton("databaseManagerProvider")
    private val accessoryManager: AccessoryManager = appSingleton("accessoryManagerProvider")
    /**
     * Every light a test starts is added here so tearDown can stop it, including lights from
     * startForDiscovery.
     */
    private val lights = mutableListOf<LightStandIn>()

    private fun light(options: LightStandIn.Options): LightStandIn = LightStandIn.start(options).also { lights += it }

    /**
     * The database is closed because the graph's DatabaseManager lives with the application.
     * Resetting RxAndroidPlugins undoes the main-thread hook that job 8 sets.
     */
    @After
    fun tearDown() {
        lights.forEach { it.stop() }
        databaseManager.appDatabase.close()
        RxAndroidPlugins.reset()
    }

    /**
     * Looks the accessory up by the light's address. The cast throws ClassCastException if the
     * manager hands back some other kind of accessory.
     */
    private fun lightAccessory(light: LightStandIn) = accessoryManager.getAccessory(light.address()) as ILightAccessory

    /**
     * Fetches the accessory info over HTTP and stores it. Later lookups by serial number, such as
     * getControlModel, need this row.
     */
    private suspend fun register(light: LightStandIn): AccessoryModel =
        lightAccessory(light).getAccessoryInfoKt().also { accessoryManager.updateAccessory(it) }

    /**
     * Also stores the light's current state, which getControlModel and the voice helpers read
     * together with the accessory row.
     */
    private suspend fun registerWithLights(light: LightStandIn) {
        val model = register(light)
        lightAccessory(light).getLights(model).forEach { accessoryManager.insertLight(it) }
    }

    @Test
    fun `job 1 - an announced light is fetched once and stored with its default scenes`() = runBlocking {
        // startForDiscovery gives a light that NSD can announce. discoverServices runs first so
        // that a browse listener exists when the light is announced.
        val light = LightStandIn.startForDiscovery(LightStandIn.Options().board(70).name("Shelf").serial("SN-D1"))
            .also { lights += it }
        val discoveryManager: DiscoveryManager = appSingleton("discoveryManagerProvider")
        discoveryManager.discoverServices()
        announceOverNsd(light)
        // A second announcement of the same serial must not fetch the light's info again, so the
        // light counts only one request.
        announceOverNsd(light)

        assertEquals(1, light.accessoryInfoRequests())
        val stored = databaseManager.appDatabase.accessoryDao().getAccessoryBySerialNumber("SN-D1").single()!!
        assertEquals(InternetUtils.getAddressWithPort(light.host()), stored.address)
        assertEquals("Shelf", stored.displayName)
        // Registration also creates three default scenes and makes the light the only favourite.
        assertEquals(3, accessoryManager.getScenes("SN-D1").size)
        assertEquals("SN-D1", prefManager.favorites.single().accessorySerialNumber)
        discoveryManager.stopDiscovery()
    }

    @Test
    fun `job 2 - lights are read and on, brightness, temperature, colour and scene reach the light`() = runBlocking {
        // Board 53 is read back as a single TBType light. The strip is driven through hue and
        // saturation instead.
        val key = light(LightStandIn.Options().board(53).serial("SN-K"))
        val strip = light(LightStandIn.Options().board(70).serial("SN-S"))
        val keyModel = register(key)
        val stripModel = register(strip)

        val keyLight = lightAccessory(key).getLights(keyModel).single()
        assertEquals(LightType.TBType, keyLight.type)
        // putLights returns the light as the device now reports it. Storing that result is what
        // makes getControlModel show temperature 250.
        lightAccessory(key).putLights("SN-K", keyLight.copy(on = true, brightness = 55f, temperature = 250))
            .forEach { accessoryManager.insertLight(it) }
        // lightState holds parsed JSON numbers as Long, so a brightness of 55f is checked as 55L.
        assertEquals(1L, key.lightState()["on"])
        assertEquals(55L, key.lightState()["brightness"])
        assertEquals(250L, key.lightState()["temperature"])
        assertEquals(250, accessoryManager.getControlModel("SN-K").light.temperature)

        val stripLight = lightAccessory(strip).getLights(stripModel).single()
        lightAccessory(strip).putLights("SN-S", stripLight.copy(hue = 120f, saturation = 40f))
        assertEquals(120L, strip.lightState()["hue"])
        assertEquals(40L, strip.lightState()["saturation"])

        val scene = accessoryManager.getScenes("SN-S").first()
        // A SceneType light carries the whole scene, and the light server records the scene's id
        // and its element count.
        val sceneLight = stripLight.copy(
            type = LightType.SceneType,
            sceneLight = SceneLight(scene.sceneId, scene.name, scene.numberOfSceneElements, scene.sceneElementList)
        )
        val back = lightAccessory(strip).putLights("SN-S", sceneLight).single()
        assertEquals(LightType.SceneType, back.type)
        assertEquals(scene.sceneId, strip.lightState()["id"])
        assertEquals(scene.numberOfSceneElements.toLong(), strip.lightState()["numberOfSceneElements"])
    }

    @Test
    fun `job 3 - light settings are read and written`() = runBlocking {
        val light = light(LightStandIn.Options().board(202).serial("SN-M"))
        val model = register(light)
        // The settings are read back from the device by serial; !! makes a missing answer fail
        // here.
        val settings = lightAccessory(light).getLightSettingsKt("SN-M")!!
        // Only the copied fields change; every other setting is sent back as it was read.
        val result = lightAccessory(light).putLightSettingsKt(
            "SN-M", settings.copy(powerOnBehavior = 2, powerOnBrightness = 40f, switchOnDurationMs = 500)
        )
        assertTrue(result.isSuccess)
        assertEquals(2L, light.settingsState()["powerOnBehavior"])
        assertEquals(500L, light.settingsState()["switchOnDurationMs"])
        assertEquals(40f, lightAccessory(light).getLightSettingsKt("SN-M")!!.powerOnBrightness)

        accessoryManager.updateWifiBrightnessBrightness(model)
        assertEquals(50, accessoryManager.getWifiBrightness("SN-M"))
    }

    @Test
    fun `job 4 - an accessory is renamed and identified`() = runBlocking {
        val light = light(LightStandIn.Options().board(53).name("Old").serial("SN-R"))
        val accessory = lightAccessory(light)
        // The rename and the identify call both go to the light. Reading the info back shows the
        // new name was kept on the device, and identifyCount counts the one identify call.
        assertTrue(accessory.putAccessoryInfo("Desk lamp").isSuccess)
        accessory.postIdentifyKt()
        assertEquals("Desk lamp", accessory.getAccessoryInfoKt().displayName)
        assertEquals(1, light.identifyCount())
    }

    @Test
    fun `job 5 - battery info and studio mode are read`() = runBlocking {
        // Registered together with its light so that getControlModel finds a row for
        // DeviceBatteryManager to use.
        val light = light(LightStandIn.Options().board(204).serial("SN-B").batteryLevel(64f))
        registerWithLights(light)
        val batteryManager = DeviceBatteryManager(accessoryManager)
        val control = accessoryManager.getControlModel("SN-B")

        val before = batteryManager.updateBatteryInfo(control)
        assertEquals(64f, before.batteryInfoModel!!.level)
        assertFalse(before.isBypassActive)

        // Battery bypass is a light setting. The test sets bypassBattery to 1 through
        // putLightSettings, and updateBatteryInfo then reads bypass as active with an external
        // power source.
        val address = control.accessoryModel.address
        val settings = accessoryManager.getLightSettings(address).body()!!
        accessoryManager.putLightSettings(
            address, settings.copy(batterySettingsModel = settings.batterySettingsModel!!.copy(bypassBattery = 1))
        )
        val after = batteryManager.updateBatteryInfo(control)
        assertTrue(after.isBypassActive)
        assertEquals(BatteryPowerSource.ExternalSource, after.batteryInfoModel!!.powerSource)
    }

    @Test
    fun `job 6 - a remote control is paired and unpaired`() = runBlocking {
        // pairingDelayMs(0) makes the light finish pairing at once, so isPaired can be checked
        // straight after putBlePairing. pairingStatus is 0 before any pairing.
        val light = light(LightStandIn.Options().board(210).serial("SN-P").pairingDelayMs(0))
        assertEquals(0, accessoryManager.getBLEPairingStatus(light.address()).body()!!.info.pairingStatus)
        assertTrue(accessoryManager.putBlePairing(light.address(), true).isSuccessful)
        assertTrue(lightAccessory(light).getBluetoothInfo().isPaired)
        assertTrue(accessoryManager.putBlePairing(light.address(), false).isSuccessful)
        assertFalse(lightAccessory(light).getBluetoothInfo().isPaired)
    }

    @Test
    fun `job 7 - the bundled firmware is offered, uploaded in blocks and executed`() = runBlocking {
        // The light runs build 200, and the test expects the bundled firmware to be newer than
        // that.
        val light = light(LightStandIn.Options().board(70).serial("SN-F").firmware("1.0.3", 200))
        val model = register(light)
        val firmwareManager = FirmwareManager(context)
        assertTrue(firmwareManager.hasNewFwVersion(model))

        val accessory = lightAccessory(light)
        // prepareFirmware returns the image size. When the upload ends, the progress flow must
        // show both its current and its max value at that size.
        val size = accessory.prepareFirmware(model)
        assertTrue(size > 0)
        assertEquals(FwUploadStatus.Success, accessory.uploadFirmware(model))
        assertEquals(size, FwUploadObserver.fwUploadFirmwareFlow.value!!.currentValue)
        assertEquals(size, FwUploadObserver.fwUploadFirmwareFlow.value!!.maxValue)
        assertTrue(accessory.executeFirmwareKt())

        // After execution the light reports the bundled build, so no newer version is offered any
        // more.
        val updated = accessory.getAccessoryInfoKt()
        assertEquals(firmwareManager.getNewVersionInformation(model)!!.buildNumber, updated.firmwareBuildNumber)
        assertFalse(firmwareManager.hasNewFwVersion(updated))
    }

    @Test
    fun `job 7 - an incomplete or out-of-step upload is refused and reported`() = runBlocking {
        val light = light(LightStandIn.Options().board(70).serial("SN-G"))
        val model = register(light)
        val accessory = lightAccessory(light)
        // Executing right after prepare, with nothing uploaded, must fail.
        assertTrue(accessory.prepareFirmware(model) > 0)
        assertFalse(accessory.executeFirmwareKt())
        accessory.prepareFirmware(model)
        assertEquals(FwUploadStatus.Success, accessory.uploadFirmware(model))
        // a second pass starts at offset 0 again, which the light refuses
        assertEquals(FwUploadStatus.UploadError, accessory.uploadFirmware(model))
        // No complete image was ever executed, so the light performed no firmware update.
        assertEquals(0, light.firmwareUpdates())
    }

    @Test
    fun `job 8 - encrypted Wi-Fi credentials are taken, and a refusal carries the device's text`() {
        // Routes main-thread scheduling to trampoline, so work that hops to the main thread runs
        // in place and blockingGet on this thread can return.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val light = light(LightStandIn.Options().board(53).serial("SN-W").firmware("1.0.3", 218))
        val accessory = lightAccessory(light)
        // blockingGet gives null when the light takes the credentials. A refusal gives a value
        // whose message is the device's own text.
        assertNull(accessory.putWifiInfo("secret-pass", "Studio", 2, 218, 53).blockingGet())
        assertEquals("Studio", light.ssid())
        val refused = accessory.putWifiInfo("short", "Other", 2, 218, 53).blockingGet()
        assertEquals("The passphrase must have 8 to 63 characters", refused?.message)
        // The refused call left the earlier SSID in place on the device.
        assertEquals("Studio", runBlocking { accessory.getAccessoryInfoKt() }.wifiInfo!!.ssid)
    }

    @Test
    fun `job 9 - voice helpers switch and change lights by name`() = runBlocking {
        val desk = light(LightStandIn.Options().board(53).name("Desk").serial("SN-V1"))
        val shelf = light(LightStandIn.Options().board(53).name("Shelf").serial("SN-V2"))
        registerWithLights(desk)
        registerWithLights(shelf)
        // DeviceLightingManager reads the stored controls, which is why both lights were
        // registered together with their lights above.
        val voice = DeviceLightingManager(accessoryManager)

        // Names match regardless of case, so "desk" switches on Desk only and leaves Shelf off.
        voice.switchAccessoryLightState("desk", true)
        assertEquals(1L, desk.lightState()["on"])
        assertEquals(0L, shelf.lightState()["on"])
        // The test expects this call, with a word that names neither light, to switch Shelf on as
        // well.
        voice.switchAccessoryLightState("on", true)
        assertEquals(1L, shelf.lightState()["on"])

        val brighter = voice.changeBrightnessForDevice("Shelf", ChangeValueMode.INCREASE)
        assertEquals(listOf("SN-V2"), brighter.map { it.accessoryModel.serialNumber })
        // The returned control holds the raised brightness, which is above the value still stored
        // for SN-V2.
        assertTrue(brighter.single().light.brightness > accessoryManager.getControlModel("SN-V2").light.brightness)
    }

    @Test
    fun `job 9 - a device shortcut carries its deep link, and a locale change rebuilds both all-lights shortcuts`() {
        val shortcutsManager: ShortcutsManager = appSingleton("shortcutsManagerProvider")
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)!!

        // The test expects the first call to add the shortcut and return true, an identical second
        // call to return false, and a third call to return true again.
        assertTrue(shortcutsManager.updateDynamicShortcutsForDevice(context, "Desk", "SN-1", SWITCH_ON_INTENT))
        // The shortcut id is SWITCH_ON_ followed by the serial. Its intent data is the deep link,
        // with path /switch-on and the device name as a query parameter.
        val uri = shortcutManager.dynamicShortcuts.single { it.id == "SWITCH_ON_SN-1" }.intent!!.data!!
        assertEquals("/switch-on", uri.path)
        assertEquals("Desk", uri.getQueryParameter(PARAM_NAME))
        assertFalse(shortcutsManager.updateDynamicShortcutsForDevice(context, "Desk", "SN-1", SWITCH_ON_INTENT))
        assertTrue(shortcutsManager.updateDynamicShortcutsForDevice(context, "Desk", "SN-1", SWITCH_ON_INTENT))

        // the manifest's LocaleChangedReceiver, injected through the real App
        context.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        // The receiver runs on the main looper, so the looper is idled before the shortcuts are
        // read. Afterwards the shortcuts' actions are exactly the turn-off and turn-on pair.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            setOf("com.valtenia.android.controlcenter.ACTION_TURN_OFF", "com.valtenia.android.controlcenter.ACTION_TURN_ON"),
            shortcutManager.dynamicShortcuts.map { it.intent!!.action }.toSet()
        )
    }
}

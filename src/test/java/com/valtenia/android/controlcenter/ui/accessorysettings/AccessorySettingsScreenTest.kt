/*
 * Runs the accessory settings, battery settings and power-on behaviour screens inside the real App
 * against LightStandIn lights. knownLight starts a light and stores its info and lights through
 * AccessoryManager. launch opens an activity with that model under "arg_accessory", and open also
 * waits for the settings list. With the main looper paused, waitFor alternates looper idling with
 * real sleeps so IO coroutines and HTTP threads can make progress. Assertions read both what the
 * light holds (settingsState, displayName, counters) and the view model's LiveData.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.App
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.appSingleton
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.stubs.light.LightStandIn
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.AccessorySettingsFragment
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsItemClickType
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsProgress
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsRemoveControlProgress
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiData
import com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter.AccessorySettingsUiDataType
import com.valtenia.android.controlcenter.ui.batterySettingsThreshold.BatterySettingsThresholdFragment
import com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsActivity
import com.valtenia.android.controlcenter.ui.batterysettings.BatterySettingsFragment
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorActivity
import com.valtenia.android.controlcenter.ui.controlbehavior.ControlBehaviorFragment
import com.valtenia.android.controlcenter.ui.dialogs.BatteryStudioModeFragment
import com.valtenia.android.controlcenter.ui.dialogs.remotecontrol.RemoteControlPairingFailedFragment
import com.valtenia.android.controlcenter.ui.dialogs.remotecontrol.RemoteControlPairingStartedFragment
import com.valtenia.android.controlcenter.ui.dialogs.remotecontrol.RemoteControlSuccessfullyPairedFragment
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * Accessory settings, firmware update, remote pairing, battery settings and power-on
 * behaviour, each from its screen inside the real App against the light stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccessorySettingsScreenTest {

    private val lights = mutableListOf<LightStandIn>()

    @After
    fun stopLights() = lights.forEach { it.stop() }

    /**
     * The manager is fetched from the App by the name given here.
     */
    private fun accessoryManager(): AccessoryManager = appSingleton("accessoryManagerProvider")

    /** Starts a stand-in and stores it as discovery and the first poll do. */
    private fun knownLight(options: LightStandIn.Options): Pair<LightStandIn, AccessoryModel> {
        val light = LightStandIn.start(options).also { lights += it }
        val manager = accessoryManager()
        // Blocks until the accessory info and its lights have been stored, so the activity
        // launched next can load the accessory.
        val model = runBlocking(Dispatchers.IO) {
            // The cast below assumes a light accessory and throws ClassCastException for anything
            // else.
            val accessory = manager.getAccessory(light.address())
            accessory.getAccessoryInfoKt().also { info ->
                manager.updateAccessory(info)
                (accessory as ILightAccessory).getLights(info).forEach { manager.insertLight(it) }
            }
        }
        return light to model
    }

    private fun <A : Activity> launch(type: Class<A>, model: AccessoryModel): A =
        Robolectric.buildActivity(type, Intent(ApplicationProvider.getApplicationContext(), type).putExtra("arg_accessory", model))
            .setup().get()

    private fun open(options: LightStandIn.Options): Pair<LightStandIn, AccessorySettingsFragment> {
        val (light, model) = knownLight(options)
        val activity = launch(AccessorySettingsActivity::class.java, model)
        // single() fails if the activity holds no settings fragment, or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AccessorySettingsFragment>().single()
        // The list's first value arrives asynchronously, so tests start only once it is there.
        waitFor { fragment.viewModel.accessorySettingsData.value != null }
        return light to fragment
    }

    /** Real time passes for the IO and HTTP threads; the main looper's clock moves on with it. */
    private fun waitFor(timeoutMs: Long = 15_000, state: () -> Any? = { null }, condition: () -> Boolean) {
        // With the default 15 000 ms, each round moves the looper clock 50 ms and sleeps 20 ms of
        // real time. The timeout message appends state(), which defaults to null.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // idleFor also runs posts that become due within that time, which lets delayed and
            // periodic work on the main thread fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out; ${state()}" }
            Thread.sleep(20)
        }
    }

    /**
     * A list that has not arrived yet counts as empty.
     */
    private fun AccessorySettingsFragment.rows() = viewModel.accessorySettingsData.value.orEmpty()

    /**
     * Row types without a title, such as sliders, give null, and mapNotNull drops them.
     */
    private fun AccessorySettingsUiData.title(): String? = when (val t = type) {
        is AccessorySettingsUiDataType.TextWithSubTitleAndDescription -> t.title
        is AccessorySettingsUiDataType.TextWithArrow -> t.title
        is AccessorySettingsUiDataType.TextWithEditName -> t.title
        is AccessorySettingsUiDataType.TextWithNotification -> t.title
        is AccessorySettingsUiDataType.GroupHeader -> t.title
        else -> null
    }

    /**
     * first throws NoSuchElementException when no row has that click type.
     */
    private fun AccessorySettingsFragment.row(click: AccessorySettingsItemClickType) = rows().first { it.clickType == click }

    private fun AccessorySettingsFragment.shownName() =
        (row(AccessorySettingsItemClickType.EditName).type as AccessorySettingsUiDataType.TextWithEditName).name

    /**
     * Walks nested maps key by key. For ("battery", "bypass") it reads state["battery"]["bypass"].
     * A missing key or a non-map node gives null, and a fractional number is truncated by toInt.
     */
    private fun number(state: Map<*, *>, vararg path: String): Int? {
        var node: Any? = state
        path.forEach { node = (node as? Map<*, *>)?.get(it) }
        return (node as? Number)?.toInt()
    }

    /**
     * Changes the light directly, bypassing the app, so only the screen's own polling can pick up
     * the change.
     */
    private fun putOnLight(light: LightStandIn, path: String, json: String) {
        val connection = URL("${light.address()}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        // Reading responseCode sends the request and waits for the reply; any status other than
        // 200 throws IllegalStateException.
        check(connection.responseCode == 200)
        connection.disconnect()
    }

    // Job 1: the rows per board, live refresh, "can't connect" when the light stops answering.
    @Test
    fun listShowsTheBoardsRowsRefreshesLiveAndReportsALostLight() {
        // A board(202) light must show a Battery row and a "Battery level" title.
        val (_, battery) = open(LightStandIn.Options().board(202).serial("SN-BAT").name("Battery"))
        assertTrue(battery.rows().any { it.clickType == AccessorySettingsItemClickType.Battery })
        assertTrue(battery.rows().any { it.title() == "Battery level" })

        // The board(53) light must show the common rows, with no battery row and no remote-pairing
        // row.
        val (light, plain) = open(LightStandIn.Options().board(53).serial("SN-53").name("Desk"))
        val titles = plain.rows().mapNotNull { it.title() }
        assertTrue(titles.containsAll(listOf("Name", "Power-on behavior", "Identify accessory", "Firmware version", "Serial number", "IP address")))
        assertTrue(plain.rows().none { it.clickType == AccessorySettingsItemClickType.Battery })
        assertTrue(plain.rows().none { it.clickType == AccessorySettingsItemClickType.PairRemoteControl })

        putOnLight(light, "elgato/accessory-info", """{"displayName":"Desk Two"}""")
        waitFor { plain.shownName() == "Desk Two" }

        // Once the light stops answering, the view model must report CantConnect and a dialog must
        // be showing.
        light.stop()
        waitFor { plain.viewModel.accessorySettingsProgress.value is AccessorySettingsProgress.CantConnect }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    // Job 2: rename, identify, hide/unhide.
    @Test
    fun renameIdentifyAndHideReachTheLightAndTheList() {
        val (light, screen) = open(LightStandIn.Options().board(53).serial("SN-R").name("Old"))
        // Typed in the field: a change, then the old name typed back while the field keeps focus.
        val field = screen.requireView().findViewById<EditText>(R.id.etSubTitle)
        // The screen takes the edited field's text from here, while it has focus.
        field.requestFocus()
        field.setText("Older")
        waitFor { light.displayName() == "Older" }
        // Restoring the earlier name must still reach the light, rather than being dropped as if
        // nothing had changed.
        field.setText("Old")
        waitFor(state = { light.displayName() }) { light.displayName() == "Old" }

        val nameRow = screen.row(AccessorySettingsItemClickType.EditName)
        // A copy of the name row carrying the new name is passed in, as the adapter would pass an
        // edited row.
        screen.viewModel.onItemClick(nameRow.copy(type = (nameRow.type as AccessorySettingsUiDataType.TextWithEditName).copy(name = "New")))
        waitFor { light.displayName() == "New" && screen.shownName() == "New" }

        screen.viewModel.onItemClick(screen.row(AccessorySettingsItemClickType.AccessoryIdentify))
        // Exactly one identify request must have reached the light.
        waitFor { light.identifyCount() == 1 }

        // A poll already under way may still rebuild the list once from the row it read before.
        val hideTitles = mutableListOf<String?>()
        // Every emitted list is recorded, so the wait checks whether the title has appeared at
        // all, not just in the last value.
        screen.viewModel.accessorySettingsData.observeForever { list ->
            hideTitles += list.firstOrNull { it.clickType == AccessorySettingsItemClickType.HideAccessory }?.title()
        }
        screen.viewModel.onItemClick(screen.row(AccessorySettingsItemClickType.HideAccessory))
        waitFor { "Unhide this accessory" in hideTitles }
        // The hide flag must also be stored on the accessory model, not only in the row.
        assertTrue(runBlocking(Dispatchers.IO) { accessoryManager().getControlModel("SN-R") }.accessoryModel.hide)

        hideTitles.clear()
        val hidden = screen.rows().first { it.title() == "Unhide this accessory" }
        screen.viewModel.onItemClick(hidden)
        waitFor { "Hide this accessory" in hideTitles }
        assertTrue(!runBlocking(Dispatchers.IO) { accessoryManager().getControlModel("SN-R") }.accessoryModel.hide)
    }

    // Job 3: firmware update offered from the bundled image; a bad image ends in the error dialog;
    // prepare, upload with progress, execute, and the new version shows.
    @Test
    fun firmwareUpdateRunsAgainstTheLightAndABadImageEndsInTheErrorDialog() {
        val (light, screen) = open(LightStandIn.Options().board(53).serial("SN-FW").name("Desk").firmware("1.0.3", 200))
        val progress = mutableListOf<AccessorySettingsProgress>()
        // Records every progress state, so the steps of the update can be checked afterwards.
        screen.viewModel.accessorySettingsProgress.observeForever { progress += it }

        screen.viewModel.onItemClick(screen.row(AccessorySettingsItemClickType.UpdateFW))
        waitFor { progress.lastOrNull() is AccessorySettingsProgress.NewFwAvailable }
        val offer = progress.last() as AccessorySettingsProgress.NewFwAvailable
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // The Key Light's image sent to a light of another board: the light refuses to run it.
        val (other, _) = knownLight(LightStandIn.Options().board(210).serial("SN-OTHER").name("Other"))
        // The offer is kept but its address is switched to the other light, so the image goes to a
        // light of a different board.
        screen.viewModel.onFwAlertClick(AccessorySettingsProgress.NewFwAvailable(offer.accessoryModel.copy(address = other.address()), offer.newFwVersion))
        waitFor { progress.last() is AccessorySettingsProgress.SomethingWrong }
        // The other light counts no completed update.
        assertEquals(0, other.firmwareUpdates())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        progress.clear()
        screen.viewModel.onFwAlertClick(offer)
        // Preparation, upload and restart take longer, so the wait here is 60 s.
        waitFor(60_000) { progress.lastOrNull() is AccessorySettingsProgress.FwUpdateSuccess }
        assertTrue(progress.any { it is AccessorySettingsProgress.PrepareFirmware })
        assertTrue(progress.any { it is AccessorySettingsProgress.Uploading })
        assertTrue(progress.any { it is AccessorySettingsProgress.RestartingDevice })
        // The upload progress must have gone above 0.
        assertTrue(screen.viewModel.fwUploadProgress.value!!.currentValue > 0)
        assertEquals("1.1.0", light.firmwareVersion())
        assertEquals(1, light.firmwareUpdates())
        waitFor { screen.rows().any { (it.type as? AccessorySettingsUiDataType.TextWithSubTitleAndDescription)?.subTitle?.contains("1.1.0") == true } }
        // After the update the firmware row shows 1.1.0, and the UpdateFW row is gone.
        assertTrue(screen.rows().none { it.clickType == AccessorySettingsItemClickType.UpdateFW })
    }

    // Job 4: pair (started dialog), cancel while pairing, unpair, pair to the paired dialog.
    @Test
    fun remoteControlPairsCancelsAndUnpairs() {
        // The pairing delay leaves time for the cancel click below.
        val (light, screen) = open(LightStandIn.Options().board(210).serial("SN-RC").name("Neo").pairingDelayMs(1_500))
        fun dialogs() = screen.childFragmentManager.fragments
        val seen = mutableListOf<Any>()
        // Records each state's class name together with its external flag; the timeout message
        // prints this list with the open dialogs.
        screen.viewModel.accessorySettingsRemoveControlProgress.observeForever { seen += it.javaClass.simpleName + it.external }
        val state = { "$seen ${dialogs()}" }

        screen.viewModel.onItemClick(screen.row(AccessorySettingsItemClickType.PairRemoteControl))
        lateinit var started: RemoteControlPairingStartedFragment
        // The dialog must be resumed, so its view exists before cancel is clicked.
        waitFor(state = state) { dialogs().filterIsInstance<RemoteControlPairingStartedFragment>().firstOrNull()?.also { started = it }?.isResumed == true }
        started.requireView().findViewById<View>(R.id.cancel).performClick()
        // Cancelling must lead to Unpaired, must close the started dialog and must not show the
        // failure dialog.
        waitFor(state = state) { screen.viewModel.accessorySettingsRemoveControlProgress.value is AccessorySettingsRemoveControlProgress.Unpaired }
        waitFor(state = state) { dialogs().none { it is RemoteControlPairingStartedFragment } }
        assertTrue(state(), dialogs().none { it is RemoteControlPairingFailedFragment })

        // The light finishes the pairing it was asked for; polling brings it into the list.
        waitFor(state = state) { light.isPaired() && screen.rows().any { it.clickType == AccessorySettingsItemClickType.UnpairRemoteControl } }
        screen.viewModel.onItemClick(screen.row(AccessorySettingsItemClickType.UnpairRemoteControl))
        // Both the view model and the light must show the remote as unpaired.
        waitFor { screen.viewModel.accessorySettingsRemoveControlProgress.value is AccessorySettingsRemoveControlProgress.Unpaired && !light.isPaired() }

        lateinit var pairRow: AccessorySettingsUiData
        // Waits for the pair row of the subtitle type, which polling brings back after unpairing.
        waitFor { screen.rows().firstOrNull { it.clickType == AccessorySettingsItemClickType.PairRemoteControl && it.type is AccessorySettingsUiDataType.TextWithSubTitleAndDescription }?.also { pairRow = it } != null }
        screen.viewModel.onItemClick(pairRow)
        // This pairing runs to the end, showing the success dialog and closing the started one.
        waitFor(state = state) { dialogs().any { it is RemoteControlSuccessfullyPairedFragment } }
        waitFor(state = state) { dialogs().none { it is RemoteControlPairingStartedFragment } }
        assertTrue(light.isPaired())
        waitFor { screen.viewModel.accessorySettingsRemoveControlProgress.value is AccessorySettingsRemoveControlProgress.Paired }
    }

    // Job 5: remote auto-lux and Wi-Fi LED brightness written to the light's settings.
    @Test
    fun slidersWriteTheLightsSettings() {
        val (light, screen) = open(LightStandIn.Options().board(210).serial("SN-SL").name("Neo"))
        // One slider at a time, as a finger moves them: each write sends the whole settings it read.
        screen.viewModel.onAutoBrightnessChanged(600)
        // The value must appear at remoteControl.autoMode.targetLuxValue in the light's settings.
        waitFor { number(light.settingsState(), "remoteControl", "autoMode", "targetLuxValue") == 600 }
        screen.viewModel.onWifiBrightnessChanged(40)
        waitFor { number(light.settingsState(), "ledIndicator", "wifi", "brightness") == 40 }
        // The auto-lux value survives the Wi-Fi write, which shows that the second write started
        // from settings that already held 600.
        assertEquals(600, number(light.settingsState(), "remoteControl", "autoMode", "targetLuxValue"))
        // The slider row on screen must reflect the new brightness as well.
        waitFor { screen.rows().firstOrNull { it.type is AccessorySettingsUiDataType.WifiBrightnessSlider }?.wifiBrightness == 40 }
    }

    // Job 6: studio mode on (confirmation on external power) and off, energy saving, the threshold
    // sub-screen, disable Wi-Fi, adjust brightness and its level.
    @Test
    fun batterySettingsAreWrittenToTheLight() {
        // externalPower(true) makes the light report external power, which the test needs to see
        // the studio-mode confirmation.
        val (light, model) = knownLight(LightStandIn.Options().board(202).serial("SN-BS").name("Mini").externalPower(true))
        val activity = launch(BatterySettingsActivity::class.java, model)
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<BatterySettingsFragment>().single()
        fun battery(vararg path: String) = number(light.settingsState(), "battery", *path)
        fun view(id: Int): View = activity.findViewById(id)
        // A threshold of 15 means the battery settings have loaded, so clicks from here on act on
        // real values.
        waitFor { screen.viewModel.batteryLevelFallThreshold.value == 15f }

        view(R.id.sw_battery_studio_mode).performClick()
        lateinit var confirm: BatteryStudioModeFragment
        waitFor { screen.childFragmentManager.fragments.filterIsInstance<BatteryStudioModeFragment>().firstOrNull()?.also { confirm = it }?.isResumed == true }
        confirm.requireView().findViewById<View>(R.id.enable).performClick()
        // Studio mode reaches the light only after it is confirmed, as battery.bypass = 1.
        waitFor { battery("bypass") == 1 }

        view(R.id.sw_battery_studio_mode).performClick()
        waitFor { battery("bypass") == 0 }

        view(R.id.sw_battery_energy_saving_mode).performClick()
        // Enabling energy saving also sets disableWifi to 1.
        waitFor { battery("energySaving", "enable") == 1 && battery("energySaving", "disableWifi") == 1 }

        view(R.id.sw_disable_wifi).performClick()
        waitFor { battery("energySaving", "disableWifi") == 0 }

        view(R.id.sw_adjust_brightness).performClick()
        waitFor { battery("energySaving", "adjustBrightness", "enable") == 1 }
        screen.viewModel.onBrightnessChanged(60)
        waitFor { battery("energySaving", "adjustBrightness", "brightness") == 60 }

        // The threshold screen is a fragment of the activity's fragment manager, not a child of
        // the battery fragment.
        view(R.id.rl_battery_threshold).performClick()
        lateinit var threshold: BatterySettingsThresholdFragment
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<BatterySettingsThresholdFragment>().firstOrNull()?.also { threshold = it }?.isResumed == true }
        threshold.requireView().findViewById<View>(R.id.rb_threshold_30_percent).performClick()
        // Choosing 30 % is written to the light, and the battery screen must be resumed again
        // afterwards.
        waitFor { battery("energySaving", "minimumBatteryLevel") == 30 && screen.isResumed }
        waitFor { activity.findViewById<TextView>(R.id.tv_battery_threshold).text.toString() == "30%" }
    }

    // Job 7: power-on behaviour: defaults, temperature and brightness written to the light; last
    // used; back returns. (The power-on colour dialog is driven in ColorSettingsDialogsTest.)
    @Test
    fun powerOnBehaviourIsWrittenToTheLight() {
        val (light, model) = knownLight(LightStandIn.Options().board(53).serial("SN-PO").name("Desk"))
        val activity = launch(ControlBehaviorActivity::class.java, model)
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<ControlBehaviorFragment>().single()
        fun setting(key: String) = number(light.settingsState(), key)
        // Waits for the loaded behaviour, 1, before changing it.
        waitFor { screen.viewModel.updatePowerOnBehavior.value == 1 }

        activity.findViewById<View>(R.id.rb_restore_default).performClick()
        // Restore default writes 2 and shows the default-settings panel.
        waitFor { setting("powerOnBehavior") == 2 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_default_settings).visibility)

        // Both values are set first, then one wait checks that both were written.
        screen.viewModel.onTemperatureChanged(250)
        screen.viewModel.onBrightnessChanged(70)
        waitFor { setting("powerOnTemperature") == 250 && setting("powerOnBrightness") == 70 }

        activity.findViewById<View>(R.id.rb_last_settings).performClick()
        waitFor { setting("powerOnBehavior") == 1 }

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back is handled on the main looper, so it is idled before checking that the activity is
        // finishing.
        assertTrue(activity.isFinishing)
    }
}

/*
 * Drives the Control Center screen end to end under Robolectric. Each test starts LightStandIn
 * lights, announces them over NSD and launches ControlCenterActivity through launch(). It then
 * acts through touch events, accessibility slider actions, Compose semantics actions, shortcuts,
 * deep links and dialog buttons. The main looper is paused, so nothing on it runs until step()
 * advances it, and every wait goes through waitFor(), which checks a condition and steps between
 * checks. Lights and activity controllers go into two shared lists that the @After method tears
 * down, activities first, while the @Before method clears process-wide observer flows before each
 * test.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.announceOverNsd
import com.valtenia.android.controlcenter.appSingleton
import com.valtenia.android.controlcenter.scan
import com.valtenia.android.controlcenter.vendorElement
import com.valtenia.android.controlcenter.observers.ReceivedAccessoryInfoObserver
import com.valtenia.android.controlcenter.observers.WifiNetworkObserver
import com.valtenia.android.controlcenter.shared.ui.views.RangeSeekBar
import com.valtenia.android.controlcenter.stubs.light.LightStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.net.Uri
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.Role
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.App
import com.valtenia.android.controlcenter.BuildConfig
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.events.ConnectionToWifiNetworkEvent
import com.valtenia.android.controlcenter.ui.accessorysettings.AccessorySettingsActivity
import com.valtenia.android.controlcenter.ui.colorsettings.light.LightColorSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.dialogs.accessorypicker.NewAccessoryPickerDialogFragment
import com.valtenia.android.controlcenter.ui.empty.EmptyActivity
import com.valtenia.android.controlcenter.ui.help.HelpFragment
import com.valtenia.android.controlcenter.ui.scenes.SceneActivity
import com.valtenia.android.controlcenter.ui.settings.SettingsActivity
import com.valtenia.android.controlcenter.ui.settings.SettingsResultData
import com.valtenia.android.controlcenter.utils.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Control Center's jobs from the screen: the real App, ControlCenterActivity, light stand-ins
 * announced over NSD; the test acts on the rows and toolbar as a user and checks the screen and
 * what the lights received.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ControlCenterScreenTest {

    /**
     * Every light started through light(), kept so that teardown can stop each one and none keeps
     * running into the next test.
     */
    private val lights = mutableListOf<LightStandIn>()
    /**
     * Every controller built through launch(), plus the one built directly in the Wi-Fi test, so
     * that teardown can pause, stop and destroy each activity.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun clearObservers() {
        // process-wide flows keep their last value from an earlier test
        ReceivedAccessoryInfoObserver.receivedAccessoryInfoFlow.value = null
        WifiNetworkObserver.wifiStateFlow.value = null
    }

    @After
    fun stop() {
        // Each teardown runs inside runCatching, so one activity that fails to pause, stop or
        // destroy neither skips the others nor leaves the lights below running.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        lights.forEach { it.stop() }
    }

    // ---- helpers ---------------------------------------------------------------------------

    private fun light(board: Int, name: String, serial: String): LightStandIn =
        LightStandIn.startForDiscovery(LightStandIn.Options().board(board).name(name).serial(serial)).also { lights += it }

    /**
     * A null intent builds the activity with its default launch intent. The controller is recorded
     * for teardown, and setup() takes the activity through create, start and resume before it is
     * returned.
     */
    private fun launch(intent: Intent? = null): ControlCenterActivity {
        val controller = if (intent == null) Robolectric.buildActivity(ControlCenterActivity::class.java)
        else Robolectric.buildActivity(ControlCenterActivity::class.java, intent)
        controllers += controller
        return controller.setup().get()
    }

    /**
     * One tick of simulated time, used by every helper that acts on the screen.
     */
    private fun step() {
        // as Compose's test rule does: hand state written outside composition to the recomposer
        Snapshot.sendApplyNotifications()
        // The paused main looper runs only the tasks that fall due within the next 16 ms of its
        // clock, about one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // Idling the main looper does not wait for other threads, such as those talking to the
        // lights, so this real sleep gives them time to progress.
        Thread.sleep(15)
    }

    /**
     * The condition is checked before each step, so a condition that is already true returns at
     * once without advancing time. Otherwise it steps until the condition holds or until timeoutMs
     * of wall-clock time has passed, and then fails with what in the message.
     */
    private fun waitFor(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for: $what")
            step()
        }
    }

    private fun Activity.list(): RecyclerView = findViewById(R.id.rvControls)

    /** The row views of the list, laid out as on a phone screen. */
    private fun Activity.rows(): List<View> {
        // A RecyclerView only creates its child views during layout, and a paused looper may not
        // have laid it out yet, so measure and layout are forced here at 1080 by 2400 px.
        val list = list()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY),
        )
        list.layout(list.left, list.top, list.left + 1080, list.top + 2400)
        // Only the rows that fit in the 2400 px height exist as children, so rows below that
        // height are not returned.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun Activity.rowNames(): List<String> =
        rows().map { it.findViewById<TextView>(R.id.tv_accessory_name).text.toString() }

    /**
     * first() throws NoSuchElementException when no row has that name, which is why the tests wait
     * with showRows() first.
     */
    private fun Activity.row(name: String): View =
        rows().first { it.findViewById<TextView>(R.id.tv_accessory_name).text.toString() == name }

    /**
     * Passes as soon as every given name is shown, even if other rows are shown too.
     */
    private fun Activity.showRows(vararg names: String) =
        waitFor("rows ${names.toList()}") { rowNames().containsAll(names.toList()) }

    /** A finger tap on a plain view. */
    private fun tap(view: View) {
        // Both events share the down time t, and the up event comes 50 ms later at the same centre
        // point, so the view sees a short tap.
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        step()
    }

    /** Moves a slider as accessibility services do for a user (fromUser = true). */
    private fun slide(bar: RangeSeekBar, value: Int) {
        // the bar's own progress counts steps from its minimum
        bar.performAccessibilityAction(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.id,
            Bundle().apply { putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, ((value - bar.minValue) / bar.step).toFloat()) }
        )
        // The progress sent above is (value - minValue) / step. With a minimum of 10 and a step of
        // 5, value 55 goes out as progress 9. step() then lets the bar's listener run on the main
        // looper.
        step()
    }

    /** The semantics nodes of a Compose view (or of the first Compose root under a view), in drawing order. */
    private fun composeNodes(view: View): List<SemanticsNode> {
        // Depth-first search that checks a view before its children, and the children in index
        // order. It returns the first ViewRootForTest it meets, or null when there is none.
        fun findRoot(v: View): ViewRootForTest? = when {
            v is ViewRootForTest -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findRoot(v.getChildAt(it)) }
            else -> null
        }
        // A view with no Compose content gives an empty list, so a caller's first() fails there
        // instead of this method failing.
        val root = findRoot(view) ?: return emptyList()
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        // The unmerged tree keeps each clickable child as its own node instead of merging it into
        // its parent. walk() adds each node before its children.
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /**
     * A node counts as clickable when it has an OnClick action, whatever its role.
     */
    private fun SemanticsNode.clickable() = config.contains(SemanticsActions.OnClick)

    /**
     * Collects the node's own Text entries, then those of all its descendants, depth first. A node
     * without Text adds nothing of its own.
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }) +
            children.flatMap { it.texts() }

    private fun SemanticsNode.click() {
        // Invokes the click action directly, as an accessibility service would, without any touch
        // events. The !! fails the test if the action carries no lambda.
        config[SemanticsActions.OnClick].action!!.invoke()
        step()
    }

    private fun SemanticsNode.longClick() {
        // Reading OnLongClick throws if the node has no long-click action, which fails the test at
        // this point.
        config[SemanticsActions.OnLongClick].action!!.invoke()
        step()
    }

    /** The app's own AccessoryManager singleton, from the running Hilt component. */
    private fun accessoryManager(): AccessoryManager = appSingleton("accessoryManagerProvider")

    /**
     * Reads the title view of the AppCompat alert layout. The !! fails the test when the dialog
     * has no title view.
     */
    private fun AlertDialog.title(): String = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /** A finger tap on a Compose node of a window (the node's centre, in window coordinates). */
    private fun tapNode(window: View, node: SemanticsNode) {
        // boundsInWindow is given in window coordinates, so the events are sent to the window's
        // root view rather than to the node's own view.
        val c = node.boundsInWindow.center
        val t = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c.x, c.y, 0))
        step()
    }

    /**
     * The light reports its power state as a number, and only the value 1 counts as on.
     */
    private fun LightStandIn.on(): Boolean = (lightState()["on"] as Number).toInt() == 1
    /**
     * Values are read as Double so that whole numbers from the state map compare equal to
     * constants such as 55.0.
     */
    private fun LightStandIn.number(key: String): Double = (lightState()[key] as Number).toDouble()

    // ---- jobs ------------------------------------------------------------------------------

    // Job 1: lights announced over NSD become rows of their kind; one that stops answering leaves the list.
    @Test
    fun startUp_announcedLightsBecomeRows_andASilentLightIsDropped() {
        val desk = light(53, "Desk", "SN-W")
        light(70, "Strip", "SN-RGB")
        light(210, "Neo", "SN-NEO")
        val activity = launch()
        // Each started light is then announced over NSD so that the screen can find it.
        lights.forEach(::announceOverNsd)

        activity.showRows("Desk", "Neo", "Strip")
        // The expected order Desk, Neo, Strip is not the start order Desk, Strip, Neo, so this
        // checks that the list is in name order.
        assertEquals(listOf("Desk", "Neo", "Strip"), activity.rowNames())
        // kinds: white rows carry a temperature slider, the RGB row its favourites/scenes
        assertNotNull(activity.row("Desk").findViewById<View>(R.id.sb_temperature))
        assertNotNull(activity.row("Neo").findViewById<View>(R.id.sb_temperature))
        assertNotNull(activity.row("Strip").findViewById<View>(R.id.cvLightContent))

        desk.stop()
        // This wait gets 20 s instead of the default 15 s.
        waitFor("the silent light to leave the list", 20_000) { "Desk" !in activity.rowNames() }
        assertEquals(listOf("Neo", "Strip"), activity.rowNames())
    }

    // Job 2: a row's power button, sliders, favourite colour and scene change the light.
    @Test
    fun rowControls_changeTheLight() {
        val desk = light(53, "Desk", "SN-W")
        val strip = light(70, "Strip", "SN-RGB")
        val activity = launch()
        lights.forEach(::announceOverNsd)
        activity.showRows("Desk", "Strip")

        // The state is read before the click, so the check passes whether the light starts on or
        // off.
        val wasOn = desk.on()
        composeNodes(activity.row("Desk").findViewById(R.id.cvPower)).first { it.clickable() }.click()
        waitFor("power toggled") { desk.on() != wasOn }

        // row() is looked up again for each action instead of being kept, so each action reaches
        // the row view that is laid out at that moment.
        slide(activity.row("Desk").findViewById(R.id.sb_brightness), 55)
        waitFor("brightness 55") { desk.number("brightness") == 55.0 }
        slide(activity.row("Desk").findViewById(R.id.sb_temperature), 250)
        waitFor("temperature 250") { desk.number("temperature") == 250.0 }
        // The label shows the slider value with a percent sign, so 55 reads "55%".
        assertEquals("55%", activity.row("Desk").findViewById<TextView>(R.id.tv_brightness_value).text.toString())

        // the RGB row: favourite colours, its three-dot button, the scenes, their three-dot button
        fun content() = composeNodes(activity.row("Strip").findViewById(R.id.cvLightContent)).filter { it.clickable() }
        // The state is saved before the click, so a change in either hue or saturation counts as
        // the colour having arrived.
        val before = strip.lightState()
        content().first().click()
        waitFor("favourite colour sent") { strip.lightState()["hue"] != before["hue"] || strip.lightState()["saturation"] != before["saturation"] }
        // After 300 ms more of main-looper time the light must still carry no scene id, so the
        // favourite colour was not followed by a scene.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(!strip.lightState().containsKey("id"))
        // content() is queried again because the click may have recomposed the row. Index 2 is the
        // node that the test expects to be a scene.
        content()[2].click()
        waitFor("scene sent") { strip.lightState().containsKey("id") }
    }

    // Job 3: toolbar power-all switches every light; Settings opens and its new accessory comes back to the list.
    @Test
    fun toolbar_powerAll_andSettingsResult() {
        val a = light(53, "A", "SN-A")
        val b = light(70, "B", "SN-B")
        val activity = launch()
        lights.forEach(::announceOverNsd)
        activity.showRows("A", "B")

        val powerAll = activity.findViewById<CheckBox>(R.id.cbPowerAll)
        waitFor("power-all shown") { powerAll.isShown }
        // Each tap flips the checkbox. The first tap must switch both lights on and the second
        // must switch both off.
        tap(powerAll)
        waitFor("all on") { a.on() && b.on() }
        tap(powerAll)
        waitFor("all off") { !a.on() && !b.on() }

        tap(activity.findViewById(R.id.ivSettings))
        // Settings is started for a result, and the record keeps its intent so that the result can
        // be delivered back against it.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, started.intent.component?.className)

        // The new light is started but not yet announced, so the progress dialog can be checked
        // before the light is discovered.
        val added = light(53, "New", "SN-NEW")
        // The model is read straight from the new light through the app's AccessoryManager, on the
        // IO dispatcher.
        val model = runBlocking(Dispatchers.IO) { accessoryManager().getAccessory(added.address()).getAccessoryInfoKt() }
        shadowOf(activity).receiveResult(
            started.intent, Activity.RESULT_OK,
            Intent().putExtra("arg_result_data", SettingsResultData(model, "Home", "secret"))
        )
        step()
        // Receiving the result shows a ProgressDialog while the new accessory is awaited.
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog && ShadowDialog.getLatestDialog().isShowing)
        announceOverNsd(added)
        activity.showRows("A", "B", "New")
        // Once the new row is listed, an AlertDialog becomes the latest dialog shown.
        waitFor("connected dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    }

    // Job 4: a row's buttons open colour settings, the scene editor and the accessory settings of that light.
    @Test
    fun rowButtons_openColourSceneAndAccessorySettings() {
        light(70, "Strip", "SN-RGB")
        val activity = launch()
        lights.forEach(::announceOverNsd)
        activity.showRows("Strip")

        // The info button must start AccessorySettingsActivity with the row's AccessoryModel as a
        // parcelable extra.
        tap(activity.row("Strip").findViewById(R.id.iv_info))
        val info = shadowOf(activity).nextStartedActivity
        assertEquals(AccessorySettingsActivity::class.java.name, info.component?.className)
        assertEquals("SN-RGB", info.getParcelableExtra("arg_accessory", AccessoryModel::class.java)?.serialNumber)

        // the three-dot buttons: first of the colour row, then of the scene row
        val dots = composeNodes(activity.row("Strip").findViewById(R.id.cvLightContent))
            .filter { it.clickable() && it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Button }
        // Exactly two clickable nodes have Role.Button: the three-dot buttons of the colour row
        // and of the scene row, in drawing order.
        assertEquals(2, dots.size)
        // The scene button is clicked first because it starts an activity, which is read through
        // nextStartedActivity. The colour button opens a dialog inside the screen's fragment
        // instead.
        dots[1].click()
        val scene = shadowOf(activity).nextStartedActivity
        assertEquals(SceneActivity::class.java.name, scene.component?.className)
        assertEquals("SN-RGB", scene.getStringExtra("arg_serial_number"))

        dots[0].click()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ControlCenterFragment>().single()
        // The dialog is added to the ControlCenterFragment's child fragment manager, not to the
        // activity's.
        waitFor("colour settings dialog") {
            fragment.childFragmentManager.fragments.any { it is LightColorSettingsDialogFragment }
        }
    }

    // Job 5: launcher shortcuts turn all lights on/off through EmptyActivity; a long press on a row's power
    // button adds a shortcut that switches that light.
    @Test
    fun shortcuts_allLightsAndPerDevice() {
        val desk = light(53, "Desk", "SN-W")
        val activity = launch()
        lights.forEach(::announceOverNsd)
        activity.showRows("Desk")

        // The dynamic shortcuts the app has published are read back from ShortcutManager and
        // picked by their intent action.
        val shortcuts = activity.getSystemService(ShortcutManager::class.java)
        fun shortcut(action: String) = shortcuts.dynamicShortcuts.first { it.intent?.action == action }.intent!!
        // Each shortcut intent runs through an EmptyActivity built directly. It is not added to
        // controllers, so teardown does not touch it.
        Robolectric.buildActivity(EmptyActivity::class.java, shortcut(Constants.ACTION_TURN_ON_ALL_LIGHTS)).setup()
        waitFor("light on by shortcut") { desk.on() }
        Robolectric.buildActivity(EmptyActivity::class.java, shortcut(Constants.ACTION_TURN_OFF_ALL_LIGHTS)).setup()
        waitFor("light off by shortcut") { !desk.on() }

        composeNodes(activity.row("Desk").findViewById(R.id.cvPower)).first { it.clickable() }.longClick()
        assertEquals(activity.getString(UpdateShortcutState.ADDED.toastMessage), ShadowToast.getTextOfLatestToast())
        // single() also asserts that the long press added exactly one shortcut whose intent
        // carries data.
        val device = shortcuts.dynamicShortcuts.single { it.intent?.data != null }
        // The per-device intent opens a new Control Center through launch(), which records it for
        // teardown.
        launch(device.intent)
        waitFor("light on by its shortcut") { desk.on() }
    }

    // Job 6: assistant deep links change the named light; an unknown name changes nothing.
    @Test
    fun deepLinks_changeTheNamedLight() {
        val desk = light(53, "Desk", "SN-W")
        val activity = launch()
        lights.forEach(::announceOverNsd)
        activity.showRows("Desk")
        fun open(link: String) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

        open("controlcenter://assistant/switch-on?name=Nobody")
        open("controlcenter://assistant/adjust-brightness?name=Nobody&value=80")
        // Twenty steps give the links for the unknown name at least 20 × 15 ms of real time and
        // 320 ms of looper time to act, and the light must still be off afterwards.
        repeat(20) { step() }
        assertTrue(!desk.on())
        open("controlcenter://assistant/switch-on?name=Desk")
        waitFor("on by voice") { desk.on() }
        open("controlcenter://assistant/adjust-brightness?name=Desk&value=70")
        waitFor("brightness by voice") { desk.number("brightness") == 70.0 }
        // relative commands start from the state the app last read from the light (its next poll)
        val polls = desk.accessoryInfoRequests()
        // Waiting for two more info requests than were counted makes sure the app has polled the
        // light since the brightness change.
        waitFor("a poll after the change") { desk.accessoryInfoRequests() >= polls + 2 }
        open("controlcenter://assistant/increase-brightness?name=Desk")
        // A relative step: 70 read back from the light plus 10 gives 80.
        waitFor("brightness +10 by voice") { desk.number("brightness") == 80.0 }
        open("controlcenter://assistant/adjust-temperature?name=Desk&value=5000")
        // Sending 5000 must leave 200 in the light's temperature field, and 1,000,000 / 5000 =
        // 200.
        waitFor("temperature by voice") { desk.number("temperature") == 200.0 }
        // The value 500 is answered with the out-of-range toast. The light's brightness is not
        // checked here.
        open("controlcenter://assistant/adjust-brightness?name=Desk&value=500")
        waitFor("out-of-range toast") {
            ShadowToast.getTextOfLatestToast() == activity.getString(R.string.brightness_value_is_null_or_out_of_range)
        }
        open("controlcenter://assistant/switch-off?name=Desk")
        waitFor("off by voice") { !desk.on() }
    }

    // Job 7: nothing found: the empty-list timer asks for location permission; declining shows the help page,
    // whose button opens the help article.
    @Test
    fun emptyList_asksForLocation_thenHelp() {
        // No lights are started, so the list stays empty.
        val activity = launch()
        // Left at once and opened again later: the new session still asks before it offers help.
        controllers.last().pause().stop()
        // Eleven seconds of main-looper time pass while the screen is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        controllers.last().restart().start().resume()
        // After another 11 s following the resume, the permission question is expected and the
        // help page is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ControlCenterFragment>().single()
        assertTrue(fragment.childFragmentManager.fragments.none { it is HelpFragment })
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ask.isShowing)
        assertEquals(activity.getString(R.string.location_permission), ask.title())
        // Declining with the negative button adds HelpFragment to the screen fragment's child
        // fragments.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        step()

        val help = fragment.childFragmentManager.fragments.filterIsInstance<HelpFragment>().single()
        // A browser component is registered for https VIEW intents, so the help button's intent
        // has an activity to resolve to.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        tap(help.requireView().findViewById(R.id.btn_help))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Only the action and the https scheme are checked, not the host of the link.
        assertEquals("https", opened.data?.scheme)
    }

    // Job 8: after the days the code counts since install, the rate dialog shows; "later" closes it, "rate now"
    // goes on to the review / store page.
    @Test
    fun rateDialog_showsAfterTheInstallDelay() {
        val prefs = PrefManager(ApplicationProvider.getApplicationContext())
        val now = System.currentTimeMillis()
        // installTime lies 6 × 24 × 3,600,000 = 518,400,000 ms, six days, in the past.
        // lastReviewAppVersion matches the running build, and lastReviewTime is now. The settings
        // are saved before launch, so the screen starts from them.
        prefs.saveAppRateSettings(
            AppRateSetting(lastReviewAppVersion = BuildConfig.VERSION_NAME, lastReviewTime = now, installTime = now - 6 * 24 * 3_600_000L)
        )
        val activity = launch()
        waitFor("rate dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        repeat(5) { step() } // its texts laid out
        val dialog = ShadowDialog.getLatestDialog()
        // The texts come from the Compose nodes of the dialog's own window, not from the
        // activity's.
        val texts = composeNodes(dialog.window!!.decorView).flatMap { it.texts() }
        assertTrue(texts.contains(activity.getString(R.string.rate_app_title)))
        // The "later" node is the first node whose own Text equals the remind-later string.
        val later = composeNodes(dialog.window!!.decorView)
            .first { it.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { t -> t.text == activity.getString(R.string.rate_app_remind_later) } == true }
        // The node is tapped by touch at its centre, not through its semantics action.
        tapNode(dialog.window!!.decorView, later)
        // the dialog shows while the screen's rate state is SHOW_INTERNAL_DIALOG; "later" ends it
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<ControlCenterFragment>().single()
        waitFor("rate dialog answered") { screen.viewModel.showRateAppDialog.value == RateAppState.NONE }

        // After an update a lights-off tap offers the dialog; after "later" the next tap does not.
        prefs.saveAppRateSettings(prefs.getAppRateSettings().copy(lastReviewAppVersion = "1_old"))
        // A separate RateAppManager over the same PrefManager, after lastReviewAppVersion has been
        // set to a value other than the running build's.
        val manager = RateAppManager(prefs)
        // The first lights-off tap after that must set SHOW_INTERNAL_DIALOG.
        manager.saveLightsOffTapAndRunRateDialogIfNeed()
        assertEquals(RateAppState.SHOW_INTERNAL_DIALOG, manager.rateAppIsRequired.value)
        manager.rateDialogClick(RateAppDialogClick.REMIND_LATER)
        // After REMIND_LATER, the next tap must leave the state at NONE.
        manager.saveLightsOffTapAndRunRateDialogIfNeed()
        assertEquals(RateAppState.NONE, manager.rateAppIsRequired.value)
    }

    // Job 9: Wi-Fi off at start, and Wi-Fi lost later (also after the screen was stopped once).
    @Test
    fun wifiOffAndLostDialogs() {
        @Suppress("DEPRECATION")
        val wifi = ApplicationProvider.getApplicationContext<Context>().getSystemService(WifiManager::class.java)
        // Wi-Fi is switched off through the deprecated setter before launch, so the first screen
        // starts without Wi-Fi.
        @Suppress("DEPRECATION") wifi.setWifiEnabled(false)
        val off = launch()
        val offDialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(off.getString(R.string.wifi_turned_off), offDialog.title())
        assertTrue(offDialog.isShowing)

        @Suppress("DEPRECATION") wifi.setWifiEnabled(true)
        // A second screen, added to controllers, is paused, stopped and restarted before the
        // event, which covers a Wi-Fi loss after a stop. getLatestDialog() then returns this
        // screen's dialog, not the first screen's.
        val controller = Robolectric.buildActivity(ControlCenterActivity::class.java).also { controllers += it }.setup()
        controller.pause().stop()
        controller.restart().start().resume()
        // A lost-connection event posted to WifiNetworkObserver must show the wifi_connection_lost
        // alert.
        WifiNetworkObserver.postNetworkEvent(ConnectionToWifiNetworkEvent(false, null))
        step()
        val lost = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(controller.get().getString(R.string.wifi_connection_lost), lost.title())
        assertTrue(lost.isShowing)
        // A connected event for the network "Home" must close that alert.
        WifiNetworkObserver.postNetworkEvent(ConnectionToWifiNetworkEvent(true, "Home"))
        step()
        assertTrue(!lost.isShowing)
    }

    // Job 10: nothing found, location allowed and on: the phone accepts the Wi-Fi scan, and the lights in set-up
    // mode that it reports are offered; "yes" opens the picker with them.
    @Test
    fun emptyList_acceptedWifiScan_offersNewLightsInThePicker() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Both location permissions are granted, and GPS is enabled below, so the empty list goes
        // on to the Wi-Fi scan.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The phone reports a single scan result, which carries a vendor element.
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(
            listOf(scan("Elgato Key Light 7F3A", "aa:bb:cc:00:00:01", "[ESS]", 2412, vendorElement("Key Light 7F3A")))
        )
        val activity = launch()
        // Each change of the location settings starts the wait again, the second one too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Eighteen seconds have passed since launch but only 6 s since the last change, and no
        // alert is showing yet.
        assertTrue((ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing != true)
        // Five more seconds make 11 s since the last change, and the found-new-accessories alert
        // is expected by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val found = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.found_new_accessories), found.title())
        // "Yes" adds NewAccessoryPickerDialogFragment to the screen fragment's child fragments.
        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        step()

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ControlCenterFragment>().single()
        val picker = fragment.childFragmentManager.fragments.filterIsInstance<NewAccessoryPickerDialogFragment>().single()
        val rows = picker.requireDialog().findViewById<RecyclerView>(R.id.rv_networks)
        // The list is measured with unspecified sizes and laid out at 1000 by 1000 px, so the
        // RecyclerView binds a holder for position 0.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        // The first row is a CheckBox whose text equals the name passed in the vendor element.
        assertEquals("Key Light 7F3A", (rows.findViewHolderForAdapterPosition(0)!!.itemView as CheckBox).text.toString())
    }
}

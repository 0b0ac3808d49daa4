/*
 * Boots the real activity under Robolectric, announces two lights through the NSD shadow and waits
 * until the control list shows a row naming each light. Rows are read by walking each list child:
 * plain views give their text or switch state, and Compose hosts give their semantics texts. The
 * whole window is then drawn to a PNG, and the native graphics mode is what makes that a real
 * image.
 */
package com.valtenia.android.controlcenter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import com.valtenia.android.controlcenter.stubs.light.LightStandIn
import com.valtenia.android.controlcenter.ui.controlcenter.ControlCenterActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start: the real App, the launcher screen, two stand-in lights of different kinds announced over NSD.
 * Prints what the screen shows and writes a screenshot (README: "Start the program").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgramTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own pair of lights, and
     * stopLights stops them afterwards.
     */
    private val lights = listOf(
        LightStandIn.startForDiscovery(LightStandIn.Options().board(53).name("Key Light").serial("SN-KEY-1")),
        LightStandIn.startForDiscovery(LightStandIn.Options().board(70).name("Light Strip").serial("SN-STRIP-2")),
    )

    @After
    fun stopLights() = lights.forEach { it.stop() }

    @Test
    fun startShowsTheAnnouncedLights() {
        val controller = Robolectric.buildActivity(ControlCenterActivity::class.java).setup()
        val activity = controller.get()
        // Announced after setup, so the activity's discovery has been started by the time the
        // lights are announced.
        lights.forEach { announceOverNsd(it) }

        val list = activity.findViewById<RecyclerView>(R.id.rvControls)
        // Waits until there are at least as many non-blank rows as lights. Rows are then matched
        // by display name, so their order doesn't matter.
        val rows = waitFor { screenRows(list).takeIf { it.size >= lights.size } }
        println("Control Center shows ${rows.size} rows:")
        rows.forEach { println("  $it") }
        lights.forEach { light -> assertTrue(rows.any { it.contains(light.displayName()) }) }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("screenshot", "target/control-center.png"))
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }

    /** Each row of the list as its texts and switch states, as a person reads it. */
    private fun screenRows(list: RecyclerView): List<String> {
        // Measures with the list's own size but at least 1080 by 1920, so a list that is still 0
        // by 0 is laid out with a usable size and gets children to read.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(list.width.coerceAtLeast(1080), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height.coerceAtLeast(1920), View.MeasureSpec.EXACTLY),
        )
        list.layout(list.left, list.top, list.left + list.measuredWidth, list.top + list.measuredHeight)
        return (0 until list.childCount).map { describe(list.getChildAt(it)).joinToString(" | ") }
            .filter { it.isNotBlank() }
    }

    private fun describe(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Checked before the TextView case because a CompoundButton is a TextView. The other way
        // round, a switch would show its label instead of something like "switch=on".
        view is CompoundButton -> listOf("${view.resources.getResourceEntryName(view.id)}=${if (view.isChecked) "on" else "off"}")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        // Checked before the ViewGroup case, so a Compose host is read through its semantics tree
        // instead of through its view children.
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { describe(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Texts that a Compose part of the row shows. */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
            node.children.flatMap { texts(it) }

    /**
     * Idles the main looper so posted work runs, then retries every 100 ms. After 20 seconds it
     * fails with an AssertionError.
     */
    private fun <T : Any> waitFor(block: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("the screen did not show the lights in time")
            Thread.sleep(100)
        }
    }
}

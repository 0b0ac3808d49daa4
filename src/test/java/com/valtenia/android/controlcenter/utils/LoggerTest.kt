/*
 * Runs Logger under Robolectric and checks the .txt files it leaves in the app's external cache
 * folder. Request and beacon lines go to separate files, and are written only while PrefManager
 * allows logs. The preference is switched during the test, so each write is checked against the
 * value set just before it.
 */
package com.valtenia.android.controlcenter.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.core.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggerTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val prefManager = PrefManager(context)
    private val logger = Logger(context, prefManager).apply { init() }

    /**
     * Only .txt files count as logs; the !! fails the test at once when there is no external cache
     * folder.
     */
    private fun logFiles() = context.externalCacheDir!!.listFiles().orEmpty().filter { it.name.endsWith(".txt") }

    @Test
    fun requestsAndBeaconsAreWrittenOnlyWhileLogsAreAllowed() {
        prefManager.isAllowLogs = false
        logger.writeRequests("GET elgato/lights")
        logger.writeBeacons("Found ScanResults", true, true)
        // With logs off, no file may be created at all, not even an empty one.
        assertTrue(logFiles().isEmpty())

        prefManager.isAllowLogs = true
        logger.writeRequests("GET elgato/lights")
        logger.writeRequests("PUT elgato/lights")
        logger.writeBeacons("Found ScanResults", true, true)
        logger.writeBeacons("SSID: Light-1", withTime = false)

        // single() fails if the two requests went to different HttpRequests_ files, so both writes
        // must share one file.
        val requests = logFiles().single { it.name.startsWith("HttpRequests_") }.readLines()
        assertEquals(2, requests.size)
        // A line with a time is a date, T, the time to milliseconds, a colon and then the message.
        assertTrue(requests[0], requests[0].matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}:GET elgato/lights")))
        assertTrue(requests[1].endsWith(":PUT elgato/lights"))
        val beacons = logFiles().single { it.name.startsWith("Beacons_") }.readLines()
        assertEquals(2, beacons.size)
        assertTrue(beacons[0].endsWith(":Found ScanResults"))
        // With withTime = false the line is the bare message, with no time or colon before it.
        assertEquals("SSID: Light-1", beacons[1])

        // A new beacon file starts over.
        logger.writeBeacons("Found ScanResults", true, true)
        // single() also proves that the earlier beacon file was not kept beside the new one.
        assertEquals(1, logFiles().single { it.name.startsWith("Beacons_") }.readLines().size)

        prefManager.isAllowLogs = false
        logger.writeRequests("GET elgato/accessory-info")
        // There are still two lines: switching logs off stops further writes but leaves the
        // written file in place.
        assertEquals(2, logFiles().single { it.name.startsWith("HttpRequests_") }.readLines().size)
    }
}

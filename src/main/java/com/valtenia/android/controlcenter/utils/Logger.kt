/*
 * Appends timestamped text lines to two log files in the app's external cache directory, one for
 * beacon messages and one for HTTP request messages, and can also echo each message to Timber.
 * init builds both file names from the current time and must run before either write method so the
 * names are set. Each write asks createFile for its file, deleting it first when newFile is true,
 * then opens a FileWriter in matching overwrite or append mode. File writes happen only while
 * PrefManager reports logs as allowed.
 */
package com.valtenia.android.controlcenter.utils

import android.content.Context
import com.valtenia.android.controlcenter.core.PrefManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Patterns that init fills with a second-precision timestamp and zone offset, so each init call
 * starts a new pair of files.
 */
private const val prefixBeacon = "Beacons_%s.txt"
private const val prefixHttpRequests = "HttpRequests_%s.txt"

@Singleton
class Logger @Inject constructor(
    @ApplicationContext private val appContext: Context, private val prefManager: PrefManager
) {

    private var beaconFileName: String = ""

    private var httpRequestsFileName: String = ""

    fun init() {
        beaconFileName =
            String.format(prefixBeacon, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date()))
        httpRequestsFileName =
            String.format(
                prefixHttpRequests, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date())
            )
    }

    /**
     * Only writes to the file when PrefManager allows logs. Each line is "<time with
     * ms>:<message>", or just the message when withTime is false. With newFile = true, the old
     * file is deleted and the writer overwrites instead of appending. Timber output does not
     * depend on the preference.
     */
    fun writeBeacons(
        message: String,
        newFile: Boolean = false,
        showLogs: Boolean = true,
        withTime: Boolean = true
    ) {
        if (prefManager.isAllowLogs) {
            createFile(beaconFileName, newFile)?.let { file ->
                FileWriter(file, newFile.not()).use { writer ->
                    if (withTime) {
                        writer.append(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(Date()) + ":")
                    }
                    writer.append(message).append('\n')
                    writer.flush()
                }
            }
        }
        if (showLogs) {
            Timber.d(message)
        }
    }

    /**
     * Returns the existing or newly created file, or null when createNewFile fails or throws
     * IOException. With newFile set, the old file is deleted first, so createNewFile makes an
     * empty one.
     */
    private fun createFile(fileName: String, newFile: Boolean = true): File? {
        val file = File(appContext.externalCacheDir, fileName)
        if (newFile && file.isFile) {
            file.delete()
        }
        return try {
            if (!file.isFile) {
                if (!file.createNewFile()) {
                    return null
                }
            }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Synchronized on this Logger, so concurrent calls write one whole line at a time. Unlike
     * writeBeacons, it always adds the millisecond timestamp and skips Timber by default.
     */
    @Synchronized
    fun writeRequests(message: String, newFile: Boolean = false, showLogs: Boolean = false) {
        if (prefManager.isAllowLogs) {
            createFile(httpRequestsFileName, newFile)?.let { file ->
                FileWriter(file, newFile.not()).use { writer ->
                    writer.append(
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(Date()) + ":"
                    ).append(message).appendLine()
                    writer.flush()
                }
            }
        }
        if (showLogs) {
            Timber.d(message)
        }
    }
}

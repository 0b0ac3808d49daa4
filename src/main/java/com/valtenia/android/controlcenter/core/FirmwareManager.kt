/*
 * Chooses a bundled firmware asset by the accessory's hardware board id, parses its first 128
 * bytes into a FirmwareHeaderData and compares that version with what the accessory reports.
 * getFirmwareFileStream opens the asset and getAvailableFirmware parses and closes it. The suspend
 * functions call that on Dispatchers.IO, either to decide on an update or to expose the bundled
 * version.
 */
package com.valtenia.android.controlcenter.core

import android.content.Context
import com.valtenia.android.controlcenter.api.entitydata.FirmwareHeaderData
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.utils.convertByteArrayToInt
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirmwareManager @Inject constructor(
  @ApplicationContext
  private val context: Context,
) {
  companion object {
    private const val FW_HEADER_SIZE = 128

    /**
     * A board id with no entry has no bundled firmware, so every lookup below returns null for it.
     */
    private enum class Firmwares(val fwFile: String, val boardId: Int) {
      KEY_LIGHT_FIRMWARE("Firmware_Key_Light.bin", 53),
      LIGHT_STRIP_FIRMWARE("Firmware_Light_Strip.bin", 70),
      LIGHT_STRIP_PRO_FIRMWARE("Firmware_Light_Strip_Pro.bin", 206),
      KEY_LIGHT_AIR_FIRMWARE("Firmware_Key_Light_Air.bin", 200),
      RING_FIRMWARE("Firmware_Ring_Light.bin", 201),
      KEY_LIGHT_MINI_FIRMWARE("Firmware_Key_Light_Mini.bin", 202),
      KEY_LIGHT_MK2_FIRMWARE("Firmware_Key_Light_Mk2.bin", 205),
      KEY_LIGHT_NEO_FIRMWARE("Firmware_Key_Light_Neo.bin", 210)
    }

    /**
     * Per board, the highest installed build that never gets an update offer; board 53 stays put
     * while at build 159 or lower.
     */
    private enum class FwExceptions(val buildVersion: Int, val boardId: Int) {
      KEY_LIGHT(159, 53)
    }
  }

  /**
   * Runs on Dispatchers.IO since reading the header opens an asset; false when the board has no
   * bundled firmware.
   */
  suspend fun hasNewFwVersion(accessoryModel: AccessoryModel): Boolean = withContext(Dispatchers.IO) {
    val availableFirmware = getAvailableFirmware(accessoryModel)
    availableFirmware != null && isNeedUpdate(availableFirmware, accessoryModel)
  }

  suspend fun getNewVersionInformation(accessoryModel: AccessoryModel): FirmwareData? = withContext(Dispatchers.IO) {
    getAvailableFirmware(accessoryModel)?.let { header ->
      FirmwareData(
        header.majorVersion.convertByteArrayToInt(),
        header.minorVersion.convertByteArrayToInt(),
        header.minorVersion2.convertByteArrayToInt(),
        header.versionBuildNumber.convertByteArrayToInt()
      )
    }
  }

  /**
   * Null when the board type is null or unmatched; otherwise the caller owns the returned stream
   * and must close it.
   */
  fun getFirmwareFileStream(accessoryModel: AccessoryModel): InputStream? =
    accessoryModel.hardwareBoardType?.let { boardId ->
      Firmwares.entries.find { it.boardId == boardId }?.fwFile?.let { fwFile ->
        context.assets.open(fwFile)
      }
    }

  fun getAvailableFirmware(accessoryModel: AccessoryModel): FirmwareHeaderData? =
    getFirmwareFileStream(accessoryModel)?.use {
      val bs = ByteArray(FW_HEADER_SIZE)
      it.read(bs)
      FirmwareHeaderData.parse(bs)
    }

  /**
   * Checks if the bundled firmware version is newer than the one on the device.
   * The version string from the device is expected to be in the "major.minor" format.
   */
  private fun isNeedUpdate(
    headerData: FirmwareHeaderData,
    accessoryModel: AccessoryModel
  ): Boolean {
    val currentBuildNumber = accessoryModel.firmwareBuildNumber

    // Some boards have a build number up to which no update is offered.
    // If the current build is at or below that build, do not update.
    val exceptionsAndroid = FwExceptions.entries.find { it.boardId == (accessoryModel.hardwareBoardType ?: 0) }
    // Example: board 53 at build 150 gives 159 >= 150, so false; a null board type becomes 0 and
    // matches no entry.
    if (exceptionsAndroid?.buildVersion?.let { it >= currentBuildNumber } == true) {
      return false
    }

    val installedVersionParts = accessoryModel.firmwareVersion.split(".")
    // A version such as "2" has one part and gets no update; with "1.2.3" only the first two parts
    // count.
    if (installedVersionParts.size < 2) {
      return false
    }

    // A non-numeric part throws NumberFormatException out to the caller.
    val installedMajor = installedVersionParts[0].toInt()
    val installedMinor = installedVersionParts[1].toInt()

    val availableMajor = headerData.majorVersion.convertByteArrayToInt()
    val availableMinor = headerData.minorVersion.convertByteArrayToInt()
    // Example: installed "1.2" with bundled 1.3 updates; installed "1.3" at build 190 with bundled
    // 1.3 build 200 updates too.
    val availableBuild = headerData.versionBuildNumber.convertByteArrayToInt()

    // Compare major, then minor, then build number.
    return installedMajor < availableMajor ||
            (installedMajor == availableMajor && installedMinor < availableMinor) ||
            (installedMajor == availableMajor && installedMinor == availableMinor && currentBuildNumber < availableBuild)
  }
}

/**
 * Example: FirmwareData(1, 2, 3, 200) becomes "1.2.3 (200)".
 */
fun FirmwareData.asText(): String =
  "$majorVersion.$minorVersion.$minorVersion2 ($buildNumber)"

/*
 * Holds one firmware version: major, two minor parts and build.
 */
package com.valtenia.android.controlcenter.core

data class FirmwareData(
  val majorVersion: Int,
  val minorVersion: Int,
  val minorVersion2: Int,
  val buildNumber: Int,
)

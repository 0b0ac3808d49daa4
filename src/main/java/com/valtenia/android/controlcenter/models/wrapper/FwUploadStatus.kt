/*
 * Closed set of firmware upload outcomes that uploadFirmware returns.
 */
package com.valtenia.android.controlcenter.models.wrapper

sealed class FwUploadStatus {
    object Success : FwUploadStatus()
    object UploadError : FwUploadStatus()
    object BrokenFwFile : FwUploadStatus()
}

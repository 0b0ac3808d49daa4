/*
 * Upload progress as a current value out of a maximum.
 */
package com.valtenia.android.controlcenter.observers

data class FwUploadProgress(
    val currentValue: Int,
    val maxValue: Int
)

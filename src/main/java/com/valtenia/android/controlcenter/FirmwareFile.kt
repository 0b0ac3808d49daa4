package com.valtenia.android.controlcenter

import android.content.Context
import com.valtenia.android.controlcenter.utils.Constants
import java.io.InputStream

/**
 * The firmware image bundled under Constants.PATH_FIRMWARE. The caller closes the stream.
 */
fun Context.getFirmwareFile(): InputStream = assets.open(Constants.PATH_FIRMWARE)

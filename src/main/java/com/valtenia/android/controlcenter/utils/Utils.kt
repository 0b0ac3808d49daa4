package com.valtenia.android.controlcenter.utils

import com.valtenia.android.controlcenter.core.database.entity.getDisplayName
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

/**
 * Utility function used to obtain a [Int] representation of a byte array.
 *
 * @return the [Int] value of the byte array
 */
fun ByteArray.convertByteArrayToInt(): Int {
    // The buffer holds exactly 4 bytes. More input throws BufferOverflowException, and fewer input
    // leaves trailing zeros. position(0) rewinds before reading. On a little-endian device, {1, 0,
    // 0, 0} gives 1.
    return ((ByteBuffer.allocate(Int.SIZE_BYTES)
        .put(this)
        .order(ByteOrder.nativeOrder()) as Buffer)
        .position(0) as ByteBuffer)
        .getInt()
}

/**
 * Utility function for sorting a [MutableList] of [ControlModelItem] by their display names alphabetically.
 */
fun MutableList<ControlModelItem>.sort() {
    // The comparison ignores case. sortWith is stable, so equal names keep their relative order.
    sortWith { first, second ->
        first.controlModel.accessoryModel.getDisplayName()
            .compareTo(second.controlModel.accessoryModel.getDisplayName(), true)
    }
}

/**
 * Utility function for sorting a [List] of [ControlModelItem] by their display names alphabetically.
 *
 * @return a [List] of [ControlModelItem] which contains the sorted items
 */
fun List<ControlModelItem>.sortByName(): List<ControlModelItem> {
    // Sorts a copy, leaving the receiver unchanged.
    val list = this.toMutableList()
    list.sort()
    return list.toList()
}

/**
 * Utility function for converting a color temperature value in mired to its Kelvin equivalent.
 *
 * @param mired the color temperature value in mired
 * @return the value in Kelvin equivalent of a <b>mired</b> value, rounded to the nearest multiple of 50
 *
 * @throws IllegalStateException in case the method was executed for a 0 value
 */
fun convertValueToKelvin(mired: Int): Int {
    // Zero is rejected with IllegalStateException before dividing.
    check(mired != 0)
    val kelvin = (1000000 / mired.toFloat()).roundToInt()
    // Rounds to the nearest 50, with a remainder of exactly 25 rounding down. Mired 300 gives
    // 3333, and remainder 33 makes it 3350. Mired 370 gives 2703, and remainder 3 makes it 2700.
    val mod = kelvin % 50
    return if (mod > 25) {
        kelvin + 50 - mod
    } else {
        kelvin - mod
    }
}

/**
 * Extension function for obtaining the mired value of a Kelvin value
 *
 * @return a [Int] holding the mired equivalent of the initial Kelvin value, having in mind the limitations of the product
 */
fun Int.asMirekValue(): Int {
    val mired = (1000000 / this.toFloat()).roundToInt()
    // Results are capped at 344. For example, 2700 K gives 370, which becomes 344. A receiver of 0
    // yields Int.MAX_VALUE before the cap.
    return if (mired <= 344) mired else 344
}

/*
 * Renders SVG markup into a Compose ImageBitmap sized to the default icon size. toImageBitmap
 * converts that size to pixels and hands the text to svgXmlToBitmap, which parses it with
 * AndroidSVG after swapping "100%" for a fixed size. The parsed document is then checked for a
 * usable width and drawn into a new ARGB bitmap of the requested size. Empty input, parse errors
 * and width-less documents all end in null, with exceptions logged.
 */
package com.valtenia.android.controlcenter.ui.proscenes.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.caverock.androidsvg.SVG
import com.valtenia.android.controlcenter.ui.proscenes.edit.options.toPx
import timber.log.Timber

/**
 * Sample icon markup whose width and height are "100%" over a 16-unit viewBox, the case the
 * percentage replacement below handles.
 */
const val SVG_EXAMPLE =
    "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"100%\" height=\"100%\" viewBox=\"0 0 16 16\">\n" +
            "<path id=\"icon\" fill=\"#d8d8d8\" fill-rule=\"evenodd\" d=\"M10,5.5l0,5c0,0.276 -0.224,0.5 -0.5,0.5l-3,0c-0.276,0 -0.5,-0.224 -0.5,-0.5l0,-5c0,-0.276 0.224,-0.5 0.5,-0.5l3,0c0.276,0 0.5,0.224 0.5,0.5Zm3,0.5l0,4c0,0.276 -0.224,0.5 -0.5,0.5l-1,0c-0.276,0 -0.5,-0.224 -0.5,-0.5l0,-4c0,-0.276 0.224,-0.5 0.5,-0.5l1,0c0.276,0 0.5,0.224 0.5,0.5Zm-8,0l0,4c0,0.276 -0.224,0.5 -0.5,0.5l-1,0c-0.276,0 -0.5,-0.224 -0.5,-0.5l0,-4c0,-0.276 0.224,-0.5 0.5,-0.5l1,0c0.276,0 0.5,0.224 0.5,0.5Zm10.5,0.5l-0,3c-0,0.276 -0.224,0.5 -0.5,0.5l-0.5,-0c-0.276,-0 -0.5,-0.224 -0.5,-0.5l0,-3c0,-0.276 0.224,-0.5 0.5,-0.5l0.5,-0c0.276,-0 0.5,0.224 0.5,0.5Zm-13.5,-0l-0,3c-0,0.276 -0.224,0.5 -0.5,0.5l-0.5,-0c-0.276,-0 -0.5,-0.224 -0.5,-0.5l0,-3c0,-0.276 0.224,-0.5 0.5,-0.5l0.5,-0c0.276,-0 0.5,0.224 0.5,0.5Z\"/>\n" +
            "</svg>"

val DEFAULT_ICON_SIZE = 24.dp

fun String.toImageBitmap(): ImageBitmap? {
    // The same pixel count is used for both sides, so the bitmap is always square.
    val px = DEFAULT_ICON_SIZE.toPx()
    return svgXmlToBitmap(
        this,
        Size(px, px)
    )?.asImageBitmap()
}

private fun svgXmlToBitmap(svgXml: String, size: Size): Bitmap? {
    try {
        // An empty string skips parsing and falls through to null.
        if (svgXml.isNotEmpty()) {
            // Relative dimensions are replaced with a fixed size so the document has a width
            return SVG.getFromString(svgXml.replace("100%", "16px")).toBitmap(size)
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
    return null
}

/**
 * A width of -1 marks a document with no resolvable width; it yields null instead of a bitmap.
 */
private fun SVG.toBitmap(size: Size) = when (documentWidth.toInt()) {
    -1 -> null
    else -> convertToBitmap(size)

}

private fun SVG.convertToBitmap(size: Size): Bitmap {
    val bitmap = Bitmap.createBitmap(
        size.width,
        size.height,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // Overwriting the document size with the bitmap size makes the renderer scale the viewBox,
    // such as 16 units, to fill the whole bitmap.
    documentWidth = size.width.toFloat()
    documentHeight = size.height.toFloat()
    renderToCanvas(canvas)
    return bitmap
}

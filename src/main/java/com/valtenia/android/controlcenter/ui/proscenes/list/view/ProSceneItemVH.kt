/*
 * Draws one row of the pro scene list as a 64dp card with a colored scene circle, the scene name
 * and an edit button. The caller supplies the scene data, an LruCache of decoded icon bitmaps
 * shared across rows, and an optional click listener. A tap on the card goes to onItemClicked and
 * a tap on the edit button goes to onEditClicked. With no listener, both taps do nothing. The
 * previews at the end render a mock scene with a plain ring, with selection, with a drawable icon
 * and with SVG icon text.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list.view

import android.util.LruCache
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.extention.clickableWithoutRipple
import com.valtenia.android.controlcenter.extention.toFullSceneColors
import com.valtenia.android.controlcenter.shared.ui.theme.grey81
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.regularBoldText
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import com.valtenia.android.controlcenter.ui.proscenes.common.toImageBitmap
import com.valtenia.android.controlcenter.ui.proscenes.list.OnProSceneItemClick
import com.valtenia.android.controlcenter.ui.view.scene.SceneColorCircle
import com.valtenia.android.controlcenter.utils.UiText

@Composable
fun ProSceneItemVH(
    scene: ProSceneUiData,
    iconCache: LruCache<String, ImageBitmap>,
    click: OnProSceneItemClick? = null
) {
    // Only selected rows get an outline. A null border leaves other cards flat against the
    // mainGrey background.
    val borderStroke = if (scene.isSelected) BorderStroke(2.dp, grey81) else null
    Card(
        modifier = Modifier.height(64.dp).clickableWithoutRipple { click?.onItemClicked(scene) },
        shape = RoundedCornerShape(size = 8.dp),
        backgroundColor = mainGrey,
        border = borderStroke) {
        Row(modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // Fixed gaps are 6dp at the start, 8dp after the icon, 4dp before the edit button and
            // 20dp at the end. The name's weight takes whatever width remains.
            Spacer(Modifier.width(6.dp))
            SceneIcon(scene,iconCache)
            Spacer(Modifier.width(8.dp))
            // The raw name is wrapped in UiText.StringValue because SceneName takes a UiText and
            // resolves it with asString while composing.
            SceneName(UiText.StringValue(scene.name))
            Spacer(Modifier.width(4.dp))
            EditButton(
                onClick = { click?.onEditClicked(scene)  }
            )
            Spacer(Modifier.width(20.dp))
        }
    }
}

/**
 * Picks one of three looks in order. A non-null, non-empty icon string is drawn as a cached
 * bitmap, else a drawable resource id is used, else a bare color ring is shown.
 */
@Composable
private fun SceneIcon(data : ProSceneUiData, cache: LruCache<String, ImageBitmap>) {
    if(!data.icon.isNullOrEmpty()) {
        // The check and the put share one lock, so each id's icon is decoded at most once while it
        // stays in the cache. Entries are keyed by id and icon text, so a changed icon for the
        // same id is decoded again instead of reusing the old bitmap.
        val iconKey = "${data.id}:${data.icon}"
        synchronized(cache) {
            // If toImageBitmap returns null, nothing is stored. The same icon is then tried again
            // on every recomposition, and the circle below receives a null bitmap.
            if (cache[iconKey] == null) {
                data.icon.toImageBitmap()
                    ?.also { imageBitmap -> cache.put(iconKey, imageBitmap) }
            }
        }
        SceneColorCircle(
            modifier = Modifier.size(44.dp),
            colorList = data.colorList.toFullSceneColors(true),
            thickness = 4.dp,
            iconBitmap = cache[iconKey],
            iconSize = 22.dp
        )
    }else if(data.iconDrawable!=null) {
        SceneColorCircle(
            modifier = Modifier.size(44.dp),
            colorList = data.colorList.toFullSceneColors(true),
            thickness = 4.dp,
            icon = data.iconDrawable,
            iconSize = 22.dp
        )

    }else{
        // With no icon to draw, the ring uses a 6dp stroke instead of 4dp.
        SceneColorCircle(
            modifier = Modifier.size(44.dp),
            colorList = data.colorList.toFullSceneColors(true),
            thickness = 6.dp
        )
    }
}

@Composable
private fun RowScope.SceneName(text: UiText) {
    // weight(1f) lets the name fill the space between the icon and the edit button. Long names are
    // cut to one line with an ellipsis instead of pushing the button off the row.
    Text(
        modifier = Modifier.weight(1f),
        text = text.asString(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = regularBoldText,
    )
}

@Composable
fun EditButton(
    onClick : () -> Unit = {},
    ) {
    // The 26dp button holds a 16dp edit icon. The click is forwarded through a lambda, so the
    // default empty onClick makes the button inert.
    IconButton(
        onClick = { onClick() },
        modifier = Modifier.size(26.dp),
        content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_icons_edit_24),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
        })
}

@Preview(showBackground = true)
@Composable
private fun ProSceneItemVHPreview() {
    // Each preview makes its own LruCache(20). With LruCache's default sizing, this holds up to 20
    // bitmaps.
    ProSceneItemVH(getMockProSceneUiData(), LruCache(20))
}

@Preview(showBackground = true)
@Composable
private fun ProSceneItemVHSelectedPreview() {
    ProSceneItemVH(getMockProSceneUiData().copy(name = "Selected scene", isSelected = true), LruCache(20))
}

@Preview(showBackground = true)
@Composable
private fun ProSceneItemVHVectorIconPreview() {
    ProSceneItemVH(getMockProSceneUiData().copy(name = "Scene with vector icon",iconDrawable = R.drawable.ic_icons_plus_24), LruCache(20))
}

@Preview(showBackground = true)
@Composable
private fun ProSceneItemVHSVGIconPreview() {
    // This preview passes SVG markup as the icon, so it exercises the decode-and-cache branch of
    // SceneIcon.
    ProSceneItemVH(getMockProSceneUiData().copy(name = "Scene with SVG icon",
        icon = "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"100%\" height=\"100%\" viewBox=\"0 0 16 16\">\n" +
                "<path id=\"icon\" fill=\"#d8d8d8\" fill-rule=\"evenodd\" d=\"M10,5.5" +
                "l" +
                "0,5" +
                "c0,0.276 -0.224,0.5 -0.5,0.5l-3,0c-0.276,0 -0.5,-0.224 -0.5,-0.5l0,-5c0,-0.276 0.224,-0.5 0.5,-0.5l3,0c0.276,0 0.5,0.224 0.5,0.5Zm3,0.5l0,4c0,0.276 -0.224,0.5 -0.5,0.5l-1,0c-0.276,0 -0.5,-0.224 -0.5,-0.5l0,-4c0,-0.276 0.224,-0.5 0.5,-0.5l1,0c0.276,0 0.5,0.224 0.5,0.5Zm-8,0l0,4c0,0.276 -0.224,0.5 -0.5,0.5l-1,0c-0.276,0 -0.5,-0.224 -0.5,-0.5l0,-4c0,-0.276 0.224,-0.5 0.5,-0.5l1,0c0.276,0 0.5,0.224 0.5,0.5Zm10.5,0.5l-0,3c-0,0.276 -0.224,0.5 -0.5,0.5l-0.5,-0c-0.276,-0 -0.5,-0.224 -0.5,-0.5l0,-3c0,-0.276 0.224,-0.5 0.5,-0.5l0.5,-0c0.276,-0 0.5,0.224 0.5,0.5Zm-13.5,-0l-0,3c-0,0.276 -0.224,0.5 -0.5,0.5l-0.5,-0c-0.276,-0 -0.5,-0.224 -0.5,-0.5l0,-3c0,-0.276 0.224,-0.5 0.5,-0.5l0.5,-0c0.276,-0 0.5,0.224 0.5,0.5Z\"/>\n" +
                "</svg>"), LruCache(20))
}

/**
 * Base scene for every preview. The other previews copy it and override the name, selection, icon
 * or drawable.
 */
private fun getMockProSceneUiData() : ProSceneUiData{
    // The three colors share full saturation and brightness and differ only in hue: 60, 30 and 0.
    val scene1Color1 = SceneColor(hue = 60f, saturation = 100f, brightness = 100f)
    val scene1Color2 = SceneColor(hue = 30f, saturation = 100f, brightness = 100f)
    val scene1Color3 = SceneColor(hue = 0f, saturation = 100f, brightness = 100f)
    return ProSceneUiData(
        "4001000198",
        "1",
        "1",
        "Scene",
        "",
        null,
        listOf(),
        listOf(scene1Color1, scene1Color2,scene1Color3),
        false
    )
}

/*
 * Shows a caller's scenes as a horizontal row of color rings, or a tappable "add scene" text when
 * there is nothing to show. The incoming list is first cut to at most maxElements entries. Each
 * remaining scene's colors are converted and handed to SceneColorCircle, along with its icon
 * bitmap, its selection flag and a click callback that reports the scene id. A preview at the end
 * renders three sample scenes in a 48dp-high row.
 */
package com.valtenia.android.controlcenter.ui.view.scene

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.extention.toIntColor
import com.valtenia.android.controlcenter.shared.ui.theme.smallTextGrey
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData
import com.valtenia.android.controlcenter.ui.proscenes.common.toImageBitmap
import com.valtenia.android.controlcenter.utils.UiText

/**
 * onClick receives the tapped scene's sceneId. openSceneSettings is only reachable from the
 * empty-state text.
 */
@Composable
fun SceneColorCircleList(
    modifier: Modifier = Modifier,
    list: List<ScenesData>,
    thickness: Dp = 8.dp,
    maxElements: Int = MAX_ELEMENT,
    onClick: (String) -> Unit = {},
    openSceneSettings: () -> Unit = {}
) {
    // Extra scenes are dropped, not scrolled to; with the default cap of 6, a list of 8 scenes
    // shows only the first 6. A maxElements of 0 empties the list and so shows the empty state
    // even when scenes exist.
    val fittingList: List<ScenesData> = list.take(maxElements)
    if (fittingList.isEmpty()){
        // This text uses a fresh Modifier, so the caller's modifier (size, width) is not applied
        // in the empty state.
        Text(
            modifier = Modifier.padding(start = 4.dp).clickable {
                openSceneSettings()
            },
            text = UiText.StringResource(R.string.add_scene).asString(),
            style = smallTextGrey)
    } else {
        // The caller's modifier goes on the row, so its height decides every circle's size.
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(fittingList.size) { index ->
                val currentItem = fittingList[index]
                // Each circle fills the row's height and is kept square, so the preview's 48dp row
                // gives 48x48 circles. With the default 8dp thickness, a scene with an icon gets a
                // 7dp ring and one without gets 8dp.
                SceneColorCircle(
                    modifier = Modifier
                        .fillParentMaxHeight()
                        .aspectRatio(1f),
                    colorList = currentItem.colorList.map { it.toIntColor(true) },
                    // Ring is drawn 1dp thinner when the scene has an icon
                    thickness = thickness - if (currentItem.icon.isNullOrEmpty()) 0.dp else 1.dp,
                    iconBitmap = currentItem.icon.toImageBitmap(),
                    isSelected = currentItem.isSelected,
                    onClick = {
                        onClick(currentItem.sceneId)
                    }
                )
            }
        }
    }
}

/**
 * Preview with three scenes of four, six and six colors; only the second is selected.
 */
@Preview
@Composable
private fun PreviewSceneColorCircleList() {
    SceneColorCircleList(
        modifier = Modifier
            .height(48.dp)
            .wrapContentWidth(),
        list = listOf(
            ScenesData(
                sceneId = "1",
                colorList = listOf(
                    SceneColor(60F, 100F, 100F),
                    SceneColor(30F, 100F, 100F),
                    SceneColor(0F, 100F, 100F),
                    SceneColor(30F, 100F, 100F)
                ),
                isSelected = false
            ),
            ScenesData(
                sceneId = "2",
                colorList = listOf(
                    SceneColor(330F, 100F, 100F),
                    SceneColor(30F, 100F, 100F),
                    SceneColor(90F, 100F, 100F),
                    SceneColor(210F, 100F, 100F),
                    SceneColor(270F, 100F, 100F),
                    SceneColor(150F, 100F, 100F)
                ),
                isSelected = true
            ),
            ScenesData(
                sceneId = "3",
                colorList = listOf(
                    SceneColor(0F, 100F, 100F),
                    SceneColor(60F, 100F, 100F),
                    SceneColor(120F, 100F, 100F),
                    SceneColor(180F, 100F, 100F),
                    SceneColor(240F, 100F, 100F),
                    SceneColor(300F, 100F, 100F)
                ),
                isSelected = false
            )
        )
    )
}

/**
 * Default cap on how many scenes the row shows.
 */
private const val MAX_ELEMENT = 6

/*
 * Shows up to a capped number of favorite colors as a horizontal row of square circles, or a
 * tappable grey prompt when none remain after capping. A tap on a circle reports that color's Int
 * through onClick, and a tap on the prompt calls openColorSettings. Two previews render the filled
 * and empty cases.
 */
package com.valtenia.android.controlcenter.ui.view.favcolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.smallTextGrey
import com.valtenia.android.controlcenter.ui.controlcenter.list.FavoriteColor
import com.valtenia.android.controlcenter.utils.UiText

/**
 * Default cap on how many circles are drawn; later entries in colorList are dropped.
 */
private const val MAX_ELEMENT = 6

@Composable
fun FavoriteColorCircleList(
    modifier: Modifier = Modifier,
    colorList: List<FavoriteColor>,
    maxElements: Int = MAX_ELEMENT,
    onClick: (color: Int) -> Unit = {},
    openColorSettings: () -> Unit = {}
) {
    // A maxElements of 0 yields an empty list and so shows the prompt; a negative value makes take
    // throw.
    val list = colorList.take(maxElements)
    if (list.isEmpty()) {
        // The prompt ignores the caller's modifier and uses only its own padding and click
        // handler.
        Text(
            modifier = Modifier
                .padding(start = 4.dp)
                .clickable {
                    openColorSettings()
                },
            text = UiText.StringResource(R.string.add_color).asString(),
            style = smallTextGrey
        )
    } else {
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each circle fills the row's height and stays square, so a 48dp row gives 48x48
            // circles with 8dp gaps.
            items(list) { colorModel ->
                FavoriteColorCircle(
                    modifier = Modifier
                        .fillParentMaxHeight()
                        .aspectRatio(1f),
                    color = colorModel.color,
                    isSelected = colorModel.isSelected,
                    onClick = { onClick(colorModel.color) }
                )
            }
        }
    }
}

/**
 * Three colors with one selected: at 48dp height this gives 48*3 + 8*2 = 160dp of content width.
 */
@Preview
@Composable
private fun PreviewSceneColorCircleList() {
    FavoriteColorCircleList(
        modifier = Modifier
            .height(48.dp)
            .wrapContentWidth(),
        colorList = listOf(
            FavoriteColor(0xFF0000, false),
            FavoriteColor(0x00FF00, true),
            FavoriteColor(0x0000FF, false)
        )
    )
}

/**
 * An empty list takes the text branch, so this shows only the add-color prompt.
 */
@Preview
@Composable
private fun PreviewSceneColorCircleListEmpty() {
    FavoriteColorCircleList(
        modifier = Modifier
            .height(48.dp)
            .wrapContentWidth(),
        colorList = emptyList()
    )
}

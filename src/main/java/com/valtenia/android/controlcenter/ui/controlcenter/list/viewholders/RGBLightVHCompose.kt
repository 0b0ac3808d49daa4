/*
 * Builds a light-control panel in Jetpack Compose: a row of favorite colors and, when scenes are
 * supported, a row of scenes below it. LightContent stacks the rows with 8dp gaps, and ColorRow
 * and ScenesRow each pass their circle list into FavoriteLightRow. FavoriteLightRow places that
 * list between a leading icon and a three-dot settings button. Callbacks pass down unchanged from
 * LightContent, so a tap on a circle reaches onClickColor or onClickScene. Each row's settings
 * lambda goes to both its circle list and its button. The two preview functions give LightContent
 * sample data, one with scenes and one without.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list.viewholders

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.ui.controlcenter.list.FavoriteColor
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData
import com.valtenia.android.controlcenter.ui.view.favcolor.FavoriteColorCircleList
import com.valtenia.android.controlcenter.ui.view.scene.SceneColorCircleList

/**
 * Every callback defaults to a no-op, so a caller that leaves one out gets rows that still draw
 * but do nothing when tapped.
 */
@Composable
internal fun LightContent(
    modifier: Modifier = Modifier,
    sceneList: List<ScenesData>,
    colorList: List<FavoriteColor>,
    isSupportScene: Boolean,
    openSceneSettings: () -> Unit = {},
    openColorSettings: () -> Unit = {},
    onClickScene: (sceneId: String) -> Unit = {},
    onClickColor: (colorInt: Int) -> Unit = {}
) {
    // Each row is fixed at 36dp, so the column is 8 + 36 + 8 + 36 + 8 = 96dp tall with scenes and
    // 8 + 36 + 8 = 52dp without them.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        ColorRow(
            list = colorList,
            openColorSettings = openColorSettings,
            onClickColor = onClickColor
        )
        // When isSupportScene is false, sceneList is never read and the spacer above the scene row
        // is skipped too, so no extra gap is left behind.
        if (isSupportScene) {
            Spacer(modifier = Modifier.height(8.dp))
            ScenesRow(
                list = sceneList,
                openSceneSettings = openSceneSettings,
                onClickScene = onClickScene
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Wraps SceneColorCircleList in the shared row frame with the scene icon, drawing the circles with
 * a 4dp thickness.
 */
@Composable
fun ScenesRow(
    modifier: Modifier = Modifier,
    list: List<ScenesData>,
    openSceneSettings: () -> Unit = {},
    onClickScene: (sceneId: String) -> Unit = {}
) {
    FavoriteLightRow(
        modifier = modifier,
        lightIcon = R.drawable.ic_scene,
        openSettings = openSceneSettings
    ) {
        SceneColorCircleList(
            list = list,
            thickness = 4.dp,
            onClick = onClickScene,
            openSceneSettings = openSceneSettings
        )
    }
}

/**
 * Works like ScenesRow but for favorite colors; onClickColor receives the color as an Int, and the
 * circle list gets no thickness argument.
 */
@Composable
fun ColorRow(
    modifier: Modifier = Modifier,
    list: List<FavoriteColor>,
    openColorSettings: () -> Unit = {},
    onClickColor: (colorInt: Int) -> Unit = {}
) {
    FavoriteLightRow(
        modifier = modifier,
        lightIcon = R.drawable.ic_color_settings,
        openSettings = openColorSettings
    ) {
        FavoriteColorCircleList(
            colorList = list,
            onClick = onClickColor,
            openColorSettings = openColorSettings
        )
    }
}

/**
 * Lays out a fixed 36dp row in this order: 8dp gap, 20dp icon, 8dp gap, content, 8dp gap, 26dp
 * button, 8dp gap. The caller's modifier goes only on the content box, not on the row.
 */
@Composable
fun FavoriteLightRow(
    modifier: Modifier = Modifier,
    lightIcon: Int,
    openSettings: () -> Unit = {},
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = lightIcon),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        // weight(1f) gives the content all the width left after the fixed 78dp of spacers, icon
        // and button; in a 360dp-wide row that leaves 282dp. This modifier is only available
        // inside the RowScope of the enclosing Row.
        Box(
            modifier = modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            content()
        }
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        ThreeDotButton(
            openSettings
        )
        Spacer(
            modifier = Modifier.width(8.dp)
        )
    }
}

/**
 * Sets the IconButton's size to 26dp and passes each click on to onClick, with ThreeDotIcon drawn
 * inside.
 */
@Composable
fun ThreeDotButton(
    onClick: () -> Unit = {}
) {
    IconButton(
        modifier = Modifier.size(26.dp),
        onClick = { onClick() }
    ) {
        ThreeDotIcon()
    }
}

/**
 * Renders LightContent with three sample scenes and three favorite colors and leaves every
 * callback at its no-op default. Only one entry in each list is selected: the third scene and the
 * second color.
 */
@Composable
fun LightContentPreview() {
    val sceneList = listOf(
        ScenesData(
            sceneId = "1",
            colorList = listOf(
                SceneColor(hue = 60f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 30f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 0f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 30f, saturation = 100f, brightness = 100f)
            ),
            isSelected = false
        ),
        ScenesData(
            sceneId = "2",
            colorList = listOf(
                SceneColor(hue = 330f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 30f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 90f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 210f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 270f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 150f, saturation = 100f, brightness = 100f)
            ),
            isSelected = false
        ),
        ScenesData(
            sceneId = "3",
            colorList = listOf(
                SceneColor(hue = 0f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 60f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 120f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 180f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 240f, saturation = 100f, brightness = 100f),
                SceneColor(hue = 300f, saturation = 100f, brightness = 100f),
            ),
            isSelected = true
        )
    )

    val colorList = listOf(
        FavoriteColor(color = 0xFF0000, isSelected = false),
        FavoriteColor(color = 0x00FF00, isSelected = true),
        FavoriteColor(color = 0x0000FF, isSelected = false),
    )

    LightContent(
        modifier = Modifier,
        sceneList = sceneList,
        colorList = colorList,
        isSupportScene = true
    )
}

/**
 * Shows the layout without scene support. Because isSupportScene is false, the empty sceneList is
 * never read, so only the color row appears and the panel is 52dp tall.
 */
@Composable
fun LightContentWithoutScenesPreview() {
    val sceneList = emptyList<ScenesData>()

    val colorList = listOf(
        FavoriteColor(color = 0xFF0000, isSelected = false),
        FavoriteColor(color = 0x00FF00, isSelected = true),
        FavoriteColor(color = 0x0000FF, isSelected = false),
    )

    LightContent(
        modifier = Modifier,
        sceneList = sceneList,
        colorList = colorList,
        isSupportScene = false
    )
}

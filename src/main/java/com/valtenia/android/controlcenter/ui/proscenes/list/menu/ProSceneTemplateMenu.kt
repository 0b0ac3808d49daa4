/*
 * Shows a bottom-sheet menu of the predefined scene templates that the view model publishes, with
 * one full-width button per template. The button shows a cached icon and the scene name. Tapping a
 * row first hides the sheet in the caller's coroutine scope, then passes the chosen scene to the
 * caller's onClick. Decoded icons live in a shared LruCache keyed by scene id, so a template's
 * icon is decoded only while no bitmap for that id is cached.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list.menu

import android.util.LruCache
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtenia.android.controlcenter.shared.ui.theme.grey81
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.mediumText
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import com.valtenia.android.controlcenter.ui.proscenes.common.toImageBitmap
import com.valtenia.android.controlcenter.ui.proscenes.list.IProSceneListVM
import com.valtenia.android.controlcenter.utils.UiText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID

@Composable
fun ProSceneTemplateMenu(
    viewModel: IProSceneListVM,
    iconCache: LruCache<String, ImageBitmap>,
    bottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    onClick: (ProSceneUiData) -> Unit = {},
) {
    // Starts from an empty list, so until the LiveData emits, the menu holds only the top spacer.
    val templateState = viewModel.sceneTemplateData.observeAsState(initial = listOf())
    val scenes: List<ProSceneUiData> by remember { templateState }
    // Recomputed on every recomposition, so only entries whose isPredefinedScene flag is true ever
    // appear.
    val predefinedScenes = scenes.filter { it.isPredefinedScene }

    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .clip(shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = mainGrey
                ), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            predefinedScenes.forEach {
                // A divider goes above every row except the first, so rows are separated without a
                // leading line at the top of the sheet.
                if (it != predefinedScenes.first()) {
                    Divider(
                        color = grey81,
                        thickness = 1.dp,
                    )
                }

                BottomSheetMenuButton(
                    scene = it,
                    iconCache = iconCache,
                    onClick = {
                        coroutineScope.launch {
                            // hide() suspends until the sheet is hidden, so onClick runs only
                            // afterwards; if the coroutine is cancelled during hide, onClick is
                            // not called.
                            bottomSheetState.hide()
                            onClick(it)
                        }
                    }
                )
            }

        }
    }
}

@Composable
fun BottomSheetMenuButton(
    scene: ProSceneUiData,
    iconCache: LruCache<String, ImageBitmap>,
    onClick: (ProSceneUiData) -> Unit = {},
) {
    TextButton(
        onClick = {
            onClick(scene)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
    ) {
        if (scene.icon != null) {
            // Decode the SVG icon only once and keep it in the shared cache
            synchronized(iconCache) {
                // The check and the put happen under one lock on the cache. If toImageBitmap
                // returns null, nothing is stored, and decoding is tried again on the next
                // composition.
                if (iconCache.get(scene.id) == null) {
                    scene.icon.toImageBitmap()?.let { iconCache.put(scene.id, it) }
                }
            }

            // Reads the cache again outside the lock; when decoding failed or the entry was
            // evicted, the image is skipped but the spacer and name still render.
            iconCache.get(scene.id)?.let {
                Image(
                    modifier = Modifier.size(24.dp),
                    bitmap = it,
                    contentDescription = "scene icon",
                    alpha = 0.5f,
                )
            }
        }

        // This spacer is present even when the scene has no icon, so names stay offset by 8dp
        // either way.
        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = UiText.StringValue(scene.name).asString(),
            textAlign = TextAlign.Start,
            style = mediumText.copy(
                color = Color.Gray,
                fontSize = 18.sp,
            ),
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight(align = Alignment.CenterVertically)
        )
    }
}

@Preview
@Composable
fun BottomSheetMenuButtonPreview() {
    // Uses a fresh 20-entry cache and a random id on each render, so the preview never reuses a
    // cached icon.
    BottomSheetMenuButton(
        scene = ProSceneUiData(
            deviceSerialNumber = "4001000198",
            id = UUID.randomUUID().toString(),
            templateId = "com.valtenia.cc.sc.dynamic",
            name = "Test scene",
            options = listOf(),
            colorList = listOf(),
            isSelected = false,
        ),
        iconCache = LruCache(20),
    )
}

package com.valtenia.android.controlcenter.ui.view.list

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Directions in which the card can be swiped to reveal what lies behind it.
 */
enum class RevealDirection {
    StartToEnd,
    EndToStart
}

/**
 * A card of fixed height that can be swiped from end to start to reveal backgroundEndToStart
 * (e.g. a remove button) at its end. Released past half the revealed width it stays open,
 * otherwise it slides back.
 */
@Composable
fun RevealSwipe(
    modifier: Modifier = Modifier,
    directions: Set<RevealDirection> = setOf(RevealDirection.EndToStart),
    enableRemove: Boolean = true,
    cardDefaultHeight: Dp,
    backgroundCardEndColor: Color = Color.Transparent,
    backgroundEndToStart: @Composable () -> Unit = {},
    cardFilesEndToStart: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val offset = remember { Animatable(0f) }
    var endWidth by remember { mutableFloatStateOf(0f) }
    val canReveal = enableRemove && RevealDirection.EndToStart in directions

    Box(modifier = modifier.fillMaxWidth().height(cardDefaultHeight)) {
        if (canReveal) {
            Row(
                modifier = Modifier.fillMaxSize().background(backgroundCardEndColor),
                horizontalArrangement = Arrangement.End
            ) {
                Box(modifier = Modifier.fillMaxHeight().onSizeChanged { endWidth = it.width.toFloat() }) {
                    backgroundEndToStart()
                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset { IntOffset(offset.value.roundToInt(), 0) }
                .draggable(
                    orientation = Orientation.Horizontal,
                    enabled = canReveal,
                    state = rememberDraggableState { delta ->
                        scope.launch { offset.snapTo((offset.value + delta).coerceIn(-endWidth, 0f)) }
                    },
                    onDragStopped = {
                        offset.animateTo(if (offset.value < -endWidth / 2) -endWidth else 0f)
                    }
                )
        ) {
            cardFilesEndToStart()
        }
    }
}

/*
 * Compose helpers for option screens draw a header title and a footer hint, each only when its
 * text is non-empty, indented 16dp, with a 4dp gap toward the content it frames. Two extensions
 * convert between pixels and Dp using the system display density.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit.options

import android.content.res.Resources
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valtenia.android.controlcenter.shared.ui.theme.regularText
import com.valtenia.android.controlcenter.shared.ui.theme.smallTextGrey

@Composable
fun TitleInHeader(title: String, uppercase: Boolean = true) {
    // An empty title renders nothing at all, spacer included, so no gap is left.
    if (title.isNotEmpty()) {
        Column() {
            Text(
                text = if (uppercase) title.uppercase() else title,
                modifier = Modifier.padding(start = 16.dp),
                style = regularText
            )
            Spacer(Modifier.height(4.dp))
        }
    }
}


@Composable
fun HintInFooter(info: String) {
    if (info.isNotEmpty()) {
        Column() {
            Spacer(Modifier.height(4.dp))
            Text(
                text = info,
                modifier = Modifier.padding(start = 16.dp),
                style = smallTextGrey
            )
        }
    }
}

fun Int.tpDp(): Dp {
    val displayMetrics = Resources.getSystem().displayMetrics
    // Pixels divided by density; for example 300 px at density 2.0 gives 150.dp.
    val px = this / displayMetrics.density
    return Dp(px)
}

fun Dp.toPx(): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    val px = value * displayMetrics.density
    // toInt truncates, so 10.5.dp at density 1.5 (15.75 px) becomes 15.
    return px.toInt()
}

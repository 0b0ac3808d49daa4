/*
 * Holds two composable lambdas as values of a single object, so each is built once and can be
 * reused wherever a lazy list item slot or a row content slot is expected.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.titleText
import com.valtenia.android.controlcenter.utils.UiText

@Suppress("ClassName")
internal object ComposableSingletonsProSceneListFragmentKt {
  /**
   * As a lazy-list item it adds a fixed 6 dp vertical gap between entries.
   */
  val listItemGap: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(6.dp)) }
  /**
   * Centered title-styled label whose text is read from the delete_btn string resource each time
   * the lambda composes.
   */
  val deleteLabel: @Composable RowScope.() -> Unit = {
    Text(text = UiText.StringResource(R.string.delete_btn).asString(), textAlign =
        TextAlign.Center, style = titleText)
  }
}

/*
 * Renders one scene entry as a 64dp card holding a colour circle, the scene name and an edit
 * button, laid out left to right in a single row. Taps on the card and on the edit button both go
 * to the optional OnItemClick with the same ScenesData, so with a null listener the row does
 * nothing when tapped. Selection changes only the card's border. Three previews show an unselected
 * scene, a selected scene and a scene built by the factory.
 */
package com.valtenia.android.controlcenter.ui.scenes.list.view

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
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtenia.android.controlcenter.extention.asSceneColorList
import com.valtenia.android.controlcenter.extention.clickableWithoutRipple
import com.valtenia.android.controlcenter.extention.toFullSceneColors
import com.valtenia.android.controlcenter.models.scene.devices.PredefinedLSScenesFactory
import com.valtenia.android.controlcenter.shared.ui.theme.grey81
import com.valtenia.android.controlcenter.shared.ui.theme.mainGrey
import com.valtenia.android.controlcenter.shared.ui.theme.regularBoldText
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData
import com.valtenia.android.controlcenter.ui.scenes.list.OnItemClick
import com.valtenia.android.controlcenter.ui.view.scene.SceneColorCircle
import com.valtenia.android.controlcenter.utils.UiText

@Composable
fun SceneItemVH(
    data: ScenesData,
    click: OnItemClick? = null
) {
  // Selected scenes get a border, others none
  val strokeModifier = if (data.isSelected) {
    BorderStroke(2.dp, grey81)
  } else {
    null
  }

  Card(
    modifier = Modifier
        .height(64.dp)
        .clickableWithoutRipple {
          // The safe call makes a missing listener a no-op, and this card-level click uses the
          // ripple-free modifier.
          click?.onItemClicked(data)
        },
    shape = RoundedCornerShape(8.dp),
    backgroundColor = mainGrey,
    border = strokeModifier,
  ) {
    Row(
      modifier = Modifier.fillMaxSize(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Horizontal space comes from fixed spacers of 6, 8, 4 and 20dp. The name takes whatever
      // width is left, which keeps the edit button 20dp from the card's right edge.
      Spacer(modifier = Modifier.width(6.dp))
      SceneIcon(data)
      Spacer(modifier = Modifier.width(8.dp))
      SceneName(text = UiText.StringValue(data.name))
      Spacer(modifier = Modifier.width(4.dp))
      // The edit button reports onEditClicked with the same data object that the card click passes
      // to onItemClicked.
      EditButton {
        click?.onEditClicked(data)
      }
      Spacer(modifier = Modifier.width(20.dp))
    }
  }
}

@Composable
private fun SceneIcon(data: ScenesData) {
  // A 44dp circle centred in the 64dp-high row leaves 10dp above and below it. The scene's colour
  // list is converted with toFullSceneColors(true) before drawing.
  SceneColorCircle(
    modifier = Modifier.size(44.dp),
    colorList = data.colorList.toFullSceneColors(true),
    thickness = 6.dp,
  )
}

@Composable
private fun RowScope.SceneName(text: UiText) {
  Text(
    modifier = Modifier.weight(1f),
    style = regularBoldText,
    text = text.asString(),
    overflow = TextOverflow.Ellipsis,
    maxLines = 1
  )
}

@Composable
fun EditButton(onClick: () -> Unit = {}) {
  IconButton(
    onClick = { onClick() },
    modifier = Modifier.size(26.dp),
    content = ComposableSingletons.editIcon
  )
}

@Preview
@Composable
private fun SceneItemVHPreview() {
  // Three fully saturated, full-brightness colours at hues 60, 30 and 0.
  val list = listOf(
      SceneColor(hue = 60f, saturation = 100f, brightness = 100f),
      SceneColor(hue = 30f, saturation = 100f, brightness = 100f),
      SceneColor(hue = 00f, saturation = 100f, brightness = 100f)
  )

  SceneItemVH(ScenesData(sceneId = "1", colorList = list, isSelected = false, name = "Scene 1"))
}

@Preview
@Composable
private fun SceneItemVHSelectedPreview() {
  val list = listOf(
      SceneColor(hue = 60f, saturation = 100f, brightness = 100f),
      SceneColor(hue = 30f, saturation = 100f, brightness = 100f),
      SceneColor(hue = 00f, saturation = 100f, brightness = 100f)
  )

  SceneItemVH(
      ScenesData(
          sceneId = "1",
          colorList = list,
          name = "Scene 1",
          isSelected = true
      )
  )
}

@Preview
@Composable
private fun SceneItemWithIconPreview() {
  // Uses the first scene the factory creates for serial "123", converting its element list into
  // scene colours.
  val entity = PredefinedLSScenesFactory().create("123")[0]

  SceneItemVH(
      ScenesData(
          sceneId = entity.sceneId,
          storedId = entity.id,
          deviceSerialNumber = "123",
          colorList = entity.sceneElementList.asSceneColorList(),
          isSelected = false,
          name = entity.name
      )
  )
}

/*
 * Shows a rate-the-app alert dialog while the view model's rate-app state equals
 * SHOW_INTERNAL_DIALOG, and reports which of three choices the user tapped to a callback supplied
 * by the caller. The dialog keeps no state of its own: it recomposes from the collected state, so
 * closing it depends on that state changing after the callback runs. A private helper draws each
 * choice as right-aligned clickable text.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.valtenia.android.controlcenter.R

@Composable
fun RateAppDialog(vm: ControlCenterVM = hiltViewModel(), rateAppClick: (RateAppDialogClick) -> Unit) {
  val showRateAppDialog by vm.showRateAppDialog.collectAsState()
  // Any other state value emits nothing, so the dialog disappears on the next recomposition once
  // the state moves away from SHOW_INTERNAL_DIALOG.
  if (showRateAppDialog != RateAppState.SHOW_INTERNAL_DIALOG) {
    return
  }

  // Dismiss requests such as a back press or a tap outside are ignored because onDismissRequest is
  // empty, so only a button click hands control back to the caller.
  AlertDialog(
    onDismissRequest = {},
    buttons = {
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
      ) {
        // Buttons
        ButtonWithTextAndSpacer(R.string.rate_app_rate_now) {
          rateAppClick(RateAppDialogClick.NOW)
        }
        ButtonWithTextAndSpacer(R.string.rate_app_remind_later) {
          rateAppClick(RateAppDialogClick.REMIND_LATER)
        }
        ButtonWithTextAndSpacer(R.string.rate_app_never_else) {
          rateAppClick(RateAppDialogClick.NEVER_AGAIN)
        }
        Spacer(modifier = Modifier.height(10.dp))
      }
    },
    modifier = Modifier
      .padding(horizontal = 32.dp)
      .fillMaxWidth(),
    title = {
      Text(color = colorResource(R.color.white), text = stringResource(R.string.rate_app_title))
    },
    text = {
      Text(color = colorResource(R.color.white), text = stringResource(R.string.rate_app_message))
    },
    backgroundColor = colorResource(R.color.colorPrimary)
  )
}

@Composable
private fun ButtonWithTextAndSpacer(
  @StringRes text: Int,
  rateAppClick: () -> Unit
) {
  val style = TextStyle(
    color = colorResource(R.color.main_blue),
    fontSize = 16.sp,
    textAlign = TextAlign.End
  )
  // The 200 dp minimum width gives every option at least the same clickable span, so with
  // TextAlign.End the labels line up at the right edge.
  val modifier = Modifier
    .defaultMinSize(minWidth = 200.dp)
    .padding(horizontal = 25.dp, vertical = 5.dp)

  // ClickableText passes a character offset to onClick, which is dropped here, so a tap anywhere
  // on the label counts.
  ClickableText(
    text = AnnotatedString(stringResource(text)),
    modifier = modifier,
    style = style,
    onClick = { rateAppClick() }
  )
}

@Preview
@Composable
private fun PreviewRateAppDialog() {
  // The preview supplies a no-op click handler and relies on the default hiltViewModel argument
  // for the view model.
  RateAppDialog {}
}

package com.valtenia.android.controlcenter.ui.proscenes.list.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.shared.ui.theme.white50

/**
 * Edit icon for the [ProSceneItemVH].
 */
internal val ProSceneItemVHIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_edit),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = white50,
    )
}

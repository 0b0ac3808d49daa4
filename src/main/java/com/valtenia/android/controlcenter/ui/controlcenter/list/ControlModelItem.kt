/*
 * Bundles one control with its favorite colors and scenes, plus a connection state that is
 * connected unless the caller sets it.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list

import com.valtenia.android.controlcenter.core.database.entity.ControlModel

data class ControlModelItem(
    val controlModel: ControlModel,
    val favoritesColorList: List<FavoriteColor>,
    val scenesData: List<ScenesData>,
    val connectionType: ConnectionType = ConnectionType.CONNECTED
) {
    enum class ConnectionType {
        CONNECTED, DISCONNECTED
    }
}

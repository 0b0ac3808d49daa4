/*
 * Marks one slot as selected and keeps at least one color in the row. Removing mode starts only
 * when there are two or more colors, and it ends once a list of one color or none is set.
 */
package com.valtenia.android.controlcenter.ui.faves

import android.content.Context
import android.util.AttributeSet

private const val MIN_COLORS_COUNT = 1

class SelectableFavesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FavesView(context, attrs, defStyleAttr) {
    var selectedPosition = 0
        set(value) {
            field = value
            updateFavesUI()
        }

    override fun updateFavesUI() {
        favesUI = toFavesUI(favoriteColors)
        // selectedPosition must lie in 0..5, or indexing the six slots fails.
        favesUI[selectedPosition].isSelected = true
        update()
    }

    override fun canStartRemoving(): Boolean =
        super.canStartRemoving() && !favoriteColors.isNullOrEmpty() && favoriteColors.size > MIN_COLORS_COUNT

    override fun shouldFinishRemoving(): Boolean =
        super.shouldFinishRemoving() || favoriteColors.isNullOrEmpty() || favoriteColors.size <= MIN_COLORS_COUNT
}

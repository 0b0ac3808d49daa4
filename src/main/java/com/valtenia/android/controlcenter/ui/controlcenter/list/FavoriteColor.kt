/*
 * Pairs a packed color int with its selection state.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list

import androidx.annotation.ColorInt

data class FavoriteColor(@ColorInt val color: Int, val isSelected: Boolean)

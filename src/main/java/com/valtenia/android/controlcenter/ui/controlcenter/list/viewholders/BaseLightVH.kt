/*
 * Acts as the base for light-row view holders: it inflates the given layout into the parent when
 * constructed, and leaves binding a ControlModelItem to subclasses, which can use the nullable
 * click listener.
 */
package com.valtenia.android.controlcenter.ui.controlcenter.list.viewholders

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.valtenia.android.controlcenter.extention.inflate
import com.valtenia.android.controlcenter.ui.controlcenter.list.ControlModelItem
import com.valtenia.android.controlcenter.ui.controlcenter.list.OnControlClickListener

abstract class BaseLightVH(
    parent: ViewGroup,
    @LayoutRes layoutRes: Int,
    protected val listener: OnControlClickListener?
) :
    RecyclerView.ViewHolder(parent.inflate(layoutRes)) {
    abstract fun bind(controlModel: ControlModelItem)
}

/*
 * Hides the list when its adapter has no items and shows a separate empty view instead, unless
 * that view is switched off. setAdapter moves one observer from the old adapter to the new one, so
 * every data change reruns the same visibility check.
 */
package com.valtenia.android.controlcenter.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

class EmptySupportRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var mEmpty: View? = null
    /**
     * When false, the empty view stays hidden even with no items, while the list still hides
     * itself.
     */
    private var isVisibleEmpty: Boolean = true
    private var observedAdapter: Adapter<*>? = null

    private val emptyObserver = object : AdapterDataObserver() {
        // A null adapter counts as not empty, because null == 0 is false, so the list stays shown
        // and the empty view hidden.
        override fun onChanged() {
            (adapter?.itemCount == 0).let { isEmpty ->
                mEmpty?.isVisible = isEmpty && isVisibleEmpty
                this@EmptySupportRecyclerView.isVisible = !isEmpty
            }
        }

        // Each range event reruns the full check; moves are not overridden and leave the item
        // count unchanged.
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            onChanged()
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering first stops the previous adapter from toggling this view.
        observedAdapter?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        observedAdapter = adapter
        // Runs at once so visibility matches the new adapter's current count.
        emptyObserver.onChanged()
    }

    fun setVisibleEmpty(isVisible: Boolean) {
        isVisibleEmpty = isVisible
        emptyObserver.onChanged()
    }

    fun setEmptyView(emptyView: View) {
        // Does not recheck; the new view's visibility changes on the next data event, setAdapter
        // or setVisibleEmpty.
        mEmpty = emptyView
    }
}

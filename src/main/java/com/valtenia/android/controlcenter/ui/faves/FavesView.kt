/*
 * Lays out six equally weighted slots. The first slots show the colors of a list of at most six,
 * one add slot follows them, and any slots after that are empty. Each change turns the list into
 * slot descriptions, and update() posts a rebuild that clears animations, removes all children and
 * inflates six fresh views with their listeners. A first long press on a color enters removing
 * mode, where colors shake and report remove clicks. A later long press drags a color, and the
 * child order after the drop becomes the new list, which is set and reported to the listener.
 */
package com.valtenia.android.controlcenter.ui.faves

import android.content.Context
import android.util.AttributeSet
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.exception.BadFavoritesCountException

private const val FAVE_PADDING = 16

open class FavesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var favoriteColors: List<Int> = emptyList()
        private set

    fun setFavoriteColors(value: List<Int>) {
        // There are only six slots, so a longer list is rejected.
        if (value.size > 6) throw BadFavoritesCountException()

        // Leaves removing mode before the rebuild when the subclass hook says so.
        if (shouldFinishRemoving()) isRemoving = false
        favoriteColors = value
        updateFavesUI()
    }
    /**
     * In case if [favoriteColors] are less than 6 then the first view after the colors
     * will have "add fave" type. Otherwise "add fave" view is not needed and will not be visible to a user.
     * */
    protected var favesUI: Array<FaveUI> = Array(6) { FaveUI() }
    var allowLongClick: Boolean = true

    /**
     * Child index of the dragged view, or -1 when nothing is being dragged; drag events compare
     * view tags against it.
     */
    private var draggableViewPosition = -1
    private var isRemoving = false
    private var isDragging = false

    protected var changeListener: IFaveChangeListener? = null

    /**
     * Every color view receives each event. On start, the dragged child is hidden, which leaves a
     * gap under the shadow. On entering another color view, the dragged child moves to that index
     * and the tags are renumbered by child order, so dragging from 1 onto 3 turns A B C D into A C
     * D B.
     */
    private val faveDragListener = OnDragListener { v, drag ->
        when (drag?.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                val position = v.tag as Int
                if (position == draggableViewPosition) getChildAt(draggableViewPosition).visibility = INVISIBLE
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                val position = v.tag as Int
                if ((v as FaveView).fave.type == FaveType.COLOR && draggableViewPosition != position) {
                    val draggedView = getChildAt(draggableViewPosition)
                    removeView(draggedView)
                    addView(draggedView, position)
                    getChildAt(position).visibility = INVISIBLE
                    repeat(childCount) { getChildAt(it).tag = it }
                    draggableViewPosition = position
                }
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                // Each receiving view posts this, but only the first call finds isDragging set and
                // does the work.
                post { finishDragging() }
            }
        }

        true
    }

    private fun drawFaveViews() {
        val endPadding = FAVE_PADDING
        // A width of 1080 gives 60. With a height of 100, only 68 is left after padding, and 120
        // exceeds that, so the size drops to 34.
        var viewSize = width / 18
        if ((viewSize * 2) > height - endPadding * 2) viewSize = (height - endPadding * 2) / 2
        val views = mutableListOf<FaveView>()

        // Leave removing mode once there are no colors left to remove
        if (isRemoving && favesUI.none { it.type == FaveType.COLOR }) {
            // update() queues another rebuild, and this pass continues outside removing mode.
            isRemoving = false
            update()
        }

        repeat(6) { index ->
            val faveView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.fave_item, null) as FaveView
            faveView.setFave(favesUI[index])
            faveView.setRadius(viewSize)
            faveView.tag = index
            faveView.setOnClickListener {
                when {
                    faveView.fave.type == FaveType.ADD -> changeListener?.onAddFaveClicked()
                    faveView.fave.type == FaveType.COLOR-> changeListener?.onFaveClicked(index)
                }
            }
            faveView.setOnLongClick {
                // The first long press enters removing mode, and later ones start a drag.
                if (allowLongClick && faveView.fave.type == FaveType.COLOR) {
                    if (!isRemoving) startRemoving()
                    else startDragging(faveView)
                }
            }
            faveView.setOnEmptySpaceClickListener { finishRemoving() }

            // Add and empty slots get no drag listener, so colors are only reordered among colors.
            if (faveView.fave.type == FaveType.COLOR) faveView.setOnDragListener(faveDragListener)
            if (isRemoving) {
                faveView.setOnRemoveClickListener {
                    changeListener?.onRemoveFaveClicked(index)
                }
                if (faveView.fave.type == FaveType.COLOR) startShakeAnimation(faveView)
            } else {
                faveView.setOnRemoveClickListener(null)
                finishShakeAnimation(faveView)
            }

            // Zero width and equal weight split the row's width evenly across the six slots.
            val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1f
            faveView.layoutParams = layoutParams
            views.add(faveView)
            addView(views[index])
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so the rebuild uses the new size, which the slot radius is computed from.
        post { updateFavesUI() }
    }

    protected open fun updateFavesUI() {
        favesUI = toFavesUI(favoriteColors)
        update()
    }

    /**
     * With four colors, slots 0 to 3 are colors, slot 4 is the add slot and slot 5 is empty.
     */
    protected fun toFavesUI(favoriteColors: List<Int>): Array<FaveUI> {
        val ui = Array(6) { FaveUI() }
        repeat(6) {
            ui[it] = when {
                it == favoriteColors.size -> FaveUI(FaveType.ADD)
                it > favoriteColors.size -> FaveUI(FaveType.EMPTY)
                else -> FaveUI(FaveType.COLOR, favoriteColors[it])
            }
        }

        return ui
    }

    fun setFaveChangeListener(listener: IFaveChangeListener) {
        changeListener = listener
    }

    protected open fun startRemoving() {
        if (canStartRemoving()) {
            isRemoving = true
            update()
        }
    }

    fun finishRemoving() {
        if (canFinishRemoving()) {
            isRemoving = false
            update()
        }
    }

    protected open fun canStartRemoving(): Boolean = !isRemoving

    protected open fun canFinishRemoving(): Boolean = isRemoving

    protected open fun shouldFinishRemoving() = favoriteColors.isEmpty()

    private fun startShakeAnimation(faveView: FaveView) {
        faveView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_shake))
    }

    private fun finishShakeAnimation(faveView: FaveView) {
        faveView.clearAnimation()
    }

    private fun finishAllAnimations() {
        repeat(childCount) { getChildAt(it).clearAnimation() }
    }

    /**
     * Stops the shake so the drag shadow is drawn from a still view.
     */
    private fun startDragging(faveView: FaveView) {
        isDragging = true
        draggableViewPosition = faveView.tag as Int
        finishShakeAnimation(faveView)
        startDragAndDrop(null, DragShadowBuilder(faveView), faveView, 0)
    }

    /**
     * The drag events have already rearranged the child order, so reading colors in that order
     * gives the new list.
     */
    private fun finishDragging() {
        if (!isDragging) return

        val swappedColors = mutableListOf<Int>()
        repeat(childCount) {
            val faveView = getChildAt(it) as FaveView
            if (faveView.fave.type == FaveType.COLOR) swappedColors.add(faveView.fave.faveColor!!)
        }
        // The setter rebuilds the slots from the reordered list.
        setFavoriteColors(swappedColors)
        changeListener?.onFaveListOrderChanged(swappedColors)

        draggableViewPosition = -1
        isDragging = false
    }

    /**
     * Posted, so the teardown and redraw happen after the current event handler returns.
     */
    protected fun update() {
        post {
            finishAllAnimations()
            removeAllViews()
            drawFaveViews()
        }
    }

    /**
     * Positions are slot indices, which match list indices because colors fill the slots from
     * index 0.
     */
    interface IFaveChangeListener {
        fun onAddFaveClicked()
        fun onRemoveFaveClicked(position: Int)
        fun onFaveClicked(position: Int)
        fun onFaveListOrderChanged(newFavoriteColors: List<Int>)
    }
}

/*
 * Hosts the control-behavior screen for one accessory taken from the launching intent, handing it
 * to the default fragment and wiring the toolbar's back label. The accessory is assigned before
 * super.onCreate, so it is already set if the base class calls getDefaultFragment during that
 * call. Toolbar views are looked up again on every status bar height emission.
 */
package com.valtenia.android.controlcenter.ui.controlbehavior

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.ui.BaseActivity
import kotlinx.coroutines.launch

class ControlBehaviorActivity : BaseActivity() {

    private lateinit var tvBack: TextView
    private lateinit var tvTitle: TextView
    private lateinit var accessoryModel: AccessoryModel

    override fun getDefaultFragment(extras: Bundle?): ControlBehaviorFragment {
        return ControlBehaviorFragment.newInstance(accessoryModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // A missing extra throws here, before the base class runs.
        accessoryModel = intent.getParcelableExtra<AccessoryModel>("arg_accessory")!!
        super.onCreate(savedInstanceState)
        initToolbar()

        // While the activity is started, each status bar height emission looks the back and title
        // views up again in appToolbar and re-attaches the back handler.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiRepository.statusBarHeight.collect {
                    initToolbar()
                }
            }
        }
    }

    private fun initToolbar() {
        tvBack = appToolbar.findViewById(R.id.tv_back)
        tvTitle = appToolbar.findViewById(R.id.tv_title)
        tvBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clear the back label once laid out if it collides with the title
        Handler().postDelayed({
            if (isViewOverlapping(tvBack, tvTitle))
                tvBack.text = ""
        }, 100)
    }

    /**
     * Reverses the slide used on entry in onCreate.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Builds screen-space rectangles from location plus measured size; a null view throws at the
     * !! below. The call on rectFirstView also shrinks it to the overlap, which is unused.
     */
    private fun isViewOverlapping(firstView: View?, secondView: View?): Boolean {
        val firstPosition = IntArray(2)
        val secondPosition = IntArray(2)
        firstView?.getLocationOnScreen(firstPosition)
        secondView?.getLocationOnScreen(secondPosition)
        val rectFirstView = Rect(firstPosition[0], firstPosition[1],
            firstPosition[0] + firstView?.measuredWidth!!, firstPosition[1] + firstView.measuredHeight)
        val rectSecondView = Rect(secondPosition[0], secondPosition[1],
            secondPosition[0] + secondView?.measuredWidth!!, secondPosition[1] + secondView.measuredHeight)
        return rectFirstView.intersect(rectSecondView)
    }

    override fun getActionBarId(): Int {
        return R.layout.toolbar_control_behavior
    }
}

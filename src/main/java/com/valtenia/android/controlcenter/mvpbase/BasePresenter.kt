/*
 * Base presenter that holds its view. isReady is true only between onResume and onPause. A
 * subclass whose needEventBus returns true stays registered on the default EventBus for that span.
 */
package com.valtenia.android.controlcenter.mvpbase

import org.greenrobot.eventbus.EventBus

abstract class BasePresenter<out V : IView>(val view: V) : IPresenter {
	var isReady = false
		private set

	override fun attachView() {}
	override fun detachView() {}
	override fun onResume() {
		isReady = true
		if (needEventBus()) {
			EventBus.getDefault().register(this)
		}
	}
	override fun onPause() {
		isReady = false
		if (needEventBus()) {
			EventBus.getDefault().unregister(this)
		}
	}
	override fun onStart() {}
	override fun onStop() {}

	open fun needEventBus(): Boolean {
		return false
	}
}

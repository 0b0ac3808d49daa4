/*
 * Lifecycle callbacks that the presenter fragments here forward to their presenter.
 */
package com.valtenia.android.controlcenter.mvpbase

interface IPresenter {
	fun attachView()
	fun detachView()
	fun onResume()
	fun onPause()
	fun onStart()
	fun onStop()
}

/*
 * Fragment base with the same presenter wiring as the dialog version. The presenter is created in
 * onCreate, attached after onStart, paused before super.onPause, then stopped and detached after
 * super.onStop.
 */
package com.valtenia.android.controlcenter.ui

import android.os.Bundle
import com.valtenia.android.controlcenter.mvpbase.IPresenter
import com.valtenia.android.controlcenter.mvpbase.IView
import com.valtenia.android.controlcenter.shared.ui.base.BaseFragment

abstract class BasePresenterFragment<in V : IView, P : IPresenter> : BaseFragment() {
	lateinit var presenter: P

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This must run before onStart, which is the first place the lateinit presenter is read.
		presenter = createPresenter()
	}

	abstract fun createPresenter(): P

	override fun onStart() {
		super.onStart()
		presenter.onStart()
		presenter.attachView()
	}

	override fun onResume() {
		super.onResume()
		presenter.onResume()
	}

	override fun onPause() {
		presenter.onPause()
		super.onPause()
	}

	override fun onStop() {
		super.onStop()
		presenter.onStop()
		presenter.detachView()
	}
}

/*
 * Dialog fragment base that creates its presenter in onCreate and forwards lifecycle calls to it.
 * On start it calls onStart, then attachView. On pause it calls the presenter before super. On
 * stop it calls onStop, then detachView.
 */
package com.valtenia.android.controlcenter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtenia.android.controlcenter.mvpbase.IPresenter
import com.valtenia.android.controlcenter.mvpbase.IView
import com.valtenia.android.controlcenter.shared.ui.base.BaseDialogFragment

abstract class BasePresenterDialogFragment<in V : IView, P : IPresenter> : BaseDialogFragment() {
	lateinit var presenter: P

	/**
	 * Lets callers check the lateinit presenter before using it, because reading it before
	 * onCreate throws.
	 */
	val isPresenterInitialized
		get() = ::presenter.isInitialized

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		presenter = createPresenter()
	}

	abstract fun createPresenter(): P

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View ? {
		// Inflates the subclass layout without attaching it to the container, because the fragment
		// attaches the returned view itself.
		return inflater.inflate(getLayoutId(), container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		isCancelable = true
	}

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

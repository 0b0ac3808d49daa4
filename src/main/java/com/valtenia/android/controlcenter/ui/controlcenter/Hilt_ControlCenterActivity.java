/*
 * Base activity for ControlCenterActivity that runs Hilt member injection once the activity's
 * Context becomes available. The constructor registers a listener, the listener calls inject, and
 * the injected flag keeps the component's injector from running more than once.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valtenia.android.controlcenter.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ControlCenterActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ControlCenterActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before the injector runs, so any later call to inject does nothing.
    if (!injected) {
      injected = true;
      ((ControlCenterActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectControlCenterActivity(UnsafeCasts.<ControlCenterActivity>unsafeCast(this));
    }
  }
}

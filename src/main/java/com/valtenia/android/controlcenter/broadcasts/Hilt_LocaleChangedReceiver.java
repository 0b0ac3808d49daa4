package com.valtenia.android.controlcenter.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for LocaleChangedReceiver that injects the receiver's fields on its first onReceive.
 */
public abstract class Hilt_LocaleChangedReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  Hilt_LocaleChangedReceiver() {
    super();
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    // The flag keeps injection to at most once, even when several broadcasts arrive.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((LocaleChangedReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectLocaleChangedReceiver(UnsafeCasts.<LocaleChangedReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}

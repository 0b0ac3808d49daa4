/*
 * Supplies ControlCenterDialogFactory instances to Dagger: each get() asks the Context provider
 * for a context and passes it to newInstance, which calls the dialog factory constructor; create()
 * wraps a given provider in a new factory.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlCenterDialogFactory_Factory implements Factory<ControlCenterDialogFactory> {
  private final Provider<Context> contextProvider;

  public ControlCenterDialogFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ControlCenterDialogFactory get() {
    return newInstance(contextProvider.get());
  }

  public static ControlCenterDialogFactory_Factory create(Provider<Context> contextProvider) {
    return new ControlCenterDialogFactory_Factory(contextProvider);
  }

  public static ControlCenterDialogFactory newInstance(Context context) {
    return new ControlCenterDialogFactory(context);
  }
}

/*
 * Dagger factory that builds an EditSceneDialogFactory from a Context provider; get() asks the
 * provider for a Context on each call and passes it to newInstance, so every get() returns a new
 * EditSceneDialogFactory.
 */
package com.valtenia.android.controlcenter.ui.scenes.edit.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditSceneDialogFactory_Factory implements Factory<EditSceneDialogFactory> {
  private final Provider<Context> contextProvider;

  public EditSceneDialogFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EditSceneDialogFactory get() {
    return newInstance(contextProvider.get());
  }

  public static EditSceneDialogFactory_Factory create(Provider<Context> contextProvider) {
    return new EditSceneDialogFactory_Factory(contextProvider);
  }

  public static EditSceneDialogFactory newInstance(Context context) {
    return new EditSceneDialogFactory(context);
  }
}

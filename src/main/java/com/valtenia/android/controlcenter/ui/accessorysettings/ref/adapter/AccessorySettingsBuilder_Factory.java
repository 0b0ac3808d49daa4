/*
 * Supplies AccessorySettingsBuilder instances to Dagger by holding providers for a Context and a
 * FirmwareManager. On each get() it resolves both and passes them to the builder's constructor.
 * create() wraps the two providers once, and newInstance() builds directly from values already in
 * hand.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings.ref.adapter;

import android.content.Context;

import com.valtenia.android.controlcenter.core.FirmwareManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessorySettingsBuilder_Factory implements Factory<AccessorySettingsBuilder> {
  private final Provider<Context> contextProvider;

  private final Provider<FirmwareManager> firmwareManagerProvider;

  public AccessorySettingsBuilder_Factory(Provider<Context> contextProvider,
      Provider<FirmwareManager> firmwareManagerProvider) {
    this.contextProvider = contextProvider;
    this.firmwareManagerProvider = firmwareManagerProvider;
  }

  @Override
  public AccessorySettingsBuilder get() {
    // Both providers are resolved on every call, context first, and nothing is cached here, so
    // whether the arguments repeat across calls depends only on how those two types are bound.
    return newInstance(contextProvider.get(), firmwareManagerProvider.get());
  }

  public static AccessorySettingsBuilder_Factory create(Provider<Context> contextProvider,
      Provider<FirmwareManager> firmwareManagerProvider) {
    return new AccessorySettingsBuilder_Factory(contextProvider, firmwareManagerProvider);
  }

  public static AccessorySettingsBuilder newInstance(Context context, FirmwareManager firmwareManager) {
    return new AccessorySettingsBuilder(context, firmwareManager);
  }
}

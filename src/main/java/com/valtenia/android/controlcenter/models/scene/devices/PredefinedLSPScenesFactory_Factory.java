/*
 * Builds a PredefinedLSPScenesFactory that wraps a ProScenesProvider. get pulls the
 * ProScenesProvider from proScenesProvider and passes it to newInstance, which calls the
 * constructor.
 */
package com.valtenia.android.controlcenter.models.scene.devices;

import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PredefinedLSPScenesFactory_Factory implements Factory<PredefinedLSPScenesFactory> {
  private final Provider<ProScenesProvider> proScenesProvider;

  public PredefinedLSPScenesFactory_Factory(Provider<ProScenesProvider> proScenesProvider) {
    this.proScenesProvider = proScenesProvider;
  }

  @Override
  public PredefinedLSPScenesFactory get() {
    // Each call fetches the provider again and constructs a new PredefinedLSPScenesFactory, so
    // instances are shared only if proScenesProvider returns the same ProScenesProvider each time.
    return newInstance(proScenesProvider.get());
  }

  public static PredefinedLSPScenesFactory_Factory create(
      Provider<ProScenesProvider> proScenesProvider) {
    return new PredefinedLSPScenesFactory_Factory(proScenesProvider);
  }

  public static PredefinedLSPScenesFactory newInstance(ProScenesProvider proScenesProvider) {
    return new PredefinedLSPScenesFactory(proScenesProvider);
  }
}

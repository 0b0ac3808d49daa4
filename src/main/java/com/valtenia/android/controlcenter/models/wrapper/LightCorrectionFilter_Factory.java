/*
 * Builds a LightCorrectionFilter from the ProScenesProvider that the injected proScenesProvider
 * yields. create and the constructor only store that provider, and the constructor of
 * LightCorrectionFilter is called only when get or newInstance runs.
 */
package com.valtenia.android.controlcenter.models.wrapper;

import com.valtenia.android.controlcenter.feature.proscenes.scenes.ProScenesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LightCorrectionFilter_Factory implements Factory<LightCorrectionFilter> {
  private final Provider<ProScenesProvider> proScenesProvider;

  public LightCorrectionFilter_Factory(Provider<ProScenesProvider> proScenesProvider) {
    this.proScenesProvider = proScenesProvider;
  }

  @Override
  public LightCorrectionFilter get() {
    // The provider is queried on every call, so two gets build two filters, which share a
    // ProScenesProvider only if the provider hands back the same one.
    return newInstance(proScenesProvider.get());
  }

  public static LightCorrectionFilter_Factory create(
      Provider<ProScenesProvider> proScenesProvider) {
    return new LightCorrectionFilter_Factory(proScenesProvider);
  }

  public static LightCorrectionFilter newInstance(ProScenesProvider proScenesProvider) {
    return new LightCorrectionFilter(proScenesProvider);
  }
}

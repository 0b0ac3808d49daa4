/*
 * Builds an MParticleApi from the Context that appContextProvider yields. The factory keeps only
 * that provider, and every get or newInstance call constructs a new MParticleApi.
 */
package com.valtenia.android.controlcenter.shared.mparticle;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MParticleApi_Factory implements Factory<MParticleApi> {
  private final Provider<Context> appContextProvider;

  public MParticleApi_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MParticleApi get() {
    // The Context is fetched here, on each call, rather than when the factory is created.
    return newInstance(appContextProvider.get());
  }

  public static MParticleApi_Factory create(Provider<Context> appContextProvider) {
    return new MParticleApi_Factory(appContextProvider);
  }

  public static MParticleApi newInstance(Context appContext) {
    return new MParticleApi(appContext);
  }
}

/*
 * Sets the mParticleApi field on an existing SettingsVM. injectMembers pulls one MParticleApi from
 * its provider per call, and the static injectMParticleApi is also called directly by
 * SettingsVM_Factory right after construction.
 */
package com.valtenia.android.controlcenter.ui.settings;

import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsVM_MembersInjector implements MembersInjector<SettingsVM> {
  private final Provider<MParticleApi> mParticleApiProvider;

  public SettingsVM_MembersInjector(Provider<MParticleApi> mParticleApiProvider) {
    this.mParticleApiProvider = mParticleApiProvider;
  }

  public static MembersInjector<SettingsVM> create(Provider<MParticleApi> mParticleApiProvider) {
    return new SettingsVM_MembersInjector(mParticleApiProvider);
  }

  @Override
  public void injectMembers(SettingsVM instance) {
    injectMParticleApi(instance, mParticleApiProvider.get());
  }

  public static void injectMParticleApi(SettingsVM instance, MParticleApi mParticleApi) {
    // A direct field write, so the field must not be private; a repeat call overwrites the earlier
    // value.
    instance.mParticleApi = mParticleApi;
  }
}

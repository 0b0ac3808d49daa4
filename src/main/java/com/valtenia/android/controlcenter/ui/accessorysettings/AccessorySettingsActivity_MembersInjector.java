/*
 * Fills the three injected fields of an AccessorySettingsActivity from providers it receives at
 * construction. injectMembers reads one value from each provider per call. It sets the two fields
 * declared on BaseActivity through BaseActivity_MembersInjector's static setters, then sets
 * mParticleApi itself.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings;

import com.valtenia.android.controlcenter.permission.PermissionManager;
import com.valtenia.android.controlcenter.repository.UIRepository;
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi;
import com.valtenia.android.controlcenter.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AccessorySettingsActivity fields, including those declared on BaseActivity.
 */
public final class AccessorySettingsActivity_MembersInjector implements MembersInjector<AccessorySettingsActivity> {
  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<UIRepository> uiRepositoryProvider;

  private final Provider<MParticleApi> mParticleApiProvider;

  /**
   * The providers are stored as given, and nothing is read from them until injectMembers runs.
   */
  public AccessorySettingsActivity_MembersInjector(Provider<PermissionManager> permissionManagerProvider,
      Provider<UIRepository> uiRepositoryProvider, Provider<MParticleApi> mParticleApiProvider) {
    this.permissionManagerProvider = permissionManagerProvider;
    this.uiRepositoryProvider = uiRepositoryProvider;
    this.mParticleApiProvider = mParticleApiProvider;
  }

  public static MembersInjector<AccessorySettingsActivity> create(
      Provider<PermissionManager> permissionManagerProvider,
      Provider<UIRepository> uiRepositoryProvider, Provider<MParticleApi> mParticleApiProvider) {
    return new AccessorySettingsActivity_MembersInjector(permissionManagerProvider, uiRepositoryProvider, mParticleApiProvider);
  }

  /**
   * Base-class fields are set before the subclass's own field, each from its own get() on the
   * matching provider.
   */
  @Override
  public void injectMembers(AccessorySettingsActivity instance) {
    BaseActivity_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    BaseActivity_MembersInjector.injectUiRepository(instance, uiRepositoryProvider.get());
    injectMParticleApi(instance, mParticleApiProvider.get());
  }

  /**
   * This setter is static so that one field can be set alone. It writes the field directly, so
   * mParticleApi must stay visible within this package.
   */
  public static void injectMParticleApi(AccessorySettingsActivity instance, MParticleApi mParticleApi) {
    instance.mParticleApi = mParticleApi;
  }
}

/*
 * Fills the injected fields of a ControlCenterActivity from three providers. injectMembers first
 * sets the permission manager and the UI repository through the static helpers of
 * BaseActivity_MembersInjector. It then assigns the MParticleApi field through this class's own
 * static method.
 */
package com.valtenia.android.controlcenter.ui.controlcenter;

import com.valtenia.android.controlcenter.permission.PermissionManager;
import com.valtenia.android.controlcenter.repository.UIRepository;
import com.valtenia.android.controlcenter.shared.mparticle.MParticleApi;
import com.valtenia.android.controlcenter.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ControlCenterActivity_MembersInjector implements MembersInjector<ControlCenterActivity> {
  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<UIRepository> uiRepositoryProvider;

  private final Provider<MParticleApi> mParticleApiProvider;

  public ControlCenterActivity_MembersInjector(
      Provider<PermissionManager> permissionManagerProvider,
      Provider<UIRepository> uiRepositoryProvider, Provider<MParticleApi> mParticleApiProvider) {
    this.permissionManagerProvider = permissionManagerProvider;
    this.uiRepositoryProvider = uiRepositoryProvider;
    this.mParticleApiProvider = mParticleApiProvider;
  }

  public static MembersInjector<ControlCenterActivity> create(
      Provider<PermissionManager> permissionManagerProvider,
      Provider<UIRepository> uiRepositoryProvider, Provider<MParticleApi> mParticleApiProvider) {
    return new ControlCenterActivity_MembersInjector(permissionManagerProvider, uiRepositoryProvider, mParticleApiProvider);
  }

  @Override
  public void injectMembers(ControlCenterActivity instance) {
    // Base helpers run first, then the subclass field; each provider is asked once per injection.
    BaseActivity_MembersInjector.injectPermissionManager(instance, permissionManagerProvider.get());
    BaseActivity_MembersInjector.injectUiRepository(instance, uiRepositoryProvider.get());
    injectMParticleApi(instance, mParticleApiProvider.get());
  }

  /**
   * Writes the field directly, so mParticleApi must be visible to this package; it can be called
   * alone to set just this one field.
   */
  public static void injectMParticleApi(ControlCenterActivity instance, MParticleApi mParticleApi) {
    instance.mParticleApi = mParticleApi;
  }
}

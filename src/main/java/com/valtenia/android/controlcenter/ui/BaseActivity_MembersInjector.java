/*
 * Dagger members injector for BaseActivity. It holds one Provider per field, and injectMembers
 * takes a value from each and assigns it.
 */
package com.valtenia.android.controlcenter.ui;

import com.valtenia.android.controlcenter.permission.PermissionManager;
import com.valtenia.android.controlcenter.repository.UIRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two injected fields of BaseActivity. Subclass injectors call the static methods.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are read only in injectMembers, so each instance has whatever scope the component
   * gives it.
   */
  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<UIRepository> uiRepositoryProvider;

  public BaseActivity_MembersInjector(Provider<PermissionManager> permissionManagerProvider,
      Provider<UIRepository> uiRepositoryProvider) {
    this.permissionManagerProvider = permissionManagerProvider;
    this.uiRepositoryProvider = uiRepositoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<PermissionManager> permissionManagerProvider,
      Provider<UIRepository> uiRepositoryProvider) {
    return new BaseActivity_MembersInjector(permissionManagerProvider, uiRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Fields are set in order, permissionManager and then uiRepository; if a Provider throws, the
    // later field stays unset.
    injectPermissionManager(instance, permissionManagerProvider.get());
    injectUiRepository(instance, uiRepositoryProvider.get());
  }

  /**
   * Writes the field directly, with no null check.
   */
  public static void injectPermissionManager(BaseActivity instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectUiRepository(BaseActivity instance, UIRepository uiRepository) {
    instance.uiRepository = uiRepository;
  }
}

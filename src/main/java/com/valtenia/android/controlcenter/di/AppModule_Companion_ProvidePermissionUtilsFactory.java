/*
 * Supplies the PermissionUtils from AppModule.Companion.providePermissionUtils, using one
 * stateless factory that every create call shares. The module method runs on each get, and a null
 * result from it throws rather than returning.
 */
package com.valtenia.android.controlcenter.di;

import com.valtenia.android.controlcenter.utils.PermissionUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvidePermissionUtilsFactory implements Factory<PermissionUtils> {
  @Override
  public PermissionUtils get() {
    return providePermissionUtils();
  }

  public static AppModule_Companion_ProvidePermissionUtilsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PermissionUtils providePermissionUtils() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.providePermissionUtils());
  }

  /**
   * Loaded only on the first call to create, which builds the shared factory lazily.
   */
  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvidePermissionUtilsFactory INSTANCE = new AppModule_Companion_ProvidePermissionUtilsFactory();
  }
}

/*
 * Supplies the CoroutineContext that AppModule.Companion.provideDispatcher returns, through one
 * stateless factory that every create call shares. Both get and the static provideDispatcher go
 * through checkNotNullFromProvides, which throws instead of passing on a null context.
 */
package com.valtenia.android.controlcenter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class AppModule_Companion_ProvideDispatcherFactory implements Factory<CoroutineContext> {
  @Override
  public CoroutineContext get() {
    return provideDispatcher();
  }

  public static AppModule_Companion_ProvideDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineContext provideDispatcher() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDispatcher());
  }

  /**
   * The JVM loads this holder only when create first reads INSTANCE, so the shared factory is
   * built lazily.
   */
  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideDispatcherFactory INSTANCE = new AppModule_Companion_ProvideDispatcherFactory();
  }
}

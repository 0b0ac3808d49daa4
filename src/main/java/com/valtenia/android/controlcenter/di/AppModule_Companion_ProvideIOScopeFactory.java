/*
 * Turns the CoroutineContext from dispatcherProvider into a CoroutineScope by passing it to
 * AppModule.Companion.provideIOScope. Each get asks the provider again and calls the module method
 * again, so this factory keeps no scope between calls; any reuse depends on what the provider and
 * module return.
 */
package com.valtenia.android.controlcenter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_Companion_ProvideIOScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineContext> dispatcherProvider;

  public AppModule_Companion_ProvideIOScopeFactory(
      Provider<CoroutineContext> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideIOScope(dispatcherProvider.get());
  }

  public static AppModule_Companion_ProvideIOScopeFactory create(
      Provider<CoroutineContext> dispatcherProvider) {
    return new AppModule_Companion_ProvideIOScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope provideIOScope(CoroutineContext dispatcher) {
    // A null result from the module method throws here, so callers of get or provideIOScope never
    // receive a null scope.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideIOScope(dispatcher));
  }
}

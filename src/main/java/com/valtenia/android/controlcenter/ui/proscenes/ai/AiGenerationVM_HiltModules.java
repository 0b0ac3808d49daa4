/*
 * Registers AiGenerationVM for Hilt's view-model lookup. BindsModule puts the view model into a
 * ViewModel map keyed by its fully qualified class name. KeyModule adds that same name to a string
 * set.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AiGenerationVM_HiltModules {
  private AiGenerationVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey text must match the string in KeyModule.provide character for character, or
     * that key would match no map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationVM")
    public abstract ViewModel binds(AiGenerationVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.valtenia.android.controlcenter.ui.proscenes.ai.AiGenerationVM";
    }
  }
}

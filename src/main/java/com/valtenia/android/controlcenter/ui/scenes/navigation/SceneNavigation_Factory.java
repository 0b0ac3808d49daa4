/*
 * Dagger factory for SceneNavigation, which has no dependencies; the factory itself is shared
 * through InstanceHolder, but each get() still constructs a new SceneNavigation.
 */
package com.valtenia.android.controlcenter.ui.scenes.navigation;

import dagger.internal.Factory;

public final class SceneNavigation_Factory implements Factory<SceneNavigation> {
  @Override
  public SceneNavigation get() {
    return newInstance();
  }

  public static SceneNavigation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SceneNavigation newInstance() {
    return new SceneNavigation();
  }

  private static final class InstanceHolder {
    private static final SceneNavigation_Factory INSTANCE = new SceneNavigation_Factory();
  }
}

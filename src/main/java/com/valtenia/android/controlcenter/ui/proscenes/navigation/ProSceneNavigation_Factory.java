/*
 * Creates ProSceneNavigation objects, which need no dependencies. create always returns the one
 * shared factory held by the nested holder class, while get and newInstance build a new
 * ProSceneNavigation on every call.
 */
package com.valtenia.android.controlcenter.ui.proscenes.navigation;

import dagger.internal.Factory;

public final class ProSceneNavigation_Factory implements Factory<ProSceneNavigation> {
  @Override
  public ProSceneNavigation get() {
    return newInstance();
  }

  public static ProSceneNavigation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProSceneNavigation newInstance() {
    return new ProSceneNavigation();
  }

  private static final class InstanceHolder {
    private static final ProSceneNavigation_Factory INSTANCE = new ProSceneNavigation_Factory();
  }
}

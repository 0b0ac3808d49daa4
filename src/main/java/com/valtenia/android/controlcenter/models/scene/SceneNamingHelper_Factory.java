/*
 * Creates SceneNamingHelper objects with the no-argument constructor. create returns one shared
 * factory from a lazily loaded holder, while each get or newInstance call builds a fresh helper.
 */
package com.valtenia.android.controlcenter.models.scene;

import dagger.internal.Factory;

public final class SceneNamingHelper_Factory implements Factory<SceneNamingHelper> {
  @Override
  public SceneNamingHelper get() {
    return newInstance();
  }

  public static SceneNamingHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SceneNamingHelper newInstance() {
    return new SceneNamingHelper();
  }

  private static final class InstanceHolder {
    private static final SceneNamingHelper_Factory INSTANCE = new SceneNamingHelper_Factory();
  }
}

/*
 * Creates PredefinedLSScenesFactory objects through the no-argument constructor. create returns
 * one shared, stateless factory held in a lazily loaded holder, while each get or newInstance call
 * returns a new PredefinedLSScenesFactory.
 */
package com.valtenia.android.controlcenter.models.scene.devices;

import dagger.internal.Factory;

public final class PredefinedLSScenesFactory_Factory implements Factory<PredefinedLSScenesFactory> {
  @Override
  public PredefinedLSScenesFactory get() {
    return newInstance();
  }

  public static PredefinedLSScenesFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PredefinedLSScenesFactory newInstance() {
    return new PredefinedLSScenesFactory();
  }

  private static final class InstanceHolder {
    private static final PredefinedLSScenesFactory_Factory INSTANCE = new PredefinedLSScenesFactory_Factory();
  }
}

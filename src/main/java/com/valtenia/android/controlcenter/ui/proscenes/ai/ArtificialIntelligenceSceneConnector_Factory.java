/*
 * Creates ArtificialIntelligenceSceneConnector objects, which need no dependencies. get builds a
 * new connector on every call. create always returns the one factory instance held in a nested
 * holder class that is initialized lazily.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai;

import dagger.internal.Factory;

public final class ArtificialIntelligenceSceneConnector_Factory implements Factory<ArtificialIntelligenceSceneConnector> {
  @Override
  public ArtificialIntelligenceSceneConnector get() {
    return newInstance();
  }

  public static ArtificialIntelligenceSceneConnector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ArtificialIntelligenceSceneConnector newInstance() {
    return new ArtificialIntelligenceSceneConnector();
  }

  private static final class InstanceHolder {
    private static final ArtificialIntelligenceSceneConnector_Factory INSTANCE = new ArtificialIntelligenceSceneConnector_Factory();
  }
}

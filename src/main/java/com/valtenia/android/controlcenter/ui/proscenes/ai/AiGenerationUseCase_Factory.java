/*
 * Builds AiGenerationUseCase objects from one connector provider. get resolves the connector and
 * forwards it to newInstance, the only place the constructor is called. The static create and
 * newInstance let callers build either the factory or a use case directly.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiGenerationUseCase_Factory implements Factory<AiGenerationUseCase> {
  private final Provider<ArtificialIntelligenceSceneConnector> artificialIntelligenceSceneConnectorProvider;

  public AiGenerationUseCase_Factory(
      Provider<ArtificialIntelligenceSceneConnector> artificialIntelligenceSceneConnectorProvider) {
    this.artificialIntelligenceSceneConnectorProvider = artificialIntelligenceSceneConnectorProvider;
  }

  @Override
  public AiGenerationUseCase get() {
    // The provider is queried on each call, so whether use cases share one connector depends only
    // on how that provider is scoped.
    return newInstance(artificialIntelligenceSceneConnectorProvider.get());
  }

  public static AiGenerationUseCase_Factory create(
      Provider<ArtificialIntelligenceSceneConnector> artificialIntelligenceSceneConnectorProvider) {
    return new AiGenerationUseCase_Factory(artificialIntelligenceSceneConnectorProvider);
  }

  public static AiGenerationUseCase newInstance(
      ArtificialIntelligenceSceneConnector artificialIntelligenceSceneConnector) {
    return new AiGenerationUseCase(artificialIntelligenceSceneConnector);
  }
}

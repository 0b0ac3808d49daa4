/*
 * Declares the method a Hilt component uses to inject an AiGenerationFragment.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai;

public interface AiGenerationFragment_GeneratedInjector {
  void injectAiGenerationFragment(AiGenerationFragment aiGenerationFragment);
}

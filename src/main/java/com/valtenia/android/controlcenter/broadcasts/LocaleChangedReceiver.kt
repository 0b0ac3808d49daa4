/*
 * Rebuilds app shortcuts when the system locale changes, using an injected ShortcutsManager.
 */
package com.valtenia.android.controlcenter.broadcasts

import android.content.Context
import android.content.Intent
import com.valtenia.android.controlcenter.core.ShortcutsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LocaleChangedReceiver : Hilt_LocaleChangedReceiver() {
  @Inject
  lateinit var shortcutsManager: ShortcutsManager

  override fun onReceive(context: Context, intent: Intent?) {
    // The Hilt-generated base performs field injection in onReceive, so this call must run before
    // shortcutsManager is read.
    super.onReceive(context, intent)
    if (intent?.action == Intent.ACTION_LOCALE_CHANGED) {
      // Shortcuts are disabled first, then the light shortcuts are enabled again.
      shortcutsManager.disableShortcuts()
      shortcutsManager.enableLightShortcuts()
    }
  }
}

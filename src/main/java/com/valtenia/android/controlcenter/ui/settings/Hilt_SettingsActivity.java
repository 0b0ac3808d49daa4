/*
 * Base class for SettingsActivity that runs field injection once the activity first receives a
 * Context. The constructor registers an OnContextAvailableListener, and that listener calls
 * inject(), which asks the component for a SettingsActivity_GeneratedInjector and injects this
 * activity.
 */
package com.valtenia.android.controlcenter.ui.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valtenia.android.controlcenter.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsActivity extends BaseActivity {
   private boolean injected = false;

   Hilt_SettingsActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_SettingsActivity.this.inject();
         }
      });
   }

   @Override
   protected void inject() {
      // The injected flag makes the injection run only once, even if inject() is reached again
      // from a later context callback or a subclass.
      if (!this.injected) {
         this.injected = true;
         ((SettingsActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSettingsActivity((SettingsActivity)UnsafeCasts.unsafeCast(this));
      }
   }
}

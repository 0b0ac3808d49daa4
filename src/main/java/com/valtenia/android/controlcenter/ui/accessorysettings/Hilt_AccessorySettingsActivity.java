/*
 * Injects an AccessorySettingsActivity's fields once its context is available, through the
 * component this activity exposes as a GeneratedComponentManagerHolder.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valtenia.android.controlcenter.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccessorySettingsActivity extends BaseActivity {
   private boolean injected = false;

   Hilt_AccessorySettingsActivity() {
      this._initHiltInternal();
   }

   /**
    * The listener is registered in the constructor, so it is in place before any context exists.
    */
   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_AccessorySettingsActivity.this.inject();
         }
      });
   }

   /**
    * The flag is set before the injector call, so a second context callback or a nested call does
    * nothing.
    */
   @Override
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((AccessorySettingsActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAccessorySettingsActivity((AccessorySettingsActivity)UnsafeCasts.unsafeCast(this));
      }
   }
}

/*
 * Carries one non-null EditSceneArgs value under the key "data" and converts it to and from a
 * Bundle or a SavedStateHandle. The writers store it as Parcelable when the EditSceneArgs class
 * implements Parcelable, and otherwise as Serializable. The readers accept either form. Any other
 * type makes every method throw UnsupportedOperationException. Both readers also throw
 * IllegalArgumentException when the key is absent or holds null, so callers can rely on data never
 * being null.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import java.io.Serializable

data class EditProSceneFragmentArgs(
  val `data`: EditSceneArgs
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a type that implements both is always stored
    // with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(EditSceneArgs::class.java)) {
      result.putParcelable("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EditSceneArgs::class.java)) {
      result.putSerializable("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(EditSceneArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // The same Parcelable-first order as toBundle is kept here, so both containers hold the value
    // in the same form.
    if (Parcelable::class.java.isAssignableFrom(EditSceneArgs::class.java)) {
      result.set("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EditSceneArgs::class.java)) {
      result.set("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(EditSceneArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditProSceneFragmentArgs {
      // The class loader is set before reading, so the bundle can rebuild the EditSceneArgs class
      // when it unparcels the value.
      bundle.setClassLoader(EditProSceneFragmentArgs::class.java.classLoader)
      val __data : EditSceneArgs
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(EditSceneArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(EditSceneArgs::class.java)) {
          // A key that is present but mapped to null reaches the elvis branch and is rejected as a
          // null argument, not as a missing one.
          __data = bundle.get("data") as EditSceneArgs?
              ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(EditSceneArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // No default exists for "data", so a bundle without the key cannot produce an instance.
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return EditProSceneFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditProSceneFragmentArgs {
      val __data : EditSceneArgs?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(EditSceneArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(EditSceneArgs::class.java)) {
          __data = savedStateHandle.get<EditSceneArgs?>("data")
        } else {
          throw UnsupportedOperationException(EditSceneArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // contains returns true even when the key was set to null, so this separate null check is
        // still needed.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return EditProSceneFragmentArgs(__data)
    }
  }
}

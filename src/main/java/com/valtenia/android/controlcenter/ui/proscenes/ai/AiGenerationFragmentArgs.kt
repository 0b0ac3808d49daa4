/*
 * Carries the one required EditSceneArgs argument under the key "data" and converts it to and from
 * a Bundle or a SavedStateHandle. When writing, the storage form (Parcelable or Serializable) is
 * chosen from the declared type of EditSceneArgs. When reading, the key must be present and hold a
 * non-null value, or IllegalArgumentException is thrown. A value written by toBundle or
 * toSavedStateHandle is read back by the matching fromBundle or fromSavedStateHandle.
 */
package com.valtenia.android.controlcenter.ui.proscenes.ai

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import java.io.Serializable

data class AiGenerationFragmentArgs(
  val `data`: EditSceneArgs
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the EditSceneArgs class, not on the instance, so every call takes the same
    // branch and the cast below cannot fail. Parcelable is tested first, so a type that implements
    // both interfaces is stored as Parcelable.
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

  @SuppressLint("RestrictedApi")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same type test as toBundle, so the handle holds the value in the same form a Bundle
    // would.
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AiGenerationFragmentArgs {
      // The class loader is set before reading so that the stored EditSceneArgs can be rebuilt
      // with this app's classes.
      bundle.setClassLoader(AiGenerationFragmentArgs::class.java.getClassLoader())
      val __data : EditSceneArgs?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(EditSceneArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(EditSceneArgs::class.java)) {
          // The nullable cast lets a stored null pass here, so the null check below can reject it
          // with its own message.
          __data = bundle.get("data") as EditSceneArgs?
        } else {
          throw UnsupportedOperationException(EditSceneArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key and a null value fail with different messages, which tells which of the
        // two happened.
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return AiGenerationFragmentArgs(__data)
    }

    @JvmStatic
    @JvmName("fromSavedStateHandle")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        AiGenerationFragmentArgs {
      val __data : EditSceneArgs?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(EditSceneArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(EditSceneArgs::class.java)) {
          __data = savedStateHandle.get<EditSceneArgs?>("data")
        } else {
          throw UnsupportedOperationException(EditSceneArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return AiGenerationFragmentArgs(__data)
    }
  }
}

/*
 * Converts the scene list screen's single required ControlModel argument between a typed object
 * and either a Bundle or a SavedStateHandle, always under the key "data". Writing stores the model
 * as Parcelable when ControlModel implements that interface, otherwise as Serializable, and throws
 * UnsupportedOperationException if it is neither. Reading repeats the same type check. Both
 * readers throw IllegalArgumentException for a missing key or a stored null, so every instance
 * they return holds a non-null model.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class ProSceneListFragmentArgs(
    val `data`: com.valtenia.android.controlcenter.core.database.entity.ControlModel
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is always written
        // as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(
                com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java)) {
            result.set("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java)) {
            result.set("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(
                com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProSceneListFragmentArgs {
            // The class loader is set before any read so that a parcelled ControlModel can be
            // rebuilt with this app's classes.
            bundle.setClassLoader(ProSceneListFragmentArgs::class.java.classLoader)
            val __data : com.valtenia.android.controlcenter.core.database.entity.ControlModel?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java)) {
                    // bundle.get returns the stored value untyped. The cast is to the nullable
                    // type, so a stored null gets past it and is rejected by the check below.
                    __data = bundle.get("data") as com.valtenia.android.controlcenter.core.database.entity.ControlModel?
                } else {
                    throw UnsupportedOperationException(
                        com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a bundle without the key is an error instead of
                // producing an instance.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return ProSceneListFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProSceneListFragmentArgs {
            // Same rules as fromBundle: the key must be present, ControlModel must be Parcelable
            // or Serializable, and a stored null is rejected.
            val __data : com.valtenia.android.controlcenter.core.database.entity.ControlModel?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java)) {
                    __data = savedStateHandle.get<com.valtenia.android.controlcenter.core.database.entity.ControlModel?>("data")
                } else {
                    throw UnsupportedOperationException(
                        com.valtenia.android.controlcenter.core.database.entity.ControlModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            // Reached only after both checks, so the smart-cast __data is non-null here.
            return ProSceneListFragmentArgs(__data)
        }
    }
}

/*
 * Builds the navigation request for the toAiGenerationFragment action and attaches one
 * EditSceneArgs under the "data" key. The private constructor and the private data class mean
 * callers can get an instance only from the companion factory, and they see it only as
 * NavDirections. The arguments bundle is built again on each read, using the same Parcelable-first
 * rule as EditProSceneFragmentArgs.toBundle, so EditProSceneFragmentArgs.fromBundle can read it
 * back.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import java.io.Serializable

class EditProSceneFragmentDirections private constructor() {
  private data class ToAiGenerationFragment(
    val `data`: EditSceneArgs
  ) : NavDirections {
    override val actionId: Int = R.id.toAiGenerationFragment

    /**
     * Because this is a getter rather than a stored bundle, an unsupported type throws only when
     * the navigation code reads arguments.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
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
  }

  companion object {
    /**
     * Only the declared NavDirections type is returned, so callers cannot reach the data field
     * directly.
     */
    fun toAiGenerationFragment(`data`: EditSceneArgs): NavDirections =
        ToAiGenerationFragment(`data`)
  }
}

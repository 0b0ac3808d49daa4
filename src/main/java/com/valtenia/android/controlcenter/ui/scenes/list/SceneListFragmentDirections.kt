package com.valtenia.android.controlcenter.ui.scenes.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import java.io.Serializable

/**
 * Not instantiable; directions come only from the companion factory.
 */
class SceneListFragmentDirections private constructor() {
  companion object {
    public fun toEditSceneFragment(data: EditSceneArgs): NavDirections =
        ToEditSceneFragment(data)
  }

  private data class ToEditSceneFragment(
    public val `data`: EditSceneArgs
  ) : NavDirections {
    override val actionId: Int = R.id.toEditSceneFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(EditSceneArgs::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EditSceneArgs::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // Thrown on each read of arguments if EditSceneArgs implements neither; building the
          // directions never fails.
          throw UnsupportedOperationException(EditSceneArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}

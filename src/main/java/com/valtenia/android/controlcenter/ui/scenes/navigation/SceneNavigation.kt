/*
 * Implements scene navigation with the Navigation component. The activity installs the scene graph
 * on its nav host and passes its launch intent extras as the start arguments. The list fragment
 * moves to the edit destination with EditSceneArgs built from either creation data or
 * existing-scene data. Both list routes share routeToEdit and differ only in the CREATE or EDIT
 * type. Color editing instead shows a dialog in the editor fragment's child fragment manager,
 * keyed by a tag.
 */
package com.valtenia.android.controlcenter.ui.scenes.navigation

import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.extention.navigate
import com.valtenia.android.controlcenter.ui.colorsettings.model.ColorSettingsType
import com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneCreationData
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData
import com.valtenia.android.controlcenter.ui.scenes.SceneActivity
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneFragment
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneNavigation
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListFragment
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListFragmentDirections
import javax.inject.Inject
import javax.inject.Singleton

/**
 * It holds no fields, so the single shared instance carries no state between screens.
 */
@Singleton
class SceneNavigation @Inject constructor() : ISceneNavigation {

    /**
     * The graph must be set on the controller before any navigate call here can find its
     * destinations.
     */
    override fun initGraph(activity: SceneActivity) {
        Navigation.findNavController(activity, R.id.navHostFragment)
            .setGraph(R.navigation.scene_navigation_graph, activity.intent.extras)
    }

    override fun toAddScene(
        fragment: SceneListFragment,
        data: SceneCreationData,
    ) {
        // The creation data already holds a scene id, so a new scene is opened under that id with
        // the CREATE type.
        val sceneArgs = EditSceneArgs(
            serialNumber = data.deviceSerialNumber,
            sceneId = data.sceneId,
            type = EditSceneArgs.Type.CREATE,
        )
        fragment.navigate(routeToEdit(sceneArgs))
    }

    override fun toEditScene(
        fragment: SceneListFragment,
        data: ScenesData,
    ) {
        val sceneArgs = EditSceneArgs(
            serialNumber = data.deviceSerialNumber,
            sceneId = data.sceneId,
            type = EditSceneArgs.Type.EDIT
        )
        fragment.navigate(routeToEdit(sceneArgs))
    }

    /**
     * Both the add and the edit path go through this one action, so the edit fragment tells the
     * cases apart only by EditSceneArgs.type.
     */
    private fun routeToEdit(sceneArgs: EditSceneArgs): NavDirections =
        SceneListFragmentDirections.toEditSceneFragment(data = sceneArgs)

    override fun toEditColor(
        fragment: EditSceneFragment,
        data: EditSceneNavigation.ColorPicker,
    ) {
        val colorDialogTag = SceneColorSettingsDialogFragment::class.qualifiedName
        // Looking up the dialog by its class's qualified name means that a repeated request, while
        // one dialog is still attached, shows nothing new instead of stacking a duplicate.
        if (fragment.childFragmentManager.findFragmentByTag(colorDialogTag) == null) {
            val type =
                ColorSettingsType.Scene(data.args, data.openSceneEditColorSettings)
            SceneColorSettingsDialogFragment.newInstance(type)
                .show(fragment.childFragmentManager, colorDialogTag)
        }
    }

}

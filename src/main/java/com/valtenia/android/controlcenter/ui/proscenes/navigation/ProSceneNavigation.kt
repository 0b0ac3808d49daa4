/*
 * Implements pro scene navigation with the Jetpack Navigation component for screen changes and
 * with dialog fragments for color picking. initGraph installs the pro scene graph on the
 * activity's nav host. After that, the list fragment's add and edit calls both build EditSceneArgs
 * and share one route to the editor. They differ only in where the scene id comes from and in the
 * CREATE or EDIT type. The three color methods each show one dialog, keyed by that dialog's class
 * name so it is never stacked twice, and the class itself keeps no state between calls.
 */
package com.valtenia.android.controlcenter.ui.proscenes.navigation

import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.extention.navigate
import com.valtenia.android.controlcenter.ui.colorsettings.model.ColorSettingsType
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneColorListSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.colorsettings.pro.ProSceneSingleColorSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.colorsettings.scene.SceneColorSettingsDialogFragment
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneCreationData
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneActivity
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneFragment
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneFragmentDirections
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneNavigation
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListFragment
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListFragmentDirections
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneNavigation
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProSceneNavigation @Inject constructor() : IProSceneNavigation {

    override fun initGraph(activity: ProSceneActivity) {
        // The NavController is found through the navHostFragment view, so the activity layout must
        // already be inflated; passing the intent extras makes them the start destination's
        // arguments.
        Navigation.findNavController(activity, R.id.navHostFragment)
            .setGraph(R.navigation.pro_scene_navigation_graph, activity.intent.extras)
    }

    override fun toAddScene(
        fragment: ProSceneListFragment,
        data: SceneCreationData
    ) {
        // The id comes from the creation data rather than an existing scene; CREATE is what
        // separates this from toEditScene, which uses the same route.
        val args = EditSceneArgs(
            data.deviceSerialNumber,
            data.sceneId,
            EditSceneArgs.Type.CREATE
        )
        val navTo = routeToEdit(args)
        fragment.navigate(navTo)
    }

    override fun toEditScene(
        fragment: ProSceneListFragment,
        data: ProSceneUiData,
    ) {
        val args = EditSceneArgs(
            data.deviceSerialNumber,
            data.id,
            EditSceneArgs.Type.EDIT
        )
        val navTo = routeToEdit(args)
        fragment.navigate(navTo)
    }

    /**
     * The generated action starts at the list fragment, so it fits only callers navigating from
     * that screen, which is why both list methods pass a ProSceneListFragment.
     */
    private fun routeToEdit(
        args: EditSceneArgs
    ): NavDirections {
        return ProSceneListFragmentDirections.toEditProSceneFragment(args)
    }

    override fun toEditColor(fragmentManager: FragmentManager, data: EditSceneNavigation.ColorPicker) {
        // The qualified class name serves as the fragment tag; if a dialog with this tag is
        // already in the manager, for example after a double tap, nothing new is shown.
        val tag = SceneColorSettingsDialogFragment::class.qualifiedName

        if (fragmentManager.findFragmentByTag(tag) == null) {
            SceneColorSettingsDialogFragment
                .newInstance(ColorSettingsType.Scene(data.args, data.openSceneEditColorSettings))
                .show(fragmentManager, tag)
        }
    }

    override fun toEditProSceneSingleColor(fragmentManager: FragmentManager, data: EditProSceneNavigation.SingleColorPicker) {
        val tag = ProSceneSingleColorSettingsDialogFragment::class.qualifiedName

        if (fragmentManager.findFragmentByTag(tag) == null) {
            ProSceneSingleColorSettingsDialogFragment
                .newInstance(ColorSettingsType.Scene(data.args, data.openSceneEditColorSettings))
                .show(fragmentManager, tag)
        }
    }

    override fun toEditProSceneColorList(fragmentManager: FragmentManager, data: EditProSceneNavigation.ColorListPicker) {
        val tag = ProSceneColorListSettingsDialogFragment::class.qualifiedName

        if (fragmentManager.findFragmentByTag(tag) == null) {
            ProSceneColorListSettingsDialogFragment
                .newInstance(ColorSettingsType.Scene(data.args, data.openSceneEditColorSettings))
                .show(fragmentManager, tag)
        }
    }

    override fun toAiGeneration(fragment: EditProSceneFragment, args: EditSceneArgs) {
        // The action starts at the editor, so this is meant for calls made while the editor is the
        // current screen; the args pass through unchanged.
        val navTo = EditProSceneFragmentDirections.toAiGenerationFragment(args)
        fragment.navigate(navTo)
    }
}

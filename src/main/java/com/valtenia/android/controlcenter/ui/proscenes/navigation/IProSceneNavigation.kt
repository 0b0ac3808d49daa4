/*
 * Declares the navigation steps of the pro scene screens: setting up the graph from the activity,
 * going from the scene list into the editor to create or edit a scene, opening the three color
 * picker dialogs, and going from the editor to AI generation. Each call receives the fragment or
 * FragmentManager it acts on, so an implementation needs no stored reference to any screen.
 */
package com.valtenia.android.controlcenter.ui.proscenes.navigation

import androidx.fragment.app.FragmentManager
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneCreationData
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneActivity
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneFragment
import com.valtenia.android.controlcenter.ui.proscenes.edit.EditProSceneNavigation
import com.valtenia.android.controlcenter.ui.proscenes.list.ProSceneListFragment
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneArgs
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneNavigation

interface IProSceneNavigation {

    /**
     * Must run before the fragments below navigate, since their moves depend on the graph it
     * installs.
     */
    fun initGraph(activity: ProSceneActivity)

    /**
     * Both list methods end in the same editor; add starts a scene that has no saved data yet,
     * edit reopens an existing one.
     */
    fun toAddScene(fragment: ProSceneListFragment, data: SceneCreationData)

    fun toEditScene(fragment: ProSceneListFragment, data: ProSceneUiData)

    fun toEditColor(fragmentManager: FragmentManager, data: EditSceneNavigation.ColorPicker)

    fun toEditProSceneSingleColor(fragmentManager: FragmentManager, data: EditProSceneNavigation.SingleColorPicker)

    fun toEditProSceneColorList(fragmentManager: FragmentManager, data: EditProSceneNavigation.ColorListPicker)

    fun toAiGeneration(fragment: EditProSceneFragment, args: EditSceneArgs)

}

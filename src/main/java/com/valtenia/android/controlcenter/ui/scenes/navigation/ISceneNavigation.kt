/*
 * Declares the scene screens' navigation steps: installing the graph in the scene activity,
 * opening the editor from the scene list for a new or existing scene, and showing color settings
 * from the editor.
 */
package com.valtenia.android.controlcenter.ui.scenes.navigation

import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneCreationData
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData
import com.valtenia.android.controlcenter.ui.scenes.SceneActivity
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneFragment
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneNavigation
import com.valtenia.android.controlcenter.ui.scenes.list.SceneListFragment

interface ISceneNavigation {
    fun initGraph(activity: SceneActivity)
    fun toEditScene(fragment: SceneListFragment, data: ScenesData)
    fun toAddScene(fragment: SceneListFragment, data: SceneCreationData)
    /**
     * Called from the editor fragment rather than the list, so the color picker opens on top of
     * the scene being edited.
     */
    fun toEditColor(fragment: EditSceneFragment, data: EditSceneNavigation.ColorPicker)
}

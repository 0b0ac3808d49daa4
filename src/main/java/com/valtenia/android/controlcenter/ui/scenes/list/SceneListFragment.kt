/*
 * Hosts the scene list screen. The fragment draws SceneListScreen with its view model and forwards
 * back, add, tap, edit and remove actions to that view model. It turns the navigation events the
 * view model emits into calls on the injected scene navigation. Control therefore runs from a user
 * action to the view model, then to an event, then to navigateTo.
 */
package com.valtenia.android.controlcenter.ui.scenes.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.ui.controlcenter.list.ScenesData
import com.valtenia.android.controlcenter.ui.scenes.navigation.ISceneNavigation
import com.valtenia.android.controlcenter.utils.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SceneListFragment : Hilt_SceneListFragment() {

    /**
     * Hilt injects this field, so it must not be read before injection; navigateTo is its only
     * reader.
     */
    @Inject
    lateinit var sceneNavigation: ISceneNavigation

    override val viewModel by viewModels<SceneListVM>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setContent {
        SceneListScreen(
            viewModel,
            { onBackPressed() },
            { viewModel.navigateToAddScene() },
            object : OnItemClick {
                override fun onItemClicked(data: ScenesData) {
                    viewModel.onSceneSelected(data)
                }

                override fun onEditClicked(data: ScenesData) {
                    // Editing requests navigation to the edit screen first, then also marks the
                    // scene as selected.
                    viewModel.navigateToEditScene(data)
                    viewModel.onSceneSelected(data)

                }

                override fun onItemRemoved(data: ScenesData) {
                    viewModel.removeItem(data)
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each navigation event from the view model is passed to navigateTo while the view exists.
        subscribeEvent(viewModel.navigation, ::navigateTo)
    }

    private fun navigateTo(navigation: SceneListNavigation) {
        // Add and edit pass the event's scene data on to the navigator; close reuses the
        // fragment's back handling.
        when (navigation) {
            is SceneListNavigation.AddScene -> sceneNavigation.toAddScene(this, navigation.data)
            is SceneListNavigation.EditScene -> sceneNavigation.toEditScene(this, navigation.data)
            SceneListNavigation.CloseScreen -> onBackPressed()
        }
    }


}

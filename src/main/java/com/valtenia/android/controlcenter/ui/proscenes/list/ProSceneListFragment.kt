package com.valtenia.android.controlcenter.ui.proscenes.list

import android.os.Bundle
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.shared.ui.base.BaseFragment
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import com.valtenia.android.controlcenter.ui.proscenes.navigation.IProSceneNavigation
import com.valtenia.android.controlcenter.utils.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProSceneListFragment : BaseFragment<ProSceneListVM>() {

    @Inject
    lateinit var proSceneNavigation: IProSceneNavigation
    override val viewModel: ProSceneListVM by viewModels()
    /**
     * Assigned only inside the setContent lambda, so any read before that lambda runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var iconCache: LruCache<String, ImageBitmap>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return setContent {
            // LruCache without a sizeOf override counts each entry as 1, so this keeps at most 20
            // icons and evicts the least recently used.
            iconCache = LruCache<String, ImageBitmap>(20)
            ProSceneListScreen(viewModel, iconCache, onBackPressed = { onBackPressed() }, onAddScene = {
                viewModel.navigateToAddProScene(it)
            }, onSceneListener = object : OnProSceneItemClick {
                override fun onItemClicked(data: ProSceneUiData) {
                    viewModel.onSceneSelected(data)
                }

                override fun onEditClicked(data: ProSceneUiData) {
                    viewModel.navigateToEditScene(data)
                }

                override fun onItemRemoved(data: ProSceneUiData) {
                    viewModel.removeItem(data)
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Navigation events from the view model are handled here, once the view exists.
        subscribeEvent(viewModel.navigation, ::navigateTo)
    }

    /**
     * This is exhaustive over ProSceneListNavigation, so a new subtype must get a branch here.
     */
    private fun navigateTo(navigation: ProSceneListNavigation) {
        when (navigation) {
            is ProSceneListNavigation.AddScene -> {
                proSceneNavigation.toAddScene(this, navigation.data)
            }
            is ProSceneListNavigation.EditScene -> {
                proSceneNavigation.toEditScene(this, navigation.data)
            }
            ProSceneListNavigation.CloseScreen -> {
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Drops every cached bitmap reference before the base teardown runs.
        iconCache.evictAll()
        super.onDestroy()
    }
}

/*
 * Shows the user's pro scenes as a reorderable list whose cards can be swiped to remove, with an
 * add button that opens a bottom-sheet template menu, all hosted in a Compose-backed fragment. The
 * fragment builds the screen, forwards item clicks, edits and removals to the view model, and
 * turns the view model's navigation events into calls on the injected navigation object.
 * ProSceneListScreen wraps ProSceneListScreenContent in a ModalBottomSheetLayout. The add button
 * only shows the sheet, and the template menu inside it reports the chosen template through
 * onAddSceneClicked. One LruCache of icon bitmaps is passed down to the list, the cards and the
 * menu, and the fragment empties it when it is destroyed.
 */
package com.valtenia.android.controlcenter.ui.proscenes.list

import android.os.Bundle
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.extention.customIndication
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.shared.ui.common.Event
import com.valtenia.android.controlcenter.shared.ui.theme.mainRed
import com.valtenia.android.controlcenter.shared.ui.theme.mediumTextWhite50
import com.valtenia.android.controlcenter.ui.controlcenter.list.SceneColor
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneUiData
import com.valtenia.android.controlcenter.ui.proscenes.isPredefinedScene
import com.valtenia.android.controlcenter.ui.proscenes.list.menu.ProSceneTemplateMenu
import com.valtenia.android.controlcenter.ui.proscenes.list.view.AddProSceneButton
import com.valtenia.android.controlcenter.ui.proscenes.list.view.ProSceneItemVH
import com.valtenia.android.controlcenter.ui.proscenes.navigation.IProSceneNavigation
import com.valtenia.android.controlcenter.ui.view.AppToolbar
import com.valtenia.android.controlcenter.ui.view.ToolbarButtonData
import com.valtenia.android.controlcenter.ui.view.list.RevealDirection
import com.valtenia.android.controlcenter.ui.view.list.RevealSwipe
import com.valtenia.android.controlcenter.utils.UiText
import com.valtenia.android.controlcenter.utils.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ItemPosition
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

@AndroidEntryPoint
class ProSceneListFragment : Hilt_ProSceneListFragment() {

    /**
     * Filled by Hilt field injection when the fragment attaches, so it is ready before any
     * navigation event reaches navigateTo.
     */
    @Inject
    lateinit var proSceneNavigation: IProSceneNavigation
    override val viewModel: ProSceneListVM by viewModels()
    /**
     * Created inside the setContent block, so it stays uninitialized until the composition first
     * runs; onDestroy checks for that before touching it.
     */
    private lateinit var iconCache: LruCache<String, ImageBitmap>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return setContent {
            // LruCache's default sizeOf counts each entry as 1, so this keeps the 20 most recently
            // used icons, not 20 units of memory.
            iconCache = LruCache<String, ImageBitmap>(20)
            // Done dismisses through onBackPressed, the same route the CloseScreen event takes;
            // the add callback receives the template ProSceneUiData chosen in the sheet menu and
            // hands it to navigateToAddProScene.
            ProSceneListScreen(viewModel, iconCache, onDismiss = { onBackPressed() }, onAddSceneClicked = {
                viewModel.navigateToAddProScene(it)
            }, onProSceneItemClickListener = object : OnProSceneItemClick {
                // Tapping a card only reports the selection to the view model; any visible change
                // comes back through the observed scene list.
                override fun onItemClicked(data: ProSceneUiData) {
                    viewModel.onSceneSelected(data)
                }

                override fun onEditClicked(data: ProSceneUiData) {
                    viewModel.navigateToEditScene(data)
                }

                // Reached from the red button revealed by swiping a card; predefined scenes have
                // removal disabled, so this is not reached for them.
                override fun onItemRemoved(data: ProSceneUiData) {
                    viewModel.removeItem(data)
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each navigation event the view model emits is delivered to navigateTo, which is the only
        // place that leaves this screen.
        subscribeEvent(viewModel.navigation, ::navigateTo)
    }

    private fun navigateTo(navigation: ProSceneListNavigation) {
        // AddScene and EditScene pass this fragment and the scene data to the navigation object,
        // while CloseScreen exits the same way as the Done button.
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
        // Without the isInitialized guard, a fragment destroyed before its composition ran would
        // throw UninitializedPropertyAccessException on the lateinit. evictAll drops the cache's
        // references to its bitmaps.
        if (::iconCache.isInitialized) iconCache.evictAll()
        super.onDestroy()
    }
}

/**
 * Entry count for an icon cache; the preview builds its cache with it.
 */
const val DEFAULT_ICON_CACHE_SIZE = 20

@Composable
internal fun ProSceneListScreen(
    vm: IProSceneListVM,
    cache: LruCache<String, ImageBitmap>,
    onDismiss: () -> Unit = {},
    onAddSceneClicked: (ProSceneUiData) -> Unit = {},
    onProSceneItemClickListener: OnProSceneItemClick? = null,
) {
    val templateList by vm.sceneListData.observeAsState(emptyList())
    val scope = rememberCoroutineScope()
    // skipHalfExpanded makes the sheet open straight to fully expanded, and confirmValueChange
    // accepts every state change, so no transition is vetoed.
    val modalState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = {
            true
        })
    ModalBottomSheetLayout(
        sheetContent = {
            BackHandler(modalState.isVisible) {
                // While the sheet is visible, back hides it instead of reaching the fragment. hide
                // suspends for the animation, so it runs in the composition's coroutine scope.
                scope.launch { modalState.hide() }
            }
            ProSceneTemplateMenu(vm, cache, modalState, scope, onAddSceneClicked)
        },
        sheetState = modalState,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = Color.Transparent,

        ) {
        // The add button's callback here only shows the sheet; a scene is created only once a
        // template is picked in the menu.
        ProSceneListScreenContent(vm,
            cache,
            onDismiss,
            { scope.launch { modalState.show() } },
            onProSceneItemClickListener,
            modalState,
            scope)
    }
}

@Composable
private fun ProSceneListScreenContent(
    vm: IProSceneListVM,
    cache: LruCache<String, ImageBitmap>,
    onDismiss: () -> Unit = {},
    onAddSceneClicked: () -> Unit = {},
    onProSceneItemClickListener: OnProSceneItemClick? = null,
    modalState: ModalBottomSheetState,
    scope: CoroutineScope,
) {
    // Null until the LiveData first emits. It is handed unchanged to the full-screen loader, which
    // is drawn last so it sits above the list and the button.
    val showSceneLoader by vm.showSceneLoader.observeAsState()
    Scaffold(topBar = {
        AppToolbar(
            title = UiText.StringResource(R.string.scenes_title),
            rightButton = ToolbarButtonData(true, UiText.StringResource(R.string.done), onDismiss)
        )
    },
        backgroundColor = Color.Transparent
    ) {
        // The Scaffold's padding is applied by hand as top and bottom padding so the content
        // clears the toolbar.
        Column(
            Modifier.padding(top = it.calculateTopPadding(),
                bottom = it.calculateBottomPadding()),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the list all the height the button column leaves over, which keeps
            // the add button pinned to the bottom.
            Column(Modifier.weight(1f).padding(bottom = 16.dp)) {
                ProSceneList(
                    viewModel = vm,
                    iconCache = cache,
                    onItemClick = onProSceneItemClickListener,
                )
            }
            Column(
                Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AddProSceneButton(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = onAddSceneClicked
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
        ProSceneLoaderFullScreen(showSceneLoader)
    }

}


@Composable
fun ProSceneList(
    viewModel: IProSceneListVM,
    iconCache: LruCache<String, ImageBitmap>,
    onItemClick: OnProSceneItemClick?,
) {
    // Drag callbacks go straight to the view model: onMove reports each swap of positions,
    // canDragOver decides which positions may take the dragged item, and onDragEnd ignores the
    // start and end indices it is given.
    val state = rememberReorderableLazyListState(
        onMove = viewModel::swapSections,
        canDragOver = viewModel::canDragOver,
        onDragEnd = { _, _ ->
            viewModel.onDraggingEnd()
        }
    )

    val sceneListState = viewModel.sceneListData.observeAsState(listOf())
    // Remembers the State object itself, so reading scenes still follows every new list the
    // LiveData emits.
    val scenes by remember { sceneListState }
    // An empty list, including the initial value before the first emission, shows a centred hint
    // instead of the LazyColumn.
    if (scenes.isEmpty()) {
        // Empty State
        Spacer(modifier = Modifier.height(96.dp))
        Text(
            text = UiText.StringResource(R.string.please_add_scene).asString(),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = mediumTextWhite50
        )
    } else {
        // Scene List
        LazyColumn(
            modifier = Modifier
                .reorderable(state)
                .detectReorderAfterLongPress(state)
                .fillMaxHeight(),
            state = state.listState,
            contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
            }
            // Keying by scene id lets Compose keep each row's state across reorders and lets
            // ReorderableItem match the dragged row. LazyColumn throws on duplicate keys, so ids
            // must be unique within the list.
            items(
                scenes,
                key = { it.id },
            ) { scene ->
                // The served Compose has no animateItemPlacement (which the LazyItemScope overload calls),
                // so the item animation is passed to the plain overload.
                ReorderableItem(state, key = scene.id, defaultDraggingModifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)) { isDragging ->
                    viewModel.onDraggingStart(isDragging)
                    // isDragging only changes the card's look; ProSceneCard scales a held card to
                    // 1.03 and draws it at 0.9 alpha.
                    ProSceneCard(
                        scene,
                        iconCache,
                        isDragging,
                        onItemClick,
                    )
                }
            }
        }
    }
}

@Composable
fun ProSceneCard(
    data: ProSceneUiData,
    iconCache: LruCache<String, ImageBitmap>,
    isDragging: Boolean = false,
    onItemClick: OnProSceneItemClick? = null,
) {

    // Only the end-to-start swipe is enabled. enableRemove is false for ids that isPredefinedScene
    // accepts. With a null onItemClick the revealed remove button does nothing.
    RevealSwipe(directions = setOf(RevealDirection.EndToStart),
        modifier = Modifier.padding(vertical = 2.dp).scale(if (isDragging) 1.03f else 1f)
            .alpha(if (isDragging) 0.9f else 1f),
        enableRemove = !isPredefinedScene(data.id),
        backgroundEndToStart = {
            RemoveButton { onItemClick?.onItemRemoved(data) }
        },
        cardDefaultHeight = 100.dp,
        backgroundCardEndColor = Color.Transparent,
        cardFilesEndToStart = { ProSceneItemVH(data, iconCache, onItemClick) },
    )
}

@Composable
private fun RemoveButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The caller's modifier is chained after the fixed full height, 90 dp width and indication, so
    // it adds to them rather than replacing them.
    Button(onClick = onClick,
        modifier = Modifier
            .fillMaxHeight()
            .width(90.dp)
            .customIndication()
            .then(modifier),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = mainRed),
        content = ComposableSingletonsProSceneListFragmentKt.deleteLabel)
}

@Composable
@Preview
private fun ProSceneListScreenPreview() {
    // Feeds the screen a stub view model with three sample scenes (the third selected), an empty
    // template list, a loader flag of false and no-op drag callbacks, with canDragOver allowing
    // every position.
    ProSceneListScreen(
        object : IProSceneListVM {
            override val sceneTemplateData: LiveData<List<ProSceneUiData>> =
                MutableLiveData(listOf())

            override val sceneListData: LiveData<List<ProSceneUiData>>
                get() = MutableLiveData(listOf(
                    ProSceneUiData("4001000193", "1", "1", "Scene 1", options = listOf(), isSelected = false, colorList = listOf(
                        SceneColor(60.0f, 100.0f, 100.0f),
                        SceneColor(30.0f, 100.0f, 100.0f),
                        SceneColor(0.0f, 100.0f, 100.0f)

                    )),
                    ProSceneUiData("4001000193", "2", "2", "Scene 2", options = listOf(), isSelected = false, colorList = listOf(
                        SceneColor(20.0f, 100.0f, 100.0f),
                        SceneColor(130.0f, 100.0f, 100.0f),
                        SceneColor(0.0f, 100.0f, 100.0f)

                    )),
                    ProSceneUiData("4001000193", "3", "3", "Scene 3", options = listOf(), isSelected = true, colorList = listOf(
                        SceneColor(10.0f, 100.0f, 100.0f),
                        SceneColor(230.0f, 100.0f, 100.0f),
                        SceneColor(90.0f, 100.0f, 100.0f)

                    )),
                ))

            override val showSceneLoader: LiveData<Event<Boolean>>
                get() = MutableLiveData(Event(false))

            override fun onDraggingStart(isDragging: Boolean) {
            }

            override fun swapSections(from: ItemPosition, to: ItemPosition) {
            }

            override fun canDragOver(draggedOver: ItemPosition, dragging: ItemPosition): Boolean {
                return true
            }

            override fun onDraggingEnd() {
            }

        }, LruCache(DEFAULT_ICON_CACHE_SIZE))
}

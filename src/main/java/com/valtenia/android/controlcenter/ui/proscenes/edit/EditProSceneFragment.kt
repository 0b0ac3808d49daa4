/*
 * Hosts the Pro scene editing screen: the fragment sets Compose content and routes one-off
 * view-model events to navigation targets and confirmation dialogs. ProSceneListScreen wraps the
 * editor content in a modal bottom sheet, sharing one sheet state and coroutine scope between the
 * sheet and the content so the content can open it. The sheet lists the enum values of the view
 * model's selected option and writes a pick back to the view model as a copy of that option.
 */
package com.valtenia.android.controlcenter.ui.proscenes.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.viewModels
import com.valtenia.android.controlcenter.shared.ui.base.subscribeEvent
import com.valtenia.android.controlcenter.ui.proscenes.ProSceneOptionUiData
import com.valtenia.android.controlcenter.ui.proscenes.edit.options.EnumBottomSheetMenu
import com.valtenia.android.controlcenter.ui.proscenes.navigation.IProSceneNavigation
import com.valtenia.android.controlcenter.ui.scenes.edit.EditSceneDialogType
import com.valtenia.android.controlcenter.ui.scenes.edit.common.EditSceneDialogFactory
import com.valtenia.android.controlcenter.utils.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Edit Pro scene screen
 */
@AndroidEntryPoint
class EditProSceneFragment : Hilt_EditProSceneFragment() {

    override val viewModel: EditProSceneVM by viewModels()

    @Inject
    lateinit var sceneNavigation: IProSceneNavigation

    @Inject
    lateinit var dialogFactory: EditSceneDialogFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // The AI generation route receives this fragment and the view model's args; back clicks
        // use the same path as CloseScreen.
        return setContent {
            ProSceneListScreen(
                viewModel = viewModel,
                toAiGeneration = { sceneNavigation.toAiGeneration(this, viewModel.args) },
                onBackClickListener = { onBackPressed() },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            // Events are subscribed once the view exists, each stream going to its own handler
            // below.
            subscribeEvent(navigation, ::navigateTo)
            subscribeEvent(editSceneDialogType, ::showDialog)
        }
    }

    fun showDialog(type: EditSceneDialogType) {
        when (type) {
            is EditSceneDialogType.RemoveScene -> dialogFactory.showRemoveSceneDialog(type.name) {
                // The scene is removed only after the user confirms; the scene name comes from the
                // event itself.
                viewModel.removeSceneConfirm()
            }

            EditSceneDialogType.ResetScene -> dialogFactory.showResetSceneDialog {
                viewModel.resetSceneSettingConfirm()
            }
        }
    }

    /**
     * Color pickers are opened with the child fragment manager, so they belong to this fragment,
     * and the navigation event is passed through as their data.
     */
    fun navigateTo(navigation: EditProSceneNavigation) {
        when (navigation) {
            is EditProSceneNavigation.SingleColorPicker -> {
                sceneNavigation.toEditProSceneSingleColor(
                    fragmentManager = childFragmentManager,
                    data = navigation
                )
            }

            is EditProSceneNavigation.ColorListPicker -> {
                sceneNavigation.toEditProSceneColorList(
                    fragmentManager = childFragmentManager,
                    data = navigation
                )
            }

            // Closing goes back one step, while a lost device connection finishes the screen.
            EditProSceneNavigation.CloseScreen -> onBackPressed()

            EditProSceneNavigation.DeviceDisconnected -> finish()
        }
    }
}

@Composable
fun ProSceneListScreen(
    viewModel: IEditProSceneVM,
    toAiGeneration: () -> Unit = {},
    onBackClickListener: () -> Unit = {},
 ) {

    val scope = rememberCoroutineScope()

    // skipHalfExpanded and the veto below together keep the sheet either hidden or fully expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        // The sheet is never allowed to settle half expanded
        confirmValueChange = {
            when (it) {
                // Returning false rejects the transition, so the sheet never rests half expanded.
                ModalBottomSheetValue.HalfExpanded -> {
                    false
                }
                else -> true
            }
        }
    )

    // Transparent sheet colors leave all visible styling to the sheet content.
    ModalBottomSheetLayout(
        sheetContent = {
            ContextDependentModalBottomSheet(
                vm = viewModel,
                state = modalBottomSheetState,
                scope = scope,
            )
        },
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = Color.Transparent,
    ) {
        // The content gets the same sheet state and scope as the sheet, which lets it open the
        // sheet.
        EditProSceneContent(
            viewModel = viewModel,
            onBackClickListener = onBackClickListener,
            toAiGeneration = toAiGeneration,
            openSceneEditColorSettings = { viewModel.openEditColor(it) },
            bottomSheetScaffoldState = modalBottomSheetState,
            coroutineScope = scope,
        )
    }
}

@Composable
private fun ContextDependentModalBottomSheet(
    vm: IEditProSceneVM,
    state: ModalBottomSheetState,
    scope: CoroutineScope,
) {

    val observeOption = vm.selectorOption.observeAsState()
    // A null selection or a non-enum option gives an empty map, so the menu shows no entries.
    val options : Map<String, Int> = observeOption.value?.toEnumValues() ?: mapOf()

    EnumBottomSheetMenu(
        bottomSheetScaffoldState = state,
        coroutineScope = scope,
        options,
    ) { selectedIndex ->
        observeOption.value?.let {
            // Only enum options are written back, as a copy whose value is the picked index; picks
            // for any other option type are ignored.
            when(it){
                is ProSceneOptionUiData.ProSceneEnumOptionUiData -> {
                    vm.onOptionUpdated(
                        it.copy(
                            value = selectedIndex
                        )
                    )
                }
                else -> {}
            }
        }
    }
}

private fun ProSceneOptionUiData.toEnumValues() : Map<String, Int> {
    return when(this) {
        is ProSceneOptionUiData.ProSceneEnumOptionUiData -> this.values
        else -> mapOf()
    }
}

/**
 * Previews the screen with a mock view model on a tablet-sized device.
 */
@Preview(
    device = Devices.NEXUS_9,
)
@Composable
private fun ProSceneListScreenPreview() {
    ProSceneListScreen(mockEditProSceneVM)
}

package com.valtenia.android.controlcenter.ui.colorsettings.common

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.repository.UIRepository
import com.valtenia.android.controlcenter.shared.ui.base.BaseDialogFragment
import javax.inject.Inject

/**
 * Class which is responsible for creating fullscreen color palette dialog.
 *
 * @param layoutRes layout resource which will be inflated.
 */
abstract class ColorSettingsDialogFragment : BaseDialogFragment {

    private var colorListener: IColorSelectionListener? = null

    @Inject
    protected lateinit var dialogFactory: ColorSettingsDialogFactory

    @Inject
    lateinit var uiRepository: UIRepository

    abstract override val viewModel: ColorSettingsVM

    /**
     * Creates [ColorSettingsDialogFragment] with given layout resource id.
     */
    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    /**
     * Creates empty [ColorSettingsDialogFragment].
     */
    constructor() : super()

    /**
     * Returns current attached [colorListener].
     */
    protected fun getColorListener(): IColorSelectionListener? =
        colorListener

    /**
     * Sets custom [colorListener] implementation.
     *
     * @param colorListener light color listener implementation.
     */
    protected fun setColorListener(colorListener: IColorSelectionListener?) {
        this.colorListener = colorListener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Host activity wins over the parent fragment. If neither implements the listener, any
        // listener set through setColorListener is kept.
        when {
            context is IColorSelectionListener -> colorListener = context
            parentFragment is IColorSelectionListener -> colorListener = parentFragment as IColorSelectionListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait stays locked while this fragment exists. onDestroy sets UNSPECIFIED rather than
        // restoring the activity's previous orientation.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    /**
     * Creates custom [Dialog] with animated transition
     * for opening/closing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), theme)
        dialog.window?.setWindowAnimations(R.style.ColorSettingsEnterExitAnimation)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Sizing runs in onStart, once the dialog window exists, and stretches it to fill the
        // screen on every start.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // activity may already be null here, and then the orientation reset is skipped.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Notifies registered [colorListener] that color of light was updated in palette.
     *
     * @param controlModel color model of the light which was changed in palette.
     */
    fun updateControl(controlModel: ControlModel) {
        colorListener?.onLightColorSelected(controlModel)
    }

    /**
     * Notifies registered [colorListener] that color of [PowerSettingsModel] was updated in palette.
     *
     * @param model color model of the power which was changed in palette.
     */
    fun onPowerColorSelected(model: PowerSettingsModel) {
        colorListener?.onPowerColorSelected(model)
    }

    /**
     * Closes current dialog.
     */
    protected fun close() {
        // Allows closing after state is saved, where a plain dismiss would throw. Such a dismissal
        // is not restored with the state.
        dismissAllowingStateLoss()
    }

    override fun getTheme(): Int =
        R.style.ColorSettingsDialogFragmentStyle
}

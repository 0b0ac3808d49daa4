/*
 * Hosts fragments in a shared base layout and watches Wi-Fi. onCreate attaches the layout and
 * seeds the container with the subclass's default fragment. It also listens for system bar insets,
 * which resize the status bar spacer, rebuild the toolbar and report heights to UIRepository.
 * Between onStart and onStop a MainScope collects WifiNetworkObserver.wifiStateFlow; with the
 * Wi-Fi check in onStart, it shows or dismisses a non-cancelable dialog held in wifiErrorDialog.
 * Back presses and activity results go to the hosted fragments, and permission results go to
 * PermissionManager before the platform handler.
 */
package com.valtenia.android.controlcenter.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.ActivityBaseBinding
import com.valtenia.android.controlcenter.events.ConnectionToWifiNetworkEvent
import com.valtenia.android.controlcenter.interfaces.OnBackPressedListener
import com.valtenia.android.controlcenter.observers.WifiNetworkObserver
import com.valtenia.android.controlcenter.permission.PermissionManager
import com.valtenia.android.controlcenter.repository.UIRepository
import com.valtenia.android.controlcenter.shared.ui.base.BaseFragment
import com.valtenia.android.controlcenter.utils.InternetUtils
import com.valtenia.android.controlcenter.utils.ResourceUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    /**
     * Receives the bottom and top system bar insets on every insets pass.
     */
    @Inject
    lateinit var uiRepository: UIRepository

    @Inject
    lateinit var permissionManager: PermissionManager

    /**
     * Zero hides the toolbar; any other value is inflated as a layout resource into the toolbar on
     * every initViews call.
     */
    @Deprecated("toolbar should be created in fragment to migrate to single activity approach")
    open fun getActionBarId() = 0

    private lateinit var binding: ActivityBaseBinding

    /**
     * Assigned in initViews, so reading it before onCreate throws, as for any unset lateinit
     * property.
     */
    protected lateinit var appToolbar: Toolbar
        private set

    private var mainScope = MainScope()
    /**
     * Shared by onStart and onChangeWifiConnectionEvent, so a new Wi-Fi dialog is only built when
     * this one is absent or hidden.
     */
    private var wifiErrorDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBaseBinding.inflate(layoutInflater)

        setContentView(binding.root)

        super.onCreate(savedInstanceState)

        // Add the default fragment when the back stack is empty
        if (supportFragmentManager.backStackEntryCount == 0) {
            // After recreation the back stack is already non-empty, so the check above keeps the
            // default fragment from being added a second time.
            getDefaultFragment(intent?.extras).let {
                supportFragmentManager
                        .beginTransaction()
                        .add(R.id.baseFragment, it, it.tag)
                        .addToBackStack(it.tag)
                        .commit()
            }
        }

        // Runs on each insets dispatch and returns the insets unchanged, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).let { systemBarsInsets ->
                initViews(systemBarsInsets.top)

                uiRepository.updateBottomHeight(systemBarsInsets.bottom)
                uiRepository.updateStatusBarHeight(systemBarsInsets.top)
            }
            windowInsets
        }

        // Uses the default statusHeight of 1, so the status bar spacer is 1 px tall until the
        // first insets arrive and replace it with the real top inset.
        initViews()

    }

    /**
     * A statusHeight of zero or less leaves the spacer height as it was; for example, a top inset
     * of 0 keeps the previous height.
     */
    private fun initViews(statusHeight: Int = 1) {
        binding.toolbar.let {
            appToolbar = binding.toolbar
            // Clearing first stops repeated calls from the insets listener from stacking several
            // copies of the action bar view.
            binding.toolbar.removeAllViews()

            if (statusHeight > 0) {
                binding.statusBar.layoutParams.height = statusHeight
            }

            val actionBarId = getActionBarId()
            if (actionBarId == 0) {
                binding.toolbar.visibility = View.GONE
                return
            }

            binding.toolbar.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(this)
            // Inflated with attachToRoot false and then added once, so the toolbar gets exactly
            // one copy of the view.
            val actionBarView = inflater.inflate(actionBarId, binding.toolbar, false)
            binding.toolbar.addView(actionBarView)
        }
    }

    abstract fun getDefaultFragment(extras: Bundle?): BaseFragment

    open fun getLayoutId() = R.layout.activity_base

    override fun onStart() {
        super.onStart()
        // A new scope each start, as onStop cancels the previous one.
        mainScope = MainScope()
        // filterNotNull skips null states, and MainScope runs the handler on the main thread,
        // where dialogs can be shown.
        WifiNetworkObserver.wifiStateFlow
                .filterNotNull()
                .onEach { event -> onChangeWifiConnectionEvent(event) }
                .launchIn(mainScope)
        if (!InternetUtils.isWiFiEnabled()) {//If WiFi is turned off
            // Any earlier dialog is dismissed before the new one is built, so only one Wi-Fi
            // dialog stays on screen.
            wifiErrorDialog?.dismiss()
            wifiErrorDialog = AlertDialog.Builder(this)
                    .setTitle(ResourceUtils.getString(R.string.wifi_turned_off))
                    .setMessage(ResourceUtils.getString(R.string.please_turn_on_wifi))
                    .setPositiveButton(ResourceUtils.getString(R.string.wifi_settings)) { _, _ ->
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }
                    .setNegativeButton(ResourceUtils.getString(R.string.exit)) { _, _ -> finishAffinity() }
                    .setCancelable(false)
                    .show()
        } else if (wifiErrorDialog?.isShowing == true) {//dismiss dialog once WiFi is on
            wifiErrorDialog?.dismiss()
        }
    }

    /**
     * Every attached fragment sees every result, so matching the requestCode is left to each
     * fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStop() {
        super.onStop()
        // Ends the Wi-Fi collection, so no dialog is raised while the activity is stopped.
        mainScope.cancel()
    }

    override fun onBackPressed() {
        var handled = false
        // Only the first listener that returns true decides; listeners after it are still called,
        // but their results are ignored. With listeners A (false), B (true) and C, handled becomes
        // true at B, and C is only notified.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is OnBackPressedListener) {
                if (!handled) {
                    // prioritize process of 'back press' by first handlers if that possible
                    handled = fragment.onBackPressed()
                } else {
                    // if there is a handler that not 'first' notify it that back pressed
                    fragment.onBackPressed()
                }
            }
        }
        if (!handled) {
            // With only the default fragment on the stack the count is 1, so the activity finishes
            // instead of popping to an empty container.
            if (supportFragmentManager.backStackEntryCount < 2) {
                finish()
            } else super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the request code and grant results reach PermissionManager; the permission names go
        // only to the platform handler.
        permissionManager.onRequestPermissionsResult(requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun onChangeWifiConnectionEvent(wifiEnabledEvent: ConnectionToWifiNetworkEvent) {
        if (!wifiEnabledEvent.connected) {
            if (wifiErrorDialog == null || wifiErrorDialog?.isShowing == false){
                wifiErrorDialog = AlertDialog.Builder(this)
                        .setTitle(getString(R.string.wifi_connection_lost))
                        .setPositiveButton(ResourceUtils.getString(R.string.wifi_settings)) { _, _ ->
                            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                        }
                        .setNegativeButton(ResourceUtils.getString(R.string.exit)) { _, _ -> finishAffinity() }
                        .setCancelable(false)
                        .show()
            }
        }

        if (wifiEnabledEvent.connected){
            if (wifiErrorDialog?.isShowing == true) {
                wifiErrorDialog?.dismiss()
                // Clearing the reference lets the next disconnect build a fresh dialog.
                wifiErrorDialog = null
            }
        }
    }
}

/*
 * Drives an accessory's settings screen: it renames, hides and identifies the accessory, polls
 * battery info on a timer, and runs the firmware check and update flow. Each step is an Rx call on
 * AccessoryManager whose result goes back to the view on the main thread. The update flow records
 * its stage in accessoryModel.state, so onResume can redraw that stage through updateCurrentState.
 * After the restart stage, discovery runs until a ReceivedAccessoryInfoEvent for the same
 * accessory arrives; that event swaps in the new model and stops discovery.
 */
package com.valtenia.android.controlcenter.ui.accessorysettings

import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.api.entitydata.FirmwareHeaderData
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.DiscoveryManager
import com.valtenia.android.controlcenter.events.ReceivedAccessoryInfoEvent
import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.isBatterySupported
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.mvpbase.BasePresenter
import com.valtenia.android.controlcenter.utils.Logger
import com.valtenia.android.controlcenter.utils.ResourceUtils
import com.valtenia.android.controlcenter.utils.convertByteArrayToInt

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class AccessorySettingsPresenter(private var accessoryModel: AccessoryModel,
                                 view: AccessorySettingsView) : BasePresenter<AccessorySettingsView>(view) {
    companion object {
        /**
         * Polling period in milliseconds, 10 seconds, passed to Observable.interval in
         * startBatteryInfoTimer.
         */
        const val BATTERY_INFO_UPDATE_DELAY = 10000L
    }

    /**
     * Recreated in each onStart and disposed in onStop; it holds the hide and identify requests.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * The pending local product-name update; a new rename disposes the previous one.
     */
    private var disposable: Disposable? = null
    private var displayNameDisposable: Disposable? = null
    private var firmwareUpdating: Disposable? = null
    private var batteryInfoTimerObserver: Disposable? = null
    private var header: FirmwareHeaderData? = null
    /**
     * A new CompositeDisposable is needed each start because onStop disposes the old one, and a
     * disposed container would dispose anything added to it at once.
     */
    override fun onStart() {
        super.onStart()
        disposables = CompositeDisposable()
        if (accessoryModel.isBatterySupported) {
            startBatteryInfoTimer()
        }
    }

    override fun onResume() {
        super.onResume()
        view.updateHiddenStateDescription(if (accessoryModel.hide) ResourceUtils.getString(R.string.unhide_this_accessory ) else ResourceUtils.getString(R.string.hide_this_accessory))
        updateCurrentState()
        // An update left in the restart stage still needs discovery to find the accessory again;
        // onPause stops discovery, so it must restart here.
        if (accessoryModel.state == AccessoryModel.AccessoryState.RESTARTING_FIRMWARE) {
            DiscoveryManager.discoverServices()
        }
    }

    fun onRefreshFirmwareClicked() {
        val accessory = AccessoryManager.getAccessory(accessoryModel.address)
        firmwareUpdating?.dispose()
        // Only headers whose build number beats the model's reach the view; the header is stored
        // even when isReady() is false.
        firmwareUpdating = accessory.checkCurrentFirmware()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { firmwareHeaderData: FirmwareHeaderData -> isNeedUpdate(firmwareHeaderData, accessoryModel.firmwareVersion, accessoryModel.firmwareBuildNumber) }
                .subscribe({
                    header = it
                    if (!isReady()) return@subscribe
                    view.needUpdateFirmware(it )
                }, { Timber.e(it) })
    }

    /**
     * Redraws the stage written by onUpdateFirmwareClicked; states not listed, such as ACTIVE,
     * leave the view as it is.
     */
    private fun updateCurrentState() {
        if (!isReady()) {
            return
        }
        when (accessoryModel.state) {
            AccessoryModel.AccessoryState.PREPARING_FIRMWARE -> {
                view.showPreparing()
            }
            AccessoryModel.AccessoryState.UPLOADING_FIRMWARE -> {
                view.showUploading()
            }
            AccessoryModel.AccessoryState.EXECUTING_FIRMWARE -> {
                view.showExecuting()
            }
            AccessoryModel.AccessoryState.RESTARTING_FIRMWARE -> {
                view.showRestarting()
            }
            AccessoryModel.AccessoryState.UPDATED_FIRMWARE -> {
                view.firmwareWasUpdated(accessoryModel)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        DiscoveryManager.stopDiscovery()
    }

    override fun onStop() {
        super.onStop()
        // The battery timer is disposed alone because it is kept in its own field rather than in
        // disposables.
        batteryInfoTimerObserver?.dispose()
        disposables?.dispose()
        disposables?.clear()
    }

    private fun startBatteryInfoTimer() {
        batteryInfoTimerObserver?.dispose()
        // With an initial delay of 0 the first tick fires at once, then every 10 s, and each tick
        // starts a new battery info request.
        batteryInfoTimerObserver = Observable.interval(0, BATTERY_INFO_UPDATE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isReady()) return@subscribe
                    updateBatterySettingsInfo()
                }) { Logger.writeRequests("Error during battery info timer = $it") }
    }

    // Only the build number decides; the parsed version parts are not compared.
    private fun isNeedUpdate(headerData: FirmwareHeaderData, firmwareVersion: String?, firmwareBuildNumber: Int?): Boolean {
        // A model with no version or build number is never offered an update.
        if (firmwareVersion == null || firmwareBuildNumber == null) return false

        val versionArray = firmwareVersion.split(".")
        // A version such as "3", with one part, returns false; "2.1" with build 40 against a
        // header build of 42 returns true.
        if (versionArray.size < 2) return false

        val majorVersion: Int = versionArray[0].toInt()
        val minorVersion: Int = versionArray[1].toInt()

        // Header fields arrive as byte arrays and are turned into ints by convertByteArrayToInt.
        val headerMajorVersion: Int = convertByteArrayToInt(headerData.majorVersion)
        val headerMinorVersion: Int = convertByteArrayToInt(headerData.minorVersion)
        val headerMinorVersion2: Int = convertByteArrayToInt(headerData.minorVersion2)
        val headerBuildNumber: Int = convertByteArrayToInt(headerData.versionBuildNumber)

        return firmwareBuildNumber < headerBuildNumber
    }

    fun onProductNameChanged(localName: String) {
        disposable?.dispose()
        // The 1000 ms delay holds back the emitted result, so the success log comes at least one
        // second after the update responds.
        disposable = AccessoryManager.updateLocalProductName(localName, accessoryModel.serialNumber)
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Product name was updated")
                }, {
                    it.printStackTrace()
                })

        displayNameDisposable?.dispose()
        // The PUT starts only after a one-second delay, so a second rename within that second
        // disposes the first; calls at 0 s and 0.5 s send only the second name, at 1.5 s.
        displayNameDisposable = Observable.just(true)
                .delay(1000, TimeUnit.MILLISECONDS)
                .flatMap { AccessoryManager.getAccessory(accessoryModel.address).putAccessoryInfo(localName) }
                .subscribe({
                    Logger.writeRequests("PUT accessory info success)")
                }) { Logger.writeRequests("PUT accessory info error = ${it?.message}") }

    }

    fun onHiddenStateChanged(hide: Boolean) {
        // The model changes before the request, so the label flips at once whatever the server
        // answers; hide=true shows the "unhide" text.
        accessoryModel.hide = hide
        if (isReady()) {
            view.updateHiddenStateDescription(if (hide) ResourceUtils.getString(R.string.unhide_this_accessory) else ResourceUtils.getString(R.string.hide_this_accessory))
        }
        // Before the first onStart, disposables is null and the safe call skips evaluating the
        // argument, so no request is made; after onStop the added subscription is disposed at
        // once.
        disposables?.add(AccessoryManager.hideAccessory(hide, accessoryModel.serialNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Hidden state changed")
                }, {
                    it.printStackTrace()
                }))
    }

    fun onIdentifyAccessory() {
        disposables?.add(AccessoryManager.getAccessory(accessoryModel.address).postIdentify()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Timber.d("Identify OK")
                }, {
                    it.printStackTrace()
                }))
    }

    fun onUpdateFirmwareClicked(header: FirmwareHeaderData) {
        // Each stage is written to the model before the view is touched, so a view that is not
        // ready can still catch up later through updateCurrentState.
        accessoryModel.state = AccessoryModel.AccessoryState.PREPARING_FIRMWARE
        if (isReady()) {
            view.showPreparing()
        }
        AccessoryManager.getAccessory(accessoryModel.address).prepareFirmWare(header)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    accessoryModel.state = AccessoryModel.AccessoryState.UPLOADING_FIRMWARE
                    if (isReady()) {
                        view.showUploading()
                    }
                    // The state is already UPLOADING at this point; a non-200 code throws, which
                    // goes to the error handler below and resets the state to ACTIVE.
                    if (it.code() != 200) {
                        throw IllegalStateException(it.message())
                    }
                    AccessoryManager.getAccessory(accessoryModel.address).uploadFirmware(header)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable {
                    accessoryModel.state = AccessoryModel.AccessoryState.EXECUTING_FIRMWARE
                    if (isReady()) {
                        view.showExecuting()
                    }
                    AccessoryManager.getAccessory(accessoryModel.address).executeFirmware().subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // RESTARTING is set even when the view is not ready, but discovery then starts
                    // only from onResume.
                    accessoryModel.state = AccessoryModel.AccessoryState.RESTARTING_FIRMWARE
                    if (!isReady()) return@subscribe
                    view.showRestarting()
                    DiscoveryManager.discoverServices()
                }, {
                    it.printStackTrace()
                    // Any failure in prepare, upload or execute lands here and returns the model
                    // to ACTIVE, so the stage views no longer show.
                    accessoryModel.state = AccessoryModel.AccessoryState.ACTIVE
                    if (!isReady()) return@subscribe
                    view.showUpdatingException(it.message)
                })
    }

    private fun updateBatterySettingsInfo() {
        AccessoryManager.getAccessory(accessoryModel.address).batteryInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isReady()) return@subscribe
                    // The view gets the power source, level and current voltage from each reply.
                    view.updateBatterySettingsInfo(it.powerSource, it.level, it.currentBatteryVoltage)
                }) { it.printStackTrace() }
    }

    fun onBypassModeUpdate() {
        if (AccessoryManager.getAccessory(accessoryModel.address) !is ILightAccessory) return
        val lightAccessory: ILightAccessory = AccessoryManager.getAccessory(accessoryModel.address) as? ILightAccessory ?: return
        lightAccessory.getLightSettings(accessoryModel.serialNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Bypass shows as on only when bypassBattery equals 1; a null
                    // batterySettingsModel gives false.
                    view.onBypassModeUpdate(it.batterySettingsModel?.bypassBattery == 1)
                }, { it.printStackTrace() })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccessoryReceivedEvent(receivedAccessoryInfoEvent: ReceivedAccessoryInfoEvent) {
        val accessory = receivedAccessoryInfoEvent.accessoryModel
        // Matching uses AccessoryModel's equality, and the event's instance then replaces the held
        // one, so later calls read its fields.
        if (accessory != accessoryModel) return
        accessoryModel = receivedAccessoryInfoEvent.accessoryModel
        if (!isReady()) return
        view.firmwareWasUpdated(accessory)
        // A version "2.1" with build 57 shows as "2.1 (57)".
        view.updateFirmwareVersion("${accessory.firmwareVersion} (${accessory.firmwareBuildNumber})")
        // Discovery was started for the restart stage, and this reply ends that search.
        DiscoveryManager.stopDiscovery()
    }
}

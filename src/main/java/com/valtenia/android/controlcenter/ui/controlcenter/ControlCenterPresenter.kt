/*
 * Runs the accessory control screen: it keeps the list of visible accessories, polls each light
 * accessory for its light state, sends the user's light changes, refreshes battery and bypass
 * status, and walks the user through pairing a new accessory over its Wi-Fi network. onStart
 * acquires a multicast lock, starts service discovery and three RxJava timers, and onStop reverses
 * these and resets the session flags, so the two calls must stay paired. Polling and PUT
 * subscriptions are kept in maps keyed by serial number. Results are observed on the Android main
 * thread and reach the view only after an isReady check. Accessory announcements arrive through
 * EventBus, and scan results arrive through WiFiManager callbacks.
 */
package com.valtenia.android.controlcenter.ui.controlcenter

import android.content.Context
import android.net.wifi.WifiManager
import com.valtenia.android.controlcenter.App
import com.valtenia.android.controlcenter.BuildConfig
import com.valtenia.android.controlcenter.core.AccessoryManager
import com.valtenia.android.controlcenter.core.DiscoveryManager
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.core.WiFiManager
import com.valtenia.android.controlcenter.events.LocationStateChangedEvent
import com.valtenia.android.controlcenter.events.ReceivedAccessoryInfoEvent
import com.valtenia.android.controlcenter.models.AccessoryModel
import com.valtenia.android.controlcenter.models.ControlModel
import com.valtenia.android.controlcenter.models.InformationElementModel
import com.valtenia.android.controlcenter.models.Light
import com.valtenia.android.controlcenter.models.isBatterySupported
import com.valtenia.android.controlcenter.models.virtualEveLightStrip
import com.valtenia.android.controlcenter.models.virtualKeyLightStrip
import com.valtenia.android.controlcenter.models.virtualRgbLightStrip
import com.valtenia.android.controlcenter.models.wrapper.ILightAccessory
import com.valtenia.android.controlcenter.models.wrapper.LightAccessory
import com.valtenia.android.controlcenter.mvpbase.BasePresenter
import com.valtenia.android.controlcenter.utils.Logger
import com.valtenia.android.controlcenter.utils.PermissionUtils
import com.valtenia.android.controlcenter.utils.differentContentWith
import com.valtenia.android.controlcenter.utils.sort
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Also receives Wi-Fi scan callbacks, because onStart registers it with WiFiManager.
 */
class ControlCenterPresenter(view: ControlCenterView) : BasePresenter<ControlCenterView>(view),
    WiFiManager.OnNetworksChanged {




    private val compositeDisposable = CompositeDisposable()
    /**
     * Light polling subscriptions created by subscribeLightData, one per serial number; an
     * existing entry is disposed before it is replaced.
     */
    private val lightsData = mutableMapOf<String, Disposable>()
    /**
     * PUT request in flight per serial number; while it is not disposed, further light changes
     * wait in nextControls instead of being sent.
     */
    private val requestsInProcess = mutableMapOf<String, Disposable?>()
    /**
     * Pending light change per serial number; each new change overwrites the last, so only the
     * newest waiting value is sent.
     */
    private var nextControls = mutableMapOf<String, ControlModel>()


    /**
     * Accessories currently shown, never hidden ones; an empty list lets the one-shot timer prompt
     * for permission or help, and a non-empty list enables battery polling.
     */
    private val accessoriesModels = ArrayList<AccessoryModel>()


    /**
     * SSID joined for pairing; saveLightsData reads it with !! when the new accessory first
     * reports lights.
     */
    private var ssid: String? = null


    private var accessoryNetworks: ArrayList<InformationElementModel>? = null
    private var multicastLock: WifiManager.MulticastLock? = null
    /**
     * Accessory being paired; it is set back to null on the first light data from it, which tells
     * the pairing timeout not to report it as missing.
     */
    private var newAccessoryModel: AccessoryModel? = null


    private var timerObserver: Disposable? = null
    private var batteryTimerObserver: Disposable? = null
    private var powerTimerObserver: Disposable? = null

    private var pairingTimer: Disposable? = null


    /**
     * Blocks the loading indicator, the no-accessory prompts and battery polling while a pairing
     * is under way.
     */
    private var isPairing = false
    private var wasRejected = false
    /**
     * Records that the permission and scan flow already ran this session, so a later empty timer
     * tick shows help instead.
     */
    private var alreadyShownInSession = false

    /**
     * Set when help is requested while the view is not ready; onStart shows help and then clears
     * it.
     */
    private var needShowHelpScreen = false

    override fun needEventBus(): Boolean = true

    override fun onStart() {
        super.onStart()
        val wifi = App.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The lock lets the Wi-Fi radio receive multicast packets while discovery runs; with
        // reference counting on, the single acquire here is balanced by the single release in
        // onStop.
        multicastLock = wifi.createMulticastLock("MulticastLock")
        multicastLock?.setReferenceCounted(true)
        multicastLock?.acquire()
        WiFiManager.addObserver(this)
        DiscoveryManager.discoverServices()
        startTimers()

        // During pairing the view already shows the connecting state, so no loading indicator is
        // shown over it.
        if (!isPairing) {
            view.showLoading()
        }

        displayControlsIfExist()

        if (needShowHelpScreen) {
            view.showHelpInformation()
            needShowHelpScreen = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses polling; the map entries stay, and the next displayControlsIfExist call replaces
        // them with fresh subscriptions.
        lightsData.forEach { set -> set.value.dispose() }
    }

    override fun onStop() {
        super.onStop()
        multicastLock?.release()
        WiFiManager.removeObserver(this)
        compositeDisposable.clear()

        timerObserver?.dispose()
        powerTimerObserver?.dispose()
        batteryTimerObserver?.dispose()

        DiscoveryManager.stopDiscovery()

        // These resets make the next onStart begin a fresh session, so the permission flow can run
        // once more.
        wasRejected = false

        accessoryNetworks = null

        WiFiManager.clear()
        alreadyShownInSession = false
        isPairing = false
    }

    override fun onWPANetworksChanged(infoElements: ArrayList<InformationElementModel>) {
    }

    override fun onAccessoryNetworksChanged(infoElements: ArrayList<InformationElementModel>) {
        accessoryNetworks = infoElements
        // Networks are stored in every case, but the view is told only when it is ready, no
        // pairing is running and the scan found at least one network.
        if (!isReady() || isPairing || infoElements.isEmpty()) {
            return
        }

        if (alreadyShownInSession) {
            alreadyShownInSession = true
            isPairing = true
            view.foundNewAccessory(infoElements)
        }
    }

    /**
     * The user declined the found accessory; discovery and timers restart so the screen can look
     * for accessories again.
     */
    fun onAccessoryRejected() {
        wasRejected = true
        isPairing = false

        DiscoveryManager.discoverServices()
        startTimers()
    }

    /**
     * Begins pairing by joining the accessory's network and arming a 60 s timeout; the success
     * path is in saveLightsData, which clears newAccessoryModel once the accessory returns light
     * data.
     */
    fun onAccessoryAdded(accessoryModel: AccessoryModel, ssid: String, password: String?) {
        Timber.tag("TAG_CONNECT_WIFI").d("on accessory added ${accessoryModel.productName}")

        newAccessoryModel = accessoryModel
        WiFiManager.connectToOpenNetwork(ssid, password)
        this.ssid = ssid
        isPairing = true

        DiscoveryManager.discoverServices()

        // Only the latest pairing attempt may time out, so an earlier timer is cancelled first.
        pairingTimer?.dispose()

        pairingTimer = Observable.timer(60000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A newAccessoryModel that is still set after 60000 ms means no light data arrived
                // from it; the message names the accessory this call captured.
                if (isReady() && newAccessoryModel != null) {
                    view.showAccessoryNotFound(accessoryModel.localName ?: accessoryModel.productName)
                }
                // Whether or not pairing succeeded, the timeout ends pairing and restarts the
                // timers.
                isPairing = false
                alreadyShownInSession = false
                WiFiManager.clear()
                startTimers()
            }
        view.showConnectingAccessory(accessoryModel.localName ?: accessoryModel.productName, ssid)


    }

    fun onColorSettingClick(controlModel: ControlModel, linkedControls: ArrayList<ControlModel>) {
        view.showColorSettings(controlModel, linkedControls)
    }

    private fun startTimers() {
        startTimer()
        startPowerTimer()
        startBatteryTimer()
    }

    /**
     * Joins the battery info and bypass state of each battery-capable control and sends each
     * merged model to the view one at a time; a failure is logged and ends the stream with nothing
     * emitted.
     */
    private fun updateBatteryStatus() {

        val infoSingle = getBatteryInfoSingle()

        val bypassSingle = getBypassModesSingle()

        // zip waits for both lists, and combineLists then pairs their items by position.
        Single
            .zip(infoSingle, bypassSingle, BiFunction { infoModel, bypassModes ->
                return@BiFunction combineLists(infoModel, bypassModes)
            })
            .flatMapObservable { Observable.fromIterable(it) }
            .doOnError { Logger.writeRequests("Failed to fetch battery. Message: ${it.message}") }
            .onErrorResumeNext(Observable.empty())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.updateBatteryControl(it)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * For each battery-capable control, blocks on the io thread for the first battery value and
     * writes it into the same ControlModel.
     */
    private fun getBatteryInfoSingle() = AccessoryManager.getControls()
        .subscribeOn(Schedulers.io())
        .flatMapObservable { Observable.fromIterable(it) }
        .filter { it.accessoryModel.isBatterySupported() }
        .map {
            it.batteryInfoModel = AccessoryManager
                .getAccessory(it.accessoryModel.address)
                .batteryInfo
                .blockingFirst()
            it
        }
        .doOnError { Logger.writeRequests("Failed to fetch battery. Message: ${it.message}") }
        .onErrorResumeNext(Observable.empty())
        .toList()

    /**
     * Bypass counts as active only when bypassBattery equals 1; accessories that are not
     * ILightAccessory, or that have no battery settings, report false.
     */
    private fun getBypassModesSingle(): Single<MutableList<ControlModel>> {
        return AccessoryManager.getControls()
            .subscribeOn(Schedulers.io())
            .flatMapObservable { Observable.fromIterable(it) }
            .filter { it.accessoryModel.isBatterySupported() }
            .map {

                val accessory = AccessoryManager.getAccessory(it.accessoryModel.address)

                it.isBypassActive = if (accessory is ILightAccessory) {
                    accessory
                        .getLightSettings(it.accessoryModel.serialNumber).blockingFirst().batterySettingsModel?.bypassBattery == 1
                } else {
                    false
                }

                it

            }
            .doOnError { Logger.writeRequests("Failed to fetch battery. Message: ${it.message}") }
            .onErrorResumeNext(Observable.empty())
            .toList()
    }

    /**
     * Everything comes from lm1 except the bypass flag; lm2.isBypassActive must be non-null, and
     * getBypassModesSingle sets it on every item.
     */
    private fun combineModels(lm1: ControlModel, lm2: ControlModel): ControlModel =
        ControlModel(
            accessoryModel = lm1.accessoryModel,
            light = lm1.light,
            batteryInfoModel = lm1.batteryInfoModel,
            isBypassActive = lm2.isBypassActive!!
        )

    /**
     * Relies on both lists coming from getControls in the same order with the same filter.
     * Example: [A, B] with [A', B'] gives A and B carrying the bypass flags of A' and B'. If list2
     * is shorter, the index throws, and the error handling after the zip emits nothing.
     */
    private fun combineLists(list1: List<ControlModel>, list2: List<ControlModel>): List<ControlModel> {
        val combinedList = mutableListOf<ControlModel>()

        for (i in list1.indices) {
            val item1 = list1[i]
            val item2 = list2[i]

            combinedList.add(combineModels(item1, item2))
        }

        return combinedList
    }

    /**
     * One-shot check, after 10000 ms by default: if the view is ready, no pairing is running and
     * no accessory is shown, the first time in a session it asks for location permission or starts
     * scanning, and later times it shows help.
     */
    private fun startTimer(delay: Long = DELAY) {
        timerObserver?.dispose()

        timerObserver = Observable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isReady() && !isPairing && accessoriesModels.isEmpty()) {
                    if (!alreadyShownInSession) {
                        alreadyShownInSession = true
                        if (PermissionUtils.needLocationPermission()) {
                            view.showLocationPermission()
                        } else {
                            locationPermissionGranted()
                        }
                    } else {
                        view.showHelpInformation()
                    }
                }
            }
    }

    /**
     * Reloads controls every 10000 ms; with no separate initial delay, the first reload comes 10 s
     * after start.
     */
    private fun startPowerTimer() {
        powerTimerObserver?.dispose()

        powerTimerObserver = Observable.interval(DELAY, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                displayControlsIfExist()
            }, {
                Logger.writeRequests("Error during power timer = $it")
            })
    }

    /**
     * Polls battery state every 1000 ms, with the first tick right away, but only while
     * accessories are shown and no pairing is running.
     */
    private fun startBatteryTimer() {
        batteryTimerObserver?.dispose()

        batteryTimerObserver = Observable.interval(0L, BATTERY_UPDATE_DELAY, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isReady() && !isPairing && accessoriesModels.isNotEmpty()) {
                    updateBatteryStatus()
                }
            }
    }

    /**
     * Stops polling for this serial so poll results do not overwrite the change in progress.
     * Example: slider values 10, 20 and 30 in quick succession send 10, store 20, and then replace
     * it with 30. When 10 completes, 30 is sent, and after that completes with nothing queued,
     * polling resumes.
     */
    fun onLightChanged(control: ControlModel) {

        lightsData[control.accessoryModel.serialNumber]?.dispose()

        try {
            val accessory = AccessoryManager.getAccessory(control.accessoryModel.address)
            val serialNumber = control.accessoryModel.serialNumber
            val currentDisposable = requestsInProcess[serialNumber]
            if (accessory is ILightAccessory) {
                if (currentDisposable != null && !currentDisposable.isDisposed) {
                    nextControls[serialNumber] = control
                } else {
                    // The !! holds because getLightObserver returns non-null for an
                    // ILightAccessory.
                    requestsInProcess[serialNumber] =
                        subscribePutLights(getLightObserver(control)!!, control.accessoryModel)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Chains queued changes one after another. On error nothing is chained: a queued control stays
     * in nextControls, and polling for this serial resumes only when another path calls
     * subscribeLightData.
     */
    private fun subscribePutLights(observable: Observable<MutableList<Light>>, accessoryModel: AccessoryModel) =
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.writeRequests("End PUT lights")
                    // needUpdate is false because the view already shows the user's change; only
                    // storage and the pairing check run.
                    saveLightsData(it, accessoryModel, false)
                    val nextControl = nextControls.remove(accessoryModel.serialNumber)
                    if (nextControl == null) {
                        subscribeLightData(accessoryModel)
                    } else {
                        val nextDisposable = subscribePutLights(getLightObserver(nextControl)!!, nextControl.accessoryModel)
                        requestsInProcess[accessoryModel.serialNumber] = nextDisposable
                    }
                },
                {
                    Logger.writeRequests("End PUT Lights error = ${it.message}")
                }
            )

    /**
     * Each PUT is delayed 200 ms before it subscribes, which spaces out successive requests to the
     * same accessory.
     */
    private fun getLightObserver(control: ControlModel): Observable<MutableList<Light>>? {
        val accessory = AccessoryManager.getAccessory(control.accessoryModel.address)
        if (accessory is ILightAccessory) {
            return accessory.putLights(control.accessoryModel.serialNumber, control.light)
                .delaySubscription(REQUEST_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
        }

        return null
    }

    /**
     * Stores each light and, for poll results, pushes it to the view; light data from the
     * accessory being paired also completes the pairing.
     */
    private fun saveLightsData(lightsData: List<Light>, accessoryModel: AccessoryModel, needUpdate: Boolean) {
        lightsData.forEach { light ->
            Timber.d(light.toString())
            val lightModel = ControlModel(accessoryModel, light)
            AccessoryManager.insertLight(light)
            if (isReady()) {
                if (needUpdate) {
                    view.updateControl(lightModel)
                    // The virtualControlDebug build also pushes three virtual light strips on
                    // every update.
                    if (BuildConfig.BUILD_TYPE == "virtualControlDebug") {
                        view.updateControl(virtualEveLightStrip)
                        view.updateControl(virtualRgbLightStrip)
                        view.updateControl(virtualKeyLightStrip)
                    }
                }
                // Clearing newAccessoryModel stops the 60 s timeout from reporting not-found;
                // isPairing stays set until the timeout fires or onAccessoryPairingFinished runs.
                if (isPairing && accessoryModel == newAccessoryModel) {
                    newAccessoryModel?.let {
                        view.showAccessoryConnected(it.localName ?: it.productName, ssid!!)
                    }

                    newAccessoryModel = null
                    ssid = null
                    WiFiManager.clear()
                }
            }
        }
    }

    /**
     * Each call replaces the previous poll for this serial, with the first request after 1000 ms
     * and one every 1000 ms after that.
     */
    private fun subscribeLightData(accessoryModel: AccessoryModel) {
        lightsData[accessoryModel.serialNumber]?.dispose()

        val accessory = AccessoryManager.getAccessory(accessoryModel.address) as LightAccessory
        lightsData[accessoryModel.serialNumber] =
            Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS)
                .flatMap { accessory.getLights(accessoryModel.serialNumber) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    saveLightsData(it, accessoryModel, true)
                    updateAccessoryModelIfNeeded(accessoryModel)
                    Logger.writeRequests("End subscribe light data serial number = ${accessoryModel.serialNumber}")
                }, {
                    Logger.writeRequests("End subscribe light data serial number = ${accessoryModel.serialNumber} error = ${it.message}")
                    it.printStackTrace()
                    // Any poll failure removes the accessory from the screen and from
                    // AccessoryManager, then restarts the timers so the no-accessory prompts and
                    // rescans can run.
                    removeModel(accessoryModel)
                    startTimers()
                })
    }

    /**
     * Hidden models are removed; others replace the equal entry or are added at the end, so
     * matching depends on AccessoryModel equality.
     */
    fun updatedAccessoryModel(accessoryModel: AccessoryModel) {
        if (accessoryModel.hide) {
            removeModel(accessoryModel)
            return
        }
        val index = accessoriesModels.indexOf(accessoryModel)
        if (index >= 0) {
            accessoriesModels[index] = accessoryModel
        } else {
            accessoriesModels.add(accessoryModel)
        }

        if (isReady()) {
            view.updateAccessoryModel(accessoryModel)
        }
    }

    fun locationPermissionGranted() {
        // Scanning starts only while the GPS location provider is on; otherwise the user is asked
        // to turn location on.
        if (PermissionUtils.isTurnOnGpsProvider()) {
            Timber.d("start scanning = ${WiFiManager.startScanning()}")
            startTimers()
        } else {
            view.showTurningOnLocation()
        }

    }

    /**
     * A hidden accessory is shown as disconnected; otherwise a light accessory gets a new polling
     * subscription.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccessoryReceivedEvent(receivedAccessoryInfoEvent: ReceivedAccessoryInfoEvent) {
        val accessoryModel = receivedAccessoryInfoEvent.accessoryModel
        updatedAccessoryModel(accessoryModel)

        if (accessoryModel.hide) {
            if (isReady()) {
                view.controlDisconnected(accessoryModel)
            }
            return
        }

        val accessory = AccessoryManager.getAccessory(accessoryModel.address)

        val index = accessoriesModels.indexOf(accessoryModel)
        if (index >= 0) {
            accessoriesModels[index] = accessoryModel
        }


        if ((accessory is ILightAccessory) && !accessoryModel.hide) {
            subscribeLightData(accessoryModel)
        }



        if (isReady()) {
            view.updateAccessoryModel(accessoryModel)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationStateChangedEvent(event: LocationStateChangedEvent) {
        if (!PermissionUtils.needLocationPermission()) {
            locationPermissionGranted()
        }
    }

    /**
     * Ends the pairing session and rescans right away through the permission path.
     */
    fun onAccessoryPairingFinished() {
        alreadyShownInSession = false
        isPairing = false
        accessoryNetworks = null
        WiFiManager.clear()
        locationPermissionGranted()
    }

    /**
     * Remembers that permission was asked and shows help now, or sets the flag so onStart shows
     * it.
     */
    fun locationPermissionDenied() {
        PrefManager.setLocationPermissionAsked(true)
        if (isReady()) {
            view.showHelpInformation()
        } else {
            needShowHelpScreen = true
        }
    }

    /**
     * Loads and sorts the stored controls, rebuilds accessoriesModels from those not hidden, and
     * restarts polling for each; results that arrive after the view detaches are dropped by the
     * isReady filter.
     */
    private fun displayControlsIfExist() {
        AccessoryManager
            .getControls()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isReady() }
            .map { controls -> ArrayList(controls).apply { sort() } }
            .subscribe(
                {

                    var controls = ArrayList<AccessoryModel>()
                    controls = it.mapTo(controls) { controlModel -> controlModel.accessoryModel }

                    accessoriesModels.clear()

                    it.forEach { control ->
                        if (!control.accessoryModel.hide) {
                            accessoriesModels.add(control.accessoryModel)
                            subscribeLightData(control.accessoryModel)
                        }
                    }

                    // The view is refreshed only when differentContentWith reports that the full
                    // list, hidden models included, differs from the visible one.
                    if (controls.differentContentWith(accessoriesModels)) {
                        view.updateControls(ArrayList(it))
                    }
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Removes the accessory from the visible list, the polling map and AccessoryManager, then
     * tells the view it disconnected.
     */
    private fun removeModel(accessoryModel: AccessoryModel) {
        accessoriesModels.remove(accessoryModel)
        lightsData.remove(accessoryModel.serialNumber)
        AccessoryManager.removeAccessory(accessoryModel.address)
        if (isReady()) {
            view.controlDisconnected(accessoryModel)
        }
    }

    /**
     * Runs after each poll result; a model that differs, or whose displayName changed, replaces
     * the old one in AccessoryManager and at the old model's index.
     */
    private fun updateAccessoryModelIfNeeded(accessoryModel: AccessoryModel) {
        AccessoryManager
            .getAccessory(accessoryModel.address)
            .accessoryInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { newModel ->
                    if (newModel != accessoryModel || newModel.displayName != accessoryModel.displayName) {
                        AccessoryManager.updateAccessory(newModel)
                        val index = accessoriesModels.indexOf(accessoryModel)
                        accessoriesModels[index] = newModel
                        //Need to dispose light subscription for new serial number
                        lightsData[newModel.serialNumber]?.dispose()
                        if (isReady() && !accessoryModel.hide) {
                            view.updateAccessoryModel(newModel)
                        }
                    }
                    Logger.writeRequests("End subscribe accessory model = ${newModel.serialNumber}")
                },
                {
                    Logger.writeRequests("Error during update accessory model = $it")
                }
            )

    }


    companion object {

        /**
         * Used for the one-shot no-accessory check and as the period of the control reload.
         */
        const val DELAY = 10000L
        /**
         * Period of battery polling.
         */
        const val BATTERY_UPDATE_DELAY = 1000L
        /**
         * Wait before each light PUT subscribes.
         */
        const val REQUEST_DELAY = 200L

    }
}

/*
 * Sends analytics through the mParticle SDK. init starts the SDK, and each logging path skips the
 * SDK call when MParticle.getInstance() returns null. logCustomEvent checks DeviceInitialized
 * events against accessoriesCache by serial number. logGenericCustomEvent then builds the
 * attributes, converts the event to an MPEvent, writes debug lines and logs it. Exceptions from
 * SDK calls are caught and sent to Timber rather than thrown.
 */
package com.valtenia.android.controlcenter.shared.mparticle

import android.content.Context
import com.valtenia.android.controlcenter.shared.mparticle.customevent.MPCustomAttributes
import com.valtenia.android.controlcenter.shared.mparticle.customevent.MPCustomEvent
import com.valtenia.android.controlcenter.shared.mparticle.customevent.MPCustomEventTemplate
import com.valtenia.android.controlcenter.shared.mparticle.customevent.MPCustomEventType
import com.valtenia.android.controlcenter.shared.mparticle.screenevent.MPScreenEventType
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class MParticleApi
@Inject constructor(@ApplicationContext private val appContext: Context) {

    // Serial numbers already reported as DeviceInitialized; an entry leaves only through
    // removeAccessoryFromCache.
    private val accessoriesCache: MutableSet<String> = mutableSetOf()

    // Configures the SDK with the given credentials, the environment from getEnvironment and an
    // upload interval of 60; a failure is only logged.
    fun init(key: String, secret: String) {
        try {
            val environment = getEnvironment()
            Timber.d("init(environment = $environment)")
            val mParticleOptions = MParticleOptions.builder(appContext)
                .credentials(key, secret)
                .environment(environment)
                .uploadInterval(60)
                .build()
            MParticle.start(mParticleOptions)
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    // Logs a screen view named by eventType.value; nothing is sent if the SDK instance is null.
    fun logScreenEvent(eventType: MPScreenEventType) {
        try {
            MParticle.getInstance()?.logScreen(eventType.value)
            Timber.d("ScreenEvent, screenName = ${eventType.value}")
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    /**
     * Logs `CustomEvent`,  having `MPCustomEventTemplate` as source differential unit
     * with info about `source light` and `accessory`
     */
    fun logCustomEvent(template: MPCustomEventTemplate) {
        when (template.type) {
            MPCustomEventType.DeviceInitialized -> {
                // Each accessory is reported as initialized only once
                val accessoryModel = template.accessoryModel
                // A null accessory model logs nothing. The serial is cached even if sending failed
                // or the SDK was not started, so a repeat call with the same serial is skipped.
                if (accessoryModel != null && !accessoriesCache.contains(accessoryModel.serialNumber)) {
                    logGenericCustomEvent(template)
                    accessoriesCache.add(accessoryModel.serialNumber)
                }
            }
            else -> {
                logGenericCustomEvent(template)
            }
        }
    }

    // Lets the next DeviceInitialized event for this serial number be logged again.
    fun removeAccessoryFromCache(serialNumber: String) {
        accessoriesCache.remove(serialNumber)
    }

    // Always returns Production, so init uses only that environment.
    private fun getEnvironment(): MParticle.Environment {
        return MParticle.Environment.Production
    }

    private fun logGenericCustomEvent(template: MPCustomEventTemplate) {
        try {
            val customEvent = MPCustomEvent(
                template.type,
                MPCustomAttributes.Builder()
                    .light(template.light)
                    .accessory(template.accessoryModel)
                    .build()
            )
            val instance = MParticle.getInstance()
            // Without a started SDK instance, the event is built but dropped.
            if (instance != null) {
                val apiEvent = customEvent.toApiEvent()
                debug(apiEvent, template.accessoryModel, template.light)
                instance.logEvent(apiEvent)
            }
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    // Writes the source models, then the event name, type and each custom attribute, to the debug
    // log.
    private fun debug(
        event: MPEvent,
        accessoryModel: MParticleAccessoryModel?,
        light: MParticleLightModel?
    ) {
        Timber.d("CustomEvent =========================================")
        Timber.d("CustomEvent, source accessory = $accessoryModel")
        Timber.d("CustomEvent, source light = $light")
        Timber.d("CustomEvent =========================================")
        Timber.d("CustomEvent, eventName = ${event.eventName}")
        Timber.d("CustomEvent, eventType = ${event.eventType}")
        // A null attribute map prints no attribute lines.
        event.customAttributes?.forEach { (key, value) ->
            Timber.d("CustomEvent, customAttributes ($key = $value)")
        }
    }

}

package com.valtenia.android.controlcenter

import androidx.test.core.app.ApplicationProvider
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider

/** A singleton of the app's own Dagger graph as the real App built it: the component's provider field of that name. */
inline fun <reified T> appSingleton(provider: String): T {
    val component = (ApplicationProvider.getApplicationContext<App>() as GeneratedComponentManager<*>).generatedComponent()
    val field = component.javaClass.getDeclaredField(provider).apply { isAccessible = true }
    return (field.get(component) as Provider<*>).get() as T
}

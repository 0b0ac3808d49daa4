// Stand-in for the JS bridge library de.prosiebensat1digital.oasisjsbridge (not served): only the
// members feature/jsscenes calls, running the scripts on Rhino (org.mozilla:rhino).
package de.prosiebensat1digital.oasisjsbridge

import kotlin.reflect.KClass

/** Errors raised by the bridge. */
sealed class JsBridgeError(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    /** A JS value could not be mapped onto the native interface [type]. */
    class NativeToJsRegistrationError(
        val type: KClass<*>,
        cause: Throwable? = null,
        customMessage: String? = null
    ) : JsBridgeError(customMessage ?: "Error while registering native-to-JS interface ${type.qualifiedName}", cause)
}

// Stand-in for the JS bridge library de.prosiebensat1digital.oasisjsbridge (not served): only the
// members feature/jsscenes calls, running the scripts on Rhino (org.mozilla:rhino).
package de.prosiebensat1digital.oasisjsbridge

/** Configuration of a [JsBridge]; the namespace names the bridge in logs. */
class JsBridgeConfig private constructor(val namespace: String) {
    companion object {
        fun standardConfig(namespace: String): JsBridgeConfig = JsBridgeConfig(namespace)
    }
}

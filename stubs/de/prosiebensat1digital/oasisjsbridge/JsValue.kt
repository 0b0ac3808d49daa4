// Stand-in for the JS bridge library de.prosiebensat1digital.oasisjsbridge (not served): only the
// members feature/jsscenes calls, running the scripts on Rhino (org.mozilla:rhino).
package de.prosiebensat1digital.oasisjsbridge

/** The value of the JS expression [jsCode], evaluated in the global scope of [jsBridge]. */
class JsValue(jsBridge: JsBridge, jsCode: String) {

    /** The bridge that holds the value. */
    val jsBridge: JsBridge? = jsBridge

    internal val value: Any? = jsBridge.evaluate(jsCode, "JsValue")
}

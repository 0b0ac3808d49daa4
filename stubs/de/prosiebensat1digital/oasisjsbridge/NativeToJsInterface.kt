// Stand-in for the JS bridge library de.prosiebensat1digital.oasisjsbridge (not served): only the
// members feature/jsscenes calls, running the scripts on Rhino (org.mozilla:rhino).
package de.prosiebensat1digital.oasisjsbridge

/** Marks a native interface whose calls are answered by a JS object. */
interface NativeToJsInterface

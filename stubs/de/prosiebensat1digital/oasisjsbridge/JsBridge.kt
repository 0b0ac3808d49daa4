// Stand-in for the JS bridge library de.prosiebensat1digital.oasisjsbridge (not served): only the
// members feature/jsscenes calls, running the scripts on Rhino (org.mozilla:rhino).
package de.prosiebensat1digital.oasisjsbridge

import android.content.Context
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mozilla.javascript.Context as RhinoContext
import org.mozilla.javascript.ContextFactory
import org.mozilla.javascript.Function
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined
import org.mozilla.javascript.Wrapper

/**
 * One JS interpreter with its own global scope. Scripts and calls run one at a time; any thread
 * may use the bridge.
 */
class JsBridge(val config: JsBridgeConfig, context: Context) {

    enum class JsFileEvaluationType { Global }

    private val contextFactory = ContextFactory()

    private val scope: ScriptableObject = withRhino { it.initStandardObjects() }

    /** Evaluates the asset [filename] in the global scope, so what it defines stays global. */
    suspend fun evaluateLocalFile(
        context: Context,
        filename: String,
        useMaxJs: Boolean,
        type: JsFileEvaluationType
    ) {
        val code = withContext(Dispatchers.IO) {
            context.assets.open(filename).bufferedReader().use { it.readText() }
        }
        evaluate(code, filename)
    }

    internal fun evaluate(code: String, sourceName: String): Any? =
        withRhino { it.evaluateString(scope, code, sourceName, 1, null) }

    /**
     * Maps the JS object in [jsValue] onto [type]: each interface call runs the object's function
     * of the same name. With [check], every interface method must have such a function.
     */
    fun <T : NativeToJsInterface> registerNativeToJsInterface(jsValue: JsValue, type: KClass<T>, check: Boolean): T {
        val jsObject = jsValue.value as? ScriptableObject
            ?: throw JsBridgeError.NativeToJsRegistrationError(type, customMessage = "The JS value is not an object")
        if (check) {
            type.java.methods.filter { it.declaringClass != Any::class.java }.forEach { method ->
                if (ScriptableObject.getProperty(jsObject, method.name) !is Function) {
                    throw JsBridgeError.NativeToJsRegistrationError(
                        type, customMessage = "The JS object has no function ${method.name}"
                    )
                }
            }
        }
        val proxy = Proxy.newProxyInstance(type.java.classLoader, arrayOf(type.java)) { self, method, args ->
            when (method.name) {
                "toString" -> if (method.parameterCount == 0) "JsProxy(${type.simpleName})" else null
                "hashCode" -> if (method.parameterCount == 0) System.identityHashCode(self) else null
                "equals" -> if (method.parameterCount == 1) self === args?.get(0) else null
                else -> callFunction(jsObject, method, args ?: emptyArray())
            }
        }
        return type.java.cast(proxy)
    }

    private fun callFunction(jsObject: ScriptableObject, method: Method, args: Array<Any?>): Any? = withRhino { cx ->
        val function = ScriptableObject.getProperty(jsObject, method.name) as Function
        val jsArgs = args.map { RhinoContext.javaToJS(it, scope) }.toTypedArray()
        val result = function.call(cx, scope, jsObject, jsArgs)
        when (method.returnType) {
            String::class.java -> RhinoContext.toString(result)
            Int::class.javaPrimitiveType -> RhinoContext.toNumber(result).toInt()
            Boolean::class.javaPrimitiveType -> RhinoContext.toBoolean(result)
            Double::class.javaPrimitiveType -> RhinoContext.toNumber(result)
            Void.TYPE -> null
            else -> when (result) {
                is Undefined -> null
                is Wrapper -> result.unwrap()
                else -> result
            }
        }
    }

    @Synchronized
    private fun <R> withRhino(block: (RhinoContext) -> R): R {
        val cx = contextFactory.enterContext()
        try {
            cx.optimizationLevel = -1
            cx.languageVersion = RhinoContext.VERSION_ES6
            return block(cx)
        } finally {
            RhinoContext.exit()
        }
    }
}

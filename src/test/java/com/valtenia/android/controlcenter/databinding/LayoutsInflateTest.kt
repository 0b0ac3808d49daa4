/*
 * Finds every generated view-binding class in the package of ActivityBaseBinding by listing the
 * class files in its folder. It then calls each class's three-argument static inflate through
 * reflection inside a real AppCompat activity, so themed attributes can resolve. Failures are
 * collected as "name: cause" strings and compared with an empty list, so one run reports every
 * broken layout at once. A last check covers ViewColorpickerBinding, whose two-argument inflate
 * makes the given parent the binding's root.
 */
package com.valtenia.android.controlcenter.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.valtenia.android.controlcenter.shared.ui.databinding.ViewColorpickerBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsInflateTest {

    /** Every Binding class the build holds, found next to ActivityBaseBinding. */
    private fun bindingClasses(): List<Class<*>> {
        val packageName = ActivityBaseBinding::class.java.`package`!!.name
        // File(URI) accepts only a file: URI, so this listing works only while the test classes
        // sit in a directory on the classpath rather than in a jar.
        val folder = File(ActivityBaseBinding::class.java.getResource("ActivityBaseBinding.class")!!.toURI()).parentFile!!
        // Sorting keeps the failure list in a stable order. The "Binding.class" suffix filter
        // leaves out every other class file in the folder.
        return folder.list()!!.filter { it.endsWith("Binding.class") }.sorted()
            .map { Class.forName("$packageName.${it.removeSuffix(".class")}") }
    }

    @Test
    fun everyLayoutInflatesThroughItsBindingClass() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val classes = bindingClasses()
        // Guards against a wrong or empty folder, which would otherwise let the loop below pass
        // with nothing checked.
        assertTrue(classes.size >= 40)
        // Method.invoke wraps whatever inflate throws in InvocationTargetException, so the cause
        // is reported when there is one.
        val failures = classes.mapNotNull { type ->
            runCatching {
                // javaPrimitiveType gives the primitive boolean parameter type;
                // Boolean::class.java would name java.lang.Boolean, and getMethod would find no
                // match.
                val binding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, FrameLayout(activity), false) as ViewBinding
                // The parent is passed with attachToParent false, so the inflated root must come
                // back detached.
                assertTrue(type.simpleName, binding.root.parent == null)
            }.exceptionOrNull()?.let { "${type.simpleName}: ${(it.cause ?: it)}" }
        }
        assertEquals(emptyList<String>(), failures)

        val parent = FrameLayout(activity)
        // This two-argument overload attaches to the parent, so both the root and the gradient
        // view's parent are the FrameLayout itself.
        val colorPicker = ViewColorpickerBinding.inflate(inflater, parent)
        assertEquals(parent, colorPicker.root)
        assertEquals(parent, colorPicker.gradientView.parent)
    }
}

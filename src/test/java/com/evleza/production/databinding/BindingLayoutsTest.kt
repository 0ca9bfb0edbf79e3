/*
 * Inflates every generated binding class found on the test classpath inside a themed activity. It
 * collects each public field a binding leaves null, including the fields of nested bindings, and
 * the root cause of any inflation failure. The test passes only when that list is empty and more
 * than 200 binding classes were found.
 */
package com.evleza.production.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.evleza.production.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/** Every layout inflates through its binding class, and the binding finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    @Test
    fun everyBindingInflatesItsLayoutAndFindsEveryBoundView() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so layouts that use theme attributes can resolve them
        // during inflation.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // Lists the package's class files from every classpath directory; distinct drops names
        // found in more than one directory.
        val dirs = javaClass.classLoader!!.getResources("com/evleza/production/databinding").toList()
        val names = dirs.flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.distinct()
        val missing = names.flatMap { name ->
            val cls = Class.forName("com.evleza.production.databinding.$name")
            try {
                val binding = try {
                    cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater)
                } catch (e: NoSuchMethodException) { // a <merge> layout: inflated into a parent
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, activity.layoutInflater, FrameLayout(activity))
                }
                nullFields(name, binding)
            } catch (e: InvocationTargetException) {
                // The deepest cause names the real inflation error rather than the reflection
                // wrapper around it.
                listOf("$name: ${generateSequence(e.cause) { it.cause }.last()}")
            }
        }
        assertEquals(emptyList<String>(), missing)
        // An empty list would pass even if the scan found no classes at all, so the count is
        // checked as well.
        assert(names.size > 200) { "${names.size} binding classes" }
    }

    /** The public fields left null, also inside the included layouts' bindings. */
    private fun nullFields(path: String, binding: Any): List<String> =
        binding.javaClass.fields.filter { !Modifier.isStatic(it.modifiers) }.flatMap {
            val value = it.get(binding)
            when {
                value == null -> listOf("$path.${it.name}")
                it.type.name.endsWith("Binding") -> nullFields("$path.${it.name}", value)
                else -> emptyList()
            }
        }
}

/*
 * Walks a view tree depth first, handing each descendant of the root, but not the root itself, to
 * a ViewProcessor before descending into it; instances come only from Factory.create.
 */
package app.ui

import android.view.View
import android.view.ViewGroup

class ViewTreeWalker private constructor(private val processor: ViewProcessor) {

    fun processRecursively(root: ViewGroup) {
        val childCount = root.childCount
        for (i in 0 until childCount) {
            val child = root.getChildAt(i)
            processor.process(child)
            if (child is ViewGroup) {
                processRecursively(child)
            }
        }
    }

    fun interface ViewProcessor {
        fun process(view: View)
    }

    companion object Factory {
        fun create(processor: ViewProcessor): ViewTreeWalker {
            return ViewTreeWalker(processor)
        }
    }
}

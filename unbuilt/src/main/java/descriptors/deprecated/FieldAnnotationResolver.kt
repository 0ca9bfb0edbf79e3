/*
 * Declares a strategy that may derive a constant for a field from its element and descriptor, plus
 * an implementation that never produces one.
 */
package descriptors.deprecated

import constants.Constant
import descriptors.FieldDescriptor
import model.FieldElement

interface FieldAnnotationResolver {

    fun resolveField(field: FieldElement, descriptor: FieldDescriptor): Constant?

    /**
     * Resolves nothing: every field yields null.
     */
    object NullFieldAnnotationResolver : FieldAnnotationResolver {
        override fun resolveField(field: FieldElement, descriptor: FieldDescriptor): Constant? {
            return null
        }
    }
}

/*
 * Describes a Java deprecation annotation as the built-in deprecated annotation, whose argument
 * map is built lazily through the resolver's storage on first read.
 */
package descriptors.deprecated

import builtins.BuiltinNames
import caching.getValue
import constants.StringConstant
import model.AnnotationElement
import resolve.ResolverContext

class DeprecatedAnnotationDescriptor(annotation: AnnotationElement?, c: ResolverContext) : AnnotationDescriptorBase(
        c, annotation, BuiltinNames.Names.deprecated) {

    /**
     * The map ignores the annotation's own contents and holds only this fixed message.
     */
    private val valueArgumentsLazy = c.storage.createLazy {
        mapOf(AnnotationNames.deprecationMessage to StringConstant("Deprecated in Java"))
    }

    override val allValueArguments by valueArgumentsLazy
}

/*
 * Singleton annotation descriptor whose only role is to be present: getAllValueArguments, getType
 * and getSource throw IllegalStateException through rejectCall. getFqName delegates to the
 * interface's default implementation, and toString returns a fixed label.
 */
package app.types;

import descriptors.SourceElement;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import app.typeinfo.names.ClassName;
import typing.KotlinType;

final class EnhancedTypeAnnotation implements AnnotationDescriptor {
    public static final EnhancedTypeAnnotation INSTANCE = new EnhancedTypeAnnotation();

    private EnhancedTypeAnnotation() {
    }

    /**
     * Always throws, and the throw null after each call only gives the method body an ending
     * without a return value.
     */
    private final Void rejectCall() {
        throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters");
    }

    @Override
    public Map getAllValueArguments() {
        rejectCall();
        throw null;
    }

    @Override
    public KotlinType getType() {
        rejectCall();
        throw null;
    }

    @Override
    public ClassName getFqName() {
        return AnnotationDescriptor.DefaultImpls.getFqName(this);
    }

    @Override
    public SourceElement getSource() {
        rejectCall();
        throw null;
    }

    @Override
    public String toString() {
        return "[EnhancedType]";
    }
}

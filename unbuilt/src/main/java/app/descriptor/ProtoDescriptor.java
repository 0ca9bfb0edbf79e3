package app.descriptor;

import app.declarations.Declared;
import app.declarations.Member;

import kotlin.reflect.jvm.internal.impl.protobuf.p_2;

import app.metadata.ClassData;
import app.metadata.NameResolver;

/**
 * Gives access to a declaration's class data, name resolver, source element and type table. It
 * also inherits the member and declared contracts.
 */
public interface ProtoDescriptor extends Member, Declared {
    ClassData getClassData();

    NameResolver getNameResolver();

    NameProvider getSourceElement();

    p_2 getTypeTable();
}

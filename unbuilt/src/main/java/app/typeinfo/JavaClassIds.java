/*
 * Hands out one shared ClassName for java.lang.Class, created once when the class loads.
 */
package app.typeinfo;

import app.typeinfo.names.ClassName;

public abstract class JavaClassIds {

    private static final ClassName CLASS_NAME = new ClassName("java.lang.Class");

    public static final ClassName javaClassName() {
        return CLASS_NAME;
    }

}

package app.descriptor;

import app.declarations.Named;

/**
 * A named declaration that exposes its name through getName.
 */
public interface NameProvider extends Named {
    String getName();
}

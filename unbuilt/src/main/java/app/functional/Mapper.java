/*
 * Base for transforms that turn one element into a result using a MapperConfig.
 */
package app.functional;

import app.config.MapperConfig;

public abstract class Mapper {
    public abstract Object apply(Object elem, MapperConfig config);
}

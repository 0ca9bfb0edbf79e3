/*
 * Singleton whose getVERSION builds a new KotlinVersion 2.0.0 on every call rather than caching
 * one.
 */
package core.lazy;

final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();

    public static final kotlin.KotlinVersion getVERSION() {
        return new kotlin.KotlinVersion(2, 0, 0);
    }

    private VersionInfo() {
    }

}

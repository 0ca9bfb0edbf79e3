package core.lazy;

final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();

    public static final DefaultConstructorMarker getVERSION() {
        return new DefaultConstructorMarker(2, 0, 0);
    }

    private VersionInfo() {
    }

}

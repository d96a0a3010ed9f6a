package app.identity.openid;

public interface ApiLevels {
    /**
     * Always 32, the higher of the two levels DeviceIdProvider special-cases.
     */
    public static final int MAX_API_LEVEL = Math.max(31, 32);
}

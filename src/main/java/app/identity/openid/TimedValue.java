package app.identity.openid;

/**
 * Pairs a value with its timestamp. Both fields stay publicly mutable.
 */
public final class TimedValue {
    public String value = null;
    public long timestamp = 0;

    public TimedValue(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}

package app.perf;

/**
 * A timestamped sample of a metric.
 */
class Sample {
    /**
     * Time the sample was taken
     */
    protected final long timestamp;
    /**
     * what the metric started at
     */
    protected final float startValue;
    /**
     * what the metric finished at
     */
    protected final float endValue;

    /**
     * Immutable: every field is final and set only here.
     */
    public Sample(long timestamp, float startValue, float endValue) {
        this.timestamp = timestamp;
        this.startValue = startValue;
        this.endValue = endValue;
    }

}

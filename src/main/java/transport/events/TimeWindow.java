/*
 * Holds two long bounds named start and end; nothing checks that start is not after end.
 */
package transport.events;

public final class TimeWindow {
    public TimeWindow(final long startMillis, final long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public final long startMillis;
    public final long endMillis;
}

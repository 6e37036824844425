// Stand-in for the transport runtime's wall-time clock.
package time;

public final class WallClock {

    public long getTime() {
        return System.currentTimeMillis();
    }
}

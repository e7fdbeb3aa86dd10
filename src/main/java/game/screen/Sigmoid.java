/*
 * Maps a weighted rating onto 0 to 20000 along a smooth curve, using integer arithmetic only.
 */
package game.screen;

/**
 * Integer S-curve from 0 to MAX: MAX * x^2 / (x^2 + CENTRE^2), so CENTRE gives MAX / 2. It turns
 * a fixture's weighted rating into the 0..20000 figure that sets attendance and advertising.
 */
public class Sigmoid {

    /** Upper bound of the result. */
    public static final int MAX = 20000;

    /**
     * Input that gives MAX / 2: the median fixture rating of the league data, where a home and
     * an away team of average value at mid-table give (40 - 2 * 7.5) * 2000 * (35 + 15) * value /
     * 1000.
     */
    public static final int CENTRE = 2928000;

    /**
     * Monotone non-decreasing; 0 or less gives 0. The input is first scaled to thousandths of
     * CENTRE so the squares fit in a long.
     */
    public static int apply(int x) {
        if (x <= 0) {
            return 0;
        }

        // Inputs below CENTRE / 1000, that is 2928, give t = 0 and so 0. At x = CENTRE, t = 1000
        // and the result is 20000 * 10^6 / (2 * 10^6) = 10000; at twice CENTRE it is 20000 * 4 *
        // 10^6 / (5 * 10^6) = 16000.
        long t = (long) x * 1000 / CENTRE;

        // Beyond 1000 times CENTRE the result rounds to MAX anyway.
        if (t >= 1000000) {
            return MAX;
        }

        long t2 = t * t;
        return (int) (MAX * t2 / (t2 + 1000000L));
    }
}

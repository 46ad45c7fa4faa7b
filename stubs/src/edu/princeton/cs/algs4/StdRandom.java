/*
 * Stands in for StdRandom of the algs4 library (edu.princeton.cs:algs4, not served here): the one
 * call the app makes, a uniform double in [a, b), on java.util.Random.
 */
package edu.princeton.cs.algs4;

import java.util.Random;

public final class StdRandom {
    private static final Random RANDOM = new Random();

    private StdRandom() {
    }

    public static double uniform(double a, double b) {
        if (!(a < b)) {
            throw new IllegalArgumentException("invalid range: [" + a + ", " + b + ")");
        }
        return a + RANDOM.nextDouble() * (b - a);
    }
}

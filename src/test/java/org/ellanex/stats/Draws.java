package org.ellanex.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Test helper: counts repeated draws and checks their shares.
 */
public final class Draws {

    private Draws() {
    }

    public static <T> Map<T, Integer> count(Supplier<T> draw, int n) {
        Map<T, Integer> counts = new HashMap<>();
        for (int i = 0; i < n; i++) {
            // Each distinct drawn value gets its own tally.
            counts.merge(draw.get(), 1, Integer::sum);
        }
        return counts;
    }

    /**
     * Draws until null and returns what was drawn, sorted.
     */
    public static <T extends Comparable<T>> List<T> takeAll(Supplier<T> draw) {
        List<T> taken = new ArrayList<>();
        // Stops at the first null, so a sampler that never returns null loops forever; tests wrap
        // this in a timeout.
        for (T s = draw.get(); s != null; s = draw.get()) {
            taken.add(s);
        }
        // Sorted so the result does not depend on draw order.
        return taken.stream().sorted().toList();
    }

    /**
     * Asserts that each key's share of n is within 0.03 of its expected share; keys not expected
     * must be absent.
     */
    public static <T> void assertShares(Map<T, Integer> counts, Map<T, Double> expected, int n) {
        // Key sets are checked first so a sample that should never appear fails even if drawn
        // once, and counts.get never meets a missing key.
        assertEquals(expected.keySet(), counts.keySet(), counts.toString());
        // With n = 10000 a 0.5 share has a standard error of 0.005, so 0.03 is about six of them.
        expected.forEach((k, share) -> assertEquals(share, counts.get(k) / (double) n, 0.03, counts.toString()));
    }
}

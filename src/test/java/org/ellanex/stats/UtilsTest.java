/*
 * Checks that the three makeProbability variants, over arrays and over lists, agree: each adds the
 * smoothing constant to every weight and divides by the new total, and each refuses a negative
 * weight.
 */
package org.ellanex.stats;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void makeProbabilitySmoothsNormalisesAndRefusesNegativeWeights() {
        // With smoothing 1, weights 1 and 3 become 2 and 4, which total 6 and give 1/3 and 2/3.
        double[] expected = {2.0 / 6, 4.0 / 6};
        assertArrayEquals(expected, org.ellanex.stats.sampler.discrete.Utils.makeProbability(new double[] {1, 3}, 1), 1e-12);
        assertArrayEquals(expected, org.ellanex.stats.sampler.disrete.Utils.makeProbability(new double[] {1, 3}, 1), 1e-12);
        List<Double> list = org.ellanex.stats.samplers.discrete.Utils.makeProbability(List.of(1.0, 3.0), 1);
        assertEquals(expected[0], list.get(0), 1e-12);
        assertEquals(expected[1], list.get(1), 1e-12);

        assertThrows(IllegalArgumentException.class,
                () -> org.ellanex.stats.sampler.discrete.Utils.makeProbability(new double[] {1, -1}, 0));
        assertThrows(IllegalArgumentException.class,
                () -> org.ellanex.stats.sampler.disrete.Utils.makeProbability(new double[] {1, -1}, 0));
        assertThrows(IllegalArgumentException.class,
                () -> org.ellanex.stats.samplers.discrete.Utils.makeProbability(List.of(1.0, -1.0), 0));
    }
}

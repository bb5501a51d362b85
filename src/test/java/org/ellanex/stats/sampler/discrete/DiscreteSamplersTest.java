/*
 * Tests the samplers in the discrete package. With-replacement draw shares must follow the weights
 * and never yield a zero-weight item, and reseeding a sampler's own source must repeat its draws.
 * Without-replacement samplers must give each positive-weight item once and then null, and a
 * drained sampler must take an item added later. Statistical tests reseed the shared thread-local
 * source first, so their counts repeat from run to run.
 */
package org.ellanex.stats.sampler.discrete;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ellanex.stats.Draws;
import org.ellanex.stats.sampler.discrete.withoutreplacement.ListArraySampler2;
import org.ellanex.stats.sampler.discrete.withreplacement.TreeArraySampler;
import org.ellanex.stats.sampler.discrete.withreplacement.WithReplacementSampler;
import org.ellanex.stats.samplers.JavaUtilRandom;
import org.ellanex.stats.samplers.Sampler;
import org.junit.jupiter.api.Test;

class DiscreteSamplersTest {

    static final String[] SAMPLES = {"a", "z", "b", "c"};
    /**
     * z has weight 0, so SHARES leaves it out; the other weights of 5, 3 and 2 out of 10 give 0.5,
     * 0.3 and 0.2, and assertShares fails if z is ever drawn.
     */
    static final double[] WEIGHTS = {5, 0, 3, 2};
    static final Map<String, Double> SHARES = Map.of("a", 0.5, "b", 0.3, "c", 0.2);
    /**
     * At 10000 draws one standard error for a share of 0.5 is 0.005, so the 0.03 tolerance is six
     * of them wide.
     */
    static final int N = 10000;

    @Test
    void treeArraySamplerWithOwnSeededRngRepeatsItsDraws() {
        TreeArraySampler<String> sampler = new TreeArraySampler<>(SAMPLES, WEIGHTS);
        // With its own JavaUtilRandom the sampler's reseed is expected to return true, and
        // reseeding to 7 again must replay the same fifty draws.
        sampler.setRng(new JavaUtilRandom());
        assertTrue(sampler.reseed(7));
        List<String> first = sampler.draw(50);
        sampler.reseed(7);
        assertEquals(first, sampler.draw(50));
    }

    @Test
    void withReplacementDrawsFollowTheWeightsAndNeverAZeroWeight() {
        // Reseeding the shared thread-local source makes the counts the same on every run.
        Sampler.reseedThreadLocalRng(1);
        List<WithReplacementSampler<String>> samplers = List.of(
                new org.ellanex.stats.sampler.discrete.withreplacement.ListArraySampler<>(SAMPLES, WEIGHTS),
                new TreeArraySampler<>(SAMPLES, WEIGHTS));
        for (WithReplacementSampler<String> sampler : samplers) {
            Draws.assertShares(Draws.count(sampler::draw, N), SHARES, N);
        }
    }

    @Test
    void removedSampleIsNeverDrawnAgain() {
        Sampler.reseedThreadLocalRng(2);
        var sampler = new org.ellanex.stats.sampler.discrete.withreplacement.ListArraySampler<>(SAMPLES, WEIGHTS);
        sampler.removeSample("a");
        // Without a, which had weight 5, the remaining weights of 3 and 2 out of 5 give 0.6 and
        // 0.4.
        Draws.assertShares(Draws.count(sampler::draw, N), Map.of("b", 0.6, "c", 0.4), N);
    }

    @Test
    void withoutReplacementStopsWhenOnlyZeroWeightsAreLeft() {
        String[] samples = {"a", "z", "b", "c"};
        double[] weights = {0.5, 0, 0.3, 0.2};
        // The preemptive timeout turns a loop that keeps hitting the zero weight into a failure
        // instead of a hang.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            Sampler.reseedThreadLocalRng(4);
            for (int i = 0; i < 100; i++) {
                // Draws.takeAll stops at the first null and sorts, so z must never be returned and
                // the run must end after a, b and c.
                assertEquals(List.of("a", "b", "c"), Draws.takeAll(new ListArraySampler<>(samples, weights)::sample_wor));
                var wor = new org.ellanex.stats.sampler.discrete.withoutreplacement.ListArraySampler<>(samples, weights);
                assertEquals(List.of("a", "b", "c"), Draws.takeAll(wor::take));
            }
        });
    }

    @Test
    void emptyOrDrainedListArraySamplerTakesWhatIsAdded() {
        // One filled sampler and three ways of building an empty one; reset followed by a full
        // drain leaves each one empty before d is added.
        for (ListArraySampler<String> s : List.of(new ListArraySampler<>(new String[] {"a", "b"}, new double[] {2, 1}),
                new ListArraySampler<>(new String[0], new double[0]),
                new ListArraySampler<>(List.<String>of(), List.<Double>of()), new ListArraySampler<>(List.<String>of()))) {
            s.reset();
            Draws.takeAll(s::sample_wor);
            s.addSample("d", 1);
            // d is the only item left with weight, so it must be the next take.
            assertEquals("d", s.sample_wor());
        }
    }

    @Test
    void withoutReplacementGivesEachItemOnceThenNull() {
        String[] samples = {"a", "b", "c"};
        double[] weights = {5, 3, 2};
        ListArraySampler<String> list = new ListArraySampler<>(samples, weights);
        List<String> taken = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            taken.add(list.sample_wor());
        }
        // After three takes every item is gone, so the fourth returns null.
        assertNull(list.sample_wor());
        assertEquals(List.of("a", "b", "c"), taken.stream().sorted().toList());

        var wor = new org.ellanex.stats.sampler.discrete.withoutreplacement.ListArraySampler<>(samples, weights);
        assertEquals(List.of("a", "b", "c"), wor.takeAll().stream().sorted().toList());
        assertNull(wor.take());

        ListArraySampler2<String> wor2 = new ListArraySampler2<>(samples, weights);
        assertEquals(List.of("a", "b", "c"), wor2.takeAll().stream().sorted().toList());
        assertNull(wor2.take());
    }
}

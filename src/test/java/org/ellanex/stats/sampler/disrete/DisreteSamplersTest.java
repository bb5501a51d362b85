/*
 * Tests the samplers in the disrete package. ListArraySampler must draw with replacement in
 * proportion to the weights, give each item once without replacement until reset, and keep a
 * removed item out. Both without-replacement classes run through the same checks by way of
 * constructor references: each item once then null, a uniform first take over equal weights, a
 * stop when only zero weights remain, and an end in null for fractional weights.
 */
package org.ellanex.stats.sampler.disrete;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.ellanex.stats.Draws;
import org.ellanex.stats.sampler.disrete.withoutreplacement.ListArraySampler2;
import org.ellanex.stats.sampler.disrete.withoutreplacement.WithoutReplacementSampler;
import org.ellanex.stats.samplers.Sampler;
import org.junit.jupiter.api.Test;

class DisreteSamplersTest {

    static final String[] SAMPLES = {"a", "b", "c"};
    static final double[] WEIGHTS = {5, 3, 2};
    static final int N = 10000;

    /**
     * Constructor references let each test build and check both without-replacement classes in one
     * loop.
     */
    static final List<BiFunction<String[], double[], WithoutReplacementSampler<String>>> WITHOUT_REPLACEMENT = List.of(
            org.ellanex.stats.sampler.disrete.withoutreplacement.ListArraySampler::new,
            ListArraySampler2::new);

    static List<String> sorted(List<String> items) {
        return items.stream().sorted().toList();
    }

    @Test
    void listArraySamplerDrawsByWeightRemovesAndTakesEachOnceUntilReset() {
        Sampler.reseedThreadLocalRng(1);
        ListArraySampler<String> sampler = new ListArraySampler<>(SAMPLES, WEIGHTS);
        // Weights of 5, 3 and 2 out of 10 give expected shares of 0.5, 0.3 and 0.2.
        Draws.assertShares(Draws.count(sampler::sample_wr, N), Map.of("a", 0.5, "b", 0.3, "c", 0.2), N);

        List<String> taken = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            taken.add(sampler.sample_wor());
        }
        assertNull(sampler.sample_wor());
        assertEquals(List.of("a", "b", "c"), sorted(taken));
        // reset makes the taken items available again, so the next take is not null.
        sampler.reset();
        assertNotNull(sampler.sample_wor());

        sampler.setReplacement(true);
        sampler.removeSample("a");
        // With a removed, b and c share weight 5 as 3 to 2, giving 0.6 and 0.4.
        Draws.assertShares(Draws.count(sampler::sample_wr, N), Map.of("b", 0.6, "c", 0.4), N);
    }

    @Test
    void withoutReplacementSamplersTakeEachItemOnce() {
        for (var make : WITHOUT_REPLACEMENT) {
            WithoutReplacementSampler<String> sampler = make.apply(SAMPLES, WEIGHTS);
            assertEquals(List.of("a", "b", "c"), sorted(sampler.takeAll()));
            assertNull(sampler.take());
        }
    }

    @Test
    void firstTakeOverEqualWeightsIsUniform() {
        Sampler.reseedThreadLocalRng(3);
        for (var make : WITHOUT_REPLACEMENT) {
            // A new sampler is built for every draw, so each count records a first take; with
            // equal weights each item should get about a third.
            Map<String, Integer> counts = Draws.count(() -> make.apply(SAMPLES, new double[] {1, 1, 1}).take(), N);
            Draws.assertShares(counts, Map.of("a", 1 / 3.0, "b", 1 / 3.0, "c", 1 / 3.0), N);
        }
    }

    @Test
    void withoutReplacementStopsWhenOnlyZeroWeightsAreLeft() {
        String[] samples = {"a", "z", "b", "c"};
        double[] weights = {0.5, 0, 0.3, 0.2};
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            Sampler.reseedThreadLocalRng(4);
            for (int i = 0; i < 100; i++) {
                assertEquals(List.of("a", "b", "c"), Draws.takeAll(new ListArraySampler<>(samples, weights)::sample_wor));
                for (var make : WITHOUT_REPLACEMENT) {
                    // The zero-weight z must never be taken, and the five-second limit catches a
                    // take that loops forever.
                    assertEquals(List.of("a", "b", "c"), Draws.takeAll(make.apply(samples, weights)::take));
                }
            }
        });
    }

    @Test
    void emptyOrDrainedListArraySamplerTakesWhatIsAdded() {
        for (ListArraySampler<String> s : List.of(new ListArraySampler<>(SAMPLES, WEIGHTS),
                new ListArraySampler<>(new String[0], new double[0]))) {
            s.reset();
            Draws.takeAll(s::sample_wor);
            s.addSample("d", 1);
            assertEquals("d", s.sample_wor());
        }
    }

    @Test
    void fractionalWeightsEndInNullAfterEveryItemIsTaken() {
        for (var make : WITHOUT_REPLACEMENT) {
            // Weights of 0.1, 0.2 and 0.3 are each below 1 and total 0.6; the sampler must still
            // give three non-null takes and then null within the time limit.
            WithoutReplacementSampler<String> sampler = make.apply(SAMPLES, new double[] {0.1, 0.2, 0.3});
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
                for (int i = 0; i < 3; i++) {
                    assertNotNull(sampler.take());
                }
                assertNull(sampler.take());
            });
        }
    }
}

/*
 * Runs ProbabilitySampler and ProbabilisticistSampler through the same checks by wrapping their
 * methods in an Api record. With-replacement shares must follow the weights, each item must be
 * taken once until reset, removals must hold, zero weights must end the takes, and an empty or
 * drained sampler must take an added item. ListSampler and ListSampler2 are checked separately for
 * single takes and for removals kept across reset.
 */
package org.ellanex.stats.samplers.discrete;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.ellanex.stats.Draws;
import org.ellanex.stats.samplers.Sampler;
import org.ellanex.stats.samplers.discrete.withoutreplacement.ListSampler;
import org.ellanex.stats.samplers.discrete.withoutreplacement.ListSampler2;
import org.ellanex.stats.samplers.discrete.withoutreplacement.WithoutReplacementSampler;
import org.junit.jupiter.api.Test;

class ListSamplersTest {

    static final List<String> SAMPLES = List.of("a", "b", "c");
    static final List<Double> WEIGHTS = List.of(5.0, 3.0, 2.0);
    static final int N = 10000;

    /** The calls that ProbabilitySampler and ProbabilisticistSampler both offer. */
    record Api(Supplier<String> wr, Supplier<String> wor, Runnable reset, Consumer<String> remove,
            Consumer<Boolean> replacement, BiConsumer<String, Double> add) {
    }

    /**
     * One overload per sampler class; each builds the same six method references into an Api.
     */
    static Api api(ProbabilitySampler<String> p) {
        return new Api(p::sample_wr, p::sample_wor, p::reset, p::removeSample, p::setReplacement, p::addSample);
    }

    static Api api(ProbabilisticistSampler<String> q) {
        return new Api(q::sample_wr, q::sample_wor, q::reset, q::removeSample, q::setReplacement, q::addSample);
    }

    static List<Api> samplers() {
        // Fresh samplers on every call, so one loop's removals and takes do not carry into the
        // next loop.
        return List.of(api(new ProbabilitySampler<>(SAMPLES, WEIGHTS)), api(new ProbabilisticistSampler<>(SAMPLES, WEIGHTS)));
    }

    @Test
    void probabilitySamplersDrawByWeightAndTakeEachOnceUntilReset() {
        Sampler.reseedThreadLocalRng(1);
        for (Api s : samplers()) {
            Draws.assertShares(Draws.count(s.wr(), N), Map.of("a", 0.5, "b", 0.3, "c", 0.2), N);
            // takeAll sorts its result, so equality with SAMPLES only checks that each item came
            // exactly once.
            assertEquals(SAMPLES, Draws.takeAll(s.wor()));
            // reset() is the record accessor, and run() calls the sampler's own reset.
            s.reset().run();
            assertEquals(SAMPLES, Draws.takeAll(s.wor()));
        }
    }

    @Test
    void probabilitySamplersKeepARemovedSampleOut() {
        Sampler.reseedThreadLocalRng(2);
        for (Api s : samplers()) {
            s.replacement().accept(true);
            s.remove().accept("a");
            // With a removed, the remaining weights of 3 and 2 out of 5 give 0.6 and 0.4.
            Draws.assertShares(Draws.count(s.wr(), N), Map.of("b", 0.6, "c", 0.4), N);
        }
        for (Api s : samplers()) {
            // Without replacement switched on, a removed item must stay out of takes both before
            // and after reset.
            s.remove().accept("b");
            assertEquals(List.of("a", "c"), Draws.takeAll(s.wor()));
            s.reset().run();
            assertEquals(List.of("a", "c"), Draws.takeAll(s.wor()));
        }
    }

    @Test
    void probabilitySamplersStopWhenOnlyZeroWeightsAreLeft() {
        List<String> samples = List.of("a", "z", "b", "c");
        List<Double> weights = List.of(0.5, 0.0, 0.3, 0.2);
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            Sampler.reseedThreadLocalRng(4);
            for (int i = 0; i < 100; i++) {
                // The zero-weight z is excluded from the expected sorted result, and the timeout
                // catches a take that never stops.
                assertEquals(SAMPLES, Draws.takeAll(new ProbabilitySampler<>(samples, weights)::sample_wor));
                assertEquals(SAMPLES, Draws.takeAll(new ProbabilisticistSampler<>(samples, weights)::sample_wor));
                assertEquals(SAMPLES, new ListSampler<>(samples, weights).takeAll().stream().sorted().toList());
            }
        });
    }

    @Test
    void emptyOrDrainedProbabilitySamplersTakeWhatIsAdded() {
        // Two filled samplers and three empty ones; each is reset and drained before d is added,
        // so d must be the next take.
        for (Api s : List.of(api(new ProbabilitySampler<>(SAMPLES, WEIGHTS)), api(new ProbabilisticistSampler<>(SAMPLES, WEIGHTS)),
                api(new ProbabilitySampler<>(List.of(), List.of())), api(new ProbabilitySampler<>(List.of())),
                api(new ProbabilisticistSampler<>(List.of())))) {
            s.reset().run();
            Draws.takeAll(s.wor());
            s.add().accept("d", 1.0);
            assertEquals("d", s.wor().get());
        }
    }

    @Test
    void withoutReplacementListSamplersTakeEachOnceAndKeepRemovalsAcrossReset() {
        for (WithoutReplacementSampler<String> s : List.of(new ListSampler<>(SAMPLES, WEIGHTS),
                new ListSampler2<>(SAMPLES, WEIGHTS))) {
            assertEquals(SAMPLES, s.takeAll().stream().sorted().toList());
            s.reset();
            assertEquals(SAMPLES, s.takeAll().stream().sorted().toList());
            s.reset();
            // The item is removed after a reset, and the removal must still hold after the
            // following reset.
            s.removeSample("b");
            assertEquals(List.of("a", "c"), s.takeAll().stream().sorted().toList());
            s.reset();
            assertEquals(List.of("a", "c"), s.takeAll().stream().sorted().toList());
        }
        ListSampler<String> s = new ListSampler<>(SAMPLES, WEIGHTS);
        // addSample on a fresh ListSampler must add d to the items that takeAll drains.
        s.addSample("d", 1);
        assertEquals(List.of("a", "b", "c", "d"), s.takeAll().stream().sorted().toList());
    }
}

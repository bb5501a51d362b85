package org.ellanex.stats.samplers.discrete;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
            Consumer<Boolean> replacement) {
    }

    static List<Api> samplers() {
        ProbabilitySampler<String> p = new ProbabilitySampler<>(SAMPLES, WEIGHTS);
        ProbabilisticistSampler<String> q = new ProbabilisticistSampler<>(SAMPLES, WEIGHTS);
        return List.of(new Api(p::sample_wr, p::sample_wor, p::reset, p::removeSample, p::setReplacement),
                new Api(q::sample_wr, q::sample_wor, q::reset, q::removeSample, q::setReplacement));
    }

    static List<String> takeAll(Supplier<String> wor) {
        List<String> taken = new ArrayList<>();
        for (String s = wor.get(); s != null; s = wor.get()) {
            taken.add(s);
        }
        return taken.stream().sorted().toList();
    }

    @Test
    void probabilitySamplersDrawByWeightAndTakeEachOnceUntilReset() {
        Sampler.reseedThreadLocalRng(1);
        for (Api s : samplers()) {
            Draws.assertShares(Draws.count(s.wr(), N), Map.of("a", 0.5, "b", 0.3, "c", 0.2), N);
            assertEquals(SAMPLES, takeAll(s.wor()));
            s.reset().run();
            assertEquals(SAMPLES, takeAll(s.wor()));
        }
    }

    @Test
    void probabilitySamplersKeepARemovedSampleOut() {
        Sampler.reseedThreadLocalRng(2);
        for (Api s : samplers()) {
            s.replacement().accept(true);
            s.remove().accept("a");
            Draws.assertShares(Draws.count(s.wr(), N), Map.of("b", 0.6, "c", 0.4), N);
        }
        for (Api s : samplers()) {
            s.remove().accept("b");
            assertEquals(List.of("a", "c"), takeAll(s.wor()));
            s.reset().run();
            assertEquals(List.of("a", "c"), takeAll(s.wor()));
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
            s.removeSample("b");
            assertEquals(List.of("a", "c"), s.takeAll().stream().sorted().toList());
            s.reset();
            assertEquals(List.of("a", "c"), s.takeAll().stream().sorted().toList());
        }
        ListSampler<String> s = new ListSampler<>(SAMPLES, WEIGHTS);
        s.addSample("d", 1);
        assertEquals(List.of("a", "b", "c", "d"), s.takeAll().stream().sorted().toList());
    }
}

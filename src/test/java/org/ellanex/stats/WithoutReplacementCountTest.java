/*
 * Checks across several without-replacement samplers over the same three items. An added sample
 * must be taken along with the originals, and getNumberSampled must count takes and return to zero
 * after reset.
 */
package org.ellanex.stats;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.IntSupplier;

import org.ellanex.stats.samplers.discrete.withoutreplacement.ListSampler2;
import org.junit.jupiter.api.Test;

class WithoutReplacementCountTest {

    static final String[] SAMPLES = {"a", "b", "c"};
    static final double[] WEIGHTS = {5, 3, 2};

    static ListSampler2<String> listSampler2() {
        // These are the same weights as WEIGHTS, given as boxed doubles because ListSampler2 is
        // built from lists.
        return new ListSampler2<>(List.of(SAMPLES), List.of(5.0, 3.0, 2.0));
    }

    /**
     * Both takes run before the count is read, so every sampler checked should report 2.
     */
    static int afterTwoTakes(Runnable take, IntSupplier numberSampled) {
        take.run();
        take.run();
        return numberSampled.getAsInt();
    }

    @Test
    void sampleAddedWithoutReplacementIsTaken() {
        var array2 = new org.ellanex.stats.sampler.discrete.withoutreplacement.ListArraySampler2<>(SAMPLES, WEIGHTS);
        // An item added with weight 1 must appear among everything takeAll drains.
        array2.addSample("d", 1);
        // Sorting removes the random take order before the comparison.
        assertEquals(List.of("a", "b", "c", "d"), array2.takeAll().stream().sorted().toList());
        ListSampler2<String> list2 = listSampler2();
        list2.addSample("d", 1);
        assertEquals(List.of("a", "b", "c", "d"), list2.takeAll().stream().sorted().toList());
    }

    @Test
    void numberSampledCountsTakesUntilReset() {
        var a = new org.ellanex.stats.sampler.discrete.withoutreplacement.ListArraySampler<>(SAMPLES, WEIGHTS);
        var b = new org.ellanex.stats.sampler.discrete.withoutreplacement.ListArraySampler2<>(SAMPLES, WEIGHTS);
        var c = new org.ellanex.stats.sampler.disrete.withoutreplacement.ListArraySampler<>(SAMPLES, WEIGHTS);
        var d = new org.ellanex.stats.sampler.disrete.withoutreplacement.ListArraySampler2<>(SAMPLES, WEIGHTS);
        ListSampler2<String> e = listSampler2();
        assertEquals(2, afterTwoTakes(a::take, a::getNumberSampled));
        assertEquals(2, afterTwoTakes(b::take, b::getNumberSampled));
        assertEquals(2, afterTwoTakes(c::take, c::getNumberSampled));
        assertEquals(2, afterTwoTakes(d::take, d::getNumberSampled));
        assertEquals(2, afterTwoTakes(e::take, e::getNumberSampled));
        // Only ListSampler2 is checked for reset clearing the count.
        e.reset();
        assertEquals(0, e.getNumberSampled());
    }
}

package org.ellanex.stats.samplers.discrete.withoutreplacement;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for samplers that draw each sample at most once until reset.
 *
 * @param <T> the type that this samples
 */
public abstract class WithoutReplacementSampler<T> extends org.ellanex.stats.samplers.discrete.ListSampler<T> {

    /**
     * Counts the items taken since the last reset.
     */
    int numberSampled = 0;
    int len;

    public int getNumberSampled() {
        return numberSampled;
    }

    public abstract T take();

    /**
     * Keeps calling take until it returns null, so take must return null once exhausted or this
     * never ends.
     */
    public List<T> takeAll() {
        ArrayList<T> ret = new ArrayList<T>();

        for (T cur = take(); cur != null; cur = take()) {
            ret.add(cur);
        }

        return ret;
    }

    public WithoutReplacementSampler(List<T> samples) {
        super(samples);
    }

    public WithoutReplacementSampler(List<T> samples, List<Double> weights) {
        super(samples, weights);
    }

    public abstract void reset();
}

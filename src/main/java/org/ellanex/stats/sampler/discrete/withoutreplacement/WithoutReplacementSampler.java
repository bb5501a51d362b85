package org.ellanex.stats.sampler.discrete.withoutreplacement;

import java.util.ArrayList;
import java.util.List;

import org.ellanex.stats.sampler.discrete.ArraySampler;

/**
 * Base for samplers that remove each item as it is drawn, so repeated take calls never return the
 * same entry twice.
 */
public abstract class WithoutReplacementSampler<T>
        extends ArraySampler<T> {

    int numberSampled = 0;
    int len;

    public int getNumberSampled() {
        return numberSampled;
    }

    /**
     * Removes the next object from the sampler.  Returns null if the sampler is exhausted.
     */
    public abstract T take();

    /**
     * Takes everything from the sampler by repeatedly calling take().
     * Note that this needs memory proportional to the sample space size.
     */
    public List<T> takeAll() {
        ArrayList<T> ans = new ArrayList<T>();
        // Stops at the first null from take, so the list holds only what remained and could be
        // drawn at that point.
        for(T item = take(); item!=null; item = take()) {
            ans.add(item);
        }
        return ans;
    }

    public WithoutReplacementSampler(T[] samples) {
        super(samples);
    }

    public WithoutReplacementSampler(T[] samples, int[] weights) {
        super(samples, weights);
    }

    public WithoutReplacementSampler(T[] samples, long[] weights) {
        super(samples, weights);
    }

    public WithoutReplacementSampler(T[] samples, double[] weights) {
        super(samples, weights);
    }

}

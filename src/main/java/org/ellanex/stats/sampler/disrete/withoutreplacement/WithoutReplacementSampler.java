/*
 * Base for samplers that hand out each item at most once: subclasses implement take, which returns
 * null when nothing is left, and takeAll drains them through it.
 */
package org.ellanex.stats.sampler.disrete.withoutreplacement;

import java.util.ArrayList;
import java.util.List;

import org.ellanex.stats.sampler.disrete.ArraySampler;

public abstract class WithoutReplacementSampler<T> extends ArraySampler<T> {
    /**
     * Draw count, raised by the take methods of ListArraySampler and ListArraySampler2 on each
     * non-null result.
     */
    int numberSampled = 0;
    int len;

    public int getNumberSampled() {
        return numberSampled;
    }
    
    public abstract T take();
    
    /**
     * Collects items in draw order until take returns null, which leaves the sampler empty.
     */
    public List<T> takeAll() {
        ArrayList<T> list = new ArrayList<T>();
        T s = take();
        while (s != null) {
            list.add(s);
            s = take();
        }
        return list;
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

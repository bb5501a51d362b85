/*
 * Base for samplers whose draws leave the sample space unchanged; subclasses supply a single draw,
 * and the parent handles the weights.
 */
package org.ellanex.stats.sampler.discrete.withreplacement;

import java.util.ArrayList;
import java.util.List;

import org.ellanex.stats.sampler.discrete.ArraySampler;

public abstract class WithReplacementSampler<T> extends ArraySampler<T>
{
    public abstract T draw();
    
    /**
     * Collects n single draws in order, so samples may repeat; n = 0 gives an empty list, while a
     * negative n makes the ArrayList constructor throw.
     */
    public List<T> draw(int n)
    {
        List<T> list = new ArrayList<T>(n);
        for(int i = 0; i < n; i++)
        {
            list.add(draw());
        }
        return list;
    }

    public WithReplacementSampler(T[] samples)
    {
        super(samples);
    }

    public WithReplacementSampler(T[] samples, int[] intWeights)
    {
        super(samples, intWeights);
    }

    public WithReplacementSampler(T[] samples, long[] longWeights)
    {
        super(samples, longWeights);
    }

    public WithReplacementSampler(T[] samples, double[] weights)
    {
        super(samples, weights);
    }

    
}

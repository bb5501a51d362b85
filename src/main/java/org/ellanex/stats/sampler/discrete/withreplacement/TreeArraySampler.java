/*
 * Draws with replacement by splitting the unit interval into consecutive ranges, one per sample,
 * each as wide as that sample's normalized weight. The ranges are kept in a TreeMap from range to
 * sample. _init builds the map once, and draw looks up the range that holds a uniform random
 * point. Adding or removing samples throws, so the distribution is fixed after construction.
 */
package org.ellanex.stats.sampler.discrete.withreplacement;

import java.util.TreeMap;

import org.ellanex.datastructure.TotallyOrderedRange;
import org.ellanex.stats.sampler.discrete.Utils;

public class TreeArraySampler<BASETYPE> extends WithReplacementSampler<BASETYPE>
{
    /**
     * Maps each weight range to its sample; filled only in _init.
     */
    TreeMap<TotallyOrderedRange, BASETYPE> map;

    @Override
    protected void _init(BASETYPE[] samples, double[] weights)
    {
        map = new TreeMap<TotallyOrderedRange, BASETYPE>();
        if (samples.length != weights.length)
        {
            throw new IllegalArgumentException("The sample space and the input probability are not same length.");
        }
        // Normalizes with no smoothing, so weights must be non-negative with a positive total;
        // e.g. weights {1, 3} become {0.25, 0.75}, giving ranges 0 to 0.25 and 0.25 to 1.0.
        double[] probabilities = Utils.makeProbability(weights, 0);
        double start = 0;
        for (int i = 0; i < samples.length; i++)
        {
            if (samples[i] == null)
            {
                throw new IllegalArgumentException("Sample space cannot contain null");
            }
            // Each range starts where the previous one ended, so the ranges tile the interval
            // without gaps, though rounding may leave the last end slightly below 1.
            double end = start + probabilities[i];
            map.put(TotallyOrderedRange.getOpenRight(start, end), samples[i]);
            start = end;
        }
    }

    @Override
    public BASETYPE draw()
    {
        BASETYPE found = null;
        // Repeats until the point falls in some range, which covers a random value beyond a last
        // range end that rounding left short of 1.
        do
        {
            found = map.get(TotallyOrderedRange.getPoint(rng().nextDouble()));
        } while (found == null);
        return found;
    }

    public TreeArraySampler(BASETYPE[] samples, double[] weights)
    {
        super(samples, weights);
    }

    
    public TreeArraySampler(BASETYPE[] samples, long[] longWeights)
    {
        super(samples, longWeights);
    }

    public TreeArraySampler(BASETYPE[] samples, int[] intWeights)
    {
        super(samples, intWeights);
    }

    public TreeArraySampler(BASETYPE[] samples)
    {
        super(samples);
    }

    @Override
    public void addSample(BASETYPE sample, double weight)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeSample(BASETYPE sample)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

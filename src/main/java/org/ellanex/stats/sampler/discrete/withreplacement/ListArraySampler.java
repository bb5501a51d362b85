/*
 * A with-replacement sampler that keeps no state of its own: draws, additions and removals are all
 * forwarded to an internal list-based sampler, which _init builds from the sample and weight
 * arrays and puts into replacement mode.
 */
package org.ellanex.stats.sampler.discrete.withreplacement;

public class ListArraySampler<BASETYPE> extends WithReplacementSampler<BASETYPE>
{
    
    @Override
    public BASETYPE draw()
    {
        return internal.sample_wr();
    }

    /**
     * Assigned only in _init; every public method dereferences it.
     */
    protected org.ellanex.stats.sampler.discrete.ListArraySampler<BASETYPE> internal;

    @Override
    protected void _init(BASETYPE[] samples, double[] weights)
    {
        internal = new org.ellanex.stats.sampler.discrete.ListArraySampler<BASETYPE>(samples, weights);
        // Needed because removeSample below forwards to the internal sampler's mode-dependent
        // removeSample, not to a with-replacement variant.
        internal.setReplacement(true);
    }

    public ListArraySampler(BASETYPE[] samples, double[] weights)
    {
        super(samples, weights);
    }

    public ListArraySampler(BASETYPE[] samples, long[] longWeights)
    {
        super(samples, longWeights);
    }

    public ListArraySampler(BASETYPE[] samples, int[] intWeights)
    {
        super(samples, intWeights);
    }

    public ListArraySampler(BASETYPE[] samples)
    {
        super(samples);
    }

    @Override
    public void addSample(BASETYPE sample, double weight)
    {
        // Calls the with-replacement add directly, so it does not depend on the mode set in _init.
        this.internal.addSample_wr(sample, weight);
    }

    @Override
    public void removeSample(BASETYPE sample)
    {
        this.internal.removeSample(sample);
    }

}

/*
 * Wraps a without-replacement sampler from the disrete package and forwards each operation to it.
 * _init builds that sampler and switches replacement off, and take counts every non-null draw in
 * numberSampled. addSample and removeSample pass straight through, and take relies on _init having
 * set internal first.
 */
package org.ellanex.stats.sampler.disrete.withoutreplacement;

public class ListArraySampler2<BASETYPE> extends WithoutReplacementSampler<BASETYPE> {
    protected org.ellanex.stats.sampler.disrete.ListArraySampler<BASETYPE> internal;
    @Override
    public BASETYPE take() {
        // A null result means nothing more can be drawn; takeAll stops on it, and it is not
        // counted.
        BASETYPE sample = internal.sample_wor();
        if (sample != null) {
            numberSampled++;
        }
        return sample;
    }

    @Override
    public void addSample(BASETYPE sample, double weight) {
        internal.addSample_wor(sample, weight);
    }
    
    @Override
    protected void _init(BASETYPE[] samples, double[] weights) {
        internal = new org.ellanex.stats.sampler.disrete.ListArraySampler<BASETYPE>(samples, weights);
        internal.setReplacement(false);
    }

    @Override
    public void removeSample(BASETYPE sample) {
        internal.removeSample_wor(sample);
    }
    
    
    public ListArraySampler2(BASETYPE[] samples, double[] weights) {
        super(samples, weights);
    }

    public ListArraySampler2(BASETYPE[] samples, long[] weights) {
        super(samples, weights);
    }

    public ListArraySampler2(BASETYPE[] samples, int[] weights) {
        super(samples, weights);
    }

    public ListArraySampler2(BASETYPE[] samples) {
        super(samples);
    }
}

/*
 * Presents the linked-list sampler from the parent package through the without-replacement
 * interface: _init builds an inner sampler in that mode, and each draw, add and remove goes to its
 * without-replacement method.
 */
package org.ellanex.stats.sampler.discrete.withoutreplacement;

public class ListArraySampler2<BASETYPE>
        extends WithoutReplacementSampler<BASETYPE> {

    protected org.ellanex.stats.sampler.discrete.ListArraySampler<BASETYPE> internal;

    @Override
    public BASETYPE take() {
        BASETYPE sample = internal.sample_wor();
        // The inner sampler keeps its own count; this one rises only when a sample came back.
        if(sample != null) numberSampled++;
        return sample;
    }

    /**
     * @param sample
     * @param weight
     */
    @Override
    public void addSample(BASETYPE sample, double weight) {
        internal.addSample_wor(sample, weight);

    }

    @Override
    protected void _init(BASETYPE[] samples, double[] weights) {
        // _init runs inside the super constructor; internal has no initializer, so the instance
        // set here is kept.
        internal = new org.ellanex.stats.sampler.discrete.ListArraySampler<BASETYPE>(samples, weights);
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

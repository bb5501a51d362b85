/*
 * Declares a without-replacement sampler whose operations all throw UnsupportedOperationException.
 * Because each constructor passes through the ArraySampler constructor, which calls _init, no
 * constructor call returns an instance.
 */
package org.ellanex.stats.sampler.discrete.withoutreplacement;

public class UniformArraySampler<BASETYPE>
        extends WithoutReplacementSampler<BASETYPE> {

    @Override
    public BASETYPE take() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void _init(BASETYPE[] samples, double[] weights) {
        // Reached from every constructor, so any attempt to build this sampler ends here with the
        // exception.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addSample(BASETYPE sample, double weight) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeSample(BASETYPE sample) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public UniformArraySampler(BASETYPE[] samples, double[] weights) {
        super(samples, weights);
    }

    public UniformArraySampler(BASETYPE[] samples, long[] weights) {
        super(samples, weights);
    }

    public UniformArraySampler(BASETYPE[] samples, int[] weights) {
        super(samples, weights);
    }

    public UniformArraySampler(BASETYPE[] samples) {
        super(samples);
    }

}

/*
 * Declares a without-replacement sampler whose take, _init, addSample and removeSample each throw
 * UnsupportedOperationException, so every call to them fails; the four constructors only forward
 * their arguments to the matching superclass constructor.
 */
package org.ellanex.stats.sampler.disrete.withoutreplacement;

public class UniformArraySampler<BASETYPE> extends WithoutReplacementSampler<BASETYPE> {

    @Override
    public BASETYPE take() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void _init(BASETYPE[] samples, double[] weights) {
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

    /**
     * Long weights are passed to the superclass constructor as they are.
     */
    public UniformArraySampler(BASETYPE[] samples, long[] weights) {
        super(samples, weights);
    }

    /**
     * Int weights are passed to the superclass constructor as they are.
     */
    public UniformArraySampler(BASETYPE[] samples, int[] weights) {
        super(samples, weights);
    }

    /**
     * Only the samples are passed on; any default weighting is up to the superclass constructor.
     */
    public UniformArraySampler(BASETYPE[] samples) {
        super(samples);
    }
}

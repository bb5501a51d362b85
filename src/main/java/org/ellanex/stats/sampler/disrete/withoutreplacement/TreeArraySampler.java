/*
 * Declares a without-replacement sampler whose take, _init, addSample and removeSample each throw
 * UnsupportedOperationException, so every call to them fails; the four constructors only hand
 * their arguments to the matching superclass constructor.
 */
package org.ellanex.stats.sampler.disrete.withoutreplacement;

public class TreeArraySampler<BASETYPE> extends WithoutReplacementSampler<BASETYPE> {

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
    
    public TreeArraySampler(BASETYPE[] samples, double[] weights) {
        super(samples, weights);
    }

    /**
     * Long weights go to the superclass constructor as they are.
     */
    public TreeArraySampler(BASETYPE[] samples, long[] weights) {
        super(samples, weights);
    }

    /**
     * Int weights go to the superclass constructor as they are.
     */
    public TreeArraySampler(BASETYPE[] samples, int[] weights) {
        super(samples, weights);
    }

    /**
     * Passes only the samples, leaving any default weighting to the superclass constructor.
     */
    public TreeArraySampler(BASETYPE[] samples) {
        super(samples);
    }
}

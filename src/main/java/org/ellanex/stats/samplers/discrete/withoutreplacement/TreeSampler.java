/*
 * Declares the without-replacement sampler operations, but take, _init, addSample, removeSample
 * and reset each throw UnsupportedOperationException, so no call on an instance can draw, change
 * or restore items.
 */
package org.ellanex.stats.samplers.discrete.withoutreplacement;

import java.util.List;

/**
 * Withoutreplacement sampler placeholder; none of its operations are
 * supported yet.
 *
 * @param <BASETYPE> the type that this samples
 */
public class TreeSampler<BASETYPE> extends WithoutReplacementSampler<BASETYPE> {

    @Override
    public BASETYPE take() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void _init(List<BASETYPE> samples, List<Double> weights) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addSample(BASETYPE samp, double weight) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeSample(BASETYPE samp) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The constructors only pass their arguments to WithoutReplacementSampler; every operation
     * listed here still fails in the same way afterwards.
     */
    public TreeSampler(List<BASETYPE> samples, List<Double> weights) {
        super(samples, weights);
    }

    public TreeSampler(List<BASETYPE> samples) {
        super(samples);
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

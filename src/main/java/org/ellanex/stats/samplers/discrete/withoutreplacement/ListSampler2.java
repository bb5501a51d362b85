package org.ellanex.stats.samplers.discrete.withoutreplacement;

import java.util.List;

import org.ellanex.stats.samplers.discrete.ProbabilisticistSampler;

/**
 * This implements a Withoutreplacement peff listsampler implementation which
 * is built around a ProbabilisticistSampler set to sample without replacement.
 *
 * @param <BASETYPE> the type that this samples
 */
public class ListSampler2<BASETYPE> extends WithoutReplacementSampler<BASETYPE> {

    /**
     * All state lives in internal, and every method uses its without-replacement operations.
     */
    protected ProbabilisticistSampler<BASETYPE> internal;

    /**
     * The null that tells takeAll to stop comes from internal.sample_wor.
     */
    public BASETYPE take() {
        BASETYPE samp = internal.sample_wor();
        if (samp != null) {
            numberSampled += 1;
        }
        return samp;
    }

    public void addSample(BASETYPE samp, double weight) {
        internal.addSample_wor(samp, weight);
    }

    protected void _init(List<BASETYPE> samples, List<Double> weights) {
        internal = new ProbabilisticistSampler<BASETYPE>(samples, weights);
        internal.setReplacement(false);
    }

    public void removeSample(BASETYPE samp) {
        internal.removeSample_wor(samp);
    }

    public ListSampler2(List<BASETYPE> samples, List<Double> weights) {
        super(samples, weights);
    }

    public ListSampler2(List<BASETYPE> samples) {
        super(samples);
    }

    public void reset() {
        internal.reset();
        numberSampled = 0;
    }
}

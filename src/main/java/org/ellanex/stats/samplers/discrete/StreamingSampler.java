package org.ellanex.stats.samplers.discrete;

import java.util.List;

import org.ellanex.stats.samplers.Sampler;

/**
 * This allows sampling of a data stream in a one pass.
 *
 */
public abstract class StreamingSampler<T> extends Sampler {
   
    /**
     * Observes one element of the stream together with its weight.
     * 
     * @param sample the sample
     * @param weight the weight
     */
    public abstract void observe(T sample, double weight);
    
    /**
     * Returns the sample chosen from the elements observed so far.
     */
    public abstract List<T> currentSample();
}

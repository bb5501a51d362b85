package org.ellanex.stats.sampler.discrete;

import java.util.List;

import org.ellanex.stats.samplers.Sampler;

/**
 * Base for samplers fed one weighted item at a time through observe. The sample built so far is
 * read through currentSample.
 */
public abstract class StreamSampler<T>
        extends Sampler
{

    /**
     * Adds a sample to the current list.
     * @param sample
     * @param weight
     */
    public abstract void observe(T sample, double weight);

    /**
     * This is a method to get peek into building sample.
     * @return the sample built so far
     */
    public abstract List<T> currentSample();
}

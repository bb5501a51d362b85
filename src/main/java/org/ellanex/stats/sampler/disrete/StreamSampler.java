/*
 * Abstract form of a sampler fed one weighted observation at a time that can report the sample it
 * currently holds as a list.
 */
package org.ellanex.stats.sampler.disrete;

import java.util.List;

import org.ellanex.stats.samplers.Sampler;

public abstract class StreamSampler<T> extends Sampler
{
    public abstract void observe(T sample, double weight);
    
    public abstract List<T> currentSample();
}

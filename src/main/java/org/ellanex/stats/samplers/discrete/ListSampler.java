/*
 * Base for weighted samplers over lists: the constructors hand samples and weights to the
 * subclass's _init, and addSamples and removeSamples loop over the single-item abstract methods.
 */
package org.ellanex.stats.samplers.discrete;

import java.util.ArrayList;
import java.util.List;

import org.ellanex.stats.samplers.Sampler;

/**
 * Base class for samplers over a list of samples with weights.
 */
abstract public class ListSampler<BASETYPE> extends Sampler {
    protected abstract void _init(List<BASETYPE> samples, List<Double> weights);
    
    public ListSampler(List<BASETYPE> samples, List<Double> weights) {
        // _init runs inside this constructor, before any subclass field initializers, so it cannot
        // rely on fields set there.
        _init(samples, weights);
    }
    
    public ListSampler(List<BASETYPE> samples) {
        // Every sample gets weight 1.0, giving a uniform draw.
        List<Double> l = new ArrayList<Double>(samples.size());
        for (int i = 0; i < samples.size(); i++) {
            l.add(1.0);
        }
        _init(samples, l);
    }
    
    abstract public void addSample(BASETYPE sample, double weight);
    public void addSamples(BASETYPE[] samples, double[] weights) {
        // Checked before any add, so mismatched arrays change nothing.
        if (samples.length != weights.length) {
            throw new IllegalArgumentException("Sample and weights do not have same lengths");
        }
        for (int i = 0; i < samples.length; i++) {
            addSample(samples[i], weights[i]);
        }        
    }
    abstract public void removeSample(BASETYPE sample);
    public void removeSamples(BASETYPE[] samples) {
        for (int i = 0; i < samples.length; i++) {
            removeSample(samples[i]);
        }
    }
}

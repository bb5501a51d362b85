package org.ellanex.stats.sampler.discrete;

import org.ellanex.stats.samplers.Sampler;

/**
 * Abstract base for samplers over an array of samples with weights. Each subclass builds its state
 * in _init, which every constructor here calls.
 */
public abstract class ArraySampler<BASETYPE> extends Sampler {

	/**
	 * Runs inside the superclass constructor, before the subclass's field initializers. A field
	 * given an initializer in a subclass would overwrite what _init stored.
	 */
	protected abstract void _init(BASETYPE[] samples, double[] weights);

    /**
     * In order to perform a sample, must pass in an array of samples
     * and weights.  Constructor merely calls the internal init
     * routine. 
     */
    public ArraySampler(BASETYPE[] samples, double[] weights) { _init(samples,weights); }

    /**
     * Each long weight is widened to double, so weights above 2^53 lose precision.
     */
    public ArraySampler(BASETYPE[] samples, long[] weights) {
        double[] doubleWeights = new double[weights.length];
        for(int i=0; i<weights.length;i++) {
            doubleWeights[i]=weights[i];
        }
        _init(samples, doubleWeights);
    }

    /**
     * Convenience method to avoid casting from integer weights to a double weight.
     */
    public ArraySampler(BASETYPE[] samples, int[] weights) {
        double[] doubleWeights = new double[weights.length];
        for(int i=0; i<weights.length;i++) {
            doubleWeights[i]=weights[i];
        }
        _init(samples, doubleWeights);
    }

    /**
     * Every sample gets weight 1.0, so the draws are uniform.
     */
    public ArraySampler(BASETYPE[] samples) {
        double[] weights = new double[samples.length];
        for(int i=0;i<weights.length;i++)
            weights[i] = 1.0;
        _init(samples, weights);
    }

    /**
     * Once created, the sample set and weight can be changed by calling this routine.
     * @param sample
     * @param weight
     */
    public abstract void addSample(BASETYPE sample, double weight);

    /**
     * This takes a list of samples and weights and adds to the sample set.
     * @param samples
     * @param weights
     */
    public void addSamples(BASETYPE[] samples, double[] weights) {
        // The lengths are checked before anything is added, so a mismatch leaves the sample set
        // unchanged.
        if(samples.length != weights.length) {
            throw new IllegalArgumentException("Sample and weights do not have same lengths");
        }
        for(int i = 0; i < samples.length; i++)
            addSample(samples[i], weights[i]);
    }

    /**
     * Remove all existing occurences of the sample
     * @param sample
     */
    public abstract void removeSample(BASETYPE sample);


    /**
     * Remove each of the samples in the passed in array.
     */
    public void removeSamples(BASETYPE[] samples) {
        for(int i=0;i<samples.length;i++)
            removeSample(samples[i]);
    }

}

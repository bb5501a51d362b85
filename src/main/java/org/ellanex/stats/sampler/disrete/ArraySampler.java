/*
 * Base for samplers over an array of samples. Each constructor turns its weights into a double
 * array and passes it to the abstract _init, where subclasses build their structure. Int and long
 * weights are widened, and with no weight array every sample gets weight 1. The bulk add and
 * remove methods loop over the abstract single-sample operations.
 */
package org.ellanex.stats.sampler.disrete;

import org.ellanex.stats.samplers.Sampler;

public abstract class ArraySampler<BASETYPE> extends Sampler
{

    /**
     * Runs inside the constructor before subclass field initializers, so any field initializer in
     * a subclass would overwrite values assigned here.
     */
    protected abstract void _init(BASETYPE[] samples, double[] weights);

    public ArraySampler(BASETYPE[] samples, double[] weights)
    {
        _init(samples, weights);
    }

    public ArraySampler(BASETYPE[] samples, long[] longWeights)
    {
        double[] weights = new double[longWeights.length];
        for (int i = 0; i < longWeights.length; i++)
        {
            // Long to double rounds values above 2^53, so very large weights lose precision.
            weights[i] = longWeights[i];
        }
        _init(samples, weights);
    }

    public ArraySampler(BASETYPE[] samples, int[] intWeights)
    {
        double[] weights = new double[intWeights.length];
        for (int i = 0; i < intWeights.length; i++)
        {
            weights[i] = intWeights[i];
        }
        _init(samples, weights);

    }

    public ArraySampler(BASETYPE[] samples)
    {
        // Uniform weights; e.g. three samples get {1, 1, 1}.
        double[] weights = new double[samples.length];
        for (int i = 0; i < weights.length; i++)
        {
            weights[i] = 1;
        }
        _init(samples, weights);
    }

    public abstract void addSample(BASETYPE sample, double weight);

    public void addSamples(BASETYPE[] samples, double[] weights)
    {
        // Lengths are checked before anything is added, so a mismatch leaves the sampler
        // unchanged, but a failure in addSample midway keeps the earlier additions.
        if (samples.length != weights.length)
        {
            throw new IllegalArgumentException("Sample and weights do not have same lengths");
        }
        for (int i = 0; i < samples.length; i++)
        {
            addSample(samples[i], weights[i]);
        }
    }

    public abstract void removeSample(BASETYPE sample);

    public void removeSamples(BASETYPE[] samples)
    {
        for (int i = 0; i < samples.length; i++)
        {
            removeSample(samples[i]);
        }
    }
}

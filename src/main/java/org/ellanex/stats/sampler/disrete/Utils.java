/*
 * Normalizes a weight array into probabilities that sum to 1, with optional additive smoothing.
 */
package org.ellanex.stats.sampler.disrete;

public class Utils
{
    public  static double[] makeProbability(double[] weights, double smoothing)
    {
        // An empty array is returned unchanged, before the smoothing is checked.
        if (weights.length == 0)
        {               
            return weights;
        }
        if (smoothing < 0.0D)
        {
            throw new IllegalArgumentException("The smoothing parameter must be non-negative");
        }
        double total = 0.0D;
        for (int i = 0; i < weights.length; i++)
        {
            if (weights[i] < 0.0D)
            {
                throw new IllegalArgumentException("The weight array must be non-negative");
            }
            total += weights[i];
        }
        // Smoothing adds the same amount to each weight; e.g. weights {0, 2} with smoothing 1 give
        // total 4 and probabilities {0.25, 0.75}.
        total += weights.length * smoothing;
        // All-zero weights with zero smoothing give a zero total, which cannot be normalized.
        if (total <= 0.0D)
        {
            throw new IllegalArgumentException("The input array cannot be made into probabilities without smotoher, please specify a bigger smoother");

        }

        double[] probabilities = new double[weights.length];

        for (int i = 0; i < weights.length; i++)
        {
            probabilities[i] = ((weights[i] + smoothing) / total);
        }
        return probabilities;
    }
}

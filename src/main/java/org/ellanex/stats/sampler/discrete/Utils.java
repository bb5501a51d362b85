package org.ellanex.stats.sampler.discrete;

public class Utils {

    /**
     * Each entry in the weight array must be non-negative.  The smoother is added
     * to every weight and the result is normalized into probabilities.
     * <br/>
     * Note, the input array is not touched and a new array is returned,
     * regardless of whether smoother is zero.  If the length of the array is zero,
     * then the zero length array is returned.
     */
    public static double[] makeProbability(double[] weights, double smoother) {
        // An empty input returns the same array instance, not a new one.
        if(weights.length == 0) return weights;
        if(smoother < 0) {
            throw new IllegalArgumentException("The smoothing parameter must be non-negative");
        }
        double sum =0;
        for(int i = 0; i < weights.length; i++) {
            if (weights[i] < 0) {
                throw new IllegalArgumentException("The weight array must be non-negative");
            }
            sum += weights[i];
        }
        // The smoother is added to each weight, so the total grows by length*smoother. For {1,3}
        // with smoother 1, the sum is 6 and the result is {2/6, 4/6}.
        sum = sum + weights.length*smoother;
        // All-zero weights with a zero smoother give a sum of 0, which would divide by zero.
        if( sum <=0 ) {
            throw new IllegalArgumentException("The input array cannot be made into probabilities without smotoher, please specify a bigger smoother");
        }
        double[] r = new double[weights.length];
        for(int i = 0; i < weights.length; i++) {
            r[i] = (weights[i]+smoother)/sum;
        }
        return r;
    }
}

package org.ellanex.stats.sampler.disrete.withoutreplacement;

import java.util.ArrayList;

/**
 * This provides a simple WithoutReplacementSampler that internally structure is a java.util.ArrayList
 * (and therefore it is not synchronized).
 * 
 * At initialization, the list of objects to be sampled is given in an array as well as a weight function. 
 */

public class ListArraySampler<T> extends WithoutReplacementSampler<T> {
    ArrayList<Double> p; 
    ArrayList<T> samps;
    
    // working copies that shrink as samples are taken
    ArrayList<Double> actualP;
    ArrayList<T> actualSamps;
    
    double curTotal;

    public ListArraySampler(T[] samples, double[] weights) {
        super(samples, weights);
    }

    public ListArraySampler(T[] samples, long[] weights) {
        super(samples, weights);
    }

    public ListArraySampler(T[] samples, int[] weights) {
        super(samples, weights);
    }

    public ListArraySampler(T[] samples) {
        super(samples);
    }
    
    /**
     * 
     * @return a new sample.
     */
    @Override
    public T take() {
        // Returns null once nothing remains or the remaining weight is zero (rounding can leave it
        // just below or above zero); takeAll relies on that null to stop.
        if (actualSamps.size() == 0 || curTotal <= 0) {
            return null;
        } else {
            T s = null;
            do {
                double cur = 0;
                final double x = rng().nextDouble() * curTotal;
                for (int i = 0; i < actualSamps.size(); i++) {
                    cur += actualP.get(i);
                    if (cur >= x) {
                        // Both working lists are removed at the same index, so sample i stays
                        // paired with weight i, and curTotal drops by the removed weight.
                        s = actualSamps.remove(i);
                        curTotal -= actualP.remove(i);
                        numberSampled++;
                        break;
                    } 
                }
                if (s == null && cur == 0) {
                    return null;
                }
            } while (s == null);
            return s;
        }
    }

    @Override
    protected void _init(T[] samples, double[] weights) {
        // Samples and weights are paired by index, so their lengths must match.
        if (samples.length != weights.length) {
            throw new IllegalArgumentException("weights not same length as sample space.");           
        }
        p = new ArrayList<Double>();
        samps = new ArrayList<T>();
        for (int i = 0; i < samples.length; i++) {
                if (samples[i] == null) {
                    throw new IllegalArgumentException("null weights are not suported.");
                }
                p.add(weights[i]);
                samps.add(samples[i]);
        }
        _reset();
    }

    /**
     * Rebuilds the working copies from p and samps so every sample can be drawn again; weights 1,
     * 2, 3 give curTotal 6.
     */
    protected void _reset() {
        curTotal = 0;
        actualP = new ArrayList<Double>(p.size());
        actualSamps = new ArrayList<T>(samps.size());
        for (double x: p) {
            curTotal += x;
            actualP.add(x);
        }
        for (T t: samps) {
            actualSamps.add(t);
        }  
    }
    @Override
    public void addSample(T sample, double weight) {
        // The sample goes into both the full and working lists, so it can be drawn now and is kept
        // after a reset.
        samps.add(sample);
        p.add(weight);   
        actualSamps.add(sample);
        actualP.add(weight);
        curTotal += weight;
    }

    @Override
    public void removeSample(T sample) {
        // Removes every entry equal to sample; i-- rechecks the index the next element has shifted
        // into.
        for (int i = 0; i < p.size(); i++) {
            if (samps.get(i).equals(sample)) {
                samps.remove(i);
                p.remove(i);
                i--;
            }
        }
        for (int i = 0; i < actualP.size(); i++) {
            if (actualSamps.get(i).equals(sample)) {
                actualSamps.remove(i);
                curTotal -= actualP.remove(i);
                i--;
            }
        }
        
    }
}

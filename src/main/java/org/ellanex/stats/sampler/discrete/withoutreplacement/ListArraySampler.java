package org.ellanex.stats.sampler.discrete.withoutreplacement;

import java.util.ArrayList;

/**
 * Without-replacement sampler using parallel lists. p and samps hold the full set; actualP and
 * actualSamps hold what remains. Each take is a linear scan plus a removal.
 */
public class ListArraySampler<T>
        extends WithoutReplacementSampler<T>
{
    ArrayList<Double> p;
    ArrayList<T> samps;

    ArrayList<Double> actualP;
    ArrayList<T> actualSamps;

    //No initializer: _init runs from the super constructor and sets it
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

    @Override
    public T take() {
        if(actualSamps.size() == 0) return null;
        // Once the remaining weights total zero, nothing can be drawn, so takeAll stops here.
        // Rounding can leave curTotal just below zero.
        if(curTotal <= 0) return null;
        T out = null;
        // If rounding leaves every prefix sum short of u, nothing is chosen and the draw repeats,
        // unless the remaining weights are all zero.
        while(out == null) {
            //Choose a random sample from the remaining weights
            double u = rng().nextDouble()*curTotal;
            double sum = 0;
            for(int i = 0; i < actualSamps.size(); i++) {
                sum += actualP.get(i);
                if(sum >= u) {
                    out = actualSamps.remove(i);
                    curTotal -= actualP.remove(i);
                    numberSampled++;
                    break;
                }
            }
            if(out == null && sum == 0) return null;
        }
        return out;

    }

    @Override
    protected void _init(T[] samples, double[] weights) {
        if(samples.length != weights.length) {
            throw new IllegalArgumentException("weights not same length as sample space.");
        }
        p = new ArrayList<Double>();
        samps = new ArrayList<T>();
        for(int i = 0; i < samples.length; i++) {
            if(samples[i] == null) {
                throw new IllegalArgumentException("null weights are not suported.");
            }
            p.add(weights[i]);
            samps.add(samples[i]);
        }
        _reset();
    }

    /**
     * Copies the full set into the remaining lists, so take never alters p or samps.
     */
    protected void _reset() {
        curTotal = 0;
        actualP = new ArrayList<Double>(p.size());
        actualSamps = new ArrayList<T>(samps.size());
        for(double d : p) {
            curTotal += d;
            actualP.add(d);
        }
        for(T o : samps) {
            actualSamps.add(o);
        }
    }

    @Override
    public void addSample(T sample, double weight) {
        //Add to both the full and the remaining lists and to the sum
        samps.add(sample);
        p.add(weight);
        actualSamps.add(sample);
        actualP.add(weight);
        curTotal+=weight;
    }

    @Override
    public void removeSample(T sample) {
        //For each item in our list, if it is
        //identical to sample then adjust the total
        //and just take it away from the list
        for(int i = 0; i < p.size(); i++) {
            if(samps.get(i).equals(sample)) {
                //It's the same item, so remove it from
                //our list.
                samps.remove(i);
                p.remove(i);
                i--;
            }
        }
        for(int i = 0; i < actualP.size(); i++) {
            if(actualSamps.get(i).equals(sample)) {
                //It's the same item, so remove it from
                //our list.
                actualSamps.remove(i);
                curTotal -= actualP.remove(i);
                i--;
            }
        }
    }

}

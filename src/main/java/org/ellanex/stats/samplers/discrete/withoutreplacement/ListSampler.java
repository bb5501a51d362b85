/*
 * Draws weighted items without replacement by walking a linear list. The full item and weight
 * lists, set by _init and addSample, stay intact. _reset copies them into parallel linked lists of
 * the items still available and sums their weights. take walks those lists in step and removes
 * what it draws, so reset makes every item available again.
 */
package org.ellanex.stats.samplers.discrete.withoutreplacement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This implements a Withoutreplacement peff listsampler implementation which
 * supports linear time sampling.
 *
 * @param <T> the type that this samples
 */
public class ListSampler<T> extends WithoutReplacementSampler<T> {

    /**
     * The full configured weights and items, index-aligned; only _init, addSample and removeSample
     * change them.
     */
    List<Double> p;
    List<T> samps;

    /**
     * The remaining pool, index-aligned, with curTotal kept as the sum of actualP.
     */
    List<Double> actualP;
    List<T> actualSamps;
    double curTotal;

    public ListSampler(List<T> samples, List<Double> weights) {
        super(samples, weights);
    }

    public ListSampler(List<T> samples) {
        super(samples);
    }

    /**
     * Returns null when nothing is left or the weights sum to 0 (rounding can leave the sum just
     * below 0). Example: weights 2, 1 and point 2.5 give running sums 2 then 3, so the second item
     * is taken and removed.
     */
    public T take() {
        if (actualSamps.size() == 0 || curTotal <= 0) {
            return null;
        }
        T ret = null;
        double curWeight = 0;
        double prop = rng().nextDouble() * curTotal;
        // Both iterators advance together, so each weight read belongs to the item just read, and
        // removing through both keeps the lists aligned.
        Iterator<T> samples = actualSamps.iterator();
        Iterator<Double> weights = actualP.iterator();
        while (samples.hasNext()) {
            T samp = samples.next();
            double weight = weights.next();
            curWeight += weight;
            if (curWeight >= prop) {
                samples.remove();
                weights.remove();
                ret = samp;
                curTotal -= weight;
                numberSampled += 1;
                break;
            }
        }
        return ret;
    }

    @Override
    protected void _init(List<T> samples, List<Double> weights) {
        p = new ArrayList<Double>();
        samps = new ArrayList<T>();

        if (samples.size() != weights.size()) {
            throw new IllegalArgumentException("weights not same length as sample space.");
        }

        for (int i = 0; i < samples.size(); i++) {

            if (samples.get(i) == null) {
                throw new IllegalArgumentException("null weights are not suported.");
            }

            this.p.add(weights.get(i));

            this.samps.add(samples.get(i));
        }
        _reset();

    }

    protected void _reset() {
        curTotal = 0;
        actualP = new LinkedList<Double>();
        actualSamps = new LinkedList<T>();
        numberSampled = 0;

        for (double curP : p) {
            curTotal += curP;
            actualP.add(curP);
        }

        for (T curSamp : samps) {
            actualSamps.add(curSamp);
        }
    }

    /**
     * The item goes into both the full and the remaining lists, so it can be drawn now and after
     * later resets.
     */
    public void addSample(T samp, double weight) {
        samps.add(samp);
        p.add(weight);
        actualSamps.add(samp);
        actualP.add(weight);
        curTotal += weight;
    }

    public void removeSample(T samp) {
        for (int i = 0; i < p.size(); i++) {
            if (samps.get(i).equals(samp)) {
                samps.remove(i);
                p.remove(i);
                // i-- undoes the shift caused by remove, so the element that moved into index i is
                // still checked and every equal entry is dropped, not just the first.
                i--;
            }
        }

        for (int i = 0; i < actualP.size(); i++) {
            if (actualSamps.get(i).equals(samp)) {
                actualSamps.remove(i);
                // remove(i) returns the dropped weight, which keeps curTotal equal to the sum of
                // what remains.
                curTotal -= actualP.remove(i);
                i--;
            }
        }
    }

    @Override
    public void reset() {
        _reset();
    }
}

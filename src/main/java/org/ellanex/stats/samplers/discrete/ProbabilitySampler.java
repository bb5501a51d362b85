package org.ellanex.stats.samplers.discrete;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Samples items with probabilities proportional to their weight, either with
 * or without replacement. The items are kept in an embedded linked list ordered
 * by descending weight, and each draw walks that list from its head.
 *
 * @param <BASETYPE> the type that this samples
 */
public class ProbabilitySampler<BASETYPE> extends ListSampler<BASETYPE> {

    /**
     * root heads the live doubly linked list that draws walk; rawData keeps every node so reset()
     * can relink them, and it is also the object every synchronized method locks on.
     */
    ProbabilitySampler<BASETYPE>.Node root = null;
    ArrayList<ProbabilitySampler<BASETYPE>.Node> rawData = null;
    int len = 0;
    double curTotal;
    int numberSampled;
    /**
     * Chooses which addSample and removeSample variant runs; false unless setReplacement is
     * called.
     */
    boolean replacement;

    public void setReplacement(boolean replacement) {
        this.replacement = replacement;
    }

    /**
     * An empty sample list leaves the sampler empty, and weights is then not read. Mismatched
     * sizes, a NaN, infinite or negative weight, or a null sample throw IllegalArgumentException.
     */
    public ProbabilitySampler(List<BASETYPE> samples, List<Double> weights) {
        super(null, null);
        len = samples.size();
        rawData = new ArrayList<Node>(len);
        if (len == 0) {
            return;
        }
        if (len != weights.size()) {
            throw new IllegalArgumentException("sample and weight size are different.");
        }
        root = new Node(samples.get(0), weights.get(0));
        rawData.add(root);
        for (int i = 1; i < len; i++) {
            double curWeight = weights.get(i);

            if (Double.isNaN(curWeight) || Double.isInfinite(curWeight) || curWeight < 0) {
                throw new IllegalArgumentException("The weights must be finite positive real numbers");
            }

            BASETYPE currentSample = samples.get(i);

            if (currentSample == null) {
                throw new IllegalArgumentException("The sample space cannot contain null objects, please use wrapper if this is necessary");
            }

            rawData.add(new Node(currentSample, curWeight));
        }
        // compareTo reverses the order, so the heaviest weights come first and the walk in
        // _findSample tends to stop early.
        Collections.sort(rawData);
        _reset();
    }

    public ProbabilitySampler(List<BASETYPE> samples) {
        super(null, null);
        len = samples.size();
        rawData = new ArrayList<Node>(len);
        if (len == 0) {
            return;
        }
        root = new Node(samples.get(0), 1);
        rawData.add(root);
        for (int i = 1; i < len; i++) {
            BASETYPE currentSample = samples.get(i);

            if (currentSample == null) {
                throw new IllegalArgumentException("The sample space cannot contain null objects, please use wrapper if this is necessary");
            }

            rawData.add(new Node(currentSample, 1));
        }
        Collections.sort(rawData);
        _reset();
    }

    @Override
    protected void _init(List<BASETYPE> samples, List<Double> weights) {
        if (samples == null || weights == null) {
            return;
        }
        len = samples.size();
        if (len == 0) {
            return;
        }
        if (len != weights.size()) {
            throw new IllegalArgumentException("sample and weight size are different.");
        }
        root = new Node(samples.get(0), weights.get(0));
        rawData = new ArrayList<Node>(len);
        for (int i = 1; i < len; i++) {
            if (Double.isNaN(weights.get(i)) || Double.isInfinite(weights.get(i)) || weights.get(i) < 0) {
                throw new IllegalArgumentException("The weights must be finite positive real numbers");
            }

            if (samples.get(i) == null) {
                throw new IllegalArgumentException("The sample space cannot contain null objects, please use wrapper if this is necessary");
            }

            rawData.add(new Node(samples.get(i), weights.get(i)));
        }
        Collections.sort(rawData);
        _reset();
    }

    public void reset() {
        synchronized (rawData) {
            _reset();
        }
    }

    /**
     * Relinks rawData in its current order without re-sorting, so nodes added later sit at the
     * tail. This also restores every node removed by sample_wor and clears numberSampled.
     */
    protected void _reset() {
        len = rawData.size();
        if (len == 0) {
            return;
        }
        Node prev = root = rawData.get(0);
        curTotal = prev.weight;

        for (int i = 1; i < len; i++) {
            Node next = rawData.get(i);
            prev.append(next);
            prev = prev.r;
            curTotal += next.weight;
        }
        prev.r = null;
        numberSampled = 0;
    }

    /**
     * Picks a point uniformly in [0, curTotal) and walks from root adding weights until the sum
     * reaches it; the last node passed is chosen. Example: weights 5, 3, 2 and point 6.0 give sums
     * 5 then 8, so the weight-3 node is chosen. Once only zero weights are left nothing can be
     * drawn, and null is returned.
     */
    public Node _findSample() {
        // Rounding can leave curTotal just below zero.
        if (len == 0 || curTotal <= 0) {
            return null;
        }

        Node sel = null;

        do {
            double desiredSampleLocation = rng().nextDouble() * curTotal;
            double curPosition = 0;
            Node where = root;
            while (curPosition < desiredSampleLocation && where != null) {
                curPosition += where.weight;
                sel = where;
                where = where.r;
            }
            // Rounding left curTotal just above zero; the walk found no weight at all.
            if (where == null && curPosition == 0) {
                return null;
            }
        } while (sel == null);

        return sel;
    }

    /**
     * Returns null once len items have been taken. The chosen node is unlinked from the live list
     * but stays in rawData, so reset() brings it back.
     */
    public BASETYPE sample_wor() {
        synchronized (rawData) {
            if (numberSampled == len) {
                return null;
            }

            Node sel = _findSample();
            if (sel == null) {
                return null;
            }
            sel.delete();
            // Keeps curTotal in step with the live list so later draws cannot land on the removed
            // weight.
            curTotal -= sel.weight;
            numberSampled++;
            return sel.samp;
        }
    }

    /**
     * Leaves the live list unchanged, so the same item can be drawn again.
     */
    public BASETYPE sample_wr() {
        synchronized (rawData) {
            Node sel = _findSample();
            if (sel == null) {
                return null;
            }
            return sel.samp;
        }
    }

    /**
     * Because _reset runs here, adding also restores all drawn items and zeroes numberSampled.
     */
    public void addSample_wr(BASETYPE samp, double weight) {
        synchronized (rawData) {
            rawData.add(new Node(samp, weight));
            _reset();
        }
    }

    /**
     * The new item is drawable at once from the head of the live list, with no re-sort. The node
     * in rawData is a separate object with the same sample and weight, and reset() links that one
     * instead.
     */
    public void addSample_wor(BASETYPE samp, double weight) {
        synchronized (rawData) {
            rawData.add(new Node(samp, weight));
            Node n = new Node(samp, weight);
            n.prepend(n);
            curTotal += weight;
            len++;
        }
    }

    public void removeSample_wor(BASETYPE samp) {
        synchronized (rawData) {
            Node where = root;
            while (samp != null && where != null) {
                // next is read before delete() so the walk can continue past the unlinked node;
                // every node whose sample equals samp is removed.
                Node next = where.r;
                if (where.samp.equals(samp)) {
                    curTotal -= where.weight;
                    len--;
                    where.delete();
                }
                where = next;
            }
            rawData.removeIf(n -> n.samp.equals(samp));
        }
    }

    public void removeSample_wr(BASETYPE samp) {
        synchronized (rawData) {
            rawData.removeIf(n -> n.samp.equals(samp));
            _reset();
        }
    }

    public void removeSamples_wr(Collection<BASETYPE> samps) {
        synchronized (rawData) {
            rawData.removeIf(n -> samps.contains(n.samp));
            _reset();
        }
    }

    @Override
    public void addSample(BASETYPE samp, double weight) {
        if (replacement) {
            addSample_wr(samp, weight);
        } else {
            addSample_wor(samp, weight);
        }
    }

    @Override
    public void removeSample(BASETYPE samp) {
        if (replacement) {
            removeSample_wr(samp);
        } else {
            removeSample_wor(samp);
        }
    }

    public double computeCurrentAmortizedCostPerDraw() {
        // expected number of list nodes visited per draw: each node's
        // position weighted by its share of the current total weight

        double amortizedCostPerDraw = 0;

        int position = 1;

        // position counts the nodes from 1. Example: weights 5, 3, 2 against a curTotal of 10 give
        // 0.5*1 + 0.3*2 + 0.2*3 = 1.7.
        for (Node where = root; where != null; position++) {
            amortizedCostPerDraw += (where.weight * position) / curTotal;
            where = where.r;
        }

        return amortizedCostPerDraw;
    }

    /**
     * l and r are the neighbours in the live list, null at either end.
     */
    protected class Node implements Comparable<Node> {

        ProbabilitySampler<BASETYPE>.Node l, r;
        double weight;
        BASETYPE samp;

        public Node(BASETYPE samp, double weight) {
            this.weight = weight;
            this.samp = samp;
        }

        /**
         * Moves root when the head is removed. The node keeps its own l and r.
         */
        public void delete() {
            if (l != null) {
                l.r = r;
            }
            if (r != null) {
                r.l = l;
            }
            if (this == root) {
                root = r;
            }
        }

        public void append(ProbabilitySampler<BASETYPE>.Node nextElement) {
            r = nextElement;
            nextElement.l = this;
        }

        /**
         * Does not use this node: n becomes the new root, ahead of the current one if any.
         */
        public void prepend(ProbabilitySampler<BASETYPE>.Node n) {
            n.r = root;
            n.l = null;
            if (root != null) {
                root.l = n;
            }
            root = n;
        }

        @Override
        public int compareTo(Node other) {
            return -Double.compare(weight, other.weight); // -1 means this is less, we want bigger weights to float to the front
        }
    }
}

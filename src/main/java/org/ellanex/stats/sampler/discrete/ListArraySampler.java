/*
 * Keeps weighted samples as a doubly linked list of nodes sorted by descending weight, and draws
 * one by walking the running total from the head until it reaches a uniform point in the remaining
 * weight. rawData holds every node and is the lock for all drawing and changing calls, while root,
 * curTotal and len describe the nodes still linked. Drawing without replacement unlinks the chosen
 * node, and reset relinks all of rawData in its stored order. The replacement flag chooses which
 * add and remove variants the inherited addSample and removeSample use.
 */
package org.ellanex.stats.sampler.discrete;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ListArraySampler<BASETYPE> extends ArraySampler<BASETYPE> {

    //Head of the linked list of nodes still available for sampling
    //(no initializer: _init runs from the super constructor and sets it)
    ListArraySampler<BASETYPE>.Node root;

    //All nodes, sorted by descending weight
    ArrayList<ListArraySampler<BASETYPE>.Node> rawData;

    /**
     * Node count as of the last relink, raised or lowered by the without-replacement add and
     * remove; sample_wor stops once numberSampled reaches it.
     */
    int len;

    /**
     * Sum of the weights of the nodes currently linked from root; it is the range of each draw.
     */
    double curTotal;
    /**
     * Draws made without replacement since the last relink.
     */
    int numberSampled;

    //Selects which add/remove variant addSample and removeSample use
    boolean replacement;

    /**
     * The field defaults to false, so addSample and removeSample use the without-replacement
     * variants until this is called.
     */
    public void setReplacement(boolean replacement) {
        this.replacement = replacement;
    }

    public ListArraySampler(BASETYPE[] samples, double[] weights) {
        super(samples, weights);
    }

    public ListArraySampler(BASETYPE[] samples, long[] weights) {
        super(samples, weights);
    }

    public ListArraySampler(BASETYPE[] samples, int[] weights) {
        super(samples, weights);
    }

    public ListArraySampler(BASETYPE[] samples) {
        super(samples);
    }


    /**
     * Copies the samples and weights into the internal node list.
     * @param samples
     * @param weights
     */
    @SuppressWarnings("unchecked")
    public ListArraySampler(List<BASETYPE> samples, List<Double> weights) {
        // Null arrays make _init return at once, so this constructor fills the fields itself.
        super(null, (double[]) null);
        len = samples.size();
        rawData = new ArrayList(len);
        // An empty list leaves root null and skips the relink; len of zero makes every later draw
        // return null.
        if(len == 0) return;
        if(len != weights.size())
            throw new IllegalArgumentException("sample and weight size are different.");
        root = new Node(samples.get(0), weights.get(0));
        rawData.add(root);
        for(int i=1; i<len; i++) {
            double w = weights.get(i);
            if(Double.isNaN(w) || Double.isInfinite(w) || (w < 0))
                throw new IllegalArgumentException("The weights must be finite positive real numbers");
            BASETYPE s = samples.get(i);
            if (s == null) {
                throw new IllegalArgumentException("The sample space cannot contain null objects, please use wrapper if this is necessary");
            }
            rawData.add(new Node(s, w));
        }
        // Heaviest weights go first so that most walks stop after a few nodes.
        Collections.sort(rawData);
        _reset();
    }

    public ListArraySampler(List<BASETYPE> samples) {
        super(null, (double[]) null);
        len = samples.size();
        rawData = new ArrayList(len);
        if(len == 0) return;
        root = new Node(samples.get(0), 1.0);
        rawData.add(root);
        for(int i=1; i<len; i++) {
            BASETYPE s = samples.get(i);
            if (s == null) {
                throw new IllegalArgumentException("The sample space cannot contain null objects, please use wrapper if this is necessary");
            }
            rawData.add(new Node(s, 1.0));
        }
        Collections.sort(rawData);
        _reset();
    }

    @Override
    protected void _init(BASETYPE[] samples, double[] weights) {
        // Null arrays come only from the List constructors, which build the list themselves.
        if( ( samples==null) || (weights==null) ) return;
        len = samples.length;
        rawData = new ArrayList(len);
        if(len == 0) return;
        if(len!=weights.length)
            throw new IllegalArgumentException("sample and weight size are different.");
        root = new Node(samples[0], weights[0]);
        rawData.add(root);
        for(int i=1;i<len;i++) {
            if(Double.isNaN(weights[i]) || Double.isInfinite(weights[i]) || (weights[i] < 0))
                throw new IllegalArgumentException("The weights must be finite positive real numbers");
            if (samples[i] == null) {
                throw new IllegalArgumentException("The sample space cannot contain null objects, please use wrapper if this is necessary");
            }
            rawData.add(new Node(samples[i], weights[i]));
        }
        Collections.sort(rawData);
        _reset();
    }





    /**
     * Returns every node still in rawData to the drawable list and zeroes numberSampled.
     */
    public void reset() {
        synchronized(rawData) {
            _reset();
        }
    }

    /**
     * Links rawData in its current order and recomputes curTotal from scratch, so weights of drawn
     * nodes count again.
     */
    protected void _reset() {
        len = rawData.size();
        if(len == 0) return;
        Node p,q;
        p = root=rawData.get(0);
        curTotal=p.weight;
        for(int i = 1;i<len;i++) {
            q = rawData.get(i);
            p.append(q);
            p = p.r;
            curTotal += q.weight;
        }
        // The tail may still point at a node from an earlier linking; clearing it ends the walk
        // here.
        p.r = null;
        numberSampled = 0;

    }

    /**
     * Draws u in [0, curTotal) and walks the cumulative weights until they reach u. For weights
     * 5,3,2 and u=6.1, s goes 5, then 8, and the second node is returned. A draw of exactly 0
     * never enters the inner loop, so p stays null and the draw repeats. Once only zero weights are
     * left nothing can be drawn, and null is returned.
     */
    public Node _findSample() {
        // Rounding can leave curTotal just below zero.
        if(len == 0 || curTotal <= 0) return null;
        Node p=null,q;
        double u,s;

        while( p == null ) {

            u = curTotal*rng().nextDouble();
            s=0;

            q = root;
            while(s<u && q != null) {
                s += q.weight;
                if(s>=u) {
                    p = q;
                    break;
                }
                q = q.r;
            }
            // Rounding left curTotal just above zero; the walk found no weight at all.
            if(q == null && s == 0) return null;
        }
        return p;


    }

    /**
     * For weights 5,3,2, drawing the second node leaves 5,2 linked and curTotal at 7, so it cannot
     * be drawn again until a relink.
     */
    public BASETYPE sample_wor() {
        synchronized(rawData) {
            if(numberSampled == len) return null;
            Node p = _findSample();
            if(p==null) return null;
            p.delete();
            curTotal -= p.weight;
            numberSampled++;
            return p.samp;
        }
    }

    /**
     * The node stays linked, so every call draws from the same weights.
     */
    public BASETYPE sample_wr() {
        synchronized(rawData) {
            Node p = _findSample();
            if(p==null) return null;
            return p.samp;
        }
    }

    /**
     * The new node goes to the end of rawData without re-sorting, and the relink also restores
     * nodes drawn without replacement.
     */
    public void addSample_wr(BASETYPE sample, double weight) {
        synchronized(rawData) {
            rawData.add(new Node(sample, weight));
            _reset();
        }
    }

    /**
     * The node becomes the list head and is counted in curTotal and len, leaving earlier draws
     * unlinked.
     */
    public void addSample_wor(BASETYPE sample, double weight) {
        synchronized(rawData) {
            Node n = new Node(sample, weight);
            rawData.add(n);
            n.prepend(this.root);
            curTotal += weight;
            len++;
        }
    }

    public void removeSample_wor(BASETYPE sample) {
        synchronized(rawData) {
            Node p = root;
            Node q;
            // The successor is read before the match is unlinked, and every match in the linked
            // list is removed.
            while(sample!=null && p!=null) {
                q=p.r;
                if (sample.equals(p.samp)) {
                    this.curTotal -= p.weight;
                    len--;
                    p.delete();
                }
                p=q;
            }
            // Also drops matches already drawn, so a later relink cannot restore them.
            rawData.removeIf(n -> sample != null && sample.equals(n.samp));
        }
    }

    public void removeSample_wr(BASETYPE sample) {
        synchronized(rawData) {
            rawData.removeIf(n -> sample != null && sample.equals(n.samp));
            _reset();
        }
    }

    public void removeSamples_wr(Collection<BASETYPE> items) {
        synchronized(rawData) {
            // Matching relies on the collection's contains method.
            rawData.removeIf(n -> items.contains(n.samp));
            _reset();
        }
    }

    @Override
    public void addSample(BASETYPE sample, double weight) {
        if(replacement) addSample_wr(sample, weight);
        else addSample_wor(sample, weight);
    }

    @Override
    public void removeSample(BASETYPE sample) {
        if(replacement) removeSample_wr(sample);
        else removeSample_wor(sample);
    }


    /**
     * An inner class, so delete and prepend can move the sampler's root.
     */
    protected class Node
    implements Comparable<ListArraySampler<BASETYPE>.Node>
    {
        ListArraySampler<BASETYPE>.Node l,r; //pointers
        double weight;
        BASETYPE samp;

        public Node(BASETYPE samp, double weight) {
            this.weight=weight;
            this.samp = samp;
        }

        /**
         * Neighbours bypass this node; its own l and r are left as they were.
         */
        public void delete() {
            if(l!=null) l.r=r;
            if(r!=null) r.l=l;
            if(this == root) root=r;
        }

        public void append(ListArraySampler<BASETYPE>.Node r) {
            this.r=r;
            r.l=this;
        }

        /**
         * Makes this node the head in front of the sampler's current root.
         */
        public void prepend(ListArraySampler<BASETYPE>.Node l) {
            r = root;
            this.l=null;
            if(root!=null) root.l=this;
            root=this;
        }

        /**
         * For weights 2 and 5, Double.compare gives -1, negated to 1, so the node of weight 5
         * sorts first.
         */
        public int compareTo(ListArraySampler<BASETYPE>.Node n) {
            //Larger first
            return -Double.compare(weight, n.weight);
        }
    }


    /**
     * Expected number of nodes one walk visits: each node's position times its share of curTotal.
     * For 5,3,2 this is (1·5+2·3+3·2)/10 = 1.7, and the descending order keeps it low.
     */
    public double computeCurrentAmortizedCostPerDraw() {
        Node q = root;
        double sum = 0;
        int i=1;
        while(q!=null) {
            sum += i*q.weight/curTotal;
            q=q.r;
            i++;
        }
        return sum;
    }



}

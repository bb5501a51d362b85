/*
 * Draws weighted items by walking a doubly linked list of Nodes from root, summing weights until a
 * random point in [0, curTotal) is passed. rawData holds every Node sorted by decreasing weight;
 * _reset relinks the list from it and recomputes curTotal. sample_wor unlinks the drawn node,
 * sample_wr leaves the list as it is, and reset restores everything. Public operations lock on
 * rawData, and addSample and removeSample pick the wr or wor variant from the replacement flag.
 */
package org.ellanex.stats.samplers.discrete;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.ellanex.stats.samplers.Sampler;

/**
 * Weighted sampler that keeps its samples in a linked list of nodes sorted by decreasing weight.
 * It can sample with or without replacement.
 * 
 * @param <T> type of the samples
 */
 public class ProbabilisticistSampler<T> extends Sampler {
    ProbabilisticistSampler<T>.Node root;
    
    ArrayList<Node> rawData;
    int len = 0;
    
    double curTotal;
    int numberSampled;
    /**
     * Defaults to false, so addSample and removeSample take the without-replacement paths until
     * setReplacement(true) is called.
     */
    boolean replacement;
    
    /**
     * If replacement is true, samples are drawn with replacement; if this is false, this will act like 
     * a WithoutReplacementSampler.
     * 
     * @param replacement 
     */
    public void setReplacement(boolean replacement) {
        this.replacement = replacement;
    }
    
    public ProbabilisticistSampler(List<T> samples, List<Double> weights) {
        // Passing null selects Sampler's one-argument constructor and sets no instance generator,
        // so draws use the per-thread one.
        super(null);
        len = samples.size();
        rawData = new ArrayList<Node>(len);        
        
        // With no samples, root stays null and curTotal stays 0, so _findSample returns null.
        if (len == 0) {
            return;
        }
        
        if (len != weights.size()) {
            throw new IllegalArgumentException("sample and weight size are different.");
        }
        
        root = new Node(samples.get(0), weights.get(0));
        rawData.add(root);
        for (int i = 1; i < len; i++) {
            final double d = weights.get(i);
            if (Double.isNaN(d) || Double.isInfinite(d) || d < 0) {
                throw new IllegalArgumentException("The weights must be finite positive real numbers");
            }
            final T s = samples.get(i);
            if (s == null) {
                throw new IllegalArgumentException("The sample space cannot contain null objects, please use wrapper if this is necessary");
            }
            rawData.add(new Node(s, d));
        }
        // Sorts heaviest first through compareTo; Collections.sort is stable, so equal weights
        // keep their input order.
        Collections.sort(rawData);
        _reset();
    }
    public ProbabilisticistSampler(List<T> samples) {
        super(null);
        len  = samples.size();
        rawData = new ArrayList<Node>(len);
        if (len == 0) {
            return;
        }
        root = new Node(samples.get(0), 1);
        rawData.add(root);
        for (int i = 1; i < len; i++) {
            final T s = samples.get(i);
            if (s == null) {
                throw new IllegalArgumentException("The sample space cannot contain null objects, please use wrapper if this is necessary");
            }
            rawData.add(new Node(s, 1));
        }
        Collections.sort(rawData);
        _reset();
    }

    
    protected void _init(List<T> samples, List<Double> weights) {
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
        rawData.add(root);
        for (int i = 1; i < len; i++) {
            if (Double.isNaN(weights.get(i)) 
                    || Double.isInfinite(weights.get(i)) 
                    || weights.get(i) < 0) {
                throw new IllegalArgumentException("The weights must be finite positive real numbers");
            }
            if (samples.get(i) ==  null) {
                throw new IllegalArgumentException("The sample space cannot contain null objects, please use wrapper if this is necessary");
            }                        
            rawData.add(new Node(samples.get(i), weights.get(i)));
        }
        Collections.sort(rawData);
        _reset();
    }    
    
    public void reset() {
        // Relinks every node in rawData, including ones already drawn, and sets numberSampled back
        // to 0.
        synchronized(rawData) {
            _reset();
        }
    }
    
    protected void _reset() {
        len = rawData.size();
        
        if (len == 0) {
            return;
        }
        
        // Links rawData in its current order; with weights 3, 2, 1 the list is 3 -> 2 -> 1 and
        // curTotal is 6. Nodes added later by addSample_wr come after these, since nothing here
        // sorts again.
        Node c = root = rawData.get(0);
        curTotal = c.weight;
        for (int i = 1; i < len; i++) {
            Node next = rawData.get(i);
            c.append(next);
            c = c.r;
            curTotal += next.weight;     
        }
        // Cuts the tail so that a link left from an earlier ordering cannot extend the list.
        c.r = null;
        numberSampled = 0;
    }
    
    /**
     * Draws cur in [0, curTotal) and returns the node whose weight first lifts the running total
     * to at least cur. With weights 3, 2, 1 and cur 4.0, the total goes 3 then 5, so the weight-2
     * node is returned. Once only zero weights are left nothing can be drawn, and null is returned.
     */
    public Node _findSample() {
        // Rounding can leave curTotal just below zero.
        if (len == 0 || curTotal <= 0) {
            return null;
        }
        Node n = null;
        do {
            final double cur = rng().nextDouble() * curTotal;
            double runningTotal = 0;
            Node c = root;
            while (c != null) {
                // Tested before the node's weight is added, so n is the last node whose weight was
                // counted; a draw of exactly 0 breaks at once with n still null, and the do-while
                // draws again.
                if (runningTotal >= cur) {
                    break;
                }
                runningTotal += c.weight;
                n = c;
                c = c.r;
            }
            // Rounding left curTotal just above zero; the walk found no weight at all.
            if (c == null && runningTotal == 0) {
                return null;
            }
        } while (n == null && root != null);
        return n;
    }
    
    public T sample_wor() {
        synchronized(rawData) {
            // Every item counted in len has already been drawn.
            if (numberSampled == len) {
                return null;
            }
            Node n = _findSample();            
            if (n == null) {
                return null;
            }
            // Unlinks the node, moving root if needed, but keeps it in rawData so reset can bring
            // it back.
            n.delete();
            // Keeps curTotal equal to the sum of the weights still linked.
            curTotal -= n.weight;
            numberSampled += 1;
            return n.samp;
        }        
    }
    
    
    public T sample_wr() {
        synchronized (rawData) {
            final Node n = _findSample();
            return n==null?null:n.samp;
        }      
    }    

    public void addSample_wr(T sample, double weight) {
        synchronized (rawData) {
            // _reset relinks everything from rawData, so items already drawn become available
            // again and numberSampled returns to 0.
            rawData.add(new Node(sample, weight));
            _reset();
        }
    }
    
    public void addSample_wor(T sample, double weight) {
        synchronized (rawData) {
            rawData.add(new Node(sample, weight));
            // A second Node is built for the live list and becomes its head; the one stored in
            // rawData only takes part after a reset.
            final Node n = new Node(sample, weight);
            n.prepend(n);
            curTotal += weight;
            // Raising len keeps the numberSampled == len test in sample_wor counting the new item.
            len += 1;
        }
    }    
    
    public void removeSample_wor(T sample) {
        synchronized (rawData) {
            Node c = root;
            // Unlinks every node whose sample equals the argument, subtracting its weight from
            // curTotal and taking it out of len.
            while (c != null) {
                if (c.samp.equals(sample)) {
                    final Node next = c.r;
                    curTotal -= c.weight;
                    len -= 1;
                    c.delete();
                    if (c == root) {
                        root = null;
                        continue;
                    } else {
                        c = next;
                    }
                } else {
                    c = c.r;
                }
            }
            // Also drops the matching nodes from rawData so that a later reset does not bring them
            // back.
            rawData.removeIf(n -> n.samp.equals(sample));
        }              
    }

    public void removeSample_wr(T sample) {
        synchronized (rawData) {
            rawData.removeIf(n -> n.samp.equals(sample));
            _reset();
        }
    }
    
    public void removeSamples_wr(Collection<T> samples) {
        synchronized (rawData) {
            rawData.removeIf(n -> samples.contains(n.samp));
            _reset();
        }
    }    
    
    public void addSample(T sample, double weight) {
        if (replacement) {
            addSample_wr(sample, weight);
        } else {
            addSample_wor(sample, weight);
        }
    }
    
    public void removeSample(T sample) {
        if (replacement) {
            removeSample_wr(sample);
        } else {
            removeSample_wor(sample);
        }
    }
        
    /**
     * Holds one item and its weight, with l and r linking it to its neighbours in the live list;
     * nodes compare by weight in descending order.
     */
    protected class Node implements Comparable<Node> {
       Node l, r;
       double weight;
       T samp;
       
       public Node(T samp, double weight) {
           this.weight = weight;
           this.samp = samp;
       }
       
       /**
        * Joins the neighbours around this node and moves root on when this was the head; the
        * node's own l and r stay as they were.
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
       
       public void append(Node n) {
          // Sets only the links between this node and n; n.r is left to the caller, and _reset
          // clears it at the tail.
          this.r = n;
          n.l = this;
       }
       
       /**
        * Makes n the new head of the list.
        */
       public void prepend(Node n) {
           // Works only on n and the sampler's root; the node it is called on plays no part.
           n.r = root;
           n.l = null;
           if (root != null) {
               root.l = n;
           }
           root = n;
       }

        @Override
        public int compareTo(Node o) {
            return - Double.compare(weight, o.weight);
        }
    }  
    
    /**
     * Expected number of nodes one draw walks: the k-th node in list order is chosen with
     * probability weight/curTotal and costs k steps. For weights 3, 2, 1 this is 1*3/6 + 2*2/6 +
     * 3*1/6, about 1.67. Heaviest-first order, as _reset builds it from sorted rawData, gives the
     * smallest value.
     */
    public double computeCurrentAmortizedCostPerDraw() {
        double res = 0;
        int k = 1;
        Node r = root;
        while (r != null) {
            res  += k*r.weight/curTotal;
            r = r.r;
            k = k + 1;
        }
        return res;
    }
}

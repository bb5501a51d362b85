/*
 * Weighted discrete sampler that draws with or without replacement. Samples are nodes in rawData,
 * sorted heaviest first. _reset links them into a doubly linked list headed by root, with curTotal
 * holding the total linked weight. A draw walks from root, accumulating weight until it reaches a
 * random target, so heavy samples are found early. Drawing without replacement unlinks the node
 * and subtracts its weight, and reset restores the full list; with-replacement changes edit
 * rawData and relink. Public operations lock on rawData.
 */
package org.ellanex.stats.sampler.disrete;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class ListArraySampler<BASETYPE> extends ArraySampler<BASETYPE>
{
    /**
     * Head of the linked list; rebuilt by _reset and moved by Node.delete and prepend.
     */
    Node root;
    /**
     * Holds every node, drawn or not, so _reset can rebuild from it; also the lock object for
     * every synchronized block.
     */
    ArrayList<Node> rawData;
    int len;
    /**
     * Sum of the weights still linked; draws scale the random target by it.
     */
    double curTotal;
    /**
     * Draws made without replacement since the last reset; sample_wor stops when it reaches len.
     */
    int numberSampled;
    /**
     * Selects the variant used by addSample and removeSample; false unless setReplacement is
     * called.
     */
    boolean replacement;
    
    
    public void setReplacement(boolean replacement)
    {
        this.replacement = replacement;
    }

    public ListArraySampler(BASETYPE[] samples, double[] weights)
    {
        super(samples, weights);
    }

    public ListArraySampler(BASETYPE[] samples, long[] longWeights)
    {
        super(samples, longWeights);
    }

    public ListArraySampler(BASETYPE[] samples, int[] intWeights)
    {
        super(samples, intWeights);
    }

    public ListArraySampler(BASETYPE[] samples)
    {
        super(samples);
    }

    @Override
    protected void _init(BASETYPE[] samples, double[] weights)
    {
        len = samples.length;
        rawData = new ArrayList<Node>(len);
        // Returning here skips the length check, so an empty sample array is accepted with any
        // weight array.
        if (len == 0)
        {
            // An empty sample array leaves root unset.
            return;
        }

        if (this.len != weights.length)
        {
            throw new IllegalArgumentException("sample and weight size are different.");
        }

        // _reset reassigns root to the heaviest node after the sort.
        root = new Node(samples[0], weights[0]);
        rawData.add(root);

        for (int i = 1; i < len; i++)
        {
            if ((Double.isNaN(weights[i])) || (Double.isInfinite(weights[i])) || (weights[i] < 0.0D))
            {
                throw new IllegalArgumentException("The weights must be finite positive real numbers");
            }
            if (samples[i] == null)
            {
                throw new IllegalArgumentException("The sample space cannot contain null objects, please use wrapper if this is necessary");
            }
            rawData.add(new Node(samples[i], weights[i]));
        }
        // Sorts by descending weight via Node.compareTo; e.g. weights {1, 5, 2} are linked 5, 2,
        // 1.
        Collections.sort(rawData);
        _reset();
    }

    /**
     * Restores nodes drawn without replacement and zeroes numberSampled.
     */
    public void reset()
    {
        synchronized (rawData)
        {
            _reset();
        }
    }

    // Rebuilds the linked list from rawData, heaviest node first.
    protected void _reset()
    {
        // Keeps len equal to rawData's size so sample_wor's count check matches the rebuilt list.
        this.len = this.rawData.size();
        if (this.len == 0)
        {
            return;
        }
        Node cur = this.root = this.rawData.get(0);
        this.curTotal = cur.weight;
        for (int i = 1; i < this.len; i++)
        {
            Node n = this.rawData.get(i);
            // append rewrites both next and prev, replacing links left over from earlier deletions
            // or orderings.
            cur.append(n);
            this.curTotal += n.weight;
            cur = cur.next;
        }
        // The last node may still point to a node from an earlier linking.
        cur.next = null;
        this.numberSampled = 0;
    }

    // Walks the list until the cumulative weight reaches a uniformly drawn target. Once only zero
    // weights are left nothing can be drawn, and null is returned.
    public ListArraySampler<BASETYPE>.Node _findSample()
    {
        // Rounding can leave curTotal just below zero.
        if (this.len == 0 || this.curTotal <= 0)
        {
            return null;
        }
        Node chosen;
        do
        {
            chosen = null;
            // Example: weights 5, 2, 1 with curTotal 8 and a random 0.7 give target 5.6; the walk
            // adds 5, then 2, stops at 7 and returns the weight-2 node.
            double target = rng().nextDouble() * this.curTotal;
            double cumulativeWeight = 0.0D;
            Node cur = this.root;
            // A target of exactly 0 skips the loop and leaves chosen null, so the outer loop draws
            // again.
            while (cumulativeWeight < target && cur != null)
            {
                cumulativeWeight += cur.weight;
                chosen = cur;
                cur = cur.next;
            }
            // Rounding left curTotal just above zero; the walk found no weight at all.
            if (cur == null && cumulativeWeight == 0)
            {
                return null;
            }
        } while (chosen == null);
        return chosen;
    }

    /**
     * Returns null once len draws have been made or only zero weights remain; reset makes every
     * sample drawable again.
     */
    public BASETYPE sample_wor()
    {
        synchronized (this.rawData)
        {
            if (this.numberSampled == this.len)
            {
                return null;
            }
            ListArraySampler<BASETYPE>.Node chosen = _findSample();
            if (chosen == null)
            {
                return null;
            }
            // The node is only unlinked and stays in rawData, so reset can restore it.
            chosen.delete();
            // Keeps curTotal equal to the weight that is still linked.
            this.curTotal -= chosen.weight;
            this.numberSampled += 1;
            return chosen.samp;
        }
    }

    /**
     * Leaves the list untouched, so the same sample can be returned on every draw.
     */
    public BASETYPE sample_wr()
    {
        synchronized (this.rawData)
        {
            Node chosen = _findSample();
            if (chosen == null)
            {
                return null;
            }
            return chosen.samp;
        }
    }

    /**
     * Adds to rawData and relinks without sorting, so the new node joins the list's tail whatever
     * its weight; relinking also restores nodes drawn without replacement.
     */
    public void addSample_wr(BASETYPE samp, double weight)
    {
        synchronized (this.rawData)
        {
            this.rawData.add(new Node(samp, weight));
            _reset();
        }
    }

    /**
     * Links a new node at the head of the list without rebuilding, so samples already drawn stay
     * drawn, and records a node of the same sample and weight in rawData so a later reset includes
     * it.
     */
    public void addSample_wor(BASETYPE samp, double weight)
    {
        synchronized (this.rawData)
        {
            this.rawData.add(new Node(samp, weight));
            Node n = new Node(samp, weight);
            n.prepend(n);
            this.curTotal += weight;
            len++;
        }
    }

    /**
     * Unlinks every linked node whose sample equals samp, subtracting its weight and counting it
     * out of len, then drops matches from rawData so reset cannot restore them; a null samp
     * removes nothing.
     */
    public void removeSample_wor(BASETYPE samp)
    {
        synchronized (this.rawData)
        {
            Node cur = this.root;
            while (samp != null && cur != null)
            {
                // Read before delete so the walk can continue past the removed node.
                Node next = cur.next;
                if (samp.equals(cur.samp))
                {
                    this.curTotal -= cur.weight;
                    len--;
                    cur.delete();
                }
                cur = next;
            }
            Iterator<Node> it = this.rawData.iterator();
            while (it.hasNext())
            {
                Node n = it.next();
                if (samp != null && samp.equals(n.samp))
                {
                    it.remove();
                }
            }
        }
    }

    /**
     * Removes every match from rawData and relinks, which also restores nodes drawn without
     * replacement and zeroes numberSampled.
     */
    public void removeSample_wr(BASETYPE samp)
    {
        synchronized (this.rawData)
        {
            Iterator<Node> it = this.rawData.iterator();
            while (it.hasNext())
            {
                Node n = it.next();
                if (samp != null && samp.equals(n.samp))
                {
                    it.remove();
                }
            }
            _reset();
        }
    }

    /**
     * Like removeSample_wr for a whole collection, relinking once at the end; matching uses the
     * collection's contains.
     */
    public void removeSamples_wr(Collection<BASETYPE> samps)
    {
        synchronized (this.rawData)
        {
            Iterator<Node> it = this.rawData.iterator();
            while (it.hasNext())
            {
                if (samps.contains(it.next().samp))
                {
                    it.remove();
                }
            }
            _reset();
        }
    }

    /**
     * With replacement off the sample joins the current draw state; with it on the whole list is
     * rebuilt.
     */
    @Override
    public void addSample(BASETYPE sample, double weight)
    {
        if (replacement)
        {
            addSample_wr(sample, weight);
        }
        else 
        {
            addSample_wor(sample, weight);
        }
    }

    @Override
    public void removeSample(BASETYPE sample)
    {
        if(replacement)
        {
            removeSample_wr(sample);
        }
        else 
        {
            removeSample_wor(sample);
        }
    }

    /**
     * Expected number of nodes visited per draw: each linked node's 1-based position times its
     * share of curTotal; e.g. weights 5, 2, 1 give (1*5 + 2*2 + 3*1)/8 = 1.5.
     */
    public double computeCurrentAmortizedCostPerDraw()
    {
        double sumOfProducts = 0.0D;
        Node curNode = this.root;
        int index = 1;
        while (curNode != null)
        {
            sumOfProducts += index * curNode.weight / this.curTotal;
            curNode = curNode.next;

            index++;
        }

        return sumOfProducts;
    }

    /**
     * List node holding a sample and its weight; as an inner class it reaches the enclosing
     * sampler's root.
     */
    protected class Node implements Comparable<ListArraySampler<BASETYPE>.Node>
    {
        Node prev;
        Node next;
        double weight;
        BASETYPE samp;

        public Node(BASETYPE samp, double weight)
        {
            this.weight = weight;
            this.samp = samp;
        }

        /**
         * Links its neighbours past this node and advances root if this node was the head; the
         * node's own prev and next are left unchanged.
         */
        public void delete()
        {
            if (this.prev != null)
            {
                this.prev.next = this.next;
            }
            if (this.next != null)
            {
                this.next.prev = this.prev;
            }
            if (this == ListArraySampler.this.root)
            {
                ListArraySampler.this.root = this.next;
            }
        }

        public void append(ListArraySampler<BASETYPE>.Node n)
        {
            this.next = n;
            n.prev = this;
        }

        /**
         * Puts n, not the receiver, at the head of the list; the receiver only provides access to
         * the enclosing sampler.
         */
        public void prepend(ListArraySampler<BASETYPE>.Node n)
        {
            n.next = ListArraySampler.this.root;
            n.prev = null;
            if (ListArraySampler.this.root != null)
            {
                ListArraySampler.this.root.prev = n;
            }
            ListArraySampler.this.root = n;
        }

        /**
         * Negating the comparison sorts heavier nodes first; equal weights compare as 0, and since
         * Collections.sort is stable they keep their input order.
         */
        @Override
        public int compareTo(ListArraySampler<BASETYPE>.Node other)
        {
            // backwards
            return -Double.compare(this.weight, other.weight);
        }
    }

}

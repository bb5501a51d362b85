/*
 * Turns a list of non-negative weights into probabilities by adding the same smoother to every
 * entry and dividing by the smoothed total. Example: weights 1 and 3 with smoother 1 give a total
 * of 4 + 2 = 6 and results 2/6 and 4/6.
 */
package org.ellanex.stats.samplers.discrete;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static List<Double> makeProbability(List<Double> input, double smoother)
    {
        // An empty input is returned as the same list, not a copy.
        if(input.size() == 0)
            return input; // nothing to do
        
        if(smoother < 0)
            throw new IllegalArgumentException ("The smoothing parameter must be non-negative");
        
        double total = 0;
        
        for(int i = 0; i < input.size(); i++)
        {
            if(input.get(i) < 0)
                throw new IllegalArgumentException ("The weight array must be non-negative");
            
            total += input.get(i);
        }
        
        total += input.size() * smoother;
        
        if(total <= 0)
            throw new IllegalArgumentException ("The input array cannot be made into probabilities without smotoher, please specify a bigger smoother");
        
        ArrayList<Double> ret = new ArrayList<Double>(input.size());
        
        for(int i = 0; i < input.size(); i++)
        {
            ret.add( (input.get(i) + smoother) / total);
        }
        
        return ret;
    }
}

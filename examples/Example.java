/*
 * Builds two weighted samplers over the same three items, then prints ten draws with replacement
 * and one full pass without replacement.
 */
import java.util.List;

import org.ellanex.stats.sampler.discrete.withoutreplacement.ListArraySampler2;
import org.ellanex.stats.sampler.discrete.withreplacement.ListArraySampler;

/**
 * Draws from a weighted sampler with replacement and from one without replacement.
 */
public class Example {
    public static void main(String[] args) {
        String[] samples = {"a", "b", "c"};
        // Weights 5, 3 and 2 sum to 10, so with replacement a, b and c are expected in about half,
        // three tenths and a fifth of draws.
        double[] weights = {5, 3, 2};

        ListArraySampler<String> withReplacement = new ListArraySampler<>(samples, weights);
        System.out.println("with replacement:    " + withReplacement.draw(10));

        ListArraySampler2<String> withoutReplacement = new ListArraySampler2<>(samples, weights);
        List<String> all = withoutReplacement.takeAll();
        System.out.println("without replacement: " + all);
    }
}

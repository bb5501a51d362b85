package org.ellanex.stats.samplers;

/**
 * The random number source that samplers draw from; JavaUtilRandom is the implementation.
 */
public interface RandomNumberGenerator {

    /**
     * The same seed must replay the same draws; the sampler reseed test relies on this.
     */
    void setSeed(long seed);

    long nextLong();

    int nextInt(int i);

    int nextInt();

    double nextGaussian();

    float nextFloat();

    double nextDouble();

    void nextBytes(byte[] bytes);

    boolean nextBoolean();
}

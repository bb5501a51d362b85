/*
 * Adapts java.util.Random to the RandomNumberGenerator interface by forwarding every method to one
 * held instance; Sampler creates one of these per thread by default.
 */
package org.ellanex.stats.samplers;

import java.util.Random;

/**
 * A wrapper of java.util.Random as a RandomNumberGenerator so that this can be used as the base for other
 * samplers.
 */
public final class JavaUtilRandom implements RandomNumberGenerator {
    /**
     * Built with the no-argument constructor, so each wrapper gets its own seed unless setSeed is
     * called.
     */
    final Random rng = new Random();
        
    @Override
    public final synchronized void setSeed(long seed) {
        rng.setSeed(seed);
    }

    @Override
    public final long nextLong() {
        return rng.nextLong();
    }

    @Override
    public final int nextInt(int i) {
        // Returns a value in [0, i); java.util.Random throws IllegalArgumentException when i is
        // not positive.
        return rng.nextInt(i);
    }

    @Override
    public final int nextInt() {
        return rng.nextInt();
    }

    @Override
    public final synchronized double nextGaussian() {
        return rng.nextGaussian();
    }

    @Override
    public final float nextFloat() {
        return rng.nextFloat();
    }

    @Override
    public final double nextDouble() {
        return rng.nextDouble();
    }

    @Override
    public final void nextBytes(byte[] bytes) {
        rng.nextBytes(bytes);
    }

    @Override
    public final boolean nextBoolean() {
        return rng.nextBoolean();
    }
}

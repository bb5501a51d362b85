/*
 * Supplies each sampler's random generator: one set on the instance through the constructor or
 * setRng, or else a JavaUtilRandom per thread, created lazily on first use; reseed and
 * reseedThreadLocalRng reach these two kinds separately.
 */
package org.ellanex.stats.samplers;

/**
 * Base class for samplers.  Provides a thread local RandomNumberGenerator, which is used unless
 * an own generator has been set.
 */
public abstract class Sampler {
    private static final ThreadLocal<RandomNumberGenerator> _rng = 
            new ThreadLocal<RandomNumberGenerator>() { 
        @Override protected final RandomNumberGenerator initialValue() {
            return new JavaUtilRandom();
        }
    };
    
    private RandomNumberGenerator _my_rng = null;
     
    public final RandomNumberGenerator rng() {
        // A null field means the calling thread's own generator is used.
        if (_my_rng == null) {
            return _rng.get();
        } else {
            return _my_rng;
        }
    }
    
    public Sampler(JavaUtilRandom rng) {
        _my_rng = rng;
    }
    
    public Sampler() {
        _my_rng = null;
    }
        
    public final void setRng(JavaUtilRandom rng) {
        _my_rng = rng;
    }
    
    /**
     * Only an instance generator is reseeded; with none set this returns false and the per-thread
     * one is left unchanged.
     */
    public final boolean reseed(int i) {
        if (_my_rng != null) {
            _my_rng.setSeed(i);
            return true;
        }
        return false;
    }
    
    public static boolean reseedThreadLocalRng(int i) {
        // Affects only the calling thread's generator.
        _rng.get().setSeed(i);
        return true;
    }
}

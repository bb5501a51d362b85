package org.ellanex.langutils.freezable;

/**
 * Simple base class for freezing objects. Stores the freeze/unfreeze state.
 * 
 * @see Freezable
 */
public class FreezableBase {
    /**
     * Read directly by the wrapper subclasses before each mutating call; a new object starts
     * unfrozen.
     */
    boolean frozen = false;

    /**
     * Freeze this object.
     * 
     * @return Always true.
     */
    public boolean freeze()
    {
        // Sets the flag only. The wrapped data is untouched and stays reachable through any other
        // reference to it.
        frozen = true;
        return true;
    }
    
    /**
     * Unfreeze this object
     * 
     * @return Always true.
     */
    public boolean unfreeze()
    {
        frozen = false;
        return true;
    }
    
    public boolean isFrozen()
    {
        return frozen;
    }
}

/*
 * Copies every non-collection element of a possibly nested collection into a flat target,
 * unwrapping nested collections with a work list instead of recursion. The typed overloads create
 * a fresh collection of the same kind, and the two set forms use breadth-first order.
 */
package org.ellanex.langutils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.TreeSet;

public final class Flattener {

    
    
    public static final void flatten(Collection c,Collection flattened){
        flatten(c,flattened,true);
    }
    public static final void flatten(Collection c, Collection flattened,boolean depthFirst){
        // Used as a stack when depth-first (nested collections go to the front, in their order)
        // and as a queue when breadth-first (append). Either way each nested collection's
        // elements follow the current level.
        LinkedList<Collection> q = new LinkedList<>();
        
        q.add(c);
        while (!q.isEmpty()){
            // pop takes from the front in both modes; only where nested collections are inserted
            // differs.
            Collection cc = q.pop();
            int front = 0;
            for(Object o:cc){
                if(o instanceof Collection){
                    if(depthFirst){
                        // Example: a, [b, [d]], [c] gives a, b, d, c depth-first and a, b, c, d
                        // breadth-first, since only depth-first puts [d] ahead of [c].
                        q.add(front++, (Collection)o);
                    }
                    else{
                        q.add((Collection)o);
                    }
                }
                else{
                    flattened.add(o);
                }
            }
        }
    }
    public final static ArrayList flatten(ArrayList c){
        ArrayList nc=new ArrayList();
        flatten(c,nc);
        return nc;
    }
    
    public final static LinkedList flatten(LinkedList c){
        LinkedList nc = new LinkedList();
        flatten(c, nc);
        return nc;
    }
    
    public final static HashSet flatten(HashSet c){
        HashSet nc = new HashSet();
        flatten(c, nc,false);
        return nc;
    }
    public final static TreeSet flatten(TreeSet c){
        TreeSet nc=new TreeSet();
        flatten(c,nc,false);
        return nc;
    }
}

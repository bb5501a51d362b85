package org.ellanex.langutils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.ellanex.exceptions.DisallowedOperationException;
import org.ellanex.interfaces.Freezable;
import org.ellanex.langutils.freezable.FreezableCollection;
import org.ellanex.langutils.freezable.FreezableList;
import org.ellanex.langutils.freezable.FreezableMap;
import org.ellanex.langutils.mutables.MutableDouble;
import org.ellanex.langutils.mutables.MutableInteger;
import org.ellanex.langutils.mutables.MutableLong;
import org.ellanex.langutils.tuples.ComparableTwoTuple;
import org.ellanex.langutils.tuples.TwoTuple;
import org.junit.jupiter.api.Test;

class LangutilsTest {

    @Test
    void accessibleMapAnswersDefaultAllocatesOnceAndRefusesPutWhenFrozen() {
        BasicAccessibleMap<String, Integer> m = new BasicAccessibleMap<>(0);
        m.put("a", 1);
        assertEquals(1, m.getWithDefault("a"));
        assertEquals(0, m.getWithDefault("missing"));

        BasicAccessibleMap<String, List<Integer>> lists = new BasicAccessibleMap<>() {
            @Override
            protected List<Integer> allocate() {
                return new ArrayList<>();
            }
        };
        List<Integer> first = lists.getAllocate("k");
        first.add(1);
        assertSame(first, lists.getAllocate("k"));

        m.freeze();
        assertThrows(DisallowedOperationException.class, () -> m.put("b", 2));
        assertThrows(DisallowedOperationException.class, () -> m.getAllocate("new"));
        assertEquals(1, m.getAllocate("a"));
        m.unfreeze();
        m.put("b", 2);
        assertEquals(2, m.get("b"));
    }

    @Test
    void cascadingMapShadowsWritesTopAndRemovesFromEveryLayer() {
        Map<String, Integer> bottom = new HashMap<>(Map.of("a", 1, "b", 2));
        Map<String, Integer> top = new HashMap<>(Map.of("a", 10));
        CascadingMap<String, Integer> m = new CascadingMap<>();
        m.addMap(bottom);
        m.addMap(top);
        assertEquals(10, m.get("a"));
        assertEquals(2, m.get("b"));

        m.put("c", 3);
        assertEquals(3, top.get("c"));
        assertFalse(bottom.containsKey("c"));

        assertEquals(10, m.remove("a"));
        assertFalse(m.containsKey("a"));
        assertFalse(bottom.containsKey("a"));
        assertEquals(2, m.size());
    }

    @Test
    void flattenerHandlesNestedListsAfterTheCurrentLevel() {
        ArrayList<Object> nested = new ArrayList<>(Arrays.asList(1, Arrays.asList(2, 3), 4));
        assertEquals(Arrays.asList(1, 4, 2, 3), Flattener.flatten(nested));
    }

    @Test
    void reflectionsFindsTheFreezableClasses() {
        Collection<Class<Freezable>> found = Reflections.getClasses("org.ellanex", "no\\.such\\.jar", Freezable.class);
        assertTrue(new HashSet<>(found).containsAll(List.of(BasicAccessibleMap.class, FreezableList.class,
                FreezableMap.class, FreezableCollection.class)), found.toString());
        assertFalse(found.contains(Freezable.class));
    }

    @Test
    void freezableWrappersRefuseChangesOnlyWhileFrozen() {
        List<String> backingList = new ArrayList<>();
        FreezableList<String> list = new FreezableList<>(backingList);
        FreezableMap<String, Integer> map = new FreezableMap<>(new HashMap<>());
        FreezableCollection<String> coll = new FreezableCollection<>(new HashSet<>());
        list.add("x");
        map.put("x", 1);
        coll.add("x");
        list.freeze();
        map.freeze();
        coll.freeze();
        assertTrue(list.isFrozen());
        assertThrows(DisallowedOperationException.class, () -> list.add("y"));
        assertThrows(DisallowedOperationException.class, () -> list.set(0, "y"));
        assertThrows(DisallowedOperationException.class, () -> map.put("y", 2));
        assertThrows(DisallowedOperationException.class, () -> map.remove("x"));
        assertThrows(DisallowedOperationException.class, () -> coll.add("y"));
        assertThrows(DisallowedOperationException.class, () -> coll.remove("x"));
        assertEquals(List.of("x"), backingList);

        list.unfreeze();
        map.unfreeze();
        coll.unfreeze();
        list.add("y");
        map.put("y", 2);
        coll.add("y");
        assertEquals(List.of("x", "y"), backingList);
        assertEquals(2, map.size());
        assertEquals(2, coll.size());
    }

    @Test
    void mutableNumbersCountUpAndDown() {
        MutableInteger i = new MutableInteger(0);
        assertEquals(1, i.inc());
        assertEquals(6, i.inc(5));
        assertEquals(4, i.dec(2));
        assertEquals(3, i.dec());
        MutableLong l = new MutableLong(10);
        l.inc();
        l.dec(4);
        assertEquals(7, l.get());
        MutableDouble d = new MutableDouble(1.5);
        d.inc(0.5);
        d.dec();
        assertEquals(1.0, d.get());
        assertEquals(new MutableInteger(3), i);
    }

    @Test
    void tuplesCompareEqualByElementsAndSortNullsFirst() {
        assertEquals(TwoTuple.make("a", null), TwoTuple.c("a", null));
        assertNotEquals(TwoTuple.make("a", 1), TwoTuple.make("a", 2));
        assertNotEquals(TwoTuple.make(null, 1), TwoTuple.make("a", 1));
        assertEquals(TwoTuple.make("a", 1).hashCode(), ComparableTwoTuple.make("a", 1).hashCode());

        List<ComparableTwoTuple<String, Integer>> list = new ArrayList<>(List.of(
                ComparableTwoTuple.make("b", 1), ComparableTwoTuple.make("a", 0),
                ComparableTwoTuple.make(null, 5), ComparableTwoTuple.make("a", null)));
        list.sort(null);
        assertEquals("[(null, 5), (a, null), (a, 0), (b, 1)]", list.toString());
    }
}

/*
 * Unit tests for the langutils helpers. BasicAccessibleMap is checked for default answers,
 * allocate-once lookups and freezing. CascadingMap is checked for layered reads, writes and
 * removes, and Flattener for output order. Reflections is checked for class discovery in a
 * directory and in jars, the freezable wrappers for refusing changes, and the mutable numbers and
 * tuples for their arithmetic, equality and ordering. One test swaps the thread's context class
 * loader and the java.class.path property, and it puts both back in finally blocks so later tests
 * see the usual values.
 */
package org.ellanex.langutils;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.management.ManagementFactory;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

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
import org.junit.jupiter.api.io.TempDir;

import com.sun.management.UnixOperatingSystemMXBean;

class LangutilsTest {

    @Test
    void accessibleMapAnswersDefaultAllocatesOnceAndRefusesPutWhenFrozen() {
        // The constructor argument 0 is the default that getWithDefault returns for a missing key,
        // and containsValueWithDefault also reports it as present even though no entry holds 0.
        BasicAccessibleMap<String, Integer> m = new BasicAccessibleMap<>(0);
        m.put("a", 1);
        assertEquals(1, m.getWithDefault("a"));
        assertEquals(0, m.getWithDefault("missing"));
        assertTrue(m.containsValueWithDefault(0));
        assertFalse(m.containsValueWithDefault(7));
        // A map built without a default does not report 7, so the check is not simply true for
        // every value.
        assertFalse(new BasicAccessibleMap<String, Integer>().containsValueWithDefault(7));

        // The anonymous subclass overrides allocate so that getAllocate can create a list for a
        // key it has not seen.
        BasicAccessibleMap<String, List<Integer>> lists = new BasicAccessibleMap<>() {
            @Override
            protected List<Integer> allocate() {
                return new ArrayList<>();
            }
        };
        List<Integer> first = lists.getAllocate("k");
        first.add(1);
        // assertSame proves that the second call returns the stored list, which still holds 1,
        // rather than allocating a new one.
        assertSame(first, lists.getAllocate("k"));

        m.freeze();
        // While frozen, put and a getAllocate that would have to insert both throw, but
        // getAllocate on an existing key still returns its value.
        assertThrows(DisallowedOperationException.class, () -> m.put("b", 2));
        assertThrows(DisallowedOperationException.class, () -> m.getAllocate("new"));
        assertEquals(1, m.getAllocate("a"));
        m.unfreeze();
        m.put("b", 2);
        assertEquals(2, m.get("b"));
    }

    @Test
    void cascadingMapShadowsWritesTopAndRemovesFromEveryLayer() {
        // The layers are HashMap copies because Map.of gives immutable maps, and the cascading map
        // writes into and removes from its layers.
        Map<String, Integer> bottom = new HashMap<>(Map.of("a", 1, "b", 2));
        Map<String, Integer> top = new HashMap<>(Map.of("a", 10));
        CascadingMap<String, Integer> m = new CascadingMap<>();
        m.addMap(bottom);
        // The map added last is the top layer, so its 10 for a hides the bottom's 1.
        m.addMap(top);
        assertEquals(10, m.get("a"));
        assertEquals(2, m.get("b"));

        m.put("c", 3);
        assertEquals(3, top.get("c"));
        assertFalse(bottom.containsKey("c"));

        // remove returns the visible 10 and also deletes a from the bottom layer, so the lower 1
        // does not show through; size then counts b from the bottom and c from the top.
        assertEquals(10, m.remove("a"));
        assertFalse(m.containsKey("a"));
        assertFalse(bottom.containsKey("a"));
        assertEquals(2, m.size());
    }

    @Test
    void flattenerHandlesNestedListsAfterTheCurrentLevel() {
        // Each level's plain elements come first and each nested list is then flattened by the
        // same rule, so [1, [2, [3]], [4, 5], 6] yields 1, 6, then 2, 3 from the first list, then
        // 4, 5.
        ArrayList<Object> nested = new ArrayList<>(Arrays.asList(1, Arrays.asList(2, 3), 4));
        assertEquals(Arrays.asList(1, 4, 2, 3), Flattener.flatten(nested));
        ArrayList<Object> siblings = new ArrayList<>(Arrays.asList(1, Arrays.asList(2, List.of(3)), Arrays.asList(4, 5), 6));
        assertEquals(Arrays.asList(1, 6, 2, 3, 4, 5), Flattener.flatten(siblings));
    }

    @Test
    void reflectionsFindsTheFreezableClasses() {
        // The result must include the four implementing classes and exclude the Freezable
        // interface itself; the found list is printed if the check fails.
        Collection<Class<Freezable>> found = Reflections.getClasses("org.ellanex", "no\\.such\\.jar", Freezable.class);
        assertTrue(new HashSet<>(found).containsAll(List.of(BasicAccessibleMap.class, FreezableList.class,
                FreezableMap.class, FreezableCollection.class)), found.toString());
        assertFalse(found.contains(Freezable.class));
    }

    @Test
    void reflectionsReadsADirectoryWithASpaceAndClosesTheJarsItScans(@TempDir Path tmp) throws Exception {
        // toUri encodes the space in the loader's URL as %20, so the lookup has to cope with an
        // encoded path.
        Path dir = Files.createDirectories(tmp.resolve("with space/probe"));
        // An empty file is enough, because only its name is turned into the class name
        // probe.Found.
        Files.createFile(dir.resolve("Found.class"));
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        // A null parent keeps the normal class path out, so the only probe package visible is the
        // one in the temporary directory.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {tmp.resolve("with space").toUri().toURL()}, null)) {
            thread.setContextClassLoader(loader);
            assertEquals(List.of("probe.Found"), Reflections.getResourseClasses("probe"));
        } finally {
            thread.setContextClassLoader(before);
        }

        Path jar = tmp.resolve("probe.jar");
        // The jar holds a single empty class entry; closing the stream finishes the archive so
        // that it can be read.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            out.putNextEntry(new JarEntry("probe/Found.class"));
        }
        String classPath = System.getProperty("java.class.path");
        // This cast works only on JVMs whose operating system bean exposes the open file
        // descriptor count, as Unix-like ones do.
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        try {
            // getJarClasses is expected to scan the jars named in java.class.path, so pointing
            // that property at the one jar fixes the result.
            System.setProperty("java.class.path", jar.toString());
            long open = os.getOpenFileDescriptorCount();
            // Fifty scans with fewer than ten new descriptors show that each scan closes the jar
            // it opens; a leak would add about one descriptor per scan.
            for (int i = 0; i < 50; i++) {
                assertEquals(List.of("probe.Found"), Reflections.getJarClasses());
            }
            assertTrue(os.getOpenFileDescriptorCount() - open < 10);
        } finally {
            System.setProperty("java.class.path", classPath);
        }
    }

    @Test
    void freezableWrappersRefuseChangesOnlyWhileFrozen() {
        // The backing list is kept to show that the wrapper writes through to it and leaves it
        // untouched while frozen.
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
        assertThrows(DisallowedOperationException.class, () -> coll.retainAll(List.of()));
        // Removal or setting through iterators, key and value views, and entries throws
        // UnsupportedOperationException, while subList clear goes through the wrapper and throws
        // DisallowedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> removeFirst(coll.iterator()));
        assertThrows(UnsupportedOperationException.class, () -> removeFirst(list.iterator()));
        ListIterator<String> it = list.listIterator(0);
        it.next();
        assertThrows(UnsupportedOperationException.class, () -> it.set("y"));
        assertThrows(DisallowedOperationException.class, () -> list.subList(0, 1).clear());
        assertThrows(UnsupportedOperationException.class, () -> map.keySet().remove("x"));
        assertThrows(UnsupportedOperationException.class, () -> map.values().clear());
        assertThrows(UnsupportedOperationException.class, () -> map.entrySet().iterator().next().setValue(5));
        // None of the refused calls left a partial change in the backing data.
        assertEquals(List.of("x"), backingList);
        assertEquals(Map.of("x", 1), map);
        assertEquals(1, coll.size());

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

    /**
     * next is called first because Iterator.remove needs a current element, so the exception seen
     * comes from the frozen state and not from call order.
     */
    static void removeFirst(Iterator<?> it) {
        it.next();
        it.remove();
    }

    @Test
    void mutableNumbersCountUpAndDown() {
        MutableInteger i = new MutableInteger(0);
        // inc and dec return the new value: 0 + 1 = 1, + 5 = 6, - 2 = 4, - 1 = 3.
        assertEquals(1, i.inc());
        assertEquals(6, i.inc(5));
        assertEquals(4, i.dec(2));
        assertEquals(3, i.dec());
        MutableLong l = new MutableLong(10);
        l.inc();
        l.dec(4);
        assertEquals(7, l.get());
        MutableDouble d = new MutableDouble(1.5);
        // 1.5 + 0.5 - 1 = 1.0 is exact in binary floating point, so the assertion needs no
        // tolerance.
        d.inc(0.5);
        d.dec();
        assertEquals(1.0, d.get());
        // Equality is by the held value, which is 3 after the steps above.
        assertEquals(new MutableInteger(3), i);
    }

    @Test
    void tuplesCompareEqualByElementsAndSortNullsFirst() {
        // make and c build equal tuples, and a null element is allowed.
        assertEquals(TwoTuple.make("a", null), TwoTuple.c("a", null));
        assertNotEquals(TwoTuple.make("a", 1), TwoTuple.make("a", 2));
        assertNotEquals(TwoTuple.make(null, 1), TwoTuple.make("a", 1));
        // A TwoTuple and a ComparableTwoTuple with the same elements must hash alike.
        assertEquals(TwoTuple.make("a", 1).hashCode(), ComparableTwoTuple.make("a", 1).hashCode());

        List<ComparableTwoTuple<String, Integer>> list = new ArrayList<>(List.of(
                ComparableTwoTuple.make("b", 1), ComparableTwoTuple.make("a", 0),
                ComparableTwoTuple.make(null, 5), ComparableTwoTuple.make("a", null)));
        // A null comparator means natural order: a null sorts before any value in both positions,
        // and the first element decides before the second.
        list.sort(null);
        assertEquals("[(null, 5), (a, null), (a, 0), (b, 1)]", list.toString());
    }
}

package org.ellanex.langutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.regex.Pattern;

/**
 * Contains static methods that assist in using reflections
 *
 */
public class Reflections {

        
    
    
    /**
     * Get all the classes that match the pattern and package
     * Finds all classes in jar files and resource folder.
     * @param jarPattern
     * @return
     */
    public static Collection<String> getClasses(String rootPackage,String jarPattern){
        // A set removes a name found both in a jar and under a resource directory.
        Set<String> classes = new HashSet<>();
        classes.addAll(getJarClasses(jarPattern));
        classes.addAll(getResourseClasses(rootPackage));
        return classes;
    }
    /**
     * Retrieves all non-abstract classes that extend or implement base
     * @param <T>
     * @param jarPattern
     * @param base
     * @return
     */
    public static <T>Collection<Class<T>> getClasses(String rootPackage,String jarPattern,Class<T> base){
        return getClasses(rootPackage,jarPattern,base,true);
    }
    
    /**
     * Retrieves all loadable classes that extend or implement base,
     * optionally skipping abstract ones.
     * 
     * @param <T>
     * @param jarPattern 
     */
    @SuppressWarnings("unchecked")
    public static <T> Collection<Class<T>> getClasses(String rootPackage,String jarPattern,Class<T> base, boolean excludeAbstract)
    {   
        // Without a context loader there is no way to load names, so an empty result is returned.
        ClassLoader loader=Thread.currentThread().getContextClassLoader();
        if(loader==null)
            return Collections.emptyList();
        List<Class<T>> classes=new ArrayList<>();
                                
        for(String c:getClasses(rootPackage,jarPattern))
        {            
            if(c==null)
                continue;

            Class<?> d;
            try
            {
                // Any failure to load, including linkage errors, just skips the name.
                d = loader.loadClass(c);
            }
            catch (Throwable ex)
            {
                continue;
            }
            if (d == null)
            {
                continue;
            }
            // breadth-first walk over all supertypes of the loaded class
            LinkedList<Class<?>> q = new LinkedList<>();
            // Interfaces and the superclass are queued together; the class itself is never
            // compared with base, so base is not returned.
            for(Class<?> e:d.getInterfaces())
            {
                if(e!=null)
                    q.add(e);
            }
            q.add(d.getSuperclass());
            
            while(!q.isEmpty())
            {
                Class<?> n=q.poll();
                
                if(n==null)
                    continue;
                // Identity check; a base loaded by another loader will not match.
                if(n==base)
                {
                    if(!excludeAbstract||!Modifier.isAbstract(d.getModifiers()))
                        classes.add((Class<T>)d);
                    // Stop once base is found, so a class is added at most once.
                    break;
                }
                else
                {
                    // Shared ancestors may be queued repeatedly; this costs time but does not
                    // change the result.
                    for(Class<?> e:n.getInterfaces())
                        q.add(e);
                    q.add(n.getSuperclass());
                }
            }
        }
        return classes;
    }
    
    public static Collection<String> getJarClasses(String pattern){
        return getJarClasses(Pattern.compile(pattern));
    }
    
    /**
     * Returns the list of class names in the class path
     * @param pattern
     * @return
     */
     public static Collection<String> getJarClasses(Pattern pattern){
        ArrayList<String> classes = new ArrayList<>();
        for(String c:getJarClasses()){
            // matches() needs the whole dotted class name to fit, not just a part.
            if(pattern.matcher(c).matches())
                classes.add(c);
        }
        return classes;
    }
    
    /**
     * Returns the list of class names in the jars in the class path
     * @return
     */
    public static Collection<String> getJarClasses(){
        ArrayList<String> classes = new ArrayList<>();
        String prop = System.getProperty("java.class.path");
        String sep=System.getProperty("path.separator");        
        // Only entries ending in .jar are scanned here; directories are covered by
        // getResourseClasses.
        String list[]=prop.split(sep);
        for(int i=0;i<list.length;i++){
            String s=list[i];
            File f=new File(s);
            if(s.endsWith(".jar")){
                JarInputStream jis;
                try {
                    // An unreadable jar is skipped without failing the scan.
                    jis = new JarInputStream(new FileInputStream(f));
                } catch (FileNotFoundException ex) {
                    continue;
                    
                } catch (IOException ex) {
                    continue;
                    
                }
                JarEntry e=null;
                
                do
                {
                    try {
                        e=jis.getNextJarEntry();
                    } catch (IOException ex) {
                        // A read error ends this jar's scan, keeping the names read so far.
                        break;
                    }
                if(e==null)
                    break;
                if(e.getName().endsWith(".class")){
                    // Names with '$' are nested or anonymous classes and are left out.
                    if(e.getName().indexOf("$")>=0)
                        continue;
                    String ss=e.getName();
                    // For example, a/b/C.class becomes a.b.C.
                    ss=ss.substring(0, ss.length()-".class".length()).replace('/', '.');
                    classes.add(ss);
                    }
                }while(e!=null);
                try {
                    jis.close();
                } catch (IOException ex) {
                    // The names are already read; a failed close changes nothing.
                }
                }
            
        }
        return classes;
    }

    public static Collection<String> getResourseClasses(String rootPackage){
        ClassLoader loader=Thread.currentThread().getContextClassLoader();
        if(loader==null)
            return Collections.emptyList();
        // For example, org.ellanex becomes org/ellanex, the form getResources expects.
        String path = rootPackage.replace('.','/');
        Enumeration<URL> resources = null;
        try {
            resources = loader.getResources(path);
        } catch (IOException ex) {
            return Collections.emptyList();
        }
        List<File> dirs = new ArrayList<>();
        while (resources.hasMoreElements()){
            URL resource = resources.nextElement();
            // The path is decoded, so a directory whose name has spaces is found. A jar URL is no
            // file URL and keeps its raw path, which does not exist, so findResourceClasses then
            // returns empty.
            try {
                dirs.add(new File(resource.toURI()));
            } catch (URISyntaxException | IllegalArgumentException ex) {
                dirs.add(new File(resource.getFile()));
            }
        }
        ArrayList<String>classes = new ArrayList<>();
        for(File dir:dirs){
            // A depth of 100 bounds recursion through deep or cyclic directory links.
            classes.addAll(findResourceClasses(dir,rootPackage,100));
        }
        return classes;
    }
  
    private static List<String> findResourceClasses(File dir, String packageName,int depth) {
        if(depth<=0)
            return Collections.emptyList();
        List<String>classes=new ArrayList<>();
        if (!dir.exists()) return classes;
        // listFiles returns null for a path that is not a readable directory.
        File[] files = dir.listFiles();
        if (files == null) return classes;
        for (File file : files) {
            if (file.isDirectory()) {
                assert !file.getName().contains(".");
                classes.addAll(findResourceClasses(file, packageName + "." + file.getName(),depth-1));
            } else if (file.getName().endsWith(".class") && (file.getName().indexOf('$')<0)) {
                // The 6 is the length of ".class".
                classes.add(packageName + '.' + file.getName().substring(0, file.getName().length() - 6));
            }
        }
        return classes;
    }

}

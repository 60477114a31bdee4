/*
 * Parses JavaScript files into maps of variable name to value, caches them through one shared
 * StructCache, and resolves where instance definition files live on disk. The static methods take
 * a path, have cache get the parsed map, and pick a single variable from it. Instance lookup tries
 * an explicitly configured location, then the project directories, then the framework directories.
 * In each place it tries an .xml file, and a .js file only when allowJSDataSource is set.
 * loadInstance reads a .js result as a variable and anything else as XML records. Objects can also
 * be stored by name in the cache without any file.
 */
package com.belvenix.store;

import com.belvenix.base.Base;
import com.belvenix.io.ISCFile;
import com.belvenix.js.JSTranslater;
import com.belvenix.log.Logger;
import com.belvenix.util.DataTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Caches the JS variables parsed from files, as maps of variable name to value

public class DataStructCache extends Base
{
    private static Logger log = new Logger(DataStructCache.class.getName());
    private static JSTranslater jsTrans = JSTranslater.instance();
    
    // PUBLIC API

    public static Map getDataMap(String filePath)
        throws Exception
    {
        // StructCache.getDataMap makes a relative path absolute before fetching the parsed map.
        return cache.getDataMap(filePath);
    }

    /**
     * Return the value of the first JavaScript variable in a JS file.
     * This method will throw an IOException if the file contains
     * no JS variable definitions.
     * @param filePath the file
     * @return the first JS variable in the file
     */
    public static List getSingleList(String filePath) throws Exception
    {
        return singleList(getDataMap(filePath), filePath);
    }

    /**
     * Return the single list, which is in map of data elements parsed directly from a JS file
     * @param dataMap the parsed JS variables
     * @param filePath the file the variables came from
     * @return the value of the map
     */
    public static List singleList(Map dataMap, String filePath) throws Exception
    {
        // With more than one variable, the entry returned is whichever the map's key iteration
        // yields first; an empty map raises IOException instead.
        if (dataMap.size() > 1)
        {
            log.warn("getSingleList: Found multiple js variables in file " +
                       filePath + ", returning the first one");
        }
        else if (dataMap.size() == 0)
        {
            throw new IOException("No js variable definitions found in file " + filePath);
        }

        // The value is cast to List, so a variable holding anything else fails with
        // ClassCastException.
        return (List)dataMap.get(dataMap.keySet().iterator().next());
    }

    /**
     * Get a JavaScript variable from a JS file. Returns null if the
     * variable isn't found in the file.
     * @param filePath the file
     * @param varName the variable name
     * @return the JS variable
     */
    public static Object getJSVariableFromFile(String filePath, String varName) throws Exception
    {
        // Null when the file defines no variable of that name.
        return getDataMap(filePath).get(varName);
    }

    /**
     * Same selection rules as singleList, but the chosen value is cast to Map.
     */
    public static Map getSingleDataMap(String filePath) throws Exception
    {
        Map dataMap = getDataMap(filePath);
        if (dataMap.size() > 1)
        {
            log.warn("getSingleDataMap: Found multiple js variables in file " +
                       filePath + ", returning the first one");
        } else if (dataMap.size() == 0)
        {
            throw new IOException("No js variable definitions found in file " + filePath);
        }
        return (Map) dataMap.get(dataMap.keySet().iterator().next());
    }

    /**
     * Registers an object under a name in the shared cache with no file behind it, for later
     * retrieval by getCachedObjectWithNoConfigFile.
     */
    public static void addCachedObjectWithNoConfigFile(String dataPath, Object object)
    {
        cache.setDataMapForTypeName(dataPath, object);
    }

    public static void removeCachedObjectWithNoConfigFile(String dataPath)
    {
        cache.removeDataMapForTypeName(dataPath);
    }

    public static Object getCachedObjectWithNoConfigFile(String dataPath)
    {
        return cache.getDataMapForTypeName(dataPath);
    }
    
    public static Object getInstance(String instanceName, String dsOrRefName, String suffix)
        throws Exception
    {
        // Null means no matching file was found in any searched location.
        String filePath = getInstanceFile(instanceName, dsOrRefName, suffix);
        if (filePath == null) return null;
        return loadInstance(filePath, instanceName, suffix);
    }

    /**
     * Just like getInstance(), but takes a file path.  <code>filePath</code> is
     * expected to be a string returned by getInstanceFile().
     * @param filePath the instance file
     * @return instance definition loaded from file
     */
    public static Object loadInstance(String filePath, String instanceName, String suffix)
        throws Exception
    {
        // For a .js file the variable named instanceName plus suffix is read, e.g. "order" and
        // "DS" give "orderDS"; any other path is loaded as XML records.
        if (filePath.endsWith(".js"))
        {
            return getJSVariableFromFile(filePath, instanceName + suffix);
        } else
        {
            return com.belvenix.xml.XML.loadCacheableDSRecords(new ISCFile(filePath));
        }
    }

    /**
     * Public running totals of lookups and the milliseconds spent in them, across all callers.
     */
    public static int getInstanceFileCalls = 0;
    public static int getInstanceFileTime = 0;
    public static String getInstanceFile(String instanceName, String dsOrRefName, String suffix)
        throws Exception
    {
        // Wraps the search with timing; the debug message says success or failure depending on
        // whether a path came back.
        long start = System.currentTimeMillis();
        String filePath = _getInstanceFile(instanceName, dsOrRefName, suffix);
        long end = System.currentTimeMillis();

        if (log.isDebugEnabled()) {
            log.debug("getInstanceFile ("+(filePath != null?"success":"failure")+"): '" + instanceName + "' instance of " + dsOrRefName +
                 ": " + (end - start) + "ms");
        }
 
        getInstanceFileCalls++;
        getInstanceFileTime += (end - start);

        return filePath;
    }

    public static String _getInstanceFile(String instanceName, String dsOrRefName, String suffix)
        throws Exception
    {
        // The suffix is lowercased into the file name, e.g. ("order", "ds", "DS") gives
        // "order.ds"; XMLOrJSFile then adds ".xml" or ".js", giving "order.ds.xml".
        String extension = suffix.toLowerCase();
        String fileName = instanceName + '.' + extension;

        // An explicit location comes from a property such as "ds.order.location" and is searched
        // before anything else.
        String locationPropName = dsOrRefName + '.' + instanceName + ".location";
        String configuredLocation = config.getPath(locationPropName);
        if (configuredLocation != null)
        {
            String location = configuredLocation + '/' + fileName;
            String filePath = XMLOrJSFile(location);
            if (filePath != null)
            {
                return filePath;
            } else if (configuredLocation != null)
            {
                log.warning("File " + fileName + " not found at explicitly specified location " + configuredLocation +
                         ", checking project-wide area");
            }
        }

        // Directories listed in "project.<dsOrRefName>" are tried in order and the first hit wins,
        // so project files shadow framework ones of the same name.
        String projectType = "project." + dsOrRefName;
        // search the project directories first, then the framework directories
        List dirList = config.getCommaSeparatedList(projectType);
        for (Iterator i = dirList.iterator(); i.hasNext();)
        {
            String appDir = (String)i.next();
            String projectPath = ISCFile.canonicalizePath(appDir);
            projectPath = projectPath + '/' + fileName;
            projectPath = XMLOrJSFile(projectPath);
            if (projectPath != null)
            {
                return projectPath;
            }
        }
        // Framework directories from "framework.<dsOrRefName>" are the last resort.
        String frameworkType = "framework." + dsOrRefName;
        List frameworkDirList = config.getCommaSeparatedList(frameworkType);
        for (Iterator i = frameworkDirList.iterator(); i.hasNext();)
        {
            String appDir = (String)i.next();
            String frameworkPath = ISCFile.canonicalizePath(appDir);
            frameworkPath = frameworkPath + '/' + fileName;
            frameworkPath = XMLOrJSFile(frameworkPath);
            if (frameworkPath != null)
            {
                return frameworkPath;
            }
        }

        // No match in any configured location.
        return null;
    }

    public static String getInstanceDir(String instanceName, String dsOrRefName, String suffix)
        throws Exception
    {
        String filePath = getInstanceFile(instanceName, dsOrRefName, suffix);
        if (filePath == null) return null;
        // Resolves the file first, then returns its containing directory, or null when there is no
        // file.
        File file = new File(filePath);
        return file.getParent();
    }

    public static String XMLOrJSFile(String baseName) throws IOException
    {
        // XML always takes precedence; the .js variant is tried only when allowJSDataSource is
        // true, defaulting to false. The result is a canonical path or null, and a null base name
        // returns null at once.
        boolean allowJSDS = config.getBoolean("allowJSDataSource", false);
        String retVal = null;
        if (baseName == null) {
            return retVal;
        }
        String XMLName = baseName + ".xml";
        String JSName = baseName + ".js";

        ISCFile f = new ISCFile(XMLName);
        if (f.exists()) {
            retVal = f.getCanonicalPath();
        } else if (allowJSDS) {
            f = new ISCFile(JSName);
            if (f.exists())
            {
                retVal = f.getCanonicalPath();
            }
        }
        return retVal;
    }

	public static class StructCache extends ProcessedFileCache
	{
		/**
		 * Parses the whole file stream through JSTranslater.fromJSMap into a map of variable name
		 * to value, and logs how long parsing took. The stream is closed in the finally block with
		 * any close error ignored, so a parse exception still reaches the caller.
		 */
		public Object loadObjectFromFile(ISCFile file) throws Exception
		{
			 Map ret = null;
			 InputStream fileIS = null;
			 long processStart = System.currentTimeMillis();
			 try {
				fileIS = file.getInputStream();
				ret = jsTrans.fromJSMap(fileIS);
			 }
			 finally
			 {
				try {fileIS.close();} catch (Exception e) {};
			 }
			 long processEnd = System.currentTimeMillis();
			 Logger.timing.debug("Parsed JS file '" + file.getCanonicalPath() + "': " +
													 (processEnd-processStart) + "ms");
			 return ret;
		}

		public Map getDataMap(String fileName) throws Exception
		{
			// Relative paths are made absolute first, so the same file named two ways is looked up
			// under one path.
			return (Map)getObjectFromFile(DataTools.makePathAbsolute(fileName));
        }
        
        public Object getDataMapForTypeName(String typeName) 
        {
            // Returns whatever setDataMapForTypeName stored under this name; no file is read.
            return cache.get(typeName);
        }
        /**
         * Writers synchronise on this StructCache instance.
         */
        public synchronized void setDataMapForTypeName(String typeName, Object dataMap)
        {
            cache.put(typeName, dataMap);
        }   
        public synchronized void removeDataMapForTypeName(String typeName)
        {
            cache.remove(typeName);
        }     
	}
    /**
     * The single shared instance that every static method in the outer class delegates to.
     */
    public static StructCache cache = new StructCache();
}

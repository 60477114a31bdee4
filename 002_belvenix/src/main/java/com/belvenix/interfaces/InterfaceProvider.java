package com.belvenix.interfaces;

import com.belvenix.base.Config;
import com.belvenix.base.Reflection;
import com.belvenix.collections.DataTypeMap;
import com.belvenix.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** InterfaceProvider looks up implementations of Java interfaces
	configured in the global config object.
	<br><br>
	The <code>
    InterfaceProvider.load(<i>interfaceName</i>)
    </code>
    method looks up the <code>interfaces.<i>interfaceName</i></code> 
    entry in the global config object, and instantiates the class
    named by the <code>"implementer"</code> attribute of the config.
    <br><br>If the class named by "implementer" is an 
    IInstanceSingleton, the singleton instance is returned by the
    <code>load()</code> call (otherwise the instantiated class is
    returned directly).
    <br><br>
    The <code>InterfaceProvider.load</code> method can throw an exception
    if the interface cannot be found in the configuration, or
    the described implementer class cannot be loaded or instantiated.
*/
public class InterfaceProvider {

    /**
     * Static initializers run in textual order, so config must be assigned before
     * failOnMissingInterface reads it.
     */
    private static Config config = Config.getGlobal(); 
    private static Logger log = new Logger(InterfaceProvider.class.getName());
    private static boolean failOnMissingInterface =
        config.getBoolean("InterfaceProvider.failOnMissingInterface", false);

    /**
     * Neither cache is ever cleared. Config changes made after the first lookup of an interface
     * are not seen.
     */
    private static Map configCache = new DataTypeMap();
    private static Map instanceCache = new DataTypeMap();

    public static Object load(String interfaceName) throws Exception { 
        Object result;

        result = instanceCache.get(interfaceName);
        if (result != null) {
            // Only IInstanceSingleton implementers are ever stored, so the cast holds. Such an
            // implementer is instantiated once per interface name, while other implementers are
            // instantiated on every load().
            return ((IInstanceSingleton)result).staticInstance();
        }

        DataTypeMap interfaceCfg = configForInterface(interfaceName);
        // Both a missing and an empty config subtree are rejected here.
        if (interfaceCfg == null || interfaceCfg.size() == 0) {
            throw new Exception("Unable to look up interface configuration for interface '"+interfaceName+'\'');
        }
        
        // get the implementer class 
        String implementer = interfaceCfg.getString("implementer");
        String module = interfaceCfg.getString("module");
        try {
            log.debug("Instantiating "+implementer+" to satisfy request for an "+interfaceName);
            result = Reflection.instantiateClass(implementer);
            if(result instanceof IInstanceSingleton) {
                instanceCache.put(interfaceName, result);
                result=((IInstanceSingleton)result).staticInstance();
            }
        } catch(Exception e) {
            // build a nice message about this exception
            // list of all dependencies...
            List requiredMods = interfaceCfg.getList("requiresModules", new ArrayList());
            List requiredLibs = interfaceCfg.getList("requiresLibs", new ArrayList());
            List all = new ArrayList();
            all.addAll(requiredMods); all.addAll(requiredLibs);
            String testDeps = "";
            Iterator i = all.iterator();
            while(i.hasNext()) {
                testDeps += i.next().toString() + ".jar";
                if(i.hasNext()) {
                    testDeps += ", ";
                }
            }
            log.error("Unable to instantiate class '" + implementer + "' - check " +
                "to make sure you have "+module+".jar" +
                (testDeps.equals("") ? "" : " (and its dependencies: " +
                    testDeps + ")") + " in your CLASSPATH");
            // Nothing is cached on failure, so a later load() tries to instantiate again.
            throw e;
        }
        return result;
    }

    // Returns whether an implementer class can be found for the interface.
    // A missing implementer class is not treated as an error, so callers
    // can call exists() and then call load() if exists is true.
    public static boolean exists(String interfaceName) {
        Class iface = null;

        // A cached singleton counts as present without consulting the config.
        if(instanceCache.get(interfaceName) != null) { return true; }

        try {
            DataTypeMap interfaceCfg = configForInterface(interfaceName);
            if (interfaceCfg == null) {
                throw new Exception("Unable to look up interface configuration for interface '"+interfaceName+'\'');
            }
            String implementer = interfaceCfg.getString("implementer");
            // Only the class lookup is tested, not instantiation, so load() can still fail after
            // exists() returns true.
            try {
                iface = Reflection.classForName(implementer);
            } catch (Exception e1) {
                // not logged here - the caller handles a false result
            }
        } catch(Exception e) {
            // A missing config is logged and gives false, unless failOnMissingInterface is set, in
            // which case an Error is thrown instead.
            String message = "Configuration error - cannot find provider for interface: "+interfaceName;
            log.error(message, e);
            if (failOnMissingInterface) {
                throw new Error(message + " - " + e.toString());
            }
            return false;
        }
        boolean supportsMethod = false;
        if (iface != null) {
            supportsMethod = true;
        }
        return supportsMethod;
    }

    /**
     * Caches each interface's config subtree by name after the first lookup.
     */
    private final static DataTypeMap configForInterface(String interfaceName) throws Exception {
        DataTypeMap interfaceCfg = (DataTypeMap)configCache.get(interfaceName);
        if (interfaceCfg == null) {
            interfaceCfg = config.getSubtree("interfaces." + interfaceName);
            configCache.put(interfaceName, interfaceCfg);
        }
        return interfaceCfg;
    }

}

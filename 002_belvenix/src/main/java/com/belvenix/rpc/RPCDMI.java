package com.belvenix.rpc;

import com.belvenix.base.Config;
import com.belvenix.base.Reflection;
import com.belvenix.base.ReflectionArgument;
import com.belvenix.io.ISCFile;
import com.belvenix.log.Logger;
import com.belvenix.servlet.RequestContext;
import com.belvenix.store.DataStructCache;
import com.belvenix.util.DataTools;
import com.belvenix.xml.XML;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//>	@class RPCDMI
// Identifies Direct Method Invocation requests and dictates execution.
// @visibility internal
//<
public class RPCDMI {

	//
	// log
	//

	private static Logger log = new Logger(RPCDMI.class.getName());
    /**
     * Builtin method access is read from the global server.properties configuration.
     */
    private static Config config = Config.getGlobal();

    //
    // instance variables
    //

    RPCRequest rpcRequest;
    /**
     * All three fields are handed unchanged to the server object constructor and to the invoked
     * method.
     */
    RPCManager rpc;
    RequestContext context;

	//
	// interface
	//

    public static RPCResponse execute (RPCRequest rpcRequest, RPCManager rpc, RequestContext context)
        throws Exception
    {
        RPCDMI rpcdmi = new RPCDMI(rpcRequest, rpc, context);
        // A new RPCDMI is made for each request, so no request state is shared between calls.
        return rpcdmi.execute();
    }

    public static boolean isDMIRequest(RPCRequest request) {
        // Request data must be a Map. Only the marker key's presence with a non-null value counts;
        // its value is not inspected.
        Map data = (Map) request.getData();
        if (data != null && data.get("is_ISC_RPC_DMI") != null) {
            return true;
        }
        return false;
    }

    //
    // main entry point
    //

	private final RPCResponse execute() 
        throws Exception
    {
        // This check is needed because the request getters return null for null data, which would
        // otherwise surface later as less clear failures.
        if ((Map)rpcRequest.getData() == null) throw new Exception("Attempt to execute RPCDMI with null data");

        String appID            = rpcRequest.getAppID();
        String className        = rpcRequest.getServerObjectID();
        String methodName       = rpcRequest.getMethodName();
        List methodArguments    = rpcRequest.getMethodArguments();
        // This throws when appID is null or no app config can be found.
        Map appConfig           = loadAppConfig(appID);
        List rpcBindings        = (List)appConfig.get("rpcBindings");
        List visibleMethods;

        //
        // enforce access (exposure)
        //

        // locate the rpcBinding for this class
        if (rpcBindings == null) {
            throw new Exception(appID + ".app.xml does not define any rpcBindings - please add an rpcBindings section to the file");
        }
        Map serverObjectConfig = null;
        // The first binding whose ID or className equals the requested name wins, so the order
        // within rpcBindings matters when names overlap.
        for (Iterator rbIt = rpcBindings.iterator(); rbIt.hasNext();) {
            Map rpcBinding = (Map)rbIt.next();
            String id = (String)rpcBinding.get("ID");
            String className2 = (String)rpcBinding.get("className");
            if ((id != null && id.equals(className)) || (className2 != null && className2.equals(className))) {
                serverObjectConfig = rpcBinding;
                break;
            }
        }
        if (serverObjectConfig == null) {
            throw new Exception(appID + ".app.xml: the rpcBindings section does not contain a serverObjectConfig with ID|className=\""+className+"\".");
        }

        // locate the rpcBinding's list of visibleMethods
        if ((visibleMethods = (List)serverObjectConfig.get("visibleMethods")) == null) {
            throw new Exception(appID + ".app.xml: serverObjectConfig definition with ID|className=\""+className+" does not have a visibleMethods block defined - if you intend for this method ("+methodName+") to be visible, please add it to a visibleMethods block");
        }

        // for the builtins, require the method name to be configured in server.properties
        if ("isc_builtin".equals(appID)) {
            List enabledBuiltins = config.getList("RPCManager.enabledBuiltinMethods");
            if (!enabledBuiltins.contains(methodName) && !enabledBuiltins.contains("*")) { 
                throw new Exception("Attempt to execute RPC DMI Builtin '" + methodName + "' DENIED by server.properties configuration.  To enable this method, add it to the list of methods under RPCManager.enabledBuiltinMethods in server.properties");
            }
        }
        
        // ensure that the requested method is in the visibleMethods block
        if (methodName == null) {
            throw new Exception("Method name was not specified in RPC DMI call to \"" + className + "\" in " + appID + ".app.xml");
        }
        boolean canExec = false;
        for (Iterator methodNameIt = visibleMethods.iterator(); methodNameIt.hasNext();) {
            Map visibleMethod = (Map)methodNameIt.next();
            String methodName2 = (String)visibleMethod.get("name");
            // A "*" entry exposes every method of the bound class.
            if (methodName.equals(methodName2) || methodName2.equals("*")) {
                canExec = true;
                break;
            }
        }
        if (!canExec) {
            throw new Exception("Method: " + methodName + " called on serverObjectConfig ID|className=\""+className+"\" cannot be executed because it is not listed in the visibleMethods block.");
        }

        //
        //-----------------------------------------------------------------------------------
        // class exposed, instantiate and execute the method
        //-----------------------------------------------------------------------------------
        //

        // the ServerObject Object Constructor Params
        ReflectionArgument objectArgs[] = new ReflectionArgument[] {
            new ReflectionArgument(RPCManager.class, rpc, false, false), 
            new ReflectionArgument(RPCRequest.class, rpcRequest, false, false) 
        };

        // instantiate the object
        ServerObject serverObject = new ServerObject(serverObjectConfig, context, objectArgs, "");
        serverObject._getClass();

        // grab the actual target method
        Method method = serverObject.getMethod(methodName);

        // get the object to invoke the method on
        Object receiver = serverObject.getInstance(method);

        //
        // add tacked-on parameters, if the method definition calls for them
        //

        // create an HttpSession only if the method call requires one
        HttpSession httpSession = null;
        // A session is created only for methods with an HttpSession parameter. Other methods get
        // null in that slot and leave the session untouched.
        if (Reflection.methodTakesArgType(method, HttpSession.class)) {
            httpSession = context.request.getSession(true);
        }

        // the optional invocation arguments, including the session, rpcManager and rpcRequest
        ReflectionArgument invocationArgs[] = new ReflectionArgument[] {
            new ReflectionArgument(RequestContext.class, context, false, false),
            new ReflectionArgument(HttpServletRequest.class, context.request, false, false),
            new ReflectionArgument(HttpServletResponse.class, context.response, false, false),
            new ReflectionArgument(ServletContext.class, context.servletContext, false, false),
            new ReflectionArgument(HttpSession.class, httpSession, false, false),
            new ReflectionArgument(RPCManager.class, rpc, false, false),
            new ReflectionArgument(RPCRequest.class, rpcRequest, false, false)
        };

        //
        // invoke the method
        //

        // Each incoming argument needs a ReflectionArgument wrapper so it will be passed
        // to the method.  Wrap each argument with its runtime class (null for null
        // arguments).  This wrapping process may have no effect if the method that's
        // being invoked takes no arguments.

        ReflectionArgument[] resolvedMethodArguments = new ReflectionArgument[methodArguments.size()];
        for (int i = 0; i < resolvedMethodArguments.length; i++) {
            Object arg = methodArguments.get(i);
            resolvedMethodArguments[i] = new ReflectionArgument(
                arg == null ? null : arg.getClass(), 
                arg
            );
        }

        Object rawReturn = null;
        try {
            rawReturn = Reflection.adaptArgsAndInvoke(receiver, method, resolvedMethodArguments, invocationArgs);
        } catch (InvocationTargetException ite) {
            // Reflection wraps whatever the method throws. Unwrapping lets callers see the
            // method's own exception.
            Throwable iteTarget = ite.getTargetException();
            log.debug("Invocation threw exception", iteTarget);
            // Exceptions and Errors are rethrown unchanged. Any other Throwable is logged and
            // reported as a plain Exception.
            if (iteTarget instanceof Exception) throw ((Exception)iteTarget);
            else if (iteTarget instanceof Error) throw ((Error)iteTarget);
            else {
                log.error("Invocation threw exception", iteTarget);
                throw new Exception(
                    "RPCDMI infocation threw a: " + iteTarget.getClass().getName() + 
                    " with error: " + iteTarget.getMessage()
                );
            }
        }

        //
        // perform final response processing
        //

        Class rawReturnClass = method.getReturnType();

        // The choice follows the declared return type, not the runtime value. A method declared to
        // return Object that returns an RPCResponse is wrapped as data.
        if (RPCResponse.class.isAssignableFrom(rawReturnClass)) {
            log.debug("rpc returned RPCResponse");
            return (RPCResponse) rawReturn;
        } else {
            // wrap the returned data in a successful response
            log.debug("rpc returned data");
            // Every other return, including null from a void method, is wrapped as data with
            // success status.
            RPCResponse response = new RPCResponse();
            response.setData(rawReturn);
            response.setStatus(RPCResponse.STATUS_SUCCESS);
            return response;
        }
    }

    //
    // utilities
    //

    // for looking up the app config
    public static Map loadAppConfig(String appID) 
        throws Exception
    {
        if (appID == null) throw new Exception("No appID passed, unable to lookup appConfig");
        Map appConfig = null;
        if (appID.equals("isc_builtin")) {
            // The builtin app config is read from the classpath, not from the project apps
            // directory.
            ISCFile configFile = new ISCFile(DataTools.resourceFromClassLoader("isc_builtin.app.xml"));
            if (!configFile.exists()) {
                throw new Exception("Unable to locate " + appID + ".app.xml - check to make sure it's in available in the CLASSPATH");
            } else {
                appConfig = (Map)XML.loadCacheableDSRecords(configFile);
            }
        } else {
            // All other app configs come from DataStructCache under the "apps" store.
            appConfig = (Map)DataStructCache.getInstance(appID, "apps", "App");
            if (appConfig == null) {
                throw new Exception("Unable to locate "+appID+".app.xml - check to make sure it's available in "+config.getString("project.apps"));
            }
        }
        log.debug("appConfig: " + DataTools.prettyPrint(appConfig));
        return appConfig;
    }

    //>	@method RPCDMI.RPCDMI()
    //
    // Create an RPCDMI for the given request, manager and request context.
    //
    // invoke this method with RPCDMI.execute() to execute an RPCRequest's DMI method
    //
    //<
    public RPCDMI(RPCRequest rpcRequest, RPCManager rpc, RequestContext context) {
        this.rpcRequest = rpcRequest;
        this.rpc = rpc;
        this.context = context;
    }
}

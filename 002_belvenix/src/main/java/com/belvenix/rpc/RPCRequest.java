package com.belvenix.rpc;

import com.belvenix.base.Config;
import com.belvenix.log.Logger;
import com.belvenix.servlet.RequestContext;

import java.util.List;
import java.util.Map;

//> @class RPCRequest
//  Class for defining RPC requests.
// @requires RPCResponse RPCManager
// @tagOverrides visibleMethods
// @externallyExposed
//< 
public class RPCRequest {

    //>	@classAttr RPCRequest.log (Logger : Logger : RW)
    //  log object for RPCRequest instances
    //<
    private static Logger log = new Logger(RPCRequest.class.getName());
    /**
     * This is read in execute() for the builtin RPC switch.
     */
    private static Config config = Config.getGlobal();


    //> @attr RPCRequest.data   (Object : null : IRW)
    // Raw RPCRequest data, can be any complex List or Map based document.
    // @visibility external
    //<
    private Object data;

    /**
     * These are public and set directly. They stay null unless a constructor or caller assigns
     * them.
     */
    public RequestContext context;
    public RPCManager rpc;

    //> @method RPCRequest.getRequestContext()
    // Return the RequestContext for this RPCRequest.
    //<
    // note that this is null unless a context was set
    public RequestContext getRequestContext() {
        return context;
    }

    // what data was applied through the request?  Could be anything...
    public Object getData() { return data; }

    // replaces the request data
    public void setData(Object data) {
        this.data = data;
    }

    //>	@method RPCRequest.isDMI()
    //
    // Is this request a Direct Method Invocation?
    //
    //<
    public boolean isDMI() {
        // Request data must be a Map or null. Any other type throws when the marker is read.
        return RPCDMI.isDMIRequest(this);
    }

    //>	@method RPCRequest.getAppID()
    //
    // Get app ID, if this request is for an RPC method on a service defined in an app.xml
    //<
    public String getAppID () {
        if (data == null) return null;
        // This and the getters below return null when data is null and cast data to Map otherwise.
        return (String)((Map)data).get("appID");
    }

    //>	@method RPCRequest.getServerObjectID()
    //
    // Get serverObject ID, if this request is for an RPC method on a service defined in an app.xml
    //<
    public String getServerObjectID () {
        if (data == null) return null;
        return (String)((Map)data).get("className");
    }

    //>	@method RPCRequest.getMethodName()
    //
    // Get method name, if this request is for an RPC method on a service defined in an app.xml
    //<
    public String getMethodName () {
        if (data == null) return null;
        return (String)((Map)data).get("methodName");
    }

    //>	@method RPCRequest.getMethodArguments()
    //
    // Get method arguments, if this request is for an RPC method on a service defined in an app.xml
    //<
    public List getMethodArguments () {
        if (data == null) return null;
        return (List)((Map)data).get("arguments");
    }

    //> @method RPCRequest.execute()
    //  Executes this request.  Only Direct Method Invocation requests are supported; builtin
    //  RPCs additionally require RPCManager.enableBuiltinRPCs in server.properties.  Any other
    //  request throws an exception.
    // @return (RPCResponse)
    //<
    public RPCResponse execute () throws Exception
    {
        Object postData   = null;

        if (isDMI()) {
            // Builtin RPCs are refused unless enableBuiltinRPCs is true, which defaults to false.
            // RPCDMI then also checks enabledBuiltinMethods.
            if ("isc_builtin".equals(getAppID()) && !config.getBoolean("RPCManager.enableBuiltinRPCs", false)) {
                throw new Exception("Received Builtin RPC request, but they are disabled in config - ignoring request.  To enable BuiltinRPCs, set RPCManager.enableBuiltinRPCs: true in server.properties, but note that these are development-only tools not audited from a security standpoint for production use.");
            }
            return RPCDMI.execute(this, rpc, context);
        } else {
            // Only DMI requests can be executed here. Every other request throws.
            throw new Exception("Received non-DMI RPCRequest in IDACall - ignoring.  To send generic RPCRequests, you should override the actionURL property either on the RPCRequest or globally via RPCManager.actionURL.");
        }
    }

    public RPCRequest() {}

    public RPCRequest(Object data, RequestContext context) {
        // The data is set through setData() first, then the context is attached.
        this(data);
        this.context = context;
    }

    public RPCRequest(Object data) {
        this();
        setData(data);
    }
}

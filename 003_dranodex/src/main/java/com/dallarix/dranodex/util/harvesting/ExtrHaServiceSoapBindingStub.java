package com.dallarix.dranodex.util.harvesting;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;

/**
 * SOAP binding stub of the ExtrHaService port, created by the locator. Each operation is an RPC
 * call on the testing server's /test service (namespace http://ws.test.dranodex.com/, literal
 * parts arg0, arg1, ... as that service names them).
 */
public class ExtrHaServiceSoapBindingStub extends org.apache.axis.client.Stub implements ExtrHaService_PortType {

    private static final String NAMESPACE = "http://ws.test.dranodex.com/";

    public ExtrHaServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        this.service = service == null ? new org.apache.axis.client.Service() : service;
        this.cachedEndpoint = endpointURL;
    }

    /**
     * Calls the operation with the given string arguments and returns its answer of the given type.
     */
    private Object invoke(String operation, QName returnType, Object[] args) throws RemoteException {
        try {
            Call call = _createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            call.setOperationName(new QName(NAMESPACE, operation));
            call.setOperationStyle(Style.RPC);
            call.setOperationUse(Use.LITERAL);
            call.setEncodingStyle(null);
            call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
            call.setUseSOAPAction(true);
            call.setSOAPActionURI("");
            for (int i = 0; i < args.length; i++) {
                call.addParameter("arg" + i, Constants.XSD_STRING, ParameterMode.IN);
            }
            call.setReturnType(returnType);
            setRequestHeaders(call);
            return call.invoke(args);
        } catch (javax.xml.rpc.ServiceException e) {
            throw new RemoteException("cannot create the call", e);
        }
    }

    public String compile(String projectId, String instancePath, String fileToCompile, String options) throws RemoteException {
        return (String) invoke("compile", Constants.XSD_STRING, new Object[] { projectId, instancePath, fileToCompile, options });
    }

    public boolean isAlive() throws RemoteException {
        return ((Boolean) invoke("isAlive", Constants.XSD_BOOLEAN, new Object[0])).booleanValue();
    }

    public String test(String projectId, String instancePath, String opts) throws RemoteException {
        return (String) invoke("test", Constants.XSD_STRING, new Object[] { projectId, instancePath, opts });
    }

    public byte[] getZippedProject(String projectId, String instancePath) throws RemoteException {
        return (byte[]) invoke("getZippedProject", Constants.XSD_BASE64, new Object[] { projectId, instancePath });
    }
}

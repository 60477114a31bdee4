package com.dallarix.dranodex.util.harvesting;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

/**
 * Creates SOAP binding stubs for the ExtrHaService port. The endpoint address is held per instance
 * and can be changed.
 */
public class ExtrHaServiceServiceLocator extends Service implements ExtrHaServiceService {

    public ExtrHaServiceServiceLocator() {
    }


    public ExtrHaServiceServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public ExtrHaServiceServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for ExtrHaService; the setting harvesting.address names the testing
    // server's /test service (TestingServer's default on this machine without it)
    private String ExtrHaService_address = System.getProperty("harvesting.address", "http://localhost:9080/test");

    public String getExtrHaServiceAddress() {
        return ExtrHaService_address;
    }

    // The WSDD service name defaults to the port name.
    private String ExtrHaServiceWSDDServiceName = "ExtrHaService";

    public String getExtrHaServiceWSDDServiceName() {
        return ExtrHaServiceWSDDServiceName;
    }

    public void setExtrHaServiceWSDDServiceName(String name) {
        ExtrHaServiceWSDDServiceName = name;
    }

    /**
     * The address is parsed on each call, so a changed endpoint affects later stubs. A malformed
     * address becomes a ServiceException.
     */
    public ExtrHaService_PortType getExtrHaService() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(ExtrHaService_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
       return getExtrHaService(endpoint);
    }

    /**
     * An AxisFault while building the stub returns null rather than throwing, so callers must
     * check for null.
     */
    public ExtrHaService_PortType getExtrHaService(URL portAddress) throws ServiceException {
       try {
           ExtrHaServiceSoapBindingStub _stub = new ExtrHaServiceSoapBindingStub(portAddress, this);
           _stub.setPortName(getExtrHaServiceWSDDServiceName());
           return _stub;
       }
       catch (AxisFault e) {
           return null;
       }
    }

    public void setExtrHaServiceEndpointAddress(String address) {
        ExtrHaService_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Any failure here, including a malformed address, is wrapped in a ServiceException.
            if (ExtrHaService_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                ExtrHaServiceSoapBindingStub _stub = new ExtrHaServiceSoapBindingStub(new URL(ExtrHaService_address), this);
                _stub.setPortName(getExtrHaServiceWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // A null port name falls back to lookup by interface.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared. Other names get the stub found by interface lookup,
        // renamed to the given QName.
        if ("ExtrHaService".equals(inputPortName)) {
            return getExtrHaService();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        // The namespace of this QName is the endpoint address string.
        return new QName(ExtrHaService_address, "ExtrHaServiceService");
    }

    private HashSet ports = null;

    /**
     * Built once, so it keeps the address current at the first call and later address changes are
     * not reflected.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName(ExtrHaService_address, "ExtrHaService"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// Only the port name "ExtrHaService" is accepted.
if ("ExtrHaService".equals(portName)) {
            setExtrHaServiceEndpointAddress(address);
        }
        else
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // Only the local part is used; the namespace is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}

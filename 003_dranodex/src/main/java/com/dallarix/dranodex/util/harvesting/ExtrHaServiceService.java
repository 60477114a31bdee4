/*
 * Service contract for the ExtrHaService endpoint. It reports the configured address and hands out
 * port stubs at that address or at a given URL.
 */
package com.dallarix.dranodex.util.harvesting;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ExtrHaServiceService extends Service {
    public String getExtrHaServiceAddress();

    public ExtrHaService_PortType getExtrHaService() throws ServiceException;

    public ExtrHaService_PortType getExtrHaService(URL portAddress) throws ServiceException;
}

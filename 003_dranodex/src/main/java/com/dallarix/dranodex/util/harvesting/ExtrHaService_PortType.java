/*
 * Remote operations of the ExtrHaService port. They compile a file, run tests, check liveness and
 * fetch a zipped project; all but isAlive take a project id and instance path.
 */
package com.dallarix.dranodex.util.harvesting;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ExtrHaService_PortType extends Remote {
    public String compile(String projectId, String instancePath, String fileToCompile, String options) throws RemoteException;
    public boolean isAlive() throws RemoteException;
    public String test(String projectId, String instancePath, String opts) throws RemoteException;
    public byte[] getZippedProject(String projectId, String instancePath) throws RemoteException;
}

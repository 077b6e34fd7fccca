/*
 * Keeps one shared remote file reader/writer stub for a chosen host and rebuilds it when a
 * different host is requested. getRMIClient stores the host in a static field before constructing,
 * because the instance's lookup URL is built from that field during construction. read and save
 * pass calls to the stub and turn RemoteException into SCException. Without a stub, they return
 * null or false.
 */
package com.evdelia.rmi.client;

import com.evdelia.data.PropertyGroup;
import com.evdelia.util.SCException;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.List;

public class RMIClient {

    // Built per instance from the address set in getRMIClient before construction
    private String url = "rmi://" + remoteAddress + "/server";
    /**
     * Null until a lookup succeeds, which is what the null checks in read and save test for.
     */
    private IFileWriter server;
    private static RMIClient singletonRMIClient;
    /**
     * Host of the current instance; getRMIClient compares it with each request to decide whether
     * to rebuild.
     */
    private static String remoteAddress;

    /**
     * Installs an RMI security manager on every construction, then looks up the stub. A malformed
     * URL is caught silently and leaves server null.
     */
    private RMIClient() throws SCException {
        System.setSecurityManager(new RMISecurityManager());
        try {
            server = (IFileWriter) Naming.lookup(url);
        } catch (MalformedURLException ex) {
        } catch (RemoteException ex) {
            throw new SCException("Failure during remote operation");
        } catch (NotBoundException ex) {
            throw new SCException("Remote URL not found in registry");
        }
    }

    /**
     * Example: hostA then hostA returns the same instance; a later hostB replaces it, while
     * earlier callers still hold the old one. Synchronized so the stored address and the instance
     * change together.
     */
    public static synchronized RMIClient getRMIClient(String remoteID) throws SCException {
        if (singletonRMIClient == null) {
            remoteAddress = remoteID;
            singletonRMIClient = new RMIClient();
        } else if (!remoteAddress.equals(remoteID)) {
            remoteAddress = remoteID;
            singletonRMIClient = new RMIClient();
        }
        return singletonRMIClient;
    }

    public List<PropertyGroup> read(String filePath, String keyValueSeparator, String readerType) throws SCException {
        if (server != null) {
            try {
                return server.read(filePath, keyValueSeparator, readerType);
            } catch (RemoteException ex) {
                throw new SCException("Failure during remote operation");
            }
        }
        return null;
    }

    public boolean save(String remoteID, String propertyValues, String filePath, String keyValueSeparator, String readerType) throws SCException {
        if (server != null) {
            try {
                return server.save(propertyValues, filePath, keyValueSeparator, readerType);
            } catch (RemoteException ex) {
                throw new SCException("Failure during remote operation");
            }
        }
        return false;
    }

    public boolean save(String remoteID, List<PropertyGroup> propertyValues, String filePath, String keyValueSeparator, String readerType) throws SCException {
        if (server != null) {
            try {
                return server.save(propertyValues, filePath, keyValueSeparator, readerType);
            } catch (RemoteException ex) {
                throw new SCException("Failure during remote operation");
            }
        }
        return false;
    }
}

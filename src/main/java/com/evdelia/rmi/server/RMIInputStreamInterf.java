/*
 * Remote view of a byte input stream, letting a client read single bytes or blocks, then close it.
 */
package com.evdelia.rmi.server;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIInputStreamInterf extends Remote {

    byte[] readBytes(int len) throws IOException, RemoteException;

    int read() throws IOException, RemoteException;

    void close() throws IOException, RemoteException;
}

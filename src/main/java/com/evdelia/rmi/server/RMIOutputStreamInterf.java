/*
 * Remote view of a byte output stream, taking single bytes or a slice of a buffer, then closing
 * it.
 */
package com.evdelia.rmi.server;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIOutputStreamInterf extends Remote {

    void write(int value) throws IOException, RemoteException;

    void write(byte[] buffer, int offset, int len) throws IOException, RemoteException;

    void close() throws IOException, RemoteException;
}

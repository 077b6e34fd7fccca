/*
 * Remote RMI contract that mirrors OutputStream: it writes single bytes or a slice given by offset
 * and length, then closes.
 */
package com.evdelia.rmi;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIOutputStreamInterf extends Remote
{
	public void write(final int b) throws IOException, RemoteException;

	public void write(final byte[] b, final int offset, final int length) throws IOException, RemoteException;

	public void close() throws IOException, RemoteException;
}

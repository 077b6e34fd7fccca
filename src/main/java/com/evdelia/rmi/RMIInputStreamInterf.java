/*
 * Remote RMI contract for reading a stream in chunks or single bytes, then closing it.
 */
package com.evdelia.rmi;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMIInputStreamInterf extends Remote
{
	public byte[] readBytes(int nbOfBytes) throws IOException, RemoteException;

	public int read() throws IOException, RemoteException;

	public void close() throws IOException, RemoteException;
}

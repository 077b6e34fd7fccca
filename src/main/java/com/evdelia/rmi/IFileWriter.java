/*
 * Remote RMI contract for writing text to a named file.
 */
package com.evdelia.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IFileWriter extends Remote {
	void writeToFile(String fileName, String txt) throws RemoteException;
}

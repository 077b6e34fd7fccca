/*
 * Remote server contract that RMIClient looks up: it hands out streams on server files for
 * download and upload, plus a greeting string.
 */
package com.evdelia.rmi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.Remote;

public interface RMIServerInterf extends Remote
{
	public InputStream getInputStream(final File file) throws IOException;

	public OutputStream getOutputStream(final File file) throws IOException;

	public String sayHello() throws java.rmi.RemoteException;
}

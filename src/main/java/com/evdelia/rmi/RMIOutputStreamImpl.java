package com.evdelia.rmi;

import java.io.IOException;
import java.io.OutputStream;
import java.rmi.server.UnicastRemoteObject;

/**
 * The server's side of an RMIOutputStream: writes to the stream it is given,
 * and is exported until it is closed.
 */
public class RMIOutputStreamImpl extends UnicastRemoteObject implements RMIOutputStreamInterf
{
	private static final long serialVersionUID = 1L;

	private final OutputStream out;

	public RMIOutputStreamImpl(OutputStream out) throws IOException
	{
		this.out = out;
	}

	public void write(int b) throws IOException
	{
		out.write(b);
	}

	public void write(byte[] b, int offset, int length) throws IOException
	{
		out.write(b, offset, length);
	}

	public void close() throws IOException
	{
		out.close();
		unexportObject(this, true);
	}
}

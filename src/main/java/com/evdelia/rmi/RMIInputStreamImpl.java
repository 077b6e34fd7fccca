package com.evdelia.rmi;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.server.UnicastRemoteObject;

/**
 * The server's side of an RMIInputStream: reads the stream it is given, and
 * is exported until it is closed.
 */
public class RMIInputStreamImpl extends UnicastRemoteObject implements RMIInputStreamInterf
{
	private static final long serialVersionUID = 1L;

	private final InputStream in;

	public RMIInputStreamImpl(InputStream in) throws IOException
	{
		this.in = in;
	}

	/**
	 * Returns up to nbOfBytes bytes, or null at the end of the stream.
	 */
	public byte[] readBytes(int nbOfBytes) throws IOException
	{
		byte[] b = new byte[nbOfBytes];
		int len = in.read(b);
		if (len < 0)
		{
			return null;
		}
		byte[] bytes = new byte[len];
		System.arraycopy(b, 0, bytes, 0, len);
		return bytes;
	}

	public int read() throws IOException
	{
		return in.read();
	}

	public void close() throws IOException
	{
		in.close();
		unexportObject(this, true);
	}
}

package com.evdelia.rmi;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * An InputStream that travels over RMI and passes each call to the remote
 * stream it was made with.
 */
public class RMIInputStream extends InputStream implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final RMIInputStreamInterf in;

	public RMIInputStream(RMIInputStreamInterf in)
	{
		this.in = in;
	}

	public int read() throws IOException
	{
		return in.read();
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		byte[] bytes = in.readBytes(len);
		if (bytes == null)
		{
			return -1;
		}
		System.arraycopy(bytes, 0, b, off, bytes.length);
		return bytes.length;
	}

	public void close() throws IOException
	{
		in.close();
	}
}

/*
 * Copies a child process stream into an in-memory buffer on its own thread, so callers start it,
 * join it, then read the collected bytes or string.
 */
package oracle.sysman.emSDK.conf;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class OutputReader extends Thread
{
	private ByteArrayOutputStream m_out = new ByteArrayOutputStream();
	private InputStream m_in = null;
	OutputReader(InputStream in)
	{
		m_in = new BufferedInputStream(in);
		// As a daemon it does not keep the JVM alive if the stream never ends.
		setDaemon(true);
	}

	String getOutputString()
	{
		return (m_out.toString());
	}

	byte[] getOutputBytes()
	{
		return (m_out.toByteArray());
	}

	public void run()
	{
		int i;
		try
		{
			// A read error ends the copy silently, keeping whatever bytes were already buffered.
			while ((i = m_in.read()) != -1)
			{
				m_out.write(i);
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			if (m_in != null)
			{
				try
				{
					m_in.close();
				}
				catch (IOException e)
				{
				}
				try
				{
					m_out.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}

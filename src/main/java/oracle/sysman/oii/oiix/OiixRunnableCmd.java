package oracle.sysman.oii.oiix;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A command to run on a thread: its output and error are copied to every stream of the lists
 * given. After run, the exit code or the failure to spawn it can be read.
 */
public class OiixRunnableCmd implements Runnable
{
	private String[] m_cmd;
	private List m_outStreams;
	private List m_errStreams;
	private Process m_process = null;
	private boolean m_bStopped = false;
	/**
	 * Stays -1 until the process exits, so it is -1 after any failure.
	 */
	private int m_nResultCode = -1;
	private OiixSpawnException m_exception = null;

	/**
	 * The command line and its arguments. With bUseCommandArray the arguments stay whole, else
	 * they are joined to the command line and split again at white space.
	 */
	public OiixRunnableCmd(String sCommand, String[] args, List outStreams, List errStreams, boolean bUseCommandArray)
	{
		List cmd = new ArrayList();
		// The command line is split at white space, with double quotes grouping words.
		String[] parts = OiixSpawner.parseCommandLine(sCommand);
		for (int i = 0; i < parts.length; i++)
			cmd.add(parts[i]);
		if (args != null)
		{
			if (bUseCommandArray)
				for (int i = 0; i < args.length; i++)
					cmd.add(args[i]);
			else
			{
				// Joined with spaces and split again, so an argument containing a space becomes
				// several unless it is quoted.
				parts = OiixSpawner.parseCommandLine(OiixFunctionOps.implodeList(args, " "));
				for (int i = 0; i < parts.length; i++)
					cmd.add(parts[i]);
			}
		}
		m_cmd = (String[])cmd.toArray(new String[cmd.size()]);
		m_outStreams = outStreams;
		m_errStreams = errStreams;
	}

	public void run()
	{
		try
		{
			// The start happens under the lock. A stop that comes before it prevents the spawn; a
			// stop during it waits for m_process and then destroys it.
			synchronized (this)
			{
				if (m_bStopped)
					throw new OiixSpawnException("Stopped before start");
				m_process = OiixSpawner.startProcess(m_cmd, null);
			}
			Thread tOut = OiixSpawner.pump(m_process.getInputStream(), new MultiStream(m_outStreams), false);
			Thread tErr = OiixSpawner.pump(m_process.getErrorStream(), new MultiStream(m_errStreams), false);
			// Joining the pumps after the exit means all output has been copied before run
			// returns.
			m_nResultCode = m_process.waitFor();
			tOut.join();
			tErr.join();
		}
		catch (OiixSpawnException e)
		{
			m_exception = e;
		}
		catch (InterruptedException e)
		{
			// An interrupt is recorded as a failure, in the same way as a failed start.
			m_exception = new OiixSpawnException(e.getMessage(), e);
		}
	}

	/** Ends the running command (it then exits with a failure code). */
	public synchronized void stopRunningProcess()
	{
		m_bStopped = true;
		if (m_process != null)
			m_process.destroy();
	}

	public int getResultCode()
	{
		return m_nResultCode;
	}

	public boolean isExceptionThrown()
	{
		return m_exception != null;
	}

	public OiixSpawnException getException()
	{
		return m_exception;
	}

	/** Writes to each stream of a list; a null entry or a failing stream is skipped. */
	private static class MultiStream extends OutputStream
	{
		private List m_streams;

		MultiStream(List streams)
		{
			// A null list discards the output, but the streams are still read.
			m_streams = (streams == null) ? new ArrayList() : streams;
		}

		public void write(int b)
		{
			write(new byte[] {(byte)b}, 0, 1);
		}

		public void write(byte[] buf, int off, int len)
		{
			for (int i = 0; i < m_streams.size(); i++)
			{
				OutputStream os = (OutputStream)m_streams.get(i);
				if (os == null)
					continue;
				try
				{
					os.write(buf, off, len);
					// Flushed after each write, so output shows as it arrives.
					os.flush();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}

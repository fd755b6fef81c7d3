package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs an outside command. execute waits for it, copying its output and error streams to the
 * streams given (standard out and err by default) and keeping its exit code; beginExecute
 * starts it and returns. Commands start in OiixEnvironmentOps' working directory.
 */
public class OiixSpawner
{
	private OutputStream m_out;
	private OutputStream m_err;
	private boolean m_bLogOutput = false;
	/**
	 * Stays -1 until an execute has waited for its command.
	 */
	private int m_nResultCode = -1;

	public OiixSpawner()
	{
		this(System.out, System.err);
	}

	public OiixSpawner(OutputStream out, OutputStream err)
	{
		m_out = out;
		m_err = err;
	}

	/** Also copies the command's output to standard out, which the installer log keeps. */
	public void setLogOutput(boolean bLogOutput)
	{
		m_bLogOutput = bLogOutput;
	}

	public int getResultCode()
	{
		return m_nResultCode;
	}

	public void execute(String sCmdLine) throws OiixSpawnException
	{
		execute(parseCommandLine(sCmdLine));
	}

	/** Runs the command and waits for it; its exit code is then in getResultCode. */
	public void execute(String[] cmd) throws OiixSpawnException
	{
		Process p = start(cmd, null);
		// Echoes only when out is not already System.out, so the output is not written there
		// twice.
		Thread tOut = pump(p.getInputStream(), m_out, m_bLogOutput && m_out != System.out);
		Thread tErr = pump(p.getErrorStream(), m_err, false);
		try
		{
			m_nResultCode = p.waitFor();
			// Joining after the exit means all output has been copied before execute returns.
			tOut.join();
			tErr.join();
		}
		catch (InterruptedException e)
		{
			// On interrupt the process is destroyed and the result code keeps its earlier value.
			p.destroy();
			throw new OiixSpawnException(e.getMessage(), e);
		}
	}

	/** Starts the command line and returns at once. */
	public void beginExecute(String sCmdLine) throws OiixSpawnException
	{
		beginExecute(parseCommandLine(sCmdLine), null);
	}

	/** Starts the program with its arguments and environment (null keeps this one's) and returns. */
	public void beginExecute(String sProgram, String[] args, String[] env) throws OiixSpawnException
	{
		List cmd = new ArrayList();
		cmd.add(sProgram);
		if (args != null)
			for (int i = 0; i < args.length; i++)
				cmd.add(args[i]);
		beginExecute((String[])cmd.toArray(new String[cmd.size()]), env);
	}

	private void beginExecute(String[] cmd, String[] env) throws OiixSpawnException
	{
		Process p = start(cmd, env);
		// Output is pumped even when nobody waits, so the process cannot block on a full pipe.
		pump(p.getInputStream(), m_out, false);
		pump(p.getErrorStream(), m_err, false);
	}

	/** Starts the command without waiting; the process is returned. */
	public Process asyncRuntimeExec(String[] cmd) throws OiixSpawnException
	{
		Process p = start(cmd, null);
		pump(p.getInputStream(), m_out, false);
		pump(p.getErrorStream(), m_err, false);
		return p;
	}

	private Process start(String[] cmd, String[] env) throws OiixSpawnException
	{
		return startProcess(cmd, env);
	}

	static Process startProcess(String[] cmd, String[] env) throws OiixSpawnException
	{
		if (cmd == null || cmd.length == 0)
			throw new OiixSpawnException("No command to spawn");
		ProcessBuilder pb = new ProcessBuilder(cmd);
		// A null working directory keeps the JVM's own.
		String sDir = OiixEnvironmentOps.getCurrentWorkingDir();
		if (sDir != null)
			pb.directory(new File(sDir));
		if (env != null)
		{
			// A given environment replaces the inherited one entirely rather than adding to it.
			pb.environment().clear();
			for (int i = 0; i < env.length; i++)
			{
				int idx = env[i].indexOf('=');
				// Entries without '=' or with an empty name are skipped; the value may itself
				// contain '='.
				if (idx > 0)
					pb.environment().put(env[i].substring(0, idx), env[i].substring(idx + 1));
			}
		}
		try
		{
			return pb.start();
		}
		catch (IOException e)
		{
			throw new OiixSpawnException(e.getMessage(), e);
		}
	}

	static Thread pump(final InputStream in, final OutputStream out, final boolean bEcho)
	{
		Thread t = new Thread("OiixSpawner")
		{
			public void run()
			{
				byte[] buf = new byte[4096];
				int n;
				try
				{
					while ((n = in.read(buf)) != -1)
					{
						// With no target stream, output is still read and discarded, so the
						// process does not block.
						if (out != null)
						{
							out.write(buf, 0, n);
							out.flush();
						}
						if (bEcho)
							System.out.write(buf, 0, n);
					}
				}
				catch (IOException e)
				{
				}
				finally
				{
					try { in.close(); } catch (IOException e) { }
				}
			}
		};
		// Pump threads do not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Splits a command line at white space; double quotes group words and are removed. */
	public static String[] parseCommandLine(String sCmdLine)
	{
		List parts = new ArrayList();
		// A null line gives no words, which startProcess then rejects.
		if (sCmdLine == null)
			return new String[0];
		StringBuffer cur = new StringBuffer();
		boolean bInQuotes = false;
		boolean bHasToken = false;
		for (int i = 0; i < sCmdLine.length(); i++)
		{
			char c = sCmdLine.charAt(i);
			// There are no escapes, and a quote inside a word joins on: ab"c d" gives "abc d". An
			// unclosed quote runs to the end of the line.
			if (c == '"')
			{
				bInQuotes = !bInQuotes;
				// Marks a word even when nothing is between the quotes, so "" gives an empty
				// argument.
				bHasToken = true;
			}
			else if (Character.isWhitespace(c) && !bInQuotes)
			{
				if (bHasToken)
					parts.add(cur.toString());
				cur.setLength(0);
				bHasToken = false;
			}
			else
			{
				cur.append(c);
				bHasToken = true;
			}
		}
		if (bHasToken)
			parts.add(cur.toString());
		return (String[])parts.toArray(new String[parts.size()]);
	}
}

package oracle.sysman.oii.oiix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A print stream that writes to the console stream and to a file at once. setOutputTee and
 * setErrorTee put such streams in place of standard out and err, copying them into files.
 */
public class OiixTeePrintStream extends PrintStream
{
	private static PrintStream s_origOut = null;
	private static PrintStream s_origErr = null;
	private static OiixTeePrintStream s_outTee = null;
	private static OiixTeePrintStream s_errTee = null;
	private static String s_sOutFileLoc = null;
	private static String s_sErrFileLoc = null;

	private OutputStream m_file;

	public OiixTeePrintStream(PrintStream console, OutputStream file)
	{
		// The console is the stream PrintStream wraps, so super.write sends each byte there, with
		// autoflush on; the file gets the same bytes second.
		super(console, true);
		m_file = file;
	}

	public synchronized void write(int b)
	{
		super.write(b);
		try
		{
			m_file.write(b);
		}
		catch (IOException e)
		{
			// A failed file write only sets the error flag that checkError reports; the console
			// copy has already been written.
			setError();
		}
	}

	public synchronized void write(byte[] buf, int off, int len)
	{
		super.write(buf, off, len);
		try
		{
			m_file.write(buf, off, len);
		}
		catch (IOException e)
		{
			setError();
		}
	}

	public synchronized void flush()
	{
		super.flush();
		try
		{
			m_file.flush();
		}
		catch (IOException e)
		{
			setError();
		}
	}

	/** Closes the file only; the console stream stays open. */
	public synchronized void closeFile() throws IOException
	{
		// Flushed first so pending bytes reach the file before it closes.
		flush();
		m_file.close();
	}

	/** Copies standard out into the file (appended), replacing an earlier copy. */
	public static synchronized void setOutputTee(String sFile) throws IOException
	{
		// The earlier copy goes first, which also puts the console back in System.out, so
		// s_origOut records the console and not the old tee.
		resetOutputTee();
		s_origOut = System.out;
		// Opened to append, so text already in the file is kept.
		s_outTee = new OiixTeePrintStream(s_origOut, new FileOutputStream(OiixPathOps.getNativeForm(sFile), true));
		s_sOutFileLoc = sFile;
		System.setOut(s_outTee);
	}

	/** Copies standard err into the file (appended), replacing an earlier copy. */
	public static synchronized void setErrorTee(String sFile) throws IOException
	{
		resetErrorTee();
		s_origErr = System.err;
		s_errTee = new OiixTeePrintStream(s_origErr, new FileOutputStream(OiixPathOps.getNativeForm(sFile), true));
		s_sErrFileLoc = sFile;
		System.setErr(s_errTee);
	}

	/** Stops copying standard out: its file is closed and the console stream put back. */
	public static synchronized void resetOutputTee() throws IOException
	{
		if (s_outTee == null)
			return;
		// Only put back while out is still this tee; a stream set in its place since stays.
		if (System.out == s_outTee)
			System.setOut(s_origOut);
		// s_sOutFileLoc is kept, so getOutFileLoc still names the last file.
		s_outTee.closeFile();
		s_outTee = null;
	}

	public static synchronized void resetErrorTee() throws IOException
	{
		if (s_errTee == null)
			return;
		if (System.err == s_errTee)
			System.setErr(s_origErr);
		s_errTee.closeFile();
		s_errTee = null;
	}

	/**
	 * Same as resetOutputTee.
	 */
	public static void restoreSystemOut() throws IOException
	{
		resetOutputTee();
	}

	public static void restoreSystemErr() throws IOException
	{
		resetErrorTee();
	}

	/** The file standard out was last copied into. */
	public static String getOutFileLoc()
	{
		return s_sOutFileLoc;
	}

	public static String getErrFileLoc()
	{
		return s_sErrFileLoc;
	}
}

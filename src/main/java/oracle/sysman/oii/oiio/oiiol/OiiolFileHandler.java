package oracle.sysman.oii.oiio.oiiol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

/**
 ** <code>OiiolFileHandler</code> writes log records to one file, appending to what the file
 ** already holds. The handler is known by the path of its file.
 **/
public class OiiolFileHandler extends StreamHandler
{
	private String m_sFile;
	private int m_nLimit;
	private int m_nCount;

	public OiiolFileHandler(String file) throws IOException
	{
		// No size limit and a single file, so the file is never rolled over.
		this(file, null, 0, 1, 0);
	}

	/**
	 ** limit is the size in bytes after which the file is rolled over (0: no limit) and count the
	 ** number of files kept; the extension and limitExceeds are not needed for that.
	 **/
	public OiiolFileHandler(String file, String ext, int limit, int count, int limitExceeds) throws IOException
	{
		m_sFile = file;
		m_nLimit = limit;
		// A count below 1 is taken as 1, so rollOver always has the current file to work on.
		m_nCount = (count < 1) ? 1 : count;
		// Parent directories are made first; without them, opening the stream for a new log
		// directory would fail.
		File parent = new File(file).getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		// true: appends to an existing file.
		setOutputStream(new FileOutputStream(file, true));
	}

	public String getHandlerName()
	{
		return m_sFile;
	}

	public String getLogDir()
	{
		return new File(m_sFile).getAbsoluteFile().getParent();
	}

	/**
	 ** Writes the record and flushes it, so the log on disk is always current.
	 **/
	@Override
	public synchronized void publish(LogRecord record)
	{
		super.publish(record);
		flush();
		// Checked after the flush, so the length includes this record; the record that crosses the
		// limit ends up in the rolled file.
		if (m_nLimit > 0 && new File(m_sFile).length() > m_nLimit)
			rollOver();
	}

	/** moves file to file.1, file.1 to file.2, ..., keeping count files, and reopens file **/
	private void rollOver()
	{
		try
		{
			close();
			// With count 3: file.1 goes to file.2, then file goes to file.1, and file is reopened
			// empty. That leaves three files.
			for (int i = m_nCount - 1; i > 0; i--)
			{
				File from = new File((i == 1) ? m_sFile : m_sFile + "." + (i - 1));
				File to = new File(m_sFile + "." + i);
				to.delete();
				from.renameTo(to);
			}
			// With one file there is nothing to rotate into, so it is deleted and the new stream
			// starts empty.
			if (m_nCount == 1)
				new File(m_sFile).delete();
			setOutputStream(new FileOutputStream(m_sFile, true));
		}
		catch (IOException e)
		{
			// Reported to the handler's error manager rather than thrown, so the caller's publish
			// does not fail.
			reportError(e.getMessage(), e, 0);
		}
	}
}

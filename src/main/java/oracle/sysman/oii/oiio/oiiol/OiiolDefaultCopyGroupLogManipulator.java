package oracle.sysman.oii.oiio.oiiol;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsTextElementHandler;
import oracle.sysman.oix.oixs.OixsXMLOps;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 ** <code>OiiolDefaultCopyGroupLogManipulator</code> reads the files that the default copy groups
 ** of a component copied in fast copy mode. They are not in the component's install log, but in
 ** its fast copy log (fastCopyLog.xml, FILE_LIST of FILEGROUP of FILE elements whose text is the
 ** destination, with home paths as %VARIABLE% references).
 **/
public class OiiolDefaultCopyGroupLogManipulator
{
	private static final String FASTCOPY_LOG_FILENAME = "fastCopyLog.xml";

	private OiiiCompIdOhPair m_compIdOh;
	private Vector m_vEntries;

	public OiiolDefaultCopyGroupLogManipulator(OiiiCompIdOhPair compIdOh)
	{
		m_compIdOh = compIdOh;
	}

	public String getLogFileName()
	{
		// The log lies in the component's XML location within its home, and is returned in native
		// path form.
		OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
		String sLoc = iac.getXMLCompFullLoc(m_compIdOh.getCompID(), m_compIdOh.getOHIndex());
		return OiixPathOps.getNativeForm(OiixPathOps.concatPath(sLoc, FASTCOPY_LOG_FILENAME));
	}

	/**
	 ** Reads the destinations from the fast copy log; with no such log there are none.
	 **/
	public void readEntries()
	{
		// Cleared first, so an absent log or a failed read leaves no entries from an earlier read.
		m_vEntries = null;
		String sLog = getLogFileName();
		if (!new File(sLog).exists())
			return;
		// Parse and I/O failures are logged, not thrown; the entries then stay null.
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(sLog));
			try
			{
				Parser parser = OixsXMLOps.createSAXParser();
				OiiolFileListHandler handler = new OiiolFileListHandler();
				parser.setDocumentHandler(handler);
				parser.setErrorHandler(handler);
				parser.parse(new InputSource(reader));
				// Null when the log held no FILE element with non-blank text.
				m_vEntries = handler.m_vFiles;
			}
			finally
			{
				// Closed whether or not the parse succeeded.
				reader.close();
			}
		}
		catch (SAXException e)
		{
			OiiolTextLogger.appendException(e);
		}
		catch (IOException e)
		{
			OiiolTextLogger.appendException(e);
		}
	}

	/**
	 ** The destinations read, or null if there are none.
	 **/
	public Iterator iterator()
	{
		// Callers must check for null: a missing, unreadable or empty log gives no iterator.
		return (m_vEntries == null) ? null : m_vEntries.iterator();
	}

	private static class OiiolFileListHandler extends OixsDefaultHandler
	{
		Vector m_vFiles;

		OiiolFileListHandler() throws SAXException
		{
			super();
		}

		protected OixsElementHandler createElementHandlers()
		{
			OixsElementHandler handlerFileList = new OixsElementHandler("FILE_LIST");
			OixsElementHandler handlerFileGroup = new OixsElementHandler("FILEGROUP");
			OixsElementHandler handlerFile = new OixsTextElementHandler("FILE")
			{
				public void onEnd(String name)
				{
					super.onEnd(name);
					// Surrounding whitespace is trimmed, and blank FILE elements are skipped.
					String sFile = getText().trim();
					if (sFile.length() > 0)
					{
						// Created on the first file, so a log without files leaves it null.
						if (m_vFiles == null)
							m_vFiles = new Vector();
						m_vFiles.addElement(sFile);
					}
				}
			};
			handlerFileList.addChildHandler("FILEGROUP", handlerFileGroup);
			handlerFileGroup.addChildHandler("FILE", handlerFile);
			return handlerFileList;
		}
	}
}

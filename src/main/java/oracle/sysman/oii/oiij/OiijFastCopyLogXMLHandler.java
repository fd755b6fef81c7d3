/*
 * A SAX handler that reads a FILE_LIST document of FILEGROUP elements containing FILE elements and
 * builds a list of OiijFastCopy objects. When a FILEGROUP starts, it builds a new OiijFastCopy
 * from the group's attributes and stores it in the shared field _fastCopy. When a FILE ends, it
 * adds its staging location, text and permissions to that current object. When the FILEGROUP ends,
 * the object is appended to the list. getHandler runs the parse over a reader and returns the
 * handler; parse errors are only printed.
 */
package oracle.sysman.oii.oiij;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.oii.oiis.OiisMSIDData;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsTextElementHandler;
import oracle.sysman.oix.oixs.OixsXMLOps;

import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

public class OiijFastCopyLogXMLHandler
	extends OixsDefaultHandler
{
	private OixsElementHandler handlerFileList;
	private OiijFileGroupHandler handlerFileGroup;
	private OiijFileListFileHandler handlerFile;

	private List _fileGroup;


	/**
	 * Shared by both inner handlers; it points at the group currently being built.
	 */
	OiijFastCopy _fastCopy = null;
	
	public OiijFastCopyLogXMLHandler()
		throws SAXException
	{
		_fileGroup = new LinkedList();
		// addChildHandlers uses handlerFileList, which is set in createElementHandlers, so that
		// method must already have run.
		addChildHandlers();
	}

	/**
	 * Overrides the base start-of-document handling with nothing.
	 */
	public void startDocument()
		throws SAXException
	{
	}

	protected OixsElementHandler createElementHandlers()
	{
		handlerFileList = new OixsElementHandler("FILE_LIST");
		return handlerFileList;
	}

	private void addChildHandlers()
	{
		handlerFile = new OiijFileListFileHandler("FILE");

		handlerFileGroup = new OiijFileGroupHandler("FILEGROUP");
		handlerFileGroup.addChildHandler("FILE", handlerFile);

		handlerFileList.addChildHandler("FILEGROUP", handlerFileGroup);
	}
	
	public static OiijFastCopyLogXMLHandler getHandler(BufferedReader reader)
	{
		// Stays null if building the handler throws. After a SAXException the handler is still
		// returned, holding only the groups collected before the error.
		OiijFastCopyLogXMLHandler handler = null;
		try
		{
			Parser parser = OixsXMLOps.createSAXParser();
			try
			{
				handler = new OiijFastCopyLogXMLHandler();
				parser.setDocumentHandler(handler);
				parser.setErrorHandler(handler);
				parser.parse(new InputSource(reader));
			}
			catch(SAXException e)
			{
				e.printStackTrace();
			}
			reader.close();		
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
		return handler;
	}
	
	private class OiijFileListFileHandler	extends OixsTextElementHandler
	{
		String	stageLoc	=	null;
		String  perm		=	null;

		public OiijFileListFileHandler(String name)
		{
			super(name);
		}

		public void onStart(String name, AttributeList atts)
		{
			super.onStart(name, atts);
			stageLoc 	= atts.getValue("STAGE_LOCATION");
			perm		= atts.getValue("PERMS");

		}
		
		public void onEnd(String name)
		{
			super.onEnd(name);
			// FILE elements without STAGE_LOCATION are skipped. Others need an enclosing FILEGROUP
			// so that _fastCopy is set.
			if(stageLoc != null)
			{
				_fastCopy.addFile(stageLoc.trim(), getText().trim(), perm);
			}
		}
	}

	private class OiijFileGroupHandler	extends OixsTextElementHandler
	{
		OiijFastCopy fastCopy = null;
		public OiijFileGroupHandler(String name)
		{
			super(name);
		}

		public void onStart(String name, AttributeList atts)
		{
			super.onStart(name, atts);
			
			String jar = atts.getValue("NAME");
			String perm			= atts.getValue("PERMS");
			String archived =	atts.getValue("ARCHIVED");
			String expandedLoc = atts.getValue("LOCATION");
			
			// ARCHIVED is compared to "TRUE" ignoring case, so an absent attribute means not
			// archived.
			fastCopy = new OiijFastCopy(jar, perm, "TRUE".equalsIgnoreCase(archived));
			fastCopy.setExpandedLoc(expandedLoc);
			

			String ptrFile = atts.getValue("PTRFILE");
			// MSID data is attached only when PTRFILE is neither null nor blank.
			if(!(OiixUtil.isNullOrBlank(ptrFile, true)))
			{
				String subDir = atts.getValue("SUBDIR");
				String ptrFileName = atts.getValue("PTRFILENAME");
				
				OiisMSIDData _msid = new OiisMSIDData(ptrFile, subDir, ptrFileName);
				fastCopy.setMSID(_msid);
			}
			_fastCopy = fastCopy;
		}
		
		public void onEnd(String name)
		{
			super.onEnd(name);
			// Appends the group that onStart made current.
			_fileGroup.add(_fastCopy);
		}
	}
			
	public List getFileGroup()	{ return _fileGroup; }
}

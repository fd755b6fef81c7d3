/*
 * Parses a file-list XML document with SAX in one of two modes chosen at construction. In
 * file-group mode the tree is FILE_LIST > FILEGROUP > FILE, and each FILE's trimmed text is
 * appended to a queue that getListSize and iterator expose. Otherwise the tree is FILE_LIST >
 * COMP|PATCH > FILE. Each COMP or PATCH start creates an OiijFastCopyCompInfo and makes it
 * current. Each FILE's text goes into that current info as a default jar, with MSID data when a
 * PTRFILE attribute is present. The info is appended to the comp or patch list when its element
 * closes. The static factories run the parse and return the handler even when parsing failed part
 * way.
 */
package oracle.sysman.oii.oiij;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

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

public class OiijFileListXMLHandler extends OixsDefaultHandler
{

  // element handlers
  private OixsElementHandler m_handlerFileList;
  private OixsElementHandler m_handlerFileGroup;
  private OiijFileListFileHandler m_handlerFile;
  private OiijCompFileListHandler m_handlerComp;
  private OiijPatchFileListHandler m_handlerPatch;

  private LinkedList m_queue;

  private boolean m_bUseFileGroup;

  private OiijFastCopyCompInfo m_curCompInfo;
  private LinkedList m_lCompInfo;
  private LinkedList m_lPatchInfo;

  /**
   * Sets up the file list parser to read in all the files described in the file
   * list
   * 
   * @exception SAXException
   */
  public OiijFileListXMLHandler(boolean bUseFileGroup) throws SAXException
  {
    super();
    m_bUseFileGroup = bUseFileGroup;
    // The comp and patch lists exist only in non-group mode, so addCompInfo, addPatchInfo and
    // their iterators are usable only then.
    if (!bUseFileGroup)
    {
      m_lCompInfo = new LinkedList();
      m_lPatchInfo = new LinkedList();
    }
    // Children are attached to m_handlerFileList, which createElementHandlers sets, so that
    // handler must already exist when this runs.
    addChildHandlers();
  }

  /**
   * iniatilize the queue
   */
  @Override
  public void startDocument() throws SAXException
  {
    // The queue is created per parsed document, so getListSize and iterator are valid only after a
    // parse has started.
    m_queue = new LinkedList();
  }

  /**
   * In non-group mode this needs a current comp info; that holds because FILE is only registered
   * under COMP and PATCH, whose start sets it.
   */
  private void addToFileList(String sLoc)
  {
    if (m_bUseFileGroup)
    {
      m_queue.addLast(sLoc.trim());
    }
    else
    {
      m_curCompInfo.addDefaultJar(sLoc.trim());
    }
  }

  /**
   * @return the file list's size
   */
  public int getListSize()
  {
    return (m_queue.size());
  }

  public Iterator iterator()
  {
    return (m_queue.iterator());
  }

  /**
   * Creates the top-level element "FILE_LIST"
   * 
   * @return the top-level element handler.
   */
  @Override
  protected OixsElementHandler createElementHandlers()
  {
    m_handlerFileList = new OixsElementHandler("FILE_LIST");
    return (m_handlerFileList);
  }

  /**
   * One FILE handler instance is shared by every parent element, so its per-element state is reset
   * in its onStart.
   */
  private void addChildHandlers()
  {
    if (m_bUseFileGroup)
    {
      m_handlerFileGroup = new OixsElementHandler("FILEGROUP");
    }
    else
    {
      m_handlerComp = new OiijCompFileListHandler("COMP");
      m_handlerPatch = new OiijPatchFileListHandler("PATCH");
    }
    m_handlerFile = new OiijFileListFileHandler("FILE");
    if (m_bUseFileGroup)
    {
      m_handlerFileGroup.addChildHandler("FILE", m_handlerFile);
      m_handlerFileList.addChildHandler("FILEGROUP", m_handlerFileGroup);
    }
    else
    {      
      m_handlerComp.addChildHandler("FILE", m_handlerFile);
      m_handlerPatch.addChildHandler("FILE", m_handlerFile);
      m_handlerFileList.addChildHandler("COMP", m_handlerComp);
      m_handlerFileList.addChildHandler("PATCH", m_handlerPatch);
    }    
  }

  /**
   * Returns null if the file cannot be opened or the parser cannot be created. A handler whose
   * parse threw SAXException is still returned, holding whatever was collected before the error.
   */
  public static OiijFileListXMLHandler createHandler(String sListLocation,
                                                     boolean bUseFileGroup)
  {
    OiijFileListXMLHandler handler = null;
    FileReader fReader;
    try
    {
      fReader = new FileReader(sListLocation);
      BufferedReader bReader = new BufferedReader(fReader);
      Parser parser = OixsXMLOps.createSAXParser();
      try
      {
        handler = new OiijFileListXMLHandler(bUseFileGroup);
        parser.setDocumentHandler(handler);
        parser.setErrorHandler(handler);
        parser.parse(new InputSource(bReader));
      }
      catch (SAXException e)
      {
        e.printStackTrace();
      }
      // The readers are closed only when no IOException was thrown earlier in this block.
      bReader.close();
      fReader.close();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    return (handler);
  }

  /**
   * Always parses in file-group mode and closes the caller's reader on success.
   */
  public static OiijFileListXMLHandler getHandler(BufferedReader reader)
  {
    OiijFileListXMLHandler handler = null;
    try
    {
      Parser parser = OixsXMLOps.createSAXParser();
      try
      {
        handler = new OiijFileListXMLHandler(true);
        parser.setDocumentHandler(handler);
        parser.setErrorHandler(handler);
        parser.parse(new InputSource(reader));
      }
      catch (SAXException e)
      {
        e.printStackTrace();
      }
      reader.close();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    return (handler);
  }

  void addCompInfo(OiijFastCopyCompInfo oCompInfo)
  {
    m_lCompInfo.add(oCompInfo);
  }

  void addPatchInfo(OiijFastCopyCompInfo oPatchInfo)
  {
    m_lPatchInfo.add(oPatchInfo);
  }

  Iterator compIterator()
  {
    return (m_lCompInfo.iterator());
  }

  Iterator patchIterator()
  {
    return (m_lPatchInfo.iterator());
  }

  /**
   * The current info is not cleared when its element ends, so it stays the most recently started
   * COMP or PATCH. getFastCopyCompInfo returns that value.
   */
  void setCurrentCompInfo(OiijFastCopyCompInfo compInfo)
  {
    m_curCompInfo = compInfo;
  }

  // This is the handler that looks for the file location
  private class OiijFileListFileHandler extends OixsTextElementHandler
  {
    /**
     * MSID data for the FILE element being parsed; null when the element has no usable PTRFILE.
     */
    OiisMSIDData _msid = null;

    public OiijFileListFileHandler(String name)
    {
      super(name);
    }

    @Override
    public void onStart(String name, AttributeList atts)
    {
      super.onStart(name, atts);
      String ptrFile = atts.getValue("PTRFILE");
      String subDir = atts.getValue("SUBDIR");
      String ptrFileName = atts.getValue("PTRFILENAME");
      // Reset first so that a FILE without PTRFILE does not reuse the previous element's MSID.
      _msid = null;
      if (false == OiixUtil.isNullOrBlank(ptrFile, true))
        _msid = new OiisMSIDData(ptrFile, subDir, ptrFileName);
    }
    
    @Override
    public void onEnd(String name)
    {
      super.onEnd(name);
      String loc = getText().trim();
      addToFileList(loc);
      // The MSID is keyed by the trimmed location. In file-group mode no current info is ever set,
      // so MSIDs are dropped there.
      if (_msid != null && m_curCompInfo != null)
        m_curCompInfo.addMSID(loc, _msid);
    }
  }

  private class OiijCompFileListHandler extends OixsElementHandler
  {
    private OiijFastCopyCompInfo m_compInfo;

    OiijCompFileListHandler(String name)
    {
      super(name);
    }

    @Override
    public void onStart(String name, AttributeList atts)
    {
      super.onStart(name, atts);
      String sCompName = atts.getValue("NAME");
      String sCompVersion = atts.getValue("VERSION");
      // A fresh info per COMP; an absent NAME or VERSION attribute is passed as null.
      m_compInfo = new OiijFastCopyCompInfo(sCompName, sCompVersion);
      setCurrentCompInfo(m_compInfo);
    }

    @Override
    public void onEnd(String name)
    {
      super.onEnd(name);
      // Infos are appended on close, so the list follows the order in which COMP elements end.
      addCompInfo(m_compInfo);
    }
  }

  private class OiijPatchFileListHandler extends OixsElementHandler
  {
    private OiijFastCopyCompInfo m_patchInfo;

    public OiijPatchFileListHandler(String name)
    {
      super(name);
    }

    @Override
    public void onStart(String name, AttributeList atts)
    {
      super.onStart(name, atts);
      String sCompName = atts.getValue("NAME");
      String sCompVersion = atts.getValue("VERSION");
      // Patches are tracked with the same info type as components but kept in their own list.
      m_patchInfo = new OiijFastCopyCompInfo(sCompName, sCompVersion); ;
      setCurrentCompInfo(m_patchInfo);
    }

    @Override
    public void onEnd(String name)
    {
      super.onEnd(name);
      addPatchInfo(m_patchInfo);
    }
  }

  public OiijFastCopyCompInfo getFastCopyCompInfo()
  {
    return (m_curCompInfo);
  }
}

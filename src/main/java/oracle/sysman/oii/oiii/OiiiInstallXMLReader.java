/*
 * Loads the installer's inventory from XML files on disk by running a SAX parser with one handler
 * per file: the home list, then each home's components, libraries and config tools, each looked up
 * by home index. Every read method has a shorter form that passes a null composite area control,
 * in which case file locations and the target inventory come from the singleton install area
 * control. A non-null control supplies the locations and, except for config tools, the inventory.
 * Missing files mostly yield empty results instead of errors, and the reader itself is one lazily
 * created shared instance.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oui.nioutil.NioFileWrapper;
import oracle.sysman.oui.patch.PatchInventory;
import oracle.sysman.oui.patch.util.LegacyPatchHelper;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Implements the inventory reader interface; the private constructor and getReader keep a single
 * shared instance.
 */
class OiiiInstallXMLReader implements OiiiInstallInventoryReader
{

  /**
   * Delegates with a null composite area control, so the install area control's inventory and
   * inventory file are used.
   */
  public Vector readHomes()	throws IOException
  {
	return readHomes(null);
  }
  
  /**
   * Parses the inventory file into the list of homes the handler collects, then rejects the result
   * if the file demands a newer installer. Example: if the handler's minimum version is later than
   * the running installer version, that version string is formatted into S_ERR_INVENTORY_VERSION
   * and thrown as a read exception.
   */
  public Vector readHomes(OiiiCompositeAreaControl cac)	throws IOException
  {
    
    long lTime=0;
    String sFile = "";
	
    // Start time is taken only when timing output is on; otherwise lTime stays 0 and is never
    // printed.
    if (OiixDebug.PRINT_TIME) lTime = System.currentTimeMillis();
    
    /**
     * get installAreaControl and reference to inventory 
     */
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory inventory = iac.getInstallInventory();
    sFile = iac.getInventoryFileLoc();
    // A composite area control replaces both the file that is parsed and the inventory that
    // receives unknown elements.
    if (cac != null)
    {
      inventory = cac.getInstallInventory();
      sFile = cac.getInventoryFileLoc();
    }
    
    try
    { 
      /**
       * get location from IAC where inventory.xml is 
       */
      BufferedReader bReader = Files.newBufferedReader(NioFileWrapper.getPath(sFile), Charset.defaultCharset());
      Parser parser = OixsXMLOps.createSAXParser();
      
      OiiiInventoryXMLHandler handler = null;	
      
      try 
      {
		handler = new OiiiInventoryXMLHandler();
		parser.setDocumentHandler(handler);
		parser.setErrorHandler(handler);
		// SAX failures are printed and rethrown wrapped with the original exception and its
		// message.
		parser.parse(new InputSource(bReader));
      } 
      catch (SAXException e)
      {
		e.printStackTrace();
		throw new OiiiInstallInventoryReadException (e, e.getMessage());
      }		
      
      // Closed before the version check, so a rejected inventory still releases the file.
      bReader.close();
      
      /**
       * Check inventory.xml version against installer version.
       */
      OiiiVersion minVer = handler.getMinOUIVersion();
      
      if (minVer.laterThan(OiicInstVersion.getInstallerVersion()))
      {
        String sMsg = OiixResourceBundle.getString("S_ERR_INVENTORY_VERSION");
        sMsg = MessageFormat.format(sMsg, new String[]{minVer.getVerString()});
        throw new OiiiInstallInventoryReadException(sMsg);
      }
      
      if (OiixDebug.PRINT_TIME) 
		OiixDebug.printTimeMsg("XML Reader, Read Homes", System.currentTimeMillis()-lTime);
      
      // Unrecognised elements from the inventory level and the home list are handed to the chosen
      // inventory; this happens only after the version check passes.
      inventory.setXMLInvUnknownElement(handler.getUnknownInventoryElement());
      inventory.setXMLHLUnknownElement(handler.getUnknownHomeListElement());
      return handler.getHomes();
    }
    catch(FileNotFoundException | NoSuchFileException e)
    {
    	// Logs the problem before the empty home list is returned; other IOExceptions still
    	// propagate to the caller.
    	OiiolTextLogger.appendText( OiixResourceBundle.getString ("S_LOG_INV_READ_HOMELIST_ERROR")); 
	// a missing inventory file means there are no homes
	return new Vector();
    }

  }
  
  /**
   * Delegates with a null composite area control.
   */
  public OiiiInvHomeInfo readComps(int homeIndex) throws IOException
  {
    return (readComps(null, homeIndex));
  }  
  /**
   * This method is responsible for loading information about components 
   * for a particular Home. Home is identified by it index into all available 
   * OUI Homes array.
   */
  public OiiiInvHomeInfo readComps(OiiiCompositeAreaControl cac, int homeIndex) throws IOException
  {
    /**
     * get install area control
     */
     long lTime=0;
     if (OiixDebug.PRINT_TIME) lTime = System.currentTimeMillis();

    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory inventory = iac.getInstallInventory();
    if (cac != null)
    {
      inventory = cac.getInstallInventory();
    }
    // home index 0 keeps the default home type 2
    int homeType = 2;
    // For any other index the type comes from the inventory's record for that home among all
    // homes; e.g. homeIndex 3 uses the type stored for home 3.
    if (homeIndex != 0)
    {
	    OiiiOracleHomeInfo homeInfo = inventory.getHomeInfo (homeIndex, inventory.getAllOUIHomes());
		 homeType  =  homeInfo.getHomeType();
		    
	}
    
    /**
     * We need to load all of the informationt about components from disk
     */
    OiiiCompsXMLHandler handler = null;
    BufferedReader bReader = null;
    try
    {
      /**
       * get location of home's components.xml from the area control (cac when given, else IAC)
       */
      String sFileLoc = (cac != null) ? cac.getXMLCompsFileLoc(homeIndex) : iac.getXMLCompsFileLoc(homeIndex);		
      Parser parser = OixsXMLOps.createSAXParser();
      // The handler needs the index, the home type and the inventory's platform before parsing
      // starts.
      handler = new OiiiCompsXMLHandler(homeIndex, homeType, inventory.getPlatform());
      parser.setDocumentHandler(handler);
      parser.setErrorHandler(handler);
      try
      {
        try
        {
          bReader = Files.newBufferedReader(NioFileWrapper.getPath(sFileLoc), Charset.defaultCharset());
        }
        catch(NoSuchFileException nsf)
        {
          // Converts the NIO exception so the single handler below deals with both kinds of
          // missing file.
          throw new FileNotFoundException(nsf.getMessage());
        }
      }
      catch(FileNotFoundException e)
      {
	// components.xml not found: treat it as an empty home unless it exists but is unreadable
	    String[] sArgs = {sFileLoc};
	    // The failure is logged with the file path whichever branch follows.
	    OiiolTextLogger.appendText( OiixResourceBundle.getString ("S_LOG_INV_READ_ERROR", sArgs)); 
	    NioFileWrapper fComps = new NioFileWrapper(sFileLoc);
	    if(fComps.exists() && !fComps.canRead())
	    {
		    throw new IOException(e.getMessage());
	    }
	    else
	    {
		    return (new OiiiInvHomeInfo (homeIndex));
		}
      }
      parser.parse(new InputSource(bReader));
    }
    catch (SAXException e)
    {
      e.printStackTrace();
      // Parse failures become a plain IOException carrying only the message.
      throw new IOException(e.getMessage());
    }
    bReader.close();
    
    if (OiixDebug.PRINT_TIME) 
      OiixDebug.printTimeMsg("XML Reader, Read Comps for Home "+homeIndex, System.currentTimeMillis()-lTime);
    
    OiiiInvHomeInfo retVal = handler.getComps();
    
    /*
     *	For lagacy (backward compatability) we compose oneoffs information from newly formated
     *	patch information.
     */
    
    PatchInventory patchInv = LegacyPatchHelper.getPatchInventory(homeIndex, inventory);
    
    // When a patch inventory exists for this home it replaces the one-off list parsed from the
    // components file; when it is null the parsed oneoffs remain.
    if (patchInv != null)
    {
    	retVal.setOneoffs(null);
    	retVal.setPatchInventory(patchInv);
    }
    
    return (retVal);    
  }

  /**
   * Delegates with a null composite area control.
   */
  public Vector[] readLibs(int homeIndex) throws IOException
  {
  	return (readLibs(null, homeIndex));
  }  
  /**
   * This method is responsible for loading information about libraries
   * for a particular Home. Home is identified by it index into all available 
   * OUI Homes array.
   */
  public Vector[] readLibs(OiiiCompositeAreaControl cac, int homeIndex) throws IOException
  {
	long lTime=0;
	if (OiixDebug.PRINT_TIME) lTime = System.currentTimeMillis();
    /**
     * get install area control
     */
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    String sLibsFileLoc = iac.getXMLLibsFileLoc(homeIndex);
    OiiiLibsXMLHandler handler = null;
    BufferedReader bReader = null;
    OiiiInstallInventory inventory = iac.getInstallInventory();
    // Location and target inventory come from the install area control unless a composite control
    // is given.
    if (cac != null)
    {
        sLibsFileLoc = cac.getXMLLibsFileLoc(homeIndex);
        inventory = cac.getInstallInventory();
    }    
    
    
    try
    {
      handler = new OiiiLibsXMLHandler (iac.getInstallInventory().getPlatform());    
      Parser parser = OixsXMLOps.createSAXParser();
      parser.setDocumentHandler(handler);
      parser.setErrorHandler(handler);
      /**
       * get location of the libraries.xml. 
       */
      try	{
		bReader = Files.newBufferedReader(NioFileWrapper.getPath(sLibsFileLoc), Charset.defaultCharset());
      }
      catch (FileNotFoundException | NoSuchFileException e) {
		// A missing libraries file gives an array of three empty vectors, so callers can use all
		// three slots without null checks.
		Vector[] vLibs = new Vector[3];
		vLibs[0] = new Vector();
		vLibs[1] = new Vector();
		vLibs[2] = new Vector();
		return vLibs;
    }
      parser.parse(new InputSource(bReader));
    } 
    catch (SAXException e) 
    {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    }
    bReader.close();
    if (OiixDebug.PRINT_TIME) 
      OiixDebug.printTimeMsg("XML Reader, Read Libs for Home "+homeIndex, System.currentTimeMillis()-lTime);

    // The handler's table of unknown elements is stored on the chosen inventory under this home
    // index.
    inventory.setAllCompsUnknownLibElementsTable(homeIndex, handler.getUnknownElementsTable());   
    return (handler.getLibraries());
  }
  
  /**
   * Delegates with a null composite area control.
   */
  void readConfigTools(int homeIndex) throws IOException
  {
  	readConfigTools(null, homeIndex);    
  }
    
  /**
   * Results are not returned: the handler is given the inventory and home index, so parsed data is
   * written through it.
   */
  void readConfigTools(OiiiCompositeAreaControl cac, int homeIndex) throws IOException
  {
    /**
     * get install area control
     */
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    String sConfigFileLoc = iac.getXMLConfigFileLoc(homeIndex);
    if (cac != null)
    {
        sConfigFileLoc = cac.getXMLConfigFileLoc(homeIndex);
    }  
    
    // A home without a config file is skipped before any timing or parser setup.
    if (!(new NioFileWrapper(sConfigFileLoc).exists()))
    	return;
    
    OiiiInstallInventory inventory = iac.getInstallInventory();

    long lTime=0;
    if (OiixDebug.PRINT_TIME) lTime = System.currentTimeMillis();

    OiiiConfigXMLHandler handler = null;
    BufferedReader bReader = null;
    try
    {
      /**
       * get location of the Config.xml
       */
      Parser parser = OixsXMLOps.createSAXParser();
      handler = new OiiiConfigXMLHandler(inventory, homeIndex);
      parser.setDocumentHandler(handler);
      parser.setErrorHandler(handler);    
      try {
    		bReader = Files.newBufferedReader(NioFileWrapper.getPath(sConfigFileLoc), Charset.defaultCharset());
      }
      catch(FileNotFoundException e)
      {
		String[] sArgs = {sConfigFileLoc};
		OiiolTextLogger.appendText( OiixResourceBundle.getString ("S_LOG_INV_READ_ERROR", sArgs)); 
      }
      
      parser.parse(new InputSource(bReader));
    }
    catch (SAXException e)
    {
      e.printStackTrace() ;
      throw new IOException(e.getMessage());
    }
    finally
    {
      bReader.close();
    }
    
    if (OiixDebug.PRINT_TIME) 
      OiixDebug.printTimeMsg("XML Reader, Relase notes for Stage Inventory ", System.currentTimeMillis()-lTime);
      
  }

  /**
   * Creates the shared instance on the first call and returns that same instance afterwards.
   */
  public static OiiiInstallInventoryReader getReader()
  {
    if (m_reader ==null)
    {
      m_reader = new OiiiInstallXMLReader();
    }
    return m_reader;
  }

  /**
   * Casts the shared instance back to this class for callers needing members outside the
   * interface, such as readConfigTools.
   */
  public static OiiiInstallXMLReader getInstallXMLReader()
  {
    return (OiiiInstallXMLReader)getReader();
  }
  private OiiiInstallXMLReader()
  {
  }
  /**
   * Holds the lazily created shared reader; null until getReader first runs.
   */
  private static OiiiInstallXMLReader m_reader = null;
}

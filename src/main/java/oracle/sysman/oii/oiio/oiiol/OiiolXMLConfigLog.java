/*
 * Collects post-install config tools and writes them to an XML config log in UTF-8, or reads
 * entries back from that log. Tools go into a shared vector through the add methods.
 * writeConfigLog, writeXML and toXML render that vector through buildDOMTree, which keeps only
 * tools marked for deinstall. The buildDOMTree overload that takes entries renders already-parsed
 * OiiolConfigLogEntry objects instead. getComponentTools renders every registered tool with its
 * install, clone and deinstall commands, so setCompID must be called before it.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisPostInstallTool;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

public class OiiolXMLConfigLog implements  OixsXMLizable 
{  
    // -- Methods
    public OiiolXMLConfigLog(String sConfigLogPath)
    {
	// use standard form for storing log path
	m_sXMLConfigLogPath = OiixPathOps.getStandardForm(sConfigLogPath);
    }
    


    public String getLogPath()
    {
	return m_sXMLConfigLogPath;
    }

    public void setCompID(OiiiCompInstallID compID) {
        m_compID = compID;
    }


    // Two config logs are equal when they point to the same log file.
    public boolean equals(Object obj) 
    {
	if (obj instanceof OiiolXMLConfigLog)
	{	    
	    OiiolXMLConfigLog oLog = (OiiolXMLConfigLog)obj;
	    
	    // Only the other log's path is turned into native form, while this log's path is passed to
	    // equalPathStrs as stored.
	    String sConfigLogPath = OiixPathOps.getNativeForm(oLog.getLogPath());
	    
	    // if paths are same, we should conside obj = this
	    if (OiipgFileSystem.equalPathStrs(sConfigLogPath, m_sXMLConfigLogPath))
	    {
		return true;
	    }
	}

	return false;
    }

    // Registers a config tool whose command lines go into the log.
    public void addConfigToolForLog(OiisPostInstallTool oTool)
    {
	m_vConfigTools.addElement(oTool);
    }

    // Same as addConfigToolForLog, but marks the tool for deinstall.
    public void addConfigToolForDeinstallLog(OiisPostInstallTool oTool)
    {
	// The flag is set on the caller's tool object itself, so anyone else holding that tool sees
	// the change; without it buildDOMTree would skip the tool.
	oTool.setDeinstall(true);

	m_vConfigTools.addElement(oTool);
    }

    // Writes the log from the registered config tools.
    public void writeConfigLog() throws IOException 
    {
        // Passing null selects the buildDOMTree() branch, so only the registered tools marked for
        // deinstall are written.
        writeConfigLog((Vector)null);
    }

    public void writeConfigLog(Vector vConfigLogEntries) throws IOException 
    {
	// The parent directory is created first so that opening the stream does not fail for a new
	// location; FileOutputStream without append then replaces any existing log.
	String sParentDir = OiixPathOps.getParentDir( OiixPathOps.getStandardForm(m_sXMLConfigLogPath) );
	File oParentDir = new File( OiixPathOps.getNativeForm(sParentDir) );
	OiixFileOps.mkdirs(oParentDir);

	String sConfigLogNativePath = OiixPathOps.getNativeForm(m_sXMLConfigLogPath);
	File oLogFile = new File(sConfigLogNativePath);

	FileOutputStream oFOStream = new FileOutputStream(oLogFile);
	// The encoding is fixed to UTF-8 rather than the platform default, so tool names and command
	// lines are written the same way on every system.
	BufferedWriter oBufferedWriter = new BufferedWriter( new OutputStreamWriter(oFOStream, "UTF-8") );
	PrintWriter oPrintWriter = new PrintWriter(oBufferedWriter);

	//print xml header
	oPrintWriter.println( OixsXMLOps.createXMLDirective(true));
	oPrintWriter.println( OixsXMLOps.getStandardHeader() );

	XMLElement oConfigList = null;

	// A null vector means render the registered tools; any other vector, even an empty one, is
	// rendered as the entries it holds.
	if( vConfigLogEntries == null)
	    oConfigList = buildDOMTree();	    
	else
	    oConfigList = buildDOMTree(vConfigLogEntries);

	oConfigList.print(oPrintWriter);

	// Closing the PrintWriter flushes it and closes the writers it wraps, so the two later closes
	// find streams that are already closed.
	if (oPrintWriter != null) oPrintWriter.close();
	if (oBufferedWriter != null) oBufferedWriter.close();
	if (oFOStream != null) oFOStream.close();
    }

    public void writeXML(PrintWriter oPrintWriter) throws IOException 
    {
	XMLElement oXMLEntry = buildDOMTree();
	oXMLEntry.print(oPrintWriter);
    }
    
    public XMLElement toXML() 
    {        
	return buildDOMTree();
    }
    
 
    // Create DOM Tree=> Set elements=> set attributes

    // Only tools marked for deinstall are included.
    protected XMLElement buildDOMTree() 
    {
	int nConfigToolCount = m_vConfigTools.size();

	XMLElement elemConfigList = new XMLElement("CONFIG_LIST");	

	// SIZE counts only the CT elements actually emitted: with 3 registered tools of which 2 are
	// marked for deinstall, SIZE is "2", not 3.
	int deinstallCount = 0;

	for (int i=0; i< nConfigToolCount; i++) 
	{
	    OiisPostInstallTool oConfigTool = 
		(OiisPostInstallTool)(m_vConfigTools.elementAt(i));

	    if (oConfigTool.isDeinstall() == false)
		continue;
	    
	    deinstallCount++;

	    XMLElement elemTool = new XMLElement("CT");
	    elemTool.setAttribute("NAME", oConfigTool.getName());
	    
	    // A SILENT child appears only for tools that support silent install, but every emitted CT
	    // gets an INTERACTIVE child.
	    if (oConfigTool.isSilentInstall()) 
	    {
		elemTool.setAttribute("SUPPORT_SILENT", "T");
		XMLElement elemSilent = new XMLElement("SILENT");
		elemSilent.setAttribute("CMD", 
					oConfigTool.getSilentDeinstallCmdLine(true));
		elemTool.appendChild(elemSilent);
	    }
	    else 
	    {
		elemTool.setAttribute("SUPPORT_SILENT", "F");
	    }

	    XMLElement elemInteractive = new XMLElement("INTERACTIVE");	
	    elemInteractive.setAttribute("CMD", 
					 oConfigTool.getInteractiveDeinstallCmdLine(true));
	    elemTool.appendChild(elemInteractive);

	    elemConfigList.appendChild(elemTool);
	}

	// SIZE is set after the loop because the filtered count is only known once every tool has been
	// checked.
	elemConfigList.setAttribute("SIZE", String.valueOf(deinstallCount));
	
	return elemConfigList;
    }

    protected XMLElement buildDOMTree(Vector vConfigLogEntries) 
    {
	int nConfigToolCount = vConfigLogEntries.size();

	XMLElement elemConfigList = new XMLElement("CONFIG_LIST");	
	// Every entry becomes one CT, so the entry count can be written before the loop.
	elemConfigList.setAttribute("SIZE", new Integer(nConfigToolCount).toString());

	for (int i=0; i< nConfigToolCount; i++) 
	{
	    OiiolConfigLogEntry oEntry = (OiiolConfigLogEntry)(vConfigLogEntries.elementAt(i));

	    XMLElement elemTool = new XMLElement("CT");
	    // NAME is written as an empty string, because entries are rendered only from their silent
	    // mode and command lines.
	    elemTool.setAttribute("NAME", "");
	    
	    if (oEntry.isToolSilentMode()) 
	    {
		elemTool.setAttribute("SUPPORT_SILENT", "T");
		XMLElement elemSilent = new XMLElement("SILENT");
		elemSilent.setAttribute("CMD", oEntry.getSilentCL());
		elemTool.appendChild(elemSilent);
	    }
	    else 
	    {
		elemTool.setAttribute("SUPPORT_SILENT", "F");
	    }

	    XMLElement elemInteractive = new XMLElement("INTERACTIVE");	
	    elemInteractive.setAttribute("CMD", oEntry.getInteractiveCL());
	    elemTool.appendChild(elemInteractive);

	    elemConfigList.appendChild(elemTool);
	}

	return elemConfigList;
    }

    public XMLElement getComponentTools() 
    {
	int nConfigToolCount = m_vConfigTools.size();

	XMLElement component = new XMLElement("COMP");	

	// m_compID must have been set through setCompID before this call, or dereferencing it throws
	// NullPointerException.
	component.setAttribute("NAME", m_compID.getName());
	component.setAttribute("VER", m_compID.getVersion().getVerString());
	// Unlike buildDOMTree, SIZE here counts every registered tool, whatever its deinstall flag.
	component.setAttribute("SIZE", String.valueOf(nConfigToolCount));
 
	for (int i=0; i< nConfigToolCount; i++) 
	{
	    OiisPostInstallTool oConfigTool = 
		(OiisPostInstallTool)(m_vConfigTools.elementAt(i));
	    
	    XMLElement elemTool = new XMLElement("CT");	
	    elemTool.setAttribute("NAME", oConfigTool.getName());
	    
	    if (oConfigTool.isSilentInstall()) 
	    {
		elemTool.setAttribute("SUPPORT_SILENT", "T");
	    }
	    else 
	    {
		elemTool.setAttribute("SUPPORT_SILENT", "F");
	    }
	    
	    if (oConfigTool.isRequired()) 
	    {
		elemTool.setAttribute("RECOMMENDED", "T");
	    }
	    else 
	    {
		elemTool.setAttribute("RECOMMENDED", "F");
	    }
	    
	    // An auto-launched tool gets LAUNCH_ON_EXIT "F", and any other tool gets "T".
	    if (oConfigTool.isAutoLaunch()) 
	    {
		elemTool.setAttribute("LAUNCH_ON_EXIT", "F");
	    }
	    else 
	    {
		elemTool.setAttribute("LAUNCH_ON_EXIT", "T");
	    }
	    
	    XMLElement elemInstall = new XMLElement("INSTALL");
	    
	    if (oConfigTool.isSilentInstall()) 
	    {
		XMLElement elemSilent = new XMLElement("SILENT");	
		elemSilent.setAttribute("CMD", 
					oConfigTool.getSilentInstallCmdLine(true));  
		elemInstall.appendChild(elemSilent);
	    }
	    
	    XMLElement elemInteractive = new XMLElement("INTERACTIVE");
	    elemInteractive.setAttribute("CMD",
					 oConfigTool.getInteractiveInstallCmdLine(true));
	    
	    elemInstall.appendChild(elemInteractive);
	    elemTool.appendChild(elemInstall);
	    
	    // CLONE appears only for tools that report isClone.
	    if (oConfigTool.isClone()) 
	    {
		XMLElement elemClone = new XMLElement("CLONE");	
		elemClone.setAttribute("CMD", 
				       oConfigTool.getCloneCmdLine(true));
		elemTool.appendChild(elemClone);
	    }
	    
	    if (oConfigTool.isDeinstall()) 
	    {
		XMLElement elemDeinstall = new XMLElement("DEINSTALL");
		
		// As in the INSTALL element, the deinstall SILENT command is added only when the tool
		// supports silent install.
		if (oConfigTool.isSilentInstall()) 
		{
		    XMLElement elemSilent = new XMLElement("SILENT");	
		    elemSilent.setAttribute("CMD", 
					    oConfigTool.getSilentDeinstallCmdLine(true));
		    elemDeinstall.appendChild(elemSilent);
		}
		
		// Reassigning elemInteractive does not affect the INTERACTIVE element created earlier,
		// which is already attached under INSTALL.
		elemInteractive = new XMLElement("INTERACTIVE");
		elemInteractive.setAttribute("CMD", 
					     oConfigTool.getInteractiveDeinstallCmdLine(true));
		elemDeinstall.appendChild(elemInteractive);
		elemTool.appendChild(elemDeinstall);
	    }
	    
	    component.appendChild(elemTool);
	}

	return component;	
    }
    
    /*
     * readConfigLogEntries. This function will read all config log entries
     * and return them in a vector
     */
    public Vector readConfigLogEntries() 
    {
        // This empty vector is what the method returns when parsing or reading fails, so a missing
        // or malformed file looks the same to the caller as a log with no entries.
        Vector vConfigLogEntries = new Vector();
    
        try 
	{
	    // A new SAX parser and handler are created on each call, so repeated reads do not share
	    // parse state.
	    Parser m_xmlParser = OixsXMLOps.createSAXParser();
	    OiiolConfigLogHandler handlerConfigLog = new OiiolConfigLogHandler();

	    FileReader fLogReader = new FileReader(OiixPathOps.getNativeForm(m_sXMLConfigLogPath)) ;
	    BufferedReader bufferedLogReader = new BufferedReader(fLogReader);
	
	    m_xmlParser.setDocumentHandler(handlerConfigLog);
	    m_xmlParser.setErrorHandler(handlerConfigLog);

	    // The handler collects entries while the parse runs, so getConfigLogEntries is read only
	    // after parse returns.
	    m_xmlParser.parse(new InputSource(bufferedLogReader));

	    bufferedLogReader.close();
	    fLogReader.close();

	    vConfigLogEntries = handlerConfigLog.getConfigLogEntries();
	}
	catch (SAXException sxe)
	{
	    // Parse and I/O errors are only printed; they are never passed on to the caller.
	    sxe.printStackTrace();
	}
	catch (IOException ioe)
	{
	    ioe.printStackTrace();
	}
	
    
        return vConfigLogEntries;
    }
  
    //this is just for testing
    public static void main(String[] args) 
    {
	// args[0] is the log path, and the printed count is 0 whenever reading failed.
	String sLogLoc = args[0];
	
	OiiolXMLConfigLog oLog = new OiiolXMLConfigLog(sLogLoc);

	Vector v = oLog.readConfigLogEntries();

	System.out.println("entry count = "+v.size());
    }


    // -- Data
    private Vector m_vConfigTools = new Vector(5,1);        
    /**
     * Set once by the constructor in standard form and never changed afterwards.
     */
    private String m_sXMLConfigLogPath;
    /**
     * Read only by getComponentTools, which supplies the COMP NAME and VER attributes.
     */
    private OiiiCompInstallID m_compID ;

}  // class OiiolXMLConfigLog

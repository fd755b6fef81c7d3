package oracle.sysman.oii.oiio.oiiol;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

public class OiiolXMLInstallLog 
    implements OiiolLogManipulator, OixsXMLizable
{
    // -- Methods
    // Constructor
    public OiiolXMLInstallLog(String sLogFile) 
    {
	m_installLogFile = sLogFile;
	// The entry count starts at 0 and is set when entries are loaded from the log.
	m_nNumberOfEntries = 0;
    }

    public String getLogFileName()
    {
	return m_installLogFile;
    }

    private void readEntries() throws IOException   
    {
	try 
	{	    
	    Parser m_xmlParser = OixsXMLOps.createSAXParser();	    
	    OiiolInstallLogHandler handlerInstallLog = new OiiolInstallLogHandler();
	   
	    FileReader fLogReader = new FileReader(m_installLogFile) ;
	    BufferedReader bufferedLogReader = new BufferedReader(fLogReader);

	    m_xmlParser.setDocumentHandler(handlerInstallLog);
	    m_xmlParser.setErrorHandler(handlerInstallLog);   
	    
	    m_xmlParser.parse(new InputSource(bufferedLogReader));

	    bufferedLogReader.close();
	    fLogReader.close();
	    	   
	    m_vActionEntries = handlerInstallLog.getActionEntries();
	    m_nNumberOfEntries = m_vActionEntries.size();
	    
	}
	catch (SAXException sxe)
	{
	    sxe.printStackTrace();
	}
	catch (IOException ioe)
	{
	    ioe.printStackTrace();
	}
    }


    public int getNumEntries() 
    {
	return m_nNumberOfEntries;
    }
    
    // get entries in order of original install.
    public Enumeration getEntries() throws IOException 
    {

	// Entries are loaded lazily on first access and then cached, so later changes to the file are
	// not seen. If the parse fails, the cache stays as an empty vector.
	if( m_vActionEntries == null)  // i.e. actions not loaded
	{ 
	    m_vActionEntries = new Vector(10,10);

	    // need to read in from file
	    readEntries();	
	}

	return m_vActionEntries.elements();
    }

    // get entries in order needed for deinstall session. 
    // If entry does not need deinstall, it shd not be returned.
    public Enumeration getEntriesForDeinstall() throws IOException
    {
	if( m_vActionEntries == null)  // i.e. actions not loaded
	{ 
	    m_vActionEntries = new Vector(10,10);
	    // need to read in from file
	    readEntries();	
	}

	// the order for deinstall has to be last to first.
	// that is, the one which is installed last
	// should be THE first action to be deinstalled
	int nEntries = m_vActionEntries.size();
	Vector vDeInstEntries = new Vector(nEntries);

	// Walking backwards makes the last installed action the first to be undone. Entries without
	// the deinstall flag are dropped.
	for (int i  = nEntries-1; i >= 0; i-- )
	{ 
	    OiiolActionLogEntry oEntry = (OiiolActionLogEntry)(m_vActionEntries.get(i));
	    if( oEntry.getDeinstallFlag() )
		vDeInstEntries.add(oEntry);
	}

	return vDeInstEntries.elements();	
    }

    // get entries flagged for install, in install order.
    public Enumeration getEntriesForInstall() throws IOException
    {
	if( m_vActionEntries == null)  // i.e. actions not loaded
	{ 
	    m_vActionEntries = new Vector(10,10);
	    // need to read in from file
	    readEntries();	
	}
	// Must be in same order as install.
	int nEntries = m_vActionEntries.size();

	Vector vInstEntries = new Vector(nEntries);

	// Forward order keeps the original install sequence. Only entries flagged for install are
	// kept.
	for (int i  = 0; i < nEntries; i++ )
	{ 
	    OiiolActionLogEntry oEntry = (OiiolActionLogEntry)(m_vActionEntries.get(i));
	    if( oEntry.getInstallFlag() )
		vInstEntries.add(oEntry);
	}

	return vInstEntries.elements();	
    }

    public void markCurrentEntry() throws IOException 
    {
    }

    /**
     * This truncates any existing log and writes the header and the opening ACTION_LIST tag. The
     * file stays unterminated XML until close() appends the closing tag.
     */
    public void startWrite() throws IOException
    {
	File fLog = new File (m_installLogFile);
	
	//get parentDir and check if exists, if not create
        String parentDir = OiixPathOps.getNativeForm(OiixPathOps.getParentDir(m_installLogFile));
        File fParentDir  = new File(parentDir);
        if (!fParentDir.exists()){
          OiixFileOps.mkdirs(fParentDir);
        }
	
	FileWriter fileWriter = new FileWriter(fLog);
     	BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
	PrintWriter printWriter = new PrintWriter(bufferedWriter);
	
	//print xml header
	printWriter.println( OixsXMLOps.createXMLDirective(true));
	printWriter.println( OixsXMLOps.getStandardHeader() );
	printWriter.println("<ACTION_LIST>");
	
	printWriter.close();
	bufferedWriter.close();
	fileWriter.close();

    }

    public void close() throws IOException
    {
	// Opening in append mode (true) keeps the entries already written between startWrite and
	// close.
	FileWriter fileWriter = new FileWriter(m_installLogFile, true);
     	BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
	PrintWriter printWriter = new PrintWriter(bufferedWriter);
	
	//print closing tag
	printWriter.print("</ACTION_LIST>");
	
	printWriter.close();
	bufferedWriter.close();
	fileWriter.close();
    }

    public void addEntry(OiiolActionLogEntry oEntry) throws IOException 
    {  
	writeLog(oEntry);
    }

    // appends the entry to the log file
    private void writeLog(OiiolActionLogEntry oEntry) throws IOException
    {
	// Each entry reopens the file in append mode, so every entry is on disk as soon as this
	// returns. The file must already have been started with startWrite.
	FileWriter fileWriter = new FileWriter(m_installLogFile, true);
     	BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
	PrintWriter printWriter = new PrintWriter(bufferedWriter);
	
	oEntry.writeXML(printWriter);

	printWriter.close();
	bufferedWriter.close();
	fileWriter.close();
    }

    public void writeXML(PrintWriter p) throws IOException
    {
	for (int i = 0; i < m_nNumberOfEntries; i++) 
	{
	    OiiolActionLogEntry oEntry = 
		             (OiiolActionLogEntry)(m_vActionEntries.elementAt(i));
	    oEntry.writeXML(p);
	}	
    }
    
    public XMLElement toXML()
    {
	XMLElement xmlElement = new XMLElement("ACTION_LIST");
	xmlElement.setAttribute("SIZE",new Integer(m_nNumberOfEntries).toString());

	for (int i = 0; i < m_nNumberOfEntries; i++) 
	{
	    OiiolActionLogEntry oEntry = 
		             (OiiolActionLogEntry)(m_vActionEntries.elementAt(i));
	    xmlElement.appendChild(oEntry.toXML());
	}
	
	return xmlElement;
    }

    //Data
    String m_installLogFile;
    int m_nNumberOfEntries;
    Vector m_vActionEntries;
    SAXParser m_xmlParser;

    
    public static void main( String[] args)
    {
	if(args.length < 1)
	{
	    System.out.println("USAGE: OiiolXmlInstallLog <path to installlog.xml> [path to output file]");
	    // Exit status is 0 even when arguments are missing.
	    System.exit(0);
	}
	    	
	String sLogFile = args[0];
	// By default the output file is the input path with ".out" appended.
	String sOutFile = args[0]+".out";
	
	if(args.length > 1)
	    sOutFile = args[1];
	
	try
	{
	    OiiolXMLInstallLog xmlInstallLog = new OiiolXMLInstallLog(sLogFile);
	    PrintWriter printWriter = new PrintWriter(new FileWriter(sOutFile));
	    Enumeration en = xmlInstallLog.getEntries();
	    	    
	    while(en.hasMoreElements())
	    {
		OiiolActionLogEntry oEntry = (OiiolActionLogEntry)en.nextElement();
		oEntry.writeXML(printWriter);
	    }

	    printWriter.close();
	}
	catch (IOException ioe)
	{
	    ioe.printStackTrace();
	}
    }
    
} // class OiiolXMLInstallLog

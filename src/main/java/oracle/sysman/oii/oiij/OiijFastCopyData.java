/*
 * Parses a fast-copy XML metadata file once, inside the constructor, and keeps what it finds: the
 * disk count, directory and version from the root, the RAC files location, and a table of
 * per-component details keyed by component name or name_installtype. Every path the file
 * references goes into one set, read back through getAllFiles. Parse failures never escape; they
 * only leave isProcessingSuccess false. setTLDepMode must be called with an existing key before
 * getFilemapJarLocation, getFCDiskDetails, getMaxDiskNumber, isFastCopyDone or setDoneFastCopy.
 * Those methods look up that key and use the result directly, so an unset or unknown key ends in a
 * NullPointerException.
 */
package oracle.sysman.oii.oiij;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OiijFastCopyData
{
	private String m_sMetaDataFile;
	private String m_sTLDepMode;					// The <Toplevel compname>_<toplevel Dep Mode> for which fast copy is
													// set for.
	private Hashtable m_hFCCompDetails;				// This Hashtable key will be the TL_DepMode and Value will be an instance
													// of OiijFastCopyCompDetails.
	private String m_sRACFilesLocation;
	private String m_sFilemapJarLocation;

	private String m_sFastCopyRoot;
	private int m_nDisks;
	private String m_sFastCopyDir;

	private boolean m_bSuccess;						// Is fastCopy metadata file processed successfully or not.
	private HashSet m_hsFiles;						// All the files referenced by the metadata file.
	private boolean m_bLog;
	private String m_sVersion;

	/**
	 * Minimum file version accepted by isFastCopyCompatible; files with no VERSION attribute are
	 * rejected before this is used.
	 */
	private final static String s_sCompatibleVersion = "10.2";
	
	public OiijFastCopyData(String sMetaDataFile)
	{
		m_sMetaDataFile = sMetaDataFile;
		m_hFCCompDetails = new Hashtable(3);
		// Decided once, before parsing, so later changes to the log level do not affect this
		// instance.
		m_bLog = (OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_GENERAL);
		// Runs in the constructor, so a new instance is already populated or marked as failed.
		processFMMetaData();
	}
		
	
	private void processFMMetaData()
	{
		Document doc = null;
		Exception exception = null;
		try {
        	doc = getDocument(m_sMetaDataFile);
        	XMLElement elFastCopy = (XMLElement)doc.getDocumentElement();
        	// Any other root tag leaves m_bSuccess false and m_hsFiles null, so getAllFiles then
        	// returns null.
        	if(elFastCopy != null && elFastCopy.getTagName().equals("FASTCOPY")) {
       			m_bSuccess = processFastCopyTag(elFastCopy);
       			if(m_bLog) {
       				OiiolTextLogger.writeLogWithTimeAndTrace("FastCopyMode,  processing of fastcopy.xml :" + m_bSuccess, OiiolTextLogger.STR_LOG_GENERAL);
       			}
        	}
        	else {
            	// <FASTCOPY> tag does not exist.
            	m_bSuccess = false;
        	}
      	}
      	catch(IOException ioe) {
         	m_bSuccess = false;
         	exception = ioe;
      	}
      	catch(SAXException se) {
         	m_bSuccess = false;
         	exception = se;
      	}
      	catch(ParserConfigurationException pe) {
         	m_bSuccess = false;
         	exception = pe;
      	}
      	catch(Exception e) {
         	m_bSuccess = false;
         	exception = e;
      	}
		
		// Errors are only logged, and only when logging is on; callers learn of failure solely
		// through isProcessingSuccess.
		if(exception != null) {
			if(m_bLog) {
	  			OiiolTextLogger.writeLogWithTimeAndTrace("fastcopy.xml parsing failed, error :" + exception.getMessage(), OiiolTextLogger.STR_LOG_GENERAL);
			}
      	}
	}
	
	private boolean processFastCopyTag(XMLElement elFastCopy)
	{	
		// DOM getAttribute returns an empty string for an absent attribute, so a missing DISKS
		// makes parseInt below throw.
		String sDisks = elFastCopy.getAttribute("DISKS");
		m_sFastCopyDir = elFastCopy.getAttribute("DIR");
		m_nDisks = Integer.parseInt(sDisks);
		m_sVersion = elFastCopy.getAttribute("VERSION");
		
		// getElementsByTagName matches descendants at any depth, not just direct children of the
		// root.
		NodeList ntTopLevelComps = elFastCopy.getElementsByTagName("TOPLEVEL_COMPONENT");
		int nLen = ntTopLevelComps.getLength();
		if(nLen == 0) {
			if(m_bLog) {
    			OiiolTextLogger.writeLogWithTimeAndTrace("FastCopyMode,  There is no TOP_LEVEL_COMPONENT tag in  fastcopy.xml", OiiolTextLogger.STR_LOG_GENERAL);
  			}
			return false;
		}

		XMLElement el = null;
		// Only the first RACFILES element is used. Without one, processing fails even if
		// components exist.
		el = (XMLElement)elFastCopy.getElementsByTagName("RACFILES").item(0);
		if(el == null) {
			if(m_bLog) {
    			OiiolTextLogger.writeLogWithTimeAndTrace("FastCopyMode,  There is no RACFILES tag in  fastcopy.xml", OiiolTextLogger.STR_LOG_GENERAL);
  			}
			return false;
		}
		m_sRACFilesLocation = getElementValue(el);
		// Created only after both required tags are found, so an early false return leaves the
		// file set null.
		m_hsFiles = new HashSet();
		addToFilesList(m_sRACFilesLocation);

		// Read once from the root and passed to every component, so each component receives the
		// same permission scripts.
		XMLElement elSetPerms = (XMLElement)elFastCopy.getElementsByTagName("SETPERMS").item(0);
		for(int i = 0; i < nLen; i++)
		{
			el = (XMLElement)ntTopLevelComps.item(i);
			String sComp = el.getAttribute("NAME");
			String sInstallType = el.getAttribute("INSTALL_TYPE");
			OiijFastCopyCompDetails ofmc = new OiijFastCopyCompDetails(sComp, sInstallType);	// Entire TLComp details stored in here in ofmc instance.
			// For each component the hash key will be "compname_installtype" if installtype is set,
			// else just the comp name.
			if (sInstallType == null || sInstallType.length() == 0)
			{
				m_hFCCompDetails.put(sComp, ofmc);
			}
			else
			{
				m_hFCCompDetails.put(sComp + "_"+sInstallType, ofmc);
			}
			
			// Only the first matching descendant of this component is used; the tag is optional.
			XMLElement elDir = (XMLElement)el.getElementsByTagName("DIRS_LIST").item(0);
			if(elDir != null) {
				String sDirsLst = getElementValue(elDir);
				ofmc.setDirsList(sDirsLst);
				addToFilesList(sDirsLst);
			}
	
			XMLElement elFileMap = (XMLElement)el.getElementsByTagName("PREPROC_FILEMAP").item(0);
			if(elFileMap != null) {
				String sFilemapJarLocation = getElementValue(elFileMap);
				addToFilesList(sFilemapJarLocation);
				ofmc.setFilemapJarLocation(sFilemapJarLocation);
			}

			XMLElement elDelFiles = (XMLElement)el.getElementsByTagName("DELETE_FILES_LIST").item(0);
			if(elDelFiles != null) {
				// Unlike the other lists, the delete list is not added to the referenced-files
				// set.
				String sDelFilesList = getElementValue(elDelFiles);
				ofmc.setDelFilesList(sDelFilesList);
			}
		
			// Retrieving the following details for each component.
			// 1. Default JAR file list
			// 2. Expanded file list.
			// 3. Patch default JAR and expanded file lists
		
			NodeList nlDefJars, nlExpList, nlPatchDefJars, nlPatchExpList;
			nlDefJars = el.getElementsByTagName("DEFAULT_JARS_LIST");
			nlExpList = el.getElementsByTagName("EXPANDED_FILES_LIST");

			nlPatchDefJars = el.getElementsByTagName("DEFAULT_PATCH_JARS_LIST");
			nlPatchExpList = el.getElementsByTagName("EXPANDED_PATCH_FILES_LIST");
			
			// Every component is given the same RAC files location read from the root.
			ofmc.setRACFilesJar(m_sRACFilesLocation);
			 
				// Setting the Default JAR, Expanded file list and scripts for each component.
			computeCompDiskDetails (nlDefJars, nlExpList, nlPatchDefJars, nlPatchExpList, elSetPerms, ofmc);		
		}
		return true;
	}
	
	/**
	 * Each of the four list kinds, and each SCRIPT under SETPERMS, carries a DISK attribute that
	 * is trimmed and parsed to an int. The element's trimmed text is stored for that disk and
	 * added to the file set. For example, DISK=" 2 " with text "a.jar" becomes
	 * setDefaultJarList(2, "a.jar"). A bad DISK value throws, which fails the whole file through
	 * the caller's catch.
	 */
	private void computeCompDiskDetails (NodeList nlDefJars, NodeList nlExpList, NodeList nlPatchDefJars, NodeList nlPatchExpList, XMLElement elSetPerms, OiijFastCopyCompDetails ofmc)
	{ 
		int nLength = nlDefJars.getLength();
		for(int i = 0 ; i < nLength; i++)
		{
			XMLElement el = (XMLElement)nlDefJars.item(i);
			String sDisk = el.getAttribute("DISK").trim();
			String sDefJarLoc = el.getText().trim();
			int nDisk = Integer.parseInt(sDisk);
			ofmc.setDefaultJarList(nDisk, sDefJarLoc);
			addToFilesList(sDefJarLoc);
		}
		
		nLength = nlExpList.getLength();
		for(int i = 0; i < nLength; i++)
		{
			XMLElement el = (XMLElement)nlExpList.item(i);
			String sDisk = el.getAttribute("DISK").trim();
			String sExpFile = el.getText().trim();			
			int nDisk = Integer.parseInt(sDisk);
			ofmc.setExpandedFilesList(nDisk, sExpFile);
			addToFilesList(sExpFile);
		}
		nLength = nlPatchDefJars.getLength();
		for(int i = 0 ; i < nLength; i++)
		{
			XMLElement el = (XMLElement)nlPatchDefJars.item(i);
			String sDisk = el.getAttribute("DISK").trim();
			String sDefJarLoc = el.getText().trim();
			int nDisk = Integer.parseInt(sDisk);
			ofmc.setPatchDefaultJarList(nDisk, sDefJarLoc);
			addToFilesList(sDefJarLoc);
		}
		
		nLength = nlPatchExpList.getLength();
		for(int i = 0; i < nLength; i++)
		{
			XMLElement el = (XMLElement)nlPatchExpList.item(i);
			String sDisk = el.getAttribute("DISK").trim();
			String sExpFile = el.getText().trim();			
			int nDisk = Integer.parseInt(sDisk);
			ofmc.setPatchExpandedFilesList(nDisk, sExpFile);
			addToFilesList(sExpFile);
		}
	
		// A missing SETPERMS element simply means no scripts are attached.
		if(elSetPerms != null) {
			NodeList nlScripts = elSetPerms.getElementsByTagName("SCRIPT");
			nLength = nlScripts.getLength();
			
			for(int i = 0; i < nLength; i++)
			{
				XMLElement el = (XMLElement)nlScripts.item(i);
				String sDisk = el.getAttribute("DISK").trim();
				String sScriptLoc = el.getText().trim();			
				int nDisk = Integer.parseInt(sDisk);
				ofmc.setPermsScript(nDisk, sScriptLoc);
				addToFilesList(sScriptLoc);
			}
		}
	}
	
	private String getElementValue(XMLElement el)
	{
		return el.getText().trim();
	}


	/**
	 * Public and static, so callers can parse a file without building an instance.
	 */
	public static Document getDocument(String sFile) throws IOException, SAXException,ParserConfigurationException
	{
		JXDocumentBuilderFactory oJXDocumentBuilderFactory = new JXDocumentBuilderFactory();
		DocumentBuilder          oDocBuilder = oJXDocumentBuilderFactory.newDocumentBuilder();
		return oDocBuilder.parse(new File(sFile));
	}	

	private OiijFastCopyCompDetails getCurrentFCCompDetails()
	{
		// Hashtable rejects a null key, so this throws until setTLDepMode has been called.
		return (OiijFastCopyCompDetails)m_hFCCompDetails.get(m_sTLDepMode);
	}
	
	/**
	 * Comes from the root DISKS attribute, not from the current component.
	 */
	public int getDisks()
	{
		return m_nDisks;
	}

	public String getFastCopyDir()
	{
		return m_sFastCopyDir;
	}

	public String getRACFilesLocation()
	{
		return m_sRACFilesLocation;
	}

	public String getFilemapJarLocation()
	{
		OiijFastCopyCompDetails ofcd = getCurrentFCCompDetails();
		return ofcd.getFilemapJarLocation();
	}

	public OiijFastCopyPhaseDiskDetails getFCDiskDetails(int nDisk)
	{
		OiijFastCopyCompDetails ofcd = getCurrentFCCompDetails();
		return ofcd.getFCDiskDetails(nDisk);
	}



	public int getMaxDiskNumber()
	{
		OiijFastCopyCompDetails ofcd = getCurrentFCCompDetails();
		return ofcd.getMaxDiskNumber();
	}

	/**
	 * A disk with no recorded details counts as already done.
	 */
	public boolean isFastCopyDone(int nDisk)
	{
		OiijFastCopyCompDetails ofcd = getCurrentFCCompDetails();
		OiijFastCopyPhaseDiskDetails ofcp = ofcd.getFCDiskDetails(nDisk);
		if(ofcp == null) {
			return true;
		}
		return ofcp.isFastCopyDone();
	}

	/**
	 * Looks up the given key instead of the current one, and returns null for an unknown key.
	 */
	public OiijFastCopyCompDetails getFCCompDetails(String sTLDepMode)
	{
		return (OiijFastCopyCompDetails) m_hFCCompDetails.get(sTLDepMode);
	}	
	/**
	 * Disks with no recorded details are silently ignored.
	 */
	public void setDoneFastCopy(int nDisk, boolean bDone)
	{
		OiijFastCopyCompDetails ofcd = getCurrentFCCompDetails();
		OiijFastCopyPhaseDiskDetails ofcp = ofcd.getFCDiskDetails(nDisk);
		if(ofcp == null) {
			return;
		}
		ofcp.setDoneFastCopy(bDone);
	}
	
	public void setTLDepMode(String sTLDepMode)
	{
		m_sTLDepMode = sTLDepMode;
	}

	public boolean isProcessingSuccess()
	{
		return m_bSuccess;
	}
	
	private void addToFilesList(String sFile)
	{
		m_hsFiles.add(sFile);
	}
	
	/**
	 * Returns null when parsing stopped before the file set was created; a path referenced several
	 * times appears once.
	 */
	public Iterator getAllFiles()
	{
		if(m_hsFiles == null)
		{
			return null;
		}
		return m_hsFiles.iterator();
	}
	
	public String getVersion()
	{
		return m_sVersion;
	}
	
	public boolean isFastCopyCompatible()
	{
		// A missing or empty VERSION counts as incompatible.
		if(m_sVersion == null || m_sVersion.length() == 0) {
			//fastcopy.xml does not have version information, it is an  old file, return false
			OiiolTextLogger.appendText("FastCopy : File Version is NOT Compatible");
			return false;
		}
		
		OiiiVersion fileVer = new OiiiVersion(m_sVersion);
		OiiiVersion compatVer = new OiiiVersion(s_sCompatibleVersion);

		// Accepts a version equal to or later than the threshold, as judged by OiiiVersion.
		if(fileVer.equals(compatVer) || fileVer.laterThan(compatVer)) {
			//File Version >= 10.2 , hence compatible
			OiiolTextLogger.appendText("FastCopy : File Version is Compatible");
			return true;
		}
		
		OiiolTextLogger.appendText("FastCopy : File Version is NOT Compatible");
		return false;
	}
	
	// Prints the disk details of the given metadata file for a top level component and install type.
	public static void main (String args[])
	{
		// Arguments are the metadata path, the component name and the install type. They are
		// joined as name_installtype, so a component stored without an install type cannot be
		// selected here.
		OiijFastCopyData ofcd = new OiijFastCopyData(args[0]);
		ofcd.setTLDepMode(args[1] + "_" + args[2]);
		int nDisks = ofcd.getDisks();
		System.out.println(">>> MAIN Disks :" + nDisks);
		System.out.println(">>> MAIN Comp Disks :" + ofcd.getCurrentFCCompDetails().getDisks());
		System.out.println(">>> MAIN Comp MAX Disk :" + ofcd.getMaxDiskNumber());
		// Disks are numbered from 1 up to the root DISKS count.
		for(int i = 1; i <= nDisks; i++) {
			OiijFastCopyPhaseDiskDetails ofcp = ofcd.getFCDiskDetails(i);
			System.out.println(">>> MAIN DISK Details for :" + i);
				System.out.println(">>> MAIN DEFAULT JAR :" + ofcp.getDefaultJarList());
				System.out.println(">>> MAIN SCRIP :" + ofcp.getPermsScript());
		}
	}
}

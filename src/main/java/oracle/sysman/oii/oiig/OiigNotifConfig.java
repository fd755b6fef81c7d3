/*
 * Holds one notification configuration: an identifier, email, host name, browser location, upload
 * location and three flags. It fills in defaults for anything missing and persists the record as a
 * single XML element. Every constructor ends up in the four-argument one, which derives the host
 * name from the local machine and builds an identifier from that host name and the clock. The
 * element constructor then overlays the optional flag and upload attributes. loadFromFile parses a
 * file through OiigNotifConfigXmlHandler, while saveToFile writes writeXmlForm output to the
 * location given earlier by setPersistLoc.
 */
package oracle.sysman.oii.oiig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIXmlParser;
import oracle.sysman.oix.oixp.OixpXmlParserCreationException;
import oracle.sysman.oix.oixp.OixpXmlParserFactory;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

/* LOCAL METADATA
*
* OiigNotifConfig format in XML
*
*  <NotifConfig GUID="" EmailID="" HostName="" UploadLoc="" BrowserLoc="" CheckPatches="" UploadInv="" RegNotifs="" />
*
*   All the attributes are optional; missing values get defaults
*/

public class OiigNotifConfig implements OixwIXmlWriter
{
	private final static String DEF_BROWSERLOC = "netscape" ;
	private final static String DEF_UPLOADLOC = "http://updates.example" ;

	/**
	 * Stays null only until the constructor runs, which replaces a null with a generated value.
	 */
	private String m_GUID = null ;
	private String m_emailId ;
	private String m_hostName ;
	private String m_browserLoc ;
	/**
	 * These initial values act as defaults whenever the element constructor finds no matching
	 * attribute.
	 */
	private boolean m_bCheckPatches = true ;
	private boolean m_bUploadInv = false ;
	private String m_uploadLoc = DEF_UPLOADLOC ;
	private boolean m_bRegisterForNotifs = false ;

	// not persistent
	private String m_persistLoc = null ;

	/**
	 * Name of the written element, and also the tag that OiigNotifConfigXmlHandler matches and
	 * registers for.
	 */
	public static final String MAIN_TAG = "NotifConfig" ;

	private final static String GUID_ATTR = "GUID" ;
	private final static String EMAILID_ATTR = "EmailID" ;
	private final static String HOSTNAME_ATTR = "HostName" ;
	private final static String CHECKPATCHES_ATTR = "CheckPatches" ;
	private final static String UPLOADINV_ATTR = "UploadInv" ;
	private final static String REGNOTIFS_ATTR = "RegNotifs" ;
	private final static String UPLOADLOC_ATTR = "UploadLoc" ;
	private final static String BROWSERLOC_ATTR = "BrowserLoc" ;

	public static final String LOC_UNDER_ORAINV = "oui" ;
	public static final String FILENAME = "patchReq.cfg" ;

	/**
	 * Null arguments are replaced rather than stored: the host name comes from the local machine,
	 * the browser location from DEF_BROWSERLOC, the identifier from generateGUID, and the email
	 * becomes an empty string. The upload location and flags keep their field initializers.
	 */
	public OiigNotifConfig ( String guid, String emailId, String hostName, String browserLoc )
	{
		m_GUID = guid ;
		m_emailId = emailId ;
		m_hostName =  hostName ;
		m_browserLoc = browserLoc ;

		// The host name must be settled before the identifier is generated, because generateGUID
		// builds from it.
		if ( m_hostName == null )
			m_hostName = computeHostName() ;

		if ( m_browserLoc == null )
			m_browserLoc = DEF_BROWSERLOC ;

		if ( m_GUID == null )
			m_GUID = generateGUID ( m_hostName ) ;

		if ( m_emailId == null )
			m_emailId = "" ;
	}


	/**
	 * Missing attributes reach the four-argument constructor as null and get its defaults. The
	 * flags and upload location are then applied only when present, so absent ones keep their
	 * field initializers.
	 */
	public OiigNotifConfig ( OixpIElement el )
	{
		this ( el.getAttribValue ( GUID_ATTR ), el.getAttribValue ( EMAILID_ATTR ),
				el.getAttribValue ( HOSTNAME_ATTR ), el.getAttribValue ( BROWSERLOC_ATTR ) ) ;

		String chkPatchStr = el.getAttribValue ( CHECKPATCHES_ATTR ) ;
		// The Boolean(String) constructor gives true only for "true" in any letter case. So "TRUE"
		// sets the flag, while "yes" or "1" clears it.
		if ( chkPatchStr != null )
			setCheckPatches ( (new Boolean(chkPatchStr)).booleanValue() ) ;

		String uploadInvStr = el.getAttribValue ( UPLOADINV_ATTR ) ;
		if ( uploadInvStr != null )
			setUploadInv ( (new Boolean(uploadInvStr)).booleanValue() ) ;

		String regNotifStr = el.getAttribValue ( REGNOTIFS_ATTR ) ;
		if ( regNotifStr != null )
			setRegisterForNotifs ( (new Boolean(regNotifStr)).booleanValue() ) ;

		String uploadLoc = el.getAttribValue ( UPLOADLOC_ATTR ) ;
		if ( uploadLoc != null )
			setUploadLoc ( uploadLoc ) ;
	}

	/**
	 * Every field gets a computed or default value, including a fresh identifier.
	 */
	public OiigNotifConfig()
	{
		this ( null, null, null, null ) ;
	}

	/**
	 * A failed lookup prints the message and returns "<unknown>". Otherwise the name is cut at its
	 * first dot, so "alpha.beta.gamma" becomes "alpha".
	 */
	private String computeHostName()
	{
		String hostName = "<unknown>" ;
		InetAddress iAddr = null ;

		try
			{ iAddr = InetAddress.getLocalHost() ; }
		catch ( UnknownHostException e )
			{ System.out.println ( e.getMessage() ) ; }

		if ( iAddr != null )
		{
			hostName = iAddr.getHostName() ;
			int dotPos = hostName.indexOf ( '.' ) ;
			if ( dotPos != -1 )
				hostName = hostName.substring ( 0, dotPos ) ;
		}

		return hostName ;
	}

	/**
	 * Plain concatenation with no separator: host "alpha" at 12345 ms gives "alpha12345". Two
	 * calls in the same millisecond on one host give the same value.
	 */
	private String generateGUID ( String hostName )
	{
		return ( hostName + System.currentTimeMillis() ) ;
	}

	public void setGUID ( String guid )
		{ m_GUID = guid ; }

	public void setEmailId ( String emailId )
		{ m_emailId = emailId ; }

	public void setHostName ( String hostName )
		{ m_hostName = hostName ; }

	public void setUploadLoc ( String uploadLoc )
		{ m_uploadLoc = uploadLoc ; }

	public void setBrowserLoc ( String browserLoc )
		{ m_browserLoc = browserLoc ; }

	public void setCheckPatches ( boolean bCheckPatches )
		{ m_bCheckPatches = bCheckPatches ; }

	public void setUploadInv ( boolean bUploadInv )
		{ m_bUploadInv = bUploadInv ; }

	public void setRegisterForNotifs ( boolean bRegisterForNotifs )
		{ m_bRegisterForNotifs = bRegisterForNotifs ; }

	/**
	 * Where saveToFile writes; writeXmlForm does not emit it, so a loaded object has it unset
	 * until this is called.
	 */
	public void setPersistLoc ( String persistLoc )
		{ m_persistLoc = persistLoc ; }


	public String getGUID()
		{ return m_GUID ; }

	public String getEmailId()
		{ return m_emailId ; }

	public String getHostName()
		{ return m_hostName ; }

	public String getUploadLoc()
		{ return m_uploadLoc ; }

	public String getBrowserLoc()
		{ return m_browserLoc ; }

	public boolean shouldCheckPatches()
		{ return m_bCheckPatches; }

	public boolean shouldUploadInv()
		{ return m_bUploadInv; }

	public boolean shouldRegisterForNotifs()
		{ return m_bRegisterForNotifs; }

	public String getPersistLoc()
		{ return m_persistLoc ; }

	/**
	 * Only the four string fields appear; the flags and the upload location are left out.
	 */
	public String toString()
	{
		StringBuffer sbuf = new StringBuffer() ;

		sbuf.append ( "NotifConfig :: \n" ) ;
		sbuf.append ( " GUID = " ).append ( m_GUID ).append ( "\n" ) ;
		sbuf.append ( " EmailID = " ).append ( m_emailId ).append ( "\n" ) ;
		sbuf.append ( " HostName = " ).append ( m_hostName ).append ( "\n" ) ;
		sbuf.append ( " BrowserLoc = " ).append ( m_browserLoc ).append ( "\n" ) ;

		return sbuf.toString() ;
	}

	/**
	 * String attributes go through encodeSplChars; booleans are written as "true" or "false",
	 * which the element constructor reads back unchanged. The element is closed with an explicit
	 * end tag rather than a self-closing one.
	 */
	public void writeXmlForm ( PrintWriter pw )
		throws IOException
	{
		pw.println ( "<" + MAIN_TAG ) ;
		pw.println ( "   " + GUID_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars(m_GUID) + "\" " ) ;
		pw.println ( "   " + EMAILID_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars(m_emailId) + "\" " ) ;
		pw.println ( "   " + HOSTNAME_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars(m_hostName) + "\" " ) ;
		pw.println ( "   " + CHECKPATCHES_ATTR + "=\"" + m_bCheckPatches + "\" " ) ;
		pw.println ( "   " + UPLOADINV_ATTR + "=\"" + m_bUploadInv + "\" " ) ;
		pw.println ( "   " + UPLOADLOC_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars(m_uploadLoc) + "\" " ) ;
		pw.println ( "   " + REGNOTIFS_ATTR + "=\"" + m_bRegisterForNotifs + "\" " ) ;
		pw.println ( "   " + BROWSERLOC_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars(m_browserLoc) + "\" " ) ;
		pw.println ( "></" + MAIN_TAG + ">" ) ;
	}


	// util methods
	public static String calcFileLoc ( String invDir )
	{
		// The relative part uses a forward slash and is joined in standard form, then the whole
		// path is converted to native form at the end.
		String stdPath = OiixPathOps.getStandardForm ( invDir ) ;
		stdPath = OiixPathOps.concatPath ( stdPath, LOC_UNDER_ORAINV + "/" + FILENAME ) ;
		return OiixPathOps.getNativeForm ( stdPath ) ;
	}

	/**
	 * A parser that cannot be created has its trace printed and is rethrown as IOException. The
	 * result is null if no NotifConfig element was reported, and the input stream is closed on
	 * every path once it has been opened.
	 */
	public static OiigNotifConfig loadFromFile ( String loc )
		throws IOException
	{
		FileInputStream fis = null ;
		OiigNotifConfig notCfg = null ;

		try
		{
			OixpIXmlParser parser = OixpXmlParserFactory.createXmlParser() ;
			fis = new FileInputStream ( loc ) ;
			parser.setInputStream ( fis ) ;
			OiigNotifConfigXmlHandler hndlr = new OiigNotifConfigXmlHandler() ;
			parser.setHandler ( hndlr ) ;
			parser.readXML() ;
			notCfg = hndlr.getNotifConfig() ;
		}
		catch ( OixpXmlParserCreationException xpce )
			{ xpce.printStackTrace() ; throw new IOException ( xpce.getMessage() ) ; }
		finally
		{
			if ( fis != null )
				fis.close() ;
		}

		return notCfg ;
	}

	/**
	 * Needs setPersistLoc called first. It creates missing parent directories and replaces any
	 * existing file with the XML form.
	 */
	public void saveToFile()
		throws IOException
	{
		FileOutputStream fos = null ;
		PrintWriter pw = null ;

		try
		{
			File perFile = new File ( m_persistLoc ) ;
			File parDir = new File ( perFile.getParent() ) ;

			if ( !parDir.exists() )
				OiixFileOps.mkdirs ( parDir ) ;

			fos = new FileOutputStream ( m_persistLoc ) ;
			pw = new PrintWriter ( fos, true ) ;

			writeXmlForm ( pw ) ;
		}
		finally
		{
			// The writer is closed first so its buffered output reaches the stream before the
			// stream itself is closed.
			if ( pw != null )
				pw.close() ;
			if ( fos != null )
				fos.close() ;
		}
	}
}

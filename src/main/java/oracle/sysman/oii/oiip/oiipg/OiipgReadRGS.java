package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Class:           OiipgReadRGS <br>
 * Base Classes:    None <br>
 * Library:         OIIP <br>
 * Usage:           new  OiipgReadRGS <br>
 *                  Other usage: Can be run as a standalone program.                  
 * Use <br>         Reads data in an RGS file and returns it as
 *                  an instance of a Vector.  
 */
public class OiipgReadRGS
{
	String  m_sFileName;
	Vector  m_vRgsTable = new Vector();


	/**
	 * Initializes data
	 */
	public void init(String oraHomePath)
	throws IOException
	{
		m_sFileName = getRgsFileName(oraHomePath);
		if (OiixInstallUtil.isDebug())
		{
			OiiolTextLogger.appendText("OiipgReadRGS::****Rgs file "  + m_sFileName);
		}
	}


	/**
	 * Returns the machine-native path to the RGS file.
	 *
	 * @param oraHome ORACLE_HOME as a machine-native path.
	 */
	public String getRgsFileName(String oraHome)
	{
		// Stays "unknownPlat" for any platform group other than -3 or -1 and for group -3 ids
		// other than 50, 615 and 912, so the returned path names a file with that literal name.
		String osRgsName = "unknownPlat";
		if (OiixInstallUtil.isDebug())
		{
			OiiolTextLogger.appendText("OiipgReadRGS::***oraHome is " + oraHome);
		}
		System.getProperties();
		int curPlatId    = OiixPlatform.getCurrentPlatform();
		int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
		switch (curPlatGroup)
		{
			case OiixPlatform.MS_PLATS:
			{
				switch(curPlatId)
				{ 
					case 50:
					case 615:
						osRgsName = "win95.rgs";
						break;
					case 912:
						osRgsName = "nt.rgs";
						break;
					default:
						break; 
				}
				break;
			}
			case OiixPlatform.UNIX:
			{
				osRgsName = "unix.rgs";
				break;
			}
		}
		
		if (OiixInstallUtil.isDebug())
		{
			OiiolTextLogger.appendText("OiipgReadRGS::***Plat is " + osRgsName);
		}
		// Backslashes become forward slashes so the trailing-separator check and the "orainst/"
		// join work the same on every platform; getNativeForm converts the result back at the end.
		oraHome = oraHome.replace('\\', '/');
		if (!oraHome.endsWith("/"))
		{
			oraHome = oraHome + "/";
		}
		String fileName =  oraHome + "orainst/" + osRgsName;
		if (OiixInstallUtil.isDebug())
		{
			OiiolTextLogger.appendText("OiipgReadRGS::***returning " + fileName);
		}
		return OiixPathOps.getNativeForm(fileName);
	} 
    
	/**
	 * Returns the parsed RGS reistry table as a vector.
	 */
	public Vector getRgsTable()
	{
		return m_vRgsTable;
	}
    

	/**
	 * Create an OiipgRgsEntry object from the data on a parsed RGS reistry line.
	 *
	 * @param rgsSplitLine A vector containing a parsed RGS registry line.
	 */
	private void addOiipgRgsEntry(Vector rgsSplitLine)
	{
		OiipgRgsEntry rgsEntryObj = new OiipgRgsEntry();
		// Fields are positional: 0 id, 1 name, 2 parent registry, 3 file name, 4 version, 5
		// interface label, 6 size, 7 date, 8 references. A line with fewer than nine fields throws
		// ArrayIndexOutOfBoundsException, and a non-numeric id or size throws
		// NumberFormatException.
		rgsEntryObj.setID(new Integer((String) rgsSplitLine.elementAt(0)));
		rgsEntryObj.setName((String) rgsSplitLine.elementAt(1));
		rgsEntryObj.setParentRegistry((String) rgsSplitLine.elementAt(2));
		rgsEntryObj.setFileName((String) rgsSplitLine.elementAt(3));
		rgsEntryObj.setVersion((String) rgsSplitLine.elementAt(4));
		rgsEntryObj.setInterfaceLabel((String) rgsSplitLine.elementAt(5));
		rgsEntryObj.setSize(new Long((String) rgsSplitLine.elementAt(6)));
		rgsEntryObj.setRegDate((String) rgsSplitLine.elementAt(7));
		rgsEntryObj.setReferences((String) rgsSplitLine.elementAt(8));
		m_vRgsTable.addElement(rgsEntryObj);
	}
   
   
	/**
	 * Reads all entries in the rgs file (specified through init)
	 */
	public void doReadRgs()
		throws IOException
	{
		// Open the file for reading.
		FileInputStream  inStream =  new FileInputStream(new File(m_sFileName));
		InputStreamReader insReader = new InputStreamReader(inStream);
		BufferedReader   rdr      = new BufferedReader(insReader);
		// Each line becomes one entry in m_vRgsTable; an exception on any line leaves the entries
		// parsed so far in the table and skips the closes below.
		while(true==true)
		{
			String rgsLine = rdr.readLine();
			if (rgsLine == null)
				break;
			if (OiixInstallUtil.isDebug())
			{
				OiiolTextLogger.appendText("OiipgReadRGS::" + rgsLine);
			}
			// The entry is built before the debug dump, so a malformed line fails before its
			// fields are logged.
			Vector rgsEntries = splitRgsLine(rgsLine);
			addOiipgRgsEntry(rgsEntries);
			int len = rgsEntries.size();
			for (int i = 0; i < len; i++)
			{
				if (OiixInstallUtil.isDebug())
				{
					OiiolTextLogger.appendText("OiipgReadRGS::\n"+ "Entry #"+ i + " : " + (String)rgsEntries.elementAt(i));
				}
			}
			if (OiixInstallUtil.isDebug())
			{
				OiiolTextLogger.appendText("OiipgReadRGS::\n"+ "NextLine================");
			}
		}
		// cleanup
		rdr.close();
		insReader.close();
		inStream.close();
	}
	
   
	/**
	 * Splits an rgs line into space separated fields; quoted fields keep
	 * their quotes and inner spaces.
	 *
	 * @param  rgsLine        The rgs line to be parsed.
	 */
	Vector splitRgsLine(String rgsLine)
	{
		Vector entries = new Vector();
		StringBuffer newEntry = null;
		boolean makingEntry = false;
		/* can we use tokens instead?  No, since need to not strip spaces inside ""'s. */
		rgsLine = rgsLine.trim();
		int len = rgsLine.length();
		boolean isInQ = false;
		for (int i = 0; i < len; i++)
		{
			char ch = rgsLine.charAt(i);
			switch(ch)
			{
				case ' ':
				{
					if (!makingEntry) break;
					if (isInQ)
						newEntry.append(ch);
					else
					{
						makingEntry = false;
						entries.addElement(newEntry.toString());
						newEntry = null;
					}
					break;
				}
				// a quote either starts a new quoted entry or ends the current entry
				case    '"':
				{
					if (!makingEntry)
					{
						isInQ = true;
						makingEntry = true;
						newEntry = new StringBuffer();
						newEntry.append(ch);
					}
					else
					{
						newEntry.append(ch);
						isInQ = false;
						makingEntry = false;
						entries.addElement(newEntry.toString());
						newEntry = null;
					}
					break;
				}
				default:
				{
					if (!makingEntry)
					{
						makingEntry = true;
						newEntry = new StringBuffer();
						newEntry.append(ch);
					}
					else
					{
						newEntry.append(ch);
					}
					break;
				}
			}
		}
		// Flushes a final field with no trailing space, or an unterminated quoted field, which
		// keeps its opening quote.
		if (newEntry != null)
		{
			entries.addElement(newEntry.toString());
		}
		return entries;
	}
	
    
	public static void main (String args[])
	{
		try
		{
			OiipgReadRGS rrgs = new OiipgReadRGS();
			rrgs.init("c:\\orant");
			rrgs.doReadRgs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

package oracle.sysman.oii.oiix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiiz.OiizResourceBundle;

/**
 * Holds an INI file as an ordered list of top-level items: sections plus any comments or raw text
 * added outside a section. Lines before the first section header go into a DEFAULT_SECTION entry
 * that readFile always adds first.
 */
public class OiixIniFile
{
	private static final boolean s_debug = false;
	private static final int s_debugCategory = 16777216;
        public static final String NEW_LINE = System.getProperty("line.separator");

	// m_Contents contains both sections and other elements!
	private Vector m_Contents = new Vector();
	/**
	 * Tracks the kind of the last line parsed (SECTION, COMMENT, RAW_TEXT or VARIABLE), so
	 * consecutive comment or raw lines join one object and continuation lines reach the open pair.
	 */
	private int m_currentContext = -1;
	private boolean m_bPreserveFormat = false;
	private boolean m_bLoggingEnabled = false;

	private static final int SECTION = 1;
	private static final int COMMENT = 2;
	private static final int RAW_TEXT = 3;
	private static final int VARIABLE = 4;

	public static final String DEFAULT = "DEFAULT_SECTION";
	private String m_sFileName;
	private static String sCommentChar = OiixResourceBundle.getString("S_COMMENT_CHAR");

        private String m_strVersion;
        private Vector m_vIncludeFiles;

	public OiixIniFile(String fileName)
	{
		this(fileName, false /*bPreserveFormat=false*/);
	}

	public OiixIniFile(String fileName, boolean bPreserveFormat)
	{
		m_sFileName = fileName;
		m_bPreserveFormat = bPreserveFormat;
	}

        public Vector getIncludeFiles()
        {
            return(m_vIncludeFiles);
        }

        private void setIncludeFiles(Vector vVect)
        {
            m_vIncludeFiles=vVect;
        }

        private void setRSPVersion(String strVersion)
        {
            m_strVersion=strVersion;
        }

        public String getRSPVersion()
        {
            return(m_strVersion);
        }

	public void setLoggingEnabled(boolean bLoggingEnabled)
	{
		m_bLoggingEnabled = bLoggingEnabled;
	}

	public void setHeader(String sHeader)
	{
		// Loads the file lazily on first use. Read errors are swallowed, so on a missing file the
		// header is set on an empty list.
		if(m_Contents == null || m_Contents.isEmpty() == true)
		{
			try
			{
				m_bPreserveFormat = true;
				readIniFile();
			}
			catch(IOException ex)
			{
			}
		}

		OiixIniObject objItem;
		int i;
		Object item;
		int firstSectionIdx = 0;
		// firstSectionIdx stays 0 when no section exists, so nothing is removed and the header
		// just goes in front.
		for(i=0; i<m_Contents.size(); i++)
		{
			item = m_Contents.elementAt(i);
			if(item instanceof OiixIniSection)
			{
				firstSectionIdx = i;
				break;
			}
		}

		// First delete all the elements that come before the first section
		for(i=0; i<firstSectionIdx; i++)
		{
			// Each removal shifts the rest down, so index 0 is always the next element before the
			// first section.
			m_Contents.removeElementAt(0); //Always remove an element starting from the 0th index
		}

		// Now insert the header as a comment as the 0th index
		objItem = new OiixIniComment(sHeader);
		m_Contents.insertElementAt(objItem, 0);
	}

	public String getHeader()
	{
		if(m_Contents == null || m_Contents.isEmpty() == true)
		{
			try
			{
				m_bPreserveFormat = true;
				readIniFile();
			}
			catch(IOException ex)
			{
			}
		}

		String sHeader = "";
		OiixIterator iterator;
		iterator = getIterator(false); //bSectionsOnly=false
		// Collects items up to the first section, one per line. After readFile the first item is
		// DEFAULT_SECTION, so this returns "" unless setHeader or addItem put items in front.
		while(iterator.hasMoreItems())
		{
			Object item = iterator.nextItem();
			if(item instanceof OiixIniSection)
				break;
			sHeader += item.toString();
			sHeader += NEW_LINE;
		}

		return sHeader;
	}

	public Vector getVarsInSection(String sectionName) throws IOException
	{
		OiixIniSection section = getSection(sectionName);
		if(section == null)
			return null;

		Vector varNames = new Vector();
		OiixIterator iterator = section.getIterator(true);
		while(iterator.hasMoreItems())
		{
			// With sectionsOnly=true the section iterator is taken to yield only pairs, hence the
			// direct cast.
			OiixIniPair pair = (OiixIniPair)iterator.nextItem();
			varNames.addElement(pair.getName());
		}

		return varNames;
	}

	public String getProfileString(String sectionName, String variable, String defValue) throws IOException
	{
		// The read only happens while the list is empty, and here an IOException reaches the
		// caller, unlike in the setters.
		if(m_Contents == null || m_Contents.isEmpty() == true)
		{
			m_bPreserveFormat = true;
			readIniFile();
		}

		OiixIniPair pair = getPair(sectionName, variable);
		if(pair == null)
			return defValue;

		return pair.getValue();
	}

	public String[] getProfileStringList(String sectionName, String variable, String[] defValue) throws IOException
	{
		if(m_Contents == null || m_Contents.isEmpty() == true)
		{
			m_bPreserveFormat = true;
			readIniFile();
		}

		OiixIniPair pair = getPair(sectionName, variable);
		if(pair == null)
			return defValue;

		String value = pair.getValue();

		return extractStringList(value);
	}

	public String[] extractStringList(String value)
	{
		final String DELIMS=",";

		//Pass in the string somehting like this: { "1.1.0", "1.2.0", "1.3.0" }
		//Double quotes around the elements are removed from the returned array
		if(value.startsWith("{")==false || value.endsWith("}")==false)
			return null;

		value=value.substring(1, value.length()-1); //Get rid of { and }
		String[] sArray=OiixFunctionOps.explodeString(value, DELIMS);
		for(int i=0; i<sArray.length; i++)
		{
			if(sArray[i].startsWith("\"") && sArray[i].endsWith("\""))
			{
				sArray[i]=sArray[i].substring(1, sArray[i].length()-1); //Get rid of " and "
			}
			else if(sArray[i].startsWith("\"") && sArray[i].endsWith("\"")==false)
			{
				return null;
			}
		}
		return sArray;
	}

	public void setProfileString(String sectionName, String variable, String value)
	{
		if(m_Contents == null || m_Contents.isEmpty() == true)
		{
			try
			{
				m_bPreserveFormat = true;
				readIniFile();
			}
			catch(IOException ex)
			{
			}
		}

		OiixIniPair pair = getPair(sectionName, variable);
		if(pair != null)
		{
			pair.setValue(value);
		}
		else  //no pair found -> create new pair and add it to the section
		{
			try
			{
				addPair(sectionName, variable, value);
			}
			catch(OiixIniParsingException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	public void setProfileString(String sectionName, String variable, String value, String sDesc)
	{
		setProfileString(sectionName, variable, value);

		// The section is looked up after setProfileString has created it if needed. A null or
		// empty description leaves any existing one untouched.
		OiixIniSection section = getSection(sectionName);

		if(sDesc==null || sDesc.length()==0)
			return;
		else
			section.setPairDesc(variable, sDesc);
	}

	public void writeFile() throws IOException
	{
		writeFileTo(m_sFileName);
	}
	public void writeFileTo(String sFullPath) throws IOException
	{
		// Items are written in list order, each followed by the platform line separator, so a
		// section's own output comes from its write method.
		FileOutputStream outStream = new FileOutputStream(new File(sFullPath));
		OutputStreamWriter outWriter = new OutputStreamWriter(outStream);
		BufferedWriter writer = new BufferedWriter(outWriter);

		OiixIterator iterator = getIterator(false); //bSectionsOnly=false
		while(iterator.hasMoreItems())
		{
			OiixIniObject item = (OiixIniObject)iterator.nextItem();
			item.write(writer);
			writer.write(NEW_LINE);
		}

		// The streams are closed only when every write succeeds; an exception on the way leaves
		// them open.
		writer.close();
		outWriter.close();
		outStream.close();
	}

	public void writeIniFile() throws IOException
	{
		writeFile();
	}

	public void addItem(OiixIniObject item)
	{
		// Pairs must belong to a section, so they are rejected at file level.
		if(item instanceof OiixIniPair)
		{
			throw new IllegalArgumentException("Not a valid INI item");
		}

		m_Contents.addElement(item);
	}

	// If the section already exists, nothing will be added, and that section object will be returned
	public OiixIniSection addSection(String sName)
	{
		OiixIniSection section = getSection(sName);
		if(section == null)
		{
			section = new OiixIniSection(sName);
			m_Contents.addElement(section);
		}
		return section;
	}

	public OiixIniSection getSection(String sName)
	{
		OiixIniSection section;
		OiixIterator iterator = getIterator(true); //bSectionsOnly=true
		while(iterator.hasMoreItems())
		{
			section = (OiixIniSection)iterator.nextItem();
			// Section names match case-insensitively and the first match wins, so a later section
			// with the same name is never found here.
			if(section.getName().equalsIgnoreCase(sName))
				return section;
		}
		return null;  //not found
	}

	public void addPair(String sSection, String sName, String sValue) throws OiixIniParsingException
	{
		OiixIniSection section = getSection(sSection);
		if(section == null)
		{
			section = addSection(sSection);
		}

		// A pair added this way is created with bPreserveFormat=true, so its value is stored as
		// given: no %VAR% expansion and no stripping of the terminator.
		boolean bTrimRHS = true;
		section.addItem(new OiixIniPair(sName, sValue, bTrimRHS));
	}

	public OiixIniPair getPair(String sSection, String sName)
	{
		OiixIniSection section = getSection(sSection);
		if(section == null)
			return null;

		return section.getPair(sName);
	}

	public String getValue(String sSection, String sName)
	{
		String sValue = null;
		OiixIniPair pair = getPair(sSection, sName);
		if(pair != null)
		{
			sValue = pair.getValue();
		}
		return sValue;
	}

	public void readFile() throws IOException, OiixIniParsingException
	{
		String sectionName, currentLine, currentLineCopy;

		// Reparsing replaces all contents, and DEFAULT_SECTION is re-added first so that lines
		// before any header are kept under it.
		m_Contents = new Vector();

		OiixIniComment currentComment = null;
		OiixIniRawText currentRawText = null;
		OiixIniPair currentPair = null;

		int lineNumber = 0;
		OiixIniSection currentSection = null;
		String sLHSName = null;

		// The below lines are for the default section that exists from line 0 to just above the first section header
		sectionName = DEFAULT; //default section
		currentSection = new OiixIniSection(sectionName, lineNumber);
		addItem(currentSection); //add the default section to the file
		lineNumber = 0;

		FileInputStream inStream = new FileInputStream(new File(m_sFileName));
		InputStreamReader inReader = new InputStreamReader(inStream);
		BufferedReader reader = new BufferedReader(inReader);

		boolean bAdded, bGenSection, bSessionSection;
		bGenSection = bSessionSection = bAdded = false;

		String strSection=null, strRspLHS=null, strRspRHS=null;
		String strGen=null, strSess=null;
		String sVersion170=null, sVersion221=null;
		String strInclude=null;
		// Local flag used while parsing, taken from the field value
		boolean bPreserveFormat=m_bPreserveFormat;

		while(true)
		{
			currentLine = reader.readLine();
			if(currentLine == null)
				break;

			lineNumber++;
			// Keeps the untrimmed line so continuation lines of a multi-line value keep their
			// leading whitespace.
			currentLineCopy = new String(currentLine);
			currentLine = currentLine.trim();
			//--------------------- BEGIN readFile state machine ---------------------//
			if(currentLine.startsWith("[") && currentLine.endsWith("]"))
			{
				sectionName = currentLine.substring(1,(currentLine.length()-1));
				// An explicit [DEFAULT_SECTION] header does not create a second section; its lines
				// carry on in the current section.
				if(!sectionName.equals(DEFAULT)) //If not default section
				{
					currentSection = new OiixIniSection(sectionName, lineNumber);
					addItem(currentSection);
					m_currentContext = SECTION;
				}
			}
			else if(currentLine.startsWith(sCommentChar))
			{
				if(!bPreserveFormat)
				{
					m_currentContext = COMMENT;
					continue;
				}
				if(m_currentContext != COMMENT || currentComment == null)
				{
					currentComment = new OiixIniComment(currentLine, lineNumber);

					if(currentSection != null)
						currentSection.addItem(currentComment);
					else
						addItem(currentComment); //currentSection can be null when reading files that have no sections in them

				}
				else
				{
					currentComment.addLine(currentLine);
				}
				m_currentContext = COMMENT;
			}
			else if(m_currentContext == VARIABLE && currentPair != null && !currentPair.isValueFinal())
			{
				// If the value has a RHS terminator that hasn't ended yet, then
				// add the multi-line muddle
				currentPair.addValueLine(currentLineCopy);
			}
			else
			{
				int idx = currentLine.indexOf('=');
				if(idx != -1)
				{
					sLHSName = currentLine.substring(0, idx);
					String sRHSValue = currentLine.substring(idx+1);

					if(currentSection != null)
					{
						// A line of the form name=value becomes a pair in the current section,
						// which is never null here because the default section always exists. Its
						// value is read joined and expanded whatever the format flag.
						currentPair = new OiixIniPair(sLHSName, sRHSValue, false, lineNumber); //add variable to current section
						currentSection.addItem(currentPair);
					}
					m_currentContext = VARIABLE;
				}
				else
				{
					if(!bPreserveFormat)
					{
						m_currentContext = RAW_TEXT;
						continue;
					}
					if(m_currentContext != RAW_TEXT || currentRawText == null)
					{
						currentRawText = new OiixIniRawText(currentLine, lineNumber);

						if(currentSection != null)
							currentSection.addItem(currentRawText);
						else
							addItem(currentRawText);

					}
					else
					{
						currentRawText.addLine(currentLine);
					}
					m_currentContext = RAW_TEXT;
				}
			}
			//--------------------- END readFile state machine ---------------------//
		}

		//Now check version string before returning here
		strSection=null;
		// Version check: the version key is read from the general section if present, otherwise
		// from DEFAULT_SECTION. The name is cut from the section's toString between [ and ].
		bAdded=false;
		//First check if there is a general or session section
		if(getSection(OiizResourceBundle.getString("S_RSP_GENERAL")) !=null)
		{
			strSection=getSection(OiizResourceBundle.getString("S_RSP_GENERAL")).toString();
			strSection=strSection.substring(strSection.indexOf("[")+1, strSection.indexOf("]"));
		}

		if(strSection==null) //No section name found
		{
			strSection=getSection(OiixIniFile.DEFAULT).toString();
			strSection=strSection.substring(strSection.indexOf("[")+1, strSection.indexOf("]"));
		}

		strRspLHS=OiizResourceBundle.getString("S_RSP_VERSTR"); //response file version string to look for
		if(strSection!=null)
		{
			strRspRHS=getValue(strSection, strRspLHS);  //Get the value of the version string
			// When the key is missing, getValue returns null, which is passed on to
			// getStandardForm.
			strRspRHS=OiiiVersion.getStandardForm(strRspRHS).toString(); //Standard form of the version string
		}

		if(strRspRHS!=null)
		{		
			sVersion170=OiiiVersion.getStandardForm(OiizResourceBundle.getString("S_RSP_VERSION")).toString();
			sVersion221=OiiiVersion.getStandardForm(OiizResourceBundle.getString("S_RSP_VERSION_2.2.1")).toString();

			if(OiiiVersion.validate(strRspRHS))  //This checks if it is a valid format version string
			{
				if(strRspRHS.equalsIgnoreCase(sVersion170)) //Upgraded 1.7 response file
				{
					if(m_Contents!=null)
					{
						bGenSection=bSessionSection=false;
						strGen=OiizResourceBundle.getString("S_RSP_GENERAL");
						if(getSection(strGen)==null)
							bGenSection=true;

						strSess=OiizResourceBundle.getString("S_RSP_SESSION");
						if(getSection(strSess)==null)
							bSessionSection=true;

						if(bGenSection==true || bSessionSection==true)  //Not a valid response file
						{
							OiiolTextLogger.appendText(OiixResourceBundle.getString("S_LOG_RSP_VER"));
						}
						else
						{
							setRSPVersion(strRspRHS); //Store the version
						}
					}
				}
				else if(strRspRHS.equalsIgnoreCase(sVersion221)) //2.2.1 response file
				{
					// A 2.2.1 file is accepted only if DEFAULT_SECTION is the only top-level item,
					// i.e. the file had no headers.
					if(m_Contents==null || m_Contents.size()!=1)  //1 means only default section and no others!!!
					{
						OiiolTextLogger.appendText(OiixResourceBundle.getString("S_LOG_RSP_VER"));
					}
					else
					{
						strSection=getSection(OiixIniFile.DEFAULT).toString(); //If global section
						setRSPVersion(strRspRHS); //Store the version
						// currentSection is still DEFAULT_SECTION here, because the size check
						// above guarantees no other section was added.
						strInclude=currentSection.getValue("INCLUDE");

						if(strInclude!=null && strInclude.startsWith("{") ==true && strInclude.endsWith("}")==true)
						{
							//Do the comma delimited parsing
							StringTokenizer tkInclude;
							// For {"a.rsp", b.rsp} this gives the entries a.rsp and b.rsp. Quotes
							// are stripped only when the first character is a quote, and the last
							// character is dropped regardless.
							strInclude=strInclude.substring(strInclude.indexOf("{")+1, strInclude.indexOf("}"));
							tkInclude= new StringTokenizer(strInclude, ",");
							while(tkInclude.hasMoreTokens())
							{
								if(m_vIncludeFiles==null)
									m_vIncludeFiles=new Vector();

								String strFile=tkInclude.nextElement().toString().trim();
								// An empty token, as from {} or ",,", makes charAt(0) throw
								// StringIndexOutOfBoundsException.
								if(strFile.charAt(0)=='"')
								{
									strFile=strFile.substring(1, strFile.length()-1);
								}
								m_vIncludeFiles.add(strFile);
							}
						}
					}
				}
				else
				{
					OiiolTextLogger.appendText(OiixResourceBundle.getString("S_LOG_RSP_VER"));
				}
			}
			else
			{
				OiiolTextLogger.appendText(OiixResourceBundle.getString("S_LOG_RSP_VER"));
			}
		}//end if strRspRHS!=null ...

		reader.close();
		inReader.close();
		inStream.close();
	}

	private void readIniFile() throws IOException
	{
		// Parsing errors are only printed, so contents may be partly loaded; IOException still
		// propagates.
		try {readFile();}
		catch(OiixIniParsingException ipx)
		{System.out.println(ipx.getMessage());}
	}

	public OiixIterator getIterator(boolean bSectionsOnly)
	{
		OiixIterator iterator = new OiixIniFileIterator(bSectionsOnly); //Return an iterator for this ini file
		return iterator;
	}

	/**
	 * Walks m_Contents live, so inserts and removes made outside this iterator shift its position.
	 */
	class OiixIniFileIterator implements OiixIterator
	{
		//In this class, m_nCurrent points to the next item that will be returned in the nextItem() method.
		//It does NOT point to the current item!!!
		private int m_nCurrent = 0;
		private boolean m_bSectionsOnly;

		public OiixIniFileIterator(boolean bSectionsOnly)
		{
			m_bSectionsOnly = bSectionsOnly;
		}

		public Object nextItem()
		{
			// Throws ArrayIndexOutOfBoundsException if called without hasMoreItems returning true
			// first.
			return m_Contents.elementAt(m_nCurrent++);
		}

		public boolean hasMoreItems()
		{
			//m_Contents is of type Vector, and it contains INI sections OR other elements!
			if(m_bSectionsOnly == false)
				return m_nCurrent < m_Contents.size();

			// m_bSectionsOnly == true -> check if there are more INI sections
			Object item;
			// In sections-only mode this skips non-section items, moving m_nCurrent onto the next
			// section as it goes.
			while(m_nCurrent < m_Contents.size())
			{
				item = m_Contents.elementAt(m_nCurrent);
				if(item instanceof OiixIniSection)
					return true; //Yes, there are more INI sections -> return true

				m_nCurrent++;
			}

			// No more INI sections found
			return false;
		}

		public void insertBefore(Object item)
		{
			if(!(item instanceof OiixIniObject))
				throw new IllegalArgumentException("Not a valid INI element");

			// Inserts in front of the item last returned by nextItem, which sits at m_nCurrent-1.
			// The increment keeps that item as the next one returned.
			if(m_nCurrent == 0) //If current object is at 0th index
				m_Contents.insertElementAt(item, 0);
			else
				m_Contents.insertElementAt(item, m_nCurrent-1);

			m_nCurrent++; //this increments it so you can add multiple items at the same location
		}

		public void insertAfter(Object item)
		{
			if(!(item instanceof OiixIniObject))
				throw new IllegalArgumentException("Not a valid section element");

			// Inserts right after the last returned item, so nextItem returns the new item next.
			m_Contents.insertElementAt(item, m_nCurrent);
		}

		public void remove()
		{
			// Removes the item last returned; calling it before any nextItem uses index -1 and
			// throws.
			m_Contents.removeElementAt(m_nCurrent-1);
		}
	}
}

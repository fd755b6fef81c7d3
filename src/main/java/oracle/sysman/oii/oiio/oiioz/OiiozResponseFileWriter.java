/*
 * Records an installer session's variables as a response file, either by printing text through a
 * PrintWriter or by building an in-memory INI file object. For an install session, generate runs
 * the location checks, backs up any existing file, and prints a fixed header and the session and
 * global variables. It then gathers each component's variables into a table keyed by lowercase
 * name and removes entries listed as child variables of another entry. Each remaining entry is
 * printed with a comment block and a NAME=value line, qualified by component when several
 * components share a name. The record-mode file name is read and set through static methods of
 * OiicPullSession, and when it differs from the session's default response file the finished file
 * is copied there.
 */
package oracle.sysman.oii.oiio.oiioz;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicLangAddonSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisChildVarElem;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompJarLoader;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisPostInstallTool;
import oracle.sysman.oii.oiis.OiisVarHolder;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixIniComment;
import oracle.sysman.oii.oiix.OiixIniFile;
import oracle.sysman.oii.oiix.OiixIniPair;
import oracle.sysman.oii.oiix.OiixIniParsingException;
import oracle.sysman.oii.oiix.OiixIniRawText;
import oracle.sysman.oii.oiix.OiixIniSection;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oii.oiiz.OiizResourceBundle;

/**
 * An instance carries state between calls: the variable table that addToVarTable fills and
 * generateRSPVariables drains, the INI object used by write, getValue and setValue, the follow-on
 * file counter, and the default response file name. generate needs that default name before
 * copyRspToDefaultFile runs, so these methods depend on being called on the same instance in that
 * order.
 */
public class OiiozResponseFileWriter {

	/**
	 * Counter for follow-on response files; it starts at 1, so the first name built by
	 * getNextResponseFileName gets the suffix 2.
	 */
	private int m_nResponseFiles = 1;
	/**
	 * Set only by getResponseFileObject; write, getValue and setValue dereference it, so that
	 * method has to run first.
	 */
	private OiixIniFile m_IniFile;
	/**
	 * Prefix put before every comment line of the output, read from the resource bundle once when
	 * the class loads.
	 */
	private static String sCommentChar =
		OiixResourceBundle.getString("S_COMMENT_CHAR");
	private static String sNewLine = System.getProperty("line.separator");
	/**
	 * When true, write also prints the stack trace of an IOException after reporting it.
	 */
	private static boolean s_debug = false;
	/**
	 * Raised by processError once any error has been reported.
	 */
	private boolean m_bError = false;
	private String s_configResponseVarName = "s_responseFileName";

	/**
	 * Framed by sCommentChar, this line opens and closes each variable's comment block.
	 */
	public static final String S_RSP_SEPARATOR_LINE =
		"-------------------------------------------------------------------------------";
	public static final String S_EQUAL = "=";
	/**
	 * Joins component name, version and variable name when generateRSPVariables has to qualify a
	 * variable, as in comp:NAME=value or comp:1.0:NAME=value.
	 */
	public static final String SEPARATOR = ":";
	public static final int AVGVARS = 10;

	/**
	 * Suffix for the backup copy: an existing install.rsp is renamed to install.rsp.bak before a
	 * new file is written.
	 */
	private static String m_sRspBakExt = ".bak";

	/**
	 * Maps a lowercase variable name to a Vector of OiisVarHolder, one per component that
	 * contributed a variable of that name; the capacity of 150 only presizes the table.
	 */
	private Hashtable m_hHashTable;
	/**
	 * Default response file of the session, set by doRecModeStartupChecks(OiicPullSession). It
	 * serves as the fallback name and as the copy target in copyRspToDefaultFile, and it stays
	 * null until that check has run.
	 */
	private String sDefaultRecordFileName = null;

	public OiiozResponseFileWriter() {
		m_hHashTable = new Hashtable(150);
	}

	/**
	 * Delegates to a static method of OiicPullSession, so the name is not held by this writer;
	 * every method here that reads the file name sees the last value set through it.
	 */
	public void setRecordModeFileName(String sFile) {
		OiicPullSession.setRecordModeFileName(sFile);
	}

	public String getRecordModeFileName() {
		return OiicPullSession.getRecordModeFileName();
	}

	/**
	 * Wraps a variable with its component's name, version string, platforms and type into an
	 * OiisVarHolder and appends it to the table under the variable's lowercase name. With bFlag
	 * false the stored value is the initial value, or one of two placeholders depending on whether
	 * a calculation method exists. With bFlag true it is the current value formatted by
	 * getStringValue, or a placeholder when that value is null or the variable is secure.
	 */
	public void addToVarTable(OiisVariable oVar,
		OiiiCompInstallID oCompID,
		boolean bFlag) {

		OiisVarHolder oVarHolder =
			new OiisVarHolder(
				oCompID.getName(),
				oCompID.getVersion().getVerString(),
				OiisVariable.getTypeString(oVar.getType()),
				oVar.getDescription(),
				oVar.getAllValueList(),
				oCompID.getPlatforms(),
				oVar.getChildVarElems(),
				oCompID.getCompType(),
				oVar.getName());
		Vector v = null;
		String str = oVar.getName().toLowerCase();
		String sValue = null;
		if (!bFlag) {
			OiisAdvisedValue oVal = oVar.getInitialValue();
			if (oVal == null) {
				if (oVar.isCalcMethodPresent()) {
					sValue = OiizResourceBundle.getString("S_RSP_DEF_VAL1");
				} else {
					sValue = OiizResourceBundle.getString("S_RSP_DEF_VAL2");
				}
			} else {
				sValue = (String) oVal.getValue();
			}
		} else {
			Object oVarValue = oVar.getValue();
			if (oVarValue != null && !oVar.isSecure()) {
				sValue = getStringValue(oVar);
			} else {
				sValue = OiixResourceBundle.getString("S_RSP_DEF_VAL1");
			}
		}
		oVarHolder.setVarValue(sValue);

		// Adding the same name twice keeps both holders: a second ORACLE_HOME from another
		// component is appended to the existing Vector, and generateRSPVariables later qualifies
		// each line by component.
		v = (Vector) m_hHashTable.get(str);
		if (v != null) {
			v = (Vector) m_hHashTable.get(str);
			v.addElement(oVarHolder);
		} else {
			v = new Vector();
			v.addElement(oVarHolder);
		}

		m_hHashTable.put(str, v);
	}

	/**
	 * For every holder in the table, removes the entries of its child variables that belong to the
	 * component named in the child element. An entry is matched on component internal name,
	 * version string and platforms. Removed holders are not written by generateRSPVariables. Each
	 * removal prints an info line to standard output naming the child variable and the parent's
	 * component and version.
	 */
	public void resolveVarAssoc() {
		Enumeration oKeys = m_hHashTable.keys();
		while (oKeys.hasMoreElements()) {
			String strVarName = (String) oKeys.nextElement();
			// get the vector for the strVarName
			Vector v = (Vector) m_hHashTable.get(strVarName);
			for (int i = 0; i < v.size(); i++) {
				OiisVarHolder oHold = (OiisVarHolder) v.elementAt(i);
				Enumeration enumChild = oHold.getChildVarElems();
				while (enumChild.hasMoreElements()) {
					OiisChildVarElem oChildVar =
						(OiisChildVarElem) enumChild.nextElement();

					String strChildName =
						oChildVar.getChildVarName().toLowerCase();
					// A child variable that no component recorded has no entry, so there is
					// nothing to remove.
					Vector vChild = (Vector) m_hHashTable.get(strChildName);
					if (vChild == null) {
						continue;
					}
					for (int j = 0; j < vChild.size(); j++) {
						OiisVarHolder oHolder = (OiisVarHolder) vChild.elementAt(j);
						OiiiCompInstallID oChildID = oChildVar.getCompInstallID();
						Vector vVectPlats = oChildID.getPlatforms();
						// All three must match; a holder from the same component at another
						// version or for other platforms is kept.
						if (!(oChildID
							.getName()
							.equals(oHolder.getComponentInternalName()))
							|| !(oChildID
								.getVersion()
								.toString()
								.equals(oHolder.getComponentVersion()))
							|| !(vVectPlats.equals(oHolder.getPlatforms()))) {
							continue;
						}
						// Removals shift the remaining elements left, so j is stepped back after
						// each removal to revisit the element that moved into its place.
						vChild.removeElementAt(j);
						j--;

						String[] sArgs = new String[3];
						sArgs[0] = strChildName;
						sArgs[1] = oHold.getComponentInternalName();
						sArgs[2] = oHold.getComponentVersion();
						String strMsg =
							OiixResourceBundle.getString("S_INFO_VAR_ASSOC", sArgs);
						System.out.println(strMsg);
					}
				}
			}
		}
	}

	/**
	 * Writes the collected variables in the order of vVarnames, which holds lowercase names.
	 * resolveVarAssoc runs first, so child variables claimed by a parent are already gone. A name
	 * with one holder is written as NAME=value. With several holders, each line is prefixed by the
	 * component name, and also by the version when another holder comes from a component with the
	 * same internal name. The writer is closed at the end, so nothing can be written to it
	 * afterwards.
	 */
	public void generateRSPVariables(PrintWriter out, Vector vVarnames) {
		resolveVarAssoc();
		String[] arrSession = OiicSessionContext.getSessionVariablesArray();
  		int vectSize = vVarnames.size();
 		
 		for (int i = 0; i < vectSize; i++)
 		{
 			String strVarName = vVarnames.elementAt(i).toString();
 			String strVarGen = null;
 			Vector v = (Vector) m_hHashTable.get(strVarName);
 			int vSize = 0;
 			// A name missing from the table, or whose holders were all removed, gets size 0 and is
 			// skipped by both branches.
 			if (v != null) {
 				vSize = v.size();
 			}
 			if (vSize == 1){
 				OiisVarHolder oVarValue = (OiisVarHolder) ( v.elementAt(0));
 				oVarValue.getComponentInternalName();
 				strVarName = oVarValue.getVarString();
 				writeVariableBlock(out, strVarName, oVarValue);
 				int iSize = 0;
 				
 				for (iSize = 0; iSize < arrSession.length ; iSize ++)
 				{
 					if ( arrSession[iSize].toLowerCase().equals( strVarGen )) 
 					{
 						strVarGen = oVarValue.getComponentInternalName()+ SEPARATOR+strVarName+S_EQUAL+oVarValue.getVarValue();
 						break;
 					}
 				}
 				strVarGen = strVarName+S_EQUAL+oVarValue.getVarValue(); 								
 				out.println(strVarGen);
 			}
 			else{
			  // Example: ORACLE_HOME held by compA 1.0 and compB 2.0 gives compA:ORACLE_HOME=...
			  // and compB:ORACLE_HOME=...; held by compA 1.0 and compA 2.0 it gives
			  // compA:1.0:ORACLE_HOME=... and compA:2.0:ORACLE_HOME=....
			  for (int k = 0; k < vSize; k++) {
			 	boolean bFlag = false;			 					
			 	OiisVarHolder oVarValue = (OiisVarHolder) v.elementAt(k);
			 	// Compares this holder with every other one; the first with the same component
			 	// internal name sets the versioned prefix in strVarGen and raises bFlag.
			 	for(int j = 0; j < vSize; j++)
			 	{
			 		if (k != j)
			 		{
			 			OiisVarHolder tVar  = (OiisVarHolder) v.elementAt(j);		 				
			 			if(oVarValue.getComponentInternalName().equals(tVar.getComponentInternalName()))
			 			{
			 				strVarName = oVarValue.getVarString();
			 				strVarGen = oVarValue.getComponentInternalName()+SEPARATOR+oVarValue.getComponentVersion()+SEPARATOR+strVarName; 
			 				bFlag = true;
			 				break;
			 			} 					 			
			 		}				
			 	}
			 		
			 	strVarName = oVarValue.getVarString();
			 	if(!bFlag){
			 		strVarGen = oVarValue.getComponentInternalName()+SEPARATOR+strVarName+S_EQUAL+oVarValue.getVarValue(); 								
				 }
			 	else{
			 		strVarGen = strVarGen + S_EQUAL + oVarValue.getVarValue();			 		
			 	} 					 		
			 	writeVariableBlock(out,strVarName, oVarValue);
			 	out.println(strVarGen);
			 	 					 				 			
			  }
 			}
		}
 		// Because the writer is closed here, callers such as generate must finish all other
 		// printing before calling this method.
 		out.flush();
 		out.close();				  
	 						
	}


	// determines the default response file, uses it when no destination file
	// was given, and then runs the location checks
	private boolean doRecModeStartupChecks(OiicPullSession oSession) {
		// The default name is stored in sDefaultRecordFileName before anything else, because both
		// the fallback in doRecModeStartupChecks() and copyRspToDefaultFile read it. Any exception
		// from the session is logged and swallowed, which leaves the field and the file name as
		// they were, and the location checks still run.
		String sRecFilename = getRecordModeFileName();
		// default save the recorded variables to defaultRecordRespFile
		try {
			sDefaultRecordFileName = oSession.getDefaultRecordRespFile();
			OiiolTextLogger.appendText("The default response file generated with recorded values is " + sDefaultRecordFileName);
			if(null == sRecFilename)
			{
				OiiolTextLogger.appendText("-destinationFile option was not provided. Saving the default response file as "+ sDefaultRecordFileName);
				setRecordModeFileName(sDefaultRecordFileName);
			}
	  }
		catch (Exception e) {	OiiolTextLogger.appendException(e); }
		return doRecModeStartupChecks();		
	}	
	
	
	/**
	 * Writes a full response file for an install session. The startup checks fix the file name and
	 * the default name, and the existing file is backed up. The header, session and global
	 * variables are printed directly. Component variables are only collected into the table and
	 * printed together by generateRSPVariables, and the finished file is then copied to the
	 * default location.
	 */
	public void generate(OiicInstallSession instSession) {

    if( !doRecModeStartupChecks(instSession) ) return;

		OiiiCompInstallID oCompID = instSession.getSelTopLevelCompID();
		Vector vCompsToInstall = instSession.getCompInstallVector();
		String sRespLocation = getRecordModeFileName();
		File f = new File(sRespLocation);
		// An existing file is kept as <name>.bak; an older backup is deleted first so the rename
		// has a free target, since File.renameTo may fail when the target exists on some
		// platforms.
		if (f.exists()) {
			logMessage(
				OiixResourceBundle.getString(
					"S_RSP_FILE_EXISTS",
					new String[]{ sRespLocation }));
			String strBakLoc = sRespLocation + m_sRspBakExt;
    		File fBak = new File(strBakLoc);
    		if (fBak.exists()) {
    			fBak.delete();
    		}
        	File foriginal = new File (sRespLocation);
    		foriginal.renameTo (fBak); //renamed the existing file.
		}

		// If the stream cannot be opened, the error is logged and nothing is written; the backup
		// made above stays in place.
		FileOutputStream fStream = null;
		PrintWriter out = null;
		try {
			fStream = new FileOutputStream(f);
			out = new PrintWriter(fStream);
		} catch (IOException ioe) {
			logMessage(ioe.getMessage());
			return;
		}
		OiicSessionContext session = instSession.getSessionContext();

    // dependees are only recorded for the Custom install type
    boolean bCustomInstallType = false;
    // The install type is looked up only when the top-level component's type is not 4; any
    // exception while reading it leaves the flag false, so the dependee list is then not recorded.
    if( oCompID.getCompType() != 4 ) {
      try {
        OiiodDepNode oDepNode = instSession.getDepEngine().getDepNode(oCompID);
        OiisDepMode oMode = oDepNode.getInstallType();
        String sInstType = oMode.getInternalName();
        if( sInstType.equalsIgnoreCase("Custom") )
          bCustomInstallType = true;
      } catch(Exception ex) {}
    }

		// The heading and the version line come before any variable; the version value is the
		// bundle string under S_RSP_VERSION_2.2.1.
		setHeader(out);
		out.println();
		out.println();
		out.println( OiizResourceBundle.getString("S_RSP_VERSTR") + "=" +
           OiizResourceBundle.getString("S_RSP_VERSION_2.2.1") );

		try {
			// Session and global variables are printed straight to the writer here, so in this
			// method they precede the component variables that generateRSPVariables prints at the
			// end.
			generateSessionVariables(instSession, out);
			generateGlobalVariables(instSession, out);

			int nCompsToInstall = vCompsToInstall.size();

			Vector vDeps = new Vector(0);
			String[] depList = new String[nCompsToInstall - 1];
			int ndeps = 0;
 			Vector vVarnames = new Vector();
			// Each component to install contributes its variables to the table; components of type
			// 4 are skipped, matching the check on the top-level component above.
			for (int i = 0; i < nCompsToInstall; i++) {
				OiisCompInstallation oCompInstall =
					(OiisCompInstallation) vCompsToInstall.elementAt(i);
				OiiiCompInstallID id = oCompInstall.getCompInstallID();

				if( id.getCompType() == 4 ) continue;

				OiiodDepNode oDepNode = instSession.getDepEngine().getDepNode(id);

				if (oCompInstall != null) {
					OiisCompContext oContext = oCompInstall.getContext();
					// Only the selected top-level component gets the extra selected-language,
					// supported-language and install-type variables.
					if (id.equals(oCompID)) {
						// Generate the additional variables SEL_LANGS and
						// COMP_LANGS

						OiisVariable oVar = session.getVariable(OiixResourceBundle.getString("S_SEL_LANG_VAR_NAME"));
						// The selected language codes are normalised by OiixLanguage into Locales
						// and recorded as Locale strings such as en_US.
						String[] strLangsList = (String[]) oVar.getValue();
						Vector value = OiixLanguage.getLangsVector(strLangsList);
						String[] langs = new String[value.size()];
						int valSize = value.size();
						for (int k = 0; k < valSize; k++) {
							Locale locale = (Locale) value.elementAt(k);
							langs[k] = locale.toString();
						}
						OiisVariable tempVar =
							new OiisVariable(oContext, new String(oVar.getName()));
						tempVar.setType(OiisVariable.STRINGLIST_TYPE_ID);
						tempVar.setValue(langs);
						tempVar.setDescription(
							OiixResourceBundle.getString("S_COMPONENT_LANGUAGES_DESC"));
						addToVarTable(tempVar, oCompID, true);
						// vVarnames keeps each lowercase name once, in the order first seen, which
						// is the order generateRSPVariables writes them in; the table may still
						// hold several holders for one name.
						if (!vVarnames.contains(tempVar.getName().toLowerCase()))
						{
						  // store as lowercase
						  vVarnames.add(tempVar.getName().toLowerCase());
						}						  
						tempVar = null;

						// get suported langs for the component.

						OiicPullSession pSession = session.getSession();
						OiiiSourceAccess srcAccess = pSession.getSourceAccess();
						OiiiStageInventory osi = srcAccess.getStageInventory();
						OiiiStageCompInvEntry stageCompInvEntry =
							osi.getStageCompInvEntry(oCompID);
						Vector supportedLangs = stageCompInvEntry.getLanguages();
						int suppSize = supportedLangs.size();
						String[] compLangs = new String[suppSize];
						// Builds the supported-language list for the description: locales en and
						// fr give {"en","fr"}, and no locales give {}.
						String langList = "{";
						for (int k = 0; k < suppSize; k++) {
							Locale locale = (Locale) supportedLangs.elementAt(k);
							compLangs[k] = locale.toString();
							langList = langList + "\"" + compLangs[k] + "\"";
							if (k != (suppSize - 1)) {
								langList = langList + ",";
							}
						}
						langList = langList + "}";

						tempVar =
							new OiisVariable(
								oContext,
								new String(
									OiixResourceBundle.getString("S_COMP_LANG_VAR_NAME")));
						tempVar.setType(OiisVariable.STRINGLIST_TYPE_ID);
						tempVar.setValue(langs);

						String langDesc =
							OiixResourceBundle.getString("S_SUPPORTED_LANGUAGES_DESC");
						String[] langArgs = new String[1];
						langArgs[0] = langList;
						// The supported-language list replaces placeholder 0 of the description
						// text through MessageFormat.
						langDesc = MessageFormat.format(langDesc, (Object[]) langArgs);
						tempVar.setDescription(langDesc);
						addToVarTable(tempVar, oCompID, true);
						if (!vVarnames.contains(tempVar.getName().toLowerCase()))
						{
						// store as lowercase
						  vVarnames.add(tempVar.getName().toLowerCase());
						}	
						tempVar = null;
	
						
				    oVar = session.getVariable("DEP_MODE");
            String nMode = (String)oVar.getValue();
				    OiisDepMode oMode = oDepNode.getInstallType();
						// INSTALL_TYPE records the display name of the install type that the
						// dependency engine holds for the top-level component.
						tempVar = new OiisVariable(oContext, "INSTALL_TYPE");
 						tempVar.setType(OiisVariable.STRING_TYPE_ID);
						tempVar.setValue(oMode.getName());
						tempVar.setDescription(OiixResourceBundle.getString("S_INSTALL_TYPE_DESC"));
					 
						addToVarTable(tempVar, oCompID, true); 
						if (!vVarnames.contains(tempVar.getName().toLowerCase()))
						{
						// store as lowercase
						  vVarnames.add(tempVar.getName().toLowerCase());
						}	
						tempVar = null;
					
					} // if condition ends

					// get list of read only varaibles and set the variable
					// descritions

					Enumeration enumVars = oContext.getROVariables();
					// Read-only variables: the dependee list and the optional config tools
					// variable are built specially, and any other read-only variable is recorded
					// only if exported.
					while (enumVars.hasMoreElements()) {
						OiisVariable oVar = (OiisVariable) enumVars.nextElement();
						// The name is compared with the English resource string, so the match does
						// not depend on the runtime locale.
						if ( oVar.getName().equals(OiixResourceBundle.getEnglishString(
								"oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_LIST"))) {
              // Each selected visible dependee is recorded as name:version, for example
              // {"comp1:1.0"}; with no dependees the variable is not recorded at all.
              if( (oDepNode != null) && bCustomInstallType ) {
                Vector deps = oDepNode.getSelectedVisibleDependees();
                if (deps.size() == 0) continue;

                ArrayList alDeps = new ArrayList(deps.size());
                for (int index = 0; index < deps.size(); index++) {
                  OiiodDepNode dep = (OiiodDepNode)deps.elementAt(index);
                  if( dep.isSelected() ) {
                    alDeps.add( dep.getCompInstallID().getName() + ":" +
                        dep.getCompInstallID().getVersion().getVerString() );
                  }
                }
                String[] saDeps = OiixVectorOps.list2StrArr(alDeps);
	
                oVar.setType(OiisVariable.STRINGLIST_TYPE_ID);
                oVar.setValue(saDeps);
                oVar.setDescription(
                    OiixResourceBundle.getString("S_DEPENDEES_VARNAME_DESC"));
						    addToVarTable(oVar, id, true);
						    if (!vVarnames.contains(oVar.getName().toLowerCase()))
						    {
						      vVarnames.add(oVar.getName().toLowerCase());
						    }
              } // if bCustomInstallType
            } // if S_DEP_LIST
						else if (oVar.getName().equals(
							OiixResourceBundle.getString(
								"S_OPTIONAL_CONFIG_TOOLS_VAR_NAME"))) 
						{
							// The value is reset to {} so no tool is preselected. The description
							// lists the optional tools, and when the component has none the
							// variable is left out.
							oVar.setType(OiisVariable.STRING_TYPE_ID);
							oVar.setValue("{}");
							String sDesc = getOptionalConfigToolVariablePreText(oVar,oCompInstall);
							if(sDesc == null) //If there are no optional config
								//tools, writing CONFIG_TOOLS Line is excluded.
								continue;
							oVar.setDescription(sDesc);
							addToVarTable(oVar, id, true);
							if (!vVarnames.contains(oVar.getName().toLowerCase()))
							{
							  vVarnames.add(oVar.getName().toLowerCase());
							}
						
						} else if( oVar.getExported() ) {
              // write only the exported variables
  						addToVarTable(oVar, id, true);
	  					if (!vVarnames.contains(oVar.getName().toLowerCase()))
		  				{
			  				vVarnames.add( oVar.getName().toLowerCase());	
				  		}
            }
					} // while enumvars

					enumVars = oContext.getAllVariables();
					while (enumVars.hasMoreElements()) {
						OiisVariable oVar = (OiisVariable) enumVars.nextElement();
						// Besides the read-only ones, a variable is recorded only when it is both
						// marked for response generation and exported.
						if (oVar.getGenerateRSP() && oVar.getExported()) {
							addToVarTable(oVar, id, true);
							if (!vVarnames.contains(oVar.getName().toLowerCase()))
							{
							  vVarnames.add(oVar.getName().toLowerCase());
							}
						}
					}

					OiisCompProperties props = oCompInstall.getProperties();
					Vector configTools = props.getConfigToolDetails();
					Vector configToolVarNames = new Vector(configTools.size());
					Vector configToolRSPNames = new Vector(configTools.size());
					int configSize = configTools.size();
					// For every config tool of the component, an expected variable name and a
					// per-tool response file path are computed; for example, tool cfgtool yields
					// s_cfgtool_responseFileName and <record dir>/cfgtool.rsp.
					for (int k = 0; k < configSize; k++) {
						OiisConfigToolDetails details =
							(OiisConfigToolDetails) configTools.elementAt(k);
						String sToolName =
							details.getConfigToolID().getInternalName();
						configToolVarNames.add("s_" + sToolName + "_responseFileName");
						// config tools recorded values go in a separate file
						// below the record mode response file location
						String sCfgRspFile =
							OiicPullSession.getRecordModeResponseFileLocation()
								+ "/"
								+ sToolName
								+ ".rsp";
						configToolRSPNames.add(sCfgRspFile);
					}
					enumVars = oContext.getAllVariables();
					int index;
					// An exported variable whose exact name, compared case-sensitively, matches
					// one of those names gets its recorded value replaced by the tool's response
					// file path. This applies to each holder whose version equals this component's
					// version string.
					while (enumVars.hasMoreElements()) {
						OiisVariable oVar = (OiisVariable) enumVars.nextElement();
						if (oVar.getExported()
							&& (index = configToolVarNames.indexOf(oVar.getName())) != -1) {
							Vector vVect =
								(Vector) m_hHashTable.get(oVar.getName().toLowerCase());
							if (vVect != null) {
								int iSize = vVect.size();
								for (int k = 0; k < iSize; k++) {
									OiisVarHolder oHold =
										(OiisVarHolder) vVect.elementAt(k);
									oHold.getComponentInternalName();
									if (oHold.getComponentVersion().equals(
										id.getVersion().toString())) {
										oHold.setVarValue(
											configToolRSPNames.elementAt(index).toString());
									}
								}
							}
						}
					}
				}
			}
			// Writing and closing happen inside generateRSPVariables; the copy to the default
			// location runs only after the file is complete.
			generateRSPVariables(out, vVarnames);
			out.close();
			fStream.close();
			copyRspToDefaultFile();
		} catch (IOException oException) {
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			out.flush();
			out.close();
		}
	}

	// copy the response file to the default location when they differ
	private void copyRspToDefaultFile(){
		// Copies only when a record-mode name exists and differs, ignoring case, from the default
		// name, so a file already at the default location is not copied onto itself; copy failures
		// and cancellation are logged, not thrown.
		if( null != getRecordModeFileName() &&	
			(getRecordModeFileName().compareToIgnoreCase(sDefaultRecordFileName) != 0))
		{
			try{
				OiiolTextLogger.appendText( "Copying "+ getRecordModeFileName() + " to " + sDefaultRecordFileName, OiiolTextLogger.LOG_DETAILED);
				OiixFileOps.copyFile( getRecordModeFileName(), sDefaultRecordFileName, false, true, true, false, null, null, null, null, true );
			}
		catch (IOException e) { OiiolTextLogger.appendException(e); }
		catch (OiifbCancelException e) {	OiiolTextLogger.appendException(e); }
		}
	}

  // this routine does 'component installation time' checks for the user/driver
  private boolean doRecModeStartupChecks() {
    // Logs the start of recording, then checks that the record-mode directory is writable and
    // creates it. On failure it warns, switches to the default response file and re-reads the
    // location before checking again. It returns false only when that second check also fails, and
    // both generate methods then write nothing.
    String sRecordModeFileName = getRecordModeFileName();
    logMessage(OiixResourceBundle.getString("S_RECORD_MODE_BEGIN",
        new String[]{ sRecordModeFileName }));
    String sRespLocation = getRecordModeFileName();
    String sDir = OiicPullSession.getRecordModeResponseFileLocation();
    File oParent = new File(sDir);
    try {
        OiipgFileSystem.checkWritablePath( sDir );
      OiipgFileSystem.mkdirs(oParent);
    } catch (OiipgPathException ie) {
      logMessage(ie.getMessage());
      // if there is an error give a warning and use the default file
      OiiolTextLogger.appendText(ie.getMessage());
      setRecordModeFileName(sDefaultRecordFileName);
      sRespLocation = getRecordModeFileName();
      sDir = OiicPullSession.getRecordModeResponseFileLocation();
      oParent = new File(sDir);
      try {
				OiiolTextLogger.appendText( OiixResourceBundle.getString("S_ERR_RESP_FILE_CREATION",
  						new String[] { sRecordModeFileName }), OiiolTextLogger.LOG_WARNING );
        OiipgFileSystem.checkWritablePath( sDir );
        OiipgFileSystem.mkdirs(oParent);
      } catch (OiipgPathException retryEx) {
        OiiolTextLogger.appendText(ie.getMessage());
        return false;
      }
    }
    return true;
	}
	
	/**
	 * Writes a response file for a language add-on session. It uses the same checks, backup and
	 * heading as the install variant, then prints the session variables and only the
	 * selected-languages variable, directly and without the component table.
	 */
	public void generate(OiicLangAddonSession instSession) {

    if( !doRecModeStartupChecks(instSession) ) return;

		String sRespLocation = getRecordModeFileName();
		File f = new File(sRespLocation);
		if (f.exists()) {
			logMessage(
				OiixResourceBundle.getString(
					"S_RSP_FILE_EXISTS",
					new String[]{ sRespLocation }));
			String strBakLoc = sRespLocation + m_sRspBakExt;
    		File fBak = new File(strBakLoc);
    		if (fBak.exists()) {
    			fBak.delete();
    		}
        	File foriginal = new File (sRespLocation);
    		foriginal.renameTo (fBak); //renamed the existing file.
		}

		FileOutputStream fStream = null;
		PrintWriter out = null;
		try {
			fStream = new FileOutputStream(f);
			out = new PrintWriter(fStream);
		} catch (IOException ioe) {
			logMessage(ioe.getMessage());
			return;
		}
		OiicSessionContext session = instSession.getSessionContext();

		setHeader(out);
		out.println();
		out.println();
		out.println( OiizResourceBundle.getString("S_RSP_VERSTR") + "=" +
           OiizResourceBundle.getString("S_RSP_VERSION_2.2.1") );
		try {
			generateSessionVariables(instSession, out);
			// get SEL_LANGS
			OiisVariable oVar = session.getVariable(OiixResourceBundle.getString("S_SEL_LANG_VAR_NAME"));
			String[] strLangsList = (String[]) oVar.getValue();
			Vector value = OiixLanguage.getLangsVector(strLangsList);
			String[] langs = new String[value.size()];
			int valSize = value.size();
			for (int k = 0; k < valSize; k++) {
				Locale locale = (Locale) value.elementAt(k);
				langs[k] = locale.toString();
			}
			// The variable is rebuilt with the languages as Locale strings, so the file holds the
			// normalised codes rather than the raw selection.
			OiisVariable tempVar = new OiisVariable(session, new String(oVar.getName()));
			tempVar.setType(OiisVariable.STRINGLIST_TYPE_ID);
			tempVar.setValue(langs);
			tempVar.setDescription(OiixResourceBundle.getString("S_COMPONENT_LANGUAGES_DESC"));
			writeVariableBlock(out, tempVar, true);
			out.close();
			fStream.close();
			copyRspToDefaultFile();
		} catch (IOException oException) {
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			out.flush();
			out.close();
		}
	}

	/**
	 * Adds a NEXT_SESSION_RESPONSE entry, pointing at the next numbered response file, to the
	 * session section and then writes the INI file. getNextResponseFileName also switches the
	 * record-mode file name, so later recording goes to that new file. An IOException without a
	 * message is reported with a generic text, and other exceptions only print their trace.
	 */
	public void write() {
		try {
			OiixIniSection oSection =
				m_IniFile.getSection(OiixResourceBundle.getString("S_RSP_SESSION"));
			updateSection(
				oSection,
				"NEXT_SESSION_RESPONSE",
				getNextResponseFileName(),
				OiixResourceBundle.getString("S_NEXT_SESSION_RSP_DESC"));
			m_IniFile.writeFile();
			logMessage(OiixResourceBundle.getString("S_RECORD_MODE_END"));
		} catch (IOException e) {
			String sMsg = e.getMessage();
			if (sMsg == null) {
				sMsg = OiixResourceBundle.getString("S_RSP_GEN_ERROR");
			}
			processError(sMsg, null);
			if (s_debug) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the next name by inserting the counter before the extension of the current
	 * record-mode name. Example: with /tmp/r/install.rsp and the counter at 1, count becomes 2 and
	 * fileName is /install.rsp, slash included, so the result is /tmp/r/install2.rsp. The new name
	 * is stored as the record-mode file name, so a later call builds on it.
	 */
	String getNextResponseFileName() {
		String curRSP = getRecordModeFileName();
		int count = ++m_nResponseFiles;
		String sNextFileLocation = getRecordModeFileName() + count;
		int nDir;

		// Without a slash in the standard form of the path, the name with the count simply
		// appended is kept.
		if ((nDir = OiixPathOps.getStandardForm(curRSP).lastIndexOf("/")) != -1) {
			String fileName = curRSP.substring(nDir);
			int nFileName;
			// Without a dot in the file part, the count stays appended to the end, so
			// /tmp/r/install becomes /tmp/r/install2.
			if ((nFileName = fileName.lastIndexOf(".")) != -1) {
				sNextFileLocation = curRSP.substring(0, nDir)
					+ fileName.substring(0, nFileName)
					+ count
					+ fileName.substring(nFileName);
			}
		}
		setRecordModeFileName(sNextFileLocation);
		logMessage(
			OiixResourceBundle.getString(
				"S_RECORD_MODE_NEXT_SESSION_FILE",
				new String[]{ sNextFileLocation }));
		return sNextFileLocation;
	}

	/**
	 * Writes the session variables in the order of the session-variable array. Most entries get an
	 * example line built from S_EXAMPLE_FORMAT, with the name and a sample value, and are then
	 * written with their current values; names not handled below are not written. APPLTOP and
	 * APPLTOP_NAME are held back and written at the end.
	 */
	private void generateSessionVariables(OiicInstallSession instSession, PrintWriter out)
		throws IOException {
		//Write the TOPLEVEL_COMPONENT comment.
		OiiiCompInstallID oCompID = instSession.getSelTopLevelCompID();
		OiicSessionContext oSessCon = instSession.getSessionContext();
		oSessCon.getAllVariables();
		String[] saTopLevelComp = null;
		String[] arrSession = OiicSessionContext.getSessionVariablesArray();
 		int size = arrSession.length;
		OiisVariable oVarApplTop = null;
		OiisVariable oVarApplTopName = null;
		String[] objs = new String[2];
		String sVarName = null;
		String sInitialValue = null;
		String sDefVal = "";
		// Name and version of the top-level component; this pair becomes the value of both
		// TOPLEVEL_COMPONENT and DEINSTALL_LIST.
		saTopLevelComp = new String[2];
		saTopLevelComp[0] = oCompID.getName();
		saTopLevelComp[1] = oCompID.getVersion().toString();
		for ( int i = 0; i < size; i++) {
			OiisVariable oVar = instSession.getSessionVariable( arrSession[i]);
			sVarName = oVar.getName();
			if ( sVarName.equals("APPLTOP")) {
				oVarApplTop = oVar;
			} else if ( sVarName.equals("APPLTOP_NAME")) {
				oVarApplTopName = oVar;
			} else if ( sVarName.equals("TOPLEVEL_COMPONENT")) {
				// A new variable is built instead of writing the session one, so its value is the
				// top-level component pair. Failures while setting it up are ignored, and the
				// block is written with whatever was set.
				OiisVariable oTLVar =
					new OiisVariable(
						instSession.getSessionContext(),
						"TOPLEVEL_COMPONENT");
				try {
					oTLVar.setType(OiisVariable.STRINGLIST_TYPE_ID);
					oTLVar.setValue(new OiisAdvisedValue(saTopLevelComp, false));
					oTLVar.setResourceBundle(
						new OiixJarResourceBundle(OiixResourceBundle.getBundle()));
					oTLVar.setDescription(oVar.getDescription());
				} catch (Exception e) {
				}

				// The sample is formatted from the English S_TOPLEVEL_COMP_FORMAT with name and
				// version, then placed into S_EXAMPLE_FORMAT as argument 1, with the variable name
				// as argument 0.
				String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
				sInitialValue = OiixResourceBundle.getEnglishString(
					"oracle.sysman.oii.oiir.OiirRuntimeRes",
					"S_TOPLEVEL_COMP_FORMAT");
				sInitialValue =
					MessageFormat.format(sInitialValue, (Object[]) saTopLevelComp);
				objs[0] = sVarName;
				objs[1] = sInitialValue;
				sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
				oTLVar.setAllValueList(sDesc);
				writeVariableBlock(out, oTLVar, true);
			} else if ( sVarName.equals("DEINSTALL_LIST")) {
			 sInitialValue = OiixResourceBundle.getEnglishString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TOPLEVEL_COMP_FORMAT");
			 sInitialValue = MessageFormat.format(sInitialValue, (Object[])saTopLevelComp);

			 OiisVariable oDLVar = new OiisVariable(instSession.getSessionContext(), "DEINSTALL_LIST");
			 if( saTopLevelComp != null )
			 {
				try{
					oDLVar.setType(OiisVariable.STRINGLIST_TYPE_ID);
					oDLVar.setValue(new OiisAdvisedValue(saTopLevelComp, false));
					oDLVar.setResourceBundle( new OiixJarResourceBundle(OiixResourceBundle.getBundle()));
					oDLVar.setDescription( oVar.getDescription() );
				 }
				 catch( Exception ignoreEx ) {}
			}
			String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
			objs[0] = sVarName;
			objs[1] = sInitialValue;
			sDesc = MessageFormat.format(sDesc, (Object[]) objs);
			
			oDLVar.setAllValueList(sDesc);
			writeVariableBlock(out, oDLVar, true);
			} else {
				// Login, password, registration, staging and platform-selection variables are
				// skipped and do not appear in the file.
				if (sVarName.equals("ANONYMOUS_LOGIN")
					|| sVarName.equals("PASSWORD")
					|| sVarName.equals("LOGIN_CATEGORY")
					|| sVarName.equals("LOGIN_NAME")
					|| sVarName.equals("REGISTRATION_KEYWORD")
					|| sVarName.equals("STAGE_TO_LOCATION")
					|| sVarName.equals("SELECTED_PLATFORMS")) {
					continue;
				} else if (sVarName.equals("UNIX_GROUP_NAME")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "\"install\"";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("REMOTE_NODES")) {
					//the property in below if equal to the one defined in
					// oracle.sysman.oii.oiic.OiicRollingUpgradeCtl.
					if (Boolean
						.getBoolean("oracle.installer.enableRollingUpgrade")) {
						// Boolean.getBoolean is true only when the system property exists and
						// equals true ignoring case, so REMOTE_NODES appears only when rolling
						// upgrade is enabled that way.
						String sDesc =
							OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
						sDefVal = "{\"node1\",\"node2\"}";
						objs[0] = sVarName;
						objs[1] = sDefVal;
						sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
						oVar.setAllValueList(sDesc);
						writeVariableBlock(out, oVar, true);
					}
				} else if (sVarName.equals("CLUSTER_NODES")) {
					//the property below should be equal to the one defined in
					// oracle.sysman.oii.oiic.selections.OiicClustersDetailsPage
					if (!Boolean.getBoolean("oracle.srvm.formCluster")) {
						// Reached only when oracle.srvm.formCluster is not set to true.
						String sDesc =
							OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
						sDefVal = "{\"node1\",\"node2\"}";
						objs[0] = sVarName;
						objs[1] = sDefVal;
						sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
						oVar.setAllValueList(sDesc);
						writeVariableBlock(out, oVar, true);
					}
				} else if (sVarName.equals("FROM_LOCATION")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					// The sample path is built with File.separator, so with / as separator it
					// reads ../stage/products.xml in quotes.
					sDefVal =
						"\".." + File.separator + "stage" + File.separator + "products.xml" + "\"";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("FROM_LOCATION_CD_LABEL")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "\"CD Label\"";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("NEXT_SESSION_RESPONSE")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "\"nextinstall.rsp\"";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("ORACLE_BASE")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "\"C:\\app\"";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				}

				else if (
					sVarName.equals("METALINK_USERNAME")
						|| sVarName.equals("METALINK_PASSWORD")
						|| sVarName.equals("METALINK_LOCATION")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("PROXY_HOST")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("PROXY_PORT")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("PROXY_REALM")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("PROXY_USER")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("PROXY_PWD")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("DONT_PROXY_FOR")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("ORACLE_HOME")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "\"C:\\OHOME1\"";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (sVarName.equals("ORACLE_HOME_NAME")) {
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "\"OHOME1\"";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (
					sVarName.equals("SHOW_SPLASH_SCREEN")
						|| sVarName.equals("SHOW_SUMMARY_PAGE")
						|| sVarName.equals("SHOW_INSTALL_PROGRESS_PAGE")
						|| sVarName.equals("SHOW_REQUIRED_CONFIG_TOOL_PAGE")
						|| sVarName.equals("SHOW_CONFIG_TOOL_PAGE")
						|| sVarName.equals("SHOW_RELEASE_NOTES")
						|| sVarName.equals("SHOW_ROOTSH_CONFIRMATION")
						|| sVarName.equals("SHOW_END_SESSION_PAGE")
						|| sVarName.equals("SHOW_EXIT_CONFIRMATION")
						|| sVarName.equals("NEXT_SESSION")
						|| sVarName.equals("NEXT_SESSION_ON_FAIL")
						|| sVarName.equals("SHOW_DEINSTALL_CONFIRMATION")
						|| sVarName.equals("SHOW_DEINSTALL_PROGRESS")
						|| sVarName.equals("ACCEPT_LICENSE_AGREEMENT") ) {
					// These flags share the sample value true.
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "true";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				} else if (
					sVarName.equals("SHOW_WELCOME_PAGE")
						|| sVarName.equals("SHOW_COMPONENT_LOCATIONS_PAGE")
						|| sVarName.equals("SHOW_CUSTOM_TREE_PAGE")) {
					// These page flags share the sample value false.
					String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
					sDefVal = "false";
					objs[0] = sVarName;
					objs[1] = sDefVal;
					sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
					oVar.setAllValueList(sDesc);
					writeVariableBlock(out, oVar, true);
				}
			}
		}
		// The held-back APPLTOP variables are written only when getOracleHomeType of the top-level
		// component returns 3; each gets a fixed sample path or name.
		if (oCompID.getOracleHomeType() == 3) {
			if (oVarApplTop != null) {
				String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
				sDefVal = "\"C:\\APPLTOP1\"";
				objs[0] = sVarName;
				objs[1] = sDefVal;
				sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
				oVarApplTop.setAllValueList(sDesc);
				writeVariableBlock(out, oVarApplTop, true);
				
			}

			if (oVarApplTopName != null) {
				String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
				sDefVal = "\"APPLTOP1\"";
				objs[0] = sVarName;
				objs[1] = sDefVal;
				sDesc = (MessageFormat.format(sDesc, (Object[]) objs));
				oVarApplTopName.setAllValueList(sDesc);
			}
			writeVariableBlock(out, oVarApplTopName, true);
		}
	}

	/**
	 * Writes every global variable of the session context with its current value; a null or empty
	 * list writes nothing.
	 */
	private void generateGlobalVariables(OiicInstallSession instSession, PrintWriter out)
		throws IOException {
		List vars = instSession.getSessionContext().getGlobalVariables();
		if (null == vars || vars.size() == 0) {
			return;
		}
		for (int i = 0; i < vars.size(); i++) {
			OiisVariable oVar = (OiisVariable) vars.get(i);
			writeVariableBlock(out, oVar, true);
		}
	}

	/**
	 * Builds the comment lines for a variable (parameter name, type, the description when present
	 * and the value list when present) and adds or updates its pair in an INI section. A null
	 * value or a secure variable is written as the placeholder S_RSP_DEF_VAL1.
	 */
	private void generateVariableBlock(OiixIniSection oSection, OiisVariable oVar)
		throws IOException {
		String sVarName = oVar.getName();
		int nType = oVar.getType();
		String sValue;
		Object oVarValue = oVar.getValue();
		if (oVarValue != null && !oVar.isSecure()) {
			sValue = getStringValue(oVar);
		} else {
			sValue = OiixResourceBundle.getString("S_RSP_DEF_VAL1");
		}

		Vector vComments = new Vector(4);
		int i = 0;
		vComments.addElement(
			OiiozResponseFileWriter.sCommentChar
				+ OiixResourceBundle.getString("S_RSP_PARAM_STR")
				+ sVarName);
		vComments.addElement(
			OiiozResponseFileWriter.sCommentChar
				+ OiixResourceBundle.getString("S_RSP_TYPE_STR")
				+ OiisVariable.getTypeString(nType));
		oVar.getDescription();
		String sVarDesc = updateNewLine(oVar.getDescription());
		if (sVarDesc != null) {
			vComments.addElement(
				OiiozResponseFileWriter.sCommentChar
					+ OiixResourceBundle.getString("S_RSP_DESC_STR")
					+ sVarDesc);
		}

		String sAllValues = oVar.getAllValueList();
		if (sAllValues != null) {
			vComments.addElement(sAllValues);
		}

		String[] asComments = new String[vComments.size()];
		vComments.copyInto(asComments);
		updateSection(oSection, sVarName, sValue, asComments);
	}

	/**
	 * Prepares the in-memory INI response file. It checks and creates the record-mode directory,
	 * deletes any existing file at the record-mode name without a backup, and adds the heading
	 * comment and the general section. It returns null, leaving m_IniFile unchanged, when the
	 * directory check fails.
	 */
	private OiixIniFile getResponseFileObject() {
		String sRespLocation = getRecordModeFileName();
		String sDir = OiicPullSession.getRecordModeResponseFileLocation();
		File oParent = new File(sDir);
		try {
			OiipgFileSystem.checkWritablePath( sDir );
			OiipgFileSystem.mkdirs(oParent);
		} catch (OiipgPathException ie) {
			logMessage(ie.getMessage());
			return null;
		}

		File f = new File(sRespLocation);
		if (f.exists()) {
			logMessage(
				OiixResourceBundle.getString(
					"S_RSP_FILE_EXISTS",
					new String[]{ sRespLocation }));
			f.delete();
		}

		// Each call replaces m_IniFile with a new object, discarding any earlier one.
		m_IniFile = new OiixIniFile(sRespLocation, true);
		setHeader();
		setGeneralSection();
		return m_IniFile;
	}

	/**
	 * Returns the comment lines that precede a variable's assignment: a separator, the parameter
	 * name, the type, the description with each line break continued as a comment, the value list,
	 * and a closing separator. The value list is added as given, without the comment prefix.
	 */
	private static String[] getVariableHeader(OiisVariable oVar) {
		Vector vVect = new Vector();

		vVect.add(
			OiiozResponseFileWriter.sCommentChar
				+ OiiozResponseFileWriter.S_RSP_SEPARATOR_LINE);
		String str = OiizResourceBundle.getString("S_RSP_PARAM_STR") + oVar.getName();
		vVect.add(OiiozResponseFileWriter.sCommentChar + str);
		str =
			OiizResourceBundle.getString("S_RSP_TYPE_STR")
				+ OiisVariable.getTypeString(oVar.getType());
		vVect.add(OiiozResponseFileWriter.sCommentChar + str);
		str = oVar.getDescription();
		if (str != null) {
			str = updateNewLine(oVar.getDescription());
			str = OiiozResponseFileWriter.sCommentChar + OiizResourceBundle.getString("S_RSP_DESC_STR") + str;
			vVect.add(str);
		}
		if (oVar.getAllValueList() != null) {
			vVect.add(oVar.getAllValueList());
		}
		vVect.add(
			OiiozResponseFileWriter.sCommentChar
				+ OiiozResponseFileWriter.S_RSP_SEPARATOR_LINE);

		String[] strArray = new String[vVect.size()];
		for (int i = 0; i < vVect.size(); i++) {
			strArray[i] = vVect.elementAt(i).toString();
		}
		return strArray;
	}

	// writes the comment header of a variable collected in the hash table
	public void writeVariableBlock(PrintWriter oPrntWrite, String strVarName,
		OiisVarHolder oVar) {
		// Unlike the OiisVariable variants, it prints no NAME=value line; generateRSPVariables
		// prints the assignment right after. It also adds a line naming the component from
		// S_RSP_COMP_NAME_STR before the closing separator.
		String str = null;
		oPrntWrite.println();
		oPrntWrite.println(
			OiiozResponseFileWriter.sCommentChar
				+ OiiozResponseFileWriter.S_RSP_SEPARATOR_LINE);
		oPrntWrite.println(
			OiiozResponseFileWriter.sCommentChar + OiizResourceBundle.getString("S_RSP_PARAM_STR") + strVarName);
		oPrntWrite.println(
			OiiozResponseFileWriter.sCommentChar
				+ OiizResourceBundle.getString("S_RSP_TYPE_STR")
				+ oVar.getVariableDataType());
		if (oVar.getVariableDescription() != null) {
			str = oVar.getVariableDescription();
			str = updateNewLine(str);
			str = OiiozResponseFileWriter.sCommentChar + OiizResourceBundle.getString("S_RSP_DESC_STR") + str;
			oPrntWrite.println(str);
		}
		if (oVar.getVarAllValue() != null) {
			str = oVar.getVarAllValue();
			oPrntWrite.println(str);
		}
		String[] sArgs = new String[1];
		sArgs[0] = oVar.getComponentInternalName();
		String sString = OiizResourceBundle.getString("S_RSP_COMP_NAME_STR", sArgs);
		oPrntWrite.println(OiiozResponseFileWriter.sCommentChar + sString);
		oPrntWrite.println(
			OiiozResponseFileWriter.sCommentChar
				+ OiiozResponseFileWriter.S_RSP_SEPARATOR_LINE);
		oPrntWrite.println();
	}

	/**
	 * Shorthand that writes the assignment line uncommented.
	 */
	public void writeVariableBlock(PrintWriter out, OiisVariable oVar, boolean bFlag) {
		writeVariableBlock(out, oVar, bFlag, false);
	}

	/**
	 * Prints the header lines from getVariableHeader, then the assignment. bFlag picks the value
	 * as in addToVarTable: false takes the initial value, which must hold a String, or a
	 * placeholder; true takes the current value through getStringValue, or a placeholder for null
	 * or secure values. With bComment the assignment line is itself prefixed by the comment
	 * character.
	 */
	public void writeVariableBlock(PrintWriter out, OiisVariable oVar, boolean bFlag,
		boolean bComment) {
		String[] strHeader = getVariableHeader(oVar);
		out.println();
		for (int i = 0; i < strHeader.length; i++) {
			out.println(strHeader[i]);
		}
		
		String sValue = null;
		if (!bFlag) {
			OiisAdvisedValue oVal = oVar.getInitialValue();
			if (oVal == null) {
				if (oVar.isCalcMethodPresent()) {
					sValue = OiizResourceBundle.getString("S_RSP_DEF_VAL1");
				} else {
					sValue = OiizResourceBundle.getString("S_RSP_DEF_VAL2");
				}
			} else {
				sValue = (String) oVal.getValue();
			}
		} else {
			Object oVarValue = oVar.getValue();
			if (oVarValue != null && !oVar.isSecure()) {
				sValue = getStringValue(oVar);
			} else {
				sValue = OiixResourceBundle.getString("S_RSP_DEF_VAL1");
			}
		}
		if( bComment ) {
			out.println( OiiozResponseFileWriter.sCommentChar + oVar.getName() + S_EQUAL + sValue);
		} else {
			out.println(oVar.getName() + S_EQUAL + sValue);
		}
	}

	/**
	 * Wraps a single description line, or no comment at all when it is null, for the array
	 * variant.
	 */
	private void updateSection(
		OiixIniSection oSection,
		String sName,
		String sValue,
		String sDesc) {
		String[] asComments = null;
		if (sDesc != null) {
			asComments = new String[1];
			asComments[0] = sDesc;
		}
		updateSection(oSection, sName, sValue, asComments);
	}

	/**
	 * When the name is absent, adds a comment item whose first line is the first string and whose
	 * further lines are the rest, then the pair and a blank line. When the pair already exists,
	 * only its value is replaced; a null value leaves it untouched and the comments are not
	 * changed.
	 */
	public void updateSection(
		OiixIniSection oSection,
		String sName,
		String sValue,
		String[] asComments) {

		OiixIniPair oPair = oSection.getPair(sName);
		if (oPair == null) {
			if (asComments != null && asComments.length > 0) {
				int i = 0;
				String sHdr = asComments[i];
				OiixIniComment oComment = new OiixIniComment(sHdr);
				if (asComments.length > 1) {
					for (i = 1; i < asComments.length; i++) {
						oComment.addLine(asComments[i]);
					}
				}
				oSection.addItem(oComment);
			}
			try {
				oPair = new OiixIniPair(sName, sValue);
				oSection.addItem(oPair);
				oSection.addItem(new OiixIniRawText(sNewLine));
			} catch (OiixIniParsingException e) {
				e.printStackTrace();
			}
		} else {
			String sOldVal = oPair.getValue();
			if (sValue != null) {
				oPair.setValue(sValue);
			}
		}
	}

	/**
	 * Adds the general section holding only the version entry; the empty comment array means no
	 * comment item precedes it.
	 */
	private void setGeneralSection() {
		String sSection = OiixResourceBundle.getString("S_RSP_GENERAL");
		OiixIniSection oSection = m_IniFile.addSection(sSection);
		String[] asComments = new String[0];
		updateSection(
			oSection,
			OiixResourceBundle.getString("S_RSP_VERSTR"),
			OiixResourceBundle.getString("S_RSP_VERSION"),
			asComments);
	}

	public void setHeader(PrintWriter out) {
		for (int i = 1; i < 25; i++) {
			if (2 == i) {
				// the copyright line carries the current year
				Object[] oHdrArgs = { Integer.toString(
						Calendar.getInstance().get(Calendar.YEAR)) };
				String sCopyRightInfo =	
					OiizResourceBundle.getString("S_RSP_HEADING_COPYRIGHT");
				String sCopyRightHdr = MessageFormat.format(sCopyRightInfo, oHdrArgs);
				out.println(sCopyRightHdr);
			} else
				out.println(OiizResourceBundle.getString("S_RSP_HEADING" + i));
		}
	}

	/**
	 * INI counterpart of setHeader(PrintWriter): one comment item holding headings 1 to 24, with
	 * the second heading taken as it stands rather than formatted with the year.
	 */
	private void setHeader() {
		OiixIniComment oComment = null;
		int i = 1;
		String sHdr = OiixResourceBundle.getString("S_RSP_HEADING" + i);
		oComment = new OiixIniComment(sHdr);

		for (i = 2; i < 25; i++) {
			oComment.addLine(OiixResourceBundle.getString("S_RSP_HEADING" + i));
		}
		m_IniFile.addItem(oComment);
	}

	/**
	 * Uses a plain \n as the break to replace.
	 */
	static String updateNewLine(String sStr) {
		return updateNewLine(sStr, "\n");
	}

	// prefixes every continuation line with the comment character
	static String updateNewLine(String sStr, String sReplacee) {
		// A null description stays null, so callers can skip the description line.
		if (sStr == null) {
			return null;
		}
		String sVar = null;
		// Each occurrence of sReplacee becomes the platform line separator followed by the comment
		// character, so a multi-line description stays inside the comment block. The first pass
		// turns any break already in that form back into sReplacee, so the prefix is not doubled.
		String sReplacer = sNewLine + OiiozResponseFileWriter.sCommentChar;
		sVar = OiixFunctionOps.replaceStr(sStr, sReplacer, sReplacee);
		sVar = OiixFunctionOps.replaceStr(sVar, sReplacee, sReplacer);
		// When the input ends with a break, the last character is dropped, so the output does not
		// end in a bare one-character comment prefix.
		if (sStr.endsWith(sReplacee) && sVar.endsWith(sReplacer)) {
			sVar = sVar.substring(0, sVar.length() - 1);
		}
		return sVar;
	}

	/**
	 * Marks the writer as failed and logs the message after the S_ERROR prefix; a null message
	 * also prints a stack trace to standard error to show where the call came from.
	 */
	public void processError(String errmsg, Vector oDetails) {
		m_bError = true;
		String sMsg = OiixResourceBundle.getString("S_ERROR");
		logMessage(sMsg + errmsg);
		if (errmsg == null) {
			new Throwable().printStackTrace(System.err);
		}
	}

	/**
	 * In silent mode messages go to the log's error text, and otherwise to its normal text.
	 */
	private void logMessage(String msg) {
		if (OiicPullSession.isSilentMode()) {
			OiiolTextLogger.appendErrorText(msg);
		} else {
			OiiolTextLogger.appendText(msg);
		}
	}

	// internal routines for user to modify response file after recording
	public String getValue(String sSectionName, String lhs) {
		// Reads a value from the INI file built by getResponseFileObject; returns null when the
		// key is absent from the section.
		OiixIniSection oSection = m_IniFile.getSection(sSectionName);
		OiixIniPair oPair = oSection.getPair(lhs);
		if (oPair != null) {
			return oPair.getValue();
		}
		return null;
	}

	/**
	 * Changes an existing pair only; a key not present in the section is ignored rather than
	 * added.
	 */
	public void setValue(String sSectionName, String lhs, String rhs) {
		OiixIniSection oSection = m_IniFile.getSection(sSectionName);
		OiixIniPair oPair = oSection.getPair(lhs);
		if (oPair != null) {
			oPair.setValue(rhs);
		}
	}

	/**
	 * Formats a variable's current value for a response file. Strings are quoted, numbers and
	 * booleans are written as their text, and string lists as {"a","b"}, with an empty list giving
	 * {}. Any other type, a null variable or a null value gives an empty string. A NUMBER value
	 * must be an Integer or the cast fails.
	 */
	public static String getStringValue(OiisVariable oVar) {
		if (oVar != null && oVar.getValue() != null) {
			Object oVarValue = oVar.getValue();
			String sValue;
			switch (oVar.getType()) {
				case OiisVariable.STRING_TYPE_ID :
					sValue = "\"" + (String) oVarValue + "\"";
					break;
				case OiisVariable.NUMBER_TYPE_ID :
					sValue = ((Integer) oVarValue).toString();
					break;
				case OiisVariable.BOOL_TYPE_ID :
					sValue = ((Boolean) oVarValue).toString();
					break;
				case OiisVariable.STRINGLIST_TYPE_ID :
					String[] strList = (String[]) oVarValue;
					StringBuffer sbuf = new StringBuffer("{");
					int len = strList.length;
					if (len > 0) {
						sbuf.append("\"");
						sbuf.append(strList[0]);
						sbuf.append("\"");
						for (int i = 1; i < len; i++) {
							sbuf.append(",");
							sbuf.append("\"");
							sbuf.append(strList[i]);
							sbuf.append("\"");
						}
					}
					sbuf.append("}");
					sValue = sbuf.toString();
					break;
				default :
					sValue = "";
			}
			return sValue;
		}
		return "";
	}
		
	/**
	 * Builds the description for the optional config tools variable. Each tool with a class name
	 * is loaded through the component's jar loader and initialised; class loading failures print a
	 * trace and the tool is skipped. Each tool that is not required adds a line with its internal
	 * and external name, and the first one also supplies the example value. Returns null when the
	 * component has no tools or none is optional, so generate leaves the variable out.
	 */
	private String getOptionalConfigToolVariablePreText(OiisVariable oVar,
		OiisCompInstallation ci) {

		OiixJarResourceBundle oResBund =
			new OiixJarResourceBundle(OiixResourceBundle.getBundle());
		// Shadows the static field with the same system line separator.
		String sNewLine =
			System.getProperty(
				"line.separator");

		OiisCompProperties compProps = ci.getProperties();
		Vector vTools = compProps.getConfigToolDetails();
		int nTools = vTools.size();

		OiisCompContext oContext = ci.getContext();

		String sConfigsList = OiixResourceBundle.getString("S_OPTCONFIGTOOLS_VARNAME_DESC");
		if(nTools>0)
		{
			String sSampleValue = "";
			int nOptionalConfigTools = 0;
			for (int i = 0; i < nTools; i++) {
				OiisConfigToolDetails cd =
					(OiisConfigToolDetails) vTools.elementAt(i);
				OiisCompJarLoader cjl = ci.getCompJarLoader();
				OiisPostInstallTool pTool = null;
				try {
					String toolClassName = cd.getToolClassName();
					if (toolClassName != null && toolClassName.length() > 0) {
						OiiolTextLogger.appendText(
							"************************ " + toolClassName);
						// Exceptions other than the three caught below are not handled here and
						// propagate to the caller.
						pTool = cjl.loadConfigTool(toolClassName);
						pTool.initToolProperties();
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (pTool != null) {
					// The component context is set after initToolProperties and before isRequired
					// is asked.
					pTool.setCompContext( oContext);
					if (!pTool.isRequired()) {
						nOptionalConfigTools++;
						String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");
						Object[] objs = new Object[3];
						objs[0] = cd.getConfigToolID().getInternalName();
						objs[1] = " ";
						objs[2] = cd.getExternalName();
						s = MessageFormat.format(s, (Object[])objs);
						sConfigsList = sConfigsList+ sNewLine + s;
						if (sSampleValue.equals("")) {
							sSampleValue =
								OiixResourceBundle.getEnglishString(
									"oracle.sysman.oii.oiir.OiirRuntimeRes",
									"S_STRLIST_FROMAT");
							objs = new Object[1];
							objs[0] =
								cd.getConfigToolID().getInternalName();
							sSampleValue = MessageFormat.format(sSampleValue, (Object[])objs);
						}
					}
				}
			}
			if (nOptionalConfigTools > 0) {
				String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
				Object[] objs = new Object[2];
				objs[0] = oVar.getName();
				objs[1] = sSampleValue;
				sDesc = (MessageFormat.format(sDesc, (Object[])objs));

				sConfigsList = sConfigsList + sNewLine+ sDesc;
				String sChoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT")+sNewLine;
				
				sChoices = sChoices + 
						OiixResourceBundle.getString("S_CHOICES3_FORMAT");
				// The final text puts the choice instructions first, then the tool list, then the
				// example line.
				sConfigsList = sChoices + sConfigsList;
				return sConfigsList;
			} 
			else 
			{
				return null;
			}

		}
	else
		return null;
	
	}
}

/*
 * Builds, once when the class is loaded, a static registry of installer variable definitions
 * spread over five numbered tables, and answers lookups by name or by table number.
 * genVariablesLists registers a fixed set of default definitions in chosen tables. It then merges
 * in session variables read from an XML file and global variables read from a file named by a
 * system property; a failed read yields an empty table. Table 2 is the same object as table 1,
 * table 3 holds only the defaults, and table 4 collects defaults, session and global variables and
 * serves single-name lookups. All state is static and shared, and the public accessors rely on
 * static initialization having completed.
 */
package oracle.sysman.oii.oiid;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import oracle.sysman.oii.oiic.OiicGlobalVarsReader;
import oracle.sysman.oii.oiic.OiicSessionVarsReader;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 *  This class is used for retrieving the installation variables and the global variables.
 *  The variables are stored in tables with the variable name and the variable definition as key,value pairs.
 *
 */

public class OiidVariablesList
{
	/**
	 * Indexed by type 0 to 4 and filled only by genVariablesLists. These two fields must stay
	 * above m_fnsList or stay without initializers: static initializers run in text order, so an
	 * initializer placed after m_fnsList would replace the tables that genVariablesLists already
	 * filled.
	 */
	private static Hashtable[] m_vVariableLists;
	/**
	 * Global variables are kept apart from the typed tables so getVariableNames(int) can add them
	 * to any type's result; they are also merged into table 4.
	 */
	private static Hashtable      m_vGlobalVariables;
	// shared instance, built when the class is loaded
	private static OiidVariablesList m_fnsList = OiidVariablesList.genVariablesLists();


	/**
	 * Returns the session variables, or an empty table when constructing the reader throws
	 * OiixException, so startup goes on with only defaults and globals. genVariablesLists calls
	 * this twice, and each call constructs a new reader.
	 */
	private static Hashtable getSessionVars()
	{
		OiicSessionVarsReader  oReader = null;

		// Only the constructor is guarded; an exception from getSessionVars at the return escapes
		// to the caller and from there out of class initialization.
		try
		{
          // Read the session variable file
    		oReader = new OiicSessionVarsReader("OUI_Session_Variables.xml");
		}
		catch (OiixException oOiie)
		{
            return new Hashtable ();
		}
		return oReader.getSessionVars();
	}

	/**
	 * Returns the global variables from the file whose path is in the system property
	 * variable.properties. An absent property gives an empty table silently; a reader
	 * OiixException gives an empty table after printing the error message.
	 */
	private static Map getGlobalVars()
	{
		String sVarPropsLoc = System.getProperty("variable.properties");

		if(null == sVarPropsLoc)
		{
			return new Hashtable();
		}

            File file  = new File(sVarPropsLoc);
            file.getAbsolutePath();

		OiicGlobalVarsReader oReader = null;

		//the installer root dir is passed in the System property oracle.installer.oui_loc. Set the
		//path of the schema file that is used to validate the global variables xml
		String sOuiLoc = System.getProperty("oracle.installer.oui_loc");

		// When the installer root property is set, the schema path is joined from the root, schema
		// and globalvars.xsd, made canonical and stored statically on OiicGlobalVarsReader. This
		// happens before the reader is constructed below so that the reader is built after the
		// setting; without the property, the reader class keeps whatever schema location it
		// already had.
		if(null != sOuiLoc)
		{
			String sSchemaLoc = OiixPathOps.concatPath(sOuiLoc, OiixPathOps.concatPath("schema", "globalvars.xsd"));
			OiicGlobalVarsReader.setSchemaLoc(OiixPathOps.getStandardCanonicalPath(sSchemaLoc));
		}

		// Progress goes to standard output; Done is printed only when the reader was built without
		// an exception.
		System.out.println("Loading global variables..");
                try
                {
                      oReader = new OiicGlobalVarsReader (sVarPropsLoc);
                }
		catch (OiixException oOiie)
		{
			System.out.println("Error: "+oOiie.getErrorMessage());
			return new Hashtable();
		}

		System.out.print("Done");

                // The result is a Map, which genVariablesLists copies into m_vGlobalVariables with
                // putAll.
                return oReader.getGlobalVariablesOSP();
	}

	/**
	 * Returns the instance built during class loading, the same object on every call; its data
	 * lives in the static tables, so the instance itself holds no state.
	 */
	public static OiidVariablesList getVariablesList()
	{
		return m_fnsList;
	}

	/**
	 * Enumerates the keys of table 4, the union of default, session and global names. Hashtable
	 * keys are unique, so a name defined by several sources appears once, with the definition
	 * merged last kept.
	 */
	public static Enumeration  getVariableNames()
	{
		return m_vVariableLists[4].keys();
	}

	/**
	 * Copies the chosen type's table and then the global variables into a new table and returns
	 * its keys, so each name appears once and later changes to the static tables do not reach this
	 * enumeration. An out-of-range type returns null, which callers must check before enumerating.
	 * Example: type 3 gives the 18 default names plus every global name not among them; types 1
	 * and 2 give identical results because they share one table.
	 */
	public static Enumeration getVariableNames(int iType)
	{
		Hashtable  vTmpHashtable = null;
		if ( (iType < 0)
			|| (iType >= m_vVariableLists.length) )
		{
			return null;
		}
		vTmpHashtable = new Hashtable();
		vTmpHashtable.putAll(m_vVariableLists[iType]);
		vTmpHashtable.putAll(m_vGlobalVariables);

		return vTmpHashtable.keys();
	}

	/**
	 * Looks only in table 4 and returns null for an unknown name. The cast expects every value in
	 * table 4, including those merged from the session and global readers, to be an
	 * OiidVariableDef.
	 */
	public static OiidVariableDef getVariable(String sVarName)
	{
		return (OiidVariableDef)m_vVariableLists[4].get(sVarName);
	}

    /**
     * Instance method that writes into the static tables. An out-of-range type is ignored
     * silently, and a name already in that table has its definition replaced. Adding to type 1
     * also makes the entry visible as type 2 through the shared table.
     */
    private void addVariableToList(String sVarName, OiidVariableDef oCf, int iType)
    {
    	if ( (iType < 0)
    			|| (iType >= m_vVariableLists.length) )
	{
		return;
	}
        m_vVariableLists[iType].put(sVarName, oCf);

	}

	/**
	 * Runs once, through the initializer of m_fnsList. The steps go in order: allocate the tables,
	 * register the defaults, merge session variables, then merge global variables. Because
	 * Hashtable.putAll replaces existing keys, a session or global variable with a default's name
	 * overrides that default in tables 1, 2 and 4. A runtime exception here fails class
	 * initialization, so later uses of the class fail too.
	 */
	private static OiidVariablesList genVariablesLists()
	{
		// list 2 shares the table of list 1; list 4 holds every variable
		m_vVariableLists = new Hashtable[5];
		m_vVariableLists[0]         = new Hashtable();
		m_vVariableLists[1]     = new Hashtable();
		// Consequence of the sharing: getVariableNames(2) always equals getVariableNames(1), and
		// anything put into either table shows up in both.
		m_vVariableLists[2]   = m_vVariableLists[1];
		m_vVariableLists[3] = new Hashtable();
		m_vVariableLists[4]   = new Hashtable();
		m_vGlobalVariables     = new Hashtable();

      // This instance exists to call addVariableToList and becomes the shared m_fnsList.
      OiidVariablesList fnsList    = new OiidVariablesList();

    /////////////////////////////////////////////////////////////////////////
    // Oiid List of Default Variables
    /////////////////////////////////////////////////////////////////////////

      // APPLTOP ==========================
      String sAPPLTOP = "APPLTOP";
	// Each block below declares eight values that are passed to the OiidVariableDef constructor in
	// this order: name, type, shown, valid, calculated, extended string, description key,
	// handle-error flag.
	boolean isAPPLTOPShown    = false;
	boolean isAPPLTOPvalid    = false;
	boolean isAPPLTOPCalculated = false;
	boolean isAPPLTOPHandleError = false;
	String sApplTopExtended= "OiisVariable";
	String sNLSAPPLTOPDesc   = "APPLTOP_DESC";
	// This type value is stored in the definition and is separate from the table index passed to
	// addVariableToList; APPLTOP has type 1 but is added only to tables 3 and 4.
	int iAPPLTOPType      = 1;

        // the show flag: true means show it , false means don't show it(default)
	OiidVariableDef def =
	new OiidVariableDef(sAPPLTOP,
				iAPPLTOPType,
				isAPPLTOPShown,
				isAPPLTOPvalid,
				isAPPLTOPCalculated,
				sApplTopExtended,
				sNLSAPPLTOPDesc, isAPPLTOPHandleError);

	// Because they are only in tables 3 and 4, APPLTOP and APPLTOP_NAME are missing from
	// getVariableNames(0), (1) and (2) unless a global variable has the same name.
	fnsList.addVariableToList(sAPPLTOP, def, 3);
	fnsList.addVariableToList(sAPPLTOP, def, 4);
	// End APPLTOP ==========================

	// APPLTOP_NAME ========================
      String sAPPLTOP_NAME = "APPLTOP_NAME";
	boolean isAPPLTOP_NAMEShown    = false;
	boolean isAPPLTOP_NAMEvalid    = false;
	boolean isAPPLTOP_NAMECalculated = false;
	boolean isAPPLTOP_NAMEHandleError = false;
	String sApplTopNameExtended= "OiisVariable";
	String sNLSAPPLTOP_NAMEDesc   = "APPLTOP_NAME_DESC";
	int iAPPLTOP_NAMEType      = 1;

	 // def is reused for each block, but every block builds a new OiidVariableDef, and the tables
	 // keep references to the earlier objects, so reassigning def does not change stored entries.
	 def =
	new OiidVariableDef(sAPPLTOP_NAME,
				iAPPLTOP_NAMEType,
				isAPPLTOP_NAMEShown,
				isAPPLTOP_NAMEvalid,
				isAPPLTOP_NAMECalculated,
				sApplTopNameExtended,
				sNLSAPPLTOP_NAMEDesc, isAPPLTOP_NAMEHandleError);

	fnsList.addVariableToList(sAPPLTOP_NAME, def, 3);
	fnsList.addVariableToList(sAPPLTOP_NAME, def, 4);
	// End APPLTOP_NAME ========================

	// INVENTORY_LOCATION ========================
      String sINVENTORY_LOCATION = "INVENTORY_LOCATION";
	boolean isINVENTORY_LOCATIONShown    = false;
	boolean isINVENTORY_LOCATIONvalid    = false;
	boolean isINVENTORY_LOCATIONCalculated = false;
	boolean isINVENTORY_LOCATIONHandleError = false;
	String sINVENTORY_LOCATIONExtended= "OiisVariable";
	String sNLSINVENTORY_LOCATIONDesc   = "INVENTORY_LOCATION_DESC";
	int iINVENTORY_LOCATIONType      = 1;

        // the show flag: true means show it, false means don't show it (default)
	 def =
	new OiidVariableDef(sINVENTORY_LOCATION,
				iINVENTORY_LOCATIONType,
				isINVENTORY_LOCATIONShown,
				isINVENTORY_LOCATIONvalid,
				isINVENTORY_LOCATIONCalculated,
				sINVENTORY_LOCATIONExtended,
				sNLSINVENTORY_LOCATIONDesc, isINVENTORY_LOCATIONHandleError);
	// INVENTORY_LOCATION goes into tables 3, 1, 0 and 4, and through the shared table into 2, so
	// every typed lookup lists it.
	fnsList.addVariableToList(sINVENTORY_LOCATION, def, 3);
	fnsList.addVariableToList(sINVENTORY_LOCATION, def, 1);
	fnsList.addVariableToList(sINVENTORY_LOCATION, def, 0);
	fnsList.addVariableToList(sINVENTORY_LOCATION, def, 4);
	// End INVENTORY_LOCATION ==================

	// ORACLE_HOME ========================
      String sORACLE_HOME = "ORACLE_HOME";
	boolean isORACLE_HOMEShown    = false;
	boolean isORACLE_HOMEvalid    = false;
	boolean isORACLE_HOMECalculated = false;
	boolean isORACLE_HOMEHandleError = false;
	String sORACLE_HOMEExtended= "OiisVariable";
	String sNLSORACLE_HOMEDesc   = "ORACLE_HOME_DESC";
	int iORACLE_HOMEType      = 1;

        // the show flag: true means show it, false means don't show it (default)
	 def =
	new OiidVariableDef(sORACLE_HOME,
				iORACLE_HOMEType,
				isORACLE_HOMEShown,
				isORACLE_HOMEvalid,
				isORACLE_HOMECalculated,
				sORACLE_HOMEExtended,
				sNLSORACLE_HOMEDesc, isORACLE_HOMEHandleError);

	// ORACLE_HOME and the four ORACLE_HOME_ entries after it go into tables 3, 1 and 4 but not 0.
	fnsList.addVariableToList(sORACLE_HOME, def, 3);
	fnsList.addVariableToList(sORACLE_HOME, def, 1);
	fnsList.addVariableToList(sORACLE_HOME, def, 4);
	// End ORACLE_HOME ==========================

	// ORACLE_HOME_NAME ========================
      String sORACLE_HOME_NAME = "ORACLE_HOME_NAME";
	boolean isORACLE_HOME_NAMEShown    = false;
	boolean isORACLE_HOME_NAMEvalid    = false;
	boolean isORACLE_HOME_NAMECalculated = false;
	boolean isORACLE_HOME_NAMEHandleError = false;
	String sORACLE_HOME_NAMEExtended= "OiisVariable";
	String sNLSORACLE_HOME_NAMEDesc   = "ORACLE_HOME_NAME_DESC";
	int iORACLE_HOME_NAMEType      = 1;

        // the show flag: true means show it, false means don't show it (default)
	def =
	new OiidVariableDef(sORACLE_HOME_NAME,
				iORACLE_HOME_NAMEType,
				isORACLE_HOME_NAMEShown,
				isORACLE_HOME_NAMEvalid,
				isORACLE_HOME_NAMECalculated,
				sORACLE_HOME_NAMEExtended,
				sNLSORACLE_HOME_NAMEDesc, isORACLE_HOME_NAMEHandleError);

	fnsList.addVariableToList(sORACLE_HOME_NAME, def, 3);
	fnsList.addVariableToList(sORACLE_HOME_NAME, def, 1);
	fnsList.addVariableToList(sORACLE_HOME_NAME, def, 4);
	// End ORACLE_HOME_NAME ==========================

	// ORACLE_HOME_KEY ==========================
      String sORACLE_HOME_KEY = "ORACLE_HOME_KEY";
	boolean isORACLE_HOME_KEYShown    = false;
	boolean isORACLE_HOME_KEYvalid    = false;
	boolean isORACLE_HOME_KEYCalculated = false;
	boolean isORACLE_HOME_KEYHandleError = false;
	String sORACLE_HOME_KEYExtended= "OiisVariable";
	String sNLSORACLE_HOME_KEYDesc   = "ORACLE_HOME_KEY_DESC";
	int iORACLE_HOME_KEYType      = 1;

        // the show flag: true means show it, false means don't show it (default)
	def =
	new OiidVariableDef(sORACLE_HOME_KEY,
				iORACLE_HOME_KEYType,
				isORACLE_HOME_KEYShown,
				isORACLE_HOME_KEYvalid,
				isORACLE_HOME_KEYCalculated,
				sORACLE_HOME_KEYExtended,
				sNLSORACLE_HOME_KEYDesc, isORACLE_HOME_KEYHandleError);

	fnsList.addVariableToList(sORACLE_HOME_KEY, def, 3);
	fnsList.addVariableToList(sORACLE_HOME_KEY, def, 1);
	fnsList.addVariableToList(sORACLE_HOME_KEY, def, 4);
	// End ORACLE_HOME_KEY ==========================

	// ORACLE_HOME_FOLDER ==========================
      String sORACLE_HOME_FOLDER = "ORACLE_HOME_FOLDER";
	boolean isORACLE_HOME_FOLDERShown    = false;
	boolean isORACLE_HOME_FOLDERvalid    = false;
	boolean isORACLE_HOME_FOLDERCalculated = false;
	boolean isORACLE_HOME_FOLDERHandleError = false;
	String sORACLE_HOME_FOLDERExtended= "OiisVariable";
	String sNLSORACLE_HOME_FOLDERDesc   = "ORACLE_HOME_FOLDER_DESC";
	int iORACLE_HOME_FOLDERType      = 1;

        // the show flag: true means show it, false means don't show it (default)
	def =
	new OiidVariableDef(sORACLE_HOME_FOLDER,
				iORACLE_HOME_FOLDERType,
				isORACLE_HOME_FOLDERShown,
				isORACLE_HOME_FOLDERvalid,
				isORACLE_HOME_FOLDERCalculated,
				sORACLE_HOME_FOLDERExtended,
				sNLSORACLE_HOME_FOLDERDesc, isORACLE_HOME_FOLDERHandleError);

	fnsList.addVariableToList(sORACLE_HOME_FOLDER, def, 3);
	fnsList.addVariableToList(sORACLE_HOME_FOLDER, def, 1);
	fnsList.addVariableToList(sORACLE_HOME_FOLDER, def, 4);
	// End ORACLE_HOME_FOLDER ==========================

	// ORACLE_HOME_SERVICE ==========================
      String sORACLE_HOME_SERVICE = "ORACLE_HOME_SERVICE";
	boolean isORACLE_HOME_SERVICEShown    = false;
	boolean isORACLE_HOME_SERVICEvalid    = false;
	boolean isORACLE_HOME_SERVICECalculated = false;
	boolean isORACLE_HOME_SERVICEHandleError = false;
	String sORACLE_HOME_SERVICEExtended= "OiisVariable";
	String sNLSORACLE_HOME_SERVICEDesc   = "ORACLE_HOME_SERVICE_DESC";
	int iORACLE_HOME_SERVICEType      = 1;

        // the show flag: true means show it, false means don't show it (default)
	def =
	new OiidVariableDef(sORACLE_HOME_SERVICE,
				iORACLE_HOME_SERVICEType,
				isORACLE_HOME_SERVICEShown,
				isORACLE_HOME_SERVICEvalid,
				isORACLE_HOME_SERVICECalculated,
				sORACLE_HOME_SERVICEExtended,
				sNLSORACLE_HOME_SERVICEDesc, isORACLE_HOME_SERVICEHandleError);

	fnsList.addVariableToList(sORACLE_HOME_SERVICE, def, 3);
	fnsList.addVariableToList(sORACLE_HOME_SERVICE, def, 1);
	fnsList.addVariableToList(sORACLE_HOME_SERVICE, def, 4);
	// End ORACLE_HOME_SERVICE ==========================


	// CLUSTER_NODES
      String sCLUSTER_NODES      = "CLUSTER_NODES";
      boolean isCLUSTER_NODESShown        = false;
      boolean isCLUSTER_NODESvalid        = false;
      boolean isCLUSTER_NODESCalculated   = false;
      boolean isCLUSTER_NODESHandleError  = false;
      String sCLUSTER_NODESExtended	  = "OiisVariable";
      String sNLSCLUSTER_NODESDesc   = "CLUSTER_NODES_DESC";
      // Type 4 is the constructor value, not a table index; CLUSTER_NODES, REMOTE_NODES and
      // SELECTED_LANGUAGES use 4, PRE_REQUISITE uses 3, and the other defaults use 1.
      int iCLUSTER_NODESType      = 4;

        // the show flag: true means show it, false means don't show it (default)
      def =  new OiidVariableDef( sCLUSTER_NODES,
                     iCLUSTER_NODESType,
                     isCLUSTER_NODESShown,
                     isCLUSTER_NODESvalid,
                     isCLUSTER_NODESCalculated,
                     sCLUSTER_NODESExtended,
                     sNLSCLUSTER_NODESDesc, isCLUSTER_NODESHandleError );
      // From CLUSTER_NODES on, every default is added to tables 3, 0, 1 and 4. That gives table 0
      // eleven defaults and table 1 sixteen before session variables are merged.
      fnsList.addVariableToList(sCLUSTER_NODES, def, 3);
      fnsList.addVariableToList(sCLUSTER_NODES, def, 0);
      fnsList.addVariableToList(sCLUSTER_NODES, def, 1);
      fnsList.addVariableToList(sCLUSTER_NODES, def, 4);

     // REMOTE_NODES              ***
      String sREMOTE_NODES = "REMOTE_NODES";
      boolean isREMOTE_NODESShown = false;
      boolean isREMOTE_NODESvalid = false;
      boolean isREMOTE_NODESCalculated = false;
      boolean isREMOTE_NODESHandleError = false;
      String sREMOTE_NODESExtended = "OiisVariable";
      String sREMOTE_NODESDesc = "S_REMOTE_NODES_DESC";
      int iREMOTE_NODESType = 4;

      def = new OiidVariableDef (  sREMOTE_NODES, iREMOTE_NODESType,
				               isREMOTE_NODESShown, isREMOTE_NODESvalid,
				               isREMOTE_NODESCalculated,
				               sREMOTE_NODESExtended,
				               sREMOTE_NODESDesc, isREMOTE_NODESHandleError );
      // REMOTE_NODES is registered in the same four tables as CLUSTER_NODES, with the same type
      // value 4.
      fnsList.addVariableToList(sREMOTE_NODES, def, 3);
      fnsList.addVariableToList(sREMOTE_NODES, def, 0);
      fnsList.addVariableToList(sREMOTE_NODES, def, 1);
      fnsList.addVariableToList(sREMOTE_NODES, def, 4);

     // LOCAL_NODE
      String sLOCAL_NODE      = "LOCAL_NODE";
      boolean isLOCAL_NODEShown        = false;
      boolean isLOCAL_NODEvalid        = false;
      boolean isLOCAL_NODECalculated   = false;
      boolean isLOCAL_NODEHandleError  = false;
      String sLOCAL_NODEExtended	  = "OiisVariable";
      String sNLSLOCAL_NODEDesc   = "S_LOCAL_NODE_DESC";
      int iLOCAL_NODEType      = 1;

      def =
	new OiidVariableDef(sLOCAL_NODE,
				iLOCAL_NODEType,
				isLOCAL_NODEShown,
				isLOCAL_NODEvalid,
				isLOCAL_NODECalculated,
				sLOCAL_NODEExtended,
				sNLSLOCAL_NODEDesc, isLOCAL_NODEHandleError);
      // LOCAL_NODE uses type 1 but otherwise follows the pattern of the node variables above.
      fnsList.addVariableToList(sLOCAL_NODE, def, 3);
      fnsList.addVariableToList(sLOCAL_NODE, def, 0);
      fnsList.addVariableToList(sLOCAL_NODE, def, 1);
      fnsList.addVariableToList(sLOCAL_NODE, def, 4);

 //ROOTSH_LOCATION
      String sROOTSH_LOCATION      = "ROOTSH_LOCATION";
      boolean isROOTSH_LOCATIONShown        = false;
      boolean isROOTSH_LOCATIONvalid        = false;
      boolean isROOTSH_LOCATIONCalculated   = false;
      boolean isROOTSH_LOCATIONHandleError  = false;
      String sROOTSH_LOCATIONExtended	  = "OiisVariable";
      String sNLSROOTSH_LOCATIONDesc   = "S_ROOTSH_LOCATION_DESC";
      int iROOTSH_LOCATIONType      = 1;

      def =
	new OiidVariableDef(sROOTSH_LOCATION,
				iROOTSH_LOCATIONType,
				isROOTSH_LOCATIONShown,
				isROOTSH_LOCATIONvalid,
				isROOTSH_LOCATIONCalculated,
				sROOTSH_LOCATIONExtended,
				sNLSROOTSH_LOCATIONDesc, isROOTSH_LOCATIONHandleError);
      fnsList.addVariableToList(sROOTSH_LOCATION, def, 3);
      fnsList.addVariableToList(sROOTSH_LOCATION, def, 0);
      fnsList.addVariableToList(sROOTSH_LOCATION, def, 1);
      fnsList.addVariableToList(sROOTSH_LOCATION, def, 4);

      // prod_home ========================
      String sPROD_HOME = "PROD_HOME";
	// PROD_HOME is the first default with shown, valid and calculated all true, and it passes
	// OiisProdHomeVar instead of OiisVariable as the extended string.
	boolean isPROD_HOMEShown    = true;
	boolean isPROD_HOMEvalid    = true;
	boolean isPROD_HOMECalculated = true;
	boolean isPROD_HOMEHandleError = false;
	String sProdHomeExtended= "OiisProdHomeVar";
	String sNLSProdHomeDesc   = "PROD_HOME_DESC";
	int iPROD_HOMEType      = 1;

        // the show flag: true means show it , false means don't show it(default)
	def =
	new OiidVariableDef(sPROD_HOME,
				iPROD_HOMEType,
				isPROD_HOMEShown,
				isPROD_HOMEvalid,
				isPROD_HOMECalculated,
				sProdHomeExtended,
				sNLSProdHomeDesc, isPROD_HOMEHandleError);

	fnsList.addVariableToList(sPROD_HOME, def, 3);
	fnsList.addVariableToList(sPROD_HOME, def, 0);
	fnsList.addVariableToList(sPROD_HOME, def, 1);
	fnsList.addVariableToList(sPROD_HOME, def, 4);
	// PROD_HOME ========================

	// PRE_REQUISITE ========================
      String sPRE_REQUISITE = "PRE_REQUISITE";
	// PRE_REQUISITE is the only default with the handle-error flag true and the only one with type
	// 3; it is shown and calculated but not valid.
	boolean isPRE_REQUISITEShown    = true;
	boolean isPRE_REQUISITEvalid    = false;
	boolean isPRE_REQUISITECalculated = true;
	boolean isPRE_REQUISITEHandleError = true;
	String sPreRequisiteExtended= "OiisPreRequisiteVar";
	String sNLSPreRequisiteDesc   = "PRE_REQUISTIE_DESC";
	int iPRE_REQUISITEType      = 3;

        // the show flag: true means show it , false means don't show it(default)
	def =
	new OiidVariableDef(sPRE_REQUISITE,
				iPRE_REQUISITEType,
				isPRE_REQUISITEShown,
				isPRE_REQUISITEvalid,
				isPRE_REQUISITECalculated,
				sPreRequisiteExtended,
				sNLSPreRequisiteDesc, isPRE_REQUISITEHandleError);

	fnsList.addVariableToList(sPRE_REQUISITE, def, 3);
	fnsList.addVariableToList(sPRE_REQUISITE, def, 0);
	fnsList.addVariableToList(sPRE_REQUISITE, def, 1);
	fnsList.addVariableToList(sPRE_REQUISITE, def, 4);
	// PRE_REQUISITE  ========================

	// Selected_languages ========================
      String sSELECTED_LANGUAGES = "SELECTED_LANGUAGES";
      // SELECTED_LANGUAGES is shown but not calculated, and its description key does not follow
      // the name-based pattern of the others; the key is passed exactly as written.
      boolean isSELECTED_LANGUAGESShown = true;
      boolean isSELECTED_LANGUAGESvalid = false;
      boolean isSELECTED_LANGUAGESCalculated = false;
      boolean isSELECTED_LANGUAGESHandleError = false;
      String sSELECTED_LANGUAGESExtended= "OiisVariable";
      String sNLSSELECTED_LANGUAGESDesc   = "COMPONENT_LANGUAGES_DESC";
      int iSELECTED_LANGUAGESType      = 4;

        // the show flag: true means show it, false means don't show it (default)
      def = new OiidVariableDef( sSELECTED_LANGUAGES,
                           iSELECTED_LANGUAGESType,
                           isSELECTED_LANGUAGESShown,
                           isSELECTED_LANGUAGESvalid,
                           isSELECTED_LANGUAGESCalculated,
                           sSELECTED_LANGUAGESExtended,
                           sNLSSELECTED_LANGUAGESDesc, isSELECTED_LANGUAGESHandleError);
      fnsList.addVariableToList(sSELECTED_LANGUAGES, def, 3);
      fnsList.addVariableToList(sSELECTED_LANGUAGES, def, 0);
      fnsList.addVariableToList(sSELECTED_LANGUAGES, def, 1);
      fnsList.addVariableToList(sSELECTED_LANGUAGES, def, 4);

      // LOG_LOCATION
       String sLOG_LOCATION   = "LOG_LOCATION";
       boolean isLOG_LOCATIONShown    = false;
       boolean isLOG_LOCATIONvalid    = false;
       boolean isLOG_LOCATIONCalculated = false;
       boolean isLOG_LOCATIONHandleError = false;
       String sLOG_LOCATIONExtended	 = "OiisVariable";
       String sNLSLOG_LOCATIONDesc   = "LOG_LOCATION_DESC";
       int iLOG_LOCATIONType      = 1;

       def =  new OiidVariableDef( sLOG_LOCATION,
                              iLOG_LOCATIONType,
                              isLOG_LOCATIONShown,
			                  isLOG_LOCATIONvalid,
                              isLOG_LOCATIONCalculated,
                              sLOG_LOCATIONExtended,
			                  sNLSLOG_LOCATIONDesc, isLOG_LOCATIONHandleError  );

       // The adds here come in a different order (4 before 0), which has no effect because each
       // call writes to a single table on its own.
       fnsList.addVariableToList(sLOG_LOCATION, def, 3);
       fnsList.addVariableToList(sLOG_LOCATION, def, 1);
       fnsList.addVariableToList(sLOG_LOCATION, def, 4);
       fnsList.addVariableToList(sLOG_LOCATION, def, 0);


           // ORACLE_HOSTNAME
           String sORACLE_HOSTNAME      = "ORACLE_HOSTNAME";
           boolean isORACLE_HOSTNAMEShown        = false;
           boolean isORACLE_HOSTNAMEvalid        = false;
           boolean isORACLE_HOSTNAMECalculated   = false;
           boolean isORACLE_HOSTNAMEHandleError  = false;
           String sORACLE_HOSTNAMEExtended	  = "OiisVariable";
           String sNLSORACLE_HOSTNAMEDesc   = "S_ORACLE_HOSTNAME_DESC";
           int iORACLE_HOSTNAMEType      = 1;

           def =
         	new OiidVariableDef(sORACLE_HOSTNAME,
         				iORACLE_HOSTNAMEType,
         				isORACLE_HOSTNAMEShown,
         				isORACLE_HOSTNAMEvalid,
         				isORACLE_HOSTNAMECalculated,
         				sORACLE_HOSTNAMEExtended,
         				sNLSORACLE_HOSTNAMEDesc, isORACLE_HOSTNAMEHandleError);

           // ORACLE_HOSTNAME goes into tables 3, 0, 1 and 4, like the other defaults from
           // CLUSTER_NODES on.
           fnsList.addVariableToList(sORACLE_HOSTNAME, def, 3);
           fnsList.addVariableToList(sORACLE_HOSTNAME, def, 0);
           fnsList.addVariableToList(sORACLE_HOSTNAME, def, 1);
           fnsList.addVariableToList(sORACLE_HOSTNAME, def, 4);

                       // USE_OLD_INSTALL_PREREQS
       String sUSE_OLD_INSTALL_PREREQS = "USE_OLD_INSTALL_PREREQS";
       boolean isUSE_OLD_INSTALL_PREREQSShown    = false;
       boolean isUSE_OLD_INSTALL_PREREQSvalid    = false;
       boolean isUSE_OLD_INSTALL_PREREQSCalculated = false;
       boolean isUSE_OLD_INSTALL_PREREQSHandleError = false;
       String sUSE_OLD_INSTALL_PREREQSExtended	  = "OiisVariable";
       String sNLSUSE_OLD_INSTALL_PREREQSDesc   = "S_USE_OLD_INSTALL_PREREQS_DESC";
       int iUSE_OLD_INSTALL_PREREQSType      = 1;

       def =
     	new OiidVariableDef(sUSE_OLD_INSTALL_PREREQS,
     				iUSE_OLD_INSTALL_PREREQSType,
     				isUSE_OLD_INSTALL_PREREQSShown,
     				isUSE_OLD_INSTALL_PREREQSvalid,
     				isUSE_OLD_INSTALL_PREREQSCalculated,
     				sUSE_OLD_INSTALL_PREREQSExtended,
     				sNLSUSE_OLD_INSTALL_PREREQSDesc, isUSE_OLD_INSTALL_PREREQSHandleError);

       // USE_OLD_INSTALL_PREREQS is the last default; the total is 18, all of them in tables 3 and
       // 4.
       fnsList.addVariableToList(sUSE_OLD_INSTALL_PREREQS, def, 3);
       fnsList.addVariableToList(sUSE_OLD_INSTALL_PREREQS, def, 0);
       fnsList.addVariableToList(sUSE_OLD_INSTALL_PREREQS, def, 1);
       fnsList.addVariableToList(sUSE_OLD_INSTALL_PREREQS, def, 4);


     ////////////////////////////////////////////////////////////////////////////
     // session and global variables are added after the default variables
     ////////////////////////////////////////////////////////////////////////////
	m_vVariableLists[1].putAll(getSessionVars());
	// The session variables are read again for table 4 instead of reusing the first result. Each
	// read builds a new reader, so if the two reads return different contents, tables 1 and 4
	// differ. The merge into table 1 above also fills table 2.
	m_vVariableLists[4].putAll(getSessionVars());
	// After a failed read, the global table stays empty and table 4 keeps only defaults and
	// session variables.
	m_vGlobalVariables.putAll(getGlobalVars());
	// Add the global variables to the variable list
  m_vVariableLists[4].putAll(m_vGlobalVariables);


   // The returned instance is assigned to m_fnsList; the static tables are fully built by this
   // point.
   return fnsList;
	}

	/**
	 * Diagnostic entry point. It prints every name in table 4 with its definition's string form,
	 * then, for each type from 0 to 4, the names from getVariableNames(int) with definitions
	 * looked up in table 4.
	 */
	public static void main(String[] args)
	throws Exception
	{
     // The constructed instance is replaced at once by the shared one; the class is already
     // initialized, so the tables are filled before any printing starts.
     OiidVariablesList fList = new OiidVariablesList();
	fList = OiidVariablesList.getVariablesList();

     Enumeration  categories = OiidVariablesList.getVariableNames();
     while(categories.hasMoreElements())
     {
     	String category = (String)categories.nextElement();
     	System.out.println("Variable found: "+ category);
     	OiidVariableDef def = OiidVariablesList.getVariable(category);
     	System.out.println("Variable Values in: "+ def);
       }

     // The bound 5 matches the number of tables, so getVariableNames(i) never returns null inside
     // this loop.
     for(int i=0; i < 5; i++)
     {
     	System.out.println("Comp type:"+i);
     	categories = OiidVariablesList.getVariableNames(i);
     	System.out.println("categories = "+ categories);

        while(categories.hasMoreElements())
        {
            String category = (String)categories.nextElement();
            System.out.println("Variable found: "+ category);
            // Names come from table i plus the globals, but the lookup uses table 4. A name
            // present in table i but not in table 4 would print null.
            OiidVariableDef def = OiidVariablesList.getVariable(category);
            System.out.println("Variable Values in: "+ def);
        }
      }
      }

 
}

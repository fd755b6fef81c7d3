/*
 * Resolves a component's dependency modes (Minimum, Typical, Custom, Complete and any others
 * declared in its OiisDeps). Each named lookup first searches the declared modes. If the mode is
 * absent, it is built from the dependency rules: Minimum and Complete select components by rule
 * type, Typical reuses Minimum's rule properties, and Custom copies Typical's selections with
 * asking enabled. Built modes are rebuilt on every call, because nothing caches them. After
 * releaseDeps, every method that reads m_deps throws NullPointerException.
 */
package oracle.sysman.oii.oiis;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Keeps the dependency information of a component and provides
 * methods to retrieve its dependency modes.
 */
public class OiisDepInfo {
	static private final boolean s_debug = false;
	static private final int s_debugCategory = 2097152;
	private OiisDeps m_deps;
	private String m_sInstallTypeName;
	private int m_depModeId;
	private String m_sdescID;

	public OiisDepInfo(OiisDeps deps) {
		m_deps = deps;
		// Id 0 maps to the Custom mode in getDepMode(int).
		m_depModeId = 0;
	}
			
	public void setResourceBundle(OiixJarResourceBundle jrb) {
		m_deps.setResourceBundle(jrb);
	}
		
	/**
	 * Keeps the id and the name in step; setDepModeName alone changes only the name, and
	 * getDepMode() resolves by name.
	 */
	public void setDepModeId(int id) {
		m_depModeId = id;
		setDepModeName( OiisDepMode.getInternalNameForID(id));
	}

	public int getDepModeId() {
		return m_depModeId;
	}

	public void setDepModeName(String id) {
		m_sInstallTypeName = id;
	}

	public String getDepModeName() {
		if (m_sInstallTypeName == null)
			setDepModeName(OiisDepMode.getInternalNameForID(m_depModeId));
		
		return m_sInstallTypeName;
	}

	public void setDepModeDescID(String id) {
		m_sdescID = id;
	}

	public String getDepModeDescID() {
		// Derived from getDepMode(), so a name that matches no known or declared mode throws
		// NullPointerException here.
		if (m_sdescID == null)
			setDepModeDescID(getDepMode().getDescriptionID());
		return m_sdescID;
	}

	public OiisDeps getDeps() {
		return m_deps;
	}
	
	public OiisDepMode getDepMode() {
		return (getDepMode(getDepModeName()));
	}
	
	/**
	 * Negative ids and 0 select the built-in modes; any other id is turned into an internal name
	 * and must match a declared mode, or null is returned.
	 */
	public OiisDepMode getDepMode(int mode_id) {
		OiisDepMode oDepMode;
		switch (mode_id) {
		case -2:
			oDepMode = getMinDepMode();
			break;
		case -1:
			oDepMode = getTypDepMode();
			break;
		case -3:
			oDepMode = getMaxDepMode();
			break;
		case 0:
			oDepMode = getCustomDepMode();
			break;			
		default:
			oDepMode = getDepModeInternal(OiisDepMode.getInternalNameForID(mode_id));
		}						
		return oDepMode;
	}

	/**
	 * Built-in names match case-insensitively. Any other name is searched among the declared modes
	 * exactly as given, returning null when absent; a null name throws NullPointerException.
	 */
	public OiisDepMode getDepMode(final String sTypeName) {
		OiisDepMode  oMode = null;
		if (sTypeName.equalsIgnoreCase("Minimum"))
			oMode = getMinDepMode();
		if (sTypeName.equalsIgnoreCase("Complete"))
			oMode = getMaxDepMode();
		if (sTypeName.equalsIgnoreCase("Typical"))
			oMode = getTypDepMode();
		if (sTypeName.equalsIgnoreCase("Custom"))
			oMode = getCustomDepMode();
		if (null == oMode) 
        	oMode = getDepModeInternal(sTypeName);
		return oMode;
	}	


	private OiisDepMode getDepModeInternal(String sName) {
		Vector depModes = m_deps.getDepModes();
		int nIndex = OiixVectorOps.vectIndexOf(depModes, sName);
		if (nIndex != -1)
			return (OiisDepMode)depModes.elementAt(nIndex);
       return null;
	}
	
	/**
	 * Lists only the declared modes, in their stored order; built-in modes that would be built on
	 * demand are not included.
	 */
	public String[] getDepModeNames() {
		Vector depModes = m_deps.getDepModes();
		
		String[] depModeNames = new String[depModes.size()];
		
		for (int i = 0; i < depModes.size();i++)
		{
			OiisDepMode depMode = (OiisDepMode)depModes.elementAt(i);
			depModeNames[i] = depMode.getName();
		}
		return depModeNames;
	}
	
	public OiisDepMode getMinDepMode() {
      OiisDepMode retDepMode = null;
      // Search for the depmode in the depinfo
      if ((retDepMode = getDepModeInternal("Minimum")) == null)
      {
      // One rule property per dependency rule, in rule order, each with the selections from
      // getMinProperty.
      Vector depRules = m_deps.getDepRules();
		int numRules = depRules.size();
		Vector ruleProps = new Vector();
		for (int i=0;i<numRules; i++)
		{
			ruleProps.addElement(getMinProperty((OiisDepRule)depRules.elementAt(i)));
		}
		retDepMode = new OiisDepMode("Minimum",OiixResourceBundle.getEnglishString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_MINIMAL"),ruleProps);
      }
      return retDepMode;
	}

	public OiisDepMode getTypDepMode() {
                OiisDepMode retDepMode = null;
      		// Search for the depmode in the depinfo
		if ((retDepMode = getDepModeInternal("Typical")) == null)
                { 
      OiisDepMode minMode = getMinDepMode();
		// Passes the Minimum mode's rule-property vector as this mode's properties, so Typical
		// selects exactly what Minimum selects.
		retDepMode = new OiisDepMode("Typical",OiixResourceBundle.getEnglishString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_TYPICAL"),minMode.getDepRuleProps());
                }
      return retDepMode;
	}
	
	
	public OiisDepMode getCustomDepMode() {
                OiisDepMode retDepMode = null;
                
      // Search for the depmode in the depinfo
		if ((retDepMode = getDepModeInternal("Custom")) == null)
                {             
		OiisDepMode typMode = getTypDepMode();
		Vector typProps = typMode.getDepRuleProps();
		int numRules = typProps.size();
		Vector custProps = new Vector();
		// Each component keeps its Typical selected flag and is retagged "Custom"; getCustVersion
		// also marks the property as asked.
		for (int i=0; i<numRules;i++)
		{
			OiisDepRuleProperty typProp = (OiisDepRuleProperty)typProps.elementAt(i);
			custProps.addElement(getCustVersion(typProp));
		}
		retDepMode = new OiisDepMode("Custom",OiixResourceBundle.getEnglishString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CUSTOM"),custProps);
                }
                return retDepMode;
	}
	
	public OiisDepMode getMaxDepMode() {
		OiisDepMode retDepMode = null;
                // Search for the depmode in the depinfo
		if ((retDepMode = getDepModeInternal("Complete")) == null)
                {         
      Vector depRules = m_deps.getDepRules();
		int numRules = depRules.size();
		if (OiixInstallUtil.isDebug()) OiiolTextLogger.appendText("OiisDepInfo::Constructing MaxDepMode for component with "+numRules+" rules");
		Vector ruleProps = new Vector();
		for (int i=0;i<numRules; i++)
		{
			ruleProps.addElement(getMaxProperty((OiisDepRule)depRules.elementAt(i)));
		}
		retDepMode = new OiisDepMode("Complete",OiixResourceBundle.getEnglishString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_MAXIMUM"),ruleProps);
                }
		return retDepMode;
	}
	
	public static OiisDepRuleProperty getCustVersion(OiisDepRuleProperty typProp) {
		String id = typProp.getRuleName();
		boolean ask = true;
		Vector typComps = typProp.getDepRuleComps();
		int numComps = typComps.size();
		Vector comps = new Vector();
		for (Enumeration typCompEn = typComps.elements(); typCompEn.hasMoreElements();)
		{
		OiisDepRuleComp typComp = (OiisDepRuleComp)typCompEn.nextElement();
			comps.addElement(new OiisDepRuleComp(typComp.getComp(),typComp.getSelected(),"Custom"));
		}
		return(new OiisDepRuleProperty(id,ask,comps));
	}
	
	public static OiisDepRuleProperty getMinProperty(OiisDepRule rule) {
		String id = rule.getInternalName();
		boolean ask = false;
		Vector cids = rule.getDepCompIds();
		int numComps = cids.size();
		Vector comps = new Vector();
		
		boolean[] selections = new boolean[numComps];
		for (int i=0; i < numComps; i++)
		{
			selections[i] = false;
		}
		// Rule types 1 and 2 select only the first component, type 3 selects all, and any other
		// type selects none. For example, a type 1 rule with three components gives selections
		// true, false, false.
		switch (rule.getType()) 
		{
            case 1 :
            case 2 : 
            // only the first component is selected
            if (numComps > 0)
            {
            	selections[0] = true;
            }
            break;
            case 3 :
			for (int i=0; i<numComps; i++)
			{
				selections[i] = true;
			}
			break;
         default :
			// do nothing
			break;
		}
		
		for (int i=0;i<numComps;i++)
		{
			OiiiCompInstallID cid = (OiiiCompInstallID)cids.elementAt(i);
			comps.addElement(new OiisDepRuleComp(cid,selections[i],"Minimum"));
		}
		// The property is built with ask false and every component tagged "Minimum".
		return (new OiisDepRuleProperty(id,false,comps));
	}
	
	public static OiisDepRuleProperty getMaxProperty(OiisDepRule rule) {
		String id = rule.getInternalName();
		boolean ask = false;
		Vector cids = rule.getDepCompIds();
		int numComps = cids.size();
		Vector comps = new Vector();
			
		boolean[] selections = new boolean[numComps];
		for (int i=0; i < numComps; i++)
		{
			selections[i] = false;
		}
		// Types 0, 1 and 3 select all components, type 2 only the first, and other types none. For
		// example, a type 1 rule with three components gives true, true, true here but true,
		// false, false from getMinProperty.
		switch (rule.getType()) {
			case 0 :
			case 1 :
			case 3 :
				for (int i=0; i<numComps;i++)
				{
					selections[i] = true;
				}
				break;
			case 2 :
				// only the first component is selected
				if (numComps > 0)
				{
					selections[0] = true;
				}
				break;		
		}
			
		for (int i=0;i<numComps;i++)
		{
			OiiiCompInstallID cid = (OiiiCompInstallID)cids.elementAt(i);
			comps.addElement(new OiisDepRuleComp(cid,selections[i],"Complete"));
		}
		return(new OiisDepRuleProperty(id,false,comps));
	}     
	
	/**
	 * After this call, any method that reaches m_deps throws NullPointerException, including the
	 * built-in mode lookups.
	 */
	public void releaseDeps() {
		m_deps = null;
	}
}

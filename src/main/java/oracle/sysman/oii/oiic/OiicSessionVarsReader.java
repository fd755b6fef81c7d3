package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.oii.oiid.OiidVariableDef;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisDataTypeDetails;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixException;
import oracle.xml.parser.v2.XMLElement;
import oracle.sysman.oix.oixd.OixdDOMReader;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads variable definitions from XML: the session variables file that ships with the installer,
 * a global variables file, or a session saved in a global context. Under a section element
 * (INSTALLSESSIONVARS, TOPLEVELSESSIONVARS, GLOBALVARS, ...) each VAR element gives a variable by
 * its attributes: NAME, TYPE (String, Number, Boolean, StringList), VALUE, ADVISE, CLASS (the
 * variable class), DESC_ID, EXTENDS_FROM and the flags COMPUTE_AT_CLONE, CALC_REQD, PUBLISH,
 * SHOW_IN_OSP, ALLOW_ASSIGNMENT, HANDLE_ERRORS, VAL_REQD, SECURE, SUPPRESS_ON_SILENT.
 */
public class OiicSessionVarsReader
{
	public static final String INSTALL_SESSION_VARS_TAG = "INSTALLSESSIONVARS";
	public static final String TOPLEVEL_SESSION_VARS_TAG = "TOPLEVELSESSIONVARS";
	private static final String GLOBAL_VARS_TAG = "GLOBALVARS";
	private static final String VAR_TAG = "VAR";
	private static final String ENV_VARS_TAG = "ENVVARS";
	private static final String OTHER_TYPE_NAME = "Object";

	private Element m_root;

	/** Reads the named file from the class path, else from the current directory. */
	public OiicSessionVarsReader(String sFileName) throws OiixException
	{
		this(null, sFileName);
	}

	/** Reads the named file through the given class loader (the installer's when null), else from the current directory. */
	public OiicSessionVarsReader(ClassLoader loader, String sFileName) throws OiixException
	{
		// With no loader given, the loader of this class is used; a null loader skips straight to
		// the file.
		ClassLoader cl = (loader != null) ? loader : OiicSessionVarsReader.class.getClassLoader();
		InputStream in = null;
		try
		{
			in = (cl != null) ? cl.getResourceAsStream(sFileName) : null;
			if (in == null)
			{
				File file = new File(sFileName);
				if (!file.isFile())
					throw new OiixException("The variables file " + sFileName + " was not found");
				in = new FileInputStream(file);
			}
			m_root = OixdDOMReader.getDocument(in).getDocumentElement();
		}
		catch (OiixException e)
		{
			// Rethrown as is, so the not-found message is not wrapped a second time.
			throw e;
		}
		catch (Exception e)
		{
			throw new OiixException("The variables file " + sFileName + " could not be read: " + e.getMessage());
		}
		finally
		{
			// A failure to close is ignored, since by then the document is parsed or the error is
			// already on its way out.
			try
			{
				if (in != null)
					in.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/** Reads the variables under the given element (or document). */
	public OiicSessionVarsReader(XMLElement root)
	{
		m_root = root;
	}

	public List getInstallSessionVariables(OiisVariableOwner owner, boolean bResp)
	{
		return readSessionVariablesFromXML(owner, INSTALL_SESSION_VARS_TAG, bResp, null);
	}

	public List getTopLevelSessionVariables(OiisVariableOwner owner, boolean bResp)
	{
		return readSessionVariablesFromXML(owner, TOPLEVEL_SESSION_VARS_TAG, bResp, null);
	}

	/**
	 * Every variable under the root, whatever its section, leaving out the environment variables
	 * (ENVVARS). A variable of a type the reader does not know is made without a value, and its
	 * value text is put in varsOfUnknownType by name.
	 */
	public List getAllSessionVariables(OiisVariableOwner owner, boolean bResp, Map varsOfUnknownType)
	{
		List vars = new LinkedList();
		// getElementsByTagName finds VAR elements at any depth, so each VAR counts whatever
		// section holds it.
		NodeList varNodes = (m_root != null) ? m_root.getElementsByTagName(VAR_TAG) : null;
		for (int i = 0; varNodes != null && i < varNodes.getLength(); i++)
		{
			Element el = (Element) varNodes.item(i);
			// isUnder looks at every ancestor, not only the parent, so a VAR nested anywhere below
			// ENVVARS is left out.
			if (isUnder(el, ENV_VARS_TAG))
				continue;
			OiisVariable var = makeVariable(owner, el, false, bResp, varsOfUnknownType);
			if (var != null)
				vars.add(var);
		}
		return vars;
	}

	/**
	 * The variables of the sections with the given tag. With bResp the variables that are
	 * published are marked to go into a generated response file.
	 */
	public List readSessionVariablesFromXML(OiisVariableOwner owner, String sTag, boolean bResp, Map varsOfUnknownType)
	{
		List vars = new LinkedList();
		if (m_root == null)
			return vars;
		NodeList sections = m_root.getElementsByTagName(sTag);
		boolean bGlobal = GLOBAL_VARS_TAG.equals(sTag);
		// Element.getElementsByTagName finds only descendants, never the element itself. So when
		// the root is itself the section (say a GLOBALVARS document), its VARs are read straight
		// from the root.
		if (sections.getLength() == 0 && sTag.equals(m_root.getTagName()))
			vars.addAll(readVars(owner, m_root.getElementsByTagName(VAR_TAG), bGlobal, bResp, varsOfUnknownType));
		for (int i = 0; i < sections.getLength(); i++)
		{
			NodeList varNodes = ((Element) sections.item(i)).getElementsByTagName(VAR_TAG);
			vars.addAll(readVars(owner, varNodes, bGlobal, bResp, varsOfUnknownType));
		}
		return vars;
	}

	/** The definitions of the variables both session sections hold, by name. */
	public Hashtable getSessionVars()
	{
		Hashtable defs = getVarsFromXML(INSTALL_SESSION_VARS_TAG, false);
		// A name defined in both sections keeps the top-level definition, since putAll overwrites
		// the install one.
		defs.putAll(getVarsFromXML(TOPLEVEL_SESSION_VARS_TAG, false));
		return defs;
	}

	/**
	 * The definitions of the variables of the sections with the given tag, by name, as the
	 * variables list shows them. With bShowInOSP, a variable is shown when its SHOW_IN_OSP flag is
	 * set; otherwise none is.
	 */
	public Hashtable getVarsFromXML(String sTag, boolean bShowInOSP)
	{
		Hashtable defs = new Hashtable();
		if (m_root == null)
			return defs;
		NodeList varNodes = m_root.getElementsByTagName(VAR_TAG);
		for (int i = 0; i < varNodes.getLength(); i++)
		{
			Element el = (Element) varNodes.item(i);
			if (!isUnder(el, sTag))
				continue;
			String sName = el.getAttribute("NAME");
			OiisDataTypeDetails type = OiisDataTypes.findTypeWithName(el.getAttribute("TYPE"));
			// A TYPE that is missing or unknown is defined as STRING here, unlike makeVariable,
			// which leaves the type unset.
			int nType = (type != null) ? type.getID() : OiisVariable.STRING;
			String sExtends = el.getAttribute("EXTENDS_FROM");
			defs.put(sName, new OiidVariableDef(sName, nType,
				bShowInOSP && flag(el, "SHOW_IN_OSP"),
				flag(el, "VAL_REQD"),
				flag(el, "CALC_REQD"),
				(sExtends.length() > 0) ? sExtends : "OiisVariable",
				el.getAttribute("DESC_ID"),
				flag(el, "HANDLE_ERRORS")));
		}
		return defs;
	}

	/**
	 * The name a type is written under. A variable holding an object of no data type (such as a
	 * component ID) is written as "Object", which the reader hands back as text in
	 * varsOfUnknownType.
	 */
	public static String getTypeStringValue(int type)
	{
		OiisDataTypeDetails dtd = OiisDataTypes.findTypeWithID(type);
		return (dtd != null) ? dtd.getName() : OTHER_TYPE_NAME;
	}

	/** A flag as it is written. */
	public static String setBooleanValue(boolean bValue)
	{
		return bValue ? "true" : "false";
	}

	private static boolean flag(Element el, String sAttr)
	{
		// Only "true" counts, in any case and with spaces trimmed. A missing attribute reads as an
		// empty string and gives false, and so does any other text.
		return "true".equalsIgnoreCase(el.getAttribute(sAttr).trim());
	}

	private static boolean isUnder(Element el, String sTag)
	{
		for (org.w3c.dom.Node n = el.getParentNode(); n != null; n = n.getParentNode())
		{
			if (n instanceof Element && sTag.equals(((Element) n).getTagName()))
				return true;
		}
		return false;
	}

	private List readVars(OiisVariableOwner owner, NodeList varNodes, boolean bGlobal, boolean bResp,
		Map varsOfUnknownType)
	{
		List vars = new LinkedList();
		for (int i = 0; varNodes != null && i < varNodes.getLength(); i++)
		{
			OiisVariable var = makeVariable(owner, (Element) varNodes.item(i), bGlobal, bResp, varsOfUnknownType);
			if (var != null)
				vars.add(var);
		}
		return vars;
	}

	private OiisVariable makeVariable(OiisVariableOwner owner, Element el, boolean bGlobal, boolean bResp,
		Map varsOfUnknownType)
	{
		String sName = el.getAttribute("NAME");
		// A VAR without a NAME makes no variable and is skipped by the callers.
		if (sName.length() == 0)
			return null;
		OiisVariable var = newVariable(owner, sName, el.getAttribute("CLASS"));

		String sType = el.getAttribute("TYPE");
		OiisDataTypeDetails type = OiisDataTypes.findTypeWithName(sType);
		// hasAttribute tells an absent VALUE from VALUE="", so an empty value is still set on a
		// known type.
		boolean bHasValue = el.hasAttribute("VALUE");
		if (type != null)
		{
			var.setType(type.getID());
			if (bHasValue)
				var.setValueWithoutValidation(OiisDataTypes.getValueObject(el.getAttribute("VALUE"), sType));
		}
		else if (bHasValue && varsOfUnknownType != null)
		{
			varsOfUnknownType.put(sName, el.getAttribute("VALUE"));
		}
		var.setAdvice(flag(el, "ADVISE"));
		var.setComputeAtClone(flag(el, "COMPUTE_AT_CLONE"));
		var.setCalcMethodPresent(flag(el, "CALC_REQD"));
		var.setPublish(flag(el, "PUBLISH"));
		var.setShowInOSP(flag(el, "SHOW_IN_OSP"));
		var.setAllowAssignment(flag(el, "ALLOW_ASSIGNMENT"));
		var.setHandleErrors(flag(el, "HANDLE_ERRORS"));
		var.setValueReqd(flag(el, "VAL_REQD"));
		var.setSecure(flag(el, "SECURE"));
		var.setSuppressedOnSilent(flag(el, "SUPPRESS_ON_SILENT"));
		if (el.getAttribute("EXTENDS_FROM").length() > 0)
			var.setExtendsFrom(el.getAttribute("EXTENDS_FROM"));
		if (el.getAttribute("DESC_ID").length() > 0)
			var.setDescriptionID(el.getAttribute("DESC_ID"));
		// Only the GLOBALVARS section marks its variables global; other sections leave the flag as
		// the variable has it.
		if (bGlobal)
			var.setGlobal(true);
		// Without bResp the response file flag is not touched; with it, the flag follows PUBLISH.
		if (bResp)
			var.setGenerateRSP(flag(el, "PUBLISH"));
		return var;
	}

	/** A variable of the named class when it is one, else a plain variable. */
	private static OiisVariable newVariable(OiisVariableOwner owner, String sName, String sClass)
	{
		// An empty class name or the OiisVariable name itself takes the plain path without
		// reflection.
		if (sClass != null && sClass.length() > 0 && !sClass.equals(OiisVariable.class.getName()))
		{
			try
			{
				// The class needs a public constructor taking (OiisVariableOwner, String). A
				// missing class, a missing constructor, a failing constructor or a class that is
				// not an OiisVariable all end in the plain variable below.
				Constructor c = Class.forName(sClass).getConstructor(new Class[] { OiisVariableOwner.class, String.class });
				return (OiisVariable) c.newInstance(new Object[] { owner, sName });
			}
			catch (Exception e)
			{
				OiiolTextLogger.appendText("Variable " + sName + ": class " + sClass + " not usable, a plain variable is made");
			}
		}
		return new OiisVariable(owner, sName);
	}
}

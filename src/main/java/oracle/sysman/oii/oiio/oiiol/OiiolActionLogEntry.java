package oracle.sysman.oii.oiio.oiiol;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisIdentifierOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 ** <code>OiiolActionLogEntry</code> is one action run at install: its library, its name, the
 ** inputs it was given and the objects it logged (with home paths written as %VARIABLE%
 ** references), the backups it made, and whether it runs at install and is undone at deinstall.
 **
 ** XML form:
 **   &lt;ACTION NAME=".." LIB_NAME=".." LIB_VER=".." LIB_PLATS="a,b" INSTALL="T" DEINSTALL="T"&gt;
 **     &lt;INPUT_LIST&gt; INPUT ... &lt;/INPUT_LIST&gt;
 **     &lt;LOG_OBJ_LIST&gt; INPUT | OBJ | VECTOR ... &lt;/LOG_OBJ_LIST&gt;
 **     &lt;BACKUP_OBJ_LIST&gt; ... &lt;/BACKUP_OBJ_LIST&gt;
 **   &lt;/ACTION&gt;
 ** where OBJ (TYPE, VAL) holds a plain value and VECTOR a list of the same elements.
 **/
public class OiiolActionLogEntry implements Serializable, OixsXMLizable
{
	/**
	 * Changing this makes previously serialized entries unreadable.
	 */
	static final long serialVersionUID = 1L;

	private OiiiLibraryID m_libID;
	private String m_sActionName;
	private Vector m_vInputs;
	private Vector m_vLogObjects;
	private Vector m_vBackupObjects;
	private boolean m_bInstall;
	private boolean m_bDeinstall;

	public OiiolActionLogEntry(OiiiLibraryID libID, String sActionName, Vector vInputs, Vector vLogObjects, Vector vBackupObjects)
	{
		this(libID, sActionName, vInputs, vLogObjects, vBackupObjects, true, true);
	}

	public OiiolActionLogEntry(OiiiLibraryID libID, String sActionName, Vector vInputs, Vector vLogObjects, Vector vBackupObjects, boolean bInstall, boolean bDeinstall)
	{
		m_libID = libID;
		m_sActionName = sActionName;
		// Null lists become empty ones, so instantiate and toXML never meet null.
		m_vInputs = (vInputs == null) ? new Vector() : vInputs;
		m_vLogObjects = (vLogObjects == null) ? new Vector() : vLogObjects;
		m_vBackupObjects = (vBackupObjects == null) ? new Vector() : vBackupObjects;
		m_bInstall = bInstall;
		m_bDeinstall = bDeinstall;
	}

	public OiiiLibraryID getLibraryID()
	{
		return m_libID;
	}

	public String getActionName()
	{
		return m_sActionName;
	}

	/**
	 * The stored Vectors themselves are returned, so changes made by callers change this entry.
	 */
	public Vector getInputs()
	{
		return m_vInputs;
	}

	public Vector getLogObjects()
	{
		return m_vLogObjects;
	}

	public Vector getBackupObjects()
	{
		return m_vBackupObjects;
	}

	public boolean getInstallFlag()
	{
		return m_bInstall;
	}

	public boolean getDeinstallFlag()
	{
		return m_bDeinstall;
	}

	/**
	 ** The logged inputs with their %VARIABLE% references resolved in the given context; the
	 ** entry itself is left as it is.
	 **/
	public Vector getInputsForDeinstall(OiisCompContext oContext)
	{
		return instantiate(m_vInputs, oContext);
	}

	/**
	 ** The logged objects with their %VARIABLE% references resolved in the given context.
	 **/
	public Vector getLogObjects(OiisCompContext oContext)
	{
		return instantiate(m_vLogObjects, oContext);
	}

	public Vector getLogObjectsForDeinstall(OiisCompContext oContext)
	{
		return getLogObjects(oContext);
	}

	private static Vector instantiate(Vector vValues, OiisCompContext oContext)
	{
		// Builds new containers, so resolving references never alters the logged values.
		Vector vResult = new Vector(vValues.size());
		for (int i = 0; i < vValues.size(); i++)
			vResult.addElement(instantiate(vValues.elementAt(i), oContext));
		return vResult;
	}

	private static Object instantiate(Object oValue, OiisCompContext oContext)
	{
		if (oValue instanceof String)
			return OiisIdentifierOps.instantiateString((String) oValue, oContext);
		if (oValue instanceof String[])
		{
			String[] saValues = (String[]) oValue;
			String[] saNew = new String[saValues.length];
			for (int i = 0; i < saValues.length; i++)
				saNew[i] = (saValues[i] == null) ? null : OiisIdentifierOps.instantiateString(saValues[i], oContext);
			return saNew;
		}
		if (oValue instanceof Vector)
			return instantiate((Vector) oValue, oContext);
		if (oValue instanceof OiilActionInputElement)
		{
			// The element is cloned before setObject, so the logged element keeps its unresolved
			// value.
			OiilActionInputElement oElem = (OiilActionInputElement) ((OiilActionInputElement) oValue).clone();
			oElem.setObject(instantiate(oElem.getObject(), oContext));
			return oElem;
		}
		// Other objects are returned as they are and are shared with the entry.
		return oValue;
	}

	@Override
	public void writeXML(PrintWriter p) throws IOException
	{
		toXML().print(p);
	}

	@Override
	public XMLElement toXML()
	{
		XMLElement elemAction = new XMLElement("ACTION");
		elemAction.setAttribute("NAME", m_sActionName);
		// Without a library, no LIB_ attributes are written at all.
		if (m_libID != null)
		{
			elemAction.setAttribute("LIB_NAME", m_libID.getName());
			if (m_libID.getVersion() != null)
				elemAction.setAttribute("LIB_VER", m_libID.getVersion().getVerString());
			StringBuffer sbPlats = new StringBuffer();
			Vector vPlats = m_libID.getPlatforms();
			for (int i = 0; vPlats != null && i < vPlats.size(); i++)
			{
				if (i > 0)
					sbPlats.append(",");
				sbPlats.append(vPlats.elementAt(i));
			}
			// Written even when there are no platforms, as an empty string.
			elemAction.setAttribute("LIB_PLATS", sbPlats.toString());
		}
		elemAction.setAttribute("INSTALL", m_bInstall ? "T" : "F");
		elemAction.setAttribute("DEINSTALL", m_bDeinstall ? "T" : "F");
		// All three lists are always written, even when empty.
		elemAction.appendChild(listToXML("INPUT_LIST", m_vInputs));
		elemAction.appendChild(listToXML("LOG_OBJ_LIST", m_vLogObjects));
		elemAction.appendChild(listToXML("BACKUP_OBJ_LIST", m_vBackupObjects));
		return elemAction;
	}

	private static XMLElement listToXML(String sName, Vector vValues)
	{
		XMLElement elemList = new XMLElement(sName);
		for (int i = 0; i < vValues.size(); i++)
			elemList.appendChild(valueToXML(vValues.elementAt(i)));
		return elemList;
	}

	private static XMLElement valueToXML(Object oValue)
	{
		if (oValue instanceof OiilActionInputElement)
			return ((OiilActionInputElement) oValue).toXML();
		if (oValue instanceof Vector)
			return listToXML("VECTOR", (Vector) oValue);
		XMLElement elemObj = new XMLElement("OBJ");
		// A null value is written as an OBJ with neither TYPE nor VAL.
		if (oValue != null)
		{
			String sType = getTypeName(oValue);
			elemObj.setAttribute("TYPE", sType);
			elemObj.setAttribute("VAL", OiisDataTypes.getStringValue(oValue, sType));
		}
		return elemObj;
	}

	/** the data type a logged value is written as; other objects are logged as their text **/
	static String getTypeName(Object oValue)
	{
		if (oValue instanceof Boolean)
			return OiisDataTypes.BOOL.getName();
		if (oValue instanceof Integer)
			return OiisDataTypes.NUMBER.getName();
		if (oValue instanceof String[])
			return OiisDataTypes.STRINGLIST.getName();
		// Anything not matched above, such as a Long, is written as STRING using its text.
		return OiisDataTypes.STRING.getName();
	}

	/** the library of an ACTION element's attributes **/
	static OiiiLibraryID createLibraryID(String sName, String sVer, String sPlats)
	{
		Vector vPlats = new Vector();
		if (sPlats != null && sPlats.length() > 0)
		{
			String[] saPlats = sPlats.split(",");
			for (int i = 0; i < saPlats.length; i++)
			{
				try
				{
					// Numeric platforms become Integers and others stay Strings, so "46, x" gives
					// [46, "x"].
					vPlats.addElement(Integer.valueOf(saPlats[i].trim()));
				}
				catch (NumberFormatException e)
				{
					vPlats.addElement(saPlats[i].trim());
				}
			}
		}
		// A missing LIB_VER gives a null version. The same version object is passed in both
		// version places.
		OiiiVersion ver = (sVer == null) ? null : new OiiiVersion(sVer);
		return new OiiiLibraryID(sName, ver, vPlats, ver);
	}

	@Override
	public String toString()
	{
		return "Action: " + m_sActionName + " Library: " + m_libID + " Inputs: " + m_vInputs + " Install: " + m_bInstall + " Deinstall: " + m_bDeinstall;
	}
}

/*
 * Rebuilds action log entries from an XML install log with SAX. An ACTION start saves its
 * attributes and resets the three lists and a stack of Vectors. Each list or VECTOR element pushes
 * a Vector and INPUT and OBJ add a value to the top one. Each closing list or VECTOR pops its
 * Vector, nesting a VECTOR into its parent or storing a list in its field. The ACTION end then
 * builds the entry from the saved attributes and stored lists and appends it.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.util.Stack;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributeListImpl;

/**
 ** <code>OiiolInstallLogHandler</code> reads the ACTION elements of an XML install log (see
 ** <code>OiiolActionLogEntry</code>) back into action log entries, in the order written.
 **/
class OiiolInstallLogHandler extends OixsDefaultHandler
{
	private Vector m_vActionEntries;
	private Stack m_values;
	private AttributeList m_actionAtts;
	private Vector m_vInputs;
	private Vector m_vLogObjects;
	private Vector m_vBackupObjects;

	public OiiolInstallLogHandler() throws SAXException
	{
		super();
	}

	protected OixsElementHandler createElementHandlers()
	{
		OixsElementHandler handlerActionList = new OixsElementHandler("ACTION_LIST");
		OixsElementHandler handlerAction = new OiiolActionHandler("ACTION");
		handlerActionList.addChildHandler("ACTION", handlerAction);

		OixsElementHandler handlerInput = new OiiolValueHandler("INPUT");
		OixsElementHandler handlerObj = new OiiolValueHandler("OBJ");
		OixsElementHandler handlerVector = new OiiolValueHandler("VECTOR");
		handlerVector.addChildHandler("INPUT", handlerInput);
		handlerVector.addChildHandler("OBJ", handlerObj);
		// VECTOR is its own child, so vectors can nest to any depth.
		handlerVector.addChildHandler("VECTOR", handlerVector);

		// Each list element gets its own handler, while all of them share the INPUT, OBJ and
		// VECTOR handlers.
		String[] lists = { "INPUT_LIST", "LOG_OBJ_LIST", "BACKUP_OBJ_LIST" };
		for (int i = 0; i < lists.length; i++)
		{
			OixsElementHandler handlerList = new OiiolValueHandler(lists[i]);
			handlerList.addChildHandler("INPUT", handlerInput);
			handlerList.addChildHandler("OBJ", handlerObj);
			handlerList.addChildHandler("VECTOR", handlerVector);
			handlerAction.addChildHandler(lists[i], handlerList);
		}
		return handlerActionList;
	}

	/** the entries read, in the order of the log **/
	public Vector getActionEntries()
	{
		return (m_vActionEntries == null) ? new Vector() : m_vActionEntries;
	}

	private class OiiolActionHandler extends OixsElementHandler
	{
		public OiiolActionHandler(String name)
		{
			super(name);
		}

		public void onStart(String name, AttributeList atts)
		{
			// SAX guarantees the passed attribute list only during the start call, so a copy is
			// kept for onEnd.
			m_actionAtts = new AttributeListImpl(atts);
			// A list missing from this ACTION stays null in the entry rather than empty.
			m_vInputs = null;
			m_vLogObjects = null;
			m_vBackupObjects = null;
			m_values = new Stack();
		}

		public void onEnd(String name)
		{
			// A missing INSTALL or DEINSTALL attribute counts as true; only "F" turns it off.
			OiiolActionLogEntry entry = new OiiolActionLogEntry(
				OiiolActionLogEntry.createLibraryID(m_actionAtts.getValue("LIB_NAME"), m_actionAtts.getValue("LIB_VER"), m_actionAtts.getValue("LIB_PLATS")),
				m_actionAtts.getValue("NAME"), m_vInputs, m_vLogObjects, m_vBackupObjects,
				!"F".equals(m_actionAtts.getValue("INSTALL")), !"F".equals(m_actionAtts.getValue("DEINSTALL")));
			if (m_vActionEntries == null)
				m_vActionEntries = new Vector();
			m_vActionEntries.addElement(entry);
		}
	}

	/** the lists, vectors and single values inside an ACTION **/
	private class OiiolValueHandler extends OixsElementHandler
	{
		public OiiolValueHandler(String name)
		{
			super(name);
		}

		public void onStart(String name, AttributeList atts)
		{
			if (name.equals("INPUT"))
			{
				// The raw text of the value is kept with the input only when it is marked secure.
				boolean bSecure = "T".equals(atts.getValue("SECURE"));
				String sVal = atts.getValue("VAL");
				Object oVal = toValue(sVal, atts.getValue("TYPE"));
				((Vector) m_values.peek()).addElement(new OiilActionInputElement(atts.getValue("NAME"), oVal, bSecure, bSecure ? sVal : null));
			}
			else if (name.equals("OBJ"))
			{
				// An OBJ with no TYPE is added as a null element.
				String sType = atts.getValue("TYPE");
				((Vector) m_values.peek()).addElement((sType == null) ? null : toValue(atts.getValue("VAL"), sType));
			}
			else
			{
				m_values.push(new Vector());
			}
		}

		public void onEnd(String name)
		{
			if (name.equals("INPUT") || name.equals("OBJ"))
				return;
			// Pops the Vector pushed by the matching onStart; a name other than VECTOR, INPUT_LIST
			// or LOG_OBJ_LIST falls through to BACKUP_OBJ_LIST.
			Vector v = (Vector) m_values.pop();
			if (name.equals("VECTOR"))
				((Vector) m_values.peek()).addElement(v);
			else if (name.equals("INPUT_LIST"))
				m_vInputs = v;
			else if (name.equals("LOG_OBJ_LIST"))
				m_vLogObjects = v;
			else
				m_vBackupObjects = v;
		}
	}

	/** a written value back in its type; values of other types stay text **/
	private static Object toValue(String sVal, String sType)
	{
		// The text "null" means null for every type but the string type, so a string whose text is
		// "null" keeps it.
		if (sVal == null || (sVal.equals("null") && !OiisDataTypes.STRING.getName().equals(sType)))
			return null;
		// A missing or unknown type leaves the value as text.
		if (sType == null || OiisDataTypes.findTypeWithName(sType) == null)
			return sVal;
		return OiisDataTypes.getValueObject(sVal, sType);
	}
}

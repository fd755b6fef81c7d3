package oracle.sysman.oii.oiix;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * A section of an INI file: its name and its items (pairs, comments, raw text) in file order.
 * The default section, holding the lines before the first header, is written without a header.
 */
public class OiixIniSection extends OiixIniObject
{
	private String m_sName;
	private Vector m_items = new Vector();

	public OiixIniSection(String sName)
	{
		this(sName, 0);
	}

	public OiixIniSection(String sName, int nLine)
	{
		m_sName = sName;
		setStartLineNumber(nLine);
	}

	public String getName()
	{
		return m_sName;
	}

	public void addItem(OiixIniObject item)
	{
		// Sections cannot hold sections; the sections of a file sit side by side.
		if (item instanceof OiixIniSection)
			throw new IllegalArgumentException("Not a valid section item");
		m_items.addElement(item);
	}

	/** The pair of that name (case ignored), or null. */
	public OiixIniPair getPair(String sName)
	{
		for (int i = 0; i < m_items.size(); i++)
		{
			Object item = m_items.elementAt(i);
			// When a name occurs twice, the first pair wins.
			if (item instanceof OiixIniPair && ((OiixIniPair)item).getName().equalsIgnoreCase(sName))
				return (OiixIniPair)item;
		}
		return null;
	}

	public String getValue(String sName)
	{
		OiixIniPair pair = getPair(sName);
		return (pair == null) ? null : pair.getValue();
	}

	/**
	 * Sets the comment just above the pair to the description (with the comment character),
	 * replacing a comment already there. Does nothing when the pair is missing.
	 */
	public void setPairDesc(String sName, String sDesc)
	{
		OiixIniPair pair = getPair(sName);
		if (pair == null)
			return;
		String sCommentChar = OiixResourceBundle.getString("S_COMMENT_CHAR");
		// The comment character is added only when missing, so a description passed back in does
		// not get it twice.
		String sText = sDesc.startsWith(sCommentChar) ? sDesc : sCommentChar + sDesc;
		int idx = m_items.indexOf(pair);
		// Only a comment directly above the pair is replaced. A pair at index 0 has nothing above
		// it, so a new comment goes in before it.
		if (idx > 0 && m_items.elementAt(idx - 1) instanceof OiixIniComment)
			m_items.setElementAt(new OiixIniComment(sText), idx - 1);
		else
			m_items.insertElementAt(new OiixIniComment(sText), idx);
	}

	/** An iterator over the items, or over the pairs only. */
	public OiixIterator getIterator(boolean bPairsOnly)
	{
		return new SectionIterator(bPairsOnly);
	}

	public void write(BufferedWriter writer) throws IOException
	{
		boolean bFirst = true;
		// The default section has no header, so its first item starts the output. Every later item
		// is preceded by a separator, and nothing follows the last.
		if (!OiixIniFile.DEFAULT.equals(m_sName))
		{
			writer.write(toString());
			bFirst = false;
		}
		for (int i = 0; i < m_items.size(); i++)
		{
			if (!bFirst)
				writer.write(NEW_LINE);
			((OiixIniObject)m_items.elementAt(i)).write(writer);
			bFirst = false;
		}
	}

	public String toString()
	{
		return "[" + m_sName + "]";
	}

	private class SectionIterator implements OiixIterator
	{
		// index of the next item to return
		private int m_nCurrent = 0;
		private boolean m_bPairsOnly;

		SectionIterator(boolean bPairsOnly)
		{
			m_bPairsOnly = bPairsOnly;
		}

		public boolean hasMoreItems()
		{
			if (m_bPairsOnly)
				while (m_nCurrent < m_items.size() && !(m_items.elementAt(m_nCurrent) instanceof OiixIniPair))
					m_nCurrent++;
			return m_nCurrent < m_items.size();
		}

		public Object nextItem()
		{
			// In pairs-only mode, call hasMoreItems first; it moves the cursor to the next pair.
			return m_items.elementAt(m_nCurrent++);
		}

		public void insertBefore(Object item)
		{
			// Inserts before the item last returned and moves the cursor past it, so the next item
			// stays the same. Before any nextItem it inserts at the front.
			m_items.insertElementAt(item, Math.max(m_nCurrent - 1, 0));
			m_nCurrent++;
		}

		public void insertAfter(Object item)
		{
			// Inserted at the cursor, so the next nextItem returns it.
			m_items.insertElementAt(item, m_nCurrent);
		}

		public void remove()
		{
			// Removes the item last returned and steps back, so the following item comes next.
			m_items.removeElementAt(--m_nCurrent);
		}
	}
}

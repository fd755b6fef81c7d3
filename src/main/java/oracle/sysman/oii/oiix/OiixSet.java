package oracle.sysman.oii.oiix;

import java.util.Enumeration;
import java.util.Vector;

/** An ordered set whose elements must be of the class named at construction. */
public class OiixSet
{
	private Class m_elemClass;
	private Vector m_elements = new Vector();

	public OiixSet(String sClassName) throws OiixInvalidDataException
	{
		try
		{
			m_elemClass = Class.forName(sClassName);
		}
		catch (ClassNotFoundException e)
		{
			throw new OiixInvalidDataException(sClassName);
		}
	}

	/**
	 * Adds the element unless an equal one is there; returns the element the set now holds for
	 * it (the one already there, or the one given).
	 */
	public Object addElement(Object o) throws OiixInvalidDataException
	{
		// null is never an instance, so it is rejected; subclasses of the class are accepted.
		if (!m_elemClass.isInstance(o))
			throw new OiixInvalidDataException(String.valueOf(o));
		int idx = m_elements.indexOf(o);
		// Equality is by equals; the instance already held is returned so callers can share it.
		if (idx != -1)
			return m_elements.elementAt(idx);
		m_elements.addElement(o);
		return o;
	}

	public boolean removeElement(Object o)
	{
		return m_elements.removeElement(o);
	}

	public void removeAllElements()
	{
		m_elements.removeAllElements();
	}

	public boolean contains(Object o)
	{
		return m_elements.contains(o);
	}

	public int size()
	{
		return m_elements.size();
	}

	public Enumeration elements()
	{
		// Enumerates the live elements, not a copy.
		return m_elements.elements();
	}

	/** A copy of the elements in the order they were added. */
	public Vector elementsVect()
	{
		// Changing the copy leaves the set unchanged.
		return new Vector(m_elements);
	}
}

// Stand-in for the outside check-point service, written from this program's calls: it keeps, per kind of
// operation, whether a check point is open and the data last saved for it, in this process only.
package oracle.sysman.oic.oics;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class OUICheckPoint
{
	public enum OUICheckPointType { INSTALLHOME, REMOVEHOME, DETACHHOME }

	private static final Map<OUICheckPointType, Map<String, String>> s_open =
		new EnumMap<OUICheckPointType, Map<String, String>>(OUICheckPointType.class);

	/** Opens a check point of the given kind for an operation run in the given context. */
	public static synchronized void create(OUICheckPointType type, Object context)
	{
		s_open.put(type, new HashMap<String, String>());
	}

	/** Makes sure a check point of the given kind is open, keeping what was saved in it. */
	public static synchronized void initialize(OUICheckPointType type)
	{
		if (!s_open.containsKey(type))
			s_open.put(type, new HashMap<String, String>());
	}

	/** Records the data of the step reached; null records the step with no data. */
	public static synchronized void save(OUICheckPointType type, Map<String, String> data)
	{
		initialize(type);
		if (data != null)
			s_open.get(type).putAll(data);
	}

	public static synchronized void saveClose(OUICheckPointType type, Map<String, String> data)
	{
		save(type, data);
		close(type);
	}

	public static synchronized void close(OUICheckPointType type)
	{
		s_open.remove(type);
	}

}

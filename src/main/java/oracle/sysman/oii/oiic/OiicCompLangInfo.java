package oracle.sysman.oii.oiic;

import java.util.Vector;

/**
 * The languages of a component: those its stage entry supports and those already installed in
 * the home.
 */
public class OiicCompLangInfo
{
	private Vector m_vSupportedLangs;
	private Vector m_vInstalledLangs;

	public OiicCompLangInfo(Vector vSupportedLangs, Vector vInstalledLangs)
	{
		// A null list counts as empty, so a component without supported languages can take none.
		m_vSupportedLangs = (vSupportedLangs != null) ? vSupportedLangs : new Vector();
		m_vInstalledLangs = (vInstalledLangs != null) ? vInstalledLangs : new Vector();
	}

	/**
	 * The selected languages the component can take and does not have yet, in the order of the
	 * selection.
	 */
	public Vector getUpgradableLanguages(Vector vSelectedLangs)
	{
		Vector vUpgradable = new Vector();
		for (int i = 0; vSelectedLangs != null && i < vSelectedLangs.size(); i++)
		{
			Object lang = vSelectedLangs.elementAt(i);
			// A language selected twice is added once. Example: supported {en, fr, de}, installed
			// {en}, selected {fr, en, fr} gives {fr}.
			if (m_vSupportedLangs.contains(lang) && !m_vInstalledLangs.contains(lang)
					&& !vUpgradable.contains(lang))
				vUpgradable.addElement(lang);
		}
		return vUpgradable;
	}
}

package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.xml.parser.v2.XMLElement;

/*
   DESCRIPTION
   Class for representing a patch in the inventory
 */

public class OiiiInstallPatchInvEntry extends OiiiInstallCompInvEntry
{

	// the base id of the patch
	private OiiiCompInstallID m_baseID = null;

	// the base component inventory entry for the patch
	private transient OiiiInstallCompInvEntry m_baseInvEntry = null;

	// the patch set id of the patch, with its Oracle Home index
	private OiiiCompIdOhPair m_pSetIDOH = null;

	/**
	 * constructor for OiiiInstallPatchInvEntry
	 *
	 */
	public OiiiInstallPatchInvEntry(OiiiPatchInstallID pid, String installLoc,
									Vector langVect, Vector dependees,
									String prodHomeLoc)
	{
		super(pid, installLoc, langVect, dependees, prodHomeLoc);
	}

	public void setBaseID(OiiiCompInstallID baseID)
	{
		m_baseID = baseID;
	}

	public OiiiCompInstallID getBaseID()
	{
		return m_baseID;
	}

	public void setBaseInvEntry(OiiiInstallCompInvEntry baseInvEntry)
	{
		m_baseInvEntry = baseInvEntry;
	}

	public OiiiInstallCompInvEntry getBaseInvEntry()
	{
		return m_baseInvEntry;
	}

	public void setPSetIDOH(OiiiPatchSetInstallID psid, int ohIndex)
	{
		m_pSetIDOH = new OiiiCompIdOhPair(psid, ohIndex);
	}

	public OiiiCompIdOhPair getPSetIDOH()
	{
		return m_pSetIDOH;
	}

	protected XMLElement buildDOMTree() {
        XMLElement elemPatch = super.buildDOMTree();

        // Throws if the base id was never set.
        elemPatch.setAttribute("BASE_VER", getBaseID().getVersion().getVerString());
        // Removing the REP_VER attribute
        elemPatch.removeAttribute("REP_VER");

        return elemPatch;
    }

    protected XMLElement createXMLElement()
    {
    	//look in the unknownelements pool
    	XMLElement element = getUnknownXMLElement("PATCH");
    	if(element==null) {
    		element = new XMLElement("PATCH");
    	} else {
    		element = (XMLElement)element.cloneNode(true);
    	}
    	return element;
    }

}

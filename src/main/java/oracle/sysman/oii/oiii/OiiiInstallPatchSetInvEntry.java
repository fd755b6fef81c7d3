/*
 * Represents a patch set in the inventory as a list of patch IDs that is written out as XML. The
 * constructor ties the entry to the current platform and starts with an empty patch list; addPatch
 * skips an ID already found by OiixVectorOps.vectIndexOf, and removePatch drops the matching
 * entry. buildDOMTree extends the inherited element by removing LANGS, REP_VER and INST_LOC and
 * appending one PS_PATCH child per patch.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.xml.parser.v2.XMLElement;

/*
   DESCRIPTION
   Class for representing a patch set in the inventory
 */

public class OiiiInstallPatchSetInvEntry extends OiiiInstallCompInvEntry
{

	// the list of patches in the set
	private Vector m_patches = null;

	/**
	 * constructor for OiiiInstallPatchSetInvEntry
	 * The patch set is assumed to be for the current platform
	 */
	public OiiiInstallPatchSetInvEntry(OiiiPatchSetInstallID psid,
									   String installLoc)
	{
		// Empty language and dependee vectors and a null product home are passed up, since a patch
		// set records none of these.
		super(psid, installLoc, new Vector(), new Vector(), null);
		Integer curPlat = new Integer(OiixPlatform.getCurrentPlatform());
		Vector v = new Vector(1);
		v.addElement(curPlat);
		setPlatforms(v);
		m_patches = new Vector();
	}

    public Vector getPatches()
    {
        return m_patches;
    }

	public void setPatches(Vector patches)
	{
		// The caller's vector is stored as is, so later addPatch and removePatch calls change that
		// same vector.
		m_patches = patches;
	}

	public void removePatch(OiiiPatchInstallID pid)
	{
		// Only the one entry at the found index is removed; an ID not present leaves the list
		// unchanged.
		int pIndex = OiixVectorOps.vectIndexOf(m_patches, pid);
		if (pIndex != -1) {
			m_patches.removeElementAt(pIndex);
		}
	}

	public void addPatch(OiiiPatchInstallID pid)
	{
		int pIndex = OiixVectorOps.vectIndexOf(m_patches, pid);
		if (pIndex == -1) {
			m_patches.addElement(pid);
		}
	}

	public boolean hasNoPatches()
	{
		return (m_patches.isEmpty());
	}
    protected XMLElement buildDOMTree() {
        XMLElement elemPS = super.buildDOMTree();

        // remove the LANGS attribute
        elemPS.removeAttribute("LANGS");

        // Remove the REP_VER attribute
        elemPS.removeAttribute("REP_VER");

        // remove the INST_LOC attribute
        elemPS.removeAttribute("INST_LOC");

        // Children are appended in the order of the patch vector.
        for(int i=0; i<m_patches.size(); i++)
        {
            OiiiPatchInstallID pid = (OiiiPatchInstallID)m_patches.elementAt(i);
            XMLElement elemPSPatch = pid.getUnknownXMLElement();
            // A pooled element is deep-cloned so the attributes set below land on the copy, not on
            // the pooled element.
            if(elemPSPatch==null)
            	elemPSPatch = new XMLElement("PS_PATCH");
            else
            	elemPSPatch = (XMLElement)elemPSPatch.cloneNode(true);
            elemPSPatch.setAttribute("NAME", pid.getName());
            elemPSPatch.setAttribute("VER", pid.getVersion().getVerString());
            elemPSPatch.setAttribute("BASE_VER", pid.getBaseVersion().getVerString());
            // Add the NOH attribute
            if(pid.getHomeType() == 0)
            {
                // NOH is written only for home type 0; other home types get no NOH attribute.
                elemPSPatch.setAttribute("NOH", "T");
            }
            elemPS.appendChild(elemPSPatch);
        }
        return elemPS;
    }

    protected XMLElement createXMLElement()
    {
    	//look in the unknownelements pool
    	XMLElement element = getUnknownXMLElement("PATCHSET");
    	if(element==null) {
    		element = new XMLElement("PATCHSET");
    	} else {
    		element = (XMLElement)element.cloneNode(true);
    	}
    	return element;
    }

	public Vector getOneoffsVect() {return null;
	}

}

/*
 * Keeps the patch ids of a set in insertion order, without duplicates added through addPatch.
 */
package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiPatchInstallID;

/**
 *	The patches (OiiiPatchInstallID) a patch set holds.
 */
public class OiisPatchSetContents implements Serializable
{
  private Vector m_patches;

  public OiisPatchSetContents(Vector patches)
  {
    // A null gives an empty vector; a given vector is used without copying, so additions show in
    // the caller's vector.
    m_patches = (patches == null) ? new Vector() : patches;
  }

  public void addPatch(OiiiPatchInstallID pid)
  {
    if (!m_patches.contains(pid))
      m_patches.addElement(pid);
  }

  public Vector getContainedPatches()
  {
    return m_patches;
  }
}

/*
 * Base for patch records identified by a patch id and a unique id. Equality and hashing both go
 * through the composite key built by PatchUtil, so two patches with the same pair are
 * interchangeable in sets and maps.
 */
package oracle.sysman.oui.patch.dao;

import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import oracle.sysman.oui.patch.util.PatchUtil;

public abstract class Patch
{
  private String _uniqueId;

  private String _patchId;

  /**
   * Stays null until setLangs is called.
   */
  private Set<Locale> _langs;

  public Patch(String patchId, String uniqueId)
  {
    _patchId = patchId;
    _uniqueId = uniqueId;
  }
  
  public String getUniqueId()
  {
    return _uniqueId;
  }

  /**
   * The assigned value is also returned. Changing it changes the key and hashCode, so an instance
   * already stored in a hash-based set or map should be removed before this is called.
   */
  public String setUniqueId(String uniqueId)
  {
    return _uniqueId = uniqueId;
  }

  public String getPatchId()
  {
    return _patchId;
  }

  public Set<Locale> getLangs()
  {
    return _langs;
  }

  public void setLangs(Set<Locale> langs)
  {
    _langs = langs;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }

    if (!(obj instanceof Patch))
    {
      return false;
    }

    return Objects.equals(getKey(), ((Patch) obj).getKey());
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(getKey());
  }

  public String getKey()
  {
    return PatchUtil.getCompositKey(_patchId, _uniqueId);
  }
}

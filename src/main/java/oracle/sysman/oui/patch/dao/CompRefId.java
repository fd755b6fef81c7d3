/*
 * Mutable reference to a component, holding a name, version and patch level. Equality ignores the
 * patch level and treats a missing version as matching any version.
 */
package oracle.sysman.oui.patch.dao;

import java.util.Objects;

/**
 * Component at patch level
 */
public class CompRefId
{
  private String _name;

  private String _version;

  private String _patchLevel;

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getVersion()
  {
    return _version;
  }

  public void setVersion(String version)
  {
    _version = version;
  }

  public String getPatchLevel()
  {
    return _patchLevel;
  }

  public void setPatchLevel(String patchLevel)
  {
    _patchLevel = patchLevel;
  }

  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }

    if (!(obj instanceof CompRefId))
    {
      return false;
    }

    CompRefId o = (CompRefId) obj;
    if (!Objects.equals(_name, o._name))
    {
      return false;
    }
    // A null version on either side matches any version. For example, (db, null) equals (db,
    // 19.0), while (db, 18.0) does not equal (db, 19.0).
    return _version == null || o._version == null ? true : Objects.equals(_version, o._version);
  }

  public int hashCode()
  {
    return Objects.hash(_name, _version);
  }
}

/*
 * Record of one installed one-off patch. It holds descriptive metadata plus collections of
 * affected components, fixed bugs, files, prerequisite ids, supersede links and free-form
 * properties. Identity and equality come from Patch's composite key of patch id and unique id.
 * Component lookups depend on CompRefId's rule that a missing version matches any version.
 */
package oracle.sysman.oui.patch.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import oracle.glcm.opatch.common.api.PatchSubType;
import oracle.sysman.oii.oiii.OiiiOneoffFile;
import oracle.sysman.oii.oiix.OiixUtil;

public class OneOff extends Patch
{
  /**
   * The patch id is fixed here and has no setter. The unique id can still change through
   * Patch.setUniqueId.
   */
  public OneOff(String patchId, String uniqueId)
  {
    super(patchId, uniqueId);
  }

  private String description;

  private boolean rollback;

  private Date installTime;

  private String patchLoc;

  private String installerVersion;

  private PatchSubType subType;
  
  private Properties properties = new Properties();

  /**
   * Every collection starts empty, so a fresh instance's getters return non-null. The setters
   * store the given reference as is, so a null can be set.
   */
  private List<CompRefId> components = new ArrayList<CompRefId>(0);

  private List<String> bugs = new ArrayList<String>(0);

  private Set<OiiiOneoffFile> files = new HashSet<OiiiOneoffFile>(0);

  private List<String> preReqIds = new ArrayList<String>(0);

  /**
   * These sets hold Patch objects, which hash and compare by composite key, so two links with the
   * same ids collapse into one entry.
   */
  private Set<Patch> superseds = new HashSet<Patch>(0);

  private Set<Patch> supersededBy = new HashSet<Patch>(0);

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public boolean isRollback()
  {
    return rollback;
  }

  public void setRollback(boolean rollback)
  {
    this.rollback = rollback;
  }

  public Date getInstallTime()
  {
    return installTime;
  }

  public void setInstallTime(Date installTime)
  {
    this.installTime = installTime;
  }

  public String getPatchLoc()
  {
    return patchLoc;
  }

  public void setPatchLoc(String patchLoc)
  {
    this.patchLoc = patchLoc;
  }

  public String getInstallerVersion()
  {
    return installerVersion;
  }

  public void setInstallerVersion(String installerVersion)
  {
    this.installerVersion = installerVersion;
  }

  public List<CompRefId> getComponents()
  {
    return components;
  }

  public void setComponents(List<CompRefId> components)
  {
    this.components = components;
  }

  public List<String> getBugs()
  {
    return bugs;
  }

  public void setBugs(List<String> bugs)
  {
    this.bugs = bugs;
  }

  public Set<OiiiOneoffFile> getFiles()
  {
    return files;
  }

  public void setFiles(Set<OiiiOneoffFile> files)
  {
    this.files = files;
  }

  public List<String> getPreReqIds()
  {
    return preReqIds;
  }

  public void setPreReqIds(List<String> preReqIds)
  {
    this.preReqIds = preReqIds;
  }

  public Set<Patch> getSuperseds()
  {
    return superseds;
  }

  public void setSuperseds(Set<Patch> superseds)
  {
    this.superseds = superseds;
  }

  public Set<Patch> getSupersededBy()
  {
    return supersededBy;
  }

  public void setSupersededBy(Set<Patch> supersededBy)
  {
    this.supersededBy = supersededBy;
  }

  public Properties getProperties()
  {
    return properties;
  }

  public void setProperties(Properties properties)
  {
    this.properties = properties;
  }

  public PatchSubType getPatchSubType()
  {
    return subType;
  }

  public void setPatchSubType(PatchSubType subType)
  {
    this.subType = subType;
  }
  
  /**
   * A probe CompRefId is built and matched through List.contains, which relies on
   * CompRefId.equals. A null version therefore matches any version of that name. For example, with
   * components [(db, 19.0)], isComponentPatched("db", null) is true and isComponentPatched("db",
   * "18.0") is false.
   */
  public boolean isComponentPatched(String name, String version)
  {
    if (components == null)
      return false;
    CompRefId comp = new CompRefId();
    comp.setName(name);
    comp.setVersion(version);
    return getComponents().contains(comp);
  }
  
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }

    if (!(obj instanceof OneOff))
    {
      return false;
    }

    // Equal composite keys mean the same one-off, whatever the other fields hold. The hashCode
    // inherited from Patch uses that same key.
    return Objects.equals(getKey(), ((OneOff) obj).getKey());
  }
  
  public boolean isEnglishLocaleSupported()
  {
    // The result is true when no languages are recorded. Otherwise the set must contain exactly
    // Locale("en"); a country-specific locale such as en_US is not equal to it.
    return OiixUtil.isEmpty(getLangs()) || getLangs().contains(new Locale("en"));
  }
}

/*
 * Contract for reading and saving the one-off patch records of an inventory. The records can be
 * looked up all at once, by id, by id and unique id, or by creation date. Each operation reports
 * failure as a PatchException.
 */
package oracle.sysman.oui.patch;

import java.util.List;

import oracle.sysman.oui.patch.dao.OneOff;

public interface PatchInventory
{
  public List<OneOff> getOneOffs() throws PatchException;

  public OneOff getOneOff(String patchId) throws PatchException;

  public OneOff getOneOff(String patchId, String uniqueId) throws PatchException;

  public List<OneOff> getOneOffs(String createdOnAfter) throws PatchException;
  
  public List<OneOff> getOneOffs(String patchId, String uniqueId) throws PatchException;
  
  public void saveOneOffs(List<OneOff> list) throws PatchException;
}

/*
 * Adds Unix node-removal processing after a successful shared central-inventory cleanup; services
 * and references need no Unix-specific work.
 */
package oracle.sysman.oui.clean.local;

import oracle.sysman.oui.clean.CleanupContextUnix;

public class LocalCleanupUnix extends LocalCleanupGeneric
{

  public boolean cleanInventory()
  {
      if(super.cleanInventory()){
          getContext().processNodeRemoval();
          return true;
      }
      return false;

  }

  public boolean cleanServices()
  {
     return true;
  }

  public boolean cleanReference()
  {
      return true;
  }
  
  private CleanupContextUnix getContext(){
      // Requires initialize to have received a CleanupContextUnix.
      return (CleanupContextUnix)context;
  }
}

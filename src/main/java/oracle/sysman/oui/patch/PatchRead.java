/*
 * Command-line tool that loads the patch inventory of a home through PatchInventoryFactory and
 * prints a summary of every one-off patch. At the end it prints the elapsed milliseconds. By
 * default each section shows only its count. With the -full flag, every entry of each section is
 * also listed.
 */
package oracle.sysman.oui.patch;

import java.util.Date;
import java.util.List;

import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.patch.dao.CompRefId;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.dao.Patch;
import oracle.sysman.oui.patch.util.PatchUtil;

public class PatchRead
{
  public static void main(String[] args) throws Exception
  {
    // With no arguments the tool prints usage and returns normally, without setting an exit
    // status.
    if (OiixUtil.isEmpty(args))
    {
      System.out.println("Usage : <OracleHomePath> [-full]");
      return;
    }

    String home = args[0];
    if (!OiixUtil.isFileExists(home))
    {
      System.out.println("Error : [ " + home + "] Oracle home path is invalid");
      return;
    }

    boolean full = false;
    // The flag is honoured only as the second argument. For example, "home -full" enables it,
    // while "-full home" takes "-full" as the home path.
    if (args.length > 1 && OiixUtil.equals("-full", args[1]))
    {
      full = true;
    }
    
    // The timing covers both loading the inventory and printing every patch.
    long time = new Date().getTime();
    PatchInventory inv = PatchInventoryFactory.getHomeInventory(home);
    List<OneOff> oneOffs = inv.getOneOffs();
    System.out.println("One offs found : " + oneOffs.size());
    System.out.println("===================================");
    for (OneOff oneOff : oneOffs)
    {
      printPatch(oneOff, full);
    }
    
    // Both values come from Date.getTime, so the difference is in milliseconds.
    System.out.println(" Read Time: " + (new Date().getTime() - time));
  }

  /**
   * Every section prints its size first. In full mode it then prints a dashed separator and one
   * line per entry. The component, bug, supersede, property and prereq collections must therefore
   * be non-null.
   */
  private static void printPatch(OneOff oneOff, boolean full)
  {
    System.out.println("Patch Id : " + oneOff.getPatchId());
    System.out.println("Patch unique Id : " + oneOff.getUniqueId());
    System.out.println("Patch install time : " + oneOff.getInstallTime());
    System.out.println("Patch des : " + oneOff.getDescription());
    System.out.println("Patch Langs : " + PatchUtil.toString(oneOff.getLangs()));

    System.out.println("Components affected: " + oneOff.getComponents().size());
    if (full)
    {
      System.out.println("-------------------------");
      for (CompRefId comp : oneOff.getComponents())
      {
        System.out.println("Component : " + comp.getName() + " : " + comp.getVersion());
      }
    }

    System.out.println("Bugs fixed : " + oneOff.getBugs().size());
    if (full)
    {
      System.out.println("-------------------------");
      for (String bug : oneOff.getBugs())
      {
        System.out.println("Bug : " + bug);
      }
    }

    System.out.println("Supersedes : " + oneOff.getSuperseds().size());
    if (full)
    {
      System.out.println("-------------------------");
      for (Patch id : oneOff.getSuperseds())
      {
        // Supersede links are shown only by their unique id.
        System.out.println(id.getUniqueId());
      }
    }

    System.out.println("SupersededBy : " + oneOff.getSupersededBy().size());
    if (full)
    {
      System.out.println("-------------------------");
      for (Patch id : oneOff.getSupersededBy())
      {
        System.out.println(id.getUniqueId());
      }
    }

    System.out.println("Properties : " + oneOff.getProperties().size());
    if (full)
    {
      System.out.println("-------------------------");
      // Properties keys come back as Object, so each one is cast to String to look up its value
      // through getProperty.
      for (Object prop : oneOff.getProperties().keySet())
      {
        System.out.println("Property : " + prop + " - " + oneOff.getProperties().getProperty((String) prop));
      }
    }

    System.out.println("Prereqs : " + oneOff.getPreReqIds().size());
    if (full)
    {
      System.out.println("-------------------------");
      for (String bug : oneOff.getPreReqIds())
      {
        System.out.println("Prereq : " + bug);
      }
    }
    System.out.println("************************************************");
  }
}

package oracle.sysman.oii.oiip.osd.unix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads the oratab file, whose lines are "SID:ORACLE_HOME:Y|N"; comments start with '#'.
 */
public class OiipuReadOratab
{
  /** /var/opt/oracle/oratab where it exists (Solaris), else /etc/oratab. */
  public static String getOratabLocation()
  {
    // The file is chosen by whether it exists, not by platform.
    return new File("/var/opt/oracle/oratab").exists() ? "/var/opt/oracle/oratab" : "/etc/oratab";
  }

  /** The distinct homes of the oratab, in file order. */
  public Vector getAllOracleHomes() throws IOException
  {
    Vector homes = new Vector();
    // A missing oratab throws an IOException.
    BufferedReader r = new BufferedReader(new FileReader(getOratabLocation()));
    try
    {
      for (String line = r.readLine(); line != null; line = r.readLine())
      {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#"))
          continue;
        // The home is the second field: "orcl:/u01/app/db:N" gives /u01/app/db. Lines with fewer
        // fields or a blank home are skipped. A repeated home keeps its first place.
        String[] fields = line.split(":");
        if (fields.length >= 2 && fields[1].trim().length() > 0 && !homes.contains(fields[1].trim()))
          homes.addElement(fields[1].trim());
      }
    }
    finally
    {
      r.close();
    }
    return homes;
  }
}

package oracle.sysman.oii.oiip.oiipg;

/**
 * Tracing of the cluster layer: handed on to it through the srvm.trace system properties.
 */
public class OiipgSRVMTracing
{
  public static void setTraceEnabled(boolean bEnabled)
  {
    // The properties are global to the JVM and reach only code that reads them after this call.
    System.setProperty("srvm.trace.enabled", String.valueOf(bEnabled));
  }

  public static void setTraceLevel(int nLevel)
  {
    System.setProperty("srvm.trace.level", String.valueOf(nLevel));
  }
}

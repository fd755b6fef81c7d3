// Stand-in for the configuration-tool framework's state of one plug-in invocation (micro step), written from this program's calls.
package oracle.sysman.emCfg.common;

import oracle.sysman.emCfg.types.MicroStepStatus;

public interface IMicroStepState
{
  MicroStepStatus getStatus();

  String getPlugInID();

  IPlugInInvocationState getPlugInInvocationState();

  IActionStepState getActionStepState();

  IActionState getActionState();

  Flavor getFlavor();

  /** How the plug-in is run: a command (the default), a Java class, or inside the framework. */
  final class Flavor
  {
    private final boolean m_bJava;
    private final boolean m_bInternal;

    public Flavor(boolean bJava, boolean bInternal)
    {
      m_bJava = bJava;
      m_bInternal = bInternal;
    }

    public boolean isJavaPlugInInvocation()
    {
      return m_bJava;
    }

    public boolean isInternalPlugInInvocation()
    {
      return m_bInternal;
    }
  }
}

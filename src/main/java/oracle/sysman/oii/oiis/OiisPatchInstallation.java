package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 *	The installation of a staged patch: a component installation whose context can also come
 *	from the context the component was installed with.
 */
public class OiisPatchInstallation extends OiisCompInstallation
{
  public OiisPatchInstallation(OiiiCompInstallID cid)
  {
    super(cid);
  }

  public void setPatchContextFromCompContext(OiisCompContext context)
  {
    // The component's context is taken through setContext as this patch's context.
    setContext(context);
  }
}

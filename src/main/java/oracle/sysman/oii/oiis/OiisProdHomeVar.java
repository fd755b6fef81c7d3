package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 *	A component's PROD_HOME: where it is installed. Components may ship a subclass that works the
 *	value out; this one holds what it is given.
 */
public class OiisProdHomeVar extends OiisVariable
{
  protected OiiiCompInstallID m_cid;
  protected OiicPullSession m_session;

  public OiisProdHomeVar()
  {
    super(null, OiisCompContext.PROD_HOME_VARNAME);
    setType(STRING);
    setExported(true);
  }

  /** Binds the variable to its owning context, component and session. */
  public void init(OiisVariableOwner vo, OiiiCompInstallID cid, OiicPullSession session)
  {
    // The owner is set only here, since the constructor passes null. Before init there is no
    // owner, component or session.
    m_owner = vo;
    m_cid = cid;
    m_session = session;
  }
}

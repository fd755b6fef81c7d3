/*
 * Returns LogManagerImpl.getInstance() typed as LogManager, so callers depend only on the
 * interface.
 */
package oracle.sysman.oui.logging;

import oracle.sysman.oui.logging.core.LogManagerImpl;

public class LogManagerFactory
{
  public static LogManager getInstance()
  {
    return LogManagerImpl.getInstance();
  }
}

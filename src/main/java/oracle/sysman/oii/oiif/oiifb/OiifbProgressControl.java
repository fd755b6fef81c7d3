package oracle.sysman.oii.oiif.oiifb;

/**
 * Lets the user pause, resume or cancel a long running operation. The operation asks
 * canContinue() between its steps: it blocks while suspended and answers false once a cancel
 * has been confirmed; getCancelCondition() then gives what confirmCancel() was called with.
 */
public class OiifbProgressControl
{
  private boolean m_bSuspended = false;
  private boolean m_bCancelled = false;
  private Object m_cancelCondition = null;

  public synchronized void init()
  {
    m_bSuspended = false;
    m_bCancelled = false;
    m_cancelCondition = null;
    // Wakes any waiter; with suspended and cancelled both cleared, canContinue then returns true.
    notifyAll();
  }

  public synchronized void suspend()
  {
    // No notify is needed, since waiters only wait while suspended.
    m_bSuspended = true;
  }

  public synchronized void resume()
  {
    m_bSuspended = false;
    notifyAll();
  }

  public synchronized void confirmCancel(Object condition)
  {
    m_cancelCondition = condition;
    m_bCancelled = true;
    // Clearing the suspension lets a paused caller wake and see the cancel.
    m_bSuspended = false;
    notifyAll();
  }

  public synchronized boolean canContinue()
  {
    // A loop, not a single wait, so a wakeup without a state change waits again.
    while (m_bSuspended && !m_bCancelled)
    {
      try
      {
        wait();
      }
      catch (InterruptedException e)
      {
        // The interrupt flag is restored and the wait ends while still suspended; the answer then
        // says only whether a cancel came.
        Thread.currentThread().interrupt();
        break;
      }
    }
    return !m_bCancelled;
  }

  public synchronized Object getCancelCondition()
  {
    return m_cancelCondition;
  }
}

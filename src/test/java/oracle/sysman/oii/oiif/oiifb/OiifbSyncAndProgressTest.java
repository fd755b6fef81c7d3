/*
 * Checks the thread handoff objects with a second thread, under a timeout, so that a lost wakeup
 * fails the test instead of hanging it.
 */
package oracle.sysman.oii.oiif.oiifb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OiifbSyncAndProgressTest
{
  @Test(timeout = 5000)
  public void aSignalGivenBeforeTheWaitIsKeptAndUsedUpOnce() throws Exception
  {
    OiifbSyncObject sync = new OiifbSyncObject();
    sync.signal();
    assertTrue(sync.signalHappenedBeforeSync());
    sync.sync();
    // The signal stored before sync is used up by that sync, so the flag reads false afterwards.
    assertFalse(sync.signalHappenedBeforeSync());

    final OiifbSyncObject later = new OiifbSyncObject();
    Thread t = new Thread(() -> { try { Thread.sleep(50); } catch (InterruptedException e) { } later.signal(); });
    t.start();
    // Here sync blocks until the other thread signals, about 50 ms later.
    later.sync();
    t.join();
  }

  @Test(timeout = 5000)
  public void aSuspendedOperationWaitsUntilResumedOrCancelled() throws Exception
  {
    final OiifbProgressControl pc = new OiifbProgressControl();
    assertTrue(pc.canContinue());
    pc.suspend();
    final boolean[] result = new boolean[1];
    Thread worker = new Thread(() -> result[0] = pc.canContinue());
    worker.start();
    Thread.sleep(50);
    // While suspended, canContinue blocks, so the worker is still alive after 50 ms.
    assertTrue(worker.isAlive());
    pc.confirmCancel(Boolean.FALSE);
    worker.join();
    // confirmCancel with FALSE wakes the worker, whose canContinue returns false, and the given
    // value is kept as the cancel condition.
    assertFalse(result[0]);
    assertEquals(Boolean.FALSE, pc.getCancelCondition());

    // init clears the suspension and the cancel state, so canContinue is true again.
    pc.init();
    assertTrue(pc.canContinue());
  }
}

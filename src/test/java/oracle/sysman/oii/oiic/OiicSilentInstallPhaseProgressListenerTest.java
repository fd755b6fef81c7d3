package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OiicSilentInstallPhaseProgressListenerTest
{
  @Test
  public void phasesAreBitsOfTheMask()
  {
    // copy, link and setup (2, 4, 8), setup last
    OiicSilentInstallPhaseProgressListener l = new OiicSilentInstallPhaseProgressListener(false, 2 | 4 | 8, 8);
    assertEquals(0, l.getPercent());
    l.onStartPhase(2);
    l.setTotalBytes(100);
    l.addBytes(50);
    // Three phases are in the mask, so each counts for a third. Half the bytes of the first phase
    // gives 100 / 3 / 2, which truncates to 16.
    assertEquals(16, l.getPercent());
    l.onDonePhase(2);
    assertEquals(33, l.getPercent());
    l.onStartPhase(16);  // the inventory save is no phase of the mask
    assertEquals(100, l.getPercent());

    // without a mask only the bytes count, whatever phase is told
    OiicSilentInstallPhaseProgressListener d = new OiicSilentInstallPhaseProgressListener();
    d.onStartPhase(64);
    assertEquals(0, d.getPercent());
    d.setTotalBytes(10);
    d.addBytes(5);
    assertEquals(50, d.getPercent());
  }
}

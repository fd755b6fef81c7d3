/*
 * Drives the conditional and linear wizard iterators with scripted elements and checks, in one
 * shared log, the order of initialize, forward and back calls. Each Step returns its next scripted
 * answer on every doOperation call. As the tests assert, 0 moves on and 1 goes back. getNext gives
 * an index to jump to, and -1 means the following element. The tests check the path an iterator
 * takes, what iterate returns when going back past the first element, the no-back mode that reruns
 * an element, and that an end exception passes out of iterate.
 */
package oracle.sysman.oii.oiif.oiifb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class OiifbIteratorTest
{
  /** An element that answers from a script of results and records what it was asked. */
  static class Step implements OiifbCondWizOperation
  {
    final String m_name;
    final List m_log;
    /**
     * Index that getNext reports; in the first test A returns 2, so the iterator goes from A
     * straight to C.
     */
    final int m_next;
    final int[] m_answers;
    /**
     * Counts doOperation calls so that each call picks the next scripted answer.
     */
    int m_nCalls = 0;

    Step(String name, List log, int next, int[] answers)
    {
      m_name = name;
      m_log = log;
      m_next = next;
      m_answers = answers;
    }

    public void initialize()
    {
      m_log.add("init " + m_name);
    }

    public int doOperation(boolean isBack)
    {
      m_log.add((isBack ? "back " : "op ") + m_name);
      // Once the script runs out, every further call answers 0, so an element asked more often
      // than scripted moves forward.
      int ret = (m_nCalls < m_answers.length) ? m_answers[m_nCalls] : 0;
      m_nCalls++;
      return ret;
    }

    public int getNext()
    {
      return m_next;
    }

    public void dispose()
    {
      m_log.add("dispose " + m_name);
    }
  }

  @Test
  public void condIteratorJumpsAndGoesBackAlongThePathTaken() throws Exception
  {
    List log = new ArrayList();
    Vector elems = new Vector();
    elems.add(new Step("A", log, 2, new int[] {0}));          // jumps over B
    elems.add(new Step("B", log, -1, new int[] {0}));
    elems.add(new Step("C", log, -1, new int[] {1, 0, 0}));   // back once, then on
    OiifbCondIterator it = new OiifbCondIterator(elems, false);
    assertEquals(0, it.iterate(false));
    // Going back from C lands on A, the element before it on the path taken, not on B at index 1.
    // A runs with isBack true and is not initialized again, while C is initialized each time it is
    // entered.
    assertEquals(java.util.Arrays.asList("init A", "op A", "init C", "op C", "back A", "init C", "op C"), log);
  }

  @Test
  public void goingBackBeforeTheFirstElementLeavesTheChainWithOne() throws Exception
  {
    List log = new ArrayList();
    Vector elems = new Vector();
    elems.add(new Step("A", log, -1, new int[] {1}));
    // A single element that answers 1 goes back past the start, and iterate returns that 1.
    assertEquals(1, new OiifbCondIterator(elems, false).iterate(false));

    OiifbLinearIterator lin = new OiifbLinearIterator(false);
    lin.addElement(new Step("B", log, -1, new int[] {0, 1}));
    lin.addElement(new Step("C", log, -1, new int[] {1}));
    // C goes back to B, which goes back out of the chain
    assertEquals(1, lin.iterate(false));
    assertEquals("back B", log.get(log.size() - 1));
  }

  @Test
  public void noBackRunsTheElementAgainInsteadOfGoingBack() throws Exception
  {
    List log = new ArrayList();
    OiifbLinearIterator lin = new OiifbLinearIterator(true);
    lin.addElement(new Step("A", log, -1, new int[] {0}));
    lin.addElement(new Step("B", log, -1, new int[] {1, 0}));
    assertEquals(0, lin.iterate(false));
    // With no-back set, B's answer 1 reruns B, init and op, instead of going back to A; its second
    // answer 0 ends the run.
    assertEquals(java.util.Arrays.asList("init A", "op A", "init B", "op B", "init B", "op B"), log);
    lin.dispose();
    // The last dispose logged is B's, the last element added.
    assertEquals("dispose B", log.get(log.size() - 1));
  }

  @Test
  public void anElementEndingTheIterationStopsIt()
  {
    Vector elems = new Vector();
    elems.add(new OiifbCondWizOperation()
    {
      public void initialize() {}
      public int doOperation(boolean isBack) throws OiifbEndIterateException
      {
        throw new OiifbEndIterateException(new OiifbCancelException("stop", true));
      }
      public int getNext() { return -1; }
      public void dispose() {}
    });
    try
    {
      // The one-argument constructor is used here; the cancel exception wrapped in the end
      // exception must come out of iterate with its message and cancel flag intact.
      new OiifbCondIterator(elems).iterate(false);
      fail("the end of the iteration was lost");
    }
    catch (OiifbEndIterateException e)
    {
      assertEquals("stop", e.getMessage());
      assertEquals(true, ((OiifbCancelException)e.getException()).isCancelSession());
    }
  }
}

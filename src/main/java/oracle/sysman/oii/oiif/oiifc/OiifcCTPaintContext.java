/*
 * Wraps another paint context and forwards calls to it, with two changes. The paint state gains
 * bit 1 when the context is marked disabled. Paint data held in an HDataObject is unwrapped to its
 * payload.
 */
package oracle.sysman.oii.oiif.oiifc;

import oracle.ewt.grid.hGrid.HDataObject;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.PaintContextProxy;

public class OiifcCTPaintContext extends PaintContextProxy
{


  public OiifcCTPaintContext(PaintContext context)
  {
    setPaintContext(context);
  }

  public void setPaintContext(PaintContext context)
  {
    m_context = context;
  }

  protected PaintContext getPaintContext()
  {
    return m_context;
  }


  public void setDisabled(boolean disabled)
  {
    m_disabled = disabled;
  }

  public int getPaintState()
  {
    int state = getPaintContext().getPaintState();
    // OR can only add the bit, so a bit already set in the wrapped state stays set even when
    // m_disabled is false.
    if (m_disabled)
    {
      // set the disabled state bit
      state |= 1;
    }
    return state;
  }


  public Object getPaintData(Object key)
  {
    Object data = super.getPaintData(key);
    if (data instanceof HDataObject)
    {
      data = ((HDataObject)data).getData();
    }
    return data;
  }

  // ------------------------------------------------------------
  // Private Data
  // ------------------------------------------------------------

  private PaintContext m_context;
  private boolean      m_disabled;
}

package oracle.sysman.oii.oiif.oiifj;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;

import oracle.bali.ewt.access.AccessibleContextProxy;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 *
 *  <CODE>OiifjCheckTreeItem</CODE> is a derivative of OiifjTreeItem.
 *  In this implementation, a <code>OiifjCheckTreeItem</code> can be in one
 *  of four states:
 *
 *      <CODE>NONE</CODE>
 *		<CODE>OK</CODE>
 *		<CODE>ERROR</CODE>
 *      <CODE>DISABLED</CODE>
 *
 *	Clients can register a listener that is notified when the check state
 *	of this tree item is about to change.  If the item's check state is <CODE>NONE</CODE>
 *  then clients notified of the change relative to the value that the state
 *	will be if the value changes.  If the state's check state is <CODE>OK</CODE> or
 *  <CODE>ERROR</CODE>, then the client is notified that the change will be <CODE>NONE</CODE>.
 *	If the listener returns false, the state is not changed.
 *
 *	It is expected that the <code>DISABLED</code> state will only be set for those items
 *  that should not have their state changed, for whatever reason.  For clients that attempt
 *  to modify items with a <code>DISABLED</code> state, the event will not be fired and the state
 *  will not be changed.
 *
 */
public class OiifjCheckTreeItem extends OiifjTreeItem
{
    public static final int NONE     = 0;
    public static final int OK       = 1;
    public static final int ERROR    = 2;
    public static final int DISABLED = 3;

    private int                  m_state;
    private Icon[]               m_icons;
    private int                  m_onState;
    private OiifjCheckListener    m_listener;
    private AccessibleContext m_accessibleContext;

/**
 *
 *
 *  @param  label      item label
 *  @param  icons      icons indexed by state
 *  @param  id         item id
 *  @param  state      initial state of the item
 */
    public OiifjCheckTreeItem( String label, Icon[] icons, Object id, int state )
    {
        // The state must be a valid index into icons, or this throws.
        super( label,icons[state],id );

        m_state    = state;
        m_icons    = icons;
        m_listener = null;
    }


/**
 *
 *  Set the listener that is notified when the check state is about to change.
 *
 *  @param  listener The listener
 */
    public void setCheckListener(OiifjCheckListener listener)
    {

        m_listener = listener;
    }

/**
 *
 *  Sets the state of the checkbox.  The icon is changed as a by product.
 *
 *  @param  state The check state
 */
    public void setState(int state)
    {
        m_state = state;
        // No range check here: a state outside the icons array throws. After dispose, m_icons is
        // null.
        setIcon(m_icons[state]);
		getTree().repaint();
    }

/**
 *
 *  Returns the state of the checkbox.
 *
 */
    public int getState()
    {
        return m_state;
    }

/**
 *
 *  Used in conjunction with <code>toggleState</code> to determine what state this
 *	checkbox will be in once its state is set
 *
 *  @param  state The check state
 */
    public void setOnState(int state)
    {
        m_onState = state;
    }


/**
 *
 *  Toggles the state of the check box.  If it is currently <code>NONE</code> it
 *  will be set to the state given by <code>setOnState</code>; otherwise it will
 *  be set to <code>NONE</code>.
 *
 */
    public void toggleState()
    {
        // Any state other than NONE toggles back to NONE, including ERROR. DISABLED is screened
        // out earlier, in processSelection.
        if (m_state == NONE)
            setState(m_onState);
        else
            setState(NONE);
    }

    public AccessibleContext getAccessibleContext() {
        // The proxy is created once, on first request, and reused after that.
        if ( null == m_accessibleContext ) {
          m_accessibleContext = new AccessibleCheckTreeItemProxy(super.getAccessibleContext());
        }   
        return m_accessibleContext;
    }


/**
 *
 *  Disposes the object
 */
    public void dispose()
    {
        super.dispose();
        m_listener = null;
        m_icons    = null;
    }


/**
 *
 *	Track mouse events to perform state change
 *
 *  @param  evt The mouse event
 */
    public void mousePressed(MouseEvent evt)
    {
			  super.mousePressed(evt);
        processSelection();
		}


/**
 *
 *	Track keyboard events to perform state change if the space bar has
 *	beem pressed
 *
 *  @param  evt The keyboard event
 */
    public void processKeyEvent(KeyEvent evt)
    {

		// Only a space key-typed event toggles the state. The event is still passed on afterwards.
		if (evt.getID() == KeyEvent.KEY_TYPED
			&& evt.getKeyChar() == KeyEvent.VK_SPACE)
		{
            processSelection();
		}

        super.processKeyEvent(evt);
		}

    protected void processSelection()
    {
        // Disabled items never fire the listener and never change state.
        if ( m_state == DISABLED )
            return;

        if ( isEnabled() )
        {
			boolean isOK = true;

            if ( m_listener != null )
            {
                // The listener is told the state that toggleState is about to set. From NONE that
                // is m_onState, otherwise it is NONE.
                if ( m_state == NONE )
                    isOK = m_listener.onCheckStateChanging( this, m_onState );
                else
                    isOK = m_listener.onCheckStateChanging( this, NONE );
            }

            // A false reply from the listener vetoes the toggle.
            if ( isOK )
				toggleState();
        }
	}

    private class AccessibleCheckTreeItemProxy extends AccessibleContextProxy {
       private AccessibleContext m_context;
       public AccessibleCheckTreeItemProxy(AccessibleContext context) {
         m_context = context;
       }

       public String getAccessibleName() {
         String name = super.getAccessibleName();
         String sCheckStatus = null;
         // ERROR and DISABLED add no status, so the name is left as it is.
         switch ( m_state ) {
          case NONE:
            sCheckStatus = OiixResourceBundle.getString("S_ACCESS_BUTTON_UNCHECKED");
            break;
          case OK:
            sCheckStatus = OiixResourceBundle.getString("S_ACCESS_BUTTON_CHECKED");
            break;
         }
         // add check status to name
         if ( sCheckStatus != null )
           name += " " + sCheckStatus;
         return name;
       }

       // supplies the wrapped context to the proxy
       protected AccessibleContext getAccessibleContext() {
         return m_context;
       }
    }

}

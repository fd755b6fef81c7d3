package oracle.sysman.oii.oiif.oiifm;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Sets the cursor of a component (e.g. the wait cursor while a page works).
 */
public class OiifmCursorUtil
{
  public static void setCursor(int cursorType, Component c)
  {
    // cursorType is a Cursor constant, e.g. Cursor.WAIT_CURSOR.
    setCursor(Cursor.getPredefinedCursor(cursorType), c);
  }

  public static void setCursor(Cursor cursor, Component c)
  {
    // A null component is passed over.
    if (c != null)
      c.setCursor(cursor);
  }
}

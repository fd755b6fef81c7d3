/*
 * Paints cell text in red: getStringData renders the cell's data with toString, and paintText
 * switches the graphics color to red around the superclass paint, then restores it so later
 * painting keeps the caller's color.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.TextPainter;

public class OiifpNodeStatusPainter extends TextPainter
{
     protected String getStringData(PaintContext context)
     {
        return getData(context).toString();
     }

     protected int paintText(PaintContext context, Graphics g,
                                           FontMetrics metrics, String text,
                                           int x, int y, int availableWidth,
                                           float alignmentX, int mnemonicIndex)
     {
        Color v_oCurrColor = g.getColor();
        g.setColor(Color.red);
        int iRet = super.paintText(context, g, metrics, text, x, y, availableWidth, alignmentX, mnemonicIndex);
        g.setColor(v_oCurrColor);
        return iRet;
     }

}

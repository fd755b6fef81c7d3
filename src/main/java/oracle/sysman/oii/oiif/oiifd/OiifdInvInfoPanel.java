/*
 * Shows a group-boxed panel with a bold location caption above the location value taken from an
 * OiifmInfo. When that location is null it shows a localized not-available text instead. The
 * constructor builds the labels and fills them through refreshLocation, and setInfo swaps the info
 * object and refreshes again.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Font;

import oracle.ewt.EwtContainer;
import oracle.ewt.UIManager;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.painter.BorderPainter;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.sysman.oii.oiif.oiifm.OiifmInfo;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifdInvInfoPanel extends EwtContainer
{

	// inset in pixels
	private static final int INSETS =10 ;
	private static final int ITEM_GAP =5 ;
	/**
	 * Localized text shown, with no tooltip, while the location is null.
	 */
	private String m_naStr ;

	private LWLabel m_locLabel ;
	
	private OiifmInfo m_info ;


	public OiifdInvInfoPanel (OiifmInfo info) {
		super() ;
		setLayout (new BorderLayout()) ;

		m_naStr =OiixResourceBundle.getString ("S_NOT_AVAIL") ;

		
		m_info =info ;

		String pinfolabel =OiixResourceBundle.getString ("S_INV_PROD_INFO_LABEL") ;
		// Group box painter with the product info title, a 0-pixel top inset and INSETS on the
		// other three sides.
		BorderPainter gbBorder =UIManager.createGroupBoxPainter (new FixedBorderPainter (0, INSETS, INSETS, INSETS), pinfolabel) ;
		setBorderPainter (gbBorder) ;

		LWContainer piPanel =createProdInfoPanel() ;
		add (piPanel, "Center") ;
	}


	private LWContainer createProdInfoPanel () {
		LWContainer framedPanel =null ;
		LWLabel label =null ;
		String locStr =OiixResourceBundle.getString ("S_INV_LOCATION_LABEL") ;

		//set font for Contents
		Font font =new Font (OiixResourceBundle.getFont(), Font.PLAIN, 11) ;
		Font font_bold =new Font (OiixResourceBundle.getFont(), OiixLanguage.getFontStyle (Font.BOLD), 11) ;

		framedPanel =new LWContainer() ;
    
		BorderLayout brLayout = new BorderLayout();
		framedPanel.setLayout (brLayout) ;

		// Location Label
		label =new LWLabel (locStr) ;
		label.setFont (font_bold) ;
		framedPanel.add (label,BorderLayout.PAGE_START) ;
		// Starts with the not-available text and is filled by the refreshLocation call below; the
		// caption sits at the top of the BorderLayout and the value at the bottom.
		m_locLabel =new LWLabel (m_naStr) ;
		m_locLabel.setFont (font) ;      
		framedPanel.add (m_locLabel,BorderLayout.PAGE_END) ;
		
		refreshLocation() ;

		return framedPanel ;
	}

	public void refreshLocation()
	{
	    repaint();
	    validate();
	    
		// m_locLabel stays null until createProdInfoPanel has made it.
		if (m_locLabel !=null) {
		    if (m_info.loc !=null) {
		        m_locLabel.setText (m_info.loc);
				// The tooltip carries the same location text as the label.
				m_locLabel.setToolTipValue (m_info.loc) ;
		    } else {
		    	m_locLabel.setText (m_naStr) ;
				m_locLabel.setToolTipValue ((String) null) ;
		    }
		}
	}
    

	public void setInfo (OiifmInfo info){
		// A null info is replaced by a new OiifmInfo, so refreshLocation always has an object to
		// read loc from.
		if (info !=null)
			m_info =info ;
		else
			m_info =new OiifmInfo() ;
		refreshLocation() ;
	}


	
}

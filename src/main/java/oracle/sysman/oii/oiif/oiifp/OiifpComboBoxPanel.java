package oracle.sysman.oii.oiif.oiifp;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import oracle.ewt.comboBox.ComboBox;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;

/**
 * A label stacked above or beside a combo box in a grid bag, used as one field in installer
 * panels.
 */
public class OiifpComboBoxPanel extends LWContainer
{

    private String m_sLabel                   = null;
    private ComboBox m_cbDropDown             = null;
    private Font m_labelFont                  = null;
    private Font m_cbFont                     = null;
	/**
	 * 
	 * @param <code>elements</code> - list of string elements to be displayed in the combobox
	 * @param <code>sLabel</code> - text description of the label
	 * @param <code>bEditable</code> - indicates whether the combobox is editable or not
	 */
    public OiifpComboBoxPanel(ArrayList elements, String sLabel, boolean bEditable) 
    {
		m_sLabel      = sLabel;
		createPanel(elements,bEditable,0,0);		
    }
    
    /**
     * 
	 * @param <code>elements</code> - list of string elements to be displayed in the combobox
	 * @param <code>sLabel</code> - text description of the label
	 * @param <code>bEditable</code> - indicates whether the combobox is editable or not
     * @param <code>p_labelFont</code> - font of the label, may be null, pass on by specifying null
     * @param <code>p_cbFont</code> - font of combobox, maybe null, pass on by specifying null
     * @param <code>p_iHorizontalPadFromLeft</code> - indicates the count of pixels left margin (combobox)
     * @param <code>p_iHorizontalPadFromRight</code> - indicates the count of pixels right margin (combobox)
     */
    public OiifpComboBoxPanel(ArrayList elements, String sLabel, boolean bEditable, Font p_labelFont, Font p_cbFont, int p_iHorizontalPadFromLeft, int p_iHorizontalPadFromRight)
    {
        m_sLabel      = sLabel;
    	m_labelFont   = p_labelFont;
    	m_cbFont      = p_cbFont;
    	createPanel(elements,bEditable,p_iHorizontalPadFromLeft,p_iHorizontalPadFromRight);
    	
    }
    
    private void createPanel(ArrayList p_saElements, boolean bEditable, int p_iHorizontalPadFromLeft, int p_iHorizontalPadFromRight)
    {
    	GridBagLayout gridbag = new GridBagLayout();
    	setLayout(gridbag);
    	GridBagConstraints c = new GridBagConstraints();
    	c.fill = GridBagConstraints.HORIZONTAL;
    	c.anchor = GridBagConstraints.NORTHWEST;
    	c.weighty = 1.0;
    	c.weightx = 0.0;
    	// RELATIVE makes the label the next-to-last cell in its row, leaving the last cell for the
    	// combo box.
    	c.gridwidth = GridBagConstraints.RELATIVE;
    	
    	// A trailing newline is always added; a null label becomes just the newline so the row
    	// keeps its height.
    	LWLabel v_lwLabel = new LWLabel(  null != m_sLabel ? m_sLabel+"\n" : "\n");
    	if ( null != m_labelFont ) v_lwLabel.setFont(m_labelFont);
    	gridbag.setConstraints(v_lwLabel, c);
    	add(v_lwLabel); 
    	
    	c.weightx = 3.0;
    	c.gridx = 2;
    	// Negative paddings are clamped to zero, since insets must not be negative.
    	c.insets = new Insets( 0, p_iHorizontalPadFromLeft > 0 ? p_iHorizontalPadFromLeft : 0, 0, p_iHorizontalPadFromRight > 0 ? p_iHorizontalPadFromRight  : 0 );
    	// REMAINDER ends the row with the combo box; weightx 3.0 gives it the extra horizontal
    	// space.
    	c.gridwidth = GridBagConstraints.REMAINDER;
    	m_cbDropDown = new ComboBox(bEditable);
    	if ( null != m_cbFont ) m_cbDropDown.setFont(m_cbFont);
    	setItems(p_saElements);    	
    	gridbag.setConstraints(m_cbDropDown, c);
    	add(m_cbDropDown);
    }
    
    /**
     * Returns the selected combobox element.
     * @return <code>String</code> - the selected element
     */
    public String getSelectedItem()
    {
    	return m_cbDropDown.getSelectedItem();
    }
    
    /**
     * Sets the items 
     * @param <code>saList</code> - list of items to be displayed in the 
     * combobox
     */
    public void setItems(ArrayList saList)
    {
    	// Old entries are cleared first so repeated calls replace the list instead of appending; a
    	// null list leaves it empty.
    	m_cbDropDown.removeAll();
    	int v_iSaElementsSize = null != saList ? saList.size() : 0 ; 
    	for ( int i=0;i < v_iSaElementsSize;i++ )
    	{
    		// Every element must be a String or this cast throws.
    		String item = (String)saList.get(i) ;
    		m_cbDropDown.addItem(item); 
    	}
    }
    
    /**
     * Returns the label of the Combobox panel
     * @return <code>String</code> - returns the label of the Comboboxpanel
     */
    public String getLabel()
    {
       return m_sLabel;
    }
    
    /**
     * Returns the handle to the ComboBox object
     * @return <code>ComboBox</code> - returns the handle 
     */
    public ComboBox getComboBoxPanel()
    {
    	return m_cbDropDown;
    }
}

/*
 * Lays out a horizontal strip in one grid-bag panel: option components on the left, a button bar
 * in the middle and an optional help button on the right. Plain add(Component) calls go to the
 * option panel and addButton fills the bar. Every placement goes through the protected grid-bag
 * helper, and a caller-set preferred size overrides the computed one.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.ButtonBar;
import oracle.ewt.button.PushButton;
import oracle.ewt.painter.FixedBorderPainter;

public class OiifdButtonPanel extends EwtContainer
{
   /**
    * This counter is incremented before use, so the first option lands in grid column 0, the
    * second in column 1, and so on.
    */
   private int m_OptionCount = -1;
   private int m_ButtonCount = -1;

   private EwtContainer mainPanel;
   private ButtonBar m_ButtonPanel;
   private EwtContainer m_OptionPanel;

   private FixedBorderPainter margin = new FixedBorderPainter( 5,0,5,0 );
   private boolean showSeparator     = true;
   private Dimension m_dim = null;

   public OiifdButtonPanel()
   {
      // create the panels
      mainPanel = new EwtContainer( new GridBagLayout() );
      m_OptionPanel = new EwtContainer( new GridBagLayout() );
      m_ButtonPanel = new ButtonBar();

      // add the panels
      add( mainPanel,
        m_OptionPanel, 0, 0, 1, 1,
        GridBagConstraints.REMAINDER,
        GridBagConstraints.WEST,
        0, 0, GridBagConstraints.NONE, 5, 0,0,0,0);

     // Weights of 1.0 let the button bar take the spare width, and the east anchor pushes it
     // toward the help button's column.
     add( mainPanel,
        m_ButtonPanel, 1, 0, 1, 1,
        GridBagConstraints.REMAINDER,
        GridBagConstraints.EAST,
        1.0, 1.0, GridBagConstraints.NONE, 5, 0, 0, 0, 0 );

      setLayout( new BorderLayout() );
      // This two-argument add is a different overload from the one overridden below, so the main
      // panel goes into this container itself and not into the option panel.
      add( BorderLayout.CENTER, mainPanel );

      
   }

   public PushButton addButton( String buttonLabel )
   {
      PushButton newButton = new PushButton(buttonLabel);
      addButton(newButton);
      return (newButton);
   }

   public void addButton(Component component)
   {
     m_ButtonPanel.add( component);
   }

   public void addHelpButton( PushButton helpButton )
   {
      helpButton.setLeftmost( true );
      helpButton.setRightmost( true );

      add( mainPanel,
        helpButton, 2, 0, 1, 1,
        GridBagConstraints.REMAINDER,
        GridBagConstraints.EAST,
        0.0, 0.0, GridBagConstraints.NONE, 5, 0, 10, 0, 0 );
   }

   public Component add(Component component)
   {
   addOption(component);
      return component;
   }

   public void addOption( Component component )
   {
      add( m_OptionPanel, component, ++m_OptionCount, 0, 1, 1, 1,
        GridBagConstraints.WEST, 0.0, 0.0,
        GridBagConstraints.NONE, 0, 0, 5, 0, 0 );
   }

   /**
    * Only the button bar is cleared; the options, the help button and the option column counter
    * all stay as they are.
    */
   public void removeAll() {

      m_ButtonPanel.removeAll();
   }

   public void setPreferredSize( Dimension dim ) {

      m_dim = dim;

   }

   public Dimension getPreferredSize() {

      if ( m_dim == null ) {
         return( super.getPreferredSize() );
      }
      else {
         return( m_dim );
      }
   }

   protected void add( EwtContainer container, Component component,
                       int grid_x, int grid_y, int grid_width, int grid_height,
                       int fill, int anchor, double weight_x, double weight_y,
                       int top, int left, int bottom, int right, int padx, int pady )
   {
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = grid_x;
      c.gridy = grid_y;
      c.gridwidth = grid_width;
      c.gridheight = grid_height;
      c.fill = fill;
      c.anchor = anchor;
      c.weightx = weight_x;
      c.weighty = weight_y;
      // When all four margins are zero, the default insets stay in place and no new Insets object
      // is made.
      if( top + bottom + left + right > 0 )
         c.insets = new Insets( top, left, bottom, right );
      c.ipadx = padx;
      c.ipady = pady;
      // The cast fails with ClassCastException if the container does not use a GridBagLayout.
      GridBagLayout gbLayout = ( GridBagLayout )container.getLayout();
      gbLayout.setConstraints( component, c );
      container.add( component );
   }

}

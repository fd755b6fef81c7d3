/*
 * Panel that places a title component above a content component, BorderLayout north and center. It
 * reports itself to accessibility tools as a group box named after its title.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.BorderLayout;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

import oracle.ewt.access.AccessibleLWComponent;
import oracle.ewt.access.OracleAccessibleRole;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWContainer;

/**
 * A general class which provides a title component and content component. The title is placed in the north
 * and the content in the center of the panel.
 */
public class OiifmTitlePanel extends LWContainer
{
   private LWComponent m_title;
   private LWComponent m_content;

   /**
    * Leaves both parts null and adds nothing; the setters only store fields and never add
    * components to the panel.
    */
   public OiifmTitlePanel()
   {
      super();
   }

   /**
    * Creates a title panel.
    */
   public OiifmTitlePanel(LWComponent title, LWComponent content)
   {
      m_title = title;
      m_content = content;

      // 5 pixel horizontal and 10 pixel vertical gaps between the title and the content.
      setLayout(new BorderLayout(5,10));
      init();
   }

   public OiifmTitlePanel(LWComponent title, LWComponent content, boolean subHeading)
   {
      m_title = title;
      m_content = content;

      // A sub heading uses a tighter 3 pixel vertical gap; otherwise the container keeps the
      // layout it already has when init adds the parts.
      if (subHeading)
      {
         setLayout(new BorderLayout(5,3));
      }
      init();
   }

   public void setTitle(LWComponent title)
   {
      m_title = title;
   }

   public void setContent(LWComponent content)
   {
      m_content = content;
   }

   public LWComponent getTitle()
   {
      return m_title;
   }

   public LWComponent getContent()
   {
      return m_content;
   }

   protected AccessibleContext createAccessibleContext()
   {
      return new AccessibleTitlePanel(this);
   }

   private void init()
   {
      add(m_title, BorderLayout.NORTH);
      add(m_content, BorderLayout.CENTER);
   }

   private class AccessibleTitlePanel extends AccessibleLWComponent
   {
      OiifmTitlePanel m_panel;
      public AccessibleTitlePanel(OiifmTitlePanel panel)
      {
         super(panel);
         m_panel = panel;
      }

      public String getAccessibleName()
      {
         // Takes the name from the title component's own accessible context, so a title must be
         // set.
         return getTitle().getAccessibleContext().getAccessibleName();
      }

      public AccessibleRole getAccessibleRole()
      {
         return OracleAccessibleRole.GROUP_BOX;
      }
   }
}

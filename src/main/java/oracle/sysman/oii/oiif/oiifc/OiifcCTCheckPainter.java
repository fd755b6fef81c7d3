/*
 * Chooses which of six checkbox images to paint for a component tree cell. The constructor loads
 * one image per state index from the "Oiir" image bundle, taking the keys from IMG_ID, so IMG_ID
 * must list its keys in the same order as the state constants. getImgIndex then maps the cell's
 * tree object to one of those indices.
 */
package oracle.sysman.oii.oiif.oiifc;

import java.awt.Container;
import java.awt.Image;

import oracle.ewt.painter.PaintContext;
import oracle.sysman.oii.oiif.oiifm.OiifmImage;
import oracle.sysman.oii.oiif.oiifm.OiifmMultiImagePainter;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepCompObject;

public class OiifcCTCheckPainter extends OiifmMultiImagePainter
{

  public static int NOT_SELECTED = 0;
  public static int USER_SELECTED = 1;
  public static int SYS_SELECTED = 2;
  public static int NOT_SELECTED_SUB = 3;
  public static int USER_SELECTED_SUB = 4;
  public static int SYS_SELECTED_SUB = 5;

  public static int  NUM_STATES = 6;

  public  OiifcCTCheckPainter(Container c)
  {
    Image[] images = new Image[NUM_STATES];

    for(int i=0; i<NUM_STATES; i++)
    {
      OiifmImage imgBundle = new OiifmImage(c, "Oiir");
      images[i] = imgBundle.getImage(IMG_ID[i]);
    }

    setImages(images);
  }

  // ************************************************
  // PROTECTED METHODS
  // ************************************************
  protected int getImgIndex(PaintContext context)
  {
    Object  data     = getData(context);
    int     imgIndex = -1;

    if (data == null)
    {
      return NOT_SELECTED;
    }

    if (data instanceof OiifcCompTreeObject)
    {
      OiifcCompTreeObject uiData  = (OiifcCompTreeObject)data;
      // The interface object must be an OiiodIDepCompObject, or this cast throws.
      OiiodIDepCompObject objData = (OiiodIDepCompObject)uiData.getInterfaceObject();

      // Example: a selected component that the user chose, with some subcomponents unselected,
      // gives USER_SELECTED_SUB, index 4, so IMG_ID[4] is painted.
      if (objData.isSelected())
      {
        if (uiData.isUserDetermined())
          if (uiData.areAllSubCmpsSelected())
            imgIndex = USER_SELECTED;
          else
            imgIndex = USER_SELECTED_SUB;
        else
          if (uiData.areAllSubCmpsSelected())
            imgIndex = SYS_SELECTED;
          else
            imgIndex = SYS_SELECTED_SUB;
      }
      else if (objData.getInstallStatus() == 5)
      {
        if (objData.areAllSubCmpsSelected())
          imgIndex  = NOT_SELECTED;
        else
          imgIndex  = NOT_SELECTED_SUB;
      }
      else
        imgIndex  = NOT_SELECTED;
    }

    // Default return
    if (imgIndex < 0 || imgIndex >= NUM_STATES) imgIndex = NOT_SELECTED;

    // Data of any other type leaves the index at -1, which the range check above turns into
    // NOT_SELECTED.
    return imgIndex;
  }

  // ************************************************
  // PRIVATE MEMBERS
  // ************************************************

  private static String[] IMG_ID =
  {
    "2300",
    "2301",
    "2302",
    "2303",
    "2304",
    "2305",
  };

}

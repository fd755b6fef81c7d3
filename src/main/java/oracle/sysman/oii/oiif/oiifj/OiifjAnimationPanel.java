/*
 * Shows one of two images from an image bundle in a fixed-size panel. startAnimation selects the
 * animated image, while suspendAnimation and stopAnimation select the static one; each then
 * repaints. paintComponent waits for the selected image to load before drawing it at the origin,
 * and imageUpdate repaints as image data or frames arrive while the panel is showing.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageObserver;

import javax.swing.JPanel;

import oracle.sysman.oii.oiif.oiifm.OiifmImage;

/**
 *
 *	OiifjAnimationPanel class
 *
 *	Java specific logic for a Oiif animation panel.
 */

public class OiifjAnimationPanel extends JPanel


{
	// static and instance data --------------------------------------

	private Image m_animatedCheckImage;
	private Image m_staticCheckImage;
	private Image animatedImage;


	// constructor --------------------------------------------------

	public OiifjAnimationPanel()
	{
		// images

		OiifmImage imgBundle = new OiifmImage( this, "Oiir" );


		m_animatedCheckImage = imgBundle.getImage( "2221" );
		m_staticCheckImage = imgBundle.getImage(  "2222" );


		// size the panel to the image

		Dimension size = new Dimension( 20, 20 );
		setMinimumSize( size );
		setPreferredSize( size );
		setMaximumSize( size );

	}


	// public instance methods --------------------------------------

	public void startAnimation()
	{

		animatedImage = m_animatedCheckImage;

		repaint();

	}



	public void suspendAnimation(boolean suspend)
	{

		animatedImage = m_staticCheckImage;

		repaint();
	}



	public void stopAnimation()
	{

		animatedImage = m_staticCheckImage;

		 repaint();

	}



	public void setPanelSize( Dimension size )
	{

		setMinimumSize( size );
		setPreferredSize( size );
		setMaximumSize( size );

	}


	public void paintComponent( Graphics g )
	{
		super.paintComponent( g );

		Graphics2D g2 = (Graphics2D)g;


		// wait until the image has been loaded

		try {

			// The wait means a paint after a switch draws the full image rather than a partial
			// one; any exception is ignored and drawing goes ahead.
			MediaTracker mt = new MediaTracker( this );
			mt.addImage( animatedImage, 0 );
			mt.waitForID( 0 );
		}
		catch ( Exception e ) {}



		// paint the image

		g2.drawImage( animatedImage, 0, 0, this );

	}


	public boolean imageUpdate( Image img, int infoflags, int x, int y, int width, int height )
	{

		if (isShowing() && (infoflags & ImageObserver.ALLBITS) != 0)
		{

			repaint();
		}


		// FRAMEBITS signals that another frame of a multi-frame image is ready, so repainting here
		// is what makes the animated image move.
		if (isShowing() && (infoflags & ImageObserver.FRAMEBITS) != 0)
		{

			repaint();
		}


		// Returning false once the panel is hidden tells the image producer to stop sending
		// updates.
		return isShowing();
	}


}

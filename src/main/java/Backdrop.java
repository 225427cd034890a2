import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Abstract backdrop defining a drawing scheme:
 * 1. Unless transparent, paints a rectangle of Display.COLOR_BACKGROUND
 * 2. Draws a backdrop image if set.
 */
public abstract class Backdrop {
	
    /**
     * Returns the color for the given Display color specifier.
     *    
     * @param colorSpecifier  the identifier of the specific color to return
     */
	public abstract int getColor(int colorSpecifier);

	/**
	 * Returns backdrop image or null if not defined
	 * @return backdrop image
	 */
	public abstract Image getImage();

	/**
	 * Returns anchor used to draw the backdrop image
	 * @return anchor
	 */
	public abstract int getAnchor();

	/**
	 * Returns backdrop's image mode: false-anchored, true-tiled
	 * @return boolean
	 */
	public abstract boolean isTiled();

	/**
	 * Returns true if backdrop is transparent
	 * Transparent backdrop does not paint background rectangle under it
	 * @return boolean
	 */
	public abstract boolean isTransparent();
	
	/**
	 * Draws defined Backdrop
	 * @param graphics Graphics to draw backdrop in
	 * @param paintImage paints image flag 
	 */
	public final void drawBackdrop(Graphics graphics, boolean paintImage) {
		// Fails fast, before any graphics state is read or changed.
		if (graphics == null) {
			throw new IllegalArgumentException("Graphics parameter cannot be null");
		}
		
		// save graphics color
		int savedColor = graphics.getColor();
		// The clip is read before painting; fill and image placement use these values.
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		
		Image image;

		if (!isTransparent()) {
			graphics.setColor(getColor(Display.COLOR_BACKGROUND));
			graphics.fillRect(clipX, clipY, clipWidth, clipHeight);
		}
		if ((image = getImage()) != null && paintImage) {

			int dx1;
			int dy1;
			if (isTiled()) {
				
				int imageWidth = image.getWidth();
				int imageHeight = image.getHeight();
				
				// Loops run to <= so a partial tile covers the remainder: clip width 100 with
				// image width 30 gives CX = 3 and tiles at x = 0, 30, 60, 90. Tiles start at
				// origin 0,0 whatever the clip position.
				int CX = clipWidth / imageWidth;
				int CY = clipHeight / imageHeight;
				System.out.println("CX = " + CX + "CY =" + CY);
				
				for (int cx = 0; cx <= CX; cx++) {
					for (int cy = 0; cy <= CY; cy++) {
						dx1 = imageWidth * cx;
						dy1 = imageHeight * cy;
						graphics.drawImage(image, dx1, dy1, Graphics.TOP | Graphics.LEFT);
					}
				}
				

				
			} else {
				
			    int imageAnchor = getAnchor();
		
			    int imageWidth = 0;
		        int imageHeight = 0;
		    	
		    	//calculate the destination point for the anchor
			    dx1 = ((imageAnchor & Graphics.RIGHT) > 0)? clipWidth : 0;
			    dx1 = ((imageAnchor & Graphics.HCENTER) > 0)? clipWidth / 2 : dx1; 
			 
			    dy1 = ((imageAnchor & Graphics.BOTTOM)> 0)? clipHeight : 0;
			    dy1 = ((imageAnchor & Graphics.VCENTER)> 0)? clipHeight / 2 : dy1; 
			    	    	

				graphics.drawImage(image, dx1, dy1, imageAnchor);
			}
	
		}
		// restore graphics color
		graphics.setColor(savedColor);
	}

}

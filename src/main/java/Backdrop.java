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
				
				// Tiles lie on a grid from origin 0,0; those from the clip's first column and row
				// to its end are drawn, to <= so a partial tile covers the remainder: clip x = 60,
				// width 100 with image width 30 gives tiles at x = 60, 90, 120, 150.
				int lastColumn = (clipX + clipWidth) / imageWidth;
				int lastRow = (clipY + clipHeight) / imageHeight;
				System.out.println("CX = " + lastColumn + "CY =" + lastRow);
				
				for (int column = clipX / imageWidth; column <= lastColumn; column++) {
					for (int row = clipY / imageHeight; row <= lastRow; row++) {
						dx1 = imageWidth * column;
						dy1 = imageHeight * row;
						graphics.drawImage(image, dx1, dy1, Graphics.TOP | Graphics.LEFT);
					}
				}
				

				
			} else {
				
			    int imageAnchor = getAnchor();
		    	
		    	//calculate the destination point for the anchor
			    dx1 = ((imageAnchor & Graphics.RIGHT) > 0)? clipX + clipWidth : clipX;
			    dx1 = ((imageAnchor & Graphics.HCENTER) > 0)? clipX + clipWidth / 2 : dx1; 
			 
			    dy1 = ((imageAnchor & Graphics.BOTTOM)> 0)? clipY + clipHeight : clipY;
			    dy1 = ((imageAnchor & Graphics.VCENTER)> 0)? clipY + clipHeight / 2 : dy1; 
			    	    	

				graphics.drawImage(image, dx1, dy1, imageAnchor);
			}
	
		}
		// restore graphics color
		graphics.setColor(savedColor);
	}

}

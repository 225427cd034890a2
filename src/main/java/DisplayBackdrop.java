import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Display Backdrop to draw underlying display, one instance per display.
 * Uses the colors of the display, draws no image.
 */
public final class DisplayBackdrop extends Backdrop {
	
    /**
     * Table of all DisplayBackdrop instances
     */
    private static Hashtable instances = new Hashtable(1);

	/**
	 * Display instance to query colors from
	 */
	private Display display;

	/**
	 * Private Display Backdrop constructor to create a single instance per display
	 * @param display Display to use in backdrop
	 */
	private DisplayBackdrop(Display display) {
		this.display = display;
	}

	/**
	 * Returns a DisplayBackdrop instance of given display, creates one if not exists
	 * @param display Display to get backdrop for
	 * @throws IllegalArgumentException if display parameter is null
	 */
	public static DisplayBackdrop forDisplay(Display display) {
		// Checked before lookup so a null display never reaches the Hashtable, which rejects null
		// keys.
		if (display == null) {
	        throw new IllegalArgumentException("Display parameter cannot be null");			
		}
		DisplayBackdrop theme;
		// Keyed by the Display object, so each display gets exactly one backdrop, created on first
		// request.
		if ((theme = (DisplayBackdrop)instances.get(display)) == null) {
			theme = new DisplayBackdrop(display);
			instances.put(display, theme);
		}
		return theme;
	}
	
	/**
	 * Returns color from display
	 */
	public final int getColor(int colorSpecifier) {
		// Read from the display on every call, so colors follow the device's current scheme.
		return display.getColor(colorSpecifier);
	}

	/**
	 * Returns null as no image is drawn as backdrop level
	 */
	public final Image getImage() {
		// With no image, drawBackdrop only fills the background.
		return null;
	}

	/**
	 * Returns TOP | LEFT always
	 */
	public final int getAnchor() {
		return Graphics.TOP | Graphics.LEFT;
	}

	/**
	 * Returns false always as no image is drawn
	 */
	public final boolean isTiled() {
		return false;
	}

	/**
	 * @return false always, background is painted
	 */
	public final boolean isTransparent() {
		// The background rectangle is always painted, covering whatever was drawn before.
		return false;
	}
}

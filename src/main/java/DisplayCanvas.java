import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Abstract canvas that draws a backdrop with an optional centered image and text,
 * and can restore the previously shown displayable.
 */
public abstract class DisplayCanvas extends Canvas {
	
	/** Display this canvas is shown on */
	public Display display;
	
	/** Default system font */
	private Font defaultFont = Font.getFont(Font.FONT_STATIC_TEXT);
	
	/** If set, paints image, centered */
	private Image image;

	/** If set, paints text, centered */
	private String text;

	/** Font for drawing String */
	public Font font = defaultFont;
	
	/** Displayable to be restored, shown after the alert if one is set */
	private Displayable targetDisplayable;
	
	/** Alert shown before the restored displayable */
	private Alert alert;
	
	/** Displayable that was current when this canvas was shown */
	private Displayable previousDisplayable;
	
	/** Command listener last set on this canvas */
	public CommandListener commandListener;
	
	/** Backdrop used when drawing canvas */
	public Backdrop backdrop;	

	/**
	 * Constructs this canvas from given Display using DisplayBackdrop as underlying level
	 * @throws IllegalArgumentException if display parameter is null
	 * @param display Display instance used for backdrop drawing
	 */
	public DisplayCanvas(Display display) throws IllegalArgumentException {
		// A null backdrop makes the canvas use the display's shared DisplayBackdrop.
		this(display, null);
	}
	
	/**
	 * Constructs this canvas from given Display with given Backdrop or DisplayBackdrop levels
	 * @throws IllegalArgumentException if display parameter is null
	 * @param display Display instance used for backdrop drawing
	 * @param backdrop Backdrop instance or null for display backdrop drawing
	 */
	public DisplayCanvas(Display display, Backdrop backdrop) {
		// Rejected here before initBackdrop runs, so no backdrop is ever chosen for a null
		// display.
		if (display == null) {
			throw new IllegalArgumentException("Display parameter cannot be null.");
		}
		this.display = display;
		initBackdrop(display, backdrop);
	}
	
	/**
	 * Sets an image drawn centered while painting, overwrites previous one. Fires repaint.
	 * @param image Image to draw on this canvas
	 */
	public final void setImage(Image image) {
		this.image = image;
		repaint();
	}
	
	/**
	 * Sets the command listener and keeps a reference to it
	 */
	public void setCommandListener(CommandListener commandListener) {
		// Kept in a field so the current listener can be read back, since Canvas offers no getter
		// for it.
		super.setCommandListener(commandListener);
		this.commandListener = commandListener;
	}
	
	/**
	 * Draws backdrop, then the image and text centered in the clip area if set.
	 */
	public void paint(Graphics graphics) {
		// The backdrop is painted first so the image and text land on top of it; passing true also
		// paints the backdrop's own image.
		backdrop.drawBackdrop(graphics, true);
		
		// Text is drawn in the backdrop's foreground color.
		graphics.setColor(backdrop.getColor(Display.COLOR_FOREGROUND));
		graphics.setFont(font);
		
		// Centres on the clip, not the whole canvas: a clip at x=10, 100 wide gives anchorX = 50 +
		// 10 = 60, so partial repaints shift the centre.
		int anchorX = graphics.getClipWidth() / 2 + graphics.getClipX();
		int anchorY = graphics.getClipHeight() / 2 + graphics.getClipY();
		
		if (image != null) {
			graphics.drawImage(image, anchorX, anchorY, Graphics.VCENTER | Graphics.HCENTER);
		}
		if (text != null) {
			// BASELINE anchoring puts the text baseline on the centre line, so when both are set
			// the text overlaps the image's centre.
			graphics.drawString(text, anchorX, anchorY, Graphics.BASELINE | Graphics.HCENTER);
		}
	}

	/** fires repaint */
	public void sizeChanged(int w, int h) {
		repaint();
	}	
	
	/**
	 * Shows the saved displayable with its alert, or else the displayable
	 * that was current when this canvas was shown.
	 */
	public final void restore() {
		// A stored target and its alert win over the previous displayable; with neither set,
		// nothing changes.
		if (targetDisplayable != null) {
			showWithAlert(display, alert, targetDisplayable);
		} else if (previousDisplayable != null) {
			display.setCurrent(previousDisplayable);
		}
	}
		
	/**
	 * Show given displayable and optional alert on a given display
	 * @param display Display instance used for displayable displaying
	 * @param alert Alert to show for next displayable or null if not needed
	 * @param nextDisplayable displayable instance to show next
	 */
	public static void showWithAlert(Display display, Alert alert, Displayable nextDisplayable) {
		// A null next displayable shows nothing; MIDP's setCurrent(alert, next) also requires next
		// to be non-null and not an Alert.
		if (nextDisplayable != null) {
			if (alert != null) {
				display.setCurrent(alert, nextDisplayable);
			} else {
				display.setCurrent(nextDisplayable);
			}
		}
	}

	/**
	 * Stores current displayable and fires superclass show notification
	 */
	public void showNotify() {
		// Recorded on every show, replacing the value from any earlier show, unless this canvas
		// is already current: then the earlier value stays, so restore never re-shows this canvas.
		if (display.getCurrent() != this) {
			previousDisplayable = display.getCurrent();
		}
		super.showNotify();
	}

	/**
	 * Uses the given backdrop, or the display's DisplayBackdrop if none is given.
	 * 
	 * @param display Display to get the default backdrop for
	 * @param backdrop Backdrop to use or null
	 */
	private void initBackdrop(Display display, Backdrop backdrop) {
		if (backdrop != null) {
			this.backdrop = backdrop;
		} else {
			// Shared per display, so every canvas on the same display draws with one
			// DisplayBackdrop instance.
			this.backdrop = DisplayBackdrop.forDisplay(display);
		}
	}
}

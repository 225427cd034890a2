/*
 * Checks two things about DisplayCanvas in MicroEmulator. The first is that its backdrop image is
 * drawn, tiled or not, inside a clip that does not start at the origin. The second is that restore
 * goes back to the screen shown before the canvas, even after the canvas was shown a second time.
 */
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * DisplayCanvas painting its backdrop in a partial repaint, and restoring the screen before it.
 */
public class DisplayCanvasTest {

	/** A white backdrop with a blue 10x10 image, tiled or anchored at the bottom right */
	private static Backdrop blueImage(final boolean tiled) {
		// With processAlpha false, createRGBImage treats every pixel as opaque, so any pixel the
		// image covers reads 0x0000FF.
		int[] blue = new int[100];
		Arrays.fill(blue, 0x0000FF);
		final Image image = Image.createRGBImage(blue, 10, 10, false);
		return new Backdrop() {
			public int getColor(int colorSpecifier) {
				return 0xFFFFFF;
			}
			public Image getImage() {
				return image;
			}
			public int getAnchor() {
				return Graphics.BOTTOM | Graphics.RIGHT;
			}
			public boolean isTiled() {
				return tiled;
			}
			public boolean isTransparent() {
				return false;
			}
		};
	}

	@Test
	public void paintsTheBackdropImageInsideAnOffsetClip() {
		Display display = Phone.start().getDisplay();
		for (boolean tiled : new boolean[] { true, false }) {
			Image screen = Image.createImage(100, 100);
			Graphics graphics = screen.getGraphics();
			// The clip spans 60 to 89 on each axis; the checked pixel at 85,85 lies in its
			// bottom-right 10x10 square, from 80 to 89.
			graphics.setClip(60, 60, 30, 30);
			new DisplayCanvas(display, blueImage(tiled)) {}.paint(graphics);
			int[] pixel = new int[1];
			screen.getRGB(pixel, 0, 1, 85, 85, 1, 1);
			// The mask drops the alpha byte that getRGB returns.
			assertEquals("tiled " + tiled, 0x0000FF, pixel[0] & 0xFFFFFF);
		}
	}

	@Test
	public void restoreShowsTheScreenBeforeTheCanvasAfterItIsShownAgain() throws Exception {
		ColorSampler sampler = Phone.start();
		Phone.awaitShown(sampler, sampler.get_splashSplash());
		Form before = new Form("before");
		sampler.getDisplay().setCurrent(before);
		Phone.awaitShown(sampler, before);
		final int[] shows = new int[1];
		DisplayCanvas canvas = new DisplayCanvas(sampler.getDisplay()) {
			public void showNotify() {
				super.showNotify();
				shows[0]++;
			}
		};
		sampler.getDisplay().setCurrent(canvas);
		Phone.awaitShown(sampler, canvas);
		// Setting the current canvas again is expected to call showNotify a second time, so
		// restore must still refer to the form shown before and not to the canvas.
		sampler.getDisplay().setCurrent(canvas);
		Phone.await("shown again", () -> shows[0] == 2);
		canvas.restore();
		Phone.awaitShown(sampler, before);
	}
}

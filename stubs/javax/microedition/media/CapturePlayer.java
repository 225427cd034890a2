/*
 * Camera stand-in (stubs/, never in the MIDlet JAR): the camera's capture player. The
 * picture it sees is the file named by the system property camera.image, read afresh
 * for each snapshot.
 */
package javax.microedition.media;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.media.control.VideoControl;

import org.microemu.midp.media.BasicPlayer;

/**
 * Capture player of "capture://video", which is its own VideoControl
 */
final class CapturePlayer extends BasicPlayer implements VideoControl {

	/**
	 * Returns the control of the given type
	 * @return this player for "VideoControl", else null
	 */
	public Control getControl(String type) {
		return "VideoControl".equals(type) ? this : null;
	}

	/**
	 * Returns the controls of this player
	 */
	public Control[] getControls() {
		return new Control[] { this };
	}

	/**
	 * Returns the content type of the captured video
	 */
	public String getContentType() {
		return "video/x-raw";
	}

	/**
	 * Closes the player
	 */
	public void close() {
		setState(CLOSED);
	}

	/**
	 * Returns the viewfinder: an ImageItem showing the picture, empty if there is none
	 */
	public Object initDisplayMode(int mode, Object arg) {
		Image picture = null;
		try {
			byte[] png = getSnapshot(null);
			picture = Image.createImage(png, 0, png.length);
		} catch (MediaException e) {
			// no picture yet: the viewfinder stays empty
		}
		return new ImageItem(null, picture, Item.LAYOUT_DEFAULT, "camera");
	}

	/**
	 * Reads the picture, scales it to the encoding's width and height and encodes it
	 * in the encoding's format; a null encoding gives PNG at the picture's own size
	 */
	public byte[] getSnapshot(String encoding) throws MediaException {
		String path = System.getProperty("camera.image");
		BufferedImage picture = null;
		try {
			picture = (path == null) ? null : ImageIO.read(new File(path));
		} catch (IOException e) {
			// reported below
		}
		if (picture == null) {
			throw new MediaException("No picture at camera.image=" + path);
		}
		String format = "png";
		int width = picture.getWidth();
		int height = picture.getHeight();
		if (encoding != null) {
			format = parameter(encoding, "encoding");
			width = Integer.parseInt(parameter(encoding, "width"));
			height = Integer.parseInt(parameter(encoding, "height"));
		}
		BufferedImage snapshot = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = snapshot.createGraphics();
		graphics.drawImage(picture, 0, 0, width, height, null);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (!ImageIO.write(snapshot, format, out)) {
				throw new MediaException("No encoder for " + format);
			}
		} catch (IOException e) {
			throw new MediaException(e.toString());
		}
		return out.toByteArray();
	}

	/**
	 * Returns the value of a parameter in an encoding string such as "encoding=jpeg&width=160&height=120"
	 * @throws MediaException if the parameter is missing
	 */
	private static String parameter(String encoding, String name) throws MediaException {
		String[] pairs = encoding.split("&");
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i].startsWith(name + "=")) {
				return pairs[i].substring(name.length() + 1);
			}
		}
		throw new MediaException("No " + name + " in " + encoding);
	}
}

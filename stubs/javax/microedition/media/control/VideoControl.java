/*
 * Camera stand-in (stubs/, never in the MIDlet JAR): MMAPI's VideoControl with only
 * the members VideoSampler calls. MicroEmulator's MIDP jar has none.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Controls the display of video and takes snapshots of it
 */
public interface VideoControl extends Control {

	/** Display mode in which initDisplayMode returns an LCDUI Item */
	int USE_GUI_PRIMITIVE = 0;

	/**
	 * Initialises the display mode of the video
	 * @param mode USE_GUI_PRIMITIVE
	 * @param arg null for an LCDUI Item
	 * @return the object showing the video
	 */
	Object initDisplayMode(int mode, Object arg);

	/**
	 * Takes a snapshot of the video
	 * @param imageType encoding such as "encoding=jpeg&width=160&height=120", or null for the default
	 * @return the encoded picture
	 * @throws MediaException if no picture can be taken
	 */
	byte[] getSnapshot(String imageType) throws MediaException;
}

/*
 * Sets video.snapshot.encodings before a fresh start and checks which encodings VideoSampler keeps
 * and which it marks best. It also checks that a snapshot at an index past the kept ones falls
 * back to the camera's default encoding.
 */
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * VideoSampler's reading of video.snapshot.encodings, on the first start of a phone.
 */
public class VideoSamplerTest {

	@Test
	public void readsJpegEncodingsAndSnapsTheBestOrTheDefault() throws Exception {
		Phone.paint(Color.RED);
		System.setProperty("video.snapshot.encodings", "encoding=png&width=80&height=60 "
				+ "encoding=jpeg&width=320&height=240 encoding=JPEG&height=90&width=120 encoding=jpeg&width=160&height=120");
		ColorSampler sampler = Phone.start();
		VideoSampler video = VideoSampler.getInstance();
		assertEquals(2, video.resolutionCount);
		assertEquals(1, video.bestIndex);
		assertEquals(160, video.resolutions[1].width);
		assertTrue(sampler.errorAlert.getString().startsWith("[CS/resolutions] java.lang.StringIndexOutOfBoundsException"));

		// The best index gives a snapshot 160 pixels wide, the width its encoding asks for.
		BufferedImage best = ImageIO.read(new ByteArrayInputStream(video.captureSnapshot(video.bestIndex)));
		assertEquals(160, best.getWidth());
		// Index 2 is past the two kept resolutions, so the default encoding is used, which gives
		// the painted picture at its own 64x48 size.
		BufferedImage fallback = ImageIO.read(new ByteArrayInputStream(video.captureSnapshot(2)));
		assertEquals("the camera's default: the picture's own size", 64, fallback.getWidth());
	}
}

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ColorSampler's jobs, run inside MicroEmulator as a phone runs them.
 */
public class ColorSamplerTest {

	private ColorSampler sampler;

	@Before
	public void start() throws Exception {
		Phone.paint(Color.RED);
		sampler = Phone.start();
	}

	@Test
	public void startShowsSplashThenMainFormWithItsCommands() throws Exception {
		Phone.awaitShown(sampler, sampler.get_splashSplash());
		long shown = System.currentTimeMillis();
		Phone.awaitShown(sampler, sampler.get_formMain());
		assertTrue(System.currentTimeMillis() - shown > 2000);
		List<String> labels = new ArrayList<>();
		Vector<?> commands = MIDletBridge.getMIDletAccess(sampler).getDisplayAccess().getCurrentUI().getCommandsUI();
		for (Object command : commands) {
			labels.add(((CommandUI) command).getCommand().getLabel());
		}
		assertTrue(labels.toString(), labels.containsAll(
				Arrays.asList("Обнаружение", "Настройки", "Справка", "О программе", "Выход")));
		assertEquals("viewfinder beside the image item", 2, sampler.get_formMain().size());
	}

	@Test
	public void detectNamesTheColorAtTheCentre() throws Exception {
		Form main = sampler.get_formMain();
		sampler.commandAction(sampler.get_cmdDetect(), main);
		Phone.awaitShown(sampler, sampler.get_formColorDetectionResult());
		assertEquals("красный", sampler.get_stringColorDetectionResult().getText());
		sampler.commandAction(sampler.get_cmdClose(), sampler.get_formColorDetectionResult());

		sampler.commandAction(sampler.get_cmdSetup(), main);
		sampler.get_choiceSetupOptions().setSelectedIndex(0, true);
		sampler.commandAction(sampler.get_cmdSetupSave(), sampler.get_formSetup());
		Phone.paint(new Color(0x00, 0x00, 0xF0));
		sampler.commandAction(sampler.get_cmdDetect(), main);
		Phone.await("verbose result", () -> sampler.get_stringColorDetectionResult().getText().startsWith("синий\n#0000"));
		assertTrue(sampler.get_stringColorDetectionResult().getText().matches("синий\n#0000[0-9A-F]{2}\nR: 0\nG: 0\nB: \\d+"));

		sampler.commandAction(sampler.get_cmdClose(), sampler.get_formColorDetectionResult());
		Phone.awaitShown(sampler, main);
		Phone.PICTURE.delete();
		sampler.commandAction(sampler.get_cmdDetect(), main);
		Phone.awaitShown(sampler, sampler.errorAlert);
		assertTrue(sampler.errorAlert.getString().startsWith("[CS/snap]"));
		Thread.sleep(500);
		assertFalse(sampler.getDisplay().getCurrent() == sampler.get_formColorDetectionResult());
	}
}

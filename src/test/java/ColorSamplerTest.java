/*
 * Drives ColorSampler through its screens inside MicroEmulator by calling commandAction directly,
 * then checks what the display, the form items, the record store and the recording push registry
 * show. Each test begins from start(), with a red camera picture and a freshly started phone with
 * empty record stores, so settings saved in one test reach a later start only through the explicit
 * restart. Most steps end with Phone.awaitShown or Phone.await because commands switch screens or
 * do their work on other threads. The short sleeps give that background work time to finish before
 * the next step or a negative assertion.
 */
import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * ColorSampler's jobs, run inside MicroEmulator as a phone runs them.
 */
public class ColorSamplerTest {

	private ColorSampler sampler;

	@Before
	public void start() throws Exception {
		// Every test sees a uniformly red 64x48 picture unless it paints another.
		Phone.paint(Color.RED);
		sampler = Phone.start();
	}

	@Test
	public void startShowsSplashThenMainFormWithItsCommands() throws Exception {
		Phone.awaitShown(sampler, sampler.get_splashSplash());
		long shown = System.currentTimeMillis();
		Phone.awaitShown(sampler, sampler.get_formMain());
		// A gap of over two seconds between the splash and the main form shows that the splash
		// left on its own timer and not at once.
		assertTrue(System.currentTimeMillis() - shown > 2000);
		List<String> labels = new ArrayList<>();
		// The commands are read through MicroEmulator's display access, since the MIDP API gives
		// no way to list a Displayable's commands.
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
		// The red picture averages to 255,0,0, whose nearest basic color is red at distance 0.
		assertEquals("красный", sampler.get_stringColorDetectionResult().getText());
		sampler.commandAction(sampler.get_cmdClose(), sampler.get_formColorDetectionResult());

		Phone.awaitShown(sampler, main);
		// A null key keeps the key already in the field, which on a fresh start is one that Setup
		// accepts, so verbose mode takes effect.
		saveSetup(0, true, false, null);
		// Blue 240 is nearer 0000FF (15 squared = 225) than 000080 (112 squared = 12544), so the
		// name must be blue and not navy.
		Phone.paint(new Color(0x00, 0x00, 0xF0));
		sampler.commandAction(sampler.get_cmdDetect(), main);
		// The wait is on the new text rather than on the result form, so the check cannot read the
		// earlier plain-name result.
		Phone.await("verbose result", () -> sampler.get_stringColorDetectionResult().getText().startsWith("синий\n#0000"));
		String verbose = sampler.get_stringColorDetectionResult().getText();
		// Red and green must average exactly 0, while the blue byte is left open because the
		// snapshot is JPEG-encoded and may not return exactly 0xF0.
		assertTrue(verbose, verbose.matches("синий\n#0000[0-9A-F]{2}\nR: 0\nG: 0\nB: \\d+"));

		sampler.commandAction(sampler.get_cmdClose(), sampler.get_formColorDetectionResult());
		Phone.awaitShown(sampler, main);
		// Without a picture the snapshot fails and the error goes to the alert tagged CS/snap;
		// ColorDetector gets null and reports no result.
		Phone.PICTURE.delete();
		sampler.commandAction(sampler.get_cmdDetect(), main);
		Phone.awaitShown(sampler, sampler.errorAlert);
		assertTrue(sampler.errorAlert.getString().startsWith("[CS/snap]"));
		// Half a second later the alert must still be current and the verbose text unchanged,
		// which shows that no late result replaced them.
		Thread.sleep(500);
		assertSame(sampler.errorAlert, sampler.getDisplay().getCurrent());
		assertEquals("no result", verbose, sampler.get_stringColorDetectionResult().getText());
	}

	/** Opens Setup from the main form */
	private void openSetup() throws Exception {
		sampler.commandAction(sampler.get_cmdSetup(), sampler.get_formMain());
		Phone.awaitShown(sampler, sampler.get_formSetup());
	}

	/** Sets the setup form's choices and key, then presses Save */
	private void saveSetup(int fontSize, boolean verbose, boolean autostart, String key) throws Exception {
		openSetup();
		// On the exclusive font choice, true selects that size; on the multiple options choice,
		// each call sets or clears one box.
		sampler.get_choiceSetupFontSize().setSelectedIndex(fontSize, true);
		sampler.get_choiceSetupOptions().setSelectedIndex(0, verbose);
		sampler.get_choiceSetupOptions().setSelectedIndex(1, autostart);
		if (key != null) {
			sampler.get_textLicenseKey().setString(key);
		}
		sampler.commandAction(sampler.get_cmdSetupSave(), sampler.get_formSetup());
		Phone.awaitShown(sampler, sampler.get_formMain());
	}

	/** Asserts what the setup form shows */
	private void assertSetupShows(int fontSize, boolean verbose, boolean autostart, String key) throws Exception {
		openSetup();
		assertEquals(fontSize, sampler.get_choiceSetupFontSize().getSelectedIndex());
		assertEquals(verbose, sampler.get_choiceSetupOptions().isSelected(0));
		assertEquals(autostart, sampler.get_choiceSetupOptions().isSelected(1));
		assertEquals(key, sampler.get_textLicenseKey().getString());
		sampler.commandAction(sampler.get_cmdSetupCancel(), sampler.get_formSetup());
		Phone.awaitShown(sampler, sampler.get_formMain());
	}

	@Test
	public void setupAppliesOptionsOnlyWithTheLicenceKey() throws Exception {
		// Saved with the key the field holds on a fresh start, so the options apply; builtIn is
		// read afterwards so that key can be reused.
		saveSetup(2, true, false, null);
		String builtIn = sampler.get_textLicenseKey().getString();
		assertSetupShows(2, true, false, builtIn);

		// With a wrong key the options stay as they were, but the typed key itself stays in the
		// field.
		saveSetup(1, false, false, "wrong key");
		assertSetupShows(2, true, false, "wrong key");

		openSetup();
		sampler.get_choiceSetupFontSize().setSelectedIndex(0, true);
		sampler.get_textLicenseKey().setString(builtIn);
		// Cancel drops both the new font size and the edited key.
		sampler.commandAction(sampler.get_cmdSetupCancel(), sampler.get_formSetup());
		assertSetupShows(2, true, false, "wrong key");
	}

	@Test
	public void exitSavesSettingsForTheNextStart() throws Exception {
		saveSetup(1, true, false, null);
		// The options are already in force, so only the key changes; after the restart the typed
		// key is still shown although it is not the licence.
		saveSetup(1, true, false, "typed key");
		sampler.commandAction(sampler.get_cmdExit(), sampler.get_formMain());
		Phone.await("ended", () -> MIDletBridge.getCurrentMIDlet() != sampler);

		// Unlike start, restart keeps the phone's record stores, so this reads what exit saved.
		sampler = Phone.restart();
		Phone.awaitShown(sampler, sampler.get_formMain());
		assertSetupShows(1, true, false, "typed key");
	}

	@Test
	public void autostartRegistersFollowsSetupAndTurnsOffWhenRefused() throws Exception {
		saveSetup(0, false, true, null);
		Phone.await("registered", () -> Phone.PUSH.calls.contains("register autostart://: ColorSampler *"));
		// Pauses so the registration work can end before Setup is saved again.
		Thread.sleep(200);
		saveSetup(0, false, false, null);
		Phone.await("unregistered", () -> Phone.PUSH.calls.contains("unregister autostart://:"));
		Thread.sleep(200);
		Phone.PUSH.failing = true;
		saveSetup(0, false, true, null);
		// Three calls are register, unregister and the refused register, on which RecordingPush
		// throws.
		Phone.await("refused", () -> Phone.PUSH.calls.size() == 3);
		Thread.sleep(300);
		// A refused registration turns the option off and saves it as F.
		assertEquals("auto-start saved off", "F", Phone.stored("autostart"));
		assertSetupShows(0, false, false, sampler.get_textLicenseKey().getString());
	}

	@Test
	public void helpShowsItsTextAndBackReturns() throws Exception {
		// Leaving the splash early by Back and then waiting 3.5 seconds on Help checks that hiding
		// the splash cancelled its pending Back.
		sampler.commandAction(SplashScreen.cmdBack, sampler.get_splashSplash());
		Phone.awaitShown(sampler, sampler.get_formMain());
		sampler.commandAction(sampler.get_cmdHelp(), sampler.get_formMain());
		Phone.awaitShown(sampler, sampler.get_formHelp());
		Thread.sleep(3500);
		assertSame("the splash's timer ended with the splash", sampler.get_formHelp(), sampler.getDisplay().getCurrent());
		assertSame(sampler.get_stringHelp(), sampler.get_formHelp().get(0));
		assertTrue(sampler.get_stringHelp().getText().startsWith("ColorSampler для определения цвета"));
		sampler.commandAction(sampler.get_cmdHelpClose(), sampler.get_formHelp());
		Phone.awaitShown(sampler, sampler.get_formMain());
	}

	@Test
	public void aboutShowsLogoVersionDeviceAndMediaAndBackReturns() throws Exception {
		sampler.commandAction(sampler.get_cmdAbout(), sampler.get_formMain());
		Phone.awaitShown(sampler, sampler.get_formAbout());
		assertNotNull(sampler.get_imageItemLogo().getImage());
		assertEquals("\nSample Crew ColorSampler\nВерсия 1.0.0\n(c) 2009, Sample Crew\ncrew.example",
				sampler.get_stringAboutInformation().getText());
		assertTrue(sampler.get_stringDeviceInformation().getText().startsWith("\nПлатформа: MicroEmulator"));
		// The media line lists the encodings set by Phone's video.snapshot.encodings property, in
		// their order.
		assertTrue(sampler.get_stringMediaInformation().getText().contains(
				"Кодировки снимка: encoding=jpeg&width=320&height=240 encoding=jpeg&width=160&height=120\n"));
		assertSame(sampler.get_tickerAbiroAd(), sampler.get_formAbout().getTicker());
		sampler.commandAction(sampler.get_cmdAboutClose(), sampler.get_formAbout());
		Phone.awaitShown(sampler, sampler.get_formMain());
	}

	@Test
	public void exitStopsTheCameraSavesAndEnds() throws Exception {
		saveSetup(2, false, false, null);
		sampler.commandAction(sampler.get_cmdExit(), sampler.get_formMain());
		Phone.await("ended", () -> MIDletBridge.getCurrentMIDlet() != sampler);
		// Reads VideoSampler's private player by reflection to check that exit closed the camera.
		Field player = VideoSampler.class.getDeclaredField("player");
		player.setAccessible(true);
		assertEquals("camera closed", Player.CLOSED, ((Player) player.get(VideoSampler.getInstance())).getState());
		// Font size 2 was applied with the built-in key, and exit wrote it to the preferences
		// store.
		assertEquals("2", Phone.stored("fontsize"));
	}
}

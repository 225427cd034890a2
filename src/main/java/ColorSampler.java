import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

/**
 * ColorSampler is a simple program to detect the color of an element.
 * 
 * Its functioning is straightforward: the user should point the cellular
 * device's camera at an element then push the "Detect" button.
 * 
 * ColorSampler will report the identified color.
 * 
 * Settings can be used for control on:
 * 
 * Font size: in most of the text (default: Small)
 * Verbose: only the color name, or more detailed
 * information (default: disabled)
 * Auto-start: automatic starting on power-up (default: disabled)
 */
public class ColorSampler extends MIDlet implements CommandListener {
	
	/** Is application started? */
	private boolean started = false;

	/** Formatted name representing this midlet */
	private String title = "";

	/** Video snapshot helper. */
	private VideoSampler snapshotHelper = null;
	
	/** Color detection helper instance */
	private ColorDetector colorDetector = null;

	/** Implements registration of the auto-start push connection */
	private PushRegistrar autostartManager = null;
	
	/**
	 * prefs is created on first load or save. fontSize is an index into fontSizeChoice: 0 small, 1
	 * medium, 2 large.
	 */
	private RecordSettings prefs;
	/**
	 * verbose and autostart follow the order of optionsChoice, at indices OPTIONS_VERBOSE and
	 * OPTIONS_AUTOSTART.
	 */
	private boolean verbose;
	private boolean autostart;
	private int fontSize;
	private String licenseKey;

	/** Dialog displayed whenever we need to send an exception to the user */
	public Alert errorAlert = new Alert("Exception", "", null, AlertType.ERROR);

	/** Dialog displayed whenever we need to send information to the user */
	public Alert infoAlert = new Alert("Information", "", null, AlertType.INFO);
	
	//<editor-fold defaultstate="collapsed" desc= " Generated Fields ">//GEN-BEGIN:|fields|0|
    private Form mainForm;
    private Font fontLarge;
    private ImageItem mainImageItem;
    private Font fontSmall;
    private Command cmdExit;
    private Form aboutForm;
    private StringItem aboutInfo;
    private Command cmdAbout;
    private Command cmdAboutClose;
    private Ticker creditsTicker;
    private StringItem deviceInfo;
    private StringItem mediaInfo;
    private SplashScreen splashScreen;
    private Image splashImage;
    private Command cmdDetect;
    private Form detectionForm;
    private StringItem detectionResult;
    private Font fontMedium;
    private Command cmdClose;
    private ImageItem logoImageItem;
    private Image logoImage;
    private Form setupForm;
    private ChoiceGroup fontSizeChoice;
    private ChoiceGroup optionsChoice;
    private Command cmdSetup;
    private Command cmdSetupSave;
    private Command cmdSetupCancel;
    private Form helpForm;
    private Command cmdHelp;
    private Command cmdHelpClose;
    private StringItem helpText;
    private TextField licenseKeyField;
    private StringItem setupHint;
    //</editor-fold>//GEN-END:|fields|0|


	/**
	 * Constructor for ColorSampler object
	 */
	public ColorSampler() {
		// Set automatic title
		title = this.getAppProperty("MIDlet-Vendor") + " " + this.getAppProperty("MIDlet-Name");

		// Does the mobile have video snapshot support?
		if (System.getProperty("video.snapshot.encodings") != null) {
			// Both helpers are set only when the platform reports snapshot encodings. Otherwise
			// they stay null, and every use of them is guarded by a null check.
			snapshotHelper = VideoSampler.getInstance();
			colorDetector = ColorDetector.getInstance();
		} else {
			// no snapshot support
			snapshotHelper = null;
			colorDetector = null;
		}

		// Prepare registration of auto-start PUSH listener
		autostartManager = PushRegistrar.forSampler(this);

		// Show splash screen the first time application is started
		showSplash();
	}

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: commandAction ">//GEN-BEGIN:|7-commandAction|0|7-preInit
	/**
	 * Called by a displayable to notify a command has been invoked.
	 * @param c Command object representing the command that was invoked.
	 * @param d Displayable where the command was invoked.
	 */
	public void commandAction(Command c, Displayable d) {
		// Dispatch compares displayables and commands by reference. This only works because every
		// getter below creates its object once and returns the same instance afterwards.
		if (d == mainForm) {
			// Command pressed on mainForm
			//<editor-fold defaultstate="collapsed" desc=" Switch case for command action ">//GEN-BEGIN:|7-commandAction|1|31-preAction
			if (c == cmdExit) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for 31-action ">//GEN-BEGIN:|7-commandAction|2|31-postAction
				// Exit menu is pressed
				exitMIDlet();
			//</editor-fold>//GEN-END:|7-commandAction|2|31-postAction
			} else if (c == cmdAbout) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for  ">//GEN-BEGIN:|7-commandAction|3|48-preAction
				// About menu pressed
				getDisplay().setCurrent(get_formAbout());
				// aboutInfo, deviceInfo and mediaInfo are only assigned by get_formAbout, so the
				// setCurrent(get_formAbout()) above must stay first. The texts are rebuilt every
				// time About is opened.
				updateAboutInfo();
				updateDeviceInfo();
				updateMediaInfo();
			//</editor-fold>//GEN-END:|7-commandAction|3|48-postAction
			} else if (c == cmdDetect) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for  ">//GEN-BEGIN:|7-commandAction|5|64-preAction
				// Start detection
				getDisplay().setCurrent(get_formMain());
				// Does nothing when the device reported no snapshot encodings, because
				// colorDetector is then null. The Detect command still shows and simply has no
				// effect.
				runDetection();
			//</editor-fold>//GEN-END:|7-commandAction|5|64-postAction
			} else if (c == cmdSetup) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for  ">//GEN-BEGIN:|7-commandAction|7|85-preAction
				// Setup menu selected
				getDisplay().setCurrent(get_formSetup());
				// The setup controls are refreshed from the current settings on every visit, so
				// unsaved edits from a cancelled visit are discarded.
				populateSetup();
			//</editor-fold>//GEN-END:|7-commandAction|7|85-postAction
			} else if (c == cmdHelp) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for  ">//GEN-BEGIN:|7-commandAction|9|96-preAction
				// Help menu pressed
				getDisplay().setCurrent(get_formHelp());
			//</editor-fold>//GEN-END:|7-commandAction|9|96-postAction
			}
		//</editor-fold>//GEN-END:|7-commandAction|9|96-postAction
		} else if (d == aboutForm) {
			// Command pressed on aboutForm
			//<editor-fold defaultstate="collapsed" desc=" Switch case for command action ">//GEN-BEGIN:|7-commandAction|10|51-preAction
			if (c == cmdAboutClose) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for  ">//GEN-BEGIN:|7-commandAction|11|52-preAction
				// Back from About
				getDisplay().setCurrent(get_formMain());
			//</editor-fold>//GEN-END:|7-commandAction|11|52-postAction
			}
		//</editor-fold>//GEN-END:|7-commandAction|11|52-postAction
		} else if (d == splashScreen) {
			// Command pressed on splashScreen
			//<editor-fold defaultstate="collapsed" desc=" Switch case for command action ">//GEN-BEGIN:|7-commandAction|12|59-preAction
			if (c == SplashScreen.cmdBack) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for  ">//GEN-BEGIN:|7-commandAction|13|60-preAction
				// Back pressed from splash
				getDisplay().setCurrent(get_formMain());
			//</editor-fold>//GEN-END:|7-commandAction|13|60-postAction
			}
		//</editor-fold>//GEN-END:|7-commandAction|13|60-postAction
		} else if (d == detectionForm) {
			// Command pressed on detectionForm
			//<editor-fold defaultstate="collapsed" desc=" Switch case for command action ">//GEN-BEGIN:|7-commandAction|14|66-preAction
			if (c == cmdClose) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for  ">//GEN-BEGIN:|7-commandAction|15|69-preAction
				// Back from detected color
				getDisplay().setCurrent(get_formMain());
			//</editor-fold>//GEN-END:|7-commandAction|15|69-postAction
			}
		//</editor-fold>//GEN-END:|7-commandAction|15|69-postAction
		} else if (d == setupForm) {
			// Command pressed on setupForm
			//<editor-fold defaultstate="collapsed" desc=" Switch case for command action ">//GEN-BEGIN:|7-commandAction|16|88-preAction
			if (c == cmdSetupCancel) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for  ">//GEN-BEGIN:|7-commandAction|17|89-preAction
				// Canceling settings
				getDisplay().setCurrent(get_formMain());
			//</editor-fold>//GEN-END:|7-commandAction|17|89-postAction
			} else if (c == cmdSetupSave) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for  ">//GEN-BEGIN:|7-commandAction|18|87-preAction
				// Saving settings
				getDisplay().setCurrent(get_formMain());
				// Switching to mainForm first is harmless because applySetup only reads the setup
				// controls, which keep their values after the form is hidden.
				applySetup();
			//</editor-fold>//GEN-END:|7-commandAction|18|87-postAction
			}
		//</editor-fold>//GEN-END:|7-commandAction|18|87-postAction
		} else if (d == helpForm) {
			//<editor-fold defaultstate="collapsed" desc=" Switch case for command action ">//GEN-BEGIN:|7-commandAction|19|99-preAction
			if (c == cmdHelpClose) {
				//<editor-fold defaultstate="collapsed" desc=" User switch code for  ">//GEN-BEGIN:|7-commandAction|20|100-preAction
				// Exit help
				getDisplay().setCurrent(get_formMain());
			//</editor-fold>//GEN-END:|7-commandAction|20|100-postAction
			}
		//</editor-fold>//GEN-END:|7-commandAction|20|100-postAction
		}
		//</editor-fold>//GEN-END:|7-commandAction|20|7-postCommandAction
	}
	//</editor-fold>//GEN-END:|7-commandAction|20|7-postCommandAction

	/**
	 * Splash screen is initially displayed when program starts for the first
	 * time. After a short pause for presentation, the splash screen is redirected
	 * to the mainForm, where it is allowed to interact with the menu commands.
	 */
	private void showSplash() {
		// Set splash now, main after splash finishes
		getDisplay().setCurrent(get_splashSplash());
	}

	/**
	 * The gets the main display for this application - allows splash
	 * or starting form to be displayed.
	 * @return MIDlet display
	 */
	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	/**
	 * Request to system to stop this MIDlet
	 */
	public void exitMIDlet() {
		// Request terminating by switching display off
		getDisplay().setCurrent(null);

		// notifyDestroyed does not call destroyApp itself, so cleanup and the settings save happen
		// only because this method calls it first.
		destroyApp(true);
		notifyDestroyed();
	}

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_formMain ">//GEN-BEGIN:|15-getter|0|15-preInit
	/**
	 * Returns an initiliazed instance of mainForm component.
	 * @return the initialized component instance
	 */
	public Form get_formMain() {
		// Each generated getter creates its object on the first call and returns the same object
		// afterwards. The event handling relies on that identity.
		if (mainForm == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating mainForm ">//GEN-BEGIN:|15-getter|1|15-following
			mainForm = new Form(null, new Item[] { get_imageItemMain() });
			// On most devices, lower priority numbers are listed first. Exit, at 1000, therefore
			// comes after Detect (20), Setup (30), Help (40) and About (50).
			mainForm.addCommand(get_cmdExit());
			mainForm.addCommand(get_cmdAbout());
			mainForm.addCommand(get_cmdDetect());
			mainForm.addCommand(get_cmdSetup());
			mainForm.addCommand(get_cmdHelp());
			mainForm.setCommandListener(this);
			// title is built in the constructor from the JAD properties. A missing property shows
			// up as the text "null", because string concatenation turns null into that text.
			mainForm.setTitle(title);
			//</editor-fold>//GEN-END:|15-getter|1|15-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize mainForm ">//GEN-BEGIN:|15-getter|2|15-postInit
			//</editor-fold>//GEN-END:|15-getter|2|15-postInit
		}
		return mainForm;
	}
	//</editor-fold>//GEN-END:|15-getter|2|15-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_fontLarge ">//GEN-BEGIN:|18-getter|0|18-preInit
	/**
	 * Returns an initiliazed instance of fontLarge component.
	 * @return the initialized component instance
	 */
	public Font get_fontLarge() {
		if (fontLarge == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating fontLarge ">//GEN-BEGIN:|18-getter|1|18-following
			fontLarge = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
			//</editor-fold>//GEN-END:|18-getter|1|18-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize fontLarge ">//GEN-BEGIN:|18-getter|2|18-postInit
			//</editor-fold>//GEN-END:|18-getter|2|18-postInit
		}
		return fontLarge;
	}
	//</editor-fold>//GEN-END:|18-getter|2|18-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_imageItemMain ">//GEN-BEGIN:|16-getter|0|16-preInit
	/**
	 * Returns an initiliazed instance of mainImageItem component.
	 * @return the initialized component instance
	 */
	public ImageItem get_imageItemMain() {
		if (mainImageItem == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating mainImageItem ">//GEN-BEGIN:|16-getter|1|16-following
			mainImageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER, "");
			//</editor-fold>//GEN-END:|16-getter|1|16-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize mainImageItem ">//GEN-BEGIN:|16-getter|2|16-postInit
			//</editor-fold>//GEN-END:|16-getter|2|16-postInit
		}
		return mainImageItem;
	}
	//</editor-fold>//GEN-END:|16-getter|2|16-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_fontSmall ">//GEN-BEGIN:|21-getter|0|21-preInit
	/**
	 * Returns an initiliazed instance of fontSmall component.
	 * @return the initialized component instance
	 */
	public Font get_fontSmall() {
		if (fontSmall == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating fontSmall ">//GEN-BEGIN:|21-getter|1|21-following
			fontSmall = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			//</editor-fold>//GEN-END:|21-getter|1|21-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize fontSmall ">//GEN-BEGIN:|21-getter|2|21-postInit
			//</editor-fold>//GEN-END:|21-getter|2|21-postInit
		}
		return fontSmall;
	}
	//</editor-fold>//GEN-END:|21-getter|2|21-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_cmdExit ">//GEN-BEGIN:|22-getter|0|22-preInit
	/**
	 * Returns an initiliazed instance of cmdExit component.
	 * @return the initialized component instance
	 */
	public Command get_cmdExit() {
		if (cmdExit == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating cmdExit ">//GEN-BEGIN:|22-getter|1|22-following
			cmdExit = new Command("Выход", Command.SCREEN, 1000);
			//</editor-fold>//GEN-END:|22-getter|1|22-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize cmdExit ">//GEN-BEGIN:|22-getter|2|22-postInit
			//</editor-fold>//GEN-END:|22-getter|2|22-postInit
		}
		return cmdExit;
	}
	//</editor-fold>//GEN-END:|22-getter|2|22-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_formAbout ">//GEN-BEGIN:|42-getter|0|42-preInit
	/**
	 * Returns an initiliazed instance of aboutForm component.
	 * @return the initialized component instance
	 */
	public Form get_formAbout() {
		if (aboutForm == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating aboutForm ">//GEN-BEGIN:|42-getter|1|42-following
			aboutForm = new Form("О программе", new Item[] { get_imageItemLogo(), get_stringAboutInformation(), get_stringDeviceInformation(), get_stringMediaInformation() });
			aboutForm.addCommand(get_cmdAboutClose());
			aboutForm.setCommandListener(this);
			aboutForm.setTicker(get_tickerAbiroAd());
			//</editor-fold>//GEN-END:|42-getter|1|42-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize aboutForm ">//GEN-BEGIN:|42-getter|2|42-postInit
			//</editor-fold>//GEN-END:|42-getter|2|42-postInit
		}
		return aboutForm;
	}
	//</editor-fold>//GEN-END:|42-getter|2|42-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_stringAboutInformation ">//GEN-BEGIN:|44-getter|0|44-preInit
	/**
	 * Returns an initiliazed instance of aboutInfo component.
	 * @return the initialized component instance
	 */
	public StringItem get_stringAboutInformation() {
		if (aboutInfo == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating aboutInfo ">//GEN-BEGIN:|44-getter|1|44-following
			aboutInfo = new StringItem("", "");
			//</editor-fold>//GEN-END:|44-getter|1|44-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize aboutInfo ">//GEN-BEGIN:|44-getter|2|44-postInit
			aboutInfo.setFont(get_fontSmall());
			//</editor-fold>//GEN-END:|44-getter|2|44-postInit
		}
		return aboutInfo;
	}
	//</editor-fold>//GEN-END:|44-getter|2|44-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_cmdAbout ">//GEN-BEGIN:|46-getter|0|46-preInit
	/**
	 * Returns an initiliazed instance of cmdAbout component.
	 * @return the initialized component instance
	 */
	public Command get_cmdAbout() {
		if (cmdAbout == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating cmdAbout ">//GEN-BEGIN:|46-getter|1|46-following
			cmdAbout = new Command("О программе", Command.SCREEN, 50);
			//</editor-fold>//GEN-END:|46-getter|1|46-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize cmdAbout ">//GEN-BEGIN:|46-getter|2|46-postInit
			//</editor-fold>//GEN-END:|46-getter|2|46-postInit
		}
		return cmdAbout;
	}
	//</editor-fold>//GEN-END:|46-getter|2|46-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_cmdAboutClose ">//GEN-BEGIN:|49-getter|0|49-preInit
	/**
	 * Returns an initiliazed instance of cmdAboutClose component.
	 * @return the initialized component instance
	 */
	public Command get_cmdAboutClose() {
		if (cmdAboutClose == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating cmdAboutClose ">//GEN-BEGIN:|49-getter|1|49-following
			cmdAboutClose = new Command("Назад", Command.BACK, 1);
			//</editor-fold>//GEN-END:|49-getter|1|49-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize cmdAboutClose ">//GEN-BEGIN:|49-getter|2|49-postInit
			//</editor-fold>//GEN-END:|49-getter|2|49-postInit
		}
		return cmdAboutClose;
	}
	//</editor-fold>//GEN-END:|49-getter|2|49-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_tickerAbiroAd ">//GEN-BEGIN:|55-getter|0|55-preInit
	/**
	 * Returns an initiliazed instance of creditsTicker component.
	 * @return the initialized component instance
	 */
	public Ticker get_tickerAbiroAd() {
		if (creditsTicker == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating creditsTicker ">//GEN-BEGIN:|55-getter|1|55-following
			creditsTicker = new Ticker("Перевод команды Sample Crew: crew.example");
			//</editor-fold>//GEN-END:|55-getter|1|55-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize creditsTicker ">//GEN-BEGIN:|55-getter|2|55-postInit
			//</editor-fold>//GEN-END:|55-getter|2|55-postInit
		}
		return creditsTicker;
	}
	//</editor-fold>//GEN-END:|55-getter|2|55-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_stringDeviceInformation ">//GEN-BEGIN:|54-getter|0|54-preInit
	/**
	 * Returns an initiliazed instance of deviceInfo component.
	 * @return the initialized component instance
	 */
	public StringItem get_stringDeviceInformation() {
		if (deviceInfo == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating deviceInfo ">//GEN-BEGIN:|54-getter|1|54-following
			deviceInfo = new StringItem("Инфо об устройстве", "");
			//</editor-fold>//GEN-END:|54-getter|1|54-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize deviceInfo ">//GEN-BEGIN:|54-getter|2|54-postInit
			deviceInfo.setFont(get_fontSmall());
			//</editor-fold>//GEN-END:|54-getter|2|54-postInit
		}
		return deviceInfo;
	}
	//</editor-fold>//GEN-END:|54-getter|2|54-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_stringMediaInformation ">//GEN-BEGIN:|57-getter|0|57-preInit
	/**
	 * Returns an initiliazed instance of mediaInfo component.
	 * @return the initialized component instance
	 */
	public StringItem get_stringMediaInformation() {
		if (mediaInfo == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating mediaInfo ">//GEN-BEGIN:|57-getter|1|57-following
			mediaInfo = new StringItem("Мультимедийная информация", "");
			//</editor-fold>//GEN-END:|57-getter|1|57-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize mediaInfo ">//GEN-BEGIN:|57-getter|2|57-postInit
			mediaInfo.setFont(get_fontSmall());
			//</editor-fold>//GEN-END:|57-getter|2|57-postInit
		}
		return mediaInfo;
	}
	//</editor-fold>//GEN-END:|57-getter|2|57-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_splashSplash ">//GEN-BEGIN:|9-getter|0|9-preInit
	/**
	 * Returns an initiliazed instance of splashScreen component.
	 * @return the initialized component instance
	 */
	public SplashScreen get_splashSplash() {
		if (splashScreen == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating splashScreen ">//GEN-BEGIN:|9-getter|1|9-following
			splashScreen = new SplashScreen(getDisplay());
			// The splash reports its back command to this listener. commandAction then switches to
			// mainForm.
			splashScreen.setCommandListener(this);
			// If the image failed to load, this receives null.
			splashScreen.setImage(get_imageSplash());
			//</editor-fold>//GEN-END:|9-getter|1|9-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize splashScreen ">//GEN-BEGIN:|9-getter|2|9-postInit
			splashScreen.delay = 3000;
			splashScreen.setTitle(title);
			//</editor-fold>//GEN-END:|9-getter|2|9-postInit
		}
		return splashScreen;
	}
	//</editor-fold>//GEN-END:|9-getter|2|9-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_imageSplash ">//GEN-BEGIN:|10-getter|0|10-preInit
	/**
	 * Returns an initiliazed instance of splashImage component.
	 * @return the initialized component instance
	 */
	public Image get_imageSplash() {
		if (splashImage == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating splashImage ">//GEN-BEGIN:|10-getter|1|10-import
			try {
				//</editor-fold>//GEN-END:|10-getter|1|10-import
				//<editor-fold defaultstate="collapsed" desc=" Creating splashImage ">//GEN-BEGIN:|10-getter|2|10-following
				splashImage = Image.createImage("/res/SplashIcon.png");
				//</editor-fold>//GEN-END:|10-getter|2|10-following
				//<editor-fold defaultstate="collapsed" desc=" Initialize splashImage ">//GEN-BEGIN:|10-getter|3|10-postInit
			} catch (IOException e) {//GEN-END:|10-getter|3|10-postInit
				//<editor-fold defaultstate="collapsed" desc="Exception Handling for splashImage ">//GEN-BEGIN:|10-getter|4|10-catch
				e.printStackTrace();
			}//GEN-END:|10-getter|4|10-catch
			//<editor-fold defaultstate="collapsed" desc=" Initialize splashImage ">//GEN-BEGIN:|10-getter|5|10-postInit
			//</editor-fold>//GEN-END:|10-getter|5|10-postInit
		}
		return splashImage;
	}
	//</editor-fold>//GEN-END:|10-getter|5|10-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_cmdDetect ">//GEN-BEGIN:|61-getter|0|61-preInit
	/**
	 * Returns an initiliazed instance of cmdDetect component.
	 * @return the initialized component instance
	 */
	public Command get_cmdDetect() {
		if (cmdDetect == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating cmdDetect ">//GEN-BEGIN:|61-getter|1|61-following
			cmdDetect = new Command("Обнаружение", Command.SCREEN, 20);
			//</editor-fold>//GEN-END:|61-getter|1|61-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize cmdDetect ">//GEN-BEGIN:|61-getter|2|61-postInit
			//</editor-fold>//GEN-END:|61-getter|2|61-postInit
		}
		return cmdDetect;
	}
	//</editor-fold>//GEN-END:|61-getter|2|61-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_formColorDetectionResult ">//GEN-BEGIN:|63-getter|0|63-preInit
	/**
	 * Returns an initiliazed instance of detectionForm component.
	 * @return the initialized component instance
	 */
	public Form get_formColorDetectionResult() {
		if (detectionForm == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating detectionForm ">//GEN-BEGIN:|63-getter|1|63-following
			detectionForm = new Form("Color", new Item[] { get_stringColorDetectionResult() });
			detectionForm.addCommand(get_cmdClose());
			detectionForm.setCommandListener(this);
			//</editor-fold>//GEN-END:|63-getter|1|63-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize detectionForm ">//GEN-BEGIN:|63-getter|2|63-postInit
			//</editor-fold>//GEN-END:|63-getter|2|63-postInit
		}
		return detectionForm;
	}
	//</editor-fold>//GEN-END:|63-getter|2|63-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_stringColorDetectionResult ">//GEN-BEGIN:|65-getter|0|65-preInit
	/**
	 * Returns an initiliazed instance of detectionResult component.
	 * @return the initialized component instance
	 */
	public StringItem get_stringColorDetectionResult() {
		if (detectionResult == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating detectionResult ">//GEN-BEGIN:|65-getter|1|65-following
			detectionResult = new StringItem("", "");
			//</editor-fold>//GEN-END:|65-getter|1|65-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize detectionResult ">//GEN-BEGIN:|65-getter|2|65-postInit
			detectionResult.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_2);
			detectionResult.setFont(get_fontLarge());
			//</editor-fold>//GEN-END:|65-getter|2|65-postInit
		}
		return detectionResult;
	}
	//</editor-fold>//GEN-END:|65-getter|2|65-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_fontMedium ">//GEN-BEGIN:|77-getter|0|77-preInit
	/**
	 * Returns an initiliazed instance of fontMedium component.
	 * @return the initialized component instance
	 */
	public Font get_fontMedium() {
		if (fontMedium == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating fontMedium ">//GEN-BEGIN:|77-getter|1|77-following
			fontMedium = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			//</editor-fold>//GEN-END:|77-getter|1|77-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize fontMedium ">//GEN-BEGIN:|77-getter|2|77-postInit
			//</editor-fold>//GEN-END:|77-getter|2|77-postInit
		}
		return fontMedium;
	}
	//</editor-fold>//GEN-END:|77-getter|2|77-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_cmdClose ">//GEN-BEGIN:|67-getter|0|67-preInit
	/**
	 * Returns an initiliazed instance of cmdClose component.
	 * @return the initialized component instance
	 */
	public Command get_cmdClose() {
		if (cmdClose == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating cmdClose ">//GEN-BEGIN:|67-getter|1|67-following
			cmdClose = new Command("Назад", Command.OK, 1);
			//</editor-fold>//GEN-END:|67-getter|1|67-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize cmdClose ">//GEN-BEGIN:|67-getter|2|67-postInit
			//</editor-fold>//GEN-END:|67-getter|2|67-postInit
		}
		return cmdClose;
	}
	//</editor-fold>//GEN-END:|67-getter|2|67-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_imageItemLogo ">//GEN-BEGIN:|39-getter|0|39-preInit
	/**
	 * Returns an initiliazed instance of logoImageItem component.
	 * @return the initialized component instance
	 */
	public ImageItem get_imageItemLogo() {
		if (logoImageItem == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating logoImageItem ">//GEN-BEGIN:|39-getter|1|39-following
			logoImageItem = new ImageItem("", get_imageLogo(), ImageItem.LAYOUT_CENTER, null);
			//</editor-fold>//GEN-END:|39-getter|1|39-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize logoImageItem ">//GEN-BEGIN:|39-getter|2|39-postInit
			//</editor-fold>//GEN-END:|39-getter|2|39-postInit
		}
		return logoImageItem;
	}
	//</editor-fold>//GEN-END:|39-getter|2|39-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_imageLogo ">//GEN-BEGIN:|40-getter|0|40-preInit
	/**
	 * Returns an initiliazed instance of logoImage component.
	 * @return the initialized component instance
	 */
	public Image get_imageLogo() {
		if (logoImage == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating logoImage ">//GEN-BEGIN:|40-getter|1|40-import
			try {
				//</editor-fold>//GEN-END:|40-getter|1|40-import
				//<editor-fold defaultstate="collapsed" desc=" Creating logoImage ">//GEN-BEGIN:|40-getter|2|40-following
				logoImage = Image.createImage("/res/Logo.png");
				//</editor-fold>//GEN-END:|40-getter|2|40-following
				//<editor-fold defaultstate="collapsed" desc=" Initialize logoImage ">//GEN-BEGIN:|40-getter|3|40-postInit
			} catch (IOException e) {//GEN-END:|40-getter|3|40-postInit
				//<editor-fold defaultstate="collapsed" desc="Exception Handling for logoImage ">//GEN-BEGIN:|40-getter|4|40-catch
				e.printStackTrace();
			}//GEN-END:|40-getter|4|40-catch
			//<editor-fold defaultstate="collapsed" desc=" Initialize logoImage ">//GEN-BEGIN:|40-getter|5|40-postInit
			//</editor-fold>//GEN-END:|40-getter|5|40-postInit
		}
		return logoImage;
	}
	//</editor-fold>//GEN-END:|40-getter|5|40-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_formSetup ">//GEN-BEGIN:|79-getter|0|79-preInit
	/**
	 * Returns an initiliazed instance of setupForm component.
	 * @return the initialized component instance
	 */
	public Form get_formSetup() {
		if (setupForm == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating setupForm ">//GEN-BEGIN:|79-getter|1|79-following
			setupForm = new Form("Настройки", new Item[] { get_stringSetupHint(), get_choiceSetupFontSize(), get_choiceSetupOptions(), get_textLicenseKey() });
			setupForm.addCommand(get_cmdSetupSave());
			setupForm.addCommand(get_cmdSetupCancel());
			setupForm.setCommandListener(this);
			//</editor-fold>//GEN-END:|79-getter|1|79-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize setupForm ">//GEN-BEGIN:|79-getter|2|79-postInit
			//</editor-fold>//GEN-END:|79-getter|2|79-postInit
		}
		return setupForm;
	}
	//</editor-fold>//GEN-END:|79-getter|2|79-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_choiceSetupFontSize ">//GEN-BEGIN:|81-getter|0|81-preInit
	/**
	 * Returns an initiliazed instance of fontSizeChoice component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup get_choiceSetupFontSize() {
		if (fontSizeChoice == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating fontSizeChoice ">//GEN-BEGIN:|81-getter|1|81-following
			fontSizeChoice = new ChoiceGroup("Размер шрифта", ChoiceGroup.EXCLUSIVE, new String[] { "маленький", "средний", "большой" }, new Image[] { null, null, null });
			fontSizeChoice.setSelectedFlags(new boolean[] { false, false, false });
			//</editor-fold>//GEN-END:|81-getter|1|81-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize fontSizeChoice ">//GEN-BEGIN:|81-getter|2|81-postInit
			//</editor-fold>//GEN-END:|81-getter|2|81-postInit
		}
		return fontSizeChoice;
	}
	//</editor-fold>//GEN-END:|81-getter|2|81-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_choiceSetupOptions ">//GEN-BEGIN:|83-getter|0|83-preInit
	/**
	 * Returns an initiliazed instance of optionsChoice component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup get_choiceSetupOptions() {
		if (optionsChoice == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating optionsChoice ">//GEN-BEGIN:|83-getter|1|83-following
			optionsChoice = new ChoiceGroup("Опция", ChoiceGroup.MULTIPLE, new String[] { "подробнее", "авто запуск" }, new Image[] { null, null });
			optionsChoice.setSelectedFlags(new boolean[] { false, false });
			//</editor-fold>//GEN-END:|83-getter|1|83-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize optionsChoice ">//GEN-BEGIN:|83-getter|2|83-postInit
			//</editor-fold>//GEN-END:|83-getter|2|83-postInit
		}
		return optionsChoice;
	}
	//</editor-fold>//GEN-END:|83-getter|2|83-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_cmdSetup ">//GEN-BEGIN:|92-getter|0|92-preInit
	/**
	 * Returns an initiliazed instance of cmdSetup component.
	 * @return the initialized component instance
	 */
	public Command get_cmdSetup() {
		if (cmdSetup == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating cmdSetup ">//GEN-BEGIN:|92-getter|1|92-following
			cmdSetup = new Command("Настройки", Command.SCREEN, 30);
			//</editor-fold>//GEN-END:|92-getter|1|92-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize cmdSetup ">//GEN-BEGIN:|92-getter|2|92-postInit
			//</editor-fold>//GEN-END:|92-getter|2|92-postInit
		}
		return cmdSetup;
	}
	//</editor-fold>//GEN-END:|92-getter|2|92-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_cmdSetupSave ">//GEN-BEGIN:|86-getter|0|86-preInit
	/**
	 * Returns an initiliazed instance of cmdSetupSave component.
	 * @return the initialized component instance
	 */
	public Command get_cmdSetupSave() {
		if (cmdSetupSave == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating cmdSetupSave ">//GEN-BEGIN:|86-getter|1|86-following
			cmdSetupSave = new Command("Сохранить", Command.OK, 1);
			//</editor-fold>//GEN-END:|86-getter|1|86-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize cmdSetupSave ">//GEN-BEGIN:|86-getter|2|86-postInit
			//</editor-fold>//GEN-END:|86-getter|2|86-postInit
		}
		return cmdSetupSave;
	}
	//</editor-fold>//GEN-END:|86-getter|2|86-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_cmdSetupCancel ">//GEN-BEGIN:|94-getter|0|94-preInit
	/**
	 * Returns an initiliazed instance of cmdSetupCancel component.
	 * @return the initialized component instance
	 */
	public Command get_cmdSetupCancel() {
		if (cmdSetupCancel == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating cmdSetupCancel ">//GEN-BEGIN:|94-getter|1|94-following
			cmdSetupCancel = new Command("Отменa", Command.CANCEL, 1);
			//</editor-fold>//GEN-END:|94-getter|1|94-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize cmdSetupCancel ">//GEN-BEGIN:|94-getter|2|94-postInit
			//</editor-fold>//GEN-END:|94-getter|2|94-postInit
		}
		return cmdSetupCancel;
	}
	//</editor-fold>//GEN-END:|94-getter|2|94-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_formHelp ">//GEN-BEGIN:|102-getter|0|102-preInit
	/**
	 * Returns an initiliazed instance of helpForm component.
	 * @return the initialized component instance
	 */
	public Form get_formHelp() {
		if (helpForm == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating helpForm ">//GEN-BEGIN:|102-getter|1|102-following
			helpForm = new Form("Справка", new Item[] { get_stringHelp() });
			helpForm.addCommand(get_cmdHelpClose());
			helpForm.setCommandListener(this);
			//</editor-fold>//GEN-END:|102-getter|1|102-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize helpForm ">//GEN-BEGIN:|102-getter|2|102-postInit
			//</editor-fold>//GEN-END:|102-getter|2|102-postInit
		}
		return helpForm;
	}
	//</editor-fold>//GEN-END:|102-getter|2|102-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_cmdHelp ">//GEN-BEGIN:|104-getter|0|104-preInit
	/**
	 * Returns an initiliazed instance of cmdHelp component.
	 * @return the initialized component instance
	 */
	public Command get_cmdHelp() {
		if (cmdHelp == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating cmdHelp ">//GEN-BEGIN:|104-getter|1|104-following
			cmdHelp = new Command("Справка", Command.SCREEN, 40);
			//</editor-fold>//GEN-END:|104-getter|1|104-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize cmdHelp ">//GEN-BEGIN:|104-getter|2|104-postInit
			//</editor-fold>//GEN-END:|104-getter|2|104-postInit
		}
		return cmdHelp;
	}
	//</editor-fold>//GEN-END:|104-getter|2|104-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_cmdHelpClose ">//GEN-BEGIN:|101-getter|0|101-preInit
	/**
	 * Returns an initiliazed instance of cmdHelpClose component.
	 * @return the initialized component instance
	 */
	public Command get_cmdHelpClose() {
		if (cmdHelpClose == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating cmdHelpClose ">//GEN-BEGIN:|101-getter|1|101-following
			cmdHelpClose = new Command("Назад", Command.OK, 1);
			//</editor-fold>//GEN-END:|101-getter|1|101-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize cmdHelpClose ">//GEN-BEGIN:|101-getter|2|101-postInit
			//</editor-fold>//GEN-END:|101-getter|2|101-postInit
		}
		return cmdHelpClose;
	}
	//</editor-fold>//GEN-END:|101-getter|2|101-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_stringHelp ">//GEN-BEGIN:|106-getter|0|106-preInit
	/**
	 * Returns an initiliazed instance of helpText component.
	 * @return the initialized component instance
	 */
	public StringItem get_stringHelp() {
		if (helpText == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating helpText ">//GEN-BEGIN:|106-getter|1|106-following
			helpText = new StringItem("", "ColorSampler для определения цвета элементов. \n\nОн служит в качестве помощи выбора цветов для использования на веб-сайтах и т.д.\n\nКамерой телефона на элемент и нажмите кнопку \"Обнаружение\".\n\nНастройки могут быть использованы для управления:\n* Размер шрифта: на большинстве текстовой информации (по умолчанию: Маленький)\n* Подробнее: показывать только название цвета или более подробную информацию (по умолчанию: Выкл.)\n* Авто-старт: автоматический запуск при включении телефона (по умолчанию: Выкл.)\n\nПримечания:\n* Убедитесь, что существует достаточно света на пункт для точного определения цвета.\n* Цвет обнаруживается в центре камеры, так что всегда от центра элемента, который требуется проверить.\n* Автоматический баланс белого может иногда неправильно отрегулировать, он особенно влияет на обнаружение ненасыщенных цветов.");
			//</editor-fold>//GEN-END:|106-getter|1|106-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize helpText ">//GEN-BEGIN:|106-getter|2|106-postInit
			//</editor-fold>//GEN-END:|106-getter|2|106-postInit
		}
		return helpText;
	}
	//</editor-fold>//GEN-END:|106-getter|2|106-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_textLicenseKey ">//GEN-BEGIN:|109-getter|0|109-preInit
	/**
	 * Returns an initiliazed instance of licenseKeyField component.
	 * @return the initialized component instance
	 */
	public TextField get_textLicenseKey() {
		if (licenseKeyField == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating licenseKeyField ">//GEN-BEGIN:|109-getter|1|109-following
			licenseKeyField = new TextField("Лицензионный ключ", null, 120, TextField.NON_PREDICTIVE);
			//</editor-fold>//GEN-END:|109-getter|1|109-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize licenseKeyField ">//GEN-BEGIN:|109-getter|2|109-postInit
			//</editor-fold>//GEN-END:|109-getter|2|109-postInit
		}
		return licenseKeyField;
	}
	//</editor-fold>//GEN-END:|109-getter|2|109-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: get_stringSetupHint ">//GEN-BEGIN:|108-getter|0|108-preInit
	/**
	 * Returns an initiliazed instance of setupHint component.
	 * @return the initialized component instance
	 */
	public StringItem get_stringSetupHint() {
		if (setupHint == null) {
			//<editor-fold defaultstate="collapsed" desc=" Creating setupHint ">//GEN-BEGIN:|108-getter|1|108-following
			setupHint = new StringItem("", "Изменение параметров, размер шрифта, и требуемый ключ лицензии.");
			//</editor-fold>//GEN-END:|108-getter|1|108-following
			//<editor-fold defaultstate="collapsed" desc=" Initialize setupHint ">//GEN-BEGIN:|108-getter|2|108-postInit
			//</editor-fold>//GEN-END:|108-getter|2|108-postInit
		}
		return setupHint;
	}
	//</editor-fold>//GEN-END:|108-getter|2|108-postInit

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: startApp ">//GEN-BEGIN:|0-startApp|0|0-preAction
	/**
	 * Called when the MIDlet is started.
	 * Checks whether the MIDlet has been already started and initializes
	 * it on the first start.
	 */
	public void startApp() {
		//</editor-fold>//GEN-END:|0-startApp|0|0-preAction
		if (!started) {
			// Load configuration for first startup
			started = true;
			// Settings are loaded before the camera is started and before refreshDisplay, so the
			// first screen already uses the stored font size, verbosity and autostart state.
			loadSettings();
			// Setup video display and callback
			if (snapshotHelper != null) {
			// The helper is given mainForm, which is created here if it does not exist yet.
			snapshotHelper.start(this, get_formMain());
			} 
			// Show user-selected settings
			refreshDisplay();
		} 
		//<editor-fold defaultstate="collapsed" desc=" Generated Method: startApp ">//GEN-BEGIN:|0-startApp|5|0-postAction
	}
	//</editor-fold>//GEN-END:|0-startApp|5|0-postAction

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: pauseApp ">//GEN-BEGIN:|144-pauseApp|0|144-preAction
	/**
	 * Called when the MIDlet is suspended (i.e. during a phone call, someone
	 * lowers volume, etc.)
	 */
	public void pauseApp() {
		//</editor-fold>//GEN-END:|144-pauseApp|0|144-preAction
		//<editor-fold defaultstate="collapsed" desc=" Generated Method: pauseApp ">//GEN-BEGIN:|144-pauseApp|1|144-postAction
	}
	//</editor-fold>//GEN-END:|144-pauseApp|1|144-postAction

	//<editor-fold defaultstate="collapsed" desc=" Generated Method: destroyApp ">//GEN-BEGIN:|145-destroyApp|0|145-preAction
	/** This method is called before the MIDlet is terminated. */
	public void destroyApp(boolean unconditional) {
		//</editor-fold>//GEN-END:|145-destroyApp|0|145-preAction
		// Stop application's activity
		if (started) {
			// Release any acquired resources
			if (snapshotHelper != null) {
				// destroyApp only does work while started is true, and it resets the flag at the
				// end. A second call, such as the system calling it after exitMIDlet already did,
				// is a no-op and does not save twice.
				snapshotHelper.stop();
			}
			// Save configuration settings
			saveSettings();
			// Clearing the flag also means a later startApp would load settings and restart the
			// camera again.
			started = false;
		}
		//<editor-fold defaultstate="collapsed" desc=" Generated Method: destroyApp ">//GEN-BEGIN:|145-destroyApp|1|145-postAction
	}
	//</editor-fold>//GEN-END:|145-destroyApp|1|145-postAction

	/**
	 * Fills the about text with the vendor, name and version
	 * of this MIDlet.
	 */
	private void updateAboutInfo() {
		// Display bundled user data information
		aboutInfo.setText(
		  "\n"
		+ this.getAppProperty("MIDlet-Vendor")
		+ " " + this.getAppProperty("MIDlet-Name") + "\n"
		+ "Версия " + this.getAppProperty("MIDlet-Version") + "\n"
		+ "(c) 2009, " + this.getAppProperty("MIDlet-Vendor") + "\n"
		+ "crew.example");
	}

	/**
	 * Properties the platform does not define come back as null and are shown as "null".
	 */
	private void updateDeviceInfo() {
		deviceInfo.setText(
			  "\nПлатформа: " + System.getProperty("microedition.platform") + "\n"
			+ "Конфигурация: " + System.getProperty("microedition.configuration") + "\n"
			+ "Профиль: " + System.getProperty("microedition.profiles") + "\n"
			+ "Язык: " + System.getProperty("microedition.locale") + "\n"
			+ "SMS-центр: " + System.getProperty("wireless.messaging.sms.smsc")	+ "\n"
			+ "MMS-центр: " + System.getProperty("wireless.messaging.mms.mmsc")	+ "\n");
	}
	
	/**
	 * The snapshot encodings shown here come from the same property the constructor checks to
	 * decide whether detection is available.
	 */
	private void updateMediaInfo() {
		mediaInfo.setText( 
			  "\nМедиа поддержка: " + System.getProperty("microedition.media.version") + "\n"
			+ "Кодировки снимка: " + System.getProperty("video.snapshot.encodings") + "\n");
	}

	private void runDetection() {
		if (this.colorDetector != null) {
			this.colorDetector.start(this);
		}
	}
	
	/**
	 * Callback used from ColorDetector to display the detected color
	 * when the detection has finished.
	 */
	public void resultColorDetection(String color) {
		// Initialize form when called for the first time
		get_formColorDetectionResult();

		// The call to get_formColorDetectionResult above guarantees that detectionResult and
		// detectionForm are non-null here. Without it, the first result would throw
		// NullPointerException.
		detectionResult.setText(color);
		getDisplay().setCurrent(detectionForm);
	}

	/**
	 * Initialize defaults for application settings
	 */
	private void setDefaults() {
		verbose = false;
		autostart = false;
		fontSize = SETTINGS_SMALL;
		// This literal is kept identical to DEFAULT_LICENSE, and the two must be changed together.
		licenseKey = "ACS-83A7-2ED5";
	}

	/**
	 * Read configuration data from persistent storage.
	 */
	private void loadSettings() {
		try {
			// Initialize if accessed the first time
			if (prefs == null) {
				// Opened lazily here and in saveSettings, because either method may be the first
				// to touch storage. disablePush can save without a prior load.
				prefs = new RecordSettings("preferences");
			}
			// Defaults are set before each read so every get falls back to them when the key is
			// absent. If the RecordSettings constructor throws, this line is never reached. The
			// fields then keep their previous values, which on the first start are false, false, 0
			// and null. prefs also stays null, so the next save tries to open the store again.
			setDefaults();
			verbose = prefs.getBoolean("verbose", verbose);
			autostart = prefs.getBoolean("autostart", autostart);
			fontSize = prefs.getInt("fontsize", fontSize);
			licenseKey = prefs.getString("licensekey", licenseKey);
		} catch (RecordStoreException e) {
			// Keep the values read so far
		}
	}
	
	/**
	 * Save configuration data to persistent storage
	 */
	private void saveSettings() {
		try {
			// Initialize if accessed the first time
			if (prefs == null) {
				prefs = new RecordSettings("preferences");
			}
			// The keys must match the ones read in loadSettings exactly. A renamed key silently
			// falls back to the default on the next start.
			prefs.putBoolean("verbose", verbose);
			prefs.putBoolean("autostart", autostart);
			prefs.putInt("fontsize", fontSize);
			prefs.putString("licensekey", licenseKey);
			// Values are only written by save. If any put or the save throws, the change is
			// dropped without notice and the in-memory values stay as they are.
			prefs.save();
		} catch (RecordStoreException e) {}
	}

	/**
	 * Populates all setup-related controls from the configuration.
	 */
	private void populateSetup() {
		// optionsChoice, fontSizeChoice and licenseKeyField are only assigned inside
		// get_formSetup. commandAction calls that getter before populateSetup; reversing the order
		// throws NullPointerException here.
		optionsChoice.setSelectedIndex(OPTIONS_VERBOSE, verbose);
		optionsChoice.setSelectedIndex(OPTIONS_AUTOSTART, autostart);
		// The stored fontSize is used directly as a choice index, so it must be 0, 1 or 2. Any
		// other value read from storage makes setSelectedIndex throw IndexOutOfBoundsException,
		// even though applyFontSize would just fall back to medium for it.
		fontSizeChoice.setSelectedIndex(fontSize, true);
		// licenseKeyField was created with a maximum size of 120, so a stored key longer than 120
		// characters makes setString throw IllegalArgumentException. A null key is accepted and
		// shows an empty field.
		licenseKeyField.setString(licenseKey);
	}

	/**
	 * Applies all changes from setup to configuration.
	 */
	private void applySetup() {
		// Options are only applied with a valid license key
		licenseKey = licenseKeyField.getString();
		// The typed key is stored whether or not it passes the check, and it is saved on exit.
		// Only the verbose, autostart and font size choices depend on the result. With a rejected
		// key they keep their previous values, and refreshDisplay still runs.
		if (isLicenseValid()) {
			verbose = optionsChoice.isSelected(OPTIONS_VERBOSE);
			autostart = optionsChoice.isSelected(OPTIONS_AUTOSTART);
			// For the EXCLUSIVE group this is the position of the single selected entry: 0 small,
			// 1 medium, 2 large. This is the same value populateSetup feeds back into
			// setSelectedIndex.
			fontSize = fontSizeChoice.getSelectedIndex();
		}
		// Show changes to the user
		refreshDisplay();
	}

	/**
	 * Updates all visual elements to reflect changes in configuration.
	 */
	private void refreshDisplay() {
		// Every text item is re-fonted from the current setting. This overrides the fixed fonts
		// the getters assign when the items are created, such as large for the result and small
		// for the about texts.
		applyFontSize(get_stringColorDetectionResult());
		applyFontSize(get_stringHelp());
		applyFontSize(get_stringAboutInformation());
		applyFontSize(get_stringMediaInformation());
		applyFontSize(get_stringDeviceInformation());
		// Runs on every refresh, so the push registration follows the autostart flag at startup
		// and after each saved setup.
		updateAutostart();
		// Verbosity is handed to ColorDetector as a static setting rather than per instance.
		ColorDetector.setVerbose(verbose);
	}

	/**
	 * Displays an exception dialog from the named exception.
	 */
	public synchronized void showException(String name, Exception ex, Screen prev) {
		// For example, name "Camera" with an IOException whose message is "busy" gives "[Camera]
		// java.io.IOException busy". A null message appears as the text "null".
		String alertText = "[" + name + "] " + ex.getClass().getName() + " " + ex.getMessage();
		System.err.println(alertText);
		errorAlert.setString(alertText);
		// The error alert closes itself after 10000 ms, whereas the info alert stays until the
		// user dismisses it.
		errorAlert.setTimeout(10000);
		// With prev, that screen is shown once the alert closes. Without it, the display returns
		// to whatever was current before the alert.
		if (prev != null) {
			getDisplay().setCurrent(errorAlert, prev);
		} else {
			getDisplay().setCurrent(errorAlert);
		}
	}

	/**
	 * Displays an information dialog.
	 */
	public synchronized void showInfo(String text, Screen prev) {
		// Information texts go to stderr as well as the dialog, just as exceptions do.
		System.err.println(text);
		infoAlert.setString(text);
		// FOREVER makes the alert modal until dismissed, so long information texts can be read in
		// full.
		infoAlert.setTimeout(Alert.FOREVER);
		if (prev != null) {
			getDisplay().setCurrent(infoAlert, prev);
		} else {
			getDisplay().setCurrent(infoAlert);
		}
	}

	/**
	 * Applies the currently selected user font size to
	 * this string item.
	 */
	private void applyFontSize(StringItem item) {
		// Only small (0) and large (2) have constants. Index 1, and any other value, uses the
		// medium font. For example, a stored 5 shows medium text here but fails in populateSetup.
		switch (fontSize) {
			case SETTINGS_SMALL:
				item.setFont(get_fontSmall());
				break;
			case SETTINGS_LARGE:
				item.setFont(get_fontLarge());
				break;
			default:
				item.setFont(get_fontMedium());
		}
	}
	
	/**
	 * Enables or disables execution on startup by push
	 * notification, registered to the sampler class.
	 */
	private void updateAutostart() {
		// autostartManager may be null, and then autostart changes are only stored, never
		// registered.
		if (autostartManager != null) {
			autostartManager.configure(this, "autostart://:", autostart);
		}
	}
	
	/**
	 * Turns off auto-start and saves the settings.
	 */
	public void disablePush() {
		// Saves immediately instead of waiting for destroyApp. It does not call updateAutostart.
		autostart = false;
		saveSettings();
	}
	/**
	 * Checks the validity of the license key.
	 * @return True if the key is correct
	 */
	private boolean isLicenseValid() {
		// The comparison is delegated to LicenseChecker against the built-in constant; the stored
		// key is never changed here.
		return LicenseChecker.matches(licenseKey, DEFAULT_LICENSE);
	}

	/** Index of the verbose option */
	private static final int OPTIONS_VERBOSE = 0;

	/** Index of the autostart option */
	private static final int OPTIONS_AUTOSTART = 1;
	
	/** Displayed font size when set to small */
	private static final int SETTINGS_SMALL = 0;
	
	/** Displayed font size when set to large */
	private static final int SETTINGS_LARGE = 2;
	
	/** Displayed default license key */
	private static final String DEFAULT_LICENSE = "ACS-83A7-2ED5";
}

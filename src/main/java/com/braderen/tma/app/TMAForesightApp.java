/*
 * Starts the desktop application and prepares its runtime environment. main sets Swing font
 * defaults on one OS, reads an optional first argument, and constructs the app with fixed seed and
 * offset numbers. launchProduct loads product details, copies the previous-version bounds into
 * ProdApplication's statics, then runs splash, base initialisation, database creation, module
 * setup, frame creation and opening in that fixed order. initDBModules parses a bundled XML file
 * and gives each database module the column-name map for its own table. extractFiles unpacks
 * bundled jars under the working directory, and findUninstallerPath uses getFile to find an
 * uninstaller folder by name prefix.
 */
package com.braderen.tma.app;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.commons.databasemodule.manager.QueryManager;
import com.braderen.commons.datamodule.database.DataModule;
import com.braderen.commons.projectmodule.database.ProjectModule;
import com.braderen.commons.resource.FileBundle;
import com.braderen.domainmodules.correlation.database.BVarCorrelationModule;
import com.braderen.domainmodules.correlation.database.PartialCorrelationModule;
import com.braderen.domainmodules.cox.database.CoxModule;
import com.braderen.domainmodules.descStats.database.DescStatsModule;
import com.braderen.domainmodules.descStats.database.FreqCountModule;
import com.braderen.domainmodules.hc.database.HCModule;
import com.braderen.domainmodules.kmlogrank.database.KMModule;
import com.braderen.domainmodules.nonparametric.database.ChiSqrModule;
import com.braderen.domainmodules.nonparametric.database.FisherExactModule;
import com.braderen.domainmodules.pca.database.PCAModule;
import com.braderen.tma.database.TMADatabase;
import com.braderen.tma.gui.TMATopFrame;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.FileExtractor;

import java.awt.Font;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * The tma app
 */
public class TMAForesightApp extends ProdApplication {

	/**
	 * Instance bounds (1 and 3.01) that launchProduct copies into ProdApplication's static fields
	 * of the same names; these fields are not read anywhere else here.
	 */
	private final float PREV_VERSION_FROM = 1f; 
    private final float PREV_VERSION_TO = 3.01f; 

	/**
	 * Passed by main to the constructor in this order: 8, 2, 7, 6, as seedNum1, seedNum2,
	 * offsetNum1 and offsetNum2.
	 */
	private static final int FIRST_SEED_NUM = 8;
    private static final int SECOND_SEED_NUM = 2;
    private static final int FIRST_OFFSET_NUM = 7;
    private static final int SECOND_OFFSET_NUM = 6;
    
	public void showPrefsBox() {

	}

	/**
	 * Fixed at false; showPrefsBox above has an empty body, so calling it has no effect.
	 */
	public boolean isShowPreferencesOption() {
		return false;
	}

	/**
	 * Constructor
	 * 
	 */
	public TMAForesightApp(String[] argv, String licInfoFile, int seedNum1,
			int seedNum2, int offsetNum1, int offsetNum2, boolean launchUpdater) {
		// All arguments are forwarded unchanged, with a constant true inserted between offsetNum2
		// and launchUpdater.
		super(argv, licInfoFile, seedNum1, seedNum2, offsetNum1, offsetNum2,true,launchUpdater);
	}

	/**
	 * Initialize the modules with TMATables.xml so that they can execute their
	 * queries
	 * 
	 */
	protected void initDBModules() {
		// Stays null if loading or parsing fails, because the exception is only printed; the
		// module setup below still runs and passes that null document to getTabColNamesMap.
		Document xmlDoc = null;
		try {
			ClassLoader cl = getClass().getClassLoader();
			DocumentBuilderFactory xmlDocBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder xmlDocBuilder = xmlDocBuilderFactory
					.newDocumentBuilder();
			// The path is resolved by the class loader, so the XML must be on the classpath under
			// XMLFiles; a missing resource gives a null stream, and parse then throws
			// IllegalArgumentException, which the catch below handles.
			xmlDoc = xmlDocBuilder.parse(cl
					.getResourceAsStream("XMLFiles/TMATables.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each block below fetches a module from DBModuleFactory and sets its column-name map from
		// one table name; twelve tables are mapped, and each string must match a table name used
		// in the XML.
		DataModule iDataModule = DBModuleFactory.getDataModule();
		iDataModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "DATATABLE"));

		ProjectModule iProjectModule = DBModuleFactory.getProjectModule();
		iProjectModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "PROJECTINFO"));

		CoxModule iCoxModule = DBModuleFactory.getCoxModule();
		iCoxModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "COX"));

		DescStatsModule iDescStatsModule = DBModuleFactory
				.getDescStatsModule();
		iDescStatsModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "DESCSTATS"));

		KMModule iKMModule = DBModuleFactory.getKMModule();
		iKMModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "KM"));

		HCModule iHCModule = DBModuleFactory.getHCModule();
		iHCModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "HC"));

		PCAModule iPCAModule = DBModuleFactory.getPCAModule();
		iPCAModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "PCA"));

		FisherExactModule iFEModule = DBModuleFactory
				.getFisherExactModule();
		iFEModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "FISHEREXACT"));

		ChiSqrModule iCSModule = DBModuleFactory.getChiSqrModule();
		iCSModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "CHISQR"));

		PartialCorrelationModule iPCModule = DBModuleFactory
				.getPartialCorrelationModule();
		iPCModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "PARTIALCORRELATION"));

		BVarCorrelationModule iBVCModule = DBModuleFactory
				.getBVarCorrelationModule();
		iBVCModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "BVARCORRELATION"));

		FreqCountModule iFCModule = DBModuleFactory.getFreqCountModule();
		iFCModule.setColNamesMap(PAppDataBase.getQueryManager()
				.getTabColNamesMap(xmlDoc, "FREQCOUNT"));

	}

	/**
	 * Launch the application
	 * 
	 */
	public void launchProduct() {
		// Any exception in these steps is printed and reported to the user, and the remaining steps,
		// including showing the frame, are skipped.
		try {
			
			/*Load product information*/
			APP_NAME = (String) PROD_INFO_HASHMAP.get("appName");
			// The version string is also printed to standard output for diagnostics.
			VERSION = (String) PROD_INFO_HASHMAP.get("appVer");
			System.out.println("VERSION:"+VERSION);
			APP_TITLE = (String) PROD_INFO_HASHMAP.get("appTitle");
			APP_EXTN = FileBundle.getValue("PROJ_EXT");
			DEFAULT_PATH = FileBundle.getValue("DEFAULT_PROJ_DIR");
			// These copies happen before launchSplash and initApplication, so they run before any
			// of the later startup steps.
			ProdApplication.PREV_VERSION_FROM = this.PREV_VERSION_FROM;
			ProdApplication.PREV_VERSION_TO = this.PREV_VERSION_TO;
			itsHistoryFileName =  FileBundle.getValue("HISTORY_FILE");
			
			// The order matters here: itsDatabase is assigned before the modules are configured,
			// the frame is built only after createApplication, and it is made visible only after
			// openApplication has run.
			launchSplash();
			initApplication();
			itsDatabase = new TMADatabase();
			initDBModules();
			createApplication();
			itsTopFrame = new TMATopFrame(this);
			openApplication();
			itsTopFrame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					"The application could not be started:\n" + e,
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Initialize port number and message
	 * 
	 */
	public void initializePortNumAndMsg() {
	}

	/**
	 * Extract the required files
	 * 
	 */
	public void extractFiles() {
		// workingDirectory ends with the separator, so the names appended below form paths
		// directly inside it.
		FileExtractor fileExtractor = new FileExtractor();
		String dirSep = System.getProperty("file.separator");
		String workingDirectory = System.getProperty("user.dir")
				+ dirSep;
		// proddata.jar goes into a data folder under the working directory; JDSLicense.jar goes
		// into the working directory itself.
		fileExtractor.extractFile("proddata.jar", workingDirectory+"data", "Prod");

		// for jdslicense.jar
		fileExtractor.extractFile("JDSLicense.jar", workingDirectory, "JDSLicense");

		// Example: a working directory of /opt/app/ and a DEFAULT_PROJ_DIR of Projects give
		// /opt/app/Projects.
		String projDir = workingDirectory + (String)FileBundle.getValue("DEFAULT_PROJ_DIR");
		// 1 = Windows
		if (itsOS == 1) {
			// Only when itsOS is 1. The default project is extracted only if the file
			// DefaultProject.<APP_EXTN> is absent from projDir, so an existing file there is not
			// replaced.
			if (!(new File(projDir
					+ System.getProperty("file.separator") + "DefaultProject"
					+ "." + APP_EXTN))
					.exists()) {
				fileExtractor.extractFile("WinDefaultProject.jar", projDir,
						"DefaultProject");
			}

			// Unlike the default project, this is extracted on every call when itsOS is 1, with no
			// check for existing files.
			fileExtractor.extractFile("JWSResources.jar",
					System.getProperty("user.dir") + dirSep + "Java Web Start"
							+ dirSep + "resources", "JWSResources");
		}

	}

	/**
	 * find the uninstaller path
	 */
	private String findUninstallerPath() {
		// Stays empty, and is returned as such, when itsOS is neither 1 nor 2.
		String uninstallerPath = "";
		getClass().getClassLoader();
		String dirSep = System.getProperty("file.separator");
		String uninstPath = "";
		// 2 = Mac, 1 = Windows
		if (itsOS == 2) {

			// On itsOS 2 the search starts in the user's Java Web Start cache folder under
			// Library/Caches.
			uninstPath = System.getProperty("user.home") + dirSep + "Library"
					+ dirSep + "Caches" + dirSep + "Java Web Start" + dirSep
					+ "Cache" + dirSep;
			// Searches two folder levels, each time taking the first entry whose name has the
			// uninstaller prefix. If nothing matches, getFile returns an empty string, so the path
			// gains an extra separator, for example .../Cache// and then .../Cache///, followed by
			// Contents/Resources/Java.
			String tmpPath = uninstPath + getFile(uninstPath) + dirSep;
			tmpPath += getFile(tmpPath) + dirSep;
			uninstallerPath = tmpPath + "Contents" + dirSep + "Resources"
					+ dirSep + "Java" + "";
		} else if (itsOS == 1) {

			// On itsOS 1 the path is the UninstallerData folder inside the working directory,
			// whether or not that folder exists.
			uninstallerPath = System.getProperty("user.dir") + dirSep
					+ "UninstallerData";
		}
		return uninstallerPath;
	}

	/**
	 * get the file name from the directory
	 * 
	 * @param directoryPath
	 */
	private String getFile(String directoryPath) {
		// listFiles returns null when the path is not a readable directory; this method turns that
		// case into an empty string.
		File f = new File(directoryPath);
		File[] files = f.listFiles();
		if (files == null) {
			return "";
		}
		// Returns the first match in listing order. File.listFiles does not guarantee any order,
		// so if several entries match, which one is returned can vary.
		for (int i = 0; i < files.length; i++) {
			String fileName = files[i].getName();
			if (fileName.startsWith("Uninstall TMA Foresight")) {
				return fileName;
			}
		}
		return "";
	}

	/**
	 * Main method
	 * 
	 */
	public static void main(String argv[]) {

		// Only when OS_NAME is 0, every listed UIManager key is set to plain MSSansSerif at size
		// 12. This runs before the app is constructed, so Swing components created later use these
		// defaults. Keys that appear twice simply overwrite the same value.
		if (Application.OS_NAME == 0) {
			UIManager.getDefaults().put("Font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Dialog.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Panel.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Button.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Label.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("TextField.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("TextArea.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("RadioButton.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("CheckBox.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("TabbedPane.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("TitledBorder.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Spinner.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("FormattedTextField",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("JFormattedTextField",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("AbstractButton",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Menu.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("MenuItem.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("CheckBoxMenuItem.acceleratorFont",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("CheckBoxMenuItem.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("ColorChooser.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("ComboBox.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("EditorPane.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("FormattedTextField.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("InternalFrame.titleFont",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("List.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Menu.acceleratorFont",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("MenuItem.acceleratorFont",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("OptionPane.buttonFont",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("OptionPane.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("OptionPane.buttonFont",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("OptionPane.messageFont",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Panel.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("PasswordField.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("OptionPane.buttonFont",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("PopupMenu.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("ProgressBar.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("PopupMenu.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("RadioButtonMenuItem.acceleratorFont",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("RadioButtonMenuItem.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("ScrollPane.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Spinner.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("TabbedPane.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Table.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("TableHeader.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("TextArea.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("TextField.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("TextPane.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("TitledBorder.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("ToggleButton.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("ToolBar.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("ToolTip.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Tree.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("ViewPort.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Button.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Label.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("RadioButton.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("CheckBox.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
			UIManager.getDefaults().put("Component.font",
					new Font("MSSansSerif", Font.PLAIN, 12));
		}

		// With no arguments the updater is launched and no project path is set. A first argument
		// of "0" turns the updater off. Any other first argument, for example /home/u/study.ext,
		// is stored as PROJECT_PATH and the updater stays on.
		boolean launchUpdater = true;
		if (argv.length > 0) {
			String str = (String) argv[0];
			if (str.equals("0")) {
				launchUpdater = false;
			} else {
				PROJECT_PATH = str;
			}
		}
		System.out.println("UPDATER : " + launchUpdater);
		// The ACTIVATION_INFO_FILE value becomes the licInfoFile argument. The full argv is passed
		// on as well, including a leading "0" when one was given.
		String propFileName = FileBundle.getValue("ACTIVATION_INFO_FILE");
		new TMAForesightApp(argv, propFileName,
				FIRST_SEED_NUM, SECOND_SEED_NUM, FIRST_OFFSET_NUM,
				SECOND_OFFSET_NUM, launchUpdater);
	}
}

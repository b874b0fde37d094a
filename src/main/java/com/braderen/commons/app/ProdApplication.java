package com.braderen.commons.app;

import com.braderen.commons.databasemodule.database.Database;
import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.general.gui.ViewLog;
import com.braderen.commons.general.utility.MessageStyledDocument;
import com.braderen.commons.projectmodule.data.History;
import com.braderen.commons.projectmodule.data.ProjectInfo;
import com.braderen.commons.projectmodule.manager.ProjectManager;
import com.braderen.commons.resource.FileBundle;
import com.braderen.commons.resource.MSGBundle;
import com.braderen.toolkit300.activation.ActivationGUI;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.SplashScreen;
import com.braderen.toolkit300.activation.SplashUpdate;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Abstract base that runs startup in stages and holds application-wide static settings. Subclasses
 * fill in the static names, extension and paths, and implement initDBModules.
 */
public  abstract class ProdApplication extends Application implements IApplication {

	/** Taskbar size, depending on the OS */
	 public static int TASKBAR_SIZE;

	 /**
	  * Set once in the static block: 2 for Mac, 3 for Linux, and 1 for every other OS.
	  */
	 public static int itsOS = 1;

	/** The name of the application itself */
	 public static String APP_NAME;

	/** The application version */
	 public static String VERSION;

	/** The application title. */
	 public static String APP_TITLE;

	/** The project file extension. */
	 public static String APP_EXTN;

	/** Folder of the default project, relative to user.dir. */
	 public static String DEFAULT_PATH;

	/** The application database. */
	 protected PAppDataBase itsDatabase;

	 public static String PROJECT_PATH = "";

	/** The OS specific path separator */
	 public static final String FILE_SEPARATOR = System
			.getProperty("file.separator");

	/** Maintains history of opened projects. */
	 protected History itsProjHistory;

	/** Specifies whether application is activated or not. */
	 protected boolean isAppActivated;

	/** SplashScreen. */
	 protected SplashScreen itsSpalshScreen;

	/** Specifies the name of History file. */
	 protected String itsHistoryFileName;

	 public static float PREV_VERSION_FROM;

	 public static float PREV_VERSION_TO;

	/** Instance of TopFrame. */
	 protected TopFrame itsTopFrame;

	public static ViewLog itsViewLog;

	/** The log message document. */
	 public static MessageStyledDocument itsMessageDoc;

	
	/*
	 * Static Part of This class
	 */
	
	static {

		// os.name is matched by prefix, ignoring case, so "Mac OS X" gives 2 and "Linux" gives 3.
		String osName = System.getProperty("os.name");
		if (osName.toLowerCase().startsWith("mac"))
			itsOS = 2;
		else if (osName.toLowerCase().startsWith("linux"))
			itsOS = 3;

		// Only Mac gets a TASKBAR_SIZE of 0. Every other value gets 25.
		switch ( itsOS )
		{
			case 1:
				TASKBAR_SIZE = 25;
				break;
			case 2:
				TASKBAR_SIZE = 0;
				break;
			case 3:
				TASKBAR_SIZE = 25;
				break;
			default:
				TASKBAR_SIZE = 25;
				break;
		}

		/* Setting L&F */
		try {
			String jvm = System.getProperty("java.version");
			// swing.noxp is set before the look and feel is installed, so it is already in place
			// when the system look and feel loads.
			System.setProperty("swing.noxp", "true");
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
			System.setProperty("space", " ");

			// OS_NAME uses its own numbering: 0 for Windows, 1 for Mac, 2 for anything else. This
			// is not the same numbering as itsOS.
			if (System.getProperty("os.name")
					.toLowerCase(Locale.ENGLISH).startsWith("win")) {
				OS_NAME = 0;
			} else if (System.getProperty("os.name")
					.toLowerCase(Locale.ENGLISH).startsWith("mac")) {
				OS_NAME = 1;

				
				// This is a substring test, so any java.version that contains "1.4" takes this
				// branch.
				if (jvm
						.toLowerCase(Locale.ENGLISH)
						.indexOf("1.4") > -1) {

					// JVM arguments for Mac OS X on Java 1.4
					System.setProperty("apple.laf.useScreenMenuBar", "true");
					System.setProperty(
							"com.apple.mrj.application.apple.menu.about.name ",
							"Beacon Designer");
					System.setProperty(
							"com.apple.mrj.application.live-resize", "true");

				}
				// JVM arguments for other Java versions on Mac OS X
				else {

					System.setProperty("com.apple.macos.useScreenMenuBar",
							"true");
					System.setProperty(
							"com.apple.mrj.application.apple.menu.about.name",
							"Beacon Designer");
					System.setProperty(
							"com.apple.mrj.application.live-resize", "true");

				}
			} else {
				OS_NAME = 2;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * Constructor Part of This class
	 */
	public ProdApplication(String args[], String title,int x,int y,int w,int h, boolean resizable,boolean maximized) {
		super(args,title,x,y,w,h,resizable,maximized);
	}

	
	/**
	 * Blocks the calling thread for up to time milliseconds on this object's monitor. An interrupt
	 * prints the trace and returns early.
	 */
	private  void waitApp(long time) {
		try {
			synchronized ( this ) {
				wait(time);
			}
		}
		catch ( InterruptedException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes all the modules.
	 */
	protected  abstract void initDBModules();

	
	/**
	 * The splash animates on its own thread. The explicit update paints it at once rather than
	 * waiting for a repaint.
	 */
	protected  void launchSplash() {
		/* Starts thread for animating splash screen. */
		itsSpalshScreen = new SplashScreen();
		Thread n=new Thread(new SplashUpdate(itsSpalshScreen));
		n.start();
		itsSpalshScreen.setVisible(true);
		itsSpalshScreen.update(itsSpalshScreen.getGraphics());
		
	}

	
	/**
	 * When the inherited MODE is 1, the application runs unactivated, and openApplication then
	 * loads the demo project. mkdir creates only the last folder, and its result is not checked.
	 */
	protected  void initApplication() {

		/* Instantiating instance of History class. */
		itsProjHistory = new History(APP_EXTN);
		isAppActivated = true;
		if ( MODE == 1 )
			isAppActivated = false;

		/*
		 * Creates the DATA_FILES_FOLDER under user.dir if it does not exist.
		 */
		File f=new File(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER"));
		if ( !f.exists()) {
			f.mkdir();
		}

	}

	
	/**
	 * The history must be read here, before openApplication takes the last project from
	 * itsProjHistory.
	 */
	protected  void createApplication() {

		waitApp(50);

		/* Read stored projects path. */
		openHistory();

		waitApp(50);

	}

	
	protected  void openApplication() {

		waitApp(50);

		itsMessageDoc = new MessageStyledDocument();

		/* Sizing TopFrame to the screen. */
		itsTopFrame .setSize(
				Toolkit.getDefaultToolkit().getScreenSize().width,
				Toolkit.getDefaultToolkit().getScreenSize().height	 - 25);
		itsViewLog = new ViewLog(itsTopFrame);

		waitApp(50);

		ProjectManager pm = itsTopFrame.getProjectManager();
		File file = null;
		String filePath = "";

		
		// The path is user.dir/DEMO_PROJECT/DEMO_PROJECT.APP_EXTN. For example, "Demo" with
		// extension "prj" gives .../Demo/Demo.prj.
		if ( !isAppActivated ) {
			filePath = System.getProperty("user.dir") + FILE_SEPARATOR
					+ FileBundle.getValue("DEMO_PROJECT")
					+ FILE_SEPARATOR
					+ FileBundle.getValue("DEMO_PROJECT")
					+ "." + APP_EXTN;
			file = new File(filePath);
			waitApp(50);
		}
		else {
			if (ActivationGUI.isFirstTimeActivated) {
				/* After Activation application creates Default project. */
				filePath = System.getProperty("user.dir") + FILE_SEPARATOR
						+ DEFAULT_PATH + FILE_SEPARATOR
						+ FileBundle.getValue("DEFAULT_PROJECT")
						+ "." + APP_EXTN;
			} else {
				/* Else it opens a last open project. */
				try {
					// Entry 0 is taken as the last opened project. An empty history or any error
					// falls back to the default project.
					filePath = (String) itsProjHistory.get(0);
				}
				catch ( Exception ex ) {
					filePath = System.getProperty("user.dir") + FILE_SEPARATOR
							+ DEFAULT_PATH + FILE_SEPARATOR
							+ FileBundle.getValue("DEFAULT_PROJECT")
							+ "." + APP_EXTN;
				}
			}
			file = new File(filePath);
		}

		itsTopFrame.setActionState ( 4 );

		

		// readProjectInfo sits outside the try, so its failures propagate. Failures inside the try
		// show the frame with the plain title and report the path as not found. Both paths release
		// the splash with setInit(true).
		ProjectInfo projInfo = pm.readProjectInfo(filePath);
		projInfo.setSelectedProject(file);
		pm.setProjectInfo(projInfo);
		try {
			itsDatabase.setDBPathAndName(projInfo.getDatabasePath(), projInfo
					.getDatabaseName());
			itsDatabase.openConnection();
			itsSpalshScreen.setInit(true);
			if ( pm.checkAndUpdateProject() )
				pm.openProject();
		}
		catch ( Exception e ) {
			itsSpalshScreen.setInit(true);
			itsTopFrame.setTitle(APP_TITLE);
			itsTopFrame.setVisible(true);
			itsTopFrame.setModeImage();
			filePath = filePath + ".\n" + APP_NAME + " "
					+ MSGBundle.getValue("PROJECT_NOT_FOUND1") + "\n"
					+ MSGBundle.getValue("PROJECT_NOT_FOUND2");
			JOptionPane.showMessageDialog(itsTopFrame, filePath,
					APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
		}

		waitApp(50);

	}

	/**
	 * It returns true if application is activated otherwise false.
	 * 
	 * @return boolean It returns true or false.
	 */
	public boolean isActivated() {
		return isAppActivated;
	}

	/**
	 * It returns History. 
	 * 
	 * @return the project history
	 */
	public History getHistory() {
		return itsProjHistory;
	}

	/**
	 * Exits the project manager if a project is open, saves the history
	 * when the application is activated and then exits the application.
	 */
	public void closeApp() {
		// History is saved only when activated, so unactivated runs never change the stored file.
		// If a step throws before System.exit, the trace is printed and the application stays
		// open.
		try {
			if ( Database.IS_OPEN_PROJECT )
				itsTopFrame.getProjectManager().exitApplication();

			if ( isAppActivated )
				saveHistory();
			
			System.exit(0);
		
		} 
		catch ( Exception e ) {
			e.printStackTrace();
		}

	}


	/**
	 * Retrieves projects path and updates history using History class.
	 */
	protected void openHistory() {
		// The file is user.dir/DATA_FILES_FOLDER/itsHistoryFileName. If it is missing, the empty
		// History from initApplication is kept. If it cannot be read, a new empty History replaces
		// it.
		String filePath = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER")
				+ System.getProperty("file.separator")+ itsHistoryFileName;

		
		File f = new File(filePath);
		if ( f.exists() ) {
			/* It reads history stores in a file and returns. */
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(filePath);
				itsProjHistory = (History) new ObjectInputStream(
						fis).readObject();
			}
			catch ( Exception e ) {
				itsProjHistory = new History(APP_EXTN);
			}
			finally {
				if ( fis != null ) {
					try {
						fis.close();
					}
					catch ( IOException e ) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	    /**
	     * Saves all the projects paths available in history.
	     */
	    protected  void saveHistory() {
	        String str = System.getProperty("user.dir") + System.getProperty("file.separator")
	        + FileBundle.getValue("DATA_FILES_FOLDER")
	        + System.getProperty("file.separator")	+ itsHistoryFileName;
	
	        FileOutputStream fos = null;
	        try {
	            // The whole History is written by Java serialization and overwrites the file. If
	            // it cannot be deserialized later, openHistory silently starts empty.
	            fos = new FileOutputStream(str);
	            ObjectOutputStream out = new ObjectOutputStream(fos);
	            out.writeObject(itsProjHistory);
	            out.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (fos != null) {
	                try {
	                    fos.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	    }
	    
	    public PAppDataBase getDataBase(){
	    	return itsDatabase;
	    }
	    
	    public void close() {
			closeApp();
		}

		public void showAboutBox() {
			itsTopFrame.showAboutBox();

		}

		/**
		 * The message is ignored. Properties are reapplied only once the frame exists.
		 */
		public void handleNewAppRequest(String message) {
			if ( itsTopFrame!= null ) {
				setProperties(itsTopFrame);
			}

		}
		 public void exitApplication(){
		      close();
		  }
	    
}

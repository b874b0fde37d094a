/*
 * Manages one project at a time: creating, opening (from a file chooser or the recent-file
 * history), upgrading, closing and saving it, and building the project tree from its database. A
 * project is a ProjectInfo object serialized to the chosen file, plus a database directory and
 * name that it records. itsProjectInfo holds the current one and itsProject holds the tree model
 * built from the database. Opening follows a fixed order: read the ProjectInfo, point the database
 * at its path and name, validate, open the connection, check the operating-system name and the
 * version, then let openProject build the tree. A project whose version is in the supported range
 * can be upgraded on a worker thread behind a progress dialog, and is then opened. Removing a node
 * deletes its database rows through the matching module where one exists, then updates the model
 * and the tree.
 */
package com.braderen.commons.projectmodule.manager;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.databasemodule.database.Database;
import com.braderen.commons.databasemodule.database.PAppDataBase;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.projectmodule.control.ProjectFileFilter;
import com.braderen.commons.projectmodule.data.ProjectInfo;
import com.braderen.commons.projectmodule.project.DataNodeInfo;
import com.braderen.commons.projectmodule.project.Project;
import com.braderen.commons.projectmodule.project.ProjectInfoNode;
import com.braderen.commons.projectmodule.project.ReportNodeInfo;
import com.braderen.commons.resource.MSGBundle;
import com.braderen.commons.resource.MenuBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.tma.gui.TMATopFrame;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.utility.Utility;
import com.braderen.utility.UtilityConstants;
import com.braderen.utility.data.ProgressBarModel;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProjectManager {
    
    /**
     * Record of the open project's file and database path and name, written to the project file
     * with Java serialization by saveProjectInfo and replaced on each new, open or history open.
     */
    ProjectInfo itsProjectInfo;
    /**
     * Supplies the application, its database, the tree UI manager, the split pane, the title, the
     * cursor and the history that every method here drives.
     */
    TopFrame itsTopFrame;
    /**
     * Starting folder for both file choosers, set from the default path in the constructor.
     */
    private String itsLastVisitedDir = "";
    private String itsDefaultPath;
    /**
     * Tree model for the open project, rebuilt by newProject and openProject; it is null until one
     * of them runs.
     */
    private Project itsProject;
    private String itsProjectFile = "";
    private boolean isOpenPrjWithPrgBar = true;
    
    /**
     * Public flag that createInfoObjectsForTree sets to false while it fills the tree and to true
     * when it finishes, so code reading it during a load sees false.
     */
    public boolean isToLoadData = false;
    /**
     * The last visited directory starts at the default path, so the first chooser opens there. The
     * flag decides whether openFileChooser and openFromHistory load the project on a worker thread
     * behind a progress dialog or directly.
     */
    public ProjectManager(TopFrame aTopFrame,String aDefaultPath,boolean isOpenPrjWithProgressBar) {	
        itsTopFrame = aTopFrame; 
        itsDefaultPath = aDefaultPath;
        itsLastVisitedDir = itsDefaultPath;
        isOpenPrjWithPrgBar = isOpenPrjWithProgressBar;
    }
    
    
    /**
     * Asks for a new project file and refuses one that already exists. Otherwise it closes any
     * open project, creates the database directory and a database stamped with the application
     * version, builds and shows the tree, records the file in the history and saves the
     * ProjectInfo. An exception in those steps shows an invalid-name error. Once the chooser is
     * approved, the cursor is set back to default on both the duplicate branch and the create
     * branch.
     */
    public void newProject() {
		
        // to show file chooser and get project file to save new project
        PFileChooser fileChooser = getFileChooser(1001,itsLastVisitedDir);
        // getFileChooser type 1001 gives the chooser whose approve button keeps the new-project
        // label. Only APPROVE_OPTION goes on, so cancelling leaves everything unchanged.
        int result = fileChooser.showSaveDialog(itsTopFrame);
        
        if (result == JFileChooser.APPROVE_OPTION) {
			File selectedFile = fileChooser.getSelectedFile();
			// An existing file is never overwritten: the user gets an information message and no
			// project is created.
			if (selectedFile.exists()) {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(itsTopFrame,
				MSGBundle.getValue("DUPLICATE_PROJECT"), ProdApplication.APP_TITLE,
				javax.swing.JOptionPane.INFORMATION_MESSAGE);
			} else {
				itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// An open project is saved and closed first, because the database object from
				// getApp() is about to be used for the new project.
				if (Database.IS_OPEN_PROJECT){
                    closeProject();
				}
				itsProjectInfo = new ProjectInfo(selectedFile, ProdApplication.APP_EXTN);
				// The database directory must exist before createDatabase writes into it. mkdir
				// creates only the last level of the path, so the chosen file's folder has to
				// exist already.
				new File(itsProjectInfo.getDatabasePath()).mkdir();
				
				try {
                    //create database
                    itsTopFrame.getApp().getDataBase().createDatabase(
                            itsProjectInfo.getDatabasePath(),
                            itsProjectInfo.getDatabaseName(), 
                            Float.parseFloat(ProdApplication.VERSION));
                    
                    // to create the project tree 
                    itsProject = new Project(selectedFile.getName());
                    
                    
                    // Fills the fresh itsProject from DBModuleFactory's modules, so it runs after
                    // itsProject has been replaced.
                    createInfoObjectsForTree();
                    // to display project tree
                    itsTopFrame.getPrjTreeUIManager().reInitializeProjectTree(itsProject);
                    // The tree panel goes into the left side of the split pane, and the model is
                    // reloaded so the added nodes are drawn.
                    itsTopFrame.getPane().setLeftComponent(itsTopFrame.getPrjTreeUIManager().getProjectTreePanel());
                    itsTopFrame.getPrjTreeUIManager().getTreeModel().reload();
                    
                    // divider at a quarter of the screen width
                    itsTopFrame.getPane().setDividerLocation(
                    Toolkit.getDefaultToolkit().getScreenSize().width / 4);
                    
                    // The title is APP_TITLE, a spaced dash, then the project file path from
                    // ProjectInfo; the same path is the key added to the history.
                    String prjName = itsProjectInfo.getProjectFile();
                    itsTopFrame.setTitle(new StringBuffer().append(ProdApplication.APP_TITLE)
                    .append(" - ").append(prjName).toString());
                    
                    itsTopFrame.getApp().getHistory().add(prjName);
                    itsTopFrame.createFileMenu();
                    // saveProjectInfo writes the ProjectInfo to the chosen file. After this the
                    // file exists, so a second new project with the same name hits the duplicate
                    // check.
                    saveProjectInfo();
                    
                    // updateUI receives 2 here, 3 after an open and 4 after a close.
                    itsTopFrame.updateUI(2);
				} 
                catch (Exception e) {
                    e.printStackTrace();
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    JOptionPane.showMessageDialog(itsTopFrame,new StringBuffer()
                    .append(ProdApplication.APP_NAME)
					.append(" ").append(MSGBundle.getValue("INVALID_PRJ_NAME"))
					.append(" ").append(selectedFile.getName())
					.append(".").toString(), ProdApplication.APP_TITLE,
					javax.swing.JOptionPane.ERROR_MESSAGE);
				}
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
    
    
    /**
     * Loads the project described by itsProjectInfo into a new tree model and shows it. Every
     * caller in this class opens the database connection before calling it. If any step throws,
     * the project is closed, an error names the file, and updateUI(3) and the cursor reset at the
     * end are skipped.
     */
    public void openProject() {
		String selectedFile = null;
		selectedFile = itsProjectInfo.getProjectFile();
		// The file goes into the history before loading, so it is recorded even when the load
		// fails.
		itsTopFrame.getApp().getHistory().add(selectedFile);
		try {
			// selectedFile is null only when getProjectFile returns null. In that case the title
			// is left alone and new File(null) throws a NullPointerException, which takes the
			// error path below.
			if (selectedFile != null) {
				itsTopFrame.setTitle((new StringBuffer(ProdApplication.APP_TITLE)).append("-")
				.append(selectedFile).toString());
			}
			//create new project
			itsProject = new Project((new File(selectedFile)).getName());
			//load data nodes and related report nodes from the database into the tree
			createInfoObjectsForTree();
			itsTopFrame.getPrjTreeUIManager().reInitializeProjectTree(itsProject);                    
                        itsTopFrame.getPane().setLeftComponent(itsTopFrame.getPrjTreeUIManager().getProjectTreePanel());
                        
			itsTopFrame.createFileMenu();
                        itsTopFrame.getPrjTreeUIManager().getTreeModel().reload();
                        // On a 1920-pixel-wide screen the divider sits at 1920 / 4 = 480 pixels
                        // from the left.
                        itsTopFrame.getPane().setDividerLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 4);
                        
		}
		catch (Exception e) {
			e.printStackTrace();
			// closeProject also saves the ProjectInfo and closes the connection that the caller
			// opened before this method ran.
			closeProject();
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			JOptionPane.showMessageDialog(itsTopFrame,new StringBuffer().append(selectedFile).append(".\n")
			.append(ProdApplication.APP_NAME)
			.append(" ").append(MSGBundle.getValue("PROJECT_NOT_FOUND1"))
			.append("\n")
			.append(MSGBundle.getValue("PROJECT_NOT_FOUND2")).toString(),ProdApplication.APP_TITLE,
			javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		itsTopFrame.updateUI(3);
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Runs openProject on a new thread while a progress dialog, with its cancel button disabled,
     * shows the open message. setDone comes after the try/catch, so the model is marked done
     * whether openProject succeeds or throws. When this path is used, openProject's Swing calls
     * run on that worker thread, not on the event thread.
     */
    private void openProjectWithPrgBar(){
        // Declared final so the anonymous thread can call setDone on it.
        final ProgressBarModel model = new ProgressBarModel();
        ProgressDlg dlg = new ProgressDlg(itsTopFrame,model,
        MSGBundle.getValue("OPEN_PRJ_TITLE"), false);
        
        model.setMessage(MSGBundle.getValue("OPEN_PRJ_MSG"));
        dlg.disableCancelBtn();
        
        Thread t = new Thread(){
            public void run(){
                try{
                    openProject();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                
                model.setDone();
            }
        };
        t.start();
        dlg.showDlg();
    }
    
    /**
     * Opens an existing project picked in a file dialog. It checks that the file exists, replaces
     * any other open project, points the database at the project's path and name, validates it and
     * opens the connection. It then applies the operating-system and version rules before opening.
     * The same rules appear in checkAndUpdateProject, so a change to them applies in both places.
     */
    public void openFileChooser(){
        File projectPath = new File(itsLastVisitedDir);
        // Creates the last visited folder if it is missing, so the chooser has a folder to start
        // in; mkdir creates only the last path level.
        if(!projectPath.exists()) projectPath.mkdir();
        
        
        PFileChooser fileChooser = getFileChooser(1002, itsLastVisitedDir);
        int result = fileChooser.showOpenDialog(itsTopFrame);
        if (result == JFileChooser.APPROVE_OPTION) {
            
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			File selectedFile = fileChooser.getSelectedFile();
			// For a missing file, the message joins the chosen path, a dot, the project extension
			// and the bundle's not-found text.
			if(!selectedFile.exists()){
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                String errMessage = new StringBuffer().append(selectedFile).append(".")
                .append(ProdApplication.APP_EXTN).append(MSGBundle.getValue("FILE_NOT_FOUND")).toString();
                JOptionPane.showMessageDialog(itsTopFrame,errMessage,ProdApplication.APP_TITLE,
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
                return;
            }
			// With no project open, the chosen file is read directly. Otherwise, choosing the same
			// file returns early, and choosing a different one closes the current project first.
			if (!Database.IS_OPEN_PROJECT) {
                
				itsProjectInfo = readProjectInfo(selectedFile.getAbsolutePath());
				// setSelectedProject ties the ProjectInfo to the file actually chosen. This also
				// covers the fallback ProjectInfo that readProjectInfo builds when reading fails.
				itsProjectInfo.setSelectedProject(selectedFile);
                
			} else {
                
				// The comparison uses absolute paths, so reopening the open project only resets
				// the cursor.
				if (itsProjectInfo.getProjectFile().equals(selectedFile.getAbsolutePath())){
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return; // the selected project is already open
                    
				}
                
				closeProject();
                
				itsProjectInfo = readProjectInfo(selectedFile.getAbsolutePath());
				itsProjectInfo.setSelectedProject(selectedFile);
			}
			try {
                
				// The path and name are set before isValidProject, whose validate call runs on the
				// same database object.
				itsTopFrame.getApp().getDataBase().setDBPathAndName(
				itsProjectInfo.getDatabasePath(),
				itsProjectInfo.getDatabaseName());
				if(isValidProject()){
                    itsTopFrame.getApp().getDataBase().openConnection();
                    // When the database's getOSName differs from ProdApplication.itsOS, the
                    // getMacVerErrMsg text is shown and the connection is closed without opening
                    // anything.
                    if(itsTopFrame.getApp().getDataBase().getOSName() != ProdApplication.itsOS){
                        JOptionPane.showMessageDialog(itsTopFrame, getMacVerErrMsg(), ProdApplication.APP_TITLE,
                        javax.swing.JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        itsTopFrame.getApp().getDataBase().closeConnection();
                        return;
                        
                    }
                    else{
                        float dbVersion = itsTopFrame.getApp().getDataBase().getVersion();
                        float prdAppVersion = Float.parseFloat(ProdApplication.VERSION);
						// Equal versions go straight to opening. Otherwise the project version
						// must lie within PREV_VERSION_FROM to PREV_VERSION_TO, both ends
						// included, to be offered an upgrade. For example, with a range of 1.0 to
						// 1.2, a 1.1 project gets the upgrade prompt, while a 1.3 project gets the
						// error and its connection is closed.
						if(prdAppVersion != dbVersion){
                            
                            if(dbVersion < ProdApplication.PREV_VERSION_FROM  ||
                            dbVersion > ProdApplication.PREV_VERSION_TO){
                                JOptionPane.showMessageDialog(itsTopFrame, getUpdateErrMsg(prdAppVersion,
                                dbVersion,ProdApplication.PREV_VERSION_FROM),ProdApplication.APP_TITLE,
                                javax.swing.JOptionPane.ERROR_MESSAGE);
                                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                itsTopFrame.getApp().getDataBase().closeConnection();
                                return;
                            }
							int answer = JOptionPane.showConfirmDialog(
							itsTopFrame,
							createupdateDBMsg(dbVersion),
							ProdApplication.APP_TITLE,
							JOptionPane.YES_NO_OPTION);
                            
							// On yes, updateDB upgrades the project and, if that succeeds, opens
							// it itself, so this method returns without calling openProject. On
							// no, the connection is closed and nothing opens.
							if(answer==JOptionPane.YES_OPTION) {
								updateDB(dbVersion);
								
								return;
								
							} else {
								itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								itsTopFrame.getApp().getDataBase().closeConnection();
								return;
							}
                            
						}else{
                            // Only a project at exactly the application version reaches this
                            // branch.
                            if(isOpenPrjWithPrgBar)
                                openProjectWithPrgBar();
                            else
                                openProject();
                        }
                    }
				}                
				else{
                    
                    // When isValidProject is false, the project is reported as not found and no
                    // connection is opened.
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    String errMessage = new StringBuffer().append(selectedFile).append(".\n")
                    .append(ProdApplication.APP_NAME)
                    .append(" ").append(MSGBundle.getValue("PROJECT_NOT_FOUND1"))
                    .append("\n")
                    .append(MSGBundle.getValue("PROJECT_NOT_FOUND2")).toString();
                    JOptionPane.showMessageDialog(itsTopFrame,errMessage,ProdApplication.APP_TITLE,
                    javax.swing.JOptionPane.INFORMATION_MESSAGE);
                    return;
				}
			}
			catch (Exception e) {
				// Any exception from the database calls, including one thrown out of updateDB,
				// ends here with the same not-found message.
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				e.printStackTrace();
				String errMessage = new StringBuffer().append(selectedFile).append(".\n")
				.append(ProdApplication.APP_NAME)
				.append(" ").append(MSGBundle.getValue("PROJECT_NOT_FOUND1"))
				.append("\n")
				.append(MSGBundle.getValue("PROJECT_NOT_FOUND2")).toString();
				JOptionPane.showMessageDialog(itsTopFrame,errMessage,ProdApplication.APP_TITLE,
				javax.swing.JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}
        
    }

    /**
     * Opens the project whose path the history maps to the menu item's action command. It replaces
     * the current project in the same way openFileChooser does, but without first checking that
     * the file exists. A missing file gets readProjectInfo's fallback, and isValidProject or an
     * exception then decides the outcome.
     */
    public void openFromHistory(ActionEvent aActionEvent) {
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String selectedFile = itsTopFrame.getApp().getHistory().getFilePath(aActionEvent.getActionCommand());
		if (!Database.IS_OPEN_PROJECT) {
			File histPrjFile = new File(selectedFile);
			itsProjectInfo = readProjectInfo(histPrjFile.getAbsolutePath());
			itsProjectInfo.setSelectedProject(histPrjFile);
		} else {
			if (itsProjectInfo.getProjectFile().equals(selectedFile)) {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return; // the selected project is already open
			}
			closeProject();
            
			File histPrjFile = new File(selectedFile);
			itsProjectInfo = readProjectInfo(histPrjFile.getAbsolutePath());
			itsProjectInfo.setSelectedProject(histPrjFile);
		}
		try {
            itsTopFrame.getApp().getDataBase().setDBPathAndName(
            itsProjectInfo.getDatabasePath(),
            itsProjectInfo.getDatabaseName());
			if(isValidProject()){
                
                itsTopFrame.getApp().getDataBase().openConnection();
                // checkAndUpdateProject returns true only for a matching operating-system name and
                // an equal version. On false it has already closed the connection or run updateDB,
                // which opens the project itself on success, so nothing more is done here.
                if(checkAndUpdateProject()){
                    if(isOpenPrjWithPrgBar)
                        openProjectWithPrgBar();
                    else
                        openProject();
                    return;
                }
                
			}                
			else{
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                String errMessage = new StringBuffer().append(selectedFile).append(".\n")
                .append(ProdApplication.APP_NAME)
                .append(" ").append(MSGBundle.getValue("PROJECT_NOT_FOUND1"))
                .append("\n")
                .append(MSGBundle.getValue("PROJECT_NOT_FOUND2")).toString();
                JOptionPane.showMessageDialog(itsTopFrame,errMessage,ProdApplication.APP_TITLE,
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
                return;
			}
        }
        catch (Exception e) {
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			e.printStackTrace();
			String errMessage = new StringBuffer().append(selectedFile).append(".\n")
			.append(ProdApplication.APP_NAME)
			.append(" ").append(MSGBundle.getValue("PROJECT_NOT_FOUND1"))
			.append("\n")
			.append(MSGBundle.getValue("PROJECT_NOT_FOUND2")).toString();
			MSGBundle.getValue("PROJECT_NOT_FOUND2");
			JOptionPane.showMessageDialog(itsTopFrame,errMessage,ProdApplication.APP_TITLE,
			javax.swing.JOptionPane.INFORMATION_MESSAGE);
			return;
		}
        
    }
    
    /**
     * Applies the operating-system and version rules to an already opened connection and reports
     * whether the caller should go on to open the project. A project at the application version
     * returns true. One in the upgrade range returns false whether the user answers yes (updateDB
     * then opens it) or no (the connection is closed). One outside the range returns false after
     * an error message.
     */
    public boolean checkAndUpdateProject()throws Exception{
        if(itsTopFrame.getApp().getDataBase().getOSName() != ProdApplication.itsOS){
            JOptionPane.showMessageDialog(itsTopFrame, getMacVerErrMsg(),
            ProdApplication.APP_TITLE,javax.swing.JOptionPane.ERROR_MESSAGE);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            itsTopFrame.getApp().getDataBase().closeConnection();
            return false;
        }
        else{
            float dbVersion = itsTopFrame.getApp().getDataBase().getVersion();
            float prdAppVersion = Float.parseFloat(ProdApplication.VERSION);
            if(prdAppVersion != dbVersion){
                
                if(dbVersion < ProdApplication.PREV_VERSION_FROM  ||
                dbVersion > ProdApplication.PREV_VERSION_TO){
                    JOptionPane.showMessageDialog(itsTopFrame, getUpdateErrMsg(prdAppVersion,
                    dbVersion,ProdApplication.PREV_VERSION_FROM),ProdApplication.APP_TITLE,
                    javax.swing.JOptionPane.ERROR_MESSAGE);
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    itsTopFrame.getApp().getDataBase().closeConnection();
                    return false;
                }
                int answer = JOptionPane.showConfirmDialog(
                itsTopFrame,
                createupdateDBMsg(dbVersion),
                ProdApplication.APP_TITLE,
                JOptionPane.YES_NO_OPTION);
                
                if(answer==JOptionPane.YES_OPTION) {
                    updateDB(dbVersion);
                    
                    // Returns false even after a successful upgrade, because updateDB has already
                    // called openProject and the caller must not open the project a second time.
                    return false;
                    
                } else {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    itsTopFrame.getApp().getDataBase().closeConnection();
                    return false;
                }
                
            }
            return true;
        }
    }
    
    /**
     * Closes the connection, upgrades the project from aActualVersion, reopens the connection to
     * run updateDatabase, and closes it again. All of this runs on a worker thread behind a
     * progress dialog with cancel disabled. Unless the upgrade failed, it then opens the
     * connection on the calling thread and loads the project with openProject.
     */
    private void updateDB(final float aActualVersion)throws Exception {
        final ProgressBarModel model = new ProgressBarModel();
        // A one-element array lets the anonymous thread report failure: a captured local must be
        // final, but its element can still be set.
        final boolean[] upgradeFailed = new boolean[1];
        model.setMessage(MSGBundle.getValue("UPDATE_PRJ"));
        ProgressDlg dlg = new ProgressDlg(itsTopFrame,model,MenuBundle.getValue("UPDATE_PRJ_TITLE"),false);
        dlg.disableCancelBtn();
        
        Thread t = new Thread(){
            public void run(){
                try{
                    // The connection is closed before upgradeProject works on the project, then
                    // reopened so that updateDatabase can run through it.
                    itsTopFrame.getApp().getDataBase().closeConnection();
                    itsTopFrame.getApp().getDataBase().upgradeProject(itsProjectInfo.getDatabasePath(), 
                    itsProjectInfo.getDatabaseName(),aActualVersion, ProdApplication.APP_EXTN);
                    
                    itsTopFrame.getApp().getDataBase().openConnection();
                    itsTopFrame.getApp().getDataBase().updateDatabase();
                    itsTopFrame.getApp().getDataBase().closeConnection();
                    
                }
                catch(Exception e){
                    e.printStackTrace();
                    upgradeFailed[0] = true;
                }
                model.setDone();
            }
        };
        t.start();
        dlg.showDlg();
        // The flag is read after showDlg returns. On failure the connection is closed, an error
        // names the project file, and the project is not opened.
        if(upgradeFailed[0]){
            itsTopFrame.getApp().getDataBase().closeConnection();
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(itsTopFrame,new StringBuffer().append(itsProjectInfo.getProjectFile()).append(".\n")
            .append(ProdApplication.APP_NAME)
            .append(" ").append(MSGBundle.getValue("PROJECT_NOT_FOUND1"))
            .append("\n")
            .append(MSGBundle.getValue("PROJECT_NOT_FOUND2")).toString(),ProdApplication.APP_TITLE,
            javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // The worker closed the connection, so it is opened again here before openProject builds
        // the tree.
        itsTopFrame.getApp().getDataBase().openConnection();
        openProject();
    }
    
    /**
     * Joins four bundle pieces around the project name with a dot and the extension, and around
     * the application name and its VERSION, putting a line break after the second piece.
     */
    private String getMacVerErrMsg(){
        String prjName = itsProjectInfo.getProjectName();
        
        StringBuffer errMsg = new StringBuffer(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG1"));
        errMsg.append(new StringBuffer(" ").append(prjName).append(".")
        .append(ProdApplication.APP_EXTN).append(" ").toString());
        
        errMsg.append(new StringBuffer(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG2"))
        .append("\n").toString());
        
        errMsg.append(new StringBuffer(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG3"))
        .append(" ").toString());
        
        errMsg.append(new StringBuffer(ProdApplication.APP_NAME).append(" ")
        .append(ProdApplication.VERSION).append(" ").toString());
        
        errMsg.append(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG4"));
        return errMsg.toString();
    }
    
    /**
     * Text is produced only when the project is newer than the application. For example, product
     * 2.0 with project 2.1 gets getHigherVerErrMsg's text, while project 1.5 gets an empty string.
     */
    private String getUpdateErrMsg(float aProductVersion,float aProjectVersion,float aReqVersion){
        String errMsg = "";
        if(aProjectVersion > aProductVersion){
            errMsg = getHigherVerErrMsg(aProjectVersion);
        }
        return errMsg;
    }
    
    /**
     * Joins four bundle pieces around the project name with its extension, the application name
     * with aVersion (twice) and the application name with its current VERSION. aVersion is
     * appended as a float, so 2.1f prints as 2.1.
     */
    private String getHigherVerErrMsg(float aVersion){
        String prjName = itsProjectInfo.getProjectName();
        
        StringBuffer errMsg = new StringBuffer(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG1"));
        errMsg.append(new StringBuffer(" ").append(prjName).append(".")
        .append(ProdApplication.APP_EXTN).append(" ").toString());
        
        errMsg.append(new StringBuffer(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG2"))
        .append(" ").toString());
        
        errMsg.append(new StringBuffer(ProdApplication.APP_NAME).append(" ")
        .append(aVersion).append(".").append("\n").toString());
        
        errMsg.append(new StringBuffer(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG3"))
        .append(" ").toString());
        
        errMsg.append(new StringBuffer(ProdApplication.APP_NAME).append(" ")
        .append(ProdApplication.VERSION).append(" ").toString());
        
        errMsg.append(new StringBuffer(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG4"))
        .append(" ").toString());
        
        errMsg.append(new StringBuffer(ProdApplication.APP_NAME).append(" ")
        .append(aVersion).append(".").toString());
        
        return errMsg.toString();
    }
    
    /**
     * Builds the upgrade prompt from the project name with its extension, the target VERSION, two
     * more bundle pieces, the backup file name and a final piece. The backup name is the project
     * name, the BKUP_PRJ_SUFFIX text, the old version times 100 and rounded, a dot and the
     * extension. Rounding matters: 1.15f times 100 is about 114.99999, which rounds to 115,
     * whereas a plain cast would give 114.
     */
    private String createupdateDBMsg(float aVersion){
        String prjName = itsProjectInfo.getProjectName();
        
        StringBuffer errMsg = new StringBuffer(MSGBundle.getValue("UPDATE_PRJ_MSG1"));
        errMsg.append(new StringBuffer(" ").append(prjName).append(".")
        .append(ProdApplication.APP_EXTN).append(" ").toString());
        
        errMsg.append(new StringBuffer(MSGBundle.getValue("UPDATE_PRJ_MSG2"))
        .append(" ").toString());
        
        errMsg.append(new StringBuffer(ProdApplication.VERSION).append("\n").toString());
        
        errMsg.append(MSGBundle.getValue("UPDATE_PRJ_MSG3"));
        
        errMsg.append(MSGBundle.getValue("UPDATE_PRJ_MSG4"));
        
        // name of the backup file made before upgrading
        errMsg.append(new StringBuffer(" ").append(prjName)
        .append(MSGBundle.getValue("BKUP_PRJ_SUFFIX")).append(Math.round(aVersion*100))
        .append(".").append(ProdApplication.APP_EXTN)
        .append(".").append("\n").toString());
        
        errMsg.append(MSGBundle.getValue("UPDATE_PRJ_MSG5"));
        
        return errMsg.toString();
    }
    
    /**
     * Delegates to the database's validate after the path and name set by setDBPathAndName; both
     * callers here set them just before calling.
     */
    public boolean isValidProject(){
        return itsTopFrame.getApp().getDataBase().validate();
    }
    
    /**
     * Saves the ProjectInfo, then calls closeOnExit on PAppDataBase's static database. A failure
     * while closing is printed and not rethrown, even though the method declares Exception.
     */
    public void exitApplication()throws Exception{
        saveProjectInfo();
        try{
            itsTopFrame.getApp().getDataBase();
            PAppDataBase.getDatabase().closeOnExit();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void openReplacedPrj(String aProjectPath){
        
    }
    
    /**
     * Saves the ProjectInfo before closing the connection, empties and reloads the tree, resets
     * the title to APP_TITLE alone, and clears the last selected report on the frame, which is
     * cast to TMATopFrame. Any exception is printed and the remaining steps are skipped.
     */
    public void closeProject() {
		try{
			saveProjectInfo();
			itsTopFrame.getApp().getDataBase().closeConnection();
			// to reset project tree & reinitialise again
			itsTopFrame.getPrjTreeUIManager().clear();
			itsTopFrame.getPrjTreeUIManager().getTreeModel().reload();
			itsTopFrame.setTitle(ProdApplication.APP_TITLE);
			
			itsTopFrame.updateUI(4);
			((TMATopFrame)itsTopFrame).setLastSelectedReportInfo(null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public Project getProject(){
        return itsProject;
    }
    /**
     * Adds a data node under a unique name. A free name is used as is. Otherwise the suffixes _1,
     * _2 and so on are tried until validateNode reports no clash, and the method recurses with
     * that name, which then passes the first check. For example, with Data and Data_1 present,
     * Data_2 is added. The new node is added to the tree as well as the model.
     */
    public ProjectInfoNode addProjectInfoNode(int aDataFileNo,String dataFileName ){
        // check for duplicate before adding
        boolean isDuplicateNode =  itsProject.validateNode(dataFileName , 0);                
        if(!isDuplicateNode){
            ProjectInfoNode pInfoNode = itsProject.addContentNode(aDataFileNo, dataFileName);
            itsTopFrame.getPrjTreeUIManager().addNode(pInfoNode);
            return pInfoNode;
        }
        else{             
            boolean isDuplicate = true; 
            int counter  = 0;
            do {
                if(!isDuplicate){
                    return null;
                }else{
                    counter++;
                    isDuplicate = itsProject.validateNode(dataFileName+"_"+counter, 0);
                }
            }
            while(isDuplicate);
            return addProjectInfoNode(aDataFileNo,dataFileName+"_"+counter);
        }        
    }
    
    /**
     * Looks up the tree node for aDataFileNo and, if one is found, makes its ProjectInfoNode the
     * current project node; the report is then added to whichever node is current. A name that
     * validateNode flags as a duplicate is refused with false, with no renaming as for data nodes.
     * When no tree parent is found, the report is still added to the model but not to the tree.
     */
    public boolean addReportNode(int aDataFileNo,int aReportNo,String aReportName,String aReportType){
        DefaultMutableTreeNode parentNode = itsTopFrame.getPrjTreeUIManager().getParentNodeForAddingReport(aDataFileNo);        
        if(parentNode!=null) itsProject.setCurrentProjectNode((ProjectInfoNode)parentNode.getUserObject());
        
        // check for duplicate before adding
        boolean isDuplicateNode = itsProject.validateNode(aReportName, 2);
        if(!isDuplicateNode){
            ReportNodeInfo rNodeInfo=
            itsProject.getCurrentProjectNode().addReport(aDataFileNo,aReportNo, aReportName, aReportType);
            if(parentNode!=null) itsTopFrame.getPrjTreeUIManager().addReportNode(rNodeInfo, parentNode);
            return true;
        }
        return false;
        
    }
    /**
     * Deletes the data file's rows by its number first, then removes the node from the model, then
     * updates the tree through removeSelectedNode instead of the node passed in.
     */
    public void removeProjectNode(ProjectInfoNode projectInfoNode){
		DBModuleFactory.getDataModule().delete(projectInfoNode.getData().getDataFileNo());
		
        itsProject.removeProjectNode(projectInfoNode);
        itsTopFrame.getPrjTreeUIManager().removeSelectedNode();
    }
    /**
     * Chooses, from the report type string, the module that stores that kind of report and deletes
     * the report by data file number and report number. A type not in this list skips the database
     * delete but is still removed from the model and the tree. The type strings match those in
     * createInfoObjectsForTree, so a new report type needs an entry in both places.
     */
    public void removeReportNode(ProjectInfoNode nodeInfo, ReportNodeInfo rNodeInfo){
        if(rNodeInfo.getReportType().equals("CoxReport"))
			DBModuleFactory.getCoxModule().delete(rNodeInfo.getDataFileNo(), rNodeInfo.getReportNo());
        else if(rNodeInfo.getReportType().equals("KMReport"))
			DBModuleFactory.getKMModule().delete(rNodeInfo.getDataFileNo(), rNodeInfo.getReportNo());
        else if(rNodeInfo.getReportType().equals("PartialCorrelationReport"))
			DBModuleFactory.getPartialCorrelationModule().delete(rNodeInfo.getDataFileNo(), rNodeInfo.getReportNo());
        else if(rNodeInfo.getReportType().equals("HCReport"))
			DBModuleFactory.getHCModule().delete(rNodeInfo.getDataFileNo(), rNodeInfo.getReportNo());
        else if(rNodeInfo.getReportType().equals("FisherReport"))
			DBModuleFactory.getFisherExactModule().delete(rNodeInfo.getDataFileNo(), rNodeInfo.getReportNo());
        else if(rNodeInfo.getReportType().equals("ChiSqrReport"))
			DBModuleFactory.getChiSqrModule().delete(rNodeInfo.getDataFileNo(), rNodeInfo.getReportNo());
        else if(rNodeInfo.getReportType().equals("DescStatsReport"))
			DBModuleFactory.getDescStatsModule().delete(rNodeInfo.getDataFileNo(), rNodeInfo.getReportNo());
        else if(rNodeInfo.getReportType().equals("BiVarCorrelationReport"))
			DBModuleFactory
			.getBVarCorrelationModule().delete(rNodeInfo.getDataFileNo(), rNodeInfo.getReportNo());
        else if(rNodeInfo.getReportType().equals("PCAReport"))
			DBModuleFactory.getPCAModule().delete(rNodeInfo.getDataFileNo(), rNodeInfo.getReportNo());
        else if(rNodeInfo.getReportType().equals("FreqCountReport"))
			DBModuleFactory.getFreqCountModule().delete(rNodeInfo.getDataFileNo(), rNodeInfo.getReportNo());
        
        itsProject.removeReportNode(nodeInfo, rNodeInfo);
        
        itsTopFrame.getPrjTreeUIManager().removeSelectedNode();
    }
    /**
     * Removes a data node by removing its whole project node, database rows included.
     */
    public void removeDataNode(ProjectInfoNode nodeInfo, DataNodeInfo dNodeInfo){
        removeProjectNode(nodeInfo);
        itsTopFrame.getPrjTreeUIManager().getSelectedNode();
    }
    public void renameProjctNode(String aNewName){
        
    }
    
    public boolean verifyProjectClosingState(){
        return true;
    }
    
    /**
     * Overwrites the project file with itsProjectInfo serialized. On an IOException the stream is
     * closed quietly. Any other exception, such as a null itsProjectInfo, is printed and ignored,
     * so callers never see an Exception from here.
     */
    public void saveProjectInfo() {
		FileOutputStream fileOutput = null;
		try {
			String projectFile = itsProjectInfo.getProjectFile();
			fileOutput = new FileOutputStream(projectFile);
			ObjectOutputStream objOutput = new ObjectOutputStream(fileOutput);
			objOutput.writeObject(itsProjectInfo);
			objOutput.close();
		} catch (IOException ie) {
			ie.printStackTrace();
			try {
				if (fileOutput != null)
					fileOutput.close();
			} catch (IOException closeError) {
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
    /**
     * Deserializes a ProjectInfo from the file and closes the stream in finally. On any exception,
     * such as a missing file, other content or a class mismatch, it clears the status bar mode
     * image and returns a new ProjectInfo built from the path and extension. Opening then goes on,
     * and isValidProject decides whether the project is usable.
     */
    public ProjectInfo readProjectInfo(String aFileToRead) {
		ObjectInputStream objInput = null;
		FileInputStream fileInput = null;
		ProjectInfo projectInfo = null;
		try {
			fileInput = new FileInputStream(aFileToRead);
			objInput = new ObjectInputStream(fileInput);
			projectInfo = (ProjectInfo) objInput.readObject();
		} catch (Exception ex) {
			itsTopFrame.getStatusBar().setModeImage("",null);
			projectInfo = new ProjectInfo(new File(aFileToRead), ProdApplication.APP_EXTN);
		} finally {
			if (fileInput != null) {
				try {
					fileInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return projectInfo;
    }
    
    /**
     * Type 1001 replaces the Utility-made chooser with one whose approve label stays fixed. Types
     * 1001 and 1002 each remove the current filter and set their own title, while any other number
     * keeps the Utility-made chooser unchanged. Every chooser then gets the home button icon, its
     * tooltip and a project filter on the application's name and extension.
     */
    public PFileChooser getFileChooser(int aFilechooserType, String aDefaultPath) {
		// Intialize File chooser Object with Default Path.
		File fileChooserPath = new File(aDefaultPath);
		PFileChooser fileChooser = Utility.createFileChooser(aDefaultPath);
		switch (aFilechooserType) {
			case 1001:
				fileChooser = new PFileChooser(fileChooserPath){
					/**
					 * Keeps the approve button label of the new project dialog, whatever text is set.
					 */
					public void setApproveButtonText(String aButtonText) {
						super.setApproveButtonText(MenuBundle.getValue("NEW_PRJ_FILE_CH_LBL"));
					}
				};
				// remove the existing file filter & set title.
				fileChooser.removeChoosableFileFilter(fileChooser.getFileFilter());
				fileChooser.setDialogTitle(MenuBundle.getValue("NEW_PROJECT_TITLE"));
				fileChooser.setApproveButtonMnemonic(KeyEvent.VK_R);
				fileChooser.setApproveButtonToolTipText(ToolTipBundle.getValue("FILE_CH_TOOLTIP"));
				break;
			case 1002:
				// remove the existing file filter & set title.
				fileChooser.removeChoosableFileFilter(fileChooser.getFileFilter());
				fileChooser.setDialogTitle(MenuBundle.getValue("OPEN_PROJECT_TITLE"));
				break;
		}
		// set properties
		fileChooser.setHomeButtonIcon("images/RootFolder.gif");
		fileChooser.setHomeButtonToolTip(UtilityConstants.APPLICATION_NAME);
		fileChooser.setFileFilter(new ProjectFileFilter(UtilityConstants.APPLICATION_NAME, UtilityConstants.APPLICATION_EXTENSION));
		return fileChooser;
    }
    
    /**
	 * @param aProjectInfo the project info to use.
     */
    public void setProjectInfo(ProjectInfo aProjectInfo) {
		// openProject reads this field directly, so a caller can set it here and then call
		// openProject to load that project without a chooser.
		itsProjectInfo = aProjectInfo;
    }
    
    /**
     * For each data file number from the data module, adds a data node, renamed with a suffix if
     * its name clashes. When a node is returned, it reads that file's transaction rows and looks
     * up each report's name in the module for its type. A type not listed leaves the name null and
     * that row is skipped. isToLoadData is false for the whole loop and becomes true at the end,
     * but an exception leaves it false.
     */
    public void createInfoObjectsForTree() {
		isToLoadData = false;
		ArrayList datafileNos = DBModuleFactory.getDataModule().getDataFileNoList();
		for (int i = 0; i < datafileNos.size(); i++) {
			int dataFileNo = ((Integer) datafileNos.get(i)).intValue();
			ProjectInfoNode projectInfoNode =
			addProjectInfoNode(dataFileNo, DBModuleFactory.getDataModule().getDataFileName(dataFileNo));
			if (projectInfoNode != null) {
				ArrayList detailsFromTransactionTable =
				DBModuleFactory.getDataModule().getDetailsFromTransactionTable(dataFileNo);
				for (int j = 0; j < detailsFromTransactionTable.size(); j++) {
					// Each row holds the report number as an Integer at index 0 and the type as a
					// String at index 1; any other layout throws a ClassCastException out of the
					// loop.
					ArrayList reportDetails = (ArrayList) detailsFromTransactionTable.get(j);
					int reportNo = ((Integer) reportDetails.get(0)).intValue();
					String reportName = null,reportType = (String) reportDetails.get(1);
					//for getting reportname based on reporttype.
					if (reportType.equals("CoxReport")) {
						reportName = DBModuleFactory.getCoxModule().getReportName(dataFileNo, reportNo);
					}
					if (reportType.equals("PCAReport")) {
						reportName = DBModuleFactory.getPCAModule().getReportName(dataFileNo, reportNo);
					}
                    if (reportType.equals("KMReport")) {
						reportName = DBModuleFactory.getKMModule().getReportName(dataFileNo, reportNo);
					}
					if (reportType.equals("HCReport")) {
						reportName = DBModuleFactory.getHCModule().getReportName(dataFileNo, reportNo);
					}
					if (reportType.equals("PartialCorrelationReport")) {
						reportName = DBModuleFactory.getPartialCorrelationModule().getReportName(dataFileNo, reportNo);
					}
					if (reportType.equals("FisherReport")) {
						reportName = DBModuleFactory.getFisherExactModule().getReportName(dataFileNo, reportNo);
					}
					if (reportType.equals("ChiSqrReport")) {
						reportName = DBModuleFactory.getChiSqrModule().getReportName(dataFileNo, reportNo);
					}
					if (reportType.equals("DescStatsReport")) {
						reportName = DBModuleFactory.getDescStatsModule().getReportName(dataFileNo, reportNo);
					}
					if (reportType.equals("BiVarCorrelationReport")) {
						reportName = DBModuleFactory.getBVarCorrelationModule().getReportName(dataFileNo, reportNo);
					}
					if (reportType.equals("FreqCountReport")) {
						reportName = DBModuleFactory.getFreqCountModule().getReportName(dataFileNo, reportNo);
					}
					if (reportName != null) {
						addReportNode(dataFileNo, reportNo, reportName, reportType);
					}
					
				}
			}
		}
		isToLoadData = true;
    }    
}

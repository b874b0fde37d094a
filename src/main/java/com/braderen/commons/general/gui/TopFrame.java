package com.braderen.commons.general.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.general.data.IActivityConstants;
import com.braderen.commons.projectmodule.data.History;
import com.braderen.commons.projectmodule.manager.ProjectManager;
import com.braderen.commons.projectmodule.manager.ProjectTreeUIManager;
import com.braderen.commons.resource.MSGBundle;
import com.braderen.commons.resource.MenuBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

/**
 * This is the main frame class extended by modules
 */
public abstract class TopFrame extends JFrame implements IActivityConstants
{
  
  /**
   * The splitpane to split program window into left pane and
   * center panel 
   */
  protected JSplitPane itsSplitPane;
  
  /**
   * The main menubar 
   */
  protected JMenuBar itsMenuBar;

  /**
   * The main toolbar 
   */
  protected JToolBar itsToolBar;

  /**
   * The status bar
   */
  protected StatusBarPanel itsStatusBar;
  
  /** used to capture the mouse motion over the toolbar buttons
   */  
  protected StatusBarListener itsStatusBarListener;
  
  /**
   * Common ClassLoader used for resource loading 
   */
  protected ClassLoader itsImageLoader;
  
  /**
  The file menu 
  **/
  protected PMenu itsFileMenu;
  
  /**
  the button with the Help logo to appear in the first ToolBar
  **/  
  private JButton itsHelpBtn; 
  
  /**
  The help file name
  **/
  protected String itsHelpFileName;
  
  /** The Help HelpMenuItem for the Help Menu  **/
  protected PMenuItem itsHelpMenuItem;  
  
  /**
  The ProdApplication object
  **/
  protected ProdApplication itsApp;
  
  /**
  Help viewer
  **/
  protected HelpFrame itsHelpFrame;  
  
  /**
  manages internet settings
  **/
  protected InternetSettingMng itsISettingManager;
 
  /**
  the ProjectManager object
  **/
  protected ProjectManager itsProjectManager;
  
  /**
  the ProjectTreeUIManager object
   */
  protected ProjectTreeUIManager itsPrjTreeUIManager;
  
  
  /** frame height as set when the frame properties are initialized */
  protected int itsFrameHeight;
  
  /*stores the Actions used for Menu items**/
  
  /** Action object for <b>New Project</b> item in <b>File</b> menu**/
  protected Action itsNewProjectAction;
  /** Action object for <b>Open Project</b> item in <b>File</b> menu**/
  protected Action itsOpenProjectAction;
  /** Action object for <b>Close Project</b> item in <b>File</b> menu**/
  protected Action itsCloseProjectAction;
  /** Action object for <b>Exit</b> item in <b>File</b> menu**/
  protected Action itsExitAction;
  /** Action object for <b>Import</b> item in <b>File</b> menu**/
  protected Action itsOpenDataFileAction;
  /** Action object for <b>Export Data</b> item in <b>File</b> menu **/   
  protected Action itsExportDataAction;
  /** Action object for <b>Export Graph</b> item in <b>File</b> menu **/     
  protected Action itsExportGraphAction;
  /** Action object for <b>Export Report</b> item in <b>File</b> menu **/     
  protected Action itsExportReportAction;
  /** Action object for <b>Status Bar</b> item in <b>View</b> menu**/
  protected Action itsViewStatusBarAction;
  /** Action object for <b>Toolbar</b> item in <b>View</b> menu**/
  protected Action itsViewToolBarAction;
  /** Action object for <b>Project Pane</b> item in <b>View</b> menu**/                  
  protected Action itsViewProjectPaneAction;
  /** Action object for <b>Internet Setting</b> item in <b>Tools</b> menu**/
  protected Action itsInternetSettingAction;
  /** Action object for <b>Help</b> item in <b>Help</b> menu**/  
  protected Action itsHelpAction;
  
  /**
   * Runs init() first because it sets itsImageLoader, which the icon lookup below needs. init()
   * calls the abstract set-up methods, so subclass overrides run before the subclass's own field
   * initializers and constructor body.
   */
  public TopFrame(ProdApplication app,String pAppIconName,String helpFile) 
  {
    itsApp = app;
    itsHelpFileName=helpFile;
    init();
    // The icon name is resolved under "images/" on the class loader, so "App.gif" becomes
    // "images/App.gif".
    URL url = itsImageLoader.getResource("images/"+pAppIconName);
    Image image = Toolkit.getDefaultToolkit().getImage(url);
    setIconImage(image);
  }

  /*common for all frames*/
  public abstract void loadNodeContents(Object theTreeNode);
  public abstract void loadNodeContents(Object theTreeNode,boolean pUpdateDefNodeText);
  public abstract void loadNodeContents(int selectedTabStop);
  protected abstract void intializeUtilityConstants();
  protected abstract void initModuleManagers();
  protected abstract void intializeInternetSettings();
  
  public abstract void setActionState(int action);
  public abstract void updateUI(int action);
  
  /**
  Creates the content of the passed Analyze menu
  @param parent  The menu to which the items are added
  **/
  protected abstract void createAnalyzeMenu(PMenu parent);
  
  /**
  Creates the content of the passed Edit menu
  @param parent  The menu to which the items are added
  */  
  protected abstract void createEditMenu(PMenu parent);
  
  /**
  Creates the center panel of the frame.
  @return Returns the created center panel
  */  
  protected abstract JPanel getCenterPanel(); 
  public abstract void setDataFileNameLbl();
  
  /**
   * Order matters. The loader comes first because every icon lookup uses it, and the status bar
   * and its listener must exist before toolbar buttons are built. setLayout comes last because it
   * places the toolbar, status bar and center panel built before it.
   */
  protected void init() 
  {
    itsImageLoader = getClass().getClassLoader();
    itsStatusBarListener=new StatusBarListener(this);
    itsStatusBar = new StatusBarPanel();
    intializeUtilityConstants();
    initModuleManagers();
    intializeInternetSettings();
    setFrameProperties();    
    createMenuToolBar();
    setLayout();
  }
  
  /**
  Returns the system selection background color.
  @return Returns the system selection background color.
  */
  
  public Color getSysSelcetionBackGroundColor() 
  {
    // A throwaway text field picks up the current look and feel's selection color. Rebuilding it
    // from red, green and blue gives a plain opaque Color with no alpha.
    JTextField txtField = new JTextField();
    Color defaultColor = txtField.getSelectionColor();
    return new Color(defaultColor.getRed(),defaultColor.getGreen(),
    defaultColor.getBlue());  
    
  }
  /**
  Returns the system selected text color.
  @return Returns the system selection text color.
  */  
  
  public Color getSysSelectedTextColor() 
  {
    // Same approach, here for the selected text color.
    JTextField txtField = new JTextField();
    Color defaultColor = txtField.getSelectedTextColor();
    return new Color(defaultColor.getRed(),defaultColor.getGreen(),
    defaultColor.getBlue());  
    
  }
  
  public void setSplitPaneVisible(boolean pTrue)
  {
  itsSplitPane.setVisible(pTrue);
  }
  
  protected void setFrameProperties()
  {
    addWindowListener(new AppWindowListener(this));
    addComponentListener(new FrameResizeListener(this));
    // The frame fills the screen width and is 25 pixels shorter than the screen, so 1920x1080
    // gives 1920x1055.
    setSize(Toolkit.getDefaultToolkit().getScreenSize().width,
      Toolkit.getDefaultToolkit().getScreenSize().height-25); 
    // Records that height before any user resize.
    itsFrameHeight = getSize().height;
  } 
  
  /**
   * Needs itsHelpAction and itsToolBar, so it runs after instantiateActionObjects and
   * createToolBar.
   */
  protected void createHelp(HelpMenu helpMenu) 
  {       
    itsHelpBtn = new JButton(new ImageIcon(itsImageLoader.getResource("images/Help.gif")));
    // setAction copies the action's icon and empty name onto the button, so the button shows only
    // the icon.
    itsHelpBtn.setAction(itsHelpAction);    
    setToolbarBtnProp(itsHelpBtn,itsStatusBarListener,MSGBundle.getValue("TOOLTIP_HELP_CONTENTS"));
    // Set after setAction, which would otherwise reset the command. The command is the
    // ToolTipBundle key shown in the status bar on hover.
    itsHelpBtn.setActionCommand("STATUSBAR_HELP");    
    itsToolBar.add(itsHelpBtn);
    
    // The help menu's first item must be a PMenuItem; it is rebound to the help action.
    itsHelpMenuItem = (PMenuItem)helpMenu.getItem(0);
    itsHelpMenuItem.setAction(itsHelpAction);      
    // The text is set after setAction because the action's empty name would overwrite it.
    itsHelpMenuItem.setText(MenuBundle.getValue("HELP_CONTENTS_ITEM")); 
    itsHelpMenuItem.setActionCommand("HELP_CONTENTS_ITEM");      
    itsHelpMenuItem.setMnemonic('C');
    // F1 opens help contents without opening the menu.
    setMenuItemProps(itsHelpMenuItem,'C',KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));

  }
  
  /**
  Makes/Re-Makes the File Menu at  runtime as per the currently active module and
  various Events. The FileMenu contains items like New,Open, Export, 
  Exit and other similar options.  
  **/
  
  public void createFileMenu()
  {      
    // Rebuilds the menu from scratch on each call; removeAll keeps a repeated call from
    // duplicating items.
    itsFileMenu.removeAll();
    ImageIcon closeIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
    PMenuItem menuItem=new PMenuItem(itsNewProjectAction);
    setMenuItemProps(menuItem,'N',KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK));  
    // The action commands set here are what getActionFromActionCommand matches on.
    menuItem.setActionCommand("FILE_NEWPROJECT");
    itsFileMenu.add(menuItem);
    menuItem = new PMenuItem(itsOpenProjectAction);
    setMenuItemProps(menuItem,'O',KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK));    
    menuItem.setActionCommand("FILE_OPENPROJECT_OPTION");
    itsFileMenu.add(menuItem);
    menuItem = new PMenuItem(itsOpenDataFileAction);
    setMenuItemProps(menuItem,'D',KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.CTRL_MASK));
    menuItem.setActionCommand("FILE_OPENDATAFILE");
    itsFileMenu.add(menuItem);

    // Close Project gets a mnemonic but no accelerator.
    menuItem = new PMenuItem(itsCloseProjectAction);
    menuItem.setMnemonic('C');
    menuItem.setActionCommand("FILE_CLOSEPROJECT");
    itsFileMenu.add(menuItem);

    itsFileMenu.addSeparator();
    // The Export submenu, then history entries and Exit, follow the separator in that order.
    addExportMenuitemsToMenu(itsFileMenu);
    updateHistoryMenuItems();
  }

  protected void addExportMenuitemsToMenu(PMenu fileMenu)
  {
    // --- Create the Export Menu item and its submenu ---
    ImageIcon closeIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
    PMenu exportMenu = new PMenu(MenuBundle.getValue("FILE_EXPORT_OPTION"));
    exportMenu.setMnemonic('E');
    exportMenu.setIcon(closeIcon);
    exportMenu.setActionCommand("FILE_EXPORT_OPTION");
    fileMenu.add(exportMenu);

    PMenuItem menuItem=new PMenuItem(itsExportDataAction);
    // Export shortcuts add Shift to the Ctrl keys, so Ctrl+Shift+D exports data while Ctrl+D opens
    // a data file. Adding the masks equals a bitwise OR because their bits do not overlap.
    setMenuItemProps(menuItem,'D',KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.CTRL_MASK+InputEvent.SHIFT_MASK));  
    menuItem.setActionCommand("FILE_EXPDATA_MENU");
    exportMenu.add(menuItem);
 
    menuItem = new PMenuItem(itsExportGraphAction);
    setMenuItemProps(menuItem,'G',KeyStroke.getKeyStroke(KeyEvent.VK_G,InputEvent.CTRL_MASK+InputEvent.SHIFT_MASK));    
    menuItem.setActionCommand("FILE_EXPGRAPH_MENU");
    exportMenu.add(menuItem);

    menuItem = new PMenuItem(itsExportReportAction);
    setMenuItemProps(menuItem,'R',KeyStroke.getKeyStroke(KeyEvent.VK_R,InputEvent.CTRL_MASK+InputEvent.SHIFT_MASK));
    menuItem.setActionCommand("FILE_EXPREPORT_MENU");
    exportMenu.add(menuItem);
  }


  protected void updateHistoryMenuItems()
  {
    // History entries are listed only for an activated application; Exit is still added otherwise.
    if (itsApp.isActivated())
    {
      History history = itsApp.getHistory();
      // The separator is added only when there is at least one entry, so an empty history leaves
      // no extra separator.
      if (history.size() > 0)
      {
        itsFileMenu.addSeparator();

      }
      for (int j=0;j<history.size();j++)
      {
        PMenuItem historyItem = new PMenuItem(history.getFileNameForDisplay(j));
        ImageIcon icon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
        historyItem.setIcon(icon);
        itsFileMenu.add(historyItem);
        // The command carries the entry's index as text, such as "2" for the third entry, and
        // HistoryListener passes it on with the event.
        historyItem.setActionCommand(new String(""+j));
        historyItem.addActionListener(new HistoryListener());
        // Only the first four entries get the mnemonics 1 to 4; a fifth or later entry has none.
        switch (j)
        {
        case 0:
          historyItem.setMnemonic('1');
          break;
        case 1:
          historyItem.setMnemonic('2');
          break;
        case 2:
          historyItem.setMnemonic('3');
          break;
        case 3:
          historyItem.setMnemonic('4');
          break;
        }
      }

    }
    /* The Exit item is not added when the OS code is 2 */
    if (ProdApplication.itsOS!=2)
    {
      // Exit always comes last, after any history entries.
      itsFileMenu.addSeparator();
      PMenuItem menuItem = new PMenuItem(itsExitAction);
      menuItem.setMnemonic('X');
      menuItem.setActionCommand("FILE_EXIT");
      itsFileMenu.add(menuItem);
    }

  }

  public void setModeImage()
  {
    ImageIcon image=new ImageIcon(itsImageLoader.getResource("images/TMAIconStatusBar.gif"));
    getStatusBar().setModeImage(image, "TMA Foresight");
  }

  /**
   * Each toolbar button is built from the same Action object as its menu item.
   */
  protected void createToolBar() 
  {
    JButton newButton=itsToolBar.add(itsNewProjectAction);
    setToolbarBtnProp(newButton,itsStatusBarListener,ToolTipBundle.getValue("TOOLTIP_FILE_NEWPROJECT"));
    // STATUSBAR_ commands are the ToolTipBundle keys that the hover handler shows in the status
    // bar.
    newButton.setActionCommand("STATUSBAR_FILE_NEWPROJECT");
    
    JButton openButton=itsToolBar.add(itsOpenProjectAction);
    setToolbarBtnProp(openButton,itsStatusBarListener,ToolTipBundle.getValue("TOOLTIP_FILE_OPENPROJECT"));
    openButton.setActionCommand("STATUSBAR_FILE_OPENPROJECT");
    
    JButton closeButton=itsToolBar.add(itsCloseProjectAction);
    setToolbarBtnProp(closeButton,itsStatusBarListener,ToolTipBundle.getValue("TOOLTIP_FILE_CLOSEPROJECT"));
    closeButton.setActionCommand("STATUSBAR_FILE_CLOSEPROJECT");
    itsToolBar.addSeparator();
    
    JButton importButton=itsToolBar.add(itsOpenDataFileAction);
    setToolbarBtnProp(importButton,itsStatusBarListener,ToolTipBundle.getValue("TOOLTIP_FILE_IMPORT_DATA"));
    importButton.setActionCommand("STATATUSBAR_FILE_IMPORTDATA");
    itsToolBar.addSeparator();
  }

  protected void setToolbarBtnProp(JButton jButton,MouseAdapter listener,String toolTip)
  {
    // Buttons are fixed at 24 by 24 pixels.
    jButton.setMaximumSize(new Dimension(24,24));
    jButton.setPreferredSize(new Dimension(24,24));
    jButton.setFocusPainted(false);
    // The border stays hidden until the mouse enters an enabled button.
    jButton.setBorderPainted(false);
    jButton.addMouseListener(listener);
    jButton.setToolTipText(toolTip);
    // Clicking the button does not take keyboard focus from the focused component.
    jButton.setRequestFocusEnabled(false);
  }


  /**
  sets the common properties of a menu item
  @param jMenuItem the PMenuItem.
  @param pChar the character which will act as Mnemonic for the
  Menu item.
  @param keyStroke the keys which will, cause the Menuitem to
  execute even if menu is not open
  **/
  protected void setMenuItemProps(PMenuItem jMenuItem,int pChar,KeyStroke keyStroke)
  {
    jMenuItem.setMnemonic(pChar);
    jMenuItem.setAccelerator(keyStroke);
  }

  protected void createMenuToolBar() {

    itsMenuBar= new JMenuBar();
    itsToolBar= new JToolBar();
    setJMenuBar(itsMenuBar);
    itsToolBar.setFloatable(false);
    itsFileMenu=new PMenu(MenuBundle.getValue("FILE_MENU"));
    PMenu edit=new PMenu(MenuBundle.getValue("EDIT_MENU"));
    PMenu view=new PMenu(MenuBundle.getValue("VIEW_MENU"));
    PMenu analyze=new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
    PMenu tools=new PMenu(MenuBundle.getValue("TOOL_MENU"));
    // createHelpMenu is a hook; null means the default HelpMenu is built.
    HelpMenu help =  createHelpMenu();
    if (help==null)
    {
      help = new HelpMenu(this,MenuBundle.getValue("HELP_MENU"),true); 
    }

    itsMenuBar.add(itsFileMenu);
    itsMenuBar.add(edit);
    itsMenuBar.add(view);
    itsMenuBar.add(analyze);
    itsMenuBar.add(tools); 
    itsMenuBar.add(help); 

    itsFileMenu.setMnemonic('F');
    edit.setMnemonic('E');
    view.setMnemonic('V');
    analyze.setMnemonic('A');
    tools.setMnemonic('T');

    itsFileMenu.setActionCommand("FILE_MENU");
    edit.setActionCommand("EDIT_MENU");
    view.setActionCommand("VIEW_MENU");
    analyze.setActionCommand("ANALYZE_MENU");
    tools.setActionCommand("TOOL_MENU");

    // Actions must exist before the toolbar and menus are built, since both read the action
    // fields.
    instantiateActionObjects();

    //create toolbar for menu in the upper panel
    createToolBar();    
    // Runs after createToolBar, so the help button sits at the end of the toolbar.
    createHelp(help); 
    
    createFileMenu();
    createEditMenu(edit);
    createViewMenu(view);
    createAnalyzeMenu(analyze);
    createToolsMenu(tools);

  } 

  /**
  Creates the View Menu at runtime as per the currently active modules
  Various Menu items can be directly added in this menu like Setting
  the properties of the menu items etc.
  @param viewMenu  The View menu to which the items are added
  **/
  protected void createViewMenu(PMenu viewMenu)
  {
    PMenuItem menuItem= new PMenuItem(itsViewProjectPaneAction);
    menuItem.setMnemonic('P');	 
    menuItem.setActionCommand("VIEW_PROJECTPANE_MENU");
    viewMenu.add(menuItem);

    // These commands are the ones doViewToolBarAction and doViewStatusBarAction look up to swap
    // the checked icon.
    menuItem = new PMenuItem(itsViewToolBarAction);
    menuItem.setMnemonic('O');
    menuItem.setActionCommand("VIEW_TOOLBAR_MENU");
    viewMenu.add(menuItem);

    menuItem = new PMenuItem(itsViewStatusBarAction);
    menuItem.setMnemonic('R');
    menuItem.setActionCommand("VIEW_STATUSBAR_MENU");
    viewMenu.add(menuItem);
  }

  /**
  Creates the Tools Menu at runtime as per the currently active modules
  Various Menu items can be directly added in this menu like Setting
  the properties of the menu items etc.
  @param toolsMenu  The Tools menu to which the items are added
  **/
  protected void createToolsMenu(PMenu toolsMenu)
  {
    PMenuItem menuItem= new PMenuItem(itsInternetSettingAction);
    menuItem.setMnemonic('I');
    menuItem.setActionCommand("ONLINE_INTERNETSETTING");
    toolsMenu.add(menuItem);
  }
    /**
     * @return a custom help menu, or null to use the default one
     */
    public HelpMenu createHelpMenu() {
        // Returning null makes createMenuToolBar build the default HelpMenu.
        return null;
    }
  
  protected void instantiateActionObjects()
  {
    ImageIcon icon;
    
    icon = new ImageIcon(itsImageLoader.getResource("images/New.gif"));
    itsNewProjectAction = new NewProjectAction(this,MenuBundle.getValue("FILE_NEWPROJECT"),icon);
    
    icon = new ImageIcon(itsImageLoader.getResource("images/Open.gif"));
    itsOpenProjectAction = new OpenProjectAction(this,MenuBundle.getValue("FILE_OPENPROJECT_OPTION"),icon);
    
    icon = new ImageIcon(itsImageLoader.getResource("images/CloseProject.gif"));    
    itsCloseProjectAction = new CloseProjectAction(this,MenuBundle.getValue("FILE_CLOSEPROJECT"),icon);
    
    icon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));    
    itsExitAction = new ExitAction(this,MenuBundle.getValue("FILE_EXIT"),icon);
    
    icon = new ImageIcon(itsImageLoader.getResource("images/OpenData.gif"));    
    itsOpenDataFileAction = new OpenDataFileAction(this,MenuBundle.getValue("FILE_OPENDATAFILE"), icon);
    
    // The view actions start with the checked icon because the toolbar and status bar start
    // visible.
    icon = new ImageIcon(itsImageLoader.getResource("images/Checked.gif"));     
    itsViewStatusBarAction = new ViewStatusBarAction(this,MenuBundle.getValue("VIEW_STATUSBAR_MENU"),icon);
    
    icon = new ImageIcon(itsImageLoader.getResource("images/Checked.gif"));  
    itsViewToolBarAction = new ViewToolBarAction(this,MenuBundle.getValue("VIEW_TOOLBAR_MENU"),icon);
    
    icon = new ImageIcon(itsImageLoader.getResource("images/Checked.gif"));        
    itsViewProjectPaneAction = new ViewProjectPaneAction(this,MenuBundle.getValue("VIEW_PROJECTPANE_MENU"),icon);
    
    icon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));    
    itsInternetSettingAction = new InternetSettingsAction(this,MenuBundle.getValue("ONLINE_INTERNETSETTING"),icon);
    icon = new ImageIcon(itsImageLoader.getResource("images/Help.gif"));        
    // Empty name so the toolbar button shows only the icon; createHelp sets the menu item text
    // itself.
    itsHelpAction = new HelpAction(this,"",icon);
    
    icon = new ImageIcon(itsImageLoader.getResource("images/ExportData.gif")); 
    itsExportDataAction = new ExportDataAction(this, MenuBundle.getValue("FILE_EXPDATA_MENU"),icon);
    icon = new ImageIcon(itsImageLoader.getResource("images/ExportGraph.gif"));
    itsExportGraphAction = new ExportGraphAction(this, MenuBundle.getValue("FILE_EXPGRAPH_MENU"),icon);
    icon = new ImageIcon(itsImageLoader.getResource("images/ExportReport.gif"));
    itsExportReportAction = new ExportReportAction(this, MenuBundle.getValue("FILE_EXPREPORT_MENU"),icon);
      
  }

  protected void setLayout() 
  {
    JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel label = new JLabel("Content Panel");
    topPanel.add(label);    		
    // getCenterPanel must assign itsSplitPane, since it is hidden right after. It stays hidden
    // until setSplitPaneVisible(true) is called.
    JPanel central=getCenterPanel();
    itsSplitPane.setVisible(false);
    this.getContentPane().add(central, BorderLayout.CENTER);
    this.getContentPane().add(itsToolBar, BorderLayout.NORTH);    
    this.getContentPane().add(itsStatusBar, BorderLayout.SOUTH);
    
  }  

	/**
	used to display the about box
	*/
	
	public void showAboutBox()
	{
	}
  
   /**
	used to display message if you are in the
	DEMO Version
	*/
	
	public void displayDemoMessage()
	{
		// Shown in place of the project actions when the application is not activated.
		JOptionPane.showMessageDialog(this,MSGBundle.getValue("DEACTIVATED_IN_DEMO"),ProdApplication.APP_TITLE,
		JOptionPane.INFORMATION_MESSAGE);	
	}

	/**
	gets reference to the IsettingManager
	@return InternetSettingMng
	*/
	public InternetSettingMng getISettingManager()
	{
		return itsISettingManager;		
	}
		/**
	gets reference to the status bar object
	@return The instance of the StatusBarPanel class
	*/
	public StatusBarPanel getStatusBar()
	{
		return itsStatusBar;
	}
	
	/**
	Used to set the current help file name
	@param helpFileName,the help file name
	*/
	
	public void setHelpFileName(String helpFileName)
	{
	  itsHelpFileName = helpFileName;
	}

		/**
	Used to get the current help file name
	@return String the help file name
	*/
	
	public String getHelpFileName()
	{
	  return itsHelpFileName;
	}
	
	/**
	Used to get reference of the the toolbar object
	@return itsToolBar reference of JToolBar.
	*/
	
	public JToolBar getToolbar()
	{
		return itsToolBar;
	}
	
	
	/**
	Used to get reference of the application object
	@return itsApp reference of ProdApplication.
	*/
	
	public ProdApplication getApp()
	{
		return itsApp;
	}
	
	
	/***********ACTION METHOD**************/
	
    /*	Processes the <b>Import</b> item from <b>File</b> Menu.
	*/	
	
    protected void doOpenDataFileAction ()
    {
    }		
		
	/**
	 Processes the <b>Status Bar</b> item from
	 <b>View</b> Menu of the TMA Foresight PC Application package.
	 */	
	protected void doViewStatusBarAction ()
	{
	  // Flips visibility, then finds the action through its menu item command to swap the icon. If
	  // no item matches, only the visibility changes.
	  itsStatusBar.setVisible (!itsStatusBar.isVisible());
	  Action pAction = getActionFromActionCommand("VIEW_STATUSBAR_MENU");
	  if (pAction != null)
	  {
		// Checked when visible, UnChecked when hidden. The icon is changed on the action, so the
		// menu item bound to it picks it up.
		if(itsStatusBar.isVisible())
		  pAction.putValue(Action.SMALL_ICON,new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
		else
		  pAction.putValue(Action.SMALL_ICON,new ImageIcon(itsImageLoader.getResource("images/UnChecked.gif")));
	  }
	}
	
	/**	Processes the <b>Toolbar</b> item from
	<b>View</b> Menu of the TMA Foresight PC Application package.
	*/	
	protected void doViewToolBarAction ()
	{
		// Same toggle, here for the toolbar.
		itsToolBar.setVisible (!itsToolBar.isVisible());
		Action pAction = getActionFromActionCommand("VIEW_TOOLBAR_MENU");
		if (pAction != null)
		{
			if(itsToolBar.isVisible())
				pAction.putValue(Action.SMALL_ICON,new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
			else
				pAction.putValue(Action.SMALL_ICON,new ImageIcon(itsImageLoader.getResource("images/UnChecked.gif")));
		}
	}

	/**
	Processes the <b>Project Pane</b> item from
	<b>View</b> Menu of the TMA Foresight PC Application package.
	*/	
	protected void doViewProjectPaneAction ()
	{
	}

	/**
	Processes the <b>Internet Settings</b> item from
	<b>Tools</b> Menu of the TMA Foresight PC Application package.
	*/	
	protected void doInternetSettingsAction ()
	{
	  // Uses the shared manager from getISettingMgr, not the itsISettingManager field.
	  InternetSettingMng.getISettingMgr().showISettingDlg(this);
  }
	/**
	Processes the <b>Help</b>  item from
	<b>Help</b> Menu of the TMA Foresight PC Application package.
	*/		
	protected void doLaunchHelp()
	{
	//creates the help frame only once
	  if (itsHelpFrame==null) 
	    itsHelpFrame = new HelpFrame(itsHelpFileName);
	
	  // The frame is built once, with the help file name current at the first call, so a later
	  // setHelpFileName does not reach it. Help opens at the "Introduction" topic.
	  itsHelpFrame.showHelp(itsHelpBtn, "Introduction");
	}
	
	 /*	Processes the <b>Export Data</b> item from <b>File</b> Menu.
	*/	
	protected void doExportDataAction ()
	{
	}
	
	protected void doSaveAction ()    
	{
	}

	/* Processes the <b>Export Graph</b> item from <b>File</b> Menu.
	*/
	protected  void doExportGraphAction ()
	{
	}

  /* Processes the <b>Export Report</b> item from <b>File</b> Menu.
	*/
	protected void doExportReportAction ()
	{
	}
	
	/*	Processes the <b>New Project</b> item from <b>File</b> Menu.
	Shows the demo message if the application is not activated.
	*/	
	protected void doNewProjectAction ()
	{
	    // Project actions run only for an activated application; otherwise the demo message
	    // appears.
	    if (itsApp.isActivated())
	        itsProjectManager.newProject();
	    else
	        displayDemoMessage();
	}
	
	/**	
	Processes the <b>Open Project</b> item from <b>File</b> Menu.
	Shows the demo message if the application is not activated.
	*/			
	protected void doOpenProjectAction ()
	{
	    if (itsApp.isActivated())
	        itsProjectManager.openFileChooser();
	    else
	        displayDemoMessage();
    }

    public void doCloseProjectAction ()
    {
        if (itsApp.isActivated())
            itsProjectManager.closeProject();
        else
            displayDemoMessage();
    }

    protected void doExitAction ()
    {
        // Same path as closing the window.
        itsApp.closeApp();
    }
    
  
  public abstract ProjectTreeUIManager getPrjTreeUIManager();

  public abstract JSplitPane getPane();

  /**
   * The event carries the history index as its action command.
   */
  protected void doOpenProjectFromHistory(ActionEvent event)
  {
    if (itsApp.isActivated())
      itsProjectManager.openFromHistory(event);
    else
      displayDemoMessage();
  }
  
  
  /**
  Listens for the mouse motion over the toolbar buttons.
  */
  protected static  class StatusBarListener extends MouseAdapter
  {
    /**
     * Static nested class holding an explicit frame reference; it forwards mouse events to the
     * frame's handlers.
     */
    final TopFrame topFrame;
    
    protected StatusBarListener(TopFrame theTopFrame)
    {
      topFrame=theTopFrame;
    }

	/**
	Listener for Mouse Exit Events on the toolbar, setting
	the status bar text to READY when the mouse is removed.
	@param mouseEvent The event that caused this action
	**/    
	public void mouseExited(MouseEvent mouseEvent)
	{
		topFrame.mouseExitedFromToolbarButton(mouseEvent);
	}

	/**
	Listener for Mouse Enter Events on the toolbar and 
	setting the status bar text to the appropriate value.
	@param mouseEvent The Event that caused the call to this function.
	**/ 
	public void mouseEntered(MouseEvent mouseEvent)
	{
		topFrame.mouseEnteredOnToolbarButton(mouseEvent);
	}
  }

  protected void mouseExitedFromToolbarButton(MouseEvent mouseEvent)
  {
      // The cast assumes this listener is attached only to JButtons, as setToolbarBtnProp does.
      JButton b = (JButton)mouseEvent.getSource();
      // Leaving the button hides the border again and resets the status text to READY.
      b.setBorderPainted(false);
      itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
  }
  protected void mouseEnteredOnToolbarButton(MouseEvent mouseEvent)
  {
      JButton b = (JButton)mouseEvent.getSource();
      // Disabled buttons get no hover border.
      if (b.isEnabled())
          b.setBorderPainted(true);

      // If the lookup throws, the status text falls back to READY and the exception does not leave
      // the mouse handler.
      try{
          if(b.getActionCommand()!= null)
          {
              itsStatusBar.setStatusBarLbl(ToolTipBundle.getValue(b.getActionCommand()));
          }
      }
      catch(Exception e)
      {
          itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
      }
  }
  
  /**
   Listens for the resizing of the frame.
   */
  private static class FrameResizeListener extends ComponentAdapter
  {
      
    final TopFrame topFrame;
    private FrameResizeListener(TopFrame theTopFrame)
    {
      topFrame=theTopFrame;
    }
    public void componentResized(ComponentEvent event)
    {
    }  
  }
  
  /**
  A window listener for the application
  */
  private static class AppWindowListener extends WindowAdapter 
  {
  	final TopFrame topFrame;
  	
  	private AppWindowListener(TopFrame theTopFrame)
  	{
  		topFrame=theTopFrame;
  	}
  	
    /**
    Listens for the closure of the application, using the application object
    to close the program.
	@param event The Event that caused the call to this function
    */    
    public void windowClosing(WindowEvent event) 
    {
      // Closing the window goes through closeApp, the same as Exit.
      topFrame.itsApp.closeApp();
    }
  }
  
  /**
  This is the listener to the History menu items
  */
  private class HistoryListener implements ActionListener
  {
    public void actionPerformed(ActionEvent actionEvent)
    {
        // Inner class so it can call the frame's doOpenProjectFromHistory.
        doOpenProjectFromHistory(actionEvent);
    }
  }
  
 /**
  Retrieves the Action object for a particular Menu by checking the 
  Action command present in the Menu items of the Menu
  @param actionCommand Action Command whose action has to be retrieved
  */
  protected Action getActionFromActionCommand(String actionCommand)
  {
    // Searches each top menu depth first, and the first item with a matching command wins, so a
    // duplicated command returns its earliest item. Returns null when nothing matches.
    Action action = null;
    MenuElement menuArray[] = itsMenuBar.getSubElements();
    for (int i=0;i<menuArray.length;i++)
    {
      // Assumes every menu bar element is a JMenu.
      JMenu menu = (JMenu)menuArray[i];
      Component component[]=menu.getMenuComponents();
      for (int j=0;j<component.length;j++)
      {
        if (component[j] instanceof PMenuItem)
        {
          PMenuItem menuItem = (PMenuItem)component[j];
          if(menuItem.getActionCommand().equals(actionCommand))
          {
            action = menuItem.getAction();
            return action;
          }
        }
        // Submenus such as Export are searched through the overload below.
        if (component[j] instanceof PMenu)
        {
          PMenu muItemMenu = (PMenu)component[j];
          action=getActionFromActionCommand(muItemMenu,actionCommand);
          if (action!=null)
            return action;
        }
      }
    }
    return null;
  }

  /**
   * Same depth-first search inside one menu, recursing into nested submenus.
   */
  protected Action getActionFromActionCommand(PMenu muItemMenu, String actionCommand)
  {
    Component component[] = muItemMenu.getMenuComponents();
    for (int i=0;i<component.length;i++)
    {
      if (component[i] instanceof PMenuItem)
      {
        PMenuItem menuItem = (PMenuItem)component[i];
        if(menuItem.getActionCommand().equals(actionCommand))
        {
          return menuItem.getAction();
        }
      }
      if (component[i] instanceof PMenu)
      {
        Action action;
        PMenu mainMuItemMenu = (PMenu)component[i];
        action=getActionFromActionCommand(mainMuItemMenu,actionCommand);
        if (action!=null)
          return action;
      }
     }
  return null;
  }
  
  public ProjectManager getProjectManager()
  {
      return itsProjectManager; 
  }

}

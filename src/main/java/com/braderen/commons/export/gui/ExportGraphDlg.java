/*
 * Shows a dialog that collects the options for exporting one report graph as a JPEG or PNG image:
 * which graph, which image type and which output file. During construction it reads the choices
 * saved last time from a serialized ExportGraphParameter in the data folder. It then builds one
 * radio button per graph kind allowed for the given report type and fills in the output path from
 * the saved choice, or from a default in the output folder. Browse opens a file chooser with a
 * suggested name, fixes the extension of the chosen name and shows the result in a read-only
 * field, and the type buttons swap that extension. On OK the choices become a new
 * ExportGraphParameter, which is written back as the next preference and returned by
 * getExportGraphParameter.
 */
package com.braderen.commons.export.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.export.data.ExportGraphParameter;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.parser.utility.LoadFileFilter;
import com.braderen.commons.resource.FileBundle;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class ExportGraphDlg extends AbstractDlg
{

    String itsDataFileName;
    /**
     * Besides being shown read-only, the report name is the base of the file name suggested in
     * doBrowseAction.
     */
    String itsReportFileName;
    JTextField itsDataFileNameTxtFld;
    JTextField itsReportNameTxtFld;
    JTextField itsOutputFileNameTxtFld;
    JRadioButton itsJPGTypeRbtn, itsPNGTypeRBtn;
    JRadioButton[] itsGraphTypeRadioBtn;
    JButton itsBrowseBtn;
    String itsHelpFileName;
    /**
     * After setOuputFileText succeeds this holds the parent directory of the output path, not the
     * file itself; doBrowseAction opens the chooser there.
     */
    String itsLastSelectedFileName = null;
    /**
     * Holds the preference read from disk until OK passes validation, when a freshly built object
     * replaces it; getExportGraphParameter returns whichever is current.
     */
    ExportGraphParameter itsExportGraphParameter;
    private final String JPG_STRING = "jpg";
    private final String PNG_STRING = "png";
    /**
     * These labels serve as button text, as the keys the if-chains in initializeComponents compare
     * against, and as the bracketed part of suggested file names.
     */
    private final String HAZARD_GRAPH_LABEL     = "Hazard Graph";
    private final String SURVIVAL_GRAPH_LABEL   = "Survival Graph";
    private final String HC_GRAPH_LABEL         = "Dendrogram";
    private final String KM_GRAPH_LABEL         = "Kaplan-Meier Graph";
    private final String PCA_GRAPH_LABEL        = "Scatter Graph";
    
    /**
     * Each array lists the graph buttons offered for one report type; the WS arrays keep only the
     * first entry, dropping the Kaplan-Meier graph, and are used when isSurvival is false.
     */
    final String[] itsCoxGraphTypes           = { HAZARD_GRAPH_LABEL, SURVIVAL_GRAPH_LABEL };
    final String[] itsHCGraphTypes            = { HC_GRAPH_LABEL, KM_GRAPH_LABEL };
    final String[] itsHCWSGraphTypes          = { HC_GRAPH_LABEL };
    final String[] itsKMGraph                 = { KM_GRAPH_LABEL };
    final String[] itsPCAGraphTypes           = { PCA_GRAPH_LABEL, KM_GRAPH_LABEL };
    final String[] itsPCAWSGraphTypes         = { PCA_GRAPH_LABEL };
    /**
     * Report type codes accepted by the constructors; initializeComponents gives any other value
     * an empty graph list, so no graph buttons are made.
     */
    public static final int COX_GRAPH = 0;
    public static final int HC_GRAPH = 1;
    public static final int KM_GRAPH = 2;
    public static final int PCA_GRAPH = 3;
    public int itsReportType;
    private JTabbedPane itsTabbedPane;
    String [] itsCurrentReportGraphs;
    /**
     * Stays true for the first constructor, so HC and PCA reports then offer the Kaplan-Meier
     * graph as well.
     */
    boolean isSurvival = true;
    // this constructor assumes that survival data is present
    public ExportGraphDlg(TopFrame parentFrame, String aDataFileName, String aReportFileName,
    String aHelpFileName, int aReportType, JTabbedPane tabbedPane)
    {
    	super(parentFrame);
        // Kaplan-Meier reports get their own title; every other report type shares the generic
        // one.
        if(aReportType == KM_GRAPH)
        {
            setTitle("Export Kaplan Meier Graph");
        }
        else
        {
    	    setTitle("Export Graph");
        }
    	// read preference(ExportGraphParameter) from previously saved file.
    	itsExportGraphParameter = readExportGraphParameter();

    	 // call method to Initialize All the components used in dialog
        itsDataFileName   = aDataFileName;
        itsReportFileName = aReportFileName;
        itsHelpFileName   = aHelpFileName;
    	itsReportType     = aReportType;
        itsTabbedPane     = tabbedPane;
        // Must run after the fields above are assigned, because it picks the graph list from
        // itsReportType and isSurvival and its setValues call reads the preference loaded just
        // before; setLayout then places those components and pack sizes the dialog to them.
        initializeComponents();
        setLayout();
        pack(); //arrange all the components in this frame.

        addWindowListener( new WindowAdapter()
        {
            // The window close box goes through closeDialog rather than closing the dialog
            // directly.
            public void windowClosing(WindowEvent e)
            {
                closeDialog();
            }
            public void windowOpened(WindowEvent e)
            {
                // Focus starts on Browse once the window is shown.
                itsBrowseBtn.requestFocus();
            }
        });
	}
    
    // this constructor takes a flag telling whether survival data is present
    public ExportGraphDlg(TopFrame parentFrame, String aDataFileName, String aReportFileName,
                          String aHelpFileName, int aReportType, JTabbedPane tabbedPane,
                          boolean is_Survival)
    {
    	super(parentFrame);
        if(aReportType == KM_GRAPH)
        {
            setTitle("Export Kaplan Meier Graph");
        }
        else
        {
    	    setTitle("Export Graph");
        }
    	// read preference(ExportGraphParameter) from previously saved file.
    	itsExportGraphParameter = readExportGraphParameter();

    	// call method to Initialize All the components used in dialog
        itsDataFileName   = aDataFileName;
        itsReportFileName = aReportFileName;
        itsHelpFileName   = aHelpFileName;
    	itsReportType     = aReportType;
        itsTabbedPane     = tabbedPane;
        // This is the one difference from the first constructor: the caller decides whether
        // survival data exists, which selects the WS graph lists for HC and PCA reports and hides
        // the graph panel.
        isSurvival        = is_Survival;
        initializeComponents();
        setLayout();
        pack(); //arrange all the components in this frame.

        addWindowListener( new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                closeDialog();
            }
            public void windowOpened(WindowEvent e)
            {
                itsBrowseBtn.requestFocus();
            }
        });
	}

	//this is used to make size of each label equals
	JLabel itsSizeLabel  = new JLabel("aaaaaaaaaaaaaaaaaaa");

	protected void initializeComponents()
	{
		super.initializeComponents();
		// Data and report names are display-only fields filled from the constructor arguments.
		itsDataFileNameTxtFld = new JTextField(10);
        itsDataFileNameTxtFld.setText(itsDataFileName);
		itsDataFileNameTxtFld.setEditable(false);
		itsReportNameTxtFld = new JTextField(10);
        itsReportNameTxtFld.setText(itsReportFileName);
		itsReportNameTxtFld.setEditable(false);
		// JPEG is on from creation, so one type button is selected even when the saved file type
		// is neither 0 nor 1.
		itsJPGTypeRbtn = new JRadioButton("JPEG",true);
		itsJPGTypeRbtn.setMnemonic(KeyEvent.VK_J);
		itsPNGTypeRBtn = new JRadioButton("PNG");
		itsPNGTypeRBtn.setMnemonic(KeyEvent.VK_P);

		//add both type rediobtn into one group
		ButtonGroup gpOne = new ButtonGroup();
		gpOne.add(itsJPGTypeRbtn);
		gpOne.add(itsPNGTypeRBtn);
		//add all radioBtns on same button listener
		itsJPGTypeRbtn.addActionListener(itsBtnListener);
		itsPNGTypeRBtn.addActionListener(itsBtnListener);
		//set unique action command for differentiating between radiobtns
		itsJPGTypeRbtn.setActionCommand("JPG");
		itsPNGTypeRBtn.setActionCommand("PNG");

		// Read-only, so the output path changes only through setValues, Browse, or the JPG/PNG
		// extension swap.
		itsOutputFileNameTxtFld = new JTextField(15);
		itsOutputFileNameTxtFld.setEditable(false);
		//BROWSE button
		itsBrowseBtn = new JButton(LabelBundle.getValue("BROWSE_BTN"));
		itsBrowseBtn.setMnemonic(KeyEvent.VK_B);
		itsBrowseBtn.setDefaultCapable(false);
		itsBrowseBtn.addActionListener(itsBtnListener);
		itsBrowseBtn.setActionCommand("BROWSE");
		
		// Chooses the graph list: COX gets hazard and survival, KM only Kaplan-Meier, HC and PCA
		// their own graph plus Kaplan-Meier when survival data exists, and any other type an empty
		// list.
		if(itsReportType == COX_GRAPH)
        {
            itsCurrentReportGraphs = itsCoxGraphTypes;
        }
        else if(itsReportType == KM_GRAPH)
        {
            itsCurrentReportGraphs = itsKMGraph;
        }
        
        else if(itsReportType == HC_GRAPH)
        {
            if(isSurvival)
                itsCurrentReportGraphs = itsHCGraphTypes;
                else
                 itsCurrentReportGraphs = itsHCWSGraphTypes;
        }
        else if(itsReportType == PCA_GRAPH)
        {
            if(isSurvival)
            itsCurrentReportGraphs = itsPCAGraphTypes;
            else
            itsCurrentReportGraphs = itsPCAWSGraphTypes;
        }
        else
        {
            itsCurrentReportGraphs = new String[0];
        }
        
		// One radio button per listed graph, all in one ButtonGroup so at most one graph is
		// selected at a time.
		itsGraphTypeRadioBtn = new JRadioButton[itsCurrentReportGraphs.length];
		boolean firstBtn = true;
		ButtonGroup gp = new ButtonGroup();

		for(int i = 0; i<itsCurrentReportGraphs.length; i++)
		{
            // The first button starts selected; this matters when the graph panel is hidden (KM
            // reports, or no survival data), because that lone preselected button still decides
            // what gets exported.
            if(firstBtn)
            {
                itsGraphTypeRadioBtn[i] = new JRadioButton(itsCurrentReportGraphs[i],true);
                gp.add(itsGraphTypeRadioBtn[i]);
                firstBtn = false;
                
                // set action command according to report type.
               if(itsReportType == COX_GRAPH)
               {
                   // The == tests match because itsCurrentReportGraphs holds these same constants;
                   // each button's action command becomes the ReportBundle section name that
                   // createExportGraphParameterObject and doBrowseAction read back.
                   if(itsCurrentReportGraphs[i]== HAZARD_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("HAZARD_PLOT_SECTION_NAME"));
                   }
                    if(itsCurrentReportGraphs[i]== SURVIVAL_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("SURVIVAL_PLOT_SECTION_NAME"));
                   }
                   
               }
               else if(itsReportType == KM_GRAPH)
               {
                     if(itsCurrentReportGraphs[i]== KM_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
                   }                   
               }
               
               else if(itsReportType == HC_GRAPH)
               {
                      if(itsCurrentReportGraphs[i]== HC_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("HC_PLOT_SECTION_NAME"));
                   }                
                      if(itsCurrentReportGraphs[i]== KM_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
                   }                 
               }
               else if(itsReportType == PCA_GRAPH)
               {
                   if(itsCurrentReportGraphs[i]== PCA_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("PCA_PLOT_SECTION_NAME"));
                   }              
                      if(itsCurrentReportGraphs[i]== KM_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
                   }                    
               }
		    }
            else
            {
                // Later buttons get the same label-to-section mapping as the first, only without
                // being preselected.
                itsGraphTypeRadioBtn[i] = new JRadioButton(itsCurrentReportGraphs[i]);
                gp.add(itsGraphTypeRadioBtn[i]);
                // set action command according to report type.
               if(itsReportType == COX_GRAPH)
               {
                   if(itsCurrentReportGraphs[i]== HAZARD_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("HAZARD_PLOT_SECTION_NAME"));
                   }
                    if(itsCurrentReportGraphs[i]== SURVIVAL_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("SURVIVAL_PLOT_SECTION_NAME"));
                   }
                   
               }
                else if(itsReportType == KM_GRAPH)
               {
                     if(itsCurrentReportGraphs[i]== KM_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
                   }                   
               }
               
               else if(itsReportType == HC_GRAPH)
               {
                      if(itsCurrentReportGraphs[i]== HC_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("HC_PLOT_SECTION_NAME"));
                   }                
                      if(itsCurrentReportGraphs[i]== KM_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
                   }                 
               }
               else if(itsReportType == PCA_GRAPH)
               {
                   if(itsCurrentReportGraphs[i]== PCA_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("PCA_PLOT_SECTION_NAME"));
                   }              
                      if(itsCurrentReportGraphs[i]== KM_GRAPH_LABEL)
                   {
	                   itsGraphTypeRadioBtn[i].setActionCommand(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
                   }                    
               }
            }
        }
        // Runs last, because it selects a type button and writes the output field, both created
        // above.
        setValues();
	}

	//setValues() set value according to ExportGraphParameter
	private void setValues()
	{
		// Extension for the default file name; it stays empty when the saved file type is neither
		// 0 nor 1, giving a default name of OutPut. with nothing after the dot.
		String temp = "";
		//set values according to itsExportGraphParameter (0 = JPEG, 1 = PNG)
		if(itsExportGraphParameter.getFileType() == 0)
		{
			itsJPGTypeRbtn.setSelected(true);
			temp = JPG_STRING;
		}
		else if(itsExportGraphParameter.getFileType() == 1)
		{
			itsPNGTypeRBtn.setSelected(true);
			temp = PNG_STRING;
		}
		itsLastSelectedFileName = (itsExportGraphParameter.getPath()).trim();

		boolean pathTest = false;

		if(!itsLastSelectedFileName.equals(""))
		{
			// Accepted only when the saved file's parent folder still exists; otherwise the
			// default below is used.
			pathTest = setOuputFileText(itsLastSelectedFileName);
		}

		if(pathTest==false)
		{
			// Default folder is <user.dir><sep><OUT_FILES_FOLDER><sep>, so a PNG preference yields
			// <user.dir><sep><OUT_FILES_FOLDER><sep>OutPut.png.
			String defPath = System.getProperty("user.dir") +
									System.getProperty("file.separator") +
									FileBundle.getValue("OUT_FILES_FOLDER") +
									System.getProperty("file.separator");

			File isDirectoryTest = new File(defPath);
			if(!isDirectoryTest.isDirectory())
			{
				// mkdir creates just the last folder level; if that fails, setOuputFileText below
				// finds no directory and the output field stays empty.
				isDirectoryTest.mkdir();
			}
			itsLastSelectedFileName = defPath + "OutPut." + temp ;
			setOuputFileText(itsLastSelectedFileName);
		}
	}

	/**
	 * Graph and output options fill the centre, and the OK/Cancel/Help row sits at the bottom.
	 */
	protected void setLayout()
    {
		// add Panel to Content Pane with Border Layout
    	getContentPane().add(centralPanel(), BorderLayout.CENTER);
    	getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    private JPanel centralPanel()
    {
		JPanel centralPnl=new JPanel();
		centralPnl.setLayout(new BoxLayout(centralPnl,BoxLayout.Y_AXIS));
		JPanel firstPanel=new JPanel();
		firstPanel.setLayout(new BoxLayout(firstPanel,BoxLayout.Y_AXIS));
		
		JPanel dataPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel dataTitleLbl= new JLabel(LabelBundle.getValue("DATA_TITLE"));
		// Sizing each title label to the same sample label gives all rows an equal label width, so
		// the fields line up.
		dataTitleLbl.setPreferredSize(itsSizeLabel.getPreferredSize());
		dataPanel.add(dataTitleLbl);
		dataPanel.add(itsDataFileNameTxtFld);
		
		firstPanel.add(dataPanel);

        JPanel reportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel reportTitleLbl= new JLabel(LabelBundle.getValue("SELECTED_REPORT_LBL"));
		reportTitleLbl.setPreferredSize(itsSizeLabel.getPreferredSize());
		reportPanel.add(reportTitleLbl);
		reportPanel.add(itsReportNameTxtFld);
		
		firstPanel.add(reportPanel);
        
        centralPnl.add(firstPanel);

		// The graph panel is always built but added only for non-KM reports with survival data; in
		// the other cases the single preselected button is used without being shown.
		JPanel middlePnl = createGraphPanel();
		if(itsReportType != KM_GRAPH )
		{
		    if(isSurvival)
		        centralPnl.add(middlePnl);
	    }

		JPanel lastPnl = createOutputPanel();
		centralPnl.add(lastPnl);
		centralPnl.setBorder(BorderFactory.createCompoundBorder(
								BorderFactory.createEmptyBorder(5, 5, 5,5),
			                    BorderFactory.createRaisedBevelBorder()));
		return centralPnl;
    }

    private JPanel createGraphPanel()
    {
		JPanel pnl=new JPanel();
		pnl.setLayout(new BoxLayout(pnl,BoxLayout.Y_AXIS));
		pnl.setBorder(BorderFactory.createTitledBorder("Select graph"));

		// Places buttons two per row by advancing i inside the loop; for example 2 buttons give
		// one row and 3 give two rows, the last holding one button.
		for(int i=0;i<itsGraphTypeRadioBtn.length;i++)
		{
			JPanel pnl1=new JPanel();
			pnl1.setLayout(new FlowLayout(FlowLayout.LEFT));
			pnl1.add(itsGraphTypeRadioBtn[i]);
			if(i+1<itsGraphTypeRadioBtn.length)
			 {
			 	i++;
			 	pnl1.add(itsGraphTypeRadioBtn[i]);
		 	 }
		 	pnl.add(pnl1);
		}
		return pnl;
	}

	// createOutputPanel() creates panel containing output options
	private JPanel createOutputPanel()
	{
		JPanel pOutputPanel = new JPanel();
		pOutputPanel.setBorder(BorderFactory.createTitledBorder("Output options"));
		pOutputPanel.setLayout(new BoxLayout(pOutputPanel, BoxLayout.Y_AXIS));

		JPanel tPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel fileTypeTitleLbl = new JLabel(LabelBundle.getValue("FILE_TYPE_LBL"));
		fileTypeTitleLbl.setPreferredSize(itsSizeLabel.getPreferredSize());
		tPnl.add(fileTypeTitleLbl);
		tPnl.add(itsJPGTypeRbtn);
		tPnl.add(itsPNGTypeRBtn);
		pOutputPanel.add(tPnl);

		JPanel tPnl1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel fileNameTitleLbl = new JLabel(LabelBundle.getValue("EXPORT_FILE_LBL"));
		fileNameTitleLbl.setPreferredSize(itsSizeLabel.getPreferredSize());
		tPnl1.add(fileNameTitleLbl);
		tPnl1.add(itsOutputFileNameTxtFld);
		tPnl1.add(itsBrowseBtn);
		pOutputPanel.add(tPnl1);

		return pOutputPanel;
	}

	protected void actions(ActionEvent aActionEvent)
	{
		// Opens the help file named at construction; failures are only printed, leaving the dialog
		// open.
		if(aActionEvent.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
				itsHelpDialog.showHelp();
			}
			catch(Exception aExp)
			{
				aExp.printStackTrace();
			}
		}
		// Swapping the image type swaps the extension in the output field, for example
		// .../OutPut.png becomes .../OutPut.jpg; an empty field is left alone.
		if(aActionEvent.getActionCommand().equals("JPG"))
		{
			if(itsOutputFileNameTxtFld.getText().equals(""))
			{
				return;
			}
			// Keeps everything up to and including the last dot, then appends the new extension.
			String str = itsOutputFileNameTxtFld.getText().substring(0,(itsOutputFileNameTxtFld.getText()).lastIndexOf('.')+1);
			str += JPG_STRING;
			itsOutputFileNameTxtFld.setText(str);
		}
		else if(aActionEvent.getActionCommand().equals("PNG"))
		{
			if(itsOutputFileNameTxtFld.getText().equals(""))
			{
				return;
			}
			String str = itsOutputFileNameTxtFld.getText().substring(0,(itsOutputFileNameTxtFld.getText()).lastIndexOf('.')+1);
			str += PNG_STRING;
			itsOutputFileNameTxtFld.setText(str);
		}
		else if(aActionEvent.getActionCommand().equals("BROWSE"))
		{
			doBrowseAction();
		}
		else if(aActionEvent.getActionCommand().equals("OK"))
		{
			// The inherited itsOption is set to 0 before validation and stays 0 even if the user
			// then refuses to overwrite.
			itsOption = 0;
			boolean exportGraphParameterTest = createExportGraphParameterObject();
			if(!exportGraphParameterTest)
			{
				return;
			}
			if(exportGraphParameterTest)
			{
				// The preference is written before dispose, so the next dialog opens with these
				// choices; a write failure is only printed and the dialog still closes.
				writeExportGraphParameter();
				this.dispose();
			}
		}
	}

	// Function createExportGraphParameterObject() creates ExportGraphParameter Object
	private boolean createExportGraphParameterObject()
	{
		// An existing output file needs confirmation; answering No returns focus to Browse and
		// keeps the dialog open, while Yes deletes the file here, before any export takes place.
		File fNew = new File(itsOutputFileNameTxtFld.getText());
		if(fNew.exists())
		{
			int iVal = JOptionPane.showConfirmDialog(this, fNew.getPath() + " " +
									MessageBundle.getValue("REPLACE_EXIST_FILE"), MessageBundle.getValue("CONFIRM_FILE_REPLACE"),
									JOptionPane.YES_NO_OPTION);
			if(iVal != JOptionPane.YES_OPTION)
			{
				itsBrowseBtn.grabFocus();
				return false;
			}
			fNew.delete();
		}
		ExportGraphParameter exportGraphParameter =  new ExportGraphParameter();
		exportGraphParameter.setPath(itsOutputFileNameTxtFld.getText());
       
		// Filled from the selected graph button's section name; the ButtonGroup lets at most one
		// entry in.
		ArrayList selectedGraphs = new ArrayList();
		

		for(int i=0;i<itsGraphTypeRadioBtn.length;i++)
		{
			if(itsGraphTypeRadioBtn[i].isSelected())
			{
				if(itsGraphTypeRadioBtn[i].getActionCommand()== ReportBundle.getValue("HAZARD_PLOT_SECTION_NAME"))
				{
					selectedGraphs.add(ReportBundle.getValue("HAZARD_PLOT_SECTION_NAME"));
				}
				if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("SURVIVAL_PLOT_SECTION_NAME"))
				{
					selectedGraphs.add(ReportBundle.getValue("SURVIVAL_PLOT_SECTION_NAME"));
				}
				if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("KM_PLOT_SECTION_NAME"))
				{
					selectedGraphs.add(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
				}
				if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("HC_PLOT_SECTION_NAME"))
				{
					selectedGraphs.add(ReportBundle.getValue("HC_PLOT_SECTION_NAME"));
				}
				if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("PCA_PLOT_SECTION_NAME"))
				{
					selectedGraphs.add(ReportBundle.getValue("PCA_PLOT_SECTION_NAME"));
				}				
			}
		}
		exportGraphParameter.setUserChoiceOfGraphs(selectedGraphs);
        // All graph labels offered for this report are stored, not only the selected one.
        exportGraphParameter.setGraphTitles(itsCurrentReportGraphs);
		// 0 = JPEG, 1 = PNG
		int fileType = 0;
		if(itsJPGTypeRbtn.isSelected())
		{
			fileType = 0;
		}
		else if(itsPNGTypeRBtn.isSelected())
		{
			fileType = 1;
		}

		exportGraphParameter.setFileType(fileType);
		// Only a successful build replaces the stored preference, so Cancel leaves the loaded one
		// in place.
		itsExportGraphParameter = exportGraphParameter;
		return true;
	}

	public ExportGraphParameter getExportGraphParameter()
	{
		return itsExportGraphParameter;
	}

	private void showMessageDialog(String aMsg, int aMessageType)
	{
		JOptionPane.showMessageDialog(this, aMsg, ProdApplication.APP_TITLE, aMessageType);
	}

	/**
	 * Accepts a path only when its parent is an existing directory; on success it shows the full
	 * path and remembers the parent folder for the next Browse.
	 */
	private boolean setOuputFileText(String aOutFileText)
	{
		File fFile =  new File(aOutFileText);
		File fPFilePath =  new File(fFile.getParent());

		if(!fPFilePath.isDirectory())
		{
			return false;
		}

		itsOutputFileNameTxtFld.setText(aOutFileText);
		itsLastSelectedFileName = fPFilePath.getPath();
		return true;
	}

	// this functioin makes the propar file name or path
	private String convertToProperFilePath(String aFilePath, FileFilter aFileFilter)
	{
		// Returns the chooser's path with surrounding quotes removed and the filter's extension
		// ensured, or an empty string after showing a message when the name holds a forbidden
		// character.
		File fFile = new File(aFilePath);
		String tempBuffer = "";

		String fileName = fFile.getName();
		String filePath = fFile.getParent();

		// A name typed in quotes, such as "graph one", becomes graph one.
		if(fileName.startsWith("\"") && fileName.endsWith("\""))
		{
			fileName = fileName.substring(1);
			fileName = fileName.substring(0, fileName.length() - 1);
		}

		if(!isVaildFileName(fileName))
		{
			showMessageDialog(MessageBundle.getValue("FILE_NAME_INVALID"), JOptionPane.INFORMATION_MESSAGE);
			return tempBuffer;
		}

		tempBuffer = fileName;
		String fileNamelowerCaseFormat = fileName.toLowerCase(Locale.ENGLISH);

		// The filter is identified by testing it on sample names: a JPEG filter turns report into
		// report.jpg, a PNG filter turns report into report.png, and names already ending in the
		// extension in any case, such as a.PNG, stay as they are.
		if(!aFileFilter.accept(new File("dummyFile.jpg")))
		{
			if(aFileFilter.accept(new File("dummyFile.png")))
			{
				if(!fileNamelowerCaseFormat.endsWith(".png"))
				{
					tempBuffer += ".png";
				}
			}
		}
		else
		{
			if(!fileNamelowerCaseFormat.endsWith(".jpg"))
			{
				tempBuffer += ".jpg";
			}
		}

		// Joins the parent folder and the fixed name again with the platform separator.
		File filePathFile = new File(filePath + System.getProperty("file.separator") + tempBuffer);
		filePath = filePathFile.getPath();
		return filePath;
	}

	private boolean isVaildFileName (String aFileName)
    {
        // Any of these nine characters fails the name; an empty name passes.
        char badChar[]= {'\\','/',':','*','?','"','<','>','|'};

        for(int i=0;i<badChar.length;i++)
        {
        	if(aFileName.indexOf(badChar[i])!=-1)
        	{
        		return false;
        	}
        }
        return true;
    }// end of isVaildFileName()

	// doBrowseAction() is invoke file chooser and called on Brows button
	private void doBrowseAction()
	{
		PFileChooser fileChooser = null;
		LoadFileFilter jpgFilter = new LoadFileFilter(LabelBundle.getValue("JPG_FILE_DESCREPTION"), JPG_STRING);
		LoadFileFilter pngFilter = new LoadFileFilter(LabelBundle.getValue("PNG_FILE_DESCREPTION"), PNG_STRING);

		// The chooser filter follows the selected image type; it opens in user.dir when no folder
		// has been remembered yet, otherwise in the remembered folder.
		if(itsJPGTypeRbtn.isSelected())
		{
			if(itsLastSelectedFileName == null || itsLastSelectedFileName.length() == 0)
			{
				fileChooser = Utility.createFileChooser(System.getProperty("user.dir"), jpgFilter);
				// The approve button reads Save even though the chooser is later shown with
				// showOpenDialog.
				fileChooser.setApproveButtonText("Save");
				fileChooser.setApproveButtonMnemonic(KeyEvent.VK_S);
			}
			else
			{
				fileChooser = Utility.createFileChooser(itsLastSelectedFileName, jpgFilter);
				fileChooser.setApproveButtonText("Save");
				fileChooser.setApproveButtonMnemonic(KeyEvent.VK_S);
			}
		}
		else if(itsPNGTypeRBtn.isSelected())
		{
			if(itsLastSelectedFileName == null || itsLastSelectedFileName.length() == 0)
			{
				fileChooser = Utility.createFileChooser(System.getProperty("user.dir"), pngFilter);
				fileChooser.setApproveButtonText("Save");
				fileChooser.setApproveButtonMnemonic(KeyEvent.VK_S);
			}
			else
			{
				fileChooser = Utility.createFileChooser(itsLastSelectedFileName, pngFilter);
				fileChooser.setApproveButtonText("Save");
				fileChooser.setApproveButtonMnemonic(KeyEvent.VK_S);
			}
		}
		
        
		// Suggests a name built from the report name, the selected graph's label and the type's
		// extension; for example report run1 with the hazard graph selected suggests run1(Hazard
		// Graph).jpg.
		if(itsJPGTypeRbtn.isSelected())
		{
			for(int i=0;i<itsGraphTypeRadioBtn.length;i++)
		    {
			    if(itsGraphTypeRadioBtn[i].isSelected())
			    {
				    if(itsGraphTypeRadioBtn[i].getActionCommand()== ReportBundle.getValue("HAZARD_PLOT_SECTION_NAME"))
				    {
                       
                       fileChooser.setSelectedFile(new File(itsReportFileName+"("+HAZARD_GRAPH_LABEL+")"+".jpg"));
					}
					if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("SURVIVAL_PLOT_SECTION_NAME"))
					{
                       
					   fileChooser.setSelectedFile(new File(itsReportFileName+"("+SURVIVAL_GRAPH_LABEL+")"+".jpg"));
					}
					if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("KM_PLOT_SECTION_NAME"))
					{
                       
					   fileChooser.setSelectedFile(new File(itsReportFileName+"("+KM_GRAPH_LABEL+")"+".jpg"));
					}
					if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("HC_PLOT_SECTION_NAME"))
					{
                       
					    fileChooser.setSelectedFile(new File(itsReportFileName+"("+HC_GRAPH_LABEL+")"+".jpg"));
					}
					if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("PCA_PLOT_SECTION_NAME"))
					{
                       
						fileChooser.setSelectedFile(new File(itsReportFileName+"("+PCA_GRAPH_LABEL+")"+".jpg"));
					}
				}
			}
		}
		else if(itsPNGTypeRBtn.isSelected())
		{
			for(int i=0;i<itsGraphTypeRadioBtn.length;i++)
		    {
			    if(itsGraphTypeRadioBtn[i].isSelected())
			    {
				    if(itsGraphTypeRadioBtn[i].getActionCommand()== ReportBundle.getValue("HAZARD_PLOT_SECTION_NAME"))
				    {
                       
                       fileChooser.setSelectedFile(new File(itsReportFileName+"("+HAZARD_GRAPH_LABEL+")"+".png"));
					}
					if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("SURVIVAL_PLOT_SECTION_NAME"))
					{
                       
					   fileChooser.setSelectedFile(new File(itsReportFileName+"("+SURVIVAL_GRAPH_LABEL+")"+".png"));
					}
					if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("KM_PLOT_SECTION_NAME"))
					{
                       
					   fileChooser.setSelectedFile(new File(itsReportFileName+"("+KM_GRAPH_LABEL+")"+".png"));
					}
					if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("HC_PLOT_SECTION_NAME"))
					{
                       
					    fileChooser.setSelectedFile(new File(itsReportFileName+"("+HC_GRAPH_LABEL+")"+".png"));
					}
					if(itsGraphTypeRadioBtn[i].getActionCommand() == ReportBundle.getValue("PCA_PLOT_SECTION_NAME"))
					{
                       
						fileChooser.setSelectedFile(new File(itsReportFileName+"("+PCA_GRAPH_LABEL+")"+".png"));
					}
				}
			}
		}

		// Closing or cancelling the chooser leaves the output field unchanged.
		int returnVal = fileChooser.showOpenDialog(this);
		if(returnVal != JFileChooser.APPROVE_OPTION)
		{
			return;
		}

		String selectedFilePath = convertToProperFilePath(fileChooser.getSelectedFile().getPath(), fileChooser.getFileFilter());
		// The == test works because convertToProperFilePath returns its unchanged empty literal on
		// failure, and equal string literals are the same object; the invalid-name message has
		// already been shown.
		if(selectedFilePath == "")
		{
			return;
		}

		if(!setOuputFileText(selectedFilePath))
		{
			// The name was fine but its folder does not exist, so the field keeps its earlier
			// value.
			showMessageDialog(MessageBundle.getValue("PATH_INVALID"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	// readExportGraphParameter() is used to read export graph preference
	private ExportGraphParameter readExportGraphParameter()
	{
		// This default object is returned when the saved file is missing or cannot be read as an
		// ExportGraphParameter, since any exception is ignored.
		ExportGraphParameter exportGraphParameter = new ExportGraphParameter();
		FileInputStream fis = null;
		try
		{
			// Preference file is
			// <user.dir><sep><DATA_FILES_FOLDER><sep><EXPORT_GRAPH_PARAMETER_FILE>, the same path
			// writeExportGraphParameter writes to.
			fis = new FileInputStream(System.getProperty("user.dir") +
								  System.getProperty("file.separator") +
								  FileBundle.getValue("DATA_FILES_FOLDER") +
								  System.getProperty("file.separator") +
								  FileBundle.getValue("EXPORT_GRAPH_PARAMETER_FILE")
								);
			ObjectInputStream ois = new ObjectInputStream(fis);
			exportGraphParameter = (ExportGraphParameter) ois.readObject();
			ois.close();
		}
		catch(Exception ex)
		{
			// no saved preference available, the defaults are kept
		}
		finally
		{
			if(fis != null)
			{
				try
				{
					fis.close();
				}
				catch(IOException closeEx)
				{
					// nothing more can be done here
				}
			}
		}
		return exportGraphParameter;
	} // end of readExportGraphParameter()

	// writeExportGraphParameter() is used to write export graph preference
	private void writeExportGraphParameter()
	{
		FileOutputStream fos = null;
		try
		{
			// FileOutputStream does not create the data folder, so if it is missing the
			// IOException is printed and nothing is saved.
			fos = new FileOutputStream(System.getProperty("user.dir") +
									 System.getProperty("file.separator") +
									 FileBundle.getValue("DATA_FILES_FOLDER") +
									 System.getProperty("file.separator") +
									 FileBundle.getValue("EXPORT_GRAPH_PARAMETER_FILE")
			                     );
			ObjectOutputStream out = new ObjectOutputStream(fos);
			// Saves the object just built by createExportGraphParameterObject, since this is only
			// reached after that call succeeds.
			out.writeObject(itsExportGraphParameter);
			out.close();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(fos != null)
			{
				try
				{
					fos.close();
				}
				catch(IOException closeEx)
				{
					// nothing more can be done here
				}
			}
		}
	} // end of writeExportGraphParameter()

    private JPanel btnPanel()
	{
		JPanel pTemp = new JPanel();
		pTemp.setLayout(new BoxLayout(pTemp, BoxLayout.X_AXIS));
		pTemp.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 1));
		// The leading glue pushes OK, Cancel and Help to the right edge, with 5-pixel gaps after
		// each.
		pTemp.add(Box.createHorizontalGlue());

		//OK Button
		pTemp.add(itsOkBtn);
		pTemp.add(Box.createRigidArea(new Dimension(5, 5)));

		//Cancel button
		itsCancelBtn.setDefaultCapable(false);
		pTemp.add(itsCancelBtn);
		pTemp.add(Box.createRigidArea(new Dimension(5, 5)));

		//help button
		itsHelpBtn.setDefaultCapable(false);
		pTemp.add(itsHelpBtn);
		pTemp.add(Box.createRigidArea(new Dimension(5, 5)));

		//default button
		getRootPane().setDefaultButton(itsOkBtn);

		// The H character and the Escape key are handed to the inherited focus manager as ones to
		// ignore.
		char cArray[] = {(char) KeyEvent.VK_H};
    	int iArray[]={KeyEvent.VK_ESCAPE};

        itsTKFldFocusManager.setIgnoreChars(cArray);
        itsTKFldFocusManager.setIgnoreKeyEvents(iArray);

        TKFldMouseListener lTKMouseListener = new TKFldMouseListener();
        // The help button also gets a TKFldMouseListener, added alongside its existing action
        // handling.
        itsHelpBtn.addMouseListener(lTKMouseListener);

		return pTemp;
	}
}

/*
 * Shows the first two principal-component scores as a scatter plot, lets the user split the points
 * into clusters by clicking on it, and shows a data table for the current clusters. The
 * constructor builds the controls, lays them out, then calls deselectVariables once. That order
 * matters because deselectVariables reads the scatter panel, zoom button and count label created
 * during layout. When the cluster list is updated through selectVariables, deselectVariables turns
 * it into a GroupInfo and a table model, writes the cluster data into the shared PCAResultInfo and
 * reruns the table analysis. OK closes the dialog only when there are at least two clusters, and
 * getResults then returns the result info followed by the analysis results.
 */
package com.braderen.domainmodules.pca.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.graph.ScatteredPlotXYDataset;
import com.braderen.commons.graph.SimpleIntervalXYDataset;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.grouping.control.GroupTableBuilder;
import com.braderen.domainmodules.grouping.data.GroupInfo;
import com.braderen.domainmodules.kmlogrank.manager.KMLRAnalysisManager;
import com.braderen.domainmodules.pca.data.PCAParameter;
import com.braderen.domainmodules.pca.data.PCAResultInfo;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.utility.MathUtility;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jfree.chart.ClusterXYPlot;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.ScatterChartPanel;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

/**
  * PCAClusterDialog extends the AbstractDlg to show the PCA scatter plot.
  * It has the option to select the cluster by clicking the X, Y coordinates
  * on the scatter plot.
 */
public class PCAClusterDialog extends AbstractDlg implements VariableSelectionListener  {

    /**
     * Clears the scatter graph through the panel; it does not rebuild the clusters or the table
     * itself.
     */
    private JButton resetButton;

    /**
     * Stays null until OK is accepted; it then holds resultInfo at index 0 followed by every entry
     * of clusterResults.
     */
    List resultList;
    /**
     * Replaced on each deselectVariables call with the output of the latest table analysis.
     */
    List clusterResults;

    /**
     * Created in initializeComponents; its panel is placed in the dialog by setLayout.
     */
    KMLRAnalysisManager dataTableManager;
    JFreeChart chart;
    SimpleIntervalXYDataset intervalDataset;
    JLabel clusterCountLabel;

    /**
     * Taken from the built GroupInfo, so it is 1 when no clusters have been chosen; OK is refused
     * while it is below 2.
     */
    int clusterCount=1;

    PCAResultInfo resultInfo;
    PCAParameter parameter;
    GroupInfo groupInfo;

    String helpTopic = "";
    private boolean pendingRefresh = false;
    JFrame ownerFrame ;


    JButton zoomButton;
    ScatterChartPanel scatterPanel;

    /**
     * Each element is a list of Integer row indexes; an empty list stands for one cluster holding
     * every patient.
     */
    ArrayList clusterInfo = new ArrayList();
	PDefaultTableModel tableModel;
	
    /**
      * Constructs a <code>PCAClusterDialog</code> with the given owner and displays it.
      */
    public PCAClusterDialog(JFrame owner, PCAResultInfo resultInfo, PCAParameter parameter, String helpTopic)
	{
		super(owner, "Principal Component Analysis");

		ownerFrame = owner;

		this.resultInfo	= resultInfo;
		this.parameter	= parameter;
		this.helpTopic	= helpTopic;

		try
		{
			// Any failure to switch look and feel is ignored, and the dialog keeps the current
			// one.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception exception)
		{
		}

		// initializeComponents must run first because setLayout asks dataTableManager for its
		// panel; setLayout in turn creates scatterPanel, zoomButton and clusterCountLabel, which
		// deselectVariables uses below.
		initializeComponents();
		setLayout();

		pack();
		setResizable(true);
		// Moves the packed dialog 15 pixels up from its current position.
		setLocation((int)getLocation().getX(),
					(int)getLocation().getY() - 15);

        // The first run uses the empty cluster list, so the table starts with one cluster of all
        // patients.
        deselectVariables() ;
		itsOkBtn.requestFocus();
	}


    /**
      * Returns the results of the dialog.
      */
    public List getResults()
    {
        return resultList;
    }

    /**
      * Initializes the components.
      */
    protected void initializeComponents()
    {
        super.initializeComponents();

        resetButton	= new JButton(LabelBundle.getValue("RESET_BTN"));
        resetButton.setDefaultCapable(false);
        resetButton.setMnemonic('R');
        resetButton.setActionCommand("Reset");
        resetButton.addActionListener(itsBtnListener);

        //set the buttons (ok, cancel, help based on default length)
        itsCancelBtn.setDefaultCapable(false);
        itsHelpBtn.setDefaultCapable(false);
        // Pressing Enter in the dialog fires OK, since it is the only button left default-capable.
        getRootPane().setDefaultButton(itsOkBtn);
        // OK and Help take Cancel's preferred size so the three buttons match.
        itsOkBtn.setPreferredSize(new Dimension(itsCancelBtn.getPreferredSize().width,
                                                itsCancelBtn.getPreferredSize().height));
        itsHelpBtn.setPreferredSize(new Dimension(itsCancelBtn.getPreferredSize().width,
                                                itsCancelBtn.getPreferredSize().height));

        String dataTitle	= LabelBundle.getValue("DATA_TABLE_TITLE") ;

        dataTableManager	= new KMLRAnalysisManager(dataTitle, this);
        dataTableManager.setFullAnalysis(false) ;
    }
    
    /**
      * Sets the cluster list used when the clusters and the data table
      * are built.
      *
      * @param clusterInfo the list of clusters, each a list of row indexes
      */
    public void selectVariables(ArrayList clusterInfo)
    {
       // Only the reference is stored; the label, table and result info change when
       // deselectVariables next runs.
       this.clusterInfo = clusterInfo;
    }

    /**
      * Returns the GroupTableBuilder with the cluster information.
      */
    public GroupTableBuilder buildClusterController()
    {
        GroupInfo ci;

        // With no clusters chosen, one cluster of all rows is built; for 5 patients that is the
        // single list [0, 1, 2, 3, 4].
        if(clusterInfo.size() == 0) {
            ArrayList subCluster = new ArrayList();

            for(int i=0;i<parameter.getPatientCount();i++) {
                subCluster.add(new Integer(i)) ;
            }

            ArrayList newClusterInfo = new ArrayList();
            newClusterInfo.add(subCluster) ;

            ci = new GroupInfo(newClusterInfo) ;
        } else {
            ci = new GroupInfo(clusterInfo) ;
        }

        // The patient count is set in both branches, from the parameter rather than from the
        // cluster lists.
        ci.setPatientCount(parameter.getPatientCount());
        // A fresh table model is built on every call and replaces the field.
        tableModel = buildTableModel() ;
        GroupTableBuilder groupController = new GroupTableBuilder(ci, tableModel);
        return groupController ;
    }

    /**
      * Returns the PDefaultTableModel built from the variable data
      */
    public PDefaultTableModel buildTableModel()
    {
        // Each row of the variable data becomes one table row, with each value narrowed from
        // double to Float.
        double[][] gridData 	= parameter.getAllVariablesData() ;
        String[]   varNames 	= parameter.getAllVariableNames() ;
        Vector colNames     	= new Vector();
        Vector gridVector   	= new Vector();

        for(int i=0; i<varNames.length; i++) {
            colNames.add(varNames[i]) ;
        }

        for(int i=0; i<gridData.length; i++) {
            Vector row= new Vector();
            for(int j=0; j<gridData[i].length; j++) {
                row.add(new Float(gridData[i][j]));
            }
            gridVector.add(row) ;
        }

        // recNos must have at least as many entries as gridData has rows, or the loop below fails
        // with an index error.
        String[] recNos = parameter.getRecordNos() ;
        // The serial-number header goes in front of the variable names so that it lines up with
        // the record number added to the front of each row.
        colNames.add(0,LabelBundle.getValue("SNO_COL_HEADER")) ;

        // For example, a row [1.5, 2.0] with record number "7" becomes ["7", 1.5, 2.0].
        for(int i=0; i<gridVector.size(); i++) {
            ((Vector)gridVector.get(i)).add(0,recNos[i]) ;
        }

        return new PDefaultTableModel(gridVector, colNames);
    }

    /**
      * Updates the cluster count, the result info and the data table
      * from the current clusters
      */
    public void deselectVariables()
    {
        GroupTableBuilder clusterController  = buildClusterController() ;
        groupInfo   = clusterController.getGroupInfo() ;
        // The count comes from the GroupInfo, so an empty clusterInfo still gives 1.
        clusterCount= groupInfo.getClusterList().size() ;

        clusterCountLabel.setFont(new Font("SansSerif",Font.BOLD,12)) ;
        clusterCountLabel.setText(LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL")+clusterCount) ;

        // Zoom is offered only when there are at least two clusters.
        if(groupInfo.getClusterList().size() > 1) {
            zoomButton.setEnabled(true);
        } else {
            zoomButton.setEnabled(false);
        }

        // resultInfo receives the clusterInfo field as it is, which stays empty when no clusters
        // were chosen, while the count is the 1 computed above.
        resultInfo.setClusterInfo(clusterInfo);
        resultInfo.setClusterCount(clusterCount) ;
        // The four scatter origins are copied from the panel on each refresh, so resultInfo
        // matches the current state of the plot.
        resultInfo.setXOrigineForScatter(scatterPanel.getXOrigineForScatter());        
        resultInfo.setYOrigineForScatter(scatterPanel.getYOrigineForScatter());
        resultInfo.setJavaXOrigineForScatter(scatterPanel.getJavaXOrigineForScatter());
        resultInfo.setJavaYOrigineForScatter(scatterPanel.getJavaYOrigineForScatter());
        dataTableManager.setShowProgress(false) ;
        // Runs with the progress display turned off and replaces the previous cluster results.
        clusterResults = dataTableManager.runAnalysis(this, clusterController,-1,-1,"Cluster",null,null);
     }
    
    private void refreshClusters(){
        deselectVariables();
    }


    
	/**
	 * This method is called whenever an action is fired.
	 */
	protected void actions(ActionEvent e)
	{
		// Help is matched against a bundle label, while the other buttons use fixed command
		// strings.
		if(e.getActionCommand().equals(LabelBundle.getValue("DIALOG_BUTTON_HELP"))) {
           try	{
               itsHelpDialog = new HelpDialog(itsParentFrame, helpTopic);
               itsHelpDialog.showHelp();
           }
           catch(Exception ex) { ex.printStackTrace(); }
       }

		
		if(e.getActionCommand().equals("OK")) {
		    // With fewer than two clusters a message is shown and the dialog stays open, so
		    // resultList stays unchanged.
		    if(clusterCount < 2) {
		       JOptionPane.showMessageDialog(itsParentFrame,
		                                  MessageBundle.getValue("PCA_SHORT_OF_CLUSTERS"),
		                                  ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
		       return ;
		    }

		    itsOption = JOptionPane.OK_OPTION;
		    resultList  = new ArrayList() ;
		    resultList.add(resultInfo) ;
			// Order matters to callers: the result info first, then the cluster analysis results.
			resultList.addAll(clusterResults) ;
			dispose();
		}
		else if(e.getActionCommand().equals("Cancel")) {
		    dispose();
		} else if(e.getActionCommand().equals("Reset")) {
            scatterPanel.resetScatterGraph() ;
        } else if(e.getActionCommand().equals("ZoomScatter")) {
           // Opens a larger scatter view with this dialog as owner and the same resultInfo object.
           new PcaScatterDialog(this,resultInfo) ;
        }
    }






	/**
	 * This method creates the main panel.
	 */
	private JPanel createMainPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
        panel.add(createScatterPanel(),BorderLayout.CENTER) ;
		return panel;
	}


	
	/**
	 * This method creates the reset panel.
	 */
	private JPanel createResetPanel()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(resetButton);
		
		return panel;
	}

	/**
	 * This method creates the button panel.
	 */
	private JPanel createButtonPanel()
	{
		JPanel panel = new JPanel();
		
		panel.add(itsOkBtn);
		panel.add(itsCancelBtn);
		panel.add(itsHelpBtn);
		
		return panel;
	}

	/**
	 * This method creates the south panel.
	 */
	private JPanel createSouthPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
        panel.add(createResetPanel(),BorderLayout.WEST) ;
		panel.add(createButtonPanel(),BorderLayout.EAST);
		
		return panel;
	}

	/**
	 * This method sets the layout for this dialog.
	 */
	protected void setLayout()
	{
		JPanel panel    = new JPanel();
        panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEtchedBorder());

		JPanel mainpnl  = createMainPanel();
		// The table area's height is derived from the scatter panel's preferred height; with the
		// 600 by 318 size set in createScatterPanel this gives 600 by 73, and the table panel
		// below is then made 600 by 173.
		int panelWidth  = (int)mainpnl.getPreferredSize().getWidth() ;
		int panelHight  = (int)mainpnl.getPreferredSize().getHeight()-245 ;
		Dimension dimForGridAndSprVectTabs = new Dimension(panelWidth, panelHight) ;

		JPanel tabbedScroll = dataTableManager.getPanel(dimForGridAndSprVectTabs);
		tabbedScroll.setPreferredSize(
                            new Dimension((int)dimForGridAndSprVectTabs.getWidth(),
		                                  (int)dimForGridAndSprVectTabs.getHeight()+100));

        tabbedScroll.setBorder(BorderFactory.createEtchedBorder());

		// Only vertical scrolling is allowed, so the scatter area keeps the dialog's width.
		JScrollPane sc = new JScrollPane(mainpnl, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		JPanel southPanel=createSouthPanel();
		panel.add(sc,BorderLayout.NORTH);
		panel.add(tabbedScroll,BorderLayout.CENTER);
        panel.add(southPanel,BorderLayout.SOUTH);

		getContentPane().add(panel);
	}
	
	


	/**
      * This method creates the scatter plot panel.
      */
    public JPanel createScatterPanel()
    {
         // The dataset is built from the result's X and Y values, which the axis labels show as
         // components 1 and 2.
         JFreeChart chart = createScatterChart(new ScatteredPlotXYDataset(resultInfo.getXValues(),resultInfo.getYValues()));
         ((ClusterXYPlot) chart.getXYPlot()).setIsForScatteredGraphWithLine(true) ;

         scatterPanel = new ScatterChartPanel(chart,true);
         // Passes this dialog to the panel so that the panel can call back into it.
         scatterPanel.setScatterPlot(this) ;

         scatterPanel.setDisplayToolTips(false);
         scatterPanel.setVerticalAxisTrace(true);
         scatterPanel.setHorizontalAxisTrace(true);
         // Removing the popup menu leaves mouse clicks on the plot for cluster selection,
         // alongside zooming on both axes.
         scatterPanel.setPopupMenu(null);
         scatterPanel.setDomainZoomable(true);
         scatterPanel.setRangeZoomable(true);

         JPanel panel    = new JPanel () ;
         JPanel zoomPanel= new JPanel(new BorderLayout()) ;
         JLabel label	= new JLabel(LabelBundle.getValue("PCA_SCATTER_PLOT_LBL"));
		 zoomPanel.add(label, BorderLayout.WEST);

		 ClassLoader cl  = (this.getClass()).getClassLoader();

         ImageIcon zoomIcon = new ImageIcon(cl.getResource("images/Maximize.gif"));
         zoomButton = new JButton(zoomIcon) ;
         zoomButton.setToolTipText("Maximize") ;
         // Starts disabled; deselectVariables enables it once there are two or more clusters.
         zoomButton.setEnabled(false) ;
         zoomButton.setBorder(BorderFactory.createEmptyBorder()) ;
         zoomButton.setPreferredSize(new Dimension(23,28)) ;
         zoomButton.addActionListener(itsBtnListener);
         zoomButton.setActionCommand("ZoomScatter");
         zoomPanel.add(zoomButton, BorderLayout.EAST);
		 label.setFont(new Font(label.getFont().getFamily(),Font.BOLD,label.getFont().getSize()));
		 zoomPanel.setBorder(BorderFactory.createEtchedBorder());

         JPanel scatterInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
		 scatterInfoPanel.add(new JLabel("Click on the scatter plot to generate the clusters.",SwingConstants.LEFT));

         // cluster count panel
         JPanel clusterCountPnl = new JPanel();
         clusterCountPnl.setLayout(new BoxLayout(clusterCountPnl,BoxLayout.Y_AXIS));
         JPanel countPnl = new JPanel();
         countPnl.setLayout(new BoxLayout(countPnl,BoxLayout.X_AXIS));
         // The first text shows a count of 1 with leading spaces; deselectVariables later sets the
         // text without them.
         clusterCountLabel = new JLabel("     "+LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL")+"1") ;
        clusterCountLabel.setFont(new Font("SansSerif",Font.BOLD,12)) ;
		countPnl.add(scatterPanel);
         
        panel.add(clusterCountLabel);
        
        clusterCountPnl.add(scatterInfoPanel);
        clusterCountPnl.add(zoomPanel);
        clusterCountPnl.add(countPnl);
        clusterCountPnl.add(panel);
        // This fixed preferred size is what setLayout uses to size the table area.
        clusterCountPnl.setPreferredSize(new Dimension(600,318)) ;

         return clusterCountPnl ;
    }

    /**
     * This method creates the scatter chart.
      */
    private static JFreeChart createScatterChart(XYDataset dataset)
    {
        JFreeChart chart = ClusterXYPlot.createScatterPlot(
            "","Principal Component: 1","Principal Component: 2",dataset,PlotOrientation.VERTICAL,false,true,false
            );
        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setNoDataMessage("NO DATA");
        XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
        renderer.setSeriesOutlinePaint(0, Color.black);
        renderer.setUseOutlinePaint(true);
        NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
	   	// Only the domain axis is told to leave zero out of its auto range, so the X axis fits the
	   	// data while the Y axis keeps its default range.
	   	domainAxis.setAutoRangeIncludesZero(false);
        return chart;
    }

    /**
     * Rounds the value to three decimals and formats it.
      */
    public String formatValue(double value) {
		// Rounds to three places by scaling: 2.34567 becomes 2345.67, rounds to 2346 and returns
		// as 2.346; halves round upward, so -1.2345 gives -1.234.
		double multiplier = 1000;
		value = value * multiplier ;
		value = Math.round(value);
		value = value/multiplier;
        return MathUtility.format(value,3) ;
	}

    /**
      * Returns the PCA result info
      */
    public PCAResultInfo getResultInfo()
    {
        return resultInfo;
    }

}

/*
 * Runs a log-rank test and builds its Swing view. analyze converts raw time, event and group
 * lists, runs LogRankTest, and stores an LRResultInfo plus any log text in fields.
 * createResultPanel and replaceResultPanel render that stored state, so analyze must run first;
 * otherwise they show only a log text area. The content panel from the title builder holds the
 * title bar at index 0 and a replaceable body at index 1. isAnalyzing and getLogText report on the
 * last buildResult.
 */
package com.braderen.domainmodules.lr.manager;

import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.lr.analysis.LogRankTest;
import com.braderen.domainmodules.lr.data.LRResultInfo;
import com.braderen.domainmodules.lr.gui.LogRankTablePanel;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.Utility;
import com.braderen.utility.data.ProgressBarModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LogRankResultPanelManager {

	/**
	 * Number of groups from the last analyze call; below 2 the result panel shows only log text.
	 */
	private int groupCount;
	private JPanel contentPanel;
	/**
	 * Result of the last analyze call. buildResultPanel casts it to LRResultInfo, the type
	 * buildResult creates.
	 */
	private ResultInfo resultInfo;
	JButton maximizeButton;
	String title;
	
	private int progressPercent = 0;	
	private boolean useProgressBar = false;	
	
    private boolean analyzing = false;
    private int lineCount = 0;
    /**
     * Accumulated test log, reset to empty by analyze and extended by appendLog.
     */
    private String logText = "";

    // set the properties for the UI resources
    private final Color backgroundColor = Color.white;
    private final Color foregroundColor = Color.black;
    /**
     * headerWidth and headerHeight give the preferred size of the title bar in buildTitlePanel.
     */
    private final int headerWidth = 20;
    private final int headerHeight = 27;
    private final int padding = 4;
    
	public LogRankResultPanelManager( String pTitle ,ActionListener listener ) {
		super();
		initMaximizeButton(pTitle,listener );
	}

	
	private void initMaximizeButton(String pTitle ,ActionListener listener) {
		// Must be set before buildTitlePanel below, which reads title for the label.
		title = pTitle;
		ClassLoader loader = this.getClass().getClassLoader();
		ImageIcon maximizeIcon = new ImageIcon(loader.getResource("images/Maximize.gif"));
		maximizeButton = new JButton();
		maximizeButton.setIcon(maximizeIcon);
		// add Listener
		maximizeButton.addActionListener(listener);
		maximizeButton.setActionCommand("LOGRANK");
		maximizeButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_MAXIMIZE"));
		maximizeButton.setBorder(BorderFactory.createEmptyBorder());
		maximizeButton.setPreferredSize( new Dimension(23, 28));
		// The first title panel is built with the button shown.
		this.contentPanel = buildTitlePanel(true);
	}
	

	/**
	 * Replaces contentPanel with a fresh title panel, so any body added earlier by
	 * replaceResultPanel is dropped. The button appears only when isMaximized is true.
	 */
	public JPanel refreshTitlePanel(boolean isMaximized) {
		this.contentPanel =buildTitlePanel(isMaximized);
		return this.contentPanel;		
	}


	private JPanel buildTitlePanel(boolean isMaximized) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground( backgroundColor );

		JPanel outerPanel = new JPanel();
		outerPanel.setBackground(backgroundColor);

		JLabel titleLabel = new JLabel(title);
		titleLabel.setFont( new Font( titleLabel.getFont().getFamily(), Font.BOLD, titleLabel.getFont().getSize()));
		
		// Keeps the button's preferred width but gives it the title label's height.
		int width = (int)maximizeButton.getPreferredSize().getWidth();
		int height = (int)titleLabel.getPreferredSize().getHeight();
		
		maximizeButton.setPreferredSize( new Dimension(width, height) );
		maximizeButton.setBackground( titleLabel.getBackground());
		maximizeButton.setBorder(BorderFactory.createEmptyBorder());
		
		JPanel innerPanel = new JPanel();
		innerPanel.setBackground( titleLabel.getBackground());
		
		
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new BorderLayout());
		infoPanel.setBorder(BorderFactory.createEtchedBorder());
		infoPanel.setBackground( titleLabel.getBackground() );
		infoPanel.add( titleLabel, BorderLayout.CENTER);	
		if( isMaximized )
			infoPanel.add( maximizeButton, BorderLayout.EAST );
		infoPanel.setPreferredSize( new Dimension(headerWidth, headerHeight ));
		
		
		innerPanel = new JPanel( new BorderLayout());
		innerPanel.add( infoPanel , BorderLayout.NORTH);
		// The title bar goes in at index 0 (NORTH) and outerPanel at index 1 (CENTER);
		// replaceResultPanel relies on this order when it removes index 1.
		panel.add( innerPanel, BorderLayout.NORTH );
		
		panel.add( outerPanel, BorderLayout.CENTER);
		return panel;
	}
	

	
	
	/**
	 * Swaps the body at index 1 for a newly built result panel. add without a constraint places it
	 * in BorderLayout's CENTER, and revalidate makes the layout take up the change. Requires
	 * contentPanel to have a second component, which every buildTitlePanel result has.
	 */
	public void replaceResultPanel(String pGroupMode ) {
		this.contentPanel.remove(1);
		JPanel resultPanel =  buildResultPanel(pGroupMode, false);
		this.contentPanel.add( resultPanel );
		this.contentPanel.revalidate();
	}
	
	
	/**
	 * Passing true gives the content a fixed preferred size of 360 by 300 when there are results.
	 */
	public JPanel createResultPanel( String pGroupMode ) {
		return buildResultPanel(pGroupMode, true ); 
	}
	
	private JPanel buildResultPanel( String pGroupMode , boolean isMaximizedButtonVisible ) {
		int width = 350;
		int height = 300;
		

		JPanel panel = null;
		final LRResultInfo resultInfo = (LRResultInfo) this.resultInfo;

		panel = new JPanel();
		panel.setBackground( backgroundColor );
		panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
		
		// Error path: either no analysis has run or there are fewer than two groups. A log of " "
		// is what appendLog leaves after an empty log string, and it is replaced by the bundled
		// message. An empty log is shown as is.
		if ( resultInfo == null || (groupCount < 2)) {
		    // there is an error
			if( logText.equals(" "))
				logText = MessageBundle.getValue( "PATRIAL_LOG_RANK_FAILD");

			JPanel resultPanel = new JPanel (new BorderLayout());
			resultPanel.setBackground( backgroundColor  );
			JTextArea logTextArea = new JTextArea( logText );
			logTextArea.setLineWrap( true );
			logTextArea.setWrapStyleWord( true );
			logTextArea.setBackground( backgroundColor );
			logTextArea.setForeground( foregroundColor );
			logTextArea.setEditable( false );
			resultPanel.add( logTextArea, BorderLayout.CENTER );
			return resultPanel;
		}
		else {
		    double[][] lrValueArray = resultInfo.getLRValue();
		    double[][] pValueArray = resultInfo.getPValue();

		    // When both pairwise matrices are present the test produced results; otherwise the
		    // empty panel at the end is returned.
		    if( lrValueArray != null && pValueArray != null ) {
			    // there is no error, which means that the array is not null

		    	// shows Overall log text
				double overall_LR_Value = resultInfo.getOverallLRValue(); 
				double overall_p_Value = resultInfo.getOverallPValue();

				// Both overall values at Double.MAX_VALUE mean there are no overall figures. In
				// that case buildResult has appended the test log, which is shown instead.
				if( overall_p_Value == Double.MAX_VALUE && overall_LR_Value == Double.MAX_VALUE ) {
					JPanel panel_note_text = new JPanel(new BorderLayout());
					panel_note_text.setBackground( backgroundColor );
					JTextArea logTextArea = new JTextArea( logText );
					logTextArea.setLineWrap( true );
					logTextArea.setWrapStyleWord( true );
					logTextArea.setBackground( backgroundColor );
					logTextArea.setForeground( foregroundColor );
					logTextArea.setEditable( false );
					panel_note_text.add( logTextArea, BorderLayout.CENTER );
					panel.add( panel_note_text);					
				}
				else {
					JPanel panel_note_text = new JPanel(new FlowLayout(FlowLayout.LEFT));

					// The label shows the overall statistic followed by its p-value in
					// parentheses, each passed through Utility.formatInLocale with precision 3.
					String Overall_LR_And_P_Value_Info = LabelBundle.getValue( "OVER_ALL_PVALUE_LABEL") + Utility.formatInLocale( overall_LR_Value, 3 ) + " (" + Utility.formatInLocale(overall_p_Value, 3 ) + ")";
					JLabel overall_LR_And_P_Label = new JLabel( Overall_LR_And_P_Value_Info );

					overall_LR_And_P_Label.setBackground( backgroundColor );
					overall_LR_And_P_Label.setForeground( foregroundColor );
					panel_note_text.add( overall_LR_And_P_Label );
					panel_note_text.setBackground( backgroundColor );
					panel.add( panel_note_text );
				}
		    	JPanel panel_caption_text1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
				JLabel caption_text = new JLabel(LabelBundle.getValue("PAIRED_LOGRANK_SIGNIFICANCE_SUBSECTION_TITLE"));
				caption_text.setBackground( backgroundColor );
				caption_text.setForeground( foregroundColor );
				panel_caption_text1.setBackground( backgroundColor );
				panel_caption_text1.add(caption_text);			
				panel.add( panel_caption_text1);				
				
		    	// The header must be set before getTableModel, which builds the first column title
		    	// from these two entries. For example, a group mode of "Group" gives "Group No.".
		    	resultInfo.setHeader(new String[]{pGroupMode,"No."});
				panel.add(new LogRankTablePanel(resultInfo.getTableModel(),resultInfo.getHeader(),backgroundColor,foregroundColor,false,resultInfo.getBoldRowIndexes(),resultInfo.getBoldColumnIndexes()));
				// The whole vertical panel (overall line, caption and table) scrolls as one. The
				// wrapper places it in CENTER so it fills the available space.
				final JScrollPane scrollPane = new JScrollPane( panel );
				scrollPane.setBackground( backgroundColor );
				scrollPane.getViewport().setBackground( backgroundColor );	
				scrollPane.setBackground( backgroundColor );
				scrollPane.setBorder(BorderFactory.createEmptyBorder());
				
				JPanel resultPanel = new JPanel( new BorderLayout());
				resultPanel.setBackground( backgroundColor  );
				resultPanel.add( scrollPane, BorderLayout.CENTER);
				// Only the standalone panel gets a fixed preferred size; the replacement body
				// sizes to its content.
				if( isMaximizedButtonVisible ) {
					panel.setPreferredSize( new Dimension(360, 300) );
				}
				return resultPanel;
		    }
		    else {
		        // it still needs to return to a panel even if the result is not produced.
		        // At this point, there is not yet a result. Therefore, there is no error message since
		        // the LRResultInfo is not yet created.  Return an empty panel so that the UI is
		        // looks nice.
		        return panel;
		    }
		}
	}

	

	/**
	 * Clears the log and line count from the previous run before computing, then keeps the new
	 * result for later panel builds and returns it.
	 */
	public ResultInfo analyze(List pTimeList,List pEventList,List pGroupList, int pNumberOfClass, ProgressBarModel model) {
		logText = "";
	    lineCount = 0;		
		
		resultInfo = computeResult( pTimeList, pEventList, pGroupList, pNumberOfClass, model );
		return resultInfo;
	}
	

	
	/**
	 * Each element is parsed from its toString form. Times become Double; events and groups are
	 * parsed as double and truncated to int, so "2.0" gives 2 and "1.9" gives 1. The loop runs
	 * over pEventList, so the time and group lists need at least as many entries.
	 */
	private ResultInfo computeResult( List pTimeList, List pEventList, List pGroupList, int pNumberOfClass, ProgressBarModel model ) {
		List timeList = new ArrayList();
		List EventList = new ArrayList();
		List GroupList = new ArrayList();
		
		for ( int i = 0; i < pEventList.size(); i ++) {
			timeList.add(  new Double ( pTimeList.get(i).toString() ));
			
			double temp =  Double.parseDouble( pEventList.get( i ).toString() );
			int temp2 = (int)temp;
			EventList.add( new Integer( temp2 ));
		
			double temp3 =  Double.parseDouble( pGroupList.get( i ).toString() );
			int temp4 = (int)temp3;
			GroupList.add( new Integer( temp4 ));
		}

		// Stored here so the panel builder can reject fewer than two groups.
		this.groupCount = pNumberOfClass;
		LogRankTest logRankTest = new LogRankTest( timeList, EventList, GroupList, pNumberOfClass );

		// Passes the remainder up to 100. For example, with a current value of 60, 40 is passed to
		// updateCurrentValue.
		if ( useProgressBar ) {
			progressPercent = 100 - model.getCurrentValue();
			model.updateCurrentValue( progressPercent );
		}


		return buildResult( logRankTest );
	}

	
	
	
	public void setUseProgressBar(boolean pUseProgressBar) {
		this.useProgressBar = pUseProgressBar;
	}
	
	

	
	/**
	 * Copies the pairwise matrices and overall values from the test into a new LRResultInfo. If
	 * both matrices are present, analyzing stays true unless both overall values are
	 * Double.MAX_VALUE, in which case the test log is kept. If either matrix is missing, the
	 * maximize button is disabled and the log is kept.
	 */
	private ResultInfo buildResult(LogRankTest logRankTest) {
		LRResultInfo LRResultCatalog = new LRResultInfo(12);
		
		
		double[][] lrValue= logRankTest.getPairwiseStatistics();
		LRResultCatalog.setLRValue(lrValue);
		
		double[][] pValue= logRankTest.getPairwiseProbabilities();

		LRResultCatalog.setPValue(pValue);
		
		
		double overAll_LR_Value = logRankTest.getStatistic();
		LRResultCatalog.setOverallLRValue(overAll_LR_Value);
		
		double overAll_P_Value = logRankTest.getProbability();
		LRResultCatalog.setOverallPValue(overAll_P_Value);
		
		// Enabled first so that a run with results after one without restores the button; the
		// branch below disables it again.
		maximizeButton.setEnabled( true );

		
		if ( pValue != null && lrValue != null)
			{
		        analyzing = true;

			    if( overAll_LR_Value == Double.MAX_VALUE && overAll_P_Value == Double.MAX_VALUE ) {
			        appendLog(logRankTest.getLog());
			        analyzing = false;
			    }
			}
		else
			{

				maximizeButton.setEnabled( false );
				appendLog(logRankTest.getLog());
				
		        analyzing = false;
			}
		

		return LRResultCatalog;
	}

	private void incrementLineCount() {
		lineCount = lineCount + 1;
	}
	
	
	
	public String getLogText() {
		return logText;
	}
	
	/**
	 * The trailing space means an empty log reads " ", which buildResultPanel swaps for its
	 * bundled message.
	 */
	private void appendLog(String pLogText) {
        logText = new StringBuffer( logText ).append( pLogText ).append( " " ).toString();
	}
	
	

	
	/**
	 * True after a run whose pairwise matrices exist and whose overall values are not both
	 * Double.MAX_VALUE. analyze itself does not reset it; only buildResult does.
	 */
	public boolean isAnalyzing() {
		return this.analyzing;
	}
	

}

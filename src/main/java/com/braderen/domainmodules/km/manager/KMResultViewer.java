package com.braderen.domainmodules.km.manager;

import com.braderen.commons.graph.XYStepRendererDemo1;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.km.analysis.KaplanMeierEstimator;
import com.braderen.domainmodules.km.data.KMResult;
import com.braderen.domainmodules.km.data.KMResultInfo;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.data.ProgressBarModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This class is the view for viewing the KM result to the GUI
 * component.
 */
public class KMResultViewer {
	private KaplanMeierEstimator [] itsKMValue;  // KMValue

	private List itsCensorList;

	private int itsGroupNumber = 1;
	private JPanel itsPanel;
	private ResultInfo itsResultInfo;
	private JButton maximizeButton;
	private String itsTitle;
	ActionListener itsListener;
	private boolean isResultFound = false;

	private String itsStatusText = "";
	private int itsUpdateCount = 0;

	// configuration on whether or not show progress
	private int itsProgressAvailableCnt = 0;
	private boolean itsShowProgress = false;
	private final int THD_WIDTH = 20;
	private final int THD_HEIGHT = 27;


	/**
	 * @param title  Title
	 * @param listener listener of the maximize button
	 */
	public KMResultViewer(String title, ActionListener listener) {
		itsTitle = title;
		itsListener = listener;

		// The button must exist before createPanel, which reads its size and adds it to the title
		// bar.
		createMaximizeButton();
		itsPanel = createPanel(true);
		maximizeButton.setBorder(BorderFactory.createEmptyBorder());
	}

	/**
	 * Creates the result panel with a title bar and an empty content area.
	 *
	 * @param isFirst whether the maximize button is added to the title bar
	 *
	 * @return the panel
	 */
	private JPanel createPanel(boolean isFirst) {
		JPanel panel = new JPanel(new BorderLayout());

		JPanel mainPanel = new JPanel();
		JLabel jLabel = new JLabel(itsTitle);
		jLabel.setFont(new Font(jLabel.getFont().getFamily(), Font.BOLD, jLabel.getFont().getSize()));
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.setBorder(BorderFactory.createEtchedBorder());
		topPanel.setBackground(jLabel.getBackground());
		JPanel embeddingPanel = new JPanel();
		embeddingPanel.setBackground(jLabel.getBackground());

		// Keeps the button's own width but matches its height to the title label.
		int panelWidth = (int)maximizeButton.getPreferredSize().getWidth();
		int panelHeight = (int)jLabel.getPreferredSize().getHeight();

		maximizeButton.setPreferredSize(new Dimension (panelWidth, panelHeight));
		maximizeButton.setBackground(jLabel.getBackground());

		topPanel.add(jLabel, BorderLayout.CENTER);
		if (isFirst) {
			topPanel.add(maximizeButton, BorderLayout.EAST);
		}
		// In the NORTH slot only this height is used; the width stretches to the panel.
		topPanel.setPreferredSize(new Dimension (THD_WIDTH, THD_HEIGHT));

		JPanel topNewPanel = new JPanel(new BorderLayout());
		topNewPanel.add(topPanel, BorderLayout.NORTH);
		panel.add(topNewPanel, BorderLayout.NORTH);

		panel.add(mainPanel, BorderLayout.CENTER);
		mainPanel.setBorder(BorderFactory.createLoweredBevelBorder());

		return panel;
	}

	/**
	 * Create the maximize button.
	 */
	private void createMaximizeButton() {
		ClassLoader x = getClass().getClassLoader();
		ImageIcon imageIconMaximize = new ImageIcon(x.getResource("images/Maximize.gif"));

		maximizeButton = new JButton();
		maximizeButton.setIcon(imageIconMaximize);
		maximizeButton.addActionListener(itsListener);
		// The listener can tell this button apart by the "KNPLOT" command.
		maximizeButton.setActionCommand("KNPLOT");
		maximizeButton.setToolTipText(ToolTipBundle.getValue("TOOLTIP_MAXIMIZE"));
		maximizeButton.setBorder(BorderFactory.createEmptyBorder());
		maximizeButton.setPreferredSize(new Dimension(23, 28));
	}

	/**
	 * @return panel
	 */
	public JPanel getPanel() {
		return itsPanel;
	}

	/**
	 * Replace graph panel.
	 *
	 * @param selected the selected table or null.
	 *
	 */
	public void replaceGraph(String selected) {
		// Index 1 is the content area added to CENTER in createPanel; index 0 is the title bar.
		// Adding without a constraint puts the new panel back into CENTER.
		itsPanel.remove(1);
		JPanel graphPanel = createResultPanel(selected);
		itsPanel.add(graphPanel);
		itsPanel.revalidate();
	}

	/**
	 * Create the whole graph panel which merges each KMGraph's graph
	 * panel into the whole graph panel.
	 *
	 * @param selected the selected source table.
	 *
	 * @return whole graph panel
	 */
	public JPanel createGraphPanel(String selected) {
		JPanel newJPanel = new JPanel(new BorderLayout());

		// add result panel
		JPanel oldJPanel = createResultPanel(selected);
		newJPanel.add(oldJPanel, BorderLayout.CENTER);

		newJPanel.revalidate();
		return newJPanel;
	}

	/**
	 * Create each KMGraph's graph panel (single), or a panel with the
	 * status text if there is nothing to plot.
	 *
	 * @param selected   the selected source table
	 *
	 * @return single KMGraph's graph panel
	 */
	private JPanel createResultPanel(String selected) {
		// itsResultInfo is null before the first run or after the time and event lists differed in
		// size. getGroupKMList turns that into an empty list, so the status text is shown.
		KMResultInfo resultInfo = (KMResultInfo)itsResultInfo;
		// This local shadows the field of the same name.
		List itsKMValue = getGroupKMList(resultInfo);
		if (itsKMValue == null || itsKMValue.size() == 0) {
			JPanel panel = new JPanel(new BorderLayout());
			JTextArea headerText = new JTextArea(itsStatusText);
			headerText.setLineWrap(true);
			headerText.setWrapStyleWord(true);
			headerText.setBackground(Color.white);
			headerText.setForeground(Color.black);
			headerText.setEditable(false);

			// put label into panel
			panel.add(headerText, BorderLayout.CENTER);
			return panel;
		}

		// Reached only with a non-empty KM list, which means the info and its result list are not
		// null. getGroupCensorEventList relies on that.
		List itsCensorList = getGroupCensorEventList(resultInfo);


		boolean showPlot = true;
		boolean showCI = true;
		boolean showLine = true;

		// Get the labels of graph
		String labelTitle = "";
		String labelX = "";
		String labelY = "";

		labelTitle = LabelBundle.getValue("KM_GRAPH_TITLE"); // title of graph
		labelX = LabelBundle.getValue("KM_GRAPH_X_TITLE");    // label x axis
		labelY = LabelBundle.getValue("KM_GRAPH_Y_TITLE");    // label y axis

		// construct graph
		XYStepRendererDemo1 xyStep = new XYStepRendererDemo1(
			labelTitle,  // graph title
			labelX, 	 // X axis
			labelY, 	 // Y axis
			itsKMValue,  // KMValue
			itsCensorList,   // censor list
			selected,    // selected source table
			showPlot,
			showCI,
			showLine);
		xyStep.pack();
		// put graph into panel
		return xyStep.getGraphPanel();
	}

	/**
	 * Builds the KM value list of the groups; empty if the info is null,
	 * has no results or every group has no value.
	 *
	 * @param info the result info
	 *
	 * @return the KM value list
	 */
	private List getGroupKMList(KMResultInfo info) {
		if (info == null) {
			return new ArrayList();
		}

		List results = info.getKMResult();
		if (results == null || results.size() == 0) {
			return new ArrayList();
		}

		KMResult aKMResult;
		List kmvList = new ArrayList();

		for (int i = 0; i < results.size(); i++) {
			aKMResult = (KMResult)results.get(i);
			if (aKMResult == null) {
				kmvList.add(null);
			} else {
				kmvList.add(aKMResult.getKMValue());
			}
		}

		for (int i = 0; i < kmvList.size(); i++) {
			if (kmvList.get(i) != null) {
				return kmvList;
			}
		}

		return new ArrayList();
	}

	/**
	 * Builds the censor list of the groups.
	 *
	 * @param info the result info
	 *
	 * @return the censor list
	 */
	private List getGroupCensorEventList(KMResultInfo info) {
		// Has no null checks. It must only be called after getGroupKMList has returned a non-empty
		// list for the same info.
		List results = info.getKMResult();
		KMResult aKMResult;
		List eventList = new ArrayList();

		for (int i = 0; i < results.size(); i++) {
			aKMResult = (KMResult)results.get(i);
			if (aKMResult == null) {
				eventList.add(null);
			} else {
				eventList.add(aKMResult.getCensor());
			}
		}

		return eventList;
	}

	/**
	 * Run the KMAnalysis here for multiple Groups and show the result
	 * on the GUI.
	 *
	 * @param time   time array
	 * @param censor censor/event array
	 * @param model
	 *
	 * @return <code>ResultInfo</code>
	 */
	public ResultInfo runAnalysis(List time, List censor, ProgressBarModel model) {
		// appendStatus concatenates, so without this reset, messages would pile up across runs.
		itsStatusText = "";  // reset status text

		// createKMValue appends one entry per group and buildResultInfo reads them back by the
		// same index, so the list must start empty on each run.
		itsCensorList = new ArrayList();
		// calculation
		itsResultInfo = buildResultInfo(createKMValue(time, censor, model));

		return itsResultInfo;
	}

	/**
	 * Generated the KM_Model arrays
	 *
	 * @param itsTime
	 * @param itsEvent
	 * @param model
	 * @return KM_Model arrays, or null if the lists differ in size
	 */
	private KaplanMeierEstimator[] createKMValue(List itsTime, List itsEvent, ProgressBarModel model) {
		// A size mismatch makes buildResultInfo return null, which leaves itsResultInfo null.
		if (itsTime.size() != itsEvent.size()) {
			return null;
		}

		double[] eachTime;
		double[] eachEvent;

		int percent = 0;
		if (itsShowProgress) {
			// Half of the remaining progress range is shared evenly among the groups. With the bar
			// at 40, 30 units are left; 4 groups get 7 each by integer division, 28 in all.
			itsProgressAvailableCnt = (100 - model.getCurrentValue()) / 2;
			percent = itsTime.isEmpty() ? 0 : (itsProgressAvailableCnt / itsTime.size());
		}

		KaplanMeierEstimator[] kmModel;
		kmModel = new KaplanMeierEstimator[itsTime.size()];

		for (int i = 0; i < itsTime.size(); i++) {
			eachTime = (double []) itsTime.get(i);
			eachEvent = (double []) itsEvent.get(i);

			// A group with no times still gets a null entry in both lists, so indexes stay aligned
			// with groups.
			if ((eachTime == null) || (eachTime.length == 0)) {  // time event has null value so we'll ignore it
				itsCensorList.add(null);
				kmModel[i] = null;
			} else {
				itsCensorList.add(eachEvent);
				kmModel[i] = new KaplanMeierEstimator(eachTime, eachEvent);
			}

			// advance the progress bar for each group
			if (itsShowProgress) {
				model.updateCurrentValue(percent);
			}
		}

		return kmModel;
	}

	/**
	 * Control whether or not progress bar will be used for KM.
	 *
	 * <p>
	 * This method is to control whether or not progress bar will be used for KM
	 * to calculate or other. If 'show', the progress bar will be used, else not used.
	 *
	 * @param show <code>true</code> display progress bar
	 * <code>false</code> not display progress bar
	 */
	public void setShowProgress(boolean show) {
		itsShowProgress = show;
	}

	/**
	 * Build the result info entity
	 *
	 * @param result
	 * @return the result
	 */
	private ResultInfo buildResultInfo(KaplanMeierEstimator[] result) {
		KMResult aKMResult = null;

		List resultList = new ArrayList();
		isResultFound = false;

		if (result == null) {  // time and event lists differed in size
			return null;
		}

		// for each group to new each KMResult
		for (int index = 0; index < result.length; index++) {
			// Same index as in createKMValue, which added exactly one censor entry per group.
			aKMResult = toKMResult(result[index], (double [])itsCensorList.get(index));

			resultList.add(aKMResult);
			if (aKMResult != null) {
				isResultFound = true;
			}
		}

		KMResultInfo KMInfo =  new KMResultInfo(13);
		KMInfo.setKMResult(resultList);

		// enable/disable the "maximize" button depending on whether any result exists.
		maximizeButton.setEnabled(true);

		if (!isResultFound) {
			maximizeButton.setEnabled(false);
			// createResultPanel shows this text when there is nothing to plot.
			appendStatus(MessageBundle.getValue("KM_FAILD"));
		}

		return KMInfo;
	}

	/**
	 * Set the values into KMResult object
	 *
	 * @param single  the result model
	 * @param censor the detail values
	 *
	 * @return     the KMResult
	 */
	private KMResult toKMResult(KaplanMeierEstimator single, double []censor) {
		if (single == null) {
			return null;
		}

		double [][]KMValue = single.getSurvivalTable();
		if (KMValue == null) {
			return null;
		}

		// build the return KMResult values
		KMResult KMResult = new KMResult();
		KMResult.setKMValue(KMValue);
		KMResult.setCensor(censor);

		return KMResult;
	}

	/**
	 * Update itsUpdateCount.
	 */
	private void incrementUpdateCount() {
		itsUpdateCount++;
	}


	/**
	 * Gets the status text.
	 *
	 * @return the status text
	 */
	public String getStatusText() {
		return itsStatusText;
	}

	/**
	 * Appends some status text to the status text field..
	 *
	 * @param statusText the status text
	 */
	private void appendStatus(String statusText) {
		// Adds a leading space, so even the first message after a reset begins with one.
		itsStatusText = (itsStatusText + " " + statusText);
	}

	/**
	 * Reflects the latest buildResultInfo call. It is also false after a size mismatch, because
	 * the flag is cleared before that check.
	 */
	public boolean hasResults() {
		return (isResultFound);
	}
}

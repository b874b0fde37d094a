/*
 * Drives one Cox regression run from a variable dialog through to a stored report.
 * showDialogAndRun takes the edited CoxParameter from the dialog, saves its report options, and
 * calls runAnalysis on a worker thread that reports to a progress model. runAnalysis builds an
 * ordered list of result objects, which are turned into a ReportInfo, added to the Cox database
 * module and loaded into the frame. The optional collinearity check removes columns from the
 * shared parameter before CoxAnalysis is built. The fitter field is set by runAnalysis, and every
 * build method and getCategorizedFlags read it, so they need a successful execute first.
 */
package com.braderen.domainmodules.cox.control;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.resource.FileBundle;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.cox.analysis.CollinearityAnalyzer;
import com.braderen.domainmodules.cox.analysis.CoxAnalysis;
import com.braderen.domainmodules.cox.analysis.DummyVariableExpansion;
import com.braderen.domainmodules.cox.data.CollinearResultInfo;
import com.braderen.domainmodules.cox.data.CovariateResultInfo;
import com.braderen.domainmodules.cox.data.CoxParameter;
import com.braderen.domainmodules.cox.data.CoxSnellResultInfo;
import com.braderen.domainmodules.cox.data.CoxStatisticsResultInfo;
import com.braderen.domainmodules.cox.data.DummyVarResultInfo;
import com.braderen.domainmodules.cox.data.HazardPlotResultInfo;
import com.braderen.domainmodules.cox.data.LogLikelihoodResultInfo;
import com.braderen.domainmodules.cox.data.MartingalResultInfo;
import com.braderen.domainmodules.cox.data.ReportOptionParameter;
import com.braderen.domainmodules.cox.data.SchoenfeldResultInfo;
import com.braderen.domainmodules.cox.data.StatusResultInfo;
import com.braderen.domainmodules.cox.data.SurvivalPlotResultInfo;
import com.braderen.domainmodules.cox.data.TableResultInfo;
import com.braderen.domainmodules.cox.gui.CoxVariableDialog;
import com.braderen.domainmodules.cox.report.CoxReportDataGenerator;
import com.braderen.tma.data.ResultInfo;
import com.braderen.tma.data.VariableInformation;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.utility.Utility;
import com.braderen.utility.data.ProgressBarModel;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CoxController {
	/**
	 * Progress value pushed once the report has been stored and loaded into the frame.
	 */
	private final int finalProgressValue = 15;
	/**
	 * Equals the literal 10 that checkMultiCollinearity passes to the progress model after the
	 * covariance step.
	 */
	private final int midProgressValue = 10;
	/**
	 * Set by each runAnalysis call just before execute; read by all the build methods and by
	 * getCategorizedFlags.
	 */
	private CoxAnalysis fitter = null;
	CoxParameter parameter;
	TopFrame frame;
	private int failureCount = 0;
	/**
	 * Failure text for the current run: cleared at the start of runAnalysis and extended by
	 * appendMessage with a trailing space per message.
	 */
	String messages = "";
	/**
	 * Warning strings for the current run: replaced by findSameColumns, then extended with the
	 * fitter's linear-dependency messages.
	 */
	private Vector warnings;

	public CoxController() {
		// Report options come from the serialized file if it can be read, otherwise from a default
		// ReportOptionParameter.
		ReportOptionParameter reportOption = loadReportOption();
		parameter = new CoxParameter();
		parameter.setReportOptionParameter(reportOption);
		warnings = new Vector();
	}

	public void showDialogAndRun(final TopFrame frame, final DataModel model) {
		this.frame = frame;
		final CoxVariableDialog dialog = new CoxVariableDialog(this.frame, model, this.parameter, TMAHelpFileBundle
				.getValue("COX_REGRESSION_HELP_INDEX"), TMAHelpFileBundle.getValue("COX_REPORT_HELP_INDEX"));
		final int showDlg = dialog.showDlg();
		// Only a dialog return of 0 starts a run; any other value leaves the controller untouched.
		if (showDlg == 0) {
			final ProgressBarModel progressModel = new ProgressBarModel(0, 100);
			progressModel.setMessage(LabelBundle.getValue("COX_PROGRESS_BAR_MESSAGE"));
			String title = LabelBundle.getValue("COX_PROGRESS_BAR_TITLE");
			final ProgressDlg progressDlg = new ProgressDlg(this.frame, progressModel, title, true);
			(new Thread() {
				public void run() {
					try {
						String statusText = ToolTipBundle.getValue("STATUSBAR_COX");
						CoxController.this.frame.getStatusBar().setStatusBarLbl(statusText);
						// The dialog's parameter replaces the field before runAnalysis, which
						// reads this.parameter throughout, so the run uses the user's latest
						// choices.
						CoxController.this.parameter = dialog.getCoxParameter();
						// Options are saved at the start of every confirmed run, so the next
						// controller built by the constructor starts from them.
						CoxController.this.saveReportOption(CoxController.this.parameter
								.getReportOptionParameter());
						final List list = runAnalysis(progressModel);
						// An interrupted run ends silently: the progress model is closed and no
						// message or report is produced.
						if (progressModel.isIntrupted()) {
							progressModel.setDone();
							return;
						}
						// A null list without interruption means a step failed; the text collected
						// in messages is shown as an error dialog.
						if (list == null) {
							progressModel.setDone();
							// messages is cleared at the start of each run, so only this run's
							// failure text is shown here.
							showMessage(CoxController.this.messages);
							return;
						}
						// Must follow runAnalysis, because the flags are matched against the
						// covariate names of the fitter it created.
						boolean[] flags = getCategorizedFlags(model);
						final CoxReportDataGenerator generator = new CoxReportDataGenerator(list,
								CoxController.this.parameter.getReportOptionParameter(), flags);

						final ReportInfo reportInfo = createReportInfo(generator.getSectionModelList(),
								model);
						// The report is added to the Cox module before the frame loads it, so the
						// stored report number and name are in place when it is shown.
						DBModuleFactory.getCoxModule().add(reportInfo);
						CoxController.this.frame.loadNodeContents(reportInfo, false);
						progressModel.updateCurrentValue(CoxController.this.finalProgressValue);
						if (progressModel.isIntrupted()) {
							progressModel.setDone();
							return;
						}

					} catch (Exception e) {
						e.printStackTrace();
						progressModel.setDone();
						showMessage(e.toString());
						return;
					}
					progressModel.setDone();
				}
			}).start();
			// Started after the worker thread; the status bar is set back to the ready text once
			// this call returns.
			progressDlg.showDlg();
			String readyText = ToolTipBundle.getValue("READY");
			this.frame.getStatusBar().setStatusBarLbl(readyText);
		}
	}

	/**
	 * Builds one flag per fitted covariate by matching its name against the data model's columns:
	 * a match whose categorization value is 3 gives false, any other match gives true, and a name
	 * with no matching column, such as a dummy name, also gives true. It relies on
	 * categorizationInfo being index-aligned with colArray.
	 */
	private boolean[] getCategorizedFlags(final DataModel model) {
		String[] colArray = model.getMappedModel().getColArray();
		int[] categorizationInfo = model.getCategorizationInfo();
		String[] names = this.fitter.getCovariateNames();
		boolean[] flags = new boolean[names.length];
		for (int i = 0; i < names.length; i++) {
			boolean found = false;
			for (int j = 0; j < colArray.length; j++)
				if (names[i].equals(colArray[j])) {
					if (categorizationInfo[j] == 3)
						flags[i] = false;
					else
						flags[i] = true;
					found = true;
					break;
				} 
			if (!found)
				flags[i] = true;
		} 
		return flags;
	}

	/**
	 * The report number is taken from the Cox module for this data file. The loop always runs its
	 * body once before checking: with a next number of 5 the name becomes CoxReport5 and the
	 * counter 6. If that name is rejected across all modules it becomes CoxReport6, and so on.
	 * reportNo keeps the first number (5) whatever name is finally chosen.
	 */
	public ReportInfo createReportInfo(final List list, final DataModel model) {
		final ReportInfo info = new ReportInfo();
		info.setDataFileNumber(model.getDataFileNumber());
		int nextReportNo = DBModuleFactory.getCoxModule().getNextReportNo(model.getDataFileNumber());
		int reportNo = nextReportNo;
		String reportName = "CoxReport" + nextReportNo;
		for (boolean flag = false; !flag; flag = DBModuleFactory.getCoxModule()
				.isValidNewReportNameAsPerAllModules(model.getDataFileNumber(), reportName, ""))
			reportName = "CoxReport" + nextReportNo++;

		info.setReportNo(reportNo);
		info.setReportName(reportName);
		info.setReportType("CoxReport");
		info.setSectionModelList(list);
		return info;
	}

	/**
	 * Error dialog parented to the frame; it is used for both run failures and exceptions.
	 */
	final void showMessage(String message) {
		JOptionPane.showMessageDialog(this.frame, message, ProdApplication.APP_TITLE,
				JOptionPane.ERROR_MESSAGE);
	}

	private void incrementFailureCount() {
		this.failureCount++;
	}

	public String getMessages() {
		return this.messages;
	}

	private void appendMessage(String message) {
		this.messages += new StringBuffer().append(message).append(" ").toString();
	}

	/**
	 * Results are added in a fixed order: collinearity (only if requested), statistics, dummy
	 * variables, log likelihood, status (only with warnings), table, covariates, hazard plot,
	 * survival plot, and finally the variable-information list itself as the last element. A null
	 * return means the run was interrupted or a step failed, and any failure text is left in
	 * messages.
	 */
	final List runAnalysis(ProgressBarModel progressModel) {
		// Per-run state is reset first, so messages and warnings never carry over between runs.
		this.messages = "";
		this.warnings = new Vector();
		List list = new ArrayList();
		ResultInfo resultInfo = null;
		// The collinearity check may remove columns from this.parameter, so it has to finish
		// before CoxAnalysis is built from that parameter.
		if (this.parameter.isMultiCollCheck()) {
			resultInfo = checkMultiCollinearity(progressModel);
			if (resultInfo == null)
				return null;
			list.add(resultInfo);
		} 
		// A fresh fitter is built on each run from the possibly reduced parameter and reports
		// progress through the same model.
		this.fitter = new CoxAnalysis(this.parameter, progressModel);
		boolean flag = this.fitter.execute();
		if (progressModel.isIntrupted())
			return null;
		// A failed fit counts toward failureCount and passes its message on for the error dialog.
		if (!flag) {
			incrementFailureCount();
			appendMessage(this.fitter.getMessage());
			return null;
		} 
		ReportOptionParameter reportOptionParameter;
		reportOptionParameter = this.parameter.getReportOptionParameter();
		resultInfo = buildStatisticsResult();
		list.add(resultInfo);
		resultInfo = buildDummyVarResult();
		list.add(resultInfo);
		resultInfo = buildLogLikelihoodResult();
		// buildLogLikelihoodResult returns null when the fitter's concordance is -1.0, which ends
		// the whole run.
		if (resultInfo == null)
			return null;
		list.add(resultInfo);
		Vector vector = this.fitter.getLinearDependencyMessages();
		// warnings is reset at the start of each run and may be replaced by findSameColumns;
		// these messages are added to whatever the vector holds for this run.
		this.warnings.addAll(vector);
		// The status section is added only when there is at least one warning, from duplicate
		// columns or from the fitter.
		if (this.warnings.size() != 0) {
			resultInfo = buildStatusResult(this.warnings);
			list.add(resultInfo);
		} 
		resultInfo = buildTableResult(reportOptionParameter);
		if (resultInfo == null)
			return null;
		list.add(resultInfo);
		resultInfo = buildCovariateResult();
		list.add(resultInfo);
		resultInfo = buildHazardPlotResult();
		if (resultInfo != null)
			list.add(resultInfo);
		resultInfo = buildSurvivalPlotResult();
		if (resultInfo != null)
			list.add(resultInfo);
		list.add(buildVariableInfoList());
		return list;
	}

	/**
	 * Removed names are always recorded. The collinear names and the flag b, the user's answer,
	 * are recorded only when that array is non-empty. Removed-collinear names equal the collinear
	 * names only when b is true, otherwise an empty array.
	 */
	private ResultInfo buildCollinearResult(final String[] collinearNames, final String[] collinearRemovedNames,
			final boolean b) {
		CollinearResultInfo collinearResultInfo = new CollinearResultInfo(23);
		collinearResultInfo.setIntermediateRemovedVar(collinearRemovedNames);
		if (collinearNames != null && collinearNames.length != 0) {
			List multiColinearVar = new ArrayList();
			for (int i = 0; i < collinearNames.length; i++)
				multiColinearVar.add(collinearNames[i]);
			String[] multiCollinearRemoved = new String[0];
			if (b)
				multiCollinearRemoved = collinearNames;
			collinearResultInfo.setMultiColinearVar(multiColinearVar);
			collinearResultInfo.setMultiColinearRemovedVar(multiCollinearRemoved);
		} 
		return collinearResultInfo;
	}

	/**
	 * Copies every column except time and censor into a new matrix, keeping column order. For
	 * example, with headers [time, age, censor, grade], time at 0 and censor at 2, age goes to
	 * column 0 and grade to column 1. It assumes the two indices differ and lie inside the header.
	 */
	private double[][] getCovariateData() {
		int len = this.parameter.getData().length;
		int arrayLength = this.parameter.getVariableHeader().length;
		double[][] array = new double[len][arrayLength - 2];
		int k = 0;
		for (int i = 0; i < this.parameter.getVariableHeader().length; i++)
			if (i != this.parameter.getTimeIndex() && i != this.parameter.getCensorIndex()) {
				for (int j = 0; j < len; j++)
					array[j][k] = this.parameter.getData()[j][i];
				k++;
			} 
		return array;
	}

	/**
	 * Same column selection as getCovariateData, so header k here names column k of that matrix.
	 */
	private String[] getCovariateHeaders() {
		int len = this.parameter.getVariableHeader().length;
		String[] array = new String[len - 2];
		int k = 0;
		for (int i = 0; i < this.parameter.getVariableHeader().length; i++)
			if (i != this.parameter.getTimeIndex() && i != this.parameter.getCensorIndex()) {
				array[k] = this.parameter.getVariableHeader()[i];
				k++;
			} 
		return array;
	}

	/**
	 * Collects names to remove in three groups: columns found identical in the covariance matrix,
	 * columns the analyzer rejects, and, if the user agrees, the columns it flags as collinear.
	 * They are then removed from the parameter by name. It returns null only when interrupted
	 * after the covariance step.
	 */
	private ResultInfo checkMultiCollinearity(final ProgressBarModel model) {
		boolean b = false;
		List list = new ArrayList();
		ResultInfo collinearResult = null;
		double[][] dataInput = getCovariateData();
		String[] varNames = getCovariateHeaders();
		// With a single covariate there is nothing to compare, so an empty result is returned and
		// nothing is removed.
		if (varNames.length == 1) {
			collinearResult = buildCollinearResult(new String[0], new String[0], b);
			return collinearResult;
		} 
		CollinearityAnalyzer analyzer = new CollinearityAnalyzer();
		double[][] dataForMat = analyzer.computeCovariance(dataInput);
		// Also replaces this.warnings with one message per duplicate column.
		int[] same = findSameColumns(dataForMat, varNames);
		model.updateCurrentValue(10);
		if (model.isIntrupted())
			return null;
		// Duplicates are dropped before the collinearity search, so the indices returned by the
		// analyzer refer to the reduced arrays, and mapNames must use the reduced varNames.
		if (same.length != 0) {
			for (int i = 0; i < same.length; i++)
				list.add(varNames[same[i]]);
			dataInput = Utility.removeColumnsFromArray(dataInput, same);
			varNames = Utility.removeColumnsFromArray(varNames, same);
		} 
		List selectCols = analyzer.findCollinearColumns(dataInput);
		List rejectCols = analyzer.getRemovedColumns();
		String[] collinearRemovedNames = mapNames(rejectCols, varNames);
		String[] collinearNames = mapNames(selectCols, varNames);
		for (int i = 0; i < collinearRemovedNames.length; i++)
			list.add(collinearRemovedNames[i]);
		// Asks only when collinear columns exist; otherwise b stays false and only duplicates and
		// rejected columns are removed.
		b = askRemoveCollinear(collinearNames, collinearRemovedNames);
		collinearResult = buildCollinearResult(collinearNames, collinearRemovedNames, b);
		if (b)
			for (int i = 0; i < collinearNames.length; i++)
				list.add(collinearNames[i]);

		removeCollinearVariables(list);
		return collinearResult;
	}

	/**
	 * Removes columns by header name and drops their dummy-variable entries. Time and censor
	 * indices are shifted down by the number of removed columns lying before each of them.
	 */
	private void removeCollinearVariables(final List list) {
		// An empty list leaves the parameter unchanged.
		if (list.size() == 0) {
			return;
		}
		String[] variableHeader = this.parameter.getVariableHeader();
		double[][] data = this.parameter.getData();
		Map info = this.parameter.getDummyVariableInfo();
		int[] removeList = new int[list.size()];
		// Each name is looked up in the full current header, and its dummy-variable entry is
		// dropped. A name with no matching header leaves its slot at 0, the first column's index.
		for (int i = 0; i < list.size(); i++)
			for (int j = 0; j < variableHeader.length; j++)
				if (list.get(i).toString().equals(variableHeader[j])) {
					removeList[i] = j;
					if (info.containsKey(variableHeader[j]))
						info.remove(variableHeader[j]);
					break;
				} 
		data = Utility.removeColumnsFromArray(data, removeList);
		variableHeader = Utility.removeColumnsFromArray(variableHeader, removeList);
		// Time and censor positions are shifted after the columns are removed. See countBelow for
		// an example.
		int timeIndex = this.parameter.getTimeIndex() - countBelow(removeList, this.parameter.getTimeIndex());
		int censorIndex = this.parameter.getCensorIndex() - countBelow(removeList, this.parameter.getCensorIndex());
		// Every setter runs after both removals, so data, header and indices stay consistent with
		// each other.
		this.parameter.setDummyVariableInfo(info);
		this.parameter.setTimeIndex(timeIndex);
		this.parameter.setCensorIndex(censorIndex);
		this.parameter.setData(data);
		this.parameter.setVariableHeader(variableHeader);
	}

	/**
	 * Counts distinct indices strictly below limit, so repeated entries are counted once. For
	 * example, indices {1, 3, 3} with limit 4 give 2, moving a time index of 4 down to 2.
	 */
	private int countBelow(final int[] indices, final int limit) {
		List counted = new ArrayList();
		for (int i = 0; i < indices.length; i++)
			if (indices[i] < limit && !counted.contains(new Integer(indices[i])))
				counted.add(new Integer(indices[i]));
		return counted.size();
	}

	private boolean askRemoveCollinear(final String[] collinearNames, final String[] collinearRemovedNames) {
		// No dialog is shown, and false is returned, when there are no collinear columns.
		if (collinearNames.length > 0) {
			JPanel panel1 = new JPanel();
			panel1.setLayout(new GridLayout(3, 0));
			// When some columns were rejected, the first of them is named in a row that has a help
			// button opening the multicollinearity help page.
			if (collinearRemovedNames.length != 0) {
				String s = collinearRemovedNames[0];
				JLabel label = new JLabel(new StringBuffer().append("\"").append(s).append("\"")
						.append(MessageBundle.getValue("MULTI_COLL_REMOVE_MSG_FIRST")).toString());
				ClassLoader loader = this.getClass().getClassLoader();
				ImageIcon icon = new ImageIcon(loader.getResource("question1.gif"));
				JButton button = new JButton(icon);
				button.setPreferredSize(new Dimension(button.getPreferredSize().height, button
						.getPreferredSize().height));
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						new HelpDialog(CoxController.this.frame, TMAHelpFileBundle
								.getValue("MULTICOLLINEARITY_HELP_INDEX")).showHelp();
					}
				});
				JPanel panel2 = new JPanel();
				panel2.setLayout(new BoxLayout(panel2, 0));
				panel2.add(label);
				panel2.add(button);
				panel1.add(panel2);
			} 
			String first = collinearNames[0];
			String s;
			s = new StringBuffer().append("\"").append(first).append("\"").toString();
			JLabel label2;
			// The wording of the second row depends on whether a rejection row was shown above it.
			if (collinearRemovedNames.length != 0)
				s += MessageBundle.getValue("MULTI_COLL_REMOVE_MSG_FIFTH");
			else
				s += MessageBundle.getValue("MULTI_COLL_REMOVE_MSG_SECOND");
			label2 = new JLabel(s);
			JLabel label3;
			label3 = null;
			if (collinearRemovedNames.length != 0)
				label3 = new JLabel(MessageBundle.getValue("MULTI_COLL_REMOVE_MSG_THIRD"));
			else
				label3 = new JLabel(MessageBundle.getValue("MULTI_COLL_REMOVE_MSG_FOURTH"));
			panel1.setLayout(new GridLayout(3, 0));
			panel1.add(label2);
			panel1.add(label3);
			Object[] message = { panel1 };
			// By the JOptionPane constants, 3 is a question message and 0 a yes/no option set, so
			// the answer index is 0 for yes and 1 for no.
			JOptionPane optionPane = new JOptionPane(message, 3, 0);
			JDialog dialog = optionPane.createDialog(this.frame, ProdApplication.APP_TITLE);
			optionPane.getComponent(1).requestFocus();
			// The dialog from createDialog is modal, so this blocks until the user answers or
			// closes it.
			dialog.setVisible(true);
			dialog.setDefaultCloseOperation(2);
			dialog.dispose();
			int selectedButton = -1;
			try {
				// A value that does not parse as an int, as happens when the dialog is closed
				// without a button, leaves selectedButton at -1.
				selectedButton = Integer.parseInt(optionPane.getValue().toString());
			} catch (Exception exception) {
			} 
			// Only a yes answer (index 0) returns true; no or closing keeps the collinear columns.
			if (selectedButton == 1 || selectedButton == -1)
				return false;
			return true;
		} 
		return false;
	}

	/**
	 * For each key column in the map from Utility, every column listed with it is recorded as a
	 * column to drop, with a message naming that column and its key. A key already recorded as a
	 * dependent is skipped, so its own group is not processed again. The messages replace
	 * this.warnings, and the dropped indices are returned in the order found.
	 */
	private int[] findSameColumns(final double[][] matrix, final String[] labels) {
		Map map = Utility.getSameColumnsMap(matrix);
		Set set = map.entrySet();
		Iterator iter = set.iterator();
		ArrayList al = new ArrayList();
		String st = "";
		Vector vector = new Vector();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Integer i = (Integer) entry.getKey();
			if (!al.contains(i)) {
				List behaveList = (List) entry.getValue();
				for (int i1 = 0; i1 < behaveList.size(); i1++) {
					al.add(behaveList.get(i1));
					int valest = ((Integer) behaveList.get(i1)).intValue();
					st = new StringBuffer().append(st).append(MessageBundle.getValue("LINEAR_DEPENDENT_MESSAGE_FIRST"))
							.append(labels[valest]).append(MessageBundle.getValue("LINEAR_DEPENDENT_MESSAGE_SECOND"))
							.append(labels[i.intValue()]).append(MessageBundle.getValue("LINEAR_DEPENDENT_MESSAGE_THIRD"))
							.toString();
					vector.add(st);
					st = "";
				} 
			} 
		} 
		int[] nArray = new int[al.size()];
		for (int i = 0; i < al.size(); i++)
			nArray[i] = ((Integer) al.get(i)).intValue();
		this.warnings = vector;
		return nArray;
	}

	/**
	 * Each list entry is read through toString as an integer index into varNames, so the entries
	 * must be valid positions in that array.
	 */
	private String[] mapNames(final List rejectCols, final String[] varNames) {
		String[] mapped = new String[rejectCols.size()];
		for (int i = 0; i < rejectCols.size(); i++) {
			int index = new Integer(rejectCols.get(i).toString()).intValue();
			mapped[i] = varNames[index];
		} 
		return mapped;
	}

	private ResultInfo buildStatusResult(final Vector warnings) {
		StatusResultInfo info = new StatusResultInfo(16);
		info.setStatusMessage(warnings);
		return info;
	}

	/**
	 * Runs the analysis without the dialog on a new CoxParameter built from the given arrays, with
	 * a fresh progress model. The report options loaded by the constructor are not carried into
	 * this parameter.
	 */
	public List runAnalysisFromData(final String[] varNames, final double[][] dataInput, final TreeMap info,
			final int timeIndex, final int censorIndex, final int n) {
		List list = null;
		this.parameter = new CoxParameter();
		this.parameter.setCensorIndex(censorIndex);
		this.parameter.setData(dataInput);
		this.parameter.setDummyVariableInfo(info);
		this.parameter.setTimeIndex(timeIndex);
		this.parameter.setVariableHeader(varNames);
		list = runAnalysis(new ProgressBarModel(0, 100));
		return list;
	}

	/**
	 * Rows whose censor value is exactly 1.0 count as events; every other value counts as
	 * censored. With 10 rows and 4 such values: 4 events, 6 censored, 40% and 60%. With no rows
	 * both percentages are NaN, since the sums are doubles.
	 */
	private ResultInfo buildStatisticsResult() {
		int len;
		int dependentIndex;
		int censorIndex;
		double failure;
		double censor;
		double percentFail;
		double percentCensor;
		ResultInfo statisticsInfo = null;
		if (this.parameter != null) {
			String[] headers = this.parameter.getVariableHeader();
			double[][] data = this.parameter.getData();
			dependentIndex = this.parameter.getTimeIndex();
			censorIndex = this.parameter.getCensorIndex();
			statisticsInfo = new CoxStatisticsResultInfo(1);
			len = data.length;
			failure = 0.0;
			for (int i = 0; i < data.length; i++)
				if (data[i][censorIndex] == 1.0)
					failure += 1.0;

			censor = len - failure;
			((CoxStatisticsResultInfo) statisticsInfo).setTotalCase(len);
			((CoxStatisticsResultInfo) statisticsInfo).setDependentVar(headers[dependentIndex]);
			String[] indep = headers;
			// Covariate names are the header minus time and censor, in header order, matching
			// getCovariateHeaders.
			String[] tempIndep = (String[]) new String[indep.length - 2];
			int k = 0;
			for (int i = 0; i < indep.length; i++) {
				if (i != dependentIndex && i != censorIndex) {
					tempIndep[k] = indep[i];
					k++;
				} 
			} 
			((CoxStatisticsResultInfo) statisticsInfo).setIndependentVar(tempIndep);
			((CoxStatisticsResultInfo) statisticsInfo).setCensoringVar(headers[censorIndex]);
			((CoxStatisticsResultInfo) statisticsInfo).setTotalEvent((int) failure);
			((CoxStatisticsResultInfo) statisticsInfo).setTotalCensored((int) censor);
			percentFail = failure * 100 / len;
			percentCensor = censor * 100 / len;
			((CoxStatisticsResultInfo) statisticsInfo).setNumberEvent(percentFail);
			((CoxStatisticsResultInfo) statisticsInfo).setNumberCensored(percentCensor);
		} 
		return statisticsInfo;
	}

	/**
	 * Fills three maps keyed by variable name: dummy names, coding by level and level counts. The
	 * setters are called inside the loop, so when the fitter reports no expansions none of them is
	 * set on the result.
	 */
	public ResultInfo buildDummyVarResult() {
		ResultInfo resultInfo = new DummyVarResultInfo(2);
		List classList = this.fitter.getDummyExpansions();
		Map dummyInfo = new TreeMap();
		Map catCodInfo = new TreeMap();
		Map frequencyInfo = new TreeMap();
		for (int i = 0; i < classList.size(); i++) {
			DummyVariableExpansion expansion = (DummyVariableExpansion) classList.get(i);
			String varName = expansion.getVariableName();
			String[] dummyVarNames = expansion.getDummyNames();
			Map levelMap = expansion.getCodingByLevel();
			int[] levelCounts = expansion.getLevelCounts();
			dummyInfo.put(varName, dummyVarNames);
			catCodInfo.put(varName, levelMap);
			frequencyInfo.put(varName, levelCounts);
			((DummyVarResultInfo) resultInfo).setDummyVar(dummyInfo);
			((DummyVarResultInfo) resultInfo).setInfo(catCodInfo);
			((DummyVarResultInfo) resultInfo).setFrequencyInfo(frequencyInfo);
		} 
		return resultInfo;
	}

	/**
	 * Initial is the fitter's log likelihood, final its score statistic, and change their
	 * difference. Significance is the fitter's survival value at that change, and freedom is its
	 * covariate count. A concordance of -1.0 makes this return null, which ends runAnalysis.
	 */
	public ResultInfo buildLogLikelihoodResult() {
		ResultInfo logLikelihoodInfo = new LogLikelihoodResultInfo(3);
		double a = this.fitter.getLogLikelihood();
		double b = this.fitter.getScoreStatistic();
		double c = a - b;
		((LogLikelihoodResultInfo) logLikelihoodInfo).setInitial(a);
		((LogLikelihoodResultInfo) logLikelihoodInfo).setFinal(b);
		((LogLikelihoodResultInfo) logLikelihoodInfo).setChange(c);
		((LogLikelihoodResultInfo) logLikelihoodInfo).setFreedom(this.fitter.getCovariateCount());

		double sig = this.fitter.getSurvivalAt(c);
		((LogLikelihoodResultInfo) logLikelihoodInfo).setSig(sig);
		double val = this.fitter.getConcordance();
		if (val == -1.0D)
			return null;
		((LogLikelihoodResultInfo) logLikelihoodInfo).setChiSquare(val);
		return logLikelihoodInfo;
	}

	/**
	 * Every array stored here is read by buildVariableInfoList at the same index as the matching
	 * covariate name, so they must all follow the order of getCovariateNames.
	 */
	public ResultInfo buildTableResult(final ReportOptionParameter reportOptionParameter) {
		ResultInfo tableInfo = new TableResultInfo(4);
		double[] beta = this.fitter.getCoefficients();
		((TableResultInfo) tableInfo).setBeta(beta);
		String[] variables = this.fitter.getCovariateNames();
		((TableResultInfo) tableInfo).setVariables(variables);
		double[] varianceStd = this.fitter.getTimes();
		((TableResultInfo) tableInfo).setSE(varianceStd);
		double[] waldValue = this.fitter.getCumulativeHazard();
		((TableResultInfo) tableInfo).setWald(waldValue);
		double[] sigVal = this.fitter.getHazardVariance();
		((TableResultInfo) tableInfo).setSig(sigVal);
		double[] val = this.fitter.getScoreResiduals();
		((TableResultInfo) tableInfo).setExpBeta(val);
		return tableInfo;
	}

	/**
	 * Rebuilds the table and dummy results from the fitter, then walks the parameter's
	 * dummy-variable map. A false entry is matched directly to a covariate name and tagged
	 * NonDummy. A true entry is expanded to its dummy names, and each is tagged Dummy with its
	 * parent name. Values are copied from the table arrays at the matched index.
	 */
	public List buildVariableInfoList() {
		List list = new ArrayList();
		ResultInfo resultInfo = buildTableResult(this.parameter.getReportOptionParameter());
		ResultInfo dummyInfo = buildDummyVarResult();
		List dummyVarInfoList = new ArrayList();
		List tempCovariateList = new ArrayList();
		String[] variables = ((TableResultInfo) resultInfo).getVariables();
		String[] arrVariables = null;
		Iterator it = getParameter().getDummyVariableInfo().entrySet().iterator();

		ReportOptionParameter reportOptionParameter = getParameter().getReportOptionParameter();

		String variable = "NonDummy";
		String type = "Dummy";

		double beta, sig, wald, SE;
		double expBeta = 0.0;
		VariableInformation varInfo;
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String infoKey = (String) entry.getKey();
			Boolean infoValue = (Boolean) entry.getValue();
			if (!((infoValue.booleanValue()))) {
				// There is no break here, so every covariate position with this name adds an
				// entry.
				for (int s = 0; s < variables.length; s++)
					if (infoKey.equals(((variables[s])).toString())) {
						varInfo = new VariableInformation(infoKey, variable);
						beta = ((TableResultInfo) resultInfo).getBeta()[s];
						varInfo.setBetaValue(beta);
						SE = ((TableResultInfo) resultInfo).getSE()[s];
						varInfo.setSEValue(SE);
						sig = ((TableResultInfo) resultInfo).getSig()[s];
						varInfo.setSigValue(sig);
						wald = ((TableResultInfo) resultInfo).getWald()[s];
						varInfo.setWaldValue(wald);
						expBeta = ((TableResultInfo) resultInfo).getExpBeta()[s];

						varInfo.setHazardValue(expBeta);
						list.add(varInfo);
					} 
			} else {
				// Relies on every variable marked true having an expansion in the fitter's dummy
				// result.
				String[] dummyVar = ((String[]) ((DummyVarResultInfo) dummyInfo).getDummyVar().get(infoKey));
				for (int j = 0; j < dummyVar.length; j++) {
					String tempDummyVar = dummyVar[j];
					for (int k = 0; k < variables.length; k++)
						if (((tempDummyVar)).equals(variables[k].toString())) {
							varInfo = new VariableInformation(tempDummyVar, type, infoKey);
							beta = ((TableResultInfo) resultInfo).getBeta()[k];
							varInfo.setBetaValue(beta);
							SE = ((TableResultInfo) resultInfo).getSE()[k];
							varInfo.setSEValue(SE);
							sig = ((TableResultInfo) resultInfo).getSig()[k];
							varInfo.setSigValue(sig);
							wald = ((TableResultInfo) resultInfo).getWald()[k];
							varInfo.setWaldValue(wald);
							expBeta = ((TableResultInfo) resultInfo).getExpBeta()[k];

							varInfo.setHazardValue(expBeta);
							list.add(varInfo);
							break;
						} 
				} 
			} 
		} 
		return list;
	}

	/**
	 * Returns null when the fitter has no first residual column; otherwise that column is stored
	 * as the mean alongside the covariate names.
	 */
	private ResultInfo buildCovariateResult() {
		ResultInfo covariateInfo = new CovariateResultInfo(5);
		double[] firstColumn = this.fitter.getFirstResidualColumn();
		if (firstColumn == null)
			return null;
		String[] variables = this.fitter.getCovariateNames();
		((CovariateResultInfo) covariateInfo).setVariables(variables);
		((CovariateResultInfo) covariateInfo).setMean(firstColumn);
		return covariateInfo;
	}

	private ResultInfo buildHazardPlotResult() {
		ResultInfo hazardInfo = new HazardPlotResultInfo(6);
		double[][] dValue = this.fitter.getDeviances();
		((HazardPlotResultInfo) hazardInfo).setPlotValue(dValue);
		// With no plot data the result is still returned, carrying an error message in place of
		// the values.
		if (dValue == null) {
			((HazardPlotResultInfo) hazardInfo).setErrorMessage(MessageBundle.getValue("COX_HAZARD_PLOT_ERROR"));
			return hazardInfo;
		} 
		// Column 0 of each row becomes the time value and column 1 the plotted value.
		double[] timeValue = new double[dValue.length];
		double[] hazardValue = new double[dValue.length];
		for (int i = 0; i < dValue.length; i++) {
			timeValue[i] = dValue[i][0];
			hazardValue[i] = dValue[i][1];
		} 
		((HazardPlotResultInfo) hazardInfo).setTime(timeValue);
		((HazardPlotResultInfo) hazardInfo).setHazardValue(hazardValue);
		return hazardInfo;
	}

	private ResultInfo buildSurvivalPlotResult() {
		ResultInfo survivalInfo = new SurvivalPlotResultInfo(7);
		double[][] dfbetas = this.fitter.getDfbetaResiduals();
		((SurvivalPlotResultInfo) survivalInfo).setPlotValue(dfbetas);
		// Same pattern as the hazard plot: a null array still gives a result, with an error
		// message instead of values.
		if (dfbetas == null) {
			((SurvivalPlotResultInfo) survivalInfo).setErrorMessage(MessageBundle.getValue("COX_SURVIVAL_PLOT_ERROR"));
			return survivalInfo;
		} 
		double[] timeValue = new double[dfbetas.length];
		double[] survivalValue = new double[dfbetas.length];
		for (int i = 0; i < dfbetas.length; i++) {
			timeValue[i] = dfbetas[i][0];
			survivalValue[i] = dfbetas[i][1];
		} 
		((SurvivalPlotResultInfo) survivalInfo).setTime(timeValue);
		((SurvivalPlotResultInfo) survivalInfo).setSurvivalValue(survivalValue);
		return survivalInfo;
	}

	/**
	 * Splits each row into time (column 0) and value (column 1); returns null when the fitter has
	 * no data.
	 */
	private ResultInfo buildMartingalResult() throws Exception {
		ResultInfo resultInfo = new MartingalResultInfo(9);
		double[][] mValue = this.fitter.getMartingaleResiduals();
		if (mValue == null)
			return null;
		double[] timeValue = new double[mValue.length];
		double[] martingalValue = new double[mValue.length];
		for (int i = 0; i < mValue.length; i++) {
			timeValue[i] = mValue[i][0];
			martingalValue[i] = mValue[i][1];
		} 
		((MartingalResultInfo) resultInfo).setTime(timeValue);
		((MartingalResultInfo) resultInfo).setMartingalValue(martingalValue);
		return resultInfo;
	}

	/**
	 * Stores the fitter's matrix as is, or returns null when it has none.
	 */
	private ResultInfo buildSchoenfeldResult() throws Exception {
		ResultInfo schoenfeldInfo = new SchoenfeldResultInfo(10);
		double[][] sValue = this.fitter.getSchoenfeldResiduals();
		if (sValue == null)
			return null;
		((SchoenfeldResultInfo) schoenfeldInfo).setSchoenfeldValue(sValue);
		return schoenfeldInfo;
	}

	/**
	 * Column 0 of each row becomes the ri value and column 1 the hi value; returns null when the
	 * fitter has no data.
	 */
	private ResultInfo buildCoxSnellResult() throws Exception {
		ResultInfo coxSnellInfo = new CoxSnellResultInfo(8);
		double[][] dValueArr = this.fitter.getCoxSnellResiduals();
		if (dValueArr == null)
			return null;
		double[] riValue = new double[dValueArr.length];
		double[] hiValue = new double[dValueArr.length];
		for (int i = 0; i < dValueArr.length; i++) {
			riValue[i] = dValueArr[i][0];
			hiValue[i] = dValueArr[i][1];
		} 
		((CoxSnellResultInfo) coxSnellInfo).setRiValue(riValue);
		((CoxSnellResultInfo) coxSnellInfo).setHiValue(hiValue);
		return coxSnellInfo;
	}

	public CoxParameter getParameter() {
		return this.parameter;
	}

	/**
	 * Reads a serialized ReportOptionParameter from the data files folder under the working
	 * directory. Any failure, including a missing file or a class mismatch, returns a default
	 * instance.
	 */
	private ReportOptionParameter loadReportOption() {
		ReportOptionParameter info = new ReportOptionParameter();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new StringBuffer()
					.append(System.getProperty("user.dir")).append(System.getProperty("file.separator"))
					.append(FileBundle.getValue("DATA_FILES_FOLDER")).append(System.getProperty("file.separator"))
					.append(FileBundle.getValue("COXREPORT_PARAMETER_FILE")).toString());
			ObjectInputStream ois = new ObjectInputStream(fis);
			info = (ReportOptionParameter) ois.readObject();
			ois.close();
		} catch (Exception e) {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException closeError) {
			}
			return info;
		} 
		return info;
	}

	/**
	 * Writes the options to the same path that loadReportOption reads. An I/O failure is printed
	 * and the stream closed, and the run continues.
	 */
	public void saveReportOption(final ReportOptionParameter parameter) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new StringBuffer()
					.append(System.getProperty("user.dir")).append(System.getProperty("file.separator"))
					.append(FileBundle.getValue("DATA_FILES_FOLDER")).append(System.getProperty("file.separator"))
					.append(FileBundle.getValue("COXREPORT_PARAMETER_FILE")).toString());
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(parameter);
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (fos != null)
					fos.close();
			} catch (IOException closeError) {
			}
		} 
	}

	/**
	 * Looks a stored report up in the Cox module by data file number and report number.
	 */
	public ReportInfo getReportInfo(final int dataModelNumber, final int reportNumber) {
		return DBModuleFactory.getCoxModule().getReportInfo(dataModelNumber, reportNumber);
	}
}

package com.braderen.tma.gui;

import static com.braderen.tma.gui.GuiTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.grouping.data.IGroupColorConstants;
import com.braderen.domainmodules.hc.gui.DendrogramCutSlider;
import com.braderen.domainmodules.hc.gui.HCDendrogramDialog;
import com.braderen.domainmodules.hc.gui.HCVariableDialog;
import com.braderen.domainmodules.hc.gui.HierarchicalClusterDialog;
import com.braderen.domainmodules.hc.gui.HierarchicalClusterDialog2;
import com.braderen.domainmodules.pca.data.PCAResultInfo;
import com.braderen.domainmodules.pca.gui.PCAClusterDialog;
import com.braderen.domainmodules.pca.gui.PcaResultDialog;
import com.braderen.domainmodules.pca.gui.PcaVariableSelector;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ClusterXYPlot;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.ScatterChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Analyze > Hierarchical Clustering and Principal Component Analysis, with and without survival
 * data, from the program's start on the 24 patients with four markers: menu, dialogs, report, and
 * the report reopened from its node, also after a restart.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClusteringPcaTest {

	@ClassRule
	public static TemporaryFolder theFolder = new TemporaryFolder();

	static TMATopFrame theFrame;

	/** The names of the reports the jobs made, in order. */
	static List<String> theReports = new ArrayList<>();

	@BeforeClass
	public static void startProgram() throws Exception {
		runFolder(theFolder.newFolder("run"), true);
		theFrame = start();
		importAndMap(theFrame, patients(theFolder.getRoot()), "time", "censor", "marker1", "marker2", "marker3", "marker4");
	}

	/** Selects the variables in the dialog's list of variables and moves them with ">". */
	static void choose(JDialog dialog, String... names) throws Exception {
		List<String> wanted = Arrays.asList(names);
		List tables = all(dialog, JTable.class);
		if (!tables.isEmpty()) {
			JTable table = (JTable) tables.get(0);
			onEdt(() -> {
				table.clearSelection();
				for (int r = 0; r < table.getRowCount(); r++)
					if (wanted.contains(table.getValueAt(r, 0)))
						table.addRowSelectionInterval(r, r);
			});
		}
		else {
			JList list = (JList) all(dialog, JList.class).get(0);
			onEdt(() -> {
				list.clearSelection();
				for (int r = 0; r < list.getModel().getSize(); r++)
					if (wanted.contains(list.getModel().getElementAt(r)))
						list.addSelectionInterval(r, r);
			});
		}
		click(dialog, ">");
	}

	/** OK with the variables chosen shows the message of the key, which is then closed. */
	static void refused(JDialog dialog, String messageKey) throws Exception {
		click(dialog, "OK");
		JDialog message = messageDialog();
		assertEquals(MessageBundle.getValue(messageKey), message(message));
		press(message, "OK");
	}

	/** The chart panel of the type in the container, the first one, once it is drawn. */
	static <T extends ChartPanel> T chart(Container c, Class<T> type) throws Exception {
		waitFor(() -> !all(c, type).isEmpty() && ((ChartPanel) all(c, type).get(0)).getScreenDataArea().getWidth() > 0);
		return type.cast(all(c, type).get(0));
	}

	/** The group numbers of the rows of the grouped table (its last column), by record number. */
	static java.util.Map<String, Integer> groups(Container c) {
		for (Object t : all(c, JTable.class)) {
			JTable table = (JTable) t;
			int last = table.getModel().getColumnCount() - 1;
			if (last > 0 && "Group".equals(table.getModel().getColumnName(last))) {
				java.util.Map<String, Integer> groups = new java.util.HashMap<>();
				for (int r = 0; r < table.getModel().getRowCount(); r++)
					groups.put(String.valueOf(table.getModel().getValueAt(r, 0)).trim(), Integer.valueOf(String.valueOf(table.getModel().getValueAt(r, last)).trim()));
				return groups;
			}
		}
		throw new AssertionError("no grouped table");
	}

	/** The table with the column. */
	static JTable table(Container c, String column) {
		for (Object t : all(c, JTable.class))
			for (int i = 0; i < ((JTable) t).getColumnCount(); i++)
				if (column.equals(((JTable) t).getColumnName(i)))
					return (JTable) t;
		throw new AssertionError("no table with " + column);
	}

	/** The colour of the chart at the data point, drawn without anti-aliasing on the Swing thread. */
	static int colourAt(JFreeChart chart, double x, double y) throws Exception {
		int[] colour = new int[1];
		onEdt(() -> {
			chart.setAntiAlias(false);
			ChartRenderingInfo info = new ChartRenderingInfo();
			BufferedImage image = chart.createBufferedImage(600, 400, info);
			XYPlot plot = chart.getXYPlot();
			Rectangle2D area = info.getPlotInfo().getDataArea();
			colour[0] = image.getRGB((int) plot.getDomainAxis().valueToJava2D(x, area, plot.getDomainAxisEdge()),
					(int) plot.getRangeAxis().valueToJava2D(y, area, plot.getRangeAxisEdge())) & 0xFFFFFF;
		});
		return colour[0];
	}

	/** The group colours in the chart, drawn without anti-aliasing. */
	static Set<Integer> groupColours(JFreeChart chart) throws Exception {
		BufferedImage[] drawn = new BufferedImage[1];
		onEdt(() -> {
			chart.setAntiAlias(false);
			drawn[0] = chart.createBufferedImage(600, 400);
		});
		BufferedImage image = drawn[0];
		Set<Integer> palette = new HashSet<>();
		for (java.awt.Color colour : IGroupColorConstants.COLOR_ARRAY)
			palette.add(colour.getRGB() & 0xFFFFFF);
		Set<Integer> found = new HashSet<>();
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (palette.contains(image.getRGB(x, y) & 0xFFFFFF))
					found.add(image.getRGB(x, y) & 0xFFFFFF);
		return found;
	}

	static Set<Integer> firstGroupColours(int count) {
		Set<Integer> colours = new HashSet<>();
		for (int i = 0; i < count; i++)
			colours.add(IGroupColorConstants.COLOR_ARRAY[i].getRGB() & 0xFFFFFF);
		return colours;
	}

	/** Moves the cut slider of the dendrogram dialog as a user drags and lets go of it. */
	static void cut(JDialog dialog, int value) throws Exception {
		DendrogramCutSlider slider = (DendrogramCutSlider) all(dialog, DendrogramCutSlider.class).get(0);
		onEdt(() -> {
			slider.setValue(value);
			slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		});
	}

	/** Whether the dialog's label shows the cluster count. */
	static boolean showsClusterCount(JDialog dialog, int count) {
		for (Object l : all(dialog, JLabel.class))
			if ((LabelBundle.getValue("HC_CLUSTER_COUNT_LABEL") + count).equals(((JLabel) l).getText()))
				return true;
		return false;
	}

	/** Clicks the chart panel at the middle of its data area. */
	static void clickMiddle(ChartPanel panel) throws Exception {
		onEdt(() -> {
			Rectangle area = panel.getScreenDataArea().getBounds();
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, (int) area.getCenterX(), (int) area.getCenterY(), 1, false));
		});
	}

	/**
	 * Presses OK in the job's last dialog, waits for the new report node and its tab, checks that
	 * its node opens it again, and returns the report's tab content.
	 */
	static Container report(JDialog dialog) throws Exception {
		DefaultMutableTreeNode data = dataNode();
		int reports = data.getChildCount();
		press(dialog, "OK");
		waitFor(() -> data.getChildCount() == reports + 1);
		String name = data.getChildAt(reports).toString();
		theReports.add(name);
		JTabbedPane tabs = theFrame.getTabbedPane();
		waitFor(() -> tabs.getTabCount() == 1 && name.equals(tabs.getTitleAt(0)));
		open(data.getPath());
		open(((DefaultMutableTreeNode) data.getChildAt(reports)).getPath());
		assertEquals(name, tabs.getTitleAt(0));
		return (Container) tabs.getComponentAt(0);
	}

	/** The tree node of the data file, the last one. */
	static DefaultMutableTreeNode dataNode() {
		return (DefaultMutableTreeNode) ((DefaultMutableTreeNode) theFrame.getPrjTreeUIManager().getTreeModel().getRoot()).getLastChild();
	}

	/** Selects the tree node as a click on it does. */
	static void open(Object[] path) throws Exception {
		onEdt(() -> ((JTree) all(theFrame.getPane(), JTree.class).get(0)).setSelectionPath(new TreePath(path)));
	}

	@Test
	public void aClusteringWithSurvivalDataCutsTheDendrogramIntoClustersWithTheirKaplanMeier() throws Exception {
		menu(theFrame, "ANALYZE_HC_MENU_WITHDATA");
		HCVariableDialog options = dialog(HCVariableDialog.class);
		choose(options, "marker2");
		refused(options, "HC_LEAST_VAR_REQ");
		changeSides(options);
		choose(options, "marker1", "marker3", "marker4");
		click(options, "OK");

		HierarchicalClusterDialog clusters = dialog(HierarchicalClusterDialog.class);
		ChartPanel dendrogram = chart(clusters, ChartPanel.class);
		assertEquals(23, dendrogram.getChart().getXYPlot().getDataset().getItemCount(0));
		// the whole tree is one cluster: OK is refused
		refused(clusters, "HC_INSUFFICIENT_CLUSTERS");
		// each cut colours its clusters in the dendrogram as in the table, with a Kaplan-Meier curve each
		int count = 0;
		for (int value : new int[] { 70, 60 }) {
			int before = count;
			cut(clusters, value);
			count = clusters.getResultInfo().getClusterCount();
			assertTrue(count > 1 && count <= 10 && count != before);
			assertTrue(showsClusterCount(clusters, count));
			assertEquals(firstGroupColours(count), groupColours(dendrogram.getChart()));
			assertEquals(count, new HashSet<>(groups(clusters).values()).stream().filter(g -> g > 0).count());
			assertEquals(count, ((ChartPanel) all(clusters, ChartPanel.class).get(1)).getChart().getXYPlot().getDataset().getSeriesCount());
		}

		Container report = report(clusters);
		assertTrue(((ChartPanel) all(report, ChartPanel.class).get(0)).getChart().getXYPlot() instanceof ClusterXYPlot);
		assertEquals(firstGroupColours(count), groupColours(((ChartPanel) all(report, ChartPanel.class).get(0)).getChart()));
	}

	@Test
	public void bClusteringsWithoutSurvivalDataOfPatientsAndOfMarkers() throws Exception {
		for (String of : new String[] { "Patients", "Biomarkers" }) {
			menu(theFrame, "ANALYZE_HC_MENU_WITHOUTDATA");
			HierarchicalClusterDialog2 options = dialog(HierarchicalClusterDialog2.class);
			click(options, of);
			choose(options, "marker2");
			refused(options, of.equals("Patients") ? "HC_LEAST_VAR_REQ" : "HC_LEAST_VAR_REQ_BIOMARKERS");
			changeSides(options);
			choose(options, "marker1", "marker3", "marker4");
			click(options, "OK");

			HCDendrogramDialog clusters = dialog(HCDendrogramDialog.class);
			ChartPanel dendrogram = chart(clusters, ChartPanel.class);
			assertEquals(of.equals("Patients") ? 23 : 3, dendrogram.getChart().getXYPlot().getDataset().getItemCount(0));
			cut(clusters, 60);
			int count = clusters.getResultInfo().getClusterCount();
			assertTrue(count >= 1 && count <= 10);
			assertEquals(firstGroupColours(count), groupColours(dendrogram.getChart()));
			if (of.equals("Patients"))
				assertEquals(count, new HashSet<>(groups(clusters).values()).stream().filter(g -> g > 0).count());

			Container report = report(clusters);
			assertEquals(firstGroupColours(count), groupColours(((ChartPanel) all(report, ChartPanel.class).get(0)).getChart()));
		}
	}

	@Test
	public void cPcaWithAndWithoutSurvivalDataGroupsTheScatterPlotByQuadrant() throws Exception {
		for (String command : new String[] { "ANALYZE_PCA_MENU_WITHDATA", "ANALYZE_PCA_MENU_WITHOUTDATA" }) {
			menu(theFrame, command);
			PcaVariableSelector options = dialog(PcaVariableSelector.class);
			choose(options, "marker1", "marker2");
			refused(options, "PCA_SHORT_OF_VARS");
			choose(options, "marker3", "marker4");
			click(options, "OK");

			JDialog result = command.endsWith("WITHDATA") ? dialog(PcaResultDialog.class) : dialog(PCAClusterDialog.class);
			PCAResultInfo info = result instanceof PcaResultDialog ? ((PcaResultDialog) result).getResultInfo() : ((PCAClusterDialog) result).getResultInfo();
			ScatterChartPanel scatter = chart(result, ScatterChartPanel.class);
			assertEquals(24, scatter.getChart().getXYPlot().getDataset().getItemCount(0));

			// a click at the middle groups the points by quadrant around it
			clickMiddle(scatter);
			double x0 = scatter.getJavaXOrigineForScatter(), y0 = scatter.getJavaYOrigineForScatter();
			String[] records = theFrame.getDataManager().getDataModel().getRecordNoSortedOnTime();
			List groups = info.getClusterInfo();
			assertTrue(groups.size() > 1);
			assertTrue(showsClusterCount(result, groups.size()));
			java.util.Map<String, Integer> table = groups(result);
			int lastQuadrant = 0;
			for (int g = 0; g < groups.size(); g++) {
				// each group is one quadrant, in the order right-up, left-up, left-down, right-down;
				// its rows in the table have its number and its points its colour
				Set<Integer> quadrants = new HashSet<>();
				for (Object item : (List) groups.get(g)) {
					int i = (Integer) item;
					double x = info.getXValues()[0][i], y = info.getYValues()[0][i];
					quadrants.add(x > x0 ? (y > y0 ? 1 : 4) : (y > y0 ? 2 : 3));
					assertEquals(Integer.valueOf(g + 1), table.get(records[i]));
					assertEquals(IGroupColorConstants.COLOR_ARRAY[g].getRGB() & 0xFFFFFF, colourAt(scatter.getChart(), x, y));
				}
				assertEquals(1, quadrants.size());
				assertTrue(quadrants.iterator().next() > lastQuadrant);
				lastQuadrant = quadrants.iterator().next();
			}

			Container report = report(result);
			// the scree row of a component is the variance of its scores over the variable count:
			// their sum of squares is n times the eigenvalue of the correlations
			JTable scree = table(report, ReportBundle.getValue("PCA_PER_VARIATION"));
			double[] sums = new double[2];
			for (int i = 0; i < 24; i++) {
				sums[0] += info.getXValues()[0][i] * info.getXValues()[0][i];
				sums[1] += info.getYValues()[0][i] * info.getYValues()[0][i];
			}
			for (int c = 0; c < 2; c++)
				assertEquals(sums[c] / 24 / 4 * 100, Double.parseDouble(String.valueOf(scree.getValueAt(c, 1))), 0.001);
			// the component matrix follows it, as stored: a row of the four loadings of each component
			List sections = theFrame.getLastSelectedReportInfo().getSectionModelList();
			int matrix = 0;
			while (!ReportBundle.getValue("PCA_COMPONENT_MATRIX").equals(((SectionModel) sections.get(matrix)).getSectionHeaderTitle()))
				matrix++;
			assertEquals(ReportBundle.getValue("PCA_TOTAL_VARIANCE"), ((SectionModel) sections.get(matrix - 1)).getSectionHeaderTitle());
			JTable loadings = table(report, "marker4");
			assertEquals(4, loadings.getRowCount());
			for (int c = 0; c < 4; c++)
				for (int v = 0; v < 4; v++)
					assertEquals(((double[]) info.getComponentMatrixList().get(c))[v], Double.parseDouble(String.valueOf(loadings.getValueAt(c, v + 1))), 5e-4);
			ScatterChartPanel stored = chart(report, ScatterChartPanel.class);
			// the report's plot only shows the grouping: a click there is ignored
			double storedX0 = stored.getJavaXOrigineForScatter();
			clickMiddle(stored);
			assertEquals(storedX0, stored.getJavaXOrigineForScatter(), 0);
		}
	}

	@Test
	public void zTheReportsReopenAfterARestart() throws Exception {
		assertEquals(5, theReports.size());
		theFrame = start();
		DefaultMutableTreeNode data = dataNode();
		assertEquals(theReports.size(), data.getChildCount());
		for (int i = 0; i < data.getChildCount(); i++) {
			assertEquals(theReports.get(i), data.getChildAt(i).toString());
			open(((DefaultMutableTreeNode) data.getChildAt(i)).getPath());
			assertEquals(theReports.get(i), theFrame.getTabbedPane().getTitleAt(0));
			// its first graph, the dendrogram or the scatter plot, has its clusters' colours again
			ChartPanel graph = (ChartPanel) all((Container) theFrame.getTabbedPane().getComponentAt(0), ChartPanel.class).get(0);
			assertFalse(groupColours(graph.getChart()).isEmpty());
		}
	}
}

/*
 * Builds a demo panel whose Add button creates a new report pane on each press, wraps it in a
 * scroll pane and adds it as a tab of one closeable tabbed pane shown in a scrolling right-hand
 * column. Even pane numbers get a TextObject and odd ones a ShapesObject, and every pane observes
 * the shared itsInnerObservable. While panes are added in order, the pane number equals its index
 * in itsEditorList, itsScrollPaneList and itsTopPanelList, and ShapesObject reads its title panel
 * by that number. main shows the panel in a frame.
 */
package com.braderen.tma.report.gui;

import com.braderen.utility.gui.tabbedpane.CloseTabPaneUI;
import com.braderen.utility.gui.tabbedpane.CloseableTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TestEditors extends JPanel implements ActionListener{

	JButton itsButton;
	JPanel itsEditorPane;
	JScrollPane itsEditorScrollPane;
	JScrollPane itsMainScrollPane;

        CloseableTabbedPane itsSplitPane;
	JPanel rightPane;

	/**
	 * Static, so shared by every instance; each constructor call resets all 200 dropList entries
	 * to false.
	 */
	static boolean drop=false;
	static boolean dropList[]=new boolean[200];

	/**
	 * Parallel lists: entry i of itsEditorList, itsScrollPaneList and itsTopPanelList belongs to
	 * the i-th pane added.
	 */
	ArrayList itsEditorList = new ArrayList();
	ArrayList itsScrollPaneList = new ArrayList();
	ArrayList itsSplitPaneList = new ArrayList();
	ArrayList itsTopPanelList = new ArrayList();

	ArrayList itsDataPaneList=new ArrayList();
	/**
	 * Becomes true once the tabbed pane and its titled container exist.
	 */
	boolean done = false;

	ImageIcon dropImage;

	/**
	 * Number of panes already placed in the tabbed pane, used as the index of the next scroll pane
	 * and title panel.
	 */
	int itsCounter = 0;

	static int itsDropValue = 0;

	static int itsCloseValue = 0;

	int latestDataPane;
	Color itsTitlePanelColor;
	TitlePanel aTitlePanel;

	/**
	 * Indexed by pane number; enlarged in actionPerformed when a pane number does not fit.
	 */
	DataPane[] itsDrawableObject=new DataPane[50];

	/**
	 * Shared by every pane created here; each registers itself as an observer in its constructor.
	 */
	Observable itsInnerObservable;

	public TestEditors()
        {
		// Must run before any pane is created, because panes register with itsInnerObservable when
		// constructed.
		createInstance();


		for(int i=0;i<dropList.length;i++){
			dropList[i] = false;
		}

		itsButton = new JButton("Add");
		itsButton.addActionListener(this);
		itsButton.setActionCommand("add");

		setLayout(new BorderLayout());
		rightPane = new JPanel(); 
	

		rightPane.setLayout(new BoxLayout(rightPane,BoxLayout.Y_AXIS));
		rightPane.setBorder(
					BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder("Web Pages"),
					BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		rightPane.setSize(200,550);
		rightPane.setMaximumSize(new Dimension(200,550));
		rightPane.setMinimumSize(new Dimension(200,550));

		itsMainScrollPane = new JScrollPane(rightPane);
		itsMainScrollPane.setMaximumSize (new Dimension(315,550));
		itsMainScrollPane.setMinimumSize(new Dimension(315,550));
		itsMainScrollPane.setPreferredSize(new Dimension(315,550));
		itsMainScrollPane.setSize(315,550);

		JPanel itsButtonPanel=new JPanel(new BorderLayout());
		itsButtonPanel.add(itsButton, BorderLayout.PAGE_START);
		add(itsButtonPanel, BorderLayout.LINE_START);
		add(itsMainScrollPane, BorderLayout.CENTER);
	}

	public void actionPerformed(ActionEvent e){

	    if(e.getActionCommand().equals("add")){

		// Next pane number: the list size, or the last pane's own number plus one when it is a
		// TextObject or ShapesObject; e.g. with panes 0, 1 and 2 added, pane 2 gives 3.
		latestDataPane=itsDataPaneList.size();

		if(latestDataPane!=0){

		    if(itsDataPaneList.get(latestDataPane-1) instanceof TextObject){
			latestDataPane=(((TextObject)itsDataPaneList.get(latestDataPane-1)).itsCount);
			latestDataPane++;
		    }

		    if(itsDataPaneList.get(latestDataPane-1) instanceof ShapesObject){
			latestDataPane=(((ShapesObject)itsDataPaneList.get(latestDataPane-1)).itsCount);
			latestDataPane++;
		    }
		}

		// Grows the array to exactly latestDataPane + 1 slots, e.g. from 50 to 51 for pane 50,
		// copying the existing panes.
		if(latestDataPane>=itsDrawableObject.length){
		    DataPane[] grown=new DataPane[latestDataPane+1];
		    System.arraycopy(itsDrawableObject,0,grown,0,itsDrawableObject.length);
		    itsDrawableObject=grown;
		}

		// Even numbers get a TextObject and odd ones a ShapesObject, e.g. pane 3 is a
		// ShapesObject.
		if((latestDataPane)%2==0){
		    itsDrawableObject[latestDataPane]=new TextObject(latestDataPane,itsInnerObservable,this);
		}

		if((latestDataPane)%2!=0){
		    itsDrawableObject[latestDataPane]=new ShapesObject(latestDataPane,itsInnerObservable,this);
		}

		itsDataPaneList.add(itsDrawableObject[latestDataPane]);
		itsEditorPane=(JPanel)itsDrawableObject[latestDataPane];

		itsEditorList.add(itsEditorPane);

		// addEditorPane reads itsEditorList at latestDataPane, so the pane number must equal its
		// list index.
		addEditorPane(itsEditorList,latestDataPane);

		addToSplitPane();
	    }
	}


	/**
	 * Wraps the i-th panel in a scroll pane with preferred size 230 by 250 and appends it to
	 * itsScrollPaneList, whose order follows the order of calls.
	 */
	private void addEditorPane(ArrayList aList,int i){

	    JPanel aPanel=(JPanel)aList.get(i);
	    itsEditorScrollPane = new JScrollPane(aPanel);
	    itsEditorScrollPane.setPreferredSize(new Dimension(230,250));
	    itsEditorScrollPane.setMaximumSize (new Dimension( 230, 250));
	    itsEditorScrollPane.setMinimumSize (new Dimension( 230, 10));
	    itsScrollPaneList.add(itsEditorScrollPane);
	}

	private void addToSplitPane(){


	    // Appends a new TitlePanel when none exists at itsCounter yet; the next check then reads
	    // back the panel at that index either way.
	    if(itsCounter>=itsTopPanelList.size()){

		aTitlePanel = new TitlePanel(itsCounter);
		itsTopPanelList.add(aTitlePanel);
	    }

	    if(itsCounter<itsTopPanelList.size()){

		aTitlePanel=(TitlePanel)itsTopPanelList.get(itsCounter);
	    }

	    new ImageIcon("C:\\images\\left.gif");

	    // First call only: creates the tabbed pane, adds the current scroll pane as its first tab
	    // and places it under the title panel in a bevelled container in rightPane.
	    if(!done)
            {

                      itsSplitPane=createSplitPane();
		      itsSplitPane.addTab("Tabbed",(JScrollPane)itsScrollPaneList.get(itsCounter));

	                  JPanel titledPanel=new JPanel();
	                  titledPanel.setLayout(new BorderLayout());
                          titledPanel.setBorder(BorderFactory.createBevelBorder(0));
			  titledPanel.add(aTitlePanel,BorderLayout.PAGE_START);
			  titledPanel.add(itsSplitPane,BorderLayout.CENTER);

			  rightPane.add(titledPanel);
			  revalidate();
			  done = true;
            }

	    // Runs on every call, including the first because done was just set, adding an AOPanel tab
	    // that holds the title panel above the scroll pane.
	    if(done)
            {

			AOPanel itsTabPanel1=new AOPanel();
			itsTabPanel1.setTitlePanel(aTitlePanel,BorderLayout.PAGE_START);
			itsTabPanel1.setReportPanel((JScrollPane)itsScrollPaneList.get(itsCounter),BorderLayout.CENTER);
			itsSplitPane.addTab("Tabbed",itsTabPanel1);
			revalidate();
            }
		itsCounter++;
	}

	private CloseableTabbedPane createSplitPane(){

		
				CloseTabPaneUI tpUI = new CloseTabPaneUI();

				CloseableTabbedPane tp = new CloseableTabbedPane(tpUI);

				tp.setUI(tpUI);

			
				return tp;
	}

	private JEditorPane createEditorPane() {
            JEditorPane itsEditorPane1;
	    itsEditorPane1 = new JEditorPane();
	    itsEditorPane1.setEditable(false);
	    itsEditorPane1.setVisible(true);
	    try {
		itsEditorPane1.setPage("<html>Could not load : "+itsCounter+"</html>");
	    } catch (IOException e) {
		itsEditorPane1.setContentType("text/html");
		itsEditorPane1.setText("<html>Could not load : "+itsCounter+"</html>");
	    }
	    return itsEditorPane1;
	}


	private JPanel addTop() {

	    JLabel but = new JLabel("Analysis Report");

	    JPanel topPanel = new JPanel();
	    topPanel.setLayout(new BorderLayout());

	    ImageIcon left = new ImageIcon("C:\\images\\left.gif");
	    JButton leftButton = new JButton(left);
	    leftButton.setMaximumSize(new Dimension(15, 15));
	    leftButton.setMinimumSize(new Dimension(15, 15));
	    leftButton.setPreferredSize(new Dimension(15, 15));
	    leftButton.setSize(15, 15);

	    ImageIcon drop = new ImageIcon("C:\\images\\drop.gif");
	    JButton dropButton = new JButton(drop);
	    dropButton.setMaximumSize(new Dimension(15, 15));
	    dropButton.setMinimumSize(new Dimension(15, 15));
	    dropButton.setPreferredSize(new Dimension(15, 15));
	    dropButton.setSize(15, 15);

	    ImageIcon close = new ImageIcon("C:\\images\\close1.gif");
	    JButton cB = new JButton(close);
	    cB.addActionListener(this);
	    cB.setActionCommand("close");
	    cB.setMaximumSize(new Dimension(15, 15));
	    cB.setMinimumSize(new Dimension(15, 15));
	    cB.setPreferredSize(new Dimension(15, 15));
	    cB.setSize(15, 15);


	    JPanel leftPanel = new JPanel();
	    JPanel rightPanel = new JPanel();
	    leftPanel.add(leftButton);
	    leftPanel.add(but);
	    rightPanel.add(dropButton);
	    rightPanel.add(cB);

	    topPanel.add(leftPanel, BorderLayout.WEST);
	    topPanel.add(rightPanel, BorderLayout.EAST);

	    topPanel.setSize(200, 23);
	    topPanel.setBackground(itsTitlePanelColor);

	    return topPanel;
	}

	public void paintComponent(Graphics g) {

	}

	/**
	 * Opens a 385 by 550 frame at (300, 0) with a new TestEditors as its content pane; closing it
	 * exits the program.
	 */
	private static void createAndShowGUI() {

		JFrame.setDefaultLookAndFeelDecorated(true);

		JFrame frame = new JFrame("Creating Multiple Editor Panes");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JComponent newContentPane = new TestEditors();
		newContentPane.setOpaque(true);

		frame.setContentPane(newContentPane);

		frame.setSize(new Dimension(385,550));
		frame.setLocation(300, 0);

		frame.setVisible(true);
	}

	public static void main(String[] args) {
		createAndShowGUI();
	}

	/**
	 * Observable notifies only after setChanged and clears that flag after each notification, so
	 * the override sets it first to make every notifyObservers(Object) call reach all observers.
	 */
	public void createInstance() {
		itsInnerObservable = new Observable(){

			public void notifyObservers(Object args) {
				setChanged();
				super.notifyObservers(args);
			}

		};
	}
}

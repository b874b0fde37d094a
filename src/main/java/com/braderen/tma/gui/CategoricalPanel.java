/*
 * Read-only display of two values, a time and a censor entry, each shown as a labelled, disabled
 * text field. The constructor fills the fields first and then builds the layout. The two
 * label-and-field groups are stacked in one column, and an empty panel is added beside that column
 * in a horizontal box. The getters return the fields' current text, which the user cannot change
 * because both fields are disabled.
 */
package com.braderen.tma.gui;

import com.braderen.commons.resource.LabelBundle;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CategoricalPanel extends JPanel {

    JTextField itsTimeField;

    JTextField itsCensorField;


    public CategoricalPanel(String timeFeildValue, String CensorFeildValue) {
        super();
        init(timeFeildValue, CensorFeildValue);
        createPanel();
    }



    private void init(String timevalue, String censorv) {


//      Disabled time field
        itsTimeField=new JTextField(9);
        itsTimeField.setBorder(BorderFactory.createLoweredBevelBorder());
        itsTimeField.setEnabled(false);
        itsTimeField.setText(timevalue);

//      Disabled censor field
        itsCensorField=new JTextField(9);
        itsCensorField.setBorder(BorderFactory.createLoweredBevelBorder());
        itsCensorField.setEnabled(false);
        itsCensorField.setText(censorv);

    }


    private JPanel createTimePanel(){
        JPanel returnPan = new JPanel();
       
        // Zero rows with one column stacks the label above its field, and the grid gives both the
        // same height.
        returnPan.setLayout(new GridLayout(0,1));
        returnPan.add(new JLabel(LabelBundle.getValue("TIME_TXT_LBL"), JLabel.LEFT));
        returnPan.add(itsTimeField);
        return returnPan;
    }

    
    private JPanel createCensorPanel(){
        JPanel returnPan = new JPanel();
       
        returnPan.setLayout(new GridLayout(0,1));
       returnPan.add(new JLabel(LabelBundle.getValue("CENSOR_TXT_LBL"), JLabel.LEFT));
        returnPan.add(itsCensorField);
        return returnPan;
    }

    
    private void createPanel() {
        
        
        this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));

     JPanel returnPan = new JPanel();
       
     // Both groups share one single-column grid, so the time group sits above the censor group and
     // both get the same height.
     returnPan.setLayout(new GridLayout(0,1));
     returnPan.add(createTimePanel());
     returnPan.add(createCensorPanel());
      
        

        super.add(returnPan);
        // The empty panel is a second child of the horizontal box and shares the extra width with
        // the column of fields.
        super.add(new JPanel());
    }
   

    /**
     * @return Returns the text of itsTimeField.
     */
    public String getTimeFeildValue() {
        return itsTimeField.getText();
    }

    /**
     * @return Returns the text of itsCensorField.
     */
    public String getCensorFeildValue() {
        return itsCensorField.getText();
    }

    
}

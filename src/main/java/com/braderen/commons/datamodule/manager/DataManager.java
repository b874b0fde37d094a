/*
 * DataManager keeps one current DataModel and fills it from a flat file picked in InputFileDialog
 * (loadDataFile), from a RawDataModel fetched by data file number from the database module
 * (loadData, then prepareDataModelInstance), or from a copy of itself (createCopyOfData).
 * prepareRawDataInstance turns the current model back into a RawDataModel, and updateDataModelinDB
 * stores it, treating data file number 0 as not yet stored. Parser settings are kept between
 * imports as a serialized object in a file under the working directory. TimeComparator and both
 * sortData methods order rows numerically on one column, and convertToDoubleArray turns rows of
 * strings into a double matrix for the model. Every method that reads itsDataModel needs one of
 * the loading methods or setDataModel to have run first.
 */
package com.braderen.commons.datamodule.manager;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.parser.data.FileParserParameter;
import com.braderen.commons.parser.data.ParseData;
import com.braderen.commons.parser.gui.InputFileDialog;
import com.braderen.commons.resource.FileBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.tma.data.RawDataModel;
import com.braderen.utility.Utility;
import com.braderen.utility.table.PDefaultTableModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

// TMA-DataModule class
/**
* DataManager Class - class is basically responsible for all data operations carried out in
* TMA, like import of flat file data in TMA, and prepare DataModel required for other TMA Modules.
* It can also sort TMA-Data on some perticular column (required for mapping).               
*/
public class DataManager {
    
    // DataModel
    DataModel itsDataModel = null;
    
    /**
     * Shows the import dialog prefilled with the last saved parser settings and returns false on
     * cancel. Otherwise it saves the chosen settings and replaces itsDataModel with a new model
     * that holds the parsed header and rows as its original table. It is named after the chosen
     * file.
     */
    public boolean loadDataFile(JFrame theFrame) {
        
        // get FileParameter specific to imported flat file
        FileParserParameter aFileParserParameter = (FileParserParameter)readFileParserParameter();
        // create and show file selectin dialog
        InputFileDialog aDialog = new InputFileDialog(theFrame, TMAHelpFileBundle.getValue("IMPORT_DATA_HELP_INDEX"), aFileParserParameter);
        int aStatus = aDialog.showDlg();
        // Any nonzero status counts as a cancel, so no new model is built and the previous
        // itsDataModel stays current.
        if (aStatus != 0) {
            // Presh the Escape Key, Load File Dialog Cancels in main display.
            return false;
        }
        
        // get the selected parameter
        aFileParserParameter = aDialog.getFileParserParameter();
        // write parameter for futurte use
        writeFileParserParameter(aFileParserParameter);
        
        // get parse-data for user selected flat file
        ParseData aParsedFileParseData = aDialog.getParseData();
        
        itsDataModel = new DataModel();
        // prepare data model, set data name
        String aDataName = updateFileName(aFileParserParameter.getPath());
        // For example, a path ending in "my survey.csv" gives the name "my_survey".
        itsDataModel.setName(aDataName);
        
        // get orignal table model from data parser
        String[][] aOriginalDataArray = aParsedFileParseData.getContentArray();
        String[] aOriginalColumnArray = aParsedFileParseData.getHeaderArray();
        
        // add orignal table model to dataModel
        PDefaultTableModel aOrignalModel = new PDefaultTableModel();
        aOrignalModel.setDataVector(aOriginalDataArray, aOriginalColumnArray);
        itsDataModel.setOrignalModel(aOrignalModel);
        
        // set original table panel should be displayed in DataModule
        itsDataModel.setOriginalModelDisplayed(true);
        
        return true;
    }
    
    /**
     * Builds a new model, passes each value from the current model's getters to the matching
     * setter, and then makes the new model current. The previous model is no longer held here.
     */
    public void createCopyOfData(int theMode, String theDataName) {
     
        DataModel aDataModel = new DataModel();
            
        // Number 0 makes updateDataModelinDB add the copy as a new entry instead of writing over
        // the entry of the model it was copied from.
        aDataModel.setDataFileNumber(0);
        aDataModel.setName(theDataName.trim());
            
        aDataModel.setOrignalModel(itsDataModel.getOrignalModel());                
        aDataModel.setCategorization(itsDataModel.getCategorizationInfo());
        aDataModel.setCensorIndex(itsDataModel.getCensorIndex());
        aDataModel.setDoubleValues(itsDataModel.getDoubleValues());
        aDataModel.setFilteredRecordNoVector(itsDataModel.getFilteredRecordNoVector());
        aDataModel.setMappedModel(itsDataModel.getMappedModel());
        aDataModel.setMappedVariableInfoMap(itsDataModel.getMappedVariableInfoMap());
        aDataModel.setMappingState(itsDataModel.getMappingState());
        aDataModel.setOriginalModelDisplayed(itsDataModel.isOriginalModelDisplayed());
        aDataModel.setRecordNoSortedOnTime(itsDataModel.getRecordNoSortedOnTime());
        aDataModel.setSurvivalIndex(itsDataModel.getSurvivalIndex());
        aDataModel.setFiltrationCriteria(itsDataModel.getFiltrationCriteria());
        aDataModel.setSurvivalDataAbsent(itsDataModel.isSurvivalDataAbsent());
            
        itsDataModel = aDataModel;
    }
    
    // strips the extension from the file name and replaces spaces with underscores
    private String updateFileName(String theDataName)
    {
        File aFile = new File(theDataName);
        String aDataName = aFile.getName();
        // lastIndexOf takes the last dot, so "a.b.txt" becomes "a.b". A name without a dot is kept
        // whole, and a name like ".csv" becomes an empty string.
        int anExtensionIndex = aDataName.lastIndexOf(".");
        String aFileName = anExtensionIndex < 0 ? aDataName : aDataName.substring(0,anExtensionIndex);
        String anUpdatedFileName="";
        for(int aCount=0;aCount<aFileName.length();aCount++)
        {
       	 	// Character.isSpace is true for space, tab, newline, form feed and carriage return, so
       	 	// each of these becomes one underscore.
       	 	if(Character.isSpace(aFileName.charAt(aCount)))
       	 	{
       		 	anUpdatedFileName=anUpdatedFileName+'_';
       	 	}
       	 	else
       	 	{
       		 	anUpdatedFileName=anUpdatedFileName+aFileName.charAt(aCount);
       	 	}
        }
        return anUpdatedFileName;
    }
    
    public void setDataModel(DataModel theDataModel) {
        itsDataModel = theDataModel;
    }
    public DataModel getDataModel() {
        return itsDataModel;
    }
    
    private void showMessageDialog(JFrame theFrame, String theMessage, int theMessageType) {
        JOptionPane.showMessageDialog(theFrame, theMessage, ProdApplication.APP_TITLE, theMessageType);
    }
    
    // It uses the TimeComparator class and Collection.sort to sort the incoming Vector.
    public Vector sortData(Vector theVector, int theIndex) {
    	
        // In order to use this method convert incoming Vector of Vector into List of Vector. 
    	ArrayList aArrayList = new ArrayList(theVector);
             
    	//For sorting List use Collection.sort() and TimeComparator which is defined as Inner_Class. 
    	Collections.sort(aArrayList, new TimeComparator(theIndex));
             
        //create a new Vector from Sorted List     
    	Vector aSortedVector = new Vector(aArrayList);
           
    	// The incoming Vector keeps its order because sorting works on a copied list. Rows with
    	// equal values keep their input order because Collections.sort is stable.
    	return aSortedVector;
    }
    
    /**
     * Sorts only the rows from index theStart up to, but not including, theEnd of a copy of
     * theDataVector. For example, 1200 rows with start 0 and end 1000 give the first 1000 rows
     * sorted.
     */
    public Vector sortData(Vector theDataVector, int theIndex, int theStart, int theEnd) {
        
        Vector aDataVector = (Vector) Utility.createCopyOfObject(theDataVector);
        int aLimit = theEnd;
        
        // Removing at the same index while the size exceeds theEnd drops every row from theEnd to
        // the end.
        if (aDataVector.size() > aLimit) { 
            int i = aLimit;
            while (i < aDataVector.size())
                aDataVector.remove(i);
        }
        // When theStart is at or beyond the size, no rows remain and the result is an empty
        // Vector.
        if (aDataVector.size() > theStart) { 
            for (int i = 0; i < theStart; i++)
                aDataVector.remove(0);
        }
        else
            aDataVector.removeAllElements();
        return sortData(aDataVector, theIndex);
    }
    
    public double[][] convertToDoubleArray(Vector theData) {
            
        // The column count comes from the first row, so theData must hold at least one row. Cells
        // past that width in longer rows are ignored.
        double[][] aRetValue = new double[theData.size()][((Vector)theData.get(0)).size()];
        
        for (int i = 0; i < aRetValue.length; i++) {
            
            for (int j = 0; j < aRetValue[0].length; j++) {
                
                try {
                    
                    aRetValue[i][j] = (Double.parseDouble((String)((Vector)theData.get(i)).get(j)));
                } catch (NumberFormatException nfe) {
                    
                    // One non-numeric cell, such as "n/a", makes the whole result null rather than
                    // a partly filled array.
                    return null;
                }
            }
        }
        return aRetValue;
    }
    
    /**
     * Rebuilds the original and mapped table models from the raw arrays. When mapping info exists,
     * it computes the double values sorted on the survival column together with the record numbers
     * in the same order, and then copies the remaining fields.
     */
    public void prepareDataModelInstance(RawDataModel theRawDataModel) {
    
        itsDataModel = new DataModel();
        
        // get original table model        
        PDefaultTableModel aOriginalModel = new PDefaultTableModel();
        aOriginalModel.setDataVector(theRawDataModel.getOrignalModelDataArray(), theRawDataModel.getOrignalModelColArray());
        itsDataModel.setOrignalModel(aOriginalModel);
        
        // get mapped table model        
        PDefaultTableModel aMappedModel = new PDefaultTableModel();
        aMappedModel.setDataVector(theRawDataModel.getMappedModelDataArray(), theRawDataModel.getMappedModelColArray());
        itsDataModel.setMappedModel(aMappedModel);
       
        // Now Prepare double[][] Model
        if (theRawDataModel.getMappedVariableInfoMap() != null) {
            
            // Passed as theEnd of the range sort, so at most the first 1000 rows survive when
            // survival data is present. With 1500 mapped rows, 1000 double rows and record numbers
            // result. Without survival data, all rows are kept in their mapped order.
            int aDefaultRowsToCreateDistance = 1000;
            Vector aSortedMappedModel;
            // Each row carries its record number at its end while it is sorted, so the record
            // numbers come out in the row order of the double values.
            Vector aRowsWithRecordNo = new Vector();
            for (int i = 0; i < aMappedModel.getRowCount(); i++) {
                // Each row is copied so that appending the record number leaves the mapped table
                // model's own rows unchanged.
                Vector aRow = new Vector((Vector) aMappedModel.getDataVector().get(i));
                // Takes the first element of the i-th filtered record entry, so that vector must
                // have at least as many entries as the mapped model has rows.
                aRow.add(((Vector) theRawDataModel.getFilteredRecordNoVector().get(i)).get(0).toString());
                aRowsWithRecordNo.add(aRow);
            }
            
            if (theRawDataModel.getSurvivalDataAbsent()) {
                aSortedMappedModel = aRowsWithRecordNo;
            } else {
                // The survival index still points at the right cell, because the record number
                // sits after the last mapped column.
                aSortedMappedModel = sortData(aRowsWithRecordNo, theRawDataModel.getSurvivalIndex(), 0, aDefaultRowsToCreateDistance);
            }
            String[] aRecordNoSortedOnTime = new String[aSortedMappedModel.size()];
            for (int i = 0; i < aRecordNoSortedOnTime.length; i++)
                aRecordNoSortedOnTime[i] = (String) ((Vector) aSortedMappedModel.get(i)).remove(aMappedModel.getColumnCount());
            // The order is stored on the raw model first because the field copy below reads
            // setRecordNoSortedOnTime from the raw model. Moving this line after that copy would
            // leave itsDataModel with the old order.
            theRawDataModel.setRecordNoSortedOnTime(aRecordNoSortedOnTime);
            itsDataModel.setDoubleValues(convertToDoubleArray(aSortedMappedModel));
        } else {
            // Without mapping info there are no double values. The record numbers stay as the raw
            // model already had them.
            itsDataModel.setDoubleValues(null);
        }
        
        // set join number
        itsDataModel.setDataFileNumber(theRawDataModel.getDataFileNumber());
        // set join name
        itsDataModel.setName(theRawDataModel.getName());
        // set categorization info
        itsDataModel.setCategorization(theRawDataModel.getCategorizationInfo());
        // set if Survival data is absent
        itsDataModel.setSurvivalDataAbsent(theRawDataModel.getSurvivalDataAbsent());
        // set censor column number
        itsDataModel.setCensorIndex(theRawDataModel.getCensorIndex());
        // set survival column number
        itsDataModel.setSurvivalIndex(theRawDataModel.getSurvivalIndex());
        // set mapping states
        itsDataModel.setMappingState(theRawDataModel.getMappingState());
        // set Mapped Variable Info Map
        itsDataModel.setMappedVariableInfoMap(theRawDataModel.getMappedVariableInfoMap());
        // set filtered rows index
        itsDataModel.setFilteredRecordNoVector(theRawDataModel.getFilteredRecordNoVector());
        // set original row numbers which are sorted on Survival
        itsDataModel.setRecordNoSortedOnTime(theRawDataModel.getRecordNoSortedOnTime());
        // set filtration criteria
        itsDataModel.setFiltrationCriteria(theRawDataModel.getFiltrationCriteria());
    }
    
    /**
     * Builds the stored form of the current model, which must already hold an original table
     * model. Mapped arrays and mapping info are null when there is no mapped model. Double values
     * are not stored, because prepareDataModelInstance rebuilds them from the mapped arrays.
     */
    public RawDataModel prepareRawDataInstance() {
    
        RawDataModel aRawDataModel = new RawDataModel();
        aRawDataModel.setDataFileNumber(itsDataModel.getDataFileNumber());
        aRawDataModel.setOrignalModelColArray(itsDataModel.getOrignalModel().getColArray());
        aRawDataModel.setOrignalModelDataArray(itsDataModel.getOrignalModel().getRowDataArray());
        
        if (itsDataModel.getMappedModel() != null) {
            
            aRawDataModel.setMappedModelColArray(itsDataModel.getMappedModel().getColArray());
            aRawDataModel.setMappedModelDataArray(itsDataModel.getMappedModel().getRowDataArray());
            aRawDataModel.setMappedVariableInfoMap(itsDataModel.getMappedVariableInfoMap());
        } else {
            aRawDataModel.setMappedModelColArray(null);
            aRawDataModel.setMappedModelDataArray(null);
            aRawDataModel.setMappedVariableInfoMap(null);
        }
        
        aRawDataModel.setCategorizationInfo(itsDataModel.getCategorizationInfo());
        aRawDataModel.setName(itsDataModel.getName());
        aRawDataModel.setMappingState(itsDataModel.getMappingState());
        aRawDataModel.setSurvivalDataAbsent(itsDataModel.isSurvivalDataAbsent());
        aRawDataModel.setCensorIndex(itsDataModel.getCensorIndex());
        aRawDataModel.setSurvivalIndex(itsDataModel.getSurvivalIndex());
        aRawDataModel.setFilteredRecordNoVector(itsDataModel.getFilteredRecordNoVector());
        aRawDataModel.setRecordNoSortedOnTime(itsDataModel.getRecordNoSortedOnTime());
        aRawDataModel.setFiltrationCriteria(itsDataModel.getFiltrationCriteria());
        
        return aRawDataModel;
    }
    
    /**
     * Any failure, such as a missing file or an unreadable object, is swallowed, and a new default
     * FileParserParameter is returned.
     */
    private FileParserParameter readFileParserParameter() {
        
        FileParserParameter aParser = new FileParserParameter();
        FileInputStream aFIS = null;
        
        try {
            
            // The path is the working directory plus the folder and file names from FileBundle,
            // the same path writeFileParserParameter uses.
            aFIS = new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("PARSER_PARAMETER_FILE"));
            ObjectInputStream aOIS = new ObjectInputStream(aFIS);
            aParser = (FileParserParameter)aOIS.readObject();
            aOIS.close();
        } catch (Exception e) {
        } finally {
            if (aFIS != null) {
                try { aFIS.close(); } catch (IOException e) { }
            }
        }
        
        return aParser;
    }
    
    /**
     * Overwrites the settings file read by readFileParserParameter. Write errors are only printed,
     * and the import still goes on.
     */
    private void writeFileParserParameter(FileParserParameter thePar) {
        
        FileOutputStream aFOS = null;
        try {
            
            aFOS = new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("PARSER_PARAMETER_FILE"));
            ObjectOutputStream aOOS = new ObjectOutputStream(aFOS);
            aOOS.writeObject(thePar);
            aOOS.close();
        } catch (IOException e) {
            
            e.printStackTrace();
        } finally {
            if (aFOS != null) {
                try { aFOS.close(); } catch (IOException e) { }
            }
        }
    }
    
    /**
     * When the database module returns no RawDataModel for the number, itsDataModel stays as it
     * was.
     */
    public void loadData(int theDataNumberFile) {
        
        // Fetch RawDataModel from DBModule
        RawDataModel aRawDataModel = (RawDataModel)DBModuleFactory.getDataModule().getRawDataModel(theDataNumberFile);
        
        // update DataModel from RawDataModel
        if (aRawDataModel != null) {
            prepareDataModelInstance(aRawDataModel);
            
        }
    }
    
    /**
     * Saves the current model through the database module, so itsDataModel must not be null.
     */
    public void updateDataModelinDB() {
        
        int aDataNumberFile;
        
        // test if DataNumberFile is initailsied in DataModel
        if (itsDataModel.getDataFileNumber() == 0) {
            // The number returned for the new entry is kept on the model, so later calls take the
            // else branch and write to the same entry.
            aDataNumberFile = DBModuleFactory.getDataModule().add(itsDataModel.getName(), prepareRawDataInstance());
            itsDataModel.setDataFileNumber(aDataNumberFile);
        } else {
            DBModuleFactory.getDataModule().add(itsDataModel.getDataFileNumber(), itsDataModel.getName(), prepareRawDataInstance());
        }
    }
    
    /**
     * Orders rows, each a List of Strings, by the numeric value in column itsIndex. A cell that
     * Double.parseDouble cannot read throws NumberFormatException, which leaves Collections.sort
     * uncompleted.
     */
    class TimeComparator implements Comparator {
        
        int itsIndex = -1;
        
        public TimeComparator(int theIndex) {
            
            itsIndex = theIndex;
        }
        
        public int compare(Object o1, Object o2) {
            
            List anElement1 = (List)o1;
            List anElement2 = (List)o2;
            
            String aStr1 = (String)anElement1.get(itsIndex);
            String aStr2 = (String)anElement2.get(itsIndex);
            
            double aTime1= Double.parseDouble(aStr1);
            double aTime2= Double.parseDouble(aStr2);
            
            // Comparing parsed numbers rather than strings puts "9" before "10".
            if (aTime1 > aTime2) {
                
                return 1;
            } else if (aTime1 == aTime2){
                
                return 0;
            } else {
                
                return -1;
            }
        }
    }
}

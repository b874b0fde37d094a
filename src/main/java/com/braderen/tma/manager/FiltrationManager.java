/*
 * Runs the data filtering step for the current data model. When mapped variable info exists and
 * the database already holds transaction details for this data file, doFilterData returns
 * PERFORM_COPY_DATA without filtering. Otherwise it takes mapped data from a
 * PreprocessingWorkflow, converts it to doubles, appends each row's record number as an extra last
 * column and shows a DataFilterationDlg on that table. On acceptance it writes the filtered
 * strings, record numbers and criteria back to the data model and refreshes each column's distinct
 * count.
 */
package com.braderen.tma.manager;

import com.braderen.commons.dataFilteration.gui.DataFilterationDlg;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.datamodule.manager.DataManager;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.domainmodules.mapping.DataPreprocessor;
import com.braderen.domainmodules.mapping.PreprocessingWorkflow;
import com.braderen.domainmodules.mapping.data.MappedData;
import com.braderen.domainmodules.mapping.data.MappedVariableInfo;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.HashMap;
import java.util.Vector;

public class FiltrationManager {
    
    DataModel itsDataModel;
    DataManager itsDataManager;
    /**
     * Result codes of doFilterData.
     */
    public static final int NOT_SUCCESSFUL = 0, SUCCESSFUL=1, PERFORM_COPY_DATA=2;

    public FiltrationManager(DataManager dataManager){
        itsDataManager = dataManager;
        itsDataModel = itsDataManager.getDataModel();
    }

    public int doFilterData(TopFrame parent){

        // Both checks must pass: the map must be non-null and the transaction-detail list for this
        // file number non-empty; the switch then returns PERFORM_COPY_DATA.
        if(itsDataModel.getMappedVariableInfoMap() != null && DBModuleFactory.getDataModule().getDetailsFromTransactionTable(itsDataModel.getDataFileNumber()).size() > 0){
            // transaction details already exist for this data file
            switch (0){
                case 0:
                    return PERFORM_COPY_DATA;
                case 1:
                default:
                    return NOT_SUCCESSFUL;
            }
        }

        MappedData tempMappedData = new PreprocessingWorkflow(parent, itsDataModel).getMappedData();

        PDefaultTableModel mappedModel = new PDefaultTableModel();
        mappedModel.setDataVector(tempMappedData.getMappedDataValues(), tempMappedData.getMappedHeader());

        double[][] fullData = itsDataManager.convertToDoubleArray(mappedModel.getDataVector());

        Vector filterRecordNo = tempMappedData.getFilteredRecordNoVector();

        // Widens each row by one cell for its record number, taken from the first element of the
        // matching filterRecordNo entry; e.g. row [1.5, 2.0] with record 7 becomes [1.5, 2.0,
        // 7.0]. filterRecordNo needs at least as many entries as fullData has rows.
        double[][] fullDataWithRecordNo = new double [fullData.length][];
        for(int aRow=0 ; aRow < fullData.length ; aRow++){
            int size = fullData[aRow].length + 1;
            fullDataWithRecordNo[aRow] = new double[size];
            for(int aCol=0 ; aCol < fullData[aRow].length ; aCol++){
                fullDataWithRecordNo[aRow][aCol] = fullData[aRow][aCol];
            }
            fullDataWithRecordNo[aRow][size - 1] = ((Integer) ((Vector) filterRecordNo.elementAt(aRow)).elementAt(0)).intValue();
        }

        DataFilterationDlg dataFilterationDlg = new DataFilterationDlg(parent, fullDataWithRecordNo, itsDataModel.getMappedModel().getColArray(), 
            itsDataModel.getCensorIndex(), itsDataModel.getFiltrationCriteria(), TMAHelpFileBundle.getValue("DATA_FILTERING_HELP_INDEX"),
            itsDataModel.isSurvivalDataAbsent());

        // Any dialog result other than 0 counts as a cancel, and the data model is left unchanged.
        if(dataFilterationDlg.showDlg() != 0)
            return NOT_SUCCESSFUL;

        double[][] finalAfterFiltering = dataFilterationDlg.getFilterDataWithRecordNo();

        String[][] strFinalData =  dataFilterationDlg.getFilterDataWithOutRecordNo();

        // An empty filter result is also rejected before anything is written back.
        if(strFinalData == null || strFinalData.length == 0)
            return NOT_SUCCESSFUL;

        Vector finalFilteredRecordNo = new Vector();
        Vector aRow = null;
        // Reads each record number back from the last column, with the width taken from row 0, and
        // rebuilds a vector of one-element vectors shaped like filterRecordNo.
        for(int aRow1 = 0; aRow1 < finalAfterFiltering.length; aRow1++){
            aRow = new Vector();
            int colIndex = finalAfterFiltering[0].length - 1;
            aRow.add(new Integer((int) finalAfterFiltering[aRow1][colIndex]));
            finalFilteredRecordNo.add(aRow);
        }

        String[] mappedHeader = itsDataModel.getMappedModel().getColArray();

        mappedModel = new PDefaultTableModel();
        mappedModel.setDataVector(strFinalData, mappedHeader);

        itsDataModel.setMappedModel(mappedModel);
        itsDataModel.setFilteredRecordNoVector(finalFilteredRecordNo);
        itsDataModel.setFiltrationCriteria(dataFilterationDlg.getFiltrationCriteria());

        HashMap<String, MappedVariableInfo> mappedVariableInfoMap = itsDataModel.getMappedVariableInfoMap();
        // Passes each column's filtered values, with the variable info found under its header
        // name, to DataPreprocessor.setDistinctCount.
        for(int aCol = 0; aCol < mappedHeader.length; aCol++){
            String[] aColData = new String[strFinalData.length];
            for(int aRow1 = 0; aRow1 < strFinalData.length; aRow1++)
                aColData[aRow1] = strFinalData[aRow1][aCol];

            MappedVariableInfo mappedVariableInfo = (MappedVariableInfo) mappedVariableInfoMap.get(mappedHeader[aCol]);
            DataPreprocessor.setDistinctCount(aColData, mappedVariableInfo);
        }
        
        return SUCCESSFUL;
    }
}

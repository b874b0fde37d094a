/*
 * Hands out one shared instance of each database module, creating it on the first call to its
 * getter and returning that same object on every later call. All state is held in static fields,
 * so every caller in the process sees the same modules, and a module's constructor runs only when
 * that module is first requested.
 */
package com.braderen.commons.databasemodule.database;

import com.braderen.commons.datamodule.database.DataModule;
import com.braderen.commons.projectmodule.database.ProjectModule;
import com.braderen.domainmodules.correlation.database.BVarCorrelationModule;
import com.braderen.domainmodules.correlation.database.PartialCorrelationModule;
import com.braderen.domainmodules.cox.database.CoxModule;
import com.braderen.domainmodules.descStats.database.DescStatsModule;
import com.braderen.domainmodules.descStats.database.FreqCountModule;
import com.braderen.domainmodules.hc.database.HCModule;
import com.braderen.domainmodules.kmlogrank.database.KMModule;
import com.braderen.domainmodules.nonparametric.database.ChiSqrModule;
import com.braderen.domainmodules.nonparametric.database.FisherExactModule;
import com.braderen.domainmodules.pca.database.PCAModule;

public class DBModuleFactory {

    /**
     * Each field stays null until its getter first runs; nothing here resets it, so the instance
     * lives for the rest of the process.
     */
    private static DataModule itsDataModule;
    private static ProjectModule itsProjectModule;
    private static CoxModule itsCoxModule;
    private static DescStatsModule itsDescStatsModule;
    private static KMModule itsKMModule;
    private static HCModule itsHCModule;
    private static PCAModule itsPCAModule;
    private static FisherExactModule itsFisherExactModule;
    private static ChiSqrModule itsChiSqrModule;
    private static PartialCorrelationModule itsPartialCorrelationModule;
    private static BVarCorrelationModule itsBVarCorrelationModule;
    private static FreqCountModule itsFreqCountModule;

    /**
     * Protected and empty because every member is static; callers use the getters directly instead
     * of an instance.
     */
    protected DBModuleFactory() {

    }

    /**
     * Example: the first call constructs a DataModule and stores it, and a second call skips the
     * branch and returns that same object.
     */
    public static DataModule getDataModule() {
        if (itsDataModule == null) {
            itsDataModule = new DataModule();
        }
        return itsDataModule;
    }

    /**
     * PAppDataBase reaches the project module through this getter to save and read the project's
     * version and OS name.
     */
    public static ProjectModule getProjectModule() {
        if (itsProjectModule == null) {
            itsProjectModule = new ProjectModule();
        }
        return itsProjectModule;
    }

    public static CoxModule getCoxModule() {
        if (itsCoxModule == null) {
            itsCoxModule = new CoxModule();
        }
        return itsCoxModule;
    }

    public static DescStatsModule getDescStatsModule() {
        if (itsDescStatsModule == null) {
            itsDescStatsModule = new DescStatsModule();
        }
        return itsDescStatsModule;
    }

    public static KMModule getKMModule() {
        if (itsKMModule == null) {
            itsKMModule = new KMModule();
        }
        return itsKMModule;
    }

    public static HCModule getHCModule() {
        if (itsHCModule == null) {
            itsHCModule = new HCModule();
        }
        return itsHCModule;
    }

    public static PCAModule getPCAModule() {
        if (itsPCAModule == null) {
            itsPCAModule = new PCAModule();
        }
        return itsPCAModule;
    }

    /**
     * Same lazy pattern as the getters above: the first request constructs the module and later
     * requests reuse it.
     */
    public static FisherExactModule getFisherExactModule() {
        if(itsFisherExactModule==null){
           itsFisherExactModule = new FisherExactModule();
        }
        return itsFisherExactModule;
    }

    public static ChiSqrModule getChiSqrModule() {
        if(itsChiSqrModule==null){
            itsChiSqrModule = new ChiSqrModule();
        }
         return itsChiSqrModule;
    }

    public static PartialCorrelationModule getPartialCorrelationModule(){
         if(itsPartialCorrelationModule==null){
            itsPartialCorrelationModule = new PartialCorrelationModule();
         }
         return itsPartialCorrelationModule;
    }

    public static BVarCorrelationModule getBVarCorrelationModule(){
        if(itsBVarCorrelationModule==null){
            itsBVarCorrelationModule = new BVarCorrelationModule();
        }
        return itsBVarCorrelationModule;
    }


    
    /**
     * Last of the lazy getters; a new module type needs its own static field and a getter of this
     * same shape.
     */
    public static FreqCountModule getFreqCountModule(){
        
        if(itsFreqCountModule==null){
            itsFreqCountModule = new FreqCountModule();
        }
        return itsFreqCountModule;
        
    }

    
}

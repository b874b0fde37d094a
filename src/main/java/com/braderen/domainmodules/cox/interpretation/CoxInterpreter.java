/*
 * Turns the results of a Cox regression into report sentences by filling text templates from
 * CoxInterpretationBundle. The constructor stores the log-likelihood, dummy-variable and
 * survival-plot results, then splits the variable list into dummy and non-dummy variables; every
 * interpretation method reads those two lists. Each method picks a template key from the data,
 * builds an Interpretation, fills its filler array in template order and calls
 * generateInterpretation. The categorical methods also walk dummyVarResult: getDummyVar maps each
 * categorical variable to its dummy names, and getInfo maps it to its numeric level keys, each
 * paired with an int coding row.
 */
package com.braderen.domainmodules.cox.interpretation;

import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.cox.data.DummyVarResultInfo;
import com.braderen.domainmodules.cox.data.LogLikelihoodResultInfo;
import com.braderen.domainmodules.cox.data.SurvivalPlotResultInfo;
import com.braderen.domainmodules.cox.interpretation.resource.CoxInterpretationBundle;
import com.braderen.tma.data.VariableInformation;
import com.braderen.utility.statistics.StatsCalculator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The dummy and non-dummy lists are filled once, during construction, and are only read by the
 * interpretation methods, so these methods can be called in any order and any number of times.
 */
public class CoxInterpreter  {

    /**
     * Entries of variableInformationList whose var type is exactly "Dummy"; the categorical
     * methods find them by comparing their names with the dummy names in dummyVarResult.
     */
    private List dummyVariables;
    /**
     * Every other entry of variableInformationList; these are read by the non-categorical beta,
     * significance and hazard ratio methods.
     */
    private List nonDummyVariables;
    private List variableInformationList;
    private LogLikelihoodResultInfo logLikelihoodResult;
    private DummyVarResultInfo dummyVarResult;
    private SurvivalPlotResultInfo survivalPlotResult;

    /**
     * p-value cut-offs. The log-likelihood, beta and significance methods test with <=, so a
     * p-value equal to a cut-off lands in the stricter band: for example, 0.01 is reported as p <=
     * 0.01, not p <= 0.05.
     */
    private static double strictSignificanceLevel = 0.001;
    private static double significanceLevel01 = 0.01;
    private static double significanceLevel05 = 0.05;
    /**
     * A non-dummy variable whose hazard ratio is below this value is left out of
     * nonCategHazardRatioInterpretation.
     */
    private static double hazardRatioCutoff = 1.0;

    /**
     * variableInformationList must be non-null, and each element must be a VariableInformation,
     * because UpdateVariableList casts every element while splitting the list.
     */
    public CoxInterpreter(LogLikelihoodResultInfo logLikelihoodResult, DummyVarResultInfo dummyVarResult, SurvivalPlotResultInfo survivalPlotResult, List variableInformationList){
        super();
        this.logLikelihoodResult = logLikelihoodResult;
        this.dummyVarResult = dummyVarResult;
        this.survivalPlotResult = survivalPlotResult;
        this.variableInformationList = variableInformationList ;
        dummyVariables = new ArrayList();
        nonDummyVariables = new ArrayList();
        // This runs after both lists are created, because UpdateVariableList adds to them; calling
        // it again later would append every variable a second time, since it never clears the
        // lists.
        UpdateVariableList();
    }

    /**
     * Returns a single overall-fit sentence whose two fillers are an adverb and a p-value band,
     * both chosen from the model p-value.
     */
    public Interpretation LogLikelihoodInterpretation(){

        String intepretationFormat = CoxInterpretationBundle.getValue("COX_LOGLIKELIHOOD_INTERPRETATION");
        Interpretation interpretation = new Interpretation(intepretationFormat);

        String[] fillerValues = new String[interpretation.fillerCount()];

        // Worked bands: p = 0.20 gives "insignificantly", "(p > 0.05)"; p = 0.03 gives
        // "significantly", "(p <= 0.05) " (with a trailing space); p = 0.004 gives
        // "significantly", "(p <= 0.01)".
        double pVal = logLikelihoodResult.getSig();
        String value1 = "significantly";
        String value2 = "insignificantly";
        String value3 = "(p > 0.05)";
        String value4 = "(p <= 0.05) ";
        String value5 = "(p <= 0.01)";

        // The three tests cover every ordinary double; a NaN p-value matches none of them, so both
        // fillers stay null.
        if (pVal > significanceLevel05) {

            fillerValues[0] = value2;
            fillerValues[1] = value3;
        } else if (pVal <= significanceLevel05 && pVal > significanceLevel01) {

            fillerValues[0] = value1;
            fillerValues[1] = value4;
        } else if (pVal <= significanceLevel01) {

            fillerValues[0] = value1;
            fillerValues[1] = value5;
        }

        interpretation.generateInterpretation(fillerValues);
        return interpretation;
    }

    /*---------------------------------------------------------------------------------------------------------------------------------------
     -----------------------------------------------------------------------------------------------------------------------------------------
     --------------------------------------------- Beta Columns Interpretations-------------------------------------------------------------------
     -----------------------------------------------------------------------------------------------------------------------------------------
     -----------------------------------------------------------------------------------------------------------------------------------------*/

    public Vector nonCategCoefficientBetaInterpretation(){

        // Groups the non-dummy variables by the sign of their beta and returns up to three
        // interpretations, always in the order positive, negative, zero. Each group lists its
        // variable names in quotes, joined with ", ".
        Vector interpGeneratedVector = new Vector();
        Interpretation interpretation = null;

        Vector betaPositiveVector = new Vector();
        Vector betaNegativeVector = new Vector();
        Vector betaZeroVector = new Vector();

        for(int i = 0; i < nonDummyVariables.size(); i++){
            VariableInformation varInfo = (VariableInformation)nonDummyVariables.get(i);
            // Example: betas A = 0.4, B = -0.2, C = 0.7 put "A" and "C" in the positive group and
            // "B" in the negative group; the zero group stays empty.
            if(varInfo.getBetaValue() > 0.00){
                betaPositiveVector.add("\"" + varInfo.getName() + "" + "\"");
            }
            else if(varInfo.getBetaValue() < 0.00){
                betaNegativeVector.add("\"" + varInfo.getName() + "" + "\"");
            }
            else{
                betaZeroVector.add("\"" + varInfo.getName() +"" + "\"");
            }
        }

        // The flag drops to 0 as soon as a separator is written, which happens only when the group
        // has two or more names. That choice selects the _MULTIPLE template; in the example above,
        // "A", "C" gets the multiple wording.
        int flag1 = 1;
        StringBuffer betaPositiveStringBuffer = new StringBuffer();

        int vecLength = betaPositiveVector.size();
        for(int j = 0; j < vecLength; j++){
            betaPositiveStringBuffer.append(betaPositiveVector.get(j).toString());
            if(j != vecLength - 1){
                betaPositiveStringBuffer.append(", ");
                flag1 = 0;
            }
        }


        String intepretationFormat = null;

        if(flag1 == 1){
            intepretationFormat = CoxInterpretationBundle.getValue("COX_NONCAT_BETA_SIGN_POSITIVE_INTERPRETATION");
        }
        else{
            intepretationFormat = CoxInterpretationBundle.getValue("COX_NONCAT_BETA_SIGN_POSITIVE_INTERPRETATION_MULTIPLE");
        }



        // The Interpretation is built even when the group is empty, so the template must declare
        // at least one filler, or writing filler 0 fails.
        interpretation = new Interpretation(intepretationFormat);

        String[] fillerValues = new String[interpretation.fillerCount()];

        fillerValues[0] = betaPositiveStringBuffer.toString();


        // An empty group adds nothing to the result, so all three groups empty returns an empty
        // Vector.
        if (vecLength > 0) {
            interpretation.generateInterpretation(fillerValues);
            interpGeneratedVector.add(interpretation);
        }


        // The negative group repeats the positive procedure with its own flag, buffer and
        // templates.
        int flag2 = 1;

        StringBuffer betaNegativeStringBuffer = new StringBuffer();

        int vecLength2 = betaNegativeVector.size();
        for(int j = 0; j < vecLength2; j++){
            betaNegativeStringBuffer.append(betaNegativeVector.get(j).toString());
            if(j != vecLength2 - 1){
                betaNegativeStringBuffer.append(", ");
                flag2 = 0;
            }
        }


        String intepretationFormat2 = null;

        if(flag2 == 1){
            intepretationFormat2 = CoxInterpretationBundle.getValue("COX_NONCAT_BETA_SIGN_NEGATIVE_INTERPRETATION");
        }
        else{
            intepretationFormat2 = CoxInterpretationBundle.getValue("COX_NONCAT_BETA_SIGN_NEGATIVE_INTERPRETATION_MULTIPLE");
        }



        Interpretation interpretation2 = new Interpretation(intepretationFormat2);

        String[] fillerValues2 = new String[interpretation2.fillerCount()];

        fillerValues2[0] = betaNegativeStringBuffer.toString();


        if (vecLength2 > 0) {
            interpretation2.generateInterpretation(fillerValues2);
            interpGeneratedVector.add(interpretation2);
        }


        // The zero group covers betas that are neither above nor below zero, which includes 0.0,
        // -0.0 and NaN.
        int flag3 = 1;
        StringBuffer betaZeroStringBuffer = new StringBuffer();

        int vecLength3 = betaZeroVector.size();
        for(int j = 0; j < vecLength3; j++){
            betaZeroStringBuffer.append(betaZeroVector.get(j).toString());
            if(j != vecLength3 - 1){
                betaZeroStringBuffer.append(", ");
                flag3 = 0;
            }
        }

        String intepretationFormat3 = null;


        if(flag3 == 1){
            intepretationFormat3 = CoxInterpretationBundle.getValue("COX_NONCAT_BETA_SIGN_ZERO_INTERPRETATION");
        }
        else{
            intepretationFormat3 = CoxInterpretationBundle.getValue("COX_NONCAT_BETA_SIGN_ZERO_INTERPRETATION_MULTIPLE");
        }





        Interpretation interpretation3 = new Interpretation(intepretationFormat3);

        String[] fillerValues3 = new String[interpretation3.fillerCount()];

        fillerValues3[0] = betaZeroStringBuffer.toString();


        if (vecLength3 > 0) {
            interpretation3.generateInterpretation(fillerValues3);
            interpGeneratedVector.add(interpretation3);
        }

        return interpGeneratedVector;

    }


    /**
     * For each categorical variable, classifies its dummies by beta sign and reports each dummy as
     * a step from the reference level to that dummy's level. This gives at most two
     * interpretations per variable: positive and negative when both signs occur, otherwise a
     * single positive, negative or zero one.
     */
    public Vector categCoefficientBetaInterpretation(){

        Vector interpGeneratedVector = new Vector();
        Interpretation interpretation = null;

        Vector betaPositiveVector = null;
        Vector betaNegativeVector = null;
        Vector betaZeroVector = null;
        Vector mapValsPositiveVector = null;
        Vector mapValsNegativeVector = null;
        Vector mapValsZeroVector = null;
        Map m1 = null;
        double mapkey = 0.00;

        // dummyValsMap maps each categorical variable name to its String[] of dummy names, and
        // allDfs maps the same name to a map from Double level key to int[] coding row. Column k
        // of a coding row corresponds to dummy name k.
        Map dummyValsMap = dummyVarResult.getDummyVar();
        Map allDfs = dummyVarResult.getInfo();


            Map biggestDf = null;



        Iterator it = dummyValsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();

            String dummyVariableName = (String)pairs.getKey();

            String[] stringsDummyValsArr = (String[])pairs.getValue();


            // The sign vectors are rebuilt for each variable, so the interpretations never mix
            // dummies from different variables.
            betaPositiveVector = new Vector();
            betaNegativeVector = new Vector();
            betaZeroVector = new Vector();
            mapValsPositiveVector = new Vector();
            mapValsNegativeVector = new Vector();
            mapValsZeroVector = new Vector();

            Vector allPossibleHRZeroVector = new Vector();
            Vector allPossibleBetaZeroVector = new Vector();


            // level whose dummy row is all zeros
            int referenceLevel = 0;

            // canvasMap links each dummy name to its level key. Example: rows 1 -> [0,0], 2 ->
            // [1,0], 3 -> [0,1] with dummies ["X(1)", "X(2)"] give referenceLevel 1 and map X(1)
            // -> 2.0, X(2) -> 3.0.
            Iterator it2 = ((Map)allDfs.get(dummyVariableName)).entrySet().iterator();
            Map canvasMap = new TreeMap();
            while (it2.hasNext()) {
                Map.Entry pairs2 = (Map.Entry) it2.next();

                double key = ((Double)pairs2.getKey()).doubleValue();
                int[] val = (int[])pairs2.getValue();
                boolean flagForNonZero = false;
                int nonZeroIndex = 0;
                for (int k = 0; k < val.length; k++){
                    if (val[k] != 0) {
                        flagForNonZero = true;
                        nonZeroIndex = k;
                        break;
                    }

                }

                // If no row is all zeros, referenceLevel stays 0; if several are, the last one the
                // iterator returns wins. The key is cast to int, so 2.7 becomes 2.
                if (flagForNonZero == false) {
                    referenceLevel = (int) key;
                } else {
                    // Only the first nonzero column counts, so a row with several nonzero entries
                    // is credited to the lowest-indexed dummy.
                    canvasMap.put(stringsDummyValsArr[nonZeroIndex],new Double(key));
                }


            }


            // Each dummy name is compared with every dummy variable, so two VariableInformation
            // entries with the same name both add that dummy, once each.
            for(int i = 0; i < stringsDummyValsArr.length; i++){


                for(int j = 0; j < dummyVariables.size(); j++){
                    VariableInformation varInfo = (VariableInformation)dummyVariables.get(j);
                    double betaValue = varInfo.getBetaValue();
                    varInfo.getSigValue();

                    if(stringsDummyValsArr[i].equals(varInfo.getName())){
                        if(betaValue > 0.00){
                            betaPositiveVector.add("\"" + stringsDummyValsArr[i] + "" + "\"");
                            // The level key is looked up by dummy name; a dummy with no nonzero
                            // coding column has no entry here, and the later intValue call needs
                            // one.
                            mapValsPositiveVector.add(canvasMap.get(stringsDummyValsArr[i]));
                        }
                        else if(betaValue < 0.00){
                            betaNegativeVector.add("\"" + stringsDummyValsArr[i] + "" + "\"");
                            mapValsNegativeVector.add(canvasMap.get(stringsDummyValsArr[i]));

                        }
                        else{
                            betaZeroVector.add("\"" + stringsDummyValsArr[i] + "" + "\"");
                            mapValsZeroVector.add(canvasMap.get(stringsDummyValsArr[i]));
                        }
                    }

                }

            }


            boolean flag1 = true;
            StringBuffer tempStringBuffer = new StringBuffer();;
            StringBuffer betaPositiveStringBuffer1 = null;
            StringBuffer betaPositiveStringBuffer2 = null;
            String betaPositiveStringBuffer3 = "";


            String intepretationFormat = null;

            // The zero group is reported only when there are no positive and no negative dummies;
            // otherwise zero-beta dummies are left out of the text.
            if(betaPositiveVector.size()>0 && betaNegativeVector.size()>0) {
                int vecLength = betaPositiveVector.size();

                betaPositiveStringBuffer1 = new StringBuffer();
                betaPositiveStringBuffer2 = new StringBuffer();
                for (int j = 0; j < vecLength; j++) {


                    betaPositiveStringBuffer1.append(betaPositiveVector.get(j).toString());
                    // Each entry reads "reference to level", so the example with both dummies
                    // positive gives "1 to 2, 1 to 3".
                    betaPositiveStringBuffer2.append(referenceLevel+" to "+((Number)mapValsPositiveVector.get(j)).intValue());

                    if (j != vecLength - 1) {
                        betaPositiveStringBuffer1.append(", ");
                        betaPositiveStringBuffer2.append(", ");
                        flag1 = false;
                    }




                }

                // The variable name is recovered from the joined dummy names: "\"X(1)\", \"X(2)\""
                // is cut before the first '(' to "\"X", and a closing quote is added, giving
                // "\"X\"". Dummy names must contain '('; otherwise indexOf returns -1 and
                // substring throws StringIndexOutOfBoundsException.
                String tempString = betaPositiveStringBuffer1.toString();
                tempString = tempString.substring(0, tempString.indexOf('('));
                tempString = tempString + "\"";


                if(flag1 == true){
                    intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_BETA_SIGN_POSITIVE_INTERPRETATION");
                }
                else{
                    intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_BETA_SIGN_POSITIVE_INTERPRETATION_MULTIPLE");
                }

                interpretation = new Interpretation(intepretationFormat);

                String[] fillerValues = new String[interpretation.fillerCount()];

                // The fillers are, in order: variable name, dummy list, variable name, ranges. The
                // template must have at least four.
                fillerValues[0] = tempString;
                fillerValues[1] = betaPositiveStringBuffer1.toString();
                fillerValues[2] = tempString;
                fillerValues[3] = betaPositiveStringBuffer2.toString();


                interpretation.generateInterpretation(fillerValues);
                interpGeneratedVector.add(interpretation);

                ///////////////


                boolean flag2 = true;



                int vecLength2 = betaNegativeVector.size();

                StringBuffer  betaNegativeStringBuffer1 = new StringBuffer();
                StringBuffer  betaNegativeStringBuffer2 = new StringBuffer();

                for(int k = 0; k < vecLength2; k++){

                    betaNegativeStringBuffer1.append(betaNegativeVector.get(k).toString());
                    betaNegativeStringBuffer2.append(referenceLevel+" to "+((Number)mapValsNegativeVector.get(k)).intValue());


                    if(k != vecLength2 - 1){
                        betaNegativeStringBuffer1.append(", ");
                        betaNegativeStringBuffer2.append(", ");
                        flag2 = false;

                        }

                }


                String intepretationFormat2 = null;

                if(flag2 == true){
                    intepretationFormat2 = CoxInterpretationBundle.getValue("COX_CAT_BETA_SIGN_NEGATIVE_INTERPRETATION");
                }
                else{
                    intepretationFormat2 = CoxInterpretationBundle.getValue("COX_CAT_BETA_SIGN_NEGATIVE_INTERPRETATION_MULTIPLE");
                }

                // The negative sentence reuses the variable name taken from the positive list;
                // both lists come from the same variable, so the prefix is the same.
                interpretation = new Interpretation(intepretationFormat2);

                String[] fillerValues2 = new String[interpretation.fillerCount()];

                fillerValues2[0] = tempString;
                fillerValues2[1] = betaNegativeStringBuffer1.toString();
                fillerValues2[2] = tempString;
                fillerValues2[3] = betaNegativeStringBuffer2.toString();


                interpretation.generateInterpretation(fillerValues2);
                interpGeneratedVector.add(interpretation);




             }

             else if(betaPositiveVector.size() > 0){
                // Only positive dummies exist, so one positive sentence is built exactly as in the
                // combined case.
                int vecLength = betaPositiveVector.size();

                betaPositiveStringBuffer1 = new StringBuffer();
                betaPositiveStringBuffer2 = new StringBuffer();

                for (int j = 0; j < vecLength; j++) {


                    betaPositiveStringBuffer1.append(betaPositiveVector.get(j).toString());
                    betaPositiveStringBuffer2.append(referenceLevel+" to "+((Number)mapValsPositiveVector.get(j)).intValue());


                    if (j != vecLength - 1) {
                        betaPositiveStringBuffer1.append(", ");
                        betaPositiveStringBuffer2.append(", ");
                        flag1 = false;


                    }


                }

                String tempString = betaPositiveStringBuffer1.toString();
                tempString = tempString.substring(0, tempString.indexOf('('));
                tempString = tempString + "\"";


                if (flag1 == true) {
                    intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_BETA_SIGN_POSITIVE_INTERPRETATION");
                } else {
                    intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_BETA_SIGN_POSITIVE_INTERPRETATION_MULTIPLE");
                }

                interpretation = new Interpretation(intepretationFormat);

                String[] fillerValues = new String[interpretation.fillerCount()];

                fillerValues[0] = tempString;
                fillerValues[1] = betaPositiveStringBuffer1.toString();
                fillerValues[2] = tempString;
                fillerValues[3] = betaPositiveStringBuffer2.toString();


                interpretation.generateInterpretation(fillerValues);
                interpGeneratedVector.add(interpretation);

             }

             else if(betaNegativeVector.size() > 0){
                // Only negative dummies exist; the buffers keep their positive names but hold the
                // negative list, and the NEGATIVE templates are used.
                int vecLength = betaNegativeVector.size();

                 betaPositiveStringBuffer1 = new StringBuffer();
                 betaPositiveStringBuffer2 = new StringBuffer();

                for (int j = 0; j < vecLength; j++) {

                    betaPositiveStringBuffer1.append(betaNegativeVector.get(j).toString());
                    betaPositiveStringBuffer2.append(referenceLevel+" to "+((Number)mapValsNegativeVector.get(j)).intValue());


                    if (j != vecLength - 1) {
                        betaPositiveStringBuffer1.append(", ");
                        betaPositiveStringBuffer2.append(", ");
                        flag1 = false;
                    }



                }




                String tempString = betaPositiveStringBuffer1.toString();
                tempString = tempString.substring(0, tempString.indexOf('('));
                tempString = tempString + "\"";



                if (flag1 == true) {
                    intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_BETA_SIGN_NEGATIVE_INTERPRETATION");
                } else {
                    intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_BETA_SIGN_NEGATIVE_INTERPRETATION_MULTIPLE");
                }

                interpretation = new Interpretation(intepretationFormat);

                String[] fillerValues = new String[interpretation.fillerCount()];

                fillerValues[0] = tempString;
                fillerValues[1] = betaPositiveStringBuffer1.toString();
                fillerValues[2] = tempString;
                fillerValues[3] = betaPositiveStringBuffer2.toString();


                interpretation.generateInterpretation(fillerValues);
                interpGeneratedVector.add(interpretation);

             }

             else if(betaZeroVector.size() > 0){

                 // Reached only when every matched dummy has a beta that is neither positive nor
                 // negative.
                 int vecLength = betaZeroVector.size();
                 betaPositiveStringBuffer1 = new StringBuffer();
                 betaPositiveStringBuffer2 = new StringBuffer();
                 betaPositiveStringBuffer3 = "";

                 for(int k = 0; k < vecLength; k++){

                     betaPositiveStringBuffer1.append(betaZeroVector.get(k).toString());
                     betaPositiveStringBuffer2.append(referenceLevel+" to "+((Number)mapValsZeroVector.get(k)).intValue());



                     if(k != vecLength - 1){
                         betaPositiveStringBuffer1.append(", ");
                         betaPositiveStringBuffer2.append(", ");
                         flag1 = false;

                     }

                 }

                 String tempString = betaPositiveStringBuffer1.toString();
                 tempString = tempString.substring(0, tempString.indexOf('('));
                 tempString = tempString + "\"";

                 String intepretationFormat3 = null;



                 if(flag1 == true){
                     intepretationFormat3 = CoxInterpretationBundle.getValue("COX_CAT_BETA_SIGN_ZERO_INTERPRETATION");
                 }
                 else{
                     intepretationFormat3 = CoxInterpretationBundle.getValue("COX_CAT_BETA_SIGN_ZERO_INTERPRETATION_MULTIPLE");
                 }





                 interpretation = new Interpretation(intepretationFormat3);

                 String[] fillerValues3 = new String[interpretation.fillerCount()];

                 fillerValues3[0] = tempString;
                 fillerValues3[1] = betaPositiveStringBuffer1.toString() ;
                 fillerValues3[2] = tempString;
                 fillerValues3[3] = betaPositiveStringBuffer2.toString()+ betaPositiveStringBuffer3;



                 interpretation.generateInterpretation(fillerValues3);
                 interpGeneratedVector.add(interpretation);

             }


        }


        // The Vector holds the sentences of all variables, in the order the dummyValsMap iterator
        // returns them.
        return interpGeneratedVector;


    }


    /*---------------------------------------------------------------------------------------------------------------------------------------
    -----------------------------------------------------------------------------------------------------------------------------------------
    --------------------------------------------- Significance Columns Interpretations-------------------------------------------------------------------
    -----------------------------------------------------------------------------------------------------------------------------------------
    -----------------------------------------------------------------------------------------------------------------------------------------*/

    public Vector categSigInterpretation(){

        // For each categorical variable, reports its significant dummies in up to four sentences,
        // in the order 5% positive, 5% negative, 1% positive, 1% negative. All of them share one
        // five-filler template and differ only in direction and band text.
        Vector interpGeneratedVector = new Vector();
        Interpretation interpretation = null;

        String intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_SIG_DUMMY_INTERPRETATION");
        double mapkey = 0.00;

        Map dummyValsMap = dummyVarResult.getDummyVar();
        Map allDfs = dummyVarResult.getInfo();
        Map biggestDf = null;



        // Stays true only if no variable ends up with a dummy in either significance band; then
        // one "none" sentence is returned in place of the rest.
        boolean noFactorDummyFlag = true;

        Iterator it = dummyValsMap.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();

            String dummyVariableName = (String)pairs.getKey();

            String[] stringsDummyValsArr = (String[])pairs.getValue();

            Vector betaPositiveStringVector = new Vector();
            Vector betaNegativeStringVector = new Vector();
            Vector mapValsPositiveVector = new Vector();
            Vector mapValsNegativeVector = new Vector();


            // level whose dummy row is all zeros
            int referenceLevel = 0;

            Iterator it2 = ((Map)allDfs.get(dummyVariableName)).entrySet().iterator();
            Map canvasMap = new TreeMap();
            while (it2.hasNext()) {
                Map.Entry pairs2 = (Map.Entry) it2.next();

                double key = ((Double)pairs2.getKey()).doubleValue();
                int[] val = (int[])pairs2.getValue();
                boolean flagForNonZero = false;
                int nonZeroIndex = 0;
                for (int k = 0; k < val.length; k++){
                    if (val[k] != 0) {
                        flagForNonZero = true;
                        nonZeroIndex = k;
                        break;
                    }

                }

                if (flagForNonZero == false) {
                    referenceLevel = (int) key;
                } else {
                    canvasMap.put(stringsDummyValsArr[nonZeroIndex],new Double(key));
                }


            }

            // These band vectors hold VariableInformation objects rather than quoted names,
            // because beta and name are read from them later.
            Vector dummyVarSigVector05 = new Vector();
            Vector dummyVarSigVector01 = new Vector();


            for(int i = 0; i < stringsDummyValsArr.length; i++){


                for(int j = 0; j < dummyVariables.size(); j++){
                    VariableInformation varInfo = (VariableInformation)dummyVariables.get(j);

                    double sigValue = varInfo.getSigValue();

                    if(stringsDummyValsArr[i].equals(varInfo.getName())){
                        // The bands do not overlap: (0.01, 0.05] goes to the 5% band and <= 0.01
                        // to the 1% band. Dummies with p above 0.05 are dropped.
                        if(sigValue > significanceLevel01 & sigValue <= significanceLevel05){
                            dummyVarSigVector05.add(varInfo);
                        }
                        else if(sigValue <= significanceLevel01){
                            dummyVarSigVector01.add(varInfo);
                        }
                    }
                }
            }


            Vector dummyVarSigPositiveVector05 = new Vector();
            Vector dummyVarSigNegativeVector05 = new Vector();

            // Only the 5% band is split here; positive beta reads "increases" and negative beta
            // "decreases".
            for(int i = 0; i < dummyVarSigVector05.size(); i++){
                VariableInformation varInfo = (VariableInformation)dummyVarSigVector05.get(i);
                if(varInfo.getBetaValue() > 0){
                    dummyVarSigPositiveVector05.add(varInfo);
                }
                else if(varInfo.getBetaValue() < 0){
                    dummyVarSigNegativeVector05.add(varInfo);
                }
                else{
                    dummyVarSigVector05.remove(i);
                }
            }

            //Positive Sign
            StringBuffer dummyCollectionStringBuffer05 = new StringBuffer() ;
            StringBuffer dummyRangeStringBuffer = new StringBuffer() ;
            // The range lists the reference level once and then each level key: reference 1 with
            // levels 2 and 3 gives "1 to 2, 3", unlike the beta sentences, which repeat the
            // reference.
            dummyRangeStringBuffer.append(referenceLevel+" to ");

            for(int i = 0; i < dummyVarSigPositiveVector05.size(); i++){
                VariableInformation varInfo = (VariableInformation)dummyVarSigPositiveVector05.get(i);
                // Names are appended with no separator, which is harmless because only the text
                // before the first '(' is used as the variable name; the names must therefore
                // contain '('.
                dummyCollectionStringBuffer05.append(varInfo.getName());
                dummyRangeStringBuffer.append(((Number)canvasMap.get(varInfo.getName())).intValue());
                if(i != dummyVarSigPositiveVector05.size() - 1){

                    dummyRangeStringBuffer.append(", ");
                }

            }

            if(dummyVarSigPositiveVector05.size() > 0){

                String tempString = dummyCollectionStringBuffer05.toString();
                tempString = tempString.substring(0, tempString.indexOf('('));

                interpretation = new Interpretation(intepretationFormat);

                String[] fillerValues1 = new String[interpretation.fillerCount()];


                // The fillers are, in order: quoted variable name twice, range, direction word,
                // band text.
                fillerValues1[0] = "\"" + tempString + "\"" ;
                fillerValues1[1] = "\"" + tempString + "\"" ;
                fillerValues1[2] = dummyRangeStringBuffer.toString();
                fillerValues1[3] = "increases";
                fillerValues1[4] = "p <= 0.05";


                interpretation.generateInterpretation(fillerValues1);
                interpGeneratedVector.add(interpretation);

            }


            //Negative Sign
            StringBuffer dummyCollectionStringBuffer = new StringBuffer();
            StringBuffer dummyRangeStringBuffer2 = new StringBuffer() ;
            dummyRangeStringBuffer2.append(referenceLevel+" to ");


            for(int i = 0; i < dummyVarSigNegativeVector05.size(); i++){
                VariableInformation varInfo = (VariableInformation)dummyVarSigNegativeVector05.get(i);
                dummyCollectionStringBuffer.append(varInfo.getName());
                dummyRangeStringBuffer2.append(((Number)canvasMap.get(varInfo.getName())).intValue());
                if(i != dummyVarSigNegativeVector05.size() - 1){

                    dummyRangeStringBuffer2.append(", ");
                }

            }

            if(dummyVarSigNegativeVector05.size() > 0){

                String tempString2 = dummyCollectionStringBuffer.toString();
                tempString2 = tempString2.substring(0, tempString2.indexOf('('));

                interpretation = new Interpretation(intepretationFormat);

                String[] fillerValues2 = new String[interpretation.fillerCount()];


                fillerValues2[0] = "\"" + tempString2 + "\"" ;
                fillerValues2[1] = "\"" + tempString2 + "\"" ;
                fillerValues2[2] = dummyRangeStringBuffer2.toString();
                fillerValues2[3] = "decreases";
                fillerValues2[4] = "p <= 0.05";


                interpretation.generateInterpretation(fillerValues2);
                interpGeneratedVector.add(interpretation);

            }

            Vector dummyVarSigPositiveVector01 = new Vector();
            Vector dummyVarSigNegativeVector01 = new Vector();

            // The 1% band is split and reported the same way as the 5% band.
            for(int i = 0; i < dummyVarSigVector01.size(); i++){
                VariableInformation varInfo = (VariableInformation)dummyVarSigVector01.get(i);
                if(varInfo.getBetaValue() > 0){
                    dummyVarSigPositiveVector01.add(varInfo);
                }
                else if(varInfo.getBetaValue() < 0){
                    dummyVarSigNegativeVector01.add(varInfo);
                }
                else{
                    dummyVarSigVector01.remove(i);
                }
            }


            //Positive Sign
            StringBuffer dummyCollectionStringBuffer01 = new StringBuffer() ;
            StringBuffer dummyRangeStringBuffer01 = new StringBuffer() ;
            dummyRangeStringBuffer01.append(referenceLevel+" to ");

            for(int i = 0; i < dummyVarSigPositiveVector01.size(); i++){
                VariableInformation varInfo = (VariableInformation)dummyVarSigPositiveVector01.get(i);
                dummyCollectionStringBuffer01.append(varInfo.getName());
                dummyRangeStringBuffer01.append(((Number)canvasMap.get(varInfo.getName())).intValue());
                if(i != dummyVarSigPositiveVector01.size() - 1){

                    dummyRangeStringBuffer01.append(", ");
                }

            }

            if(dummyVarSigPositiveVector01.size() > 0){

                String tempString = dummyCollectionStringBuffer01.toString();
                tempString = tempString.substring(0, tempString.indexOf('('));

                interpretation = new Interpretation(intepretationFormat);

                String[] fillerValues1 = new String[interpretation.fillerCount()];


                fillerValues1[0] = "\"" + tempString + "\"" ;
                fillerValues1[1] = "\"" + tempString + "\"" ;
                fillerValues1[2] = dummyRangeStringBuffer01.toString();
                fillerValues1[3] = "increases";
                fillerValues1[4] = "p <= 0.01";


                interpretation.generateInterpretation(fillerValues1);
                interpGeneratedVector.add(interpretation);

            }


            //Negative Sign
            StringBuffer dummyCollectionStringBuffer0102 = new StringBuffer();
            StringBuffer dummyRangeStringBuffer02 = new StringBuffer() ;
            dummyRangeStringBuffer02.append(referenceLevel+" to ");


            for(int i = 0; i < dummyVarSigNegativeVector01.size(); i++){
                VariableInformation varInfo = (VariableInformation)dummyVarSigNegativeVector01.get(i);
                dummyCollectionStringBuffer0102.append(varInfo.getName());
                dummyRangeStringBuffer02.append(((Number)canvasMap.get(varInfo.getName())).intValue());
                if(i != dummyVarSigNegativeVector01.size() - 1){

                    dummyRangeStringBuffer02.append(", ");
                }

            }

            if(dummyVarSigNegativeVector01.size() > 0){

                String tempString2 = dummyCollectionStringBuffer0102.toString();
                tempString2 = tempString2.substring(0, tempString2.indexOf('('));

                interpretation = new Interpretation(intepretationFormat);

                String[] fillerValues2 = new String[interpretation.fillerCount()];


                fillerValues2[0] = "\"" + tempString2 + "\"" ;
                fillerValues2[1] = "\"" + tempString2 + "\"" ;
                fillerValues2[2] = dummyRangeStringBuffer02.toString();
                fillerValues2[3] = "decreases";
                fillerValues2[4] = "p <= 0.01";


                interpretation.generateInterpretation(fillerValues2);
                interpGeneratedVector.add(interpretation);

            }


            // Checks the band vectors as they stand after the sign split; any remaining entry for
            // any variable means real sentences were produced.
            if(dummyVarSigVector05.size() == 0 & dummyVarSigVector01.size() == 0){

            }
            else{
                noFactorDummyFlag = false;
            }


        }

        // Also reached when dummyValsMap is empty; this template takes no fillers.
        if(noFactorDummyFlag){

            intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_SIG_DUMMY_INTERPRETATION_NONE");

            interpretation = new Interpretation(intepretationFormat);

            String[] fillerValues = new String[0];

            interpretation.generateInterpretation(fillerValues);
            interpGeneratedVector.add(interpretation);
        }

        return interpGeneratedVector;
    }


    public Vector nonCategCoefficientSigInterpretation(){
        // Groups the non-dummy variables into a 1% band and a 5% band by p-value and returns one
        // sentence per non-empty band, 1% first. If both bands are empty, it returns a single
        // "none" sentence.
        Vector interpGeneratedVector = new Vector();
        Interpretation interpretation = null;

        int flag1 = 1;
        Vector sig01Vector= new Vector();
        Vector sigValue05Vector = new Vector();
        double mapkey = 0.00;

        for(int i = 0; i < nonDummyVariables.size(); i++){
            VariableInformation varInfo = (VariableInformation)nonDummyVariables.get(i);
            double sigValue = varInfo.getSigValue();
            String name = varInfo.getName();

            // Example: p-values A = 0.004, B = 0.03, C = 0.2 put "A" in the 1% band and "B" in the
            // 5% band; C is not mentioned.
            if(sigValue <= significanceLevel01){
                sig01Vector.add("\"" + name + "" + "\"");
            }
            else if(sigValue > significanceLevel01 && sigValue <= significanceLevel05){
                sigValue05Vector.add("\"" + name + "" + "\"");
            }

        }

        int vecLength = sig01Vector.size();
        if(vecLength > 0){
            StringBuffer sig01StringBuffer = new StringBuffer();
            for(int j = 0; j < vecLength; j++){
                sig01StringBuffer.append(sig01Vector.get(j).toString());
                if(j != vecLength - 1){
                    sig01StringBuffer.append(", ");
                    flag1 = 0;
                }
            }


            String intepretationFormat = null;

            // As in the beta methods, the flag drops only once a separator is written, so one name
            // uses the single template and two or more use _MULTIPLE.
            if(flag1 == 1){
                intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_SIGVALUE_FIRST_INTERPRETATION");
            }
            else{
                intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_SIGVALUE_FIRST_INTERPRETATION_MULTIPLE");
            }



            interpretation = new Interpretation(intepretationFormat);

            String[] fillerValues = new String[interpretation.fillerCount()];

            fillerValues[0] = sig01StringBuffer.toString();
            fillerValues[1] = "p <= 0.01";


            interpretation.generateInterpretation(fillerValues);
            interpGeneratedVector.add(interpretation);
        }

        int vecLength2 = sigValue05Vector.size();

        int flag2 = 1;

        if(vecLength2 > 0){
            StringBuffer sig05StringBuffer = new StringBuffer();
            for(int k = 0; k < vecLength2; k++){
                sig05StringBuffer.append(sigValue05Vector.get(k).toString());
                if(k != vecLength2 - 1){
                    sig05StringBuffer.append(", ");
                    flag2 = 0;
                }
            }


            String intepretationFormat2 = null;

            if(flag2 == 1){
                intepretationFormat2 = CoxInterpretationBundle.getValue("COX_CAT_SIGVALUE_SECOND_INTERPRETATION");
            }
            else{
                intepretationFormat2 = CoxInterpretationBundle.getValue("COX_CAT_SIGVALUE_SECOND_INTERPRETATION_MULTIPLE");
            }


            interpretation = new Interpretation(intepretationFormat2);

            String[] fillerValues2 = new String[interpretation.fillerCount()];

            fillerValues2[0] = sig05StringBuffer.toString();
            fillerValues2[1] = "p <= 0.05";


            interpretation.generateInterpretation(fillerValues2);
            interpGeneratedVector.add(interpretation);
        }

        // This uses the non-short-circuit &, which gives the same result here because both
        // operands are plain comparisons.
        if(sig01Vector.size() == 0 & sigValue05Vector.size() == 0){

            String intepretationFormat3 = CoxInterpretationBundle.getValue("COX_CAT_SIGVALUE_THIRD_INTERPRETATION");


            interpretation = new Interpretation(intepretationFormat3);

            String[] fillerValues3 = new String[0];



            interpretation.generateInterpretation(fillerValues3);
            interpGeneratedVector.add(interpretation);


        }


        return interpGeneratedVector;

    }

    /**
     * Builds one hazard ratio sentence for each non-dummy variable that passes the filter below,
     * in list order.
     */
    public Vector nonCategHazardRatioInterpretation(){
        Vector interpGeneratedVector = new Vector();
        Interpretation interpretation = null;
        String intepretationFormat = CoxInterpretationBundle.getValue("COX_NONCAT_HAZARDRATIO_INTERPRETATION");
        // The filler array is sized from a separate Interpretation of the same template and reused
        // for every variable; each pass overwrites all five slots before generateInterpretation.
        String[] fillerValues = new String[new Interpretation(intepretationFormat).fillerCount()];

        StringBuffer tempValuesStringBuffer = null;

        double sigValue = 0.00;
        double hazardValue = 0.00;


        for(int i = 0; i < nonDummyVariables.size(); i++){


            interpretation = new Interpretation(intepretationFormat);
            VariableInformation varInfo = (VariableInformation)nonDummyVariables.get(i);
            hazardValue = varInfo.getHazardValue();

            // The filter keeps variables with hazard >= 1.0 and p <= 0.05. Because it is written
            // as negated comparisons, a NaN hazard or NaN p also passes.
            if( !(hazardValue < hazardRatioCutoff) && !(varInfo.getSigValue() > significanceLevel05) ){

                fillerValues[0] = "\"" + varInfo.getName() + "" + "\"";
                fillerValues[1] = ""+ hazardValue;
                fillerValues[2] = "\"" + varInfo.getName() + "" +  "\"";

                if(hazardValue >= 1.00){
                    fillerValues[3] = "increases";
                }
                else{
                    fillerValues[3] = "decreases";

                }
                // Filler 1 carries the full hazard value and filler 4 the value rounded to two
                // decimals: 1.2367 becomes 1.24.
                fillerValues[4] = ""+ round(hazardValue);


                interpretation.generateInterpretation(fillerValues);
                interpGeneratedVector.add(interpretation);

            }

        }

        return interpGeneratedVector;

    }

    /**
     * Reports categorical dummies with p strictly below 0.05 whose hazard ratio rounds to more
     * than 1. Each sentence pairs the dummy with the level key coded 1 in its column and with its
     * variable's reference level key.
     */
    public Vector categHazardRatioInterpretation(){
        Vector interpGeneratedVector = new Vector();
        Interpretation interpretation = null;
        String intepretationFormat = null;
        intepretationFormat = CoxInterpretationBundle.getValue("COX_CAT_HAZARDRATIO_INTERPRETATION");

        List vaaList = new ArrayList();
        List vaaSelectedGroupsKeysList = new ArrayList();
        List vaaSelectedReferenceKeysList = new ArrayList();
        double sigValue = 0.00;

        Map dummyValsMap = dummyVarResult.getDummyVar();


        Iterator it = dummyValsMap.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();

            String dummyVariableName = (String)pairs.getKey();

            String[] stringsDummyValsArr = (String[])pairs.getValue();
            // Incremented at the start of each pass, so it always equals i, the dummy's column in
            // the coding rows.
            int vaaIndexOfLevel = -1;

            for(int i = 0; i < stringsDummyValsArr.length; i++){

                vaaIndexOfLevel += 1;
                for(int j = 0; j < dummyVariables.size(); j++){

                    VariableInformation varInfo = (VariableInformation)dummyVariables.get(j);
                    sigValue = varInfo.getSigValue();

                    // The significance test here is a strict < 0.05, unlike the <= used elsewhere,
                    // so p = 0.05 is excluded. The break after a match keeps at most one
                    // VariableInformation per dummy name.
                    if((stringsDummyValsArr[i]).equals((String)varInfo.getName()) && sigValue < 0.05){

                        vaaList.add(varInfo);

                        int vaaFlag = 0;
                        Double vaaReferenceKey = null;


                        // The coding rows are walked once per selected dummy, to find its own
                        // level key and the reference key.
                        Iterator it2 = ((Map)dummyVarResult.getInfo().get(dummyVariableName)).entrySet().iterator();
                        while (it2.hasNext()) {
                            Map.Entry pairs2 = (Map.Entry) it2.next();

                            Double vaaDummyInfoKey = (Double)pairs2.getKey();

                            int[] vaaVal = (int[])pairs2.getValue();

                            // Here the reference level is the key whose coding row is all zeros;
                            // the first key stands in when no row is. It is recorded once per
                            // selected dummy.
                            boolean vaaAllZero = true;
                            for (int m = 0; m < vaaVal.length; m++){
                                if (vaaVal[m] != 0) {
                                    vaaAllZero = false;
                                    break;
                                }
                            }
                            if(vaaFlag == 0 || vaaAllZero){
                                vaaReferenceKey = vaaDummyInfoKey;
                            }
                            vaaFlag += 1;

                            // The inner loop tests the same column each time, so it adds a row's
                            // key at most once, and only if that row has 1 in the dummy's column.
                            for (int k = 0; k < vaaVal.length; k++){

                                if (vaaVal[vaaIndexOfLevel] == 1) {
                                    vaaSelectedGroupsKeysList.add(vaaDummyInfoKey);
                                    break;
                                }
                            }
                        }
                        // vaaReferenceKey is null only when the variable has no coding rows.
                        if(vaaReferenceKey != null){
                            vaaSelectedReferenceKeysList.add(vaaReferenceKey);
                        }
                        break;
                    }
                }
            }

        }


        long hazardRatio = 0;



        // vaaList, vaaSelectedGroupsKeysList and vaaSelectedReferenceKeysList are read by the same
        // index. They line up when exactly one coding row has 1 in each selected dummy's column.
        for(int i = 0; i < vaaList.size(); i++){

            VariableInformation varInfo = (VariableInformation)vaaList.get(i);

            // Math.round decides inclusion: a hazard of 1.49 rounds to 1 and is skipped, while 2.6
            // rounds to 3 and is reported. In effect, only hazards of at least 1.5 appear.
            hazardRatio = Math.round(varInfo.getHazardValue());

            interpretation = new Interpretation(intepretationFormat);

            String[] fillerValues = new String[interpretation.fillerCount()];

            if(hazardRatio > 1){

                fillerValues[0] = "\"" + varInfo.getParent() + "" + "\"";
                fillerValues[1] = ""+ round(varInfo.getHazardValue());
                fillerValues[2] = "\"" + varInfo.getName() + "" + "\"";
                fillerValues[3] = ""+ hazardRatio;

                // Any beta that is not positive, zero included, reads "less".
                if(varInfo.getBetaValue() > 0){
                    fillerValues[4] = "more";
                }
                else{
                    fillerValues[4] = "less";
                }


                // Filler 5 is the dummy's own level key and filler 6 the reference key; both are
                // truncated to int.
                int exitingLevelNumericValue = ((Number)vaaSelectedGroupsKeysList.get(i)).intValue();

                fillerValues[5] = "" + exitingLevelNumericValue;


                int referenceLevelNumericValue = ((Number)vaaSelectedReferenceKeysList.get(i)).intValue();



                fillerValues[6] = "" + referenceLevelNumericValue ;


                interpretation.generateInterpretation(fillerValues);
                interpGeneratedVector.add(interpretation);

            }

        }

        return interpGeneratedVector;
    }


    /**
     * Builds the survival-plot sentence from the median that StatsCalculator derives from the
     * Kaplan-Meier plot values.
     */
    public Interpretation survivalPlotInterpretation(){

        String intepretationFormat = CoxInterpretationBundle.getValue("COX_SURVIVAL_PLOT_INTERPRETATION");

        Interpretation interpretation = new Interpretation(intepretationFormat);

        int fillervalue = interpretation.fillerCount();

        double medianValueVector = StatsCalculator.calculateMedianUsingKMValues(survivalPlotResult.getPlotValues());

        // When the calculator returns Double.MAX_VALUE, the Interpretation is returned without
        // generateInterpretation ever being called.
        if(medianValueVector==Double.MAX_VALUE){
             return interpretation;
        }


        String[] fillerValues = new String[fillervalue];

        // The median is written with Java's default double formatting, not rounded.
        fillerValues[0] = ""+medianValueVector;

        interpretation.generateInterpretation(fillerValues);

        return interpretation;



    }


    /**
     * Sorts every entry of variableInformationList into the dummy or non-dummy list by var type.
     * List order is kept, and the lists are never cleared first.
     */
    public void UpdateVariableList() {
        String iterator="";
        for (int i = 0 ; i < variableInformationList.size() ; i++){
            iterator= null;
            VariableInformation variableInfo = (VariableInformation)variableInformationList.get(i);
            // The comparison is exact and case-sensitive, so a type such as "dummy" is treated as
            // non-dummy.
            if( variableInfo.getVarType().equals( iterator = "Dummy"  ))

                dummyVariables.add(variableInformationList.get(i));
            else
                nonDummyVariables.add(variableInformationList.get(i));

        }



    }



    /**
     * Rounds to two decimals by scaling by 100, applying Math.round and scaling back: 1.2367 gives
     * 123.67, then 124, then 1.24. Math.round breaks ties toward positive infinity.
     */
    public double round(double valueToRound)
    {
        int numberOfDecimalPlaces = 2;
        double multipliedUpValue = valueToRound * Math.pow(10,  numberOfDecimalPlaces);
        double roundedUpValue = Math.round(multipliedUpValue);
        return roundedUpValue / Math.pow(10,  numberOfDecimalPlaces);
    }

}

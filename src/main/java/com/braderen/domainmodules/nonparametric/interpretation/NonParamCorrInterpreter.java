/*
 * Turns a nonparametric result into report text stating whether the link between the two variables
 * is significant, for Fisher's exact one- and two-tailed probabilities and for the chi-square
 * significance value. Each method reads the two variable names and one probability from the shared
 * result info and picks an insignificant or significant template from
 * NonParamCorrInterpretationBundle. It then sizes a filler array by the template's fillerCount,
 * fills it and calls generateInterpretation. The names go in slots 0 and 1, and significant
 * results add the threshold met in slot 2, so insignificant templates need at least two fillers
 * and significant ones at least three.
 */
package com.braderen.domainmodules.nonparametric.interpretation;

import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.domainmodules.nonparametric.data.NonParametricResultInfo;
import com.braderen.domainmodules.nonparametric.interpretation.resource.NonParamCorrInterpretationBundle;

public class NonParamCorrInterpreter
{
    
    /**
     * Thresholds shared by all three methods: a probability above 0.05 is insignificant, one at
     * most 0.01 is reported at 0.01, and anything between is reported at 0.05.
     */
    private static double strictSignificanceLevel = 0.01;
    private static double significanceLevel = 0.05;
    private static double minProbability = 0.0;    
    private NonParametricResultInfo resultInfo;    
    
    public NonParamCorrInterpreter(NonParametricResultInfo resultInfo)
    {
        this.resultInfo = resultInfo;        
    }
    
    //interprets the significance level of Fisher's Exact result.
    public Interpretation oneTailsignificanceInterpretation()
    {
        String interpreterText;
        
        String firstVariableName = resultInfo.getFirstVariableName();
        String secondVariableName = resultInfo.getSecondVariableName();
        
        // Example: 0.2 selects the insignificant template; 0.03 selects the significant one with
        // "0.05" in slot 2; 0.004 selects the significant one with "0.01".
        double probability = resultInfo.getOneTailedProbability();

        
        //not significant: only the variable names are filled in
        if(probability > significanceLevel)
        {
            interpreterText = NonParamCorrInterpretationBundle.getValue("NON_PARAMETRIC_ONE_TAIL_INSIGNIFICANCE_INTERPRETATION");            
            Interpretation interpretation = new Interpretation(interpreterText);
            // Slots the template declares beyond the two names stay null.
            String contentHolder[] = new String[interpretation.fillerCount()];
            
            contentHolder[0] = firstVariableName;
            contentHolder[1] = secondVariableName;
                
            interpretation.generateInterpretation(contentHolder);
            return interpretation;
        }
    
        interpreterText = NonParamCorrInterpretationBundle.getValue("NON_PARAMETRIC_ONE_TAIL_SIGNIFICANCE_INTERPRETATION");
        
        Interpretation interpretation = new Interpretation(interpreterText);
        String contentHolder[] = new String[interpretation.fillerCount()];
        contentHolder[0] = firstVariableName;
        contentHolder[1] = secondVariableName;
        
        // The stricter level is tested first so that a probability meeting both levels reports the
        // tighter one; String.valueOf renders 0.01 as "0.01".
        if(probability <= strictSignificanceLevel)
        {            
            contentHolder[2] = new StringBuffer(String.valueOf(strictSignificanceLevel)).toString();
        }
        else if(probability <= significanceLevel)
        {
            contentHolder[2] = new StringBuffer(String.valueOf(significanceLevel)).toString();                
        }
        
        interpretation.generateInterpretation(contentHolder);
        return interpretation;
    }

    
    //interprets the significance level of Fisher's Exact result.
    public Interpretation twoTailsignificanceInterpretation()
    {
        String interpreterText;
        
        String firstVariableName = resultInfo.getFirstVariableName();
        String secondVariableName = resultInfo.getSecondVariableName();
        
        double probability = resultInfo.getTwoTailedProbability();

        
        //not significant: only the variable names are filled in
        if(probability > significanceLevel)
        {
            interpreterText = NonParamCorrInterpretationBundle.getValue("NON_PARAMETRIC_TWO_TAIL_INSIGNIFICANCE_INTERPRETATION");            
            Interpretation interpretation = new Interpretation(interpreterText);
            String contentHolder[] = new String[interpretation.fillerCount()];
            
            contentHolder[0] = firstVariableName;
            contentHolder[1] = secondVariableName;
                
            interpretation.generateInterpretation(contentHolder);
            return interpretation;
        }
    
        interpreterText = NonParamCorrInterpretationBundle.getValue("NON_PARAMETRIC_TWO_TAIL_SIGNIFICANCE_INTERPRETATION");
        
        Interpretation interpretation = new Interpretation(interpreterText);
        String contentHolder[] = new String[interpretation.fillerCount()];
        contentHolder[0] = firstVariableName;
        contentHolder[1] = secondVariableName;
        
        if(probability <= strictSignificanceLevel)
        {            
            contentHolder[2] = new StringBuffer(String.valueOf(strictSignificanceLevel)).toString();
        }
        else if(probability <= significanceLevel)
        {
            contentHolder[2] = new StringBuffer(String.valueOf(significanceLevel)).toString();                
        }
        
        interpretation.generateInterpretation(contentHolder);
        return interpretation;
    }

    
    //interprets the significance level of Chi Square
    public Interpretation chiSignificanceInterpretation()
    {
        String interpreterText;
        
        String firstVariableName = resultInfo.getFirstVariableName();
        String secondVariableName = resultInfo.getSecondVariableName();
        
        double probability = resultInfo.getChiSigValue();

        
        //not significant: only the variable names are filled in
        if(probability > significanceLevel || Double.isNaN(probability))
        {
            interpreterText = NonParamCorrInterpretationBundle.getValue("NON_PARAMETRIC_CHI_INSIGNIFICANCE_INTERPRETATION");            
            Interpretation interpretation = new Interpretation(interpreterText);
            String contentHolder[] = new String[interpretation.fillerCount()];
            
            contentHolder[0] = firstVariableName;
            contentHolder[1] = secondVariableName;
                
            interpretation.generateInterpretation(contentHolder);
            return interpretation;
        }
    
        interpreterText = NonParamCorrInterpretationBundle.getValue("NON_PARAMETRIC_CHI_SIGNIFICANCE_INTERPRETATION");
        
        Interpretation interpretation = new Interpretation(interpreterText);
        String contentHolder[] = new String[interpretation.fillerCount()];
        contentHolder[0] = firstVariableName;
        contentHolder[1] = secondVariableName;
        
        if(probability <= strictSignificanceLevel)
        {            
            contentHolder[2] = new StringBuffer(String.valueOf(strictSignificanceLevel)).toString();
        }
        else if(probability <= significanceLevel)
        {
            contentHolder[2] = new StringBuffer(String.valueOf(significanceLevel)).toString();                
        }
        
        interpretation.generateInterpretation(contentHolder);
        return interpretation;
    }

}

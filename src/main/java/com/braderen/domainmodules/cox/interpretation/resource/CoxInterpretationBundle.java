/*
 * Supplies the English report text for Cox regression results as a ListResourceBundle in which
 * each key maps either to a fixed heading or to a sentence template with FILLER slots. The class
 * loads itself into one static ResourceBundle, and both getValue and getRBInstance read through
 * that instance, so every lookup reaches itsGenralContents by way of getContents. Each _MULTIPLE
 * key is paired with a singular key that has the same slots in the same order, and the two differ
 * only in plural wording. Heading keys such as STATS_SIGNIFICANCE_CAT and HAZARD_PLOT have no
 * slots and can be printed as returned.
 */
package com.braderen.domainmodules.cox.interpretation.resource;

import com.braderen.commons.report.interpretation.Interpretation;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 *  This class contains interpretation key and their values for Cox Regression
 */

public class CoxInterpretationBundle extends ListResourceBundle
{

   /**
    * Loads this class through ResourceBundle for the default locale at class load. A
    * locale-specific subclass is used if one exists, and later changes to the default locale are
    * not picked up. This field is created before itsGenralContents is assigned. That works only
    * because ListResourceBundle reads getContents on the first lookup, so keep lookups out of the
    * static initialization here.
    */
   static private ResourceBundle bundle =
      ResourceBundle.getBundle("com.braderen.domainmodules.cox.interpretation.resource.CoxInterpretationBundle");
   /**
    * Placeholder marker taken from Interpretation; each FILLER marks one slot in a text. When
    * rewording an entry, keep the number and order of its FILLERs. For example,
    * COX_NONCAT_BETA_SIGN_POSITIVE_INTERPRETATION has one slot, the categorical beta-sign entries
    * have four, COX_NONCAT_HAZARDRATIO_INTERPRETATION has five and
    * COX_CAT_HAZARDRATIO_INTERPRETATION has seven.
    */
   public final static String FILLER = Interpretation.FILLER;

   /**
    * Key and value pairs. The StringBuffer chains run once at class load and leave plain Strings.
    * Keys are case-sensitive, so Cox_DUMMY_INTERPRETATION must be looked up with that exact
    * casing. Several keys hold identical text (the FIRST and SECOND significance entries, and
    * THIRD with SIG_DUMMY_NONE), so each must be edited separately. A repeated key keeps the later
    * value, and a null key or value fails on the first lookup. NO_HEADER_1 holds a single tab.
    */
   final static Object[][] itsGenralContents = {

      { "COX_LOGLIKELIHOOD_INTERPRETATION",
         "The log-likelihood value indicates that the model parameters "
            + "(beta coefficients) "
            + FILLER
            + " differ from zero "
            + FILLER
            + "." },

      { "COX_NONCAT_BETA_SIGN_POSITIVE_INTERPRETATION",
         new StringBuffer(String.valueOf("The coefficient of the variable"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("is positive, indicating that the increase in the value of this variable increases the risk of death/recurrence.")
            .toString() },

      { "COX_NONCAT_BETA_SIGN_POSITIVE_INTERPRETATION_MULTIPLE",
         new StringBuffer(String
            .valueOf("The coefficients of the variables"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append(
               "are positive, indicating that the increase in the value of these variables increases the risk of death/recurrence.")
            .toString() },

      { "COX_NONCAT_BETA_SIGN_NEGATIVE_INTERPRETATION",
         new StringBuffer(String.valueOf("The coefficient of the variable"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append(
               "is negative, indicating that the increase in the value of this variable decreases the risk of death/recurrence.")
            .toString() },

      { "COX_NONCAT_BETA_SIGN_NEGATIVE_INTERPRETATION_MULTIPLE",
         new StringBuffer(String
            .valueOf("The coefficients of the variables"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append(
               "are negative, indicating that the increase in the value of these variables decreases the risk of death/recurrence.")
            .toString() },

      { "COX_NONCAT_BETA_SIGN_ZERO_INTERPRETATION",
         new StringBuffer(String.valueOf("The coefficient of the variable"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append(
               "is equal to zero, indicating that change in the value of this variable has no impact on the risk of death/recurrence.")
            .toString() },

      { "COX_NONCAT_BETA_SIGN_ZERO_INTERPRETATION_MULTIPLE",
         new StringBuffer(String
            .valueOf("The coefficients of the variables"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append(
               "are equal to zeroes, indicating that change in the value of these variables have no impact on the risk of death/recurrence.")
            .toString() },

      { "COX_CAT_BETA_SIGN_POSITIVE_INTERPRETATION",
         new StringBuffer(String.valueOf(FILLER))
            .append(":")
            .append(" ")
            .append("The coefficient of dummy variable")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("is positive, indicating that the change in the value of")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("from")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("increases the risk of death/recurrence.")
            .toString() },

      { "COX_CAT_BETA_SIGN_POSITIVE_INTERPRETATION_MULTIPLE",
         new StringBuffer(String.valueOf(FILLER))
            .append(":")
            .append(" ")
            .append("The coefficients of dummy variables")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("are positive, indicating that the change in the value of")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("from")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("increases the risk of death/recurrence.")
            .toString() },

      { "COX_CAT_BETA_SIGN_NEGATIVE_INTERPRETATION",
         new StringBuffer(String.valueOf(FILLER))
            .append(":")
            .append(" ")
            .append("The coefficient of dummy variable")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("is negative, indicating that the change in the value of")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("from")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("decreases the risk of death/recurrence.")
            .toString() },

      { "COX_CAT_BETA_SIGN_NEGATIVE_INTERPRETATION_MULTIPLE",
         new StringBuffer(String.valueOf(FILLER))
            .append(":")
            .append(" ")
            .append("The coefficients of dummy variables")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("are negative, indicating that the change in the value of")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("from")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("decreases the risk of death/recurrence.")
            .toString() },

      { "COX_CAT_BETA_SIGN_ZERO_INTERPRETATION",
         new StringBuffer(String.valueOf(FILLER))
            .append(":")
            .append(" ")
            .append("The coefficient of dummy variable")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("is equal to zero, indicating that change in the value of")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("from")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("has no impact on the risk of death/recurrence.")
            .toString() },

      { "COX_CAT_BETA_SIGN_ZERO_INTERPRETATION_MULTIPLE",
         new StringBuffer(String.valueOf(FILLER))
            .append(":")
            .append(" ")
            .append("The coefficients of dummy variables")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append(
               "are equal to zeroes, indicating that change in the value of")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("from")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("have no impact on the risk of death/recurrence.")
            .toString() },

      { "COX_CAT_SIG_DUMMY_INTERPRETATION",
         new StringBuffer(String.valueOf(FILLER)).append(":").append(" ")
            .append("The change in the value of ").append(FILLER).append(" ")
            .append("from ").append(FILLER).append(" ").append("significantly ")
            .append(FILLER).append(" ")
            .append("the risk of death/recurrence (").append(FILLER).append(")")
            .append(".").toString() },

      { "COX_CAT_SIG_DUMMY_INTERPRETATION_NONE",
         "None of the coefficients are significantly different from zero." },

      { "COX_CAT_SIGVALUE_FIRST_INTERPRETATION",
         new StringBuffer(String.valueOf("The coefficient of the variable"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("is significantly different from zero with")
            .append(" ")
            .append(FILLER)
            .append(".")
            .toString() },

      { "COX_CAT_SIGVALUE_FIRST_INTERPRETATION_MULTIPLE",
         new StringBuffer(String
            .valueOf("The coefficients of the variables"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("are significantly different from zero with")
            .append(" ")
            .append(FILLER)
            .append(".")
            .toString() },

      { "COX_CAT_SIGVALUE_SECOND_INTERPRETATION",
         new StringBuffer(String.valueOf("The coefficient of the variable"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("is significantly different from zero with")
            .append(" ")
            .append(FILLER)
            .append(".")
            .toString() },

      { "COX_CAT_SIGVALUE_SECOND_INTERPRETATION_MULTIPLE",
         new StringBuffer(String
            .valueOf("The coefficients of the variables"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("are significantly different from zero with")
            .append(" ")
            .append(FILLER)
            .append(".")
            .toString() },

      { "COX_CAT_SIGVALUE_THIRD_INTERPRETATION",
         "None of the coefficients are significantly different from zero." },

      { "Cox_DUMMY_INTERPRETATION",
         new StringBuffer(String.valueOf("The coefficients of dummy variables"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("are positive, indicating that the increase in")
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("increases the risk of death as compared to the reference level.")
            .toString() },

      { "COX_NONCAT_HAZARDRATIO_INTERPRETATION",
         new StringBuffer(String.valueOf(FILLER)).append(":").append(" ")
            .append("The hazard/risk ratio ").append(FILLER).append(" ")
            .append("indicates that for a unit increase in ").append(FILLER)
            .append(", and other variables kept fixed, ").append("the risk of ")
            .append("death/recurrence ").append(FILLER).append(" ")
            .append("approximately ").append(FILLER).append(" ")
            .append("times.").toString() },

      { "COX_CAT_HAZARDRATIO_INTERPRETATION",
         new StringBuffer(String.valueOf(FILLER)).append(":").append(" ")
            .append("The hazard/risk ratio ").append(FILLER).append(" ")
            .append("for ").append(FILLER).append(" ")
            .append("indicates that the risk of death is ").append(FILLER)
            .append(" ").append("times ").append(FILLER).append(" ")
            .append("for value ").append(FILLER).append(" ")
            .append("as compared to value ").append(FILLER).append(".")
            .toString() },

      { "COX_CAT_ZERO_HAZARDRATIO_INTERPRETATION",
         new StringBuffer(
            String.valueOf("None of the variables are associated with"))
            .append(" ")
            .append(FILLER)
            .append(" ")
            .append("risk of death/recurrence.")
            .toString() },

      { "COX_SURVIVAL_PLOT_INTERPRETATION",
         new StringBuffer(String.valueOf(
            "The plot displays a survival/recurrence function "
               + "about the mean of the covariate values. The median survival/recurrence time of the distribution is "))
            .append(FILLER).append(".").toString() },

      { "STATS_SIGNIFICANCE_NONCAT", "Statistical significance: Continuous variables" },
      { "STATS_SIGNIFICANCE_CAT", "Statistical significance: Categorical variables" },
      { "HAZARD_RATIO_NONCAT", "Hazard ratio: Continuous variables" },
      { "HAZARD_RATIO_CAT", "Hazard ratio: Categorical variables" },
      { "HAZARD_PLOT", "Survival/Recurrence plot" },
      { "NO_HEADER_1", "\t" }

   };
   /**
    * Returns the shared array itself; ListResourceBundle copies it into its lookup table once, on
    * first use.
    */
   protected Object[][] getContents()
   {
      // ListResourceBundle calls this method, and nothing in this class calls it directly. Adding
      // a row to itsGenralContents is therefore all it takes to make a new key reachable through
      // getValue. Every value here is a String, which getString needs: a value of any other type
      // would make getString throw ClassCastException. Because the chained appends and
      // concatenations finish at class load, the array holds finished templates. For example, the
      // COX_LOGLIKELIHOOD_INTERPRETATION row is built with plus signs rather than a StringBuffer,
      // but it is stored the same way: a String with two FILLER markers, one after "(beta
      // coefficients) " and one after " differ from zero ".
      return itsGenralContents;
   }
   /**
    * Every caller gets the same instance, fixed to the locale chosen at class load.
    */
   public static ResourceBundle getRBInstance()
   {
      // Returns the same bundle that getValue reads, so calling getRBInstance().getString(key)
      // gives the same result as getValue(key). For example, both return "Survival/Recurrence
      // plot" for HAZARD_PLOT. Callers can also use the inherited getKeys or keySet on this
      // instance to list every key in the table, including the mixed-case
      // Cox_DUMMY_INTERPRETATION.
      return bundle;
   }
   /**
    * Throws MissingResourceException for an unknown key and NullPointerException for a null one.
    */
   public static String getValue(String constant)
   {
      // Returns the template exactly as stored, with its FILLER markers still in place, so the
      // caller must replace each marker in order. For example,
      // getValue("COX_SURVIVAL_PLOT_INTERPRETATION") returns text ending in "The median
      // survival/recurrence time of the distribution is " followed by FILLER and then a period.
      // Here the caller supplies only the median. For COX_NONCAT_HAZARDRATIO_INTERPRETATION, the
      // first FILLER comes before the colon, the second follows "The hazard/risk ratio ", the
      // third follows "unit increase in ", the fourth follows "death/recurrence " and the fifth
      // comes before "times.". Substituting out of order would place the ratio where the variable
      // name belongs.
      return bundle.getString(constant);
   }
}

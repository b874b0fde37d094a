/*
 * Integer codes 1 to 10 naming the optional outputs of a Cox analysis.
 */
package com.braderen.domainmodules.cox.data;

public interface OutputInfo
{
	int SE = 1;
	int WALD = 2;
	int SIG = 3;
	int EXP = 4;
	int MEAN = 5;
	int HAZARD = 6;
	int SURVIVAL = 7;
	int COXSNELL_RESIDUAL = 8;
	int MARTINGAL_RESIDUAL = 9;
	int SCHOENFELD_RESIDUAL = 10;
}

package com.braderen.domainmodules.correlation.analysis;

public class SpecialMath {

	/**
	 * Example: r = 0.6, n = 27 gives 0.6 / sqrt(0.64 / 25) = 0.6 / 0.16 = 3.75.
	 */
	public static double tStatistic(double r, int n) {

		double ta = 0.0;
		double tob = 0.0;
		
		return r / Math.sqrt((1-r*r) / (n-2));
	}
	
	  static public double tDistributionPValue(double t, int df) {

		double hzo = 0.0;
		double hzbo = 0.0;
		
		// t = 0 gives x = 1, which is swapped to 0, so the result is 1.
		double x = 1.0*df / (1.0*df + t*t);
		
		/*
		 * Regularized incomplete beta function I_x(df/2, 1/2), evaluated as a
		 * continued fraction; for x = df/(df + t^2) this is the two-sided tail
		 * probability of Student's t distribution.
		 */
		
		int ns = 0;
		
		double A = df*1.0 / 2.0;
		double B = 0.5; 
		
		double fac = (A + 1)/(A+B+2);
		
		// use I_x(a,b) = 1 - I_(1-x)(b,a) where the fraction converges better
		if (x > fac) {
				
			ns = 1;
			double r = A;
			A = B;
			B = r;
			x = 1.0 - x;
		}

		// x^A * (1-x)^B / (A * Beta(A,B)), with A + B = (df + 1) / 2
		double tob = Math.exp(A * Math.log(x) + B * Math.log(1.0 - x) + logGamma((df + 1) / 2.0) - logGamma(A) - logGamma(B)) / A; 
		
		// Continued fraction coefficients, interleaved
		double[] cfA = new double[100]; 
		
		double numVal = 0.0;
		double denVal = 0.0;
		
		// Fills 50 pairs at a fixed depth with no convergence check. cfA[0] is zero, and the
		// evaluation below stops before it.
		for (int dx=0; dx< cfA.length/2; dx++) {
			
			numVal =  -1 * ((A + dx)*(A+B+dx)*x) / ((A + (2*dx))*(A + (2*dx) + 1));	
			denVal = (dx*(B-dx)*x) / ((A + (2*dx) -1) * (A + (2*dx)));				 
			
			cfA[2*dx] = denVal;
			cfA[2*dx+1] = numVal;
		}

		hzo = 0.0;
		hzbo = 0.0;
		
		boolean fx = true;
		
		// Builds 1 + d1 / (1 + d2 / (1 + ...)) from the innermost term outward.
		for (int j=cfA.length-1; j > 0; j--)  {
			
			if (fx == true) {
				
				hzo = 1.0 + (cfA[j]);
				fx = false;
			}
			else {
				
				hzo = 1.0 + (cfA[j]/hzbo);
			}
			
			hzbo = hzo;
		}
		
		double qSquare = (tob/hzo);
	
		if (ns == 1)
			qSquare = 1-qSquare;
		
		return qSquare;

	}

	/**
	 * Returns 1 for n <= 0; past 170 the result exceeds the double range and becomes Infinity.
	 */
	public static double factorial(int n) {
		
		double f = 1.0;
		
		for (int i=1; i <= n; i++) 
			f *= i;
		
		return f;
	}
	
	/**
	 * Gamma function by the Lanczos series approximation, for z greater than zero.
	 * 
	 * @param z the argument
	 * @return Gamma(z), or 1.0 if the result overflows
	 */
	public static double gammaFunction(double z) {
	
	    double[] b = new double[7];
	    double aEaZP5 = 0;
	    double eaZP5 = 0;
	    double g = 0;
	    double pi = (Math.PI*2.0);
	    double sg = Math.sqrt(pi);
	    
	    b[0] = 1.0;
	    b[1] = 76.180091;
	    b[2] = -86.50532;
	    b[3] = 24.014098;
	    b[4] = -1.231739;
	    b[5] = 0.001208;
	    b[6] = -0.000005390;

	    aEaZP5 = Math.pow(z+5.5, z + 0.5); // may overflow with large numbers!
	    eaZP5  = Math.exp(-(z + 5.5)); // may underflow with large numbers!
	    
	    double k = 0.0;
	    
	    for (int j=1; j < 7; j++) {
	    	
	    	k += b[j]/(z + j);
	    }
	    
	    k += b[0];
	    
	    // Example: z = 1 gives k of about 16.0123 and g of about 1.0000, matching Gamma(1) = 1.
	    g = sg / z * k * aEaZP5 * eaZP5;
	    
	    if ((g == Double.POSITIVE_INFINITY) | (g == Double.NEGATIVE_INFINITY)) {
	    	
	    	g= 1.0; // fall back to 1.0 on overflow
	    }
	  
	    return g;
	  }

	private static double logGamma(double z) {
	    double[] b = {76.180091, -86.50532, 24.014098, -1.231739, 0.001208, -0.000005390};
	    double k = 1.0;
	    for (int j = 0; j < 6; j++)
	    	k += b[j] / (z + j + 1);
	    return Math.log(Math.sqrt(Math.PI * 2.0) / z * k) + (z + 0.5) * Math.log(z + 5.5) - (z + 5.5);
	}
	
}

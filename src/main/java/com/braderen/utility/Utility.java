/*
 * Static helpers for a desktop application: removing duplicate sequences from a list, replacing
 * invalid sequence characters, locale-aware number formatting and validation, file and clipboard
 * output, file chooser setup, and deep copies made through serialization. For tabular data they
 * find identical or fully correlated columns, remove columns, collect sorted distinct values and
 * sort row vectors numerically. itsDf and itsNumFormat are shared static formatters whose grouping
 * is switched off on each call. Locale conversion of a table runs createLocaleTableModel, then
 * createLocaleDataVector, which sends each cell to parseFormatEnglish and then either
 * getLocalFormatString or convertToLocaleString, the latter relying on isDecimalNumber.
 */
package com.braderen.utility;

import com.braderen.domainmodules.correlation.analysis.BVarCorrelationAnalysis;
import com.braderen.domainmodules.correlation.data.BVarCorrelationParameter;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class Utility {
	public static String EQUAL_SIZE_FONT = "Courier New";

	/**
	 * Written by filter as the comma-separated duplicates of its most recent call and reset at the
	 * start of each call, so callers must read it before calling filter again.
	 */
	public static String itsExistingSeqsStr = "";

	/**
	 * At least one integer digit and one to five fraction digits, using the default locale's
	 * symbols, so 3.1415926 formats as "3.14159" and 2 as "2.0" where the separator is '.'.
	 */
	public static DecimalFormat itsDf = new DecimalFormat("#0.0####");
	public static NumberFormat itsNumFormat = NumberFormat.getInstance();

	/**
	 * Removes from newList, in place through its iterator, every element already in existingList
	 * and returns that same list, so newList must support Iterator.remove. Duplicates are cast to
	 * String when recorded. Example: existing [A, B], new [B, C, A] leaves new as [C] and
	 * itsExistingSeqsStr as "B, A".
	 */
	public static List filter(List existingList, List newList) {
		itsExistingSeqsStr = "";
		for (Iterator it = newList.iterator(); it.hasNext();) {
			Object o = it.next();
			if (existingList.contains(o)) {
				itsExistingSeqsStr = itsExistingSeqsStr + (String) o + ", ";

				it.remove();
			}
		}

		// Cuts the text at its last comma to drop the trailing ", ", so "B, A, " becomes "B, A".
		if (itsExistingSeqsStr.lastIndexOf(",") != -1)
			itsExistingSeqsStr = itsExistingSeqsStr.substring(0, itsExistingSeqsStr.lastIndexOf(","));

		return newList;
	}

	/* replace invalid chars with N */
	public static String purifySeq(String input) {
		// Each character outside "ACTGN" becomes 'N'; the test is case-sensitive, so "ACxTg"
		// becomes "ACNTN". A one-for-one replacement keeps the length, so len stays valid through
		// the loop.
		StringBuffer buf = new StringBuffer(input);
		int len = buf.length();
		int i = 0;
		String validStr = new String("ACTGN");

		for (i = 0; i < len; i++) {
			if (validStr.indexOf(buf.charAt(i)) < 0)
				buf.replace(i, i + 1, "N");
		}

		return buf.toString();
	}

	/**
	 * The float is widened to double before formatting, and rounding to five fraction digits hides
	 * the widening error, so 0.1f prints as "0.1".
	 */
	public static String toLocaleStr(float in) {
		itsDf.setGroupingUsed(false);

		return itsDf.format(in);
	}

	public static String toLocaleStr(double in) {
		itsDf.setGroupingUsed(false);

		return itsDf.format(in);
	}

	/**
	 * Numbers go through itsNumFormat, whose default of three fraction digits turns 1234.5678 into
	 * "1234.568"; any other object uses toString, so null throws NullPointerException.
	 */
	public static String toLocaleStr(Object in) {
		itsNumFormat.setGroupingUsed(false);
		String out = "";

		if (in instanceof Number)
			out = itsNumFormat.format(in);
		else
			out = in.toString();

		return out;
	}

	// Helper method to write the string to a file
	public static void writeToFile(String paramString, String paramFile) throws IOException {

		// FileWriter replaces any existing file and uses the platform default encoding.
		File file = new File(paramFile);

		// create the required directories if they don't exist
		if (file.getParentFile() != null && !file.getParentFile().exists())
			file.getParentFile().mkdirs();

		BufferedWriter out = new BufferedWriter(new FileWriter(file));

		out.write(paramString);
		out.close();
	}

	public static void setClipboardContents(String paramString) {
		// A null string is ignored; the StringSelection serves as both the contents and their
		// clipboard owner.
		if (paramString != null) {
			StringSelection ss = new StringSelection(paramString);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
		}
	}

	public static String toLocaleStr(int in) {
		String out = "";
		itsNumFormat.setGroupingUsed(false);

		out = itsNumFormat.format(in);

		return out;
	}

	public static float parseFloat(String s) {
		float out = 0.0f;

		try {
			// NumberFormat.parse reads only the leading number, so "1.5abc" gives 1.5 in a '.'
			// locale; unparseable or null input prints a stack trace and yields 0.0f, which
			// callers cannot tell from a real zero.
			out = itsNumFormat.parse(s).floatValue();
		} catch (Exception _ex) {
			_ex.printStackTrace();
		}

		return out;
	}

	public static String getEnglishFormatString(String str) {
		// Every occurrence of the locale separator is replaced, so with ',' the text " 3,5 "
		// becomes "3.5" and "1,2,3" becomes "1.2.3".
		return str.trim().replace(getLocalSpecificDecimalOperator(), '.');
	}

	public static String getLocalFormatString(String str) {
		return str.trim().replace('.', getLocalSpecificDecimalOperator());
	}

	public static char getLocalSpecificDecimalOperator() {
		// The separator is read from the default locale on each call, so a later change of default
		// locale takes effect.
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		DecimalFormatSymbols symb = df.getDecimalFormatSymbols();
		return symb.getDecimalSeparator();
	}

	public static PFileChooser createFileChooser(String path) {
		File file = new File(path);
		PFileChooser fc = new PFileChooser(file);
		fc.setHomeButtonIcon("images/RootFolder.gif");
		// UtilityConstants.APPLICATION_NAME is null until assigned, in which case the tooltip is
		// null.
		fc.setHomeButtonToolTip(UtilityConstants.APPLICATION_NAME);
		return fc;
	}

	public static PFileChooser createFileChooser(String path, FileFilter filter) {
		File file = new File(path);
		PFileChooser fc = new PFileChooser(file);
		// Drops whichever filter the chooser currently selects before making the given filter the
		// selected one.
		fc.removeChoosableFileFilter(fc.getFileFilter());
		fc.setFileFilter(filter);
		fc.setHomeButtonIcon("images/RootFolder.gif");
		fc.setHomeButtonToolTip(UtilityConstants.APPLICATION_NAME);
		return fc;
	}

	// Creating a deep copy of a object
	public static Object createCopyOfObject(Object object) {
		Object obj = null;
		try {
			// Write the object out to a byte array
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(object);
			out.flush();
			out.close();

			// Make an input stream from the byte array and read a copy of the
			// object back in.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			obj = in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (obj);
	}

	/*
	 * Takes data as two-dimensional array. Returns a map from each column
	 * index to the list of the other columns holding the same data.
	 */
	public static TreeMap getSameColumnsMap(Object [][] data){

		// Columns with no identical partner are absent from the map. Example: columns 0, 2 and 3
		// identical gives 0->[2, 3], 2->[3, 0], 3->[2, 0]. Needs at least one row, since the width
		// comes from data[0], and non-null cells, since equals is called on them.
		TreeMap sameColumnsMap = new TreeMap();
		int colSize=data[0].length;
		boolean ifSame;
		List sameCols;
		List mapColumns;

		for(int i=0; i<colSize; i++){

			// A column already grouped is skipped; equality is transitive, so its group is already
			// complete.
			if(sameColumnsMap.containsKey(new Integer(i))){
				continue;
			}

			sameCols = new ArrayList();

			for(int j=i+1;j<colSize;j++){

				if(sameColumnsMap.containsKey(new Integer(j))){
					continue;
				}

				ifSame=true;

				for(int k=0;k<data.length;k++){

					if(!data[k][i].equals(data[k][j])){
						ifSame=false;
						break;
					}
				}

				if(ifSame){
					sameCols.add(new Integer(j));
				}
			}

			if(sameCols.size()>0){
				sameColumnsMap.put(new Integer(i), sameCols);

				for(int s=0; s< sameCols.size(); s++){
					Integer position=(Integer)sameCols.get(s);
					// Each partner's list is the group minus itself, with i appended last.
					mapColumns=new ArrayList(sameCols);
					mapColumns.remove(s);
					mapColumns.add(new Integer(i));
					sameColumnsMap.put(position, mapColumns);
				}
			}
		}

		return sameColumnsMap;
	}

	/*
	 * Takes data as two-dimensional array. Returns a map from each column
	 * index to the list of the other columns holding the same data.
	 */
	public static TreeMap getSameColumnsMap(double [][] data){

		// Same grouping as the Object version, but cells are compared with !=, so a column holding
		// NaN never matches, not even itself, while 0.0 and -0.0 count as equal.
		TreeMap sameColumnsMap = new TreeMap();
		int colSize=data[0].length;
		int recordSize = data.length;
		boolean ifSame;
		List sameCols;
		List mapColumns;

		for(int i=0; i<colSize; i++){

			if(sameColumnsMap.containsKey(new Integer(i))){
				continue;
			}

			sameCols = new ArrayList();

			for(int j=i+1;j<colSize;j++){

				if(sameColumnsMap.containsKey(new Integer(j))){
					continue;
				}

				ifSame=true;

				for(int k=0;k<recordSize;k++){

					if(data[k][i] != data[k][j]){
						ifSame=false;
						break;
					}
				}

				if(ifSame){
					sameCols.add(new Integer(j));
				}
			}

			if(sameCols.size()>0){
				sameColumnsMap.put(new Integer(i), sameCols);

				for(int s=0; s< sameCols.size(); s++){
					Integer position=(Integer)sameCols.get(s);
					mapColumns=new ArrayList(sameCols);
					mapColumns.remove(s);
					mapColumns.add(new Integer(i));
					sameColumnsMap.put(position, mapColumns);
				}
			}
		}

		return sameColumnsMap;
	}



	/*
	 * Takes data as two-dimensional array. Returns a map from each column
	 * index to the list of the other columns fully correlated with it.
	 */
	public static TreeMap getCorrelatedColumnsMap(double [][] data){

		// Groups columns as getSameColumnsMap does, but a pair counts when BVarCorrelationAnalysis
		// with test 4 gives a statistic that, capped at 1, formats to four decimals the same as
		// 1.0. Grouping is decided only against the lowest column i; partners are not compared
		// with each other, and grouped columns are skipped later.
		TreeMap correlatedColumnsMap = new TreeMap();
		int colSize=data[0].length;
		List sameCols;
		List mapColumns;
		double iColData[]=null, jColData[]=null;
		double correlatedValue=0;

		BVarCorrelationParameter vp = null;
		BVarCorrelationAnalysis corr_c=null;

		for(int i=0; i<colSize; i++){

			if(correlatedColumnsMap.containsKey(new Integer(i))){
				continue;
			}

			// Column i is copied once and reused for every comparison with a later column j.
			iColData=new double[data.length];

			for(int k=0;k<iColData.length;k++){
				iColData[k]=data[k][i];
			}

			sameCols=new ArrayList();

			for(int j=0; j<colSize;j++){

				if((i<j) && !(correlatedColumnsMap.containsKey(new Integer(j)))){

					jColData=new double[data.length];

					for(int k=0;k<jColData.length;k++){
						jColData[k]=data[k][j];
					}

					vp = new BVarCorrelationParameter();
					vp.setFirstVariableData(iColData);
					vp.setSecondVariableData(jColData);
					vp.setTest(4);
					corr_c = new BVarCorrelationAnalysis(vp);

					correlatedValue = corr_c.getStatistic();

					// A statistic slightly above 1 is capped so that it formats as 1.
					if(correlatedValue > 1) {
						correlatedValue = 1;
					}

					if(MathUtility.format(correlatedValue,4).equals(MathUtility.format(1.0,4))){

						sameCols.add(new Integer(j));
					}
				}
			}
			if(sameCols.size()>0){
				correlatedColumnsMap.put(new Integer(i), sameCols);

				for(int s=0; s< sameCols.size(); s++){
					Integer position=(Integer)sameCols.get(s);
					mapColumns=new ArrayList(sameCols);
					mapColumns.remove(s);
					mapColumns.add(new Integer(i));
					correlatedColumnsMap.put(position, mapColumns);
				}
			}
		}

		return correlatedColumnsMap;
	}


	/*
	 * Takes two-dimensional array. Returns two-dimensional array without columns
	 * in array indexesToRemove
	 */

	public static double [][] removeColumnsFromArray(double[][] arg,int [] indexesToRemove){

		// Returns arg itself, not a copy, when arg is null or empty or nothing is to be removed.
		// Out-of-range and repeated indexes are ignored: removing {2, 5, 2} from three columns
		// keeps columns 0 and 1. Every row is assumed as wide as arg[0].
		double [][] out = null;
		ArrayList allElementsLi=null;

		if((arg==null) || arg.length==0){
			return arg;
		}

		if((indexesToRemove==null) || indexesToRemove.length==0){
			return arg;
		}

		allElementsLi = new ArrayList();

		for(int i=0;i<indexesToRemove.length;i++){

			if((indexesToRemove[i]>=0) && (indexesToRemove[i]<=(arg[0].length-1)) && !allElementsLi.contains(new Integer(indexesToRemove[i]))){
				allElementsLi.add(new Integer(indexesToRemove[i]));
			}
		}

		out = new double[arg.length][arg[0].length - allElementsLi.size()];

		for(int i=0; i<arg.length;i++){
			int outArrIndex=0;
			for(int k=0;k<arg[0].length;k++){
				if(!allElementsLi.contains(new Integer(k))){
					out[i][outArrIndex++]=arg[i][k];
				}
			}
		}

		return out;
	}
	/*
	 * Takes array. Returns array without  indexesToRemove
	 */

	public static String[] removeColumnsFromArray(String[] arg,int [] indexesToRemove){

		// One-dimensional counterpart of the double[][] version, with the same handling of null,
		// empty, out-of-range and repeated indexes.
		String [] out=null;
		ArrayList allElementsLi=null;

		if((arg==null) || arg.length==0){
			return arg;
		}

		if((indexesToRemove==null) || indexesToRemove.length==0){
			return arg;
		}

		allElementsLi = new ArrayList();

		for(int i=0;i<indexesToRemove.length;i++){

			if((indexesToRemove[i]>=0) && (indexesToRemove[i]<=(arg.length-1)) && !allElementsLi.contains(new Integer(indexesToRemove[i]))){
				allElementsLi.add(new Integer(indexesToRemove[i]));
			}
		}

		out = new String[arg.length - allElementsLi.size()];

		int outArrIndex=0;
		for(int k=0;k<arg.length;k++){

			if(allElementsLi.contains(new Integer(k))){
				continue;
			}

			out[outArrIndex++] = arg[k];
		}

		return out;
	}

	/*
	 * Finds distinct values in array
	 */
	public static String[] findDistinctValues(String[]arg){

		String[] out=null;
		// The TreeSet sorts in natural String order, so {"b", "a", "b"} gives {"a", "b"}; a null
		// element throws NullPointerException.
		SortedSet uniqueVals = new TreeSet();

		for(int i=0; i<arg.length;i++){

			uniqueVals.add(arg[i]);
		}

		out = new String[uniqueVals.size()];
		Iterator iterator = uniqueVals.iterator();

		for(int i=0; i<out.length; i++){

			out[i]=(String)iterator.next();
		}

		return out;
	}

	/*
	 * Finds distinct values in two dimensional array for a column
	 */
	public static String[] findDistinctValues(String[][]arg, int column){

		String[] out=null;
		SortedSet uniqueVals = new TreeSet();

		for(int i=0; i<arg.length;i++){

			uniqueVals.add(arg[i][column]);
		}

		out = new String[uniqueVals.size()];
		Iterator iterator = uniqueVals.iterator();

		for(int i=0; i<out.length; i++){

			out[i]=(String)iterator.next();
		}

		return out;
	}

	/*
	 * Finds distinct values in two dimensional array for a column
	 */
	public static String[] findDistinctValues(double[][]data, int column){

		String[] out=null;
		String temp=null;
		SortedSet uniqueVals = new TreeSet();

		for(int i=0; i<data.length;i++){

			// Values become Double.toString text such as "2.0" and sort as strings, so "10.0"
			// comes before "9.0".
			temp = new StringBuffer().append(data[i][column]).toString();

			uniqueVals.add(temp);
		}

		out = new String[uniqueVals.size()];
		Iterator iterator = uniqueVals.iterator();

		for(int i=0; i<out.length; i++){

			out[i]=(String)iterator.next();
		}

		return out;
	}



	/*
	 * Finds distinct values in a double array
	 */
	public static double[] findDistinctValues(double[] arg){

		double[] out=null;
		Double temp=null;
		// Double.compareTo orders the set numerically, keeps one NaN and treats 0.0 and -0.0 as
		// distinct.
		SortedSet uniqueVals = new TreeSet();

		for(int i=0; i<arg.length;i++){
			temp = new Double(arg[i]);
			uniqueVals.add(temp);
		}

		out = new double[uniqueVals.size()];
		Iterator iterator = uniqueVals.iterator();

		for(int i=0; i<out.length; i++){

			out[i]=((Double)iterator.next()).doubleValue();
		}

		return out;
	}

	/* 
	 * Sort the rows numerically by the value at the given index
	 **/
	public static Vector sortData(Vector data,int sortIndex){

		// Only the outer vector is copied; the rows are the caller's own. Collections.sort is
		// stable, so rows with equal keys keep their order. Each row must be a List with a numeric
		// String at sortIndex.
		ArrayList cloneArray = new ArrayList(data);

		Collections.sort(cloneArray,new TimeComparator(sortIndex));

		return new Vector(cloneArray);
	}

	/* 
	 * Sort a copy of the rows, keeping only the rows from start up to end
	 **/
	public static Vector sortData(Vector data,int sortIndex, int start,int end){

		int oldSize = data.size();
		// Deep copy first, so the caller's rows are untouched; if the copy fails it is null and
		// the next size call throws. Rows start to end-1 remain: ten rows with start 2 and end 5
		// keep rows 2, 3 and 4.
		Vector clonedVec = (Vector) createCopyOfObject(data);
		if(oldSize > end){
			// No increment: each removal shifts the next row into position i.
			for(int i=end;i<clonedVec.size();){
				clonedVec.remove(i);
			}
		}
		if(clonedVec.size() > start){
			for(int i=0;i<start;i++){
				clonedVec.remove(0);
			}
		}
		else{
			// start is at or past the last row, so no row is in the range
			clonedVec.removeAllElements();
		}
		return sortData(clonedVec,sortIndex);
	}

	/**
	 * Accepts digits, at most one locale separator and at most one sign, which must be at position
	 * 0; a lone sign or separator is rejected, the empty string is accepted. With '.': "-3.5" and
	 * ".5" pass, "3-5", "1e5" and "." fail.
	 */
	public static boolean parseFormat(String str){

		boolean ifValid = true;
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		DecimalFormatSymbols symb = df.getDecimalFormatSymbols();
		char decimalSeparator = symb.getDecimalSeparator();
		int decimalSeprCount = 0;
		int signCount = 0;
		int signPos=0;

		for(int i=0;i<str.length();i++){

			if((str.charAt(i)<'0') || (str.charAt(i) > '9')){

				if((str.charAt(i)!=decimalSeparator)&&(str.charAt(i)!= '+') && (str.charAt(i)!='-')){
					ifValid=false;
					break;
				}
				else{
					if(str.charAt(i)==decimalSeparator){
						decimalSeprCount++;
					}
					else{
						signCount++;
						signPos=i;
					}
					if((decimalSeprCount>1)||(signCount>1)||(signPos != 0) || (str.length()==1)){
						ifValid=false;
						break;
					}


				}
			}

		}

		return ifValid;
	}

	/**
	 * Same rules as parseFormat, but the separator is always '.' whatever the locale.
	 */
	public static boolean parseFormatEnglish(String str){

		boolean ifValid = true;
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		char decimalSeparator = '.';
		int decimalSeprCount = 0;
		int signCount = 0;
		int signPos=0;

		for(int i=0;i<str.length();i++){

			if((str.charAt(i)<'0') || (str.charAt(i) > '9')){

				if((str.charAt(i)!=decimalSeparator)&&(str.charAt(i)!= '+') && (str.charAt(i)!='-')){
					ifValid=false;
					break;
				}
				else{
					if(str.charAt(i)==decimalSeparator){
						decimalSeprCount++;
					}
					else{
						signCount++;
						signPos=i;
					}
					if((decimalSeprCount>1)||(signCount>1)||(signPos != 0) || (str.length()==1)){
						ifValid=false;
						break;
					}


				}
			}

		}

		return ifValid;
	}

	/**
	 * Digits and at most one '.', with no signs; "" and "." both pass.
	 */
	public static boolean parseFormatEnglishold(String str){

		boolean ifValid = true;

		char decimalSeparator = '.';
		int decimalSeprCount = 0;

		for(int i=0;i<str.length();i++){

			if((str.charAt(i)<'0') || (str.charAt(i) > '9')){

				if(str.charAt(i)!=decimalSeparator){
					ifValid=false;
					break;
				}
				else{
					decimalSeprCount++;
					if(decimalSeprCount>1){
						ifValid=false;
						break;
					}
				}
			}

		}

		return ifValid;
	}

	/**
	 * Delimiters are returned as tokens, so the output keeps them. Tokens outside double quotes
	 * that look like decimals get the locale separator, optionally wrapped in parentheses. With
	 * ',' and false: x = 2.5, "1.5" becomes x = 2,5, "1.5".
	 */
	public static String convertToLocaleString(String str, boolean addBracesToNumber){

		StringBuffer outBuff= new StringBuffer();
		StringTokenizer tokens = new StringTokenizer(str,"\"\n ()%,",true);
		String currToken;
		boolean ifInQuotes=false;
		boolean endsWithDecimal=false;

		while(tokens.hasMoreElements()){

			currToken = tokens.nextToken();
			// The quote toggles state before the test and is itself appended unchanged, so tokens
			// between a pair of quotes are left as they are.
			if(currToken.equals("\"")){
				ifInQuotes=(ifInQuotes? false: true);
			}
			if( !ifInQuotes && isDecimalNumber(currToken)){

				endsWithDecimal=false;
				// A trailing '.', such as a sentence end in "3.5.", is held back, the rest
				// converted to "3,5" and the '.' appended again, giving "3,5.".
				if(currToken.charAt(currToken.length()-1) == '.'){
					currToken=currToken.substring(0,currToken.length()-1);

					endsWithDecimal=true;
				}

				currToken = Utility.getLocalFormatString(currToken);

				if(addBracesToNumber){
					outBuff.append(new StringBuffer("(").append(currToken).append(")").toString());
				}
				else{
					outBuff.append(currToken);
				}

				if(endsWithDecimal){
					outBuff.append(".");
				}
			}
			else{
				outBuff.append(currToken);
			}
		}

		return outBuff.toString();
	}
	/**
	 * After stripping one trailing '.', the token must still contain '.' and be accepted by
	 * Double.parseDouble: "4.2" and "1.5e3" pass, "42" and "42." fail, and "" fails through the
	 * caught charAt exception.
	 */
	private static boolean isDecimalNumber(String str){
		try{
			if(str.charAt(str.length()-1)=='.'){

				str=str.substring(0,str.length()-1);
			}
			if(str.indexOf(".")==-1){
				return false;
			}
			Double.parseDouble(str);
			return true;

		}
		catch(Exception excp){
			// not a decimal number
		}
		return false;
	}

	public static PDefaultTableModel createLocaleTableModel(PDefaultTableModel tmodel){

		// Copies are converted so the source model is untouched.
		Vector data = (Vector) Utility.createCopyOfObject(tmodel.getDataVector());
		Vector cols = (Vector) Utility.createCopyOfObject(tmodel.getColVector());
		data = createLocaleDataVector(data);

		return new PDefaultTableModel(data,cols);
	}

	/**
	 * Every cell becomes a String: plain English numbers such as "-3.5" just have '.' swapped, and
	 * other text goes through convertToLocaleString. A null cell throws at toString.
	 */
	public static Vector createLocaleDataVector(Vector data){

		Vector outData = new Vector();

		for(int i=0; i<data.size();i++){

			Vector rowData = (Vector)data.get(i);
			Vector newRowData = new Vector();

			for(int j=0; j<rowData.size();j++){
				String colData = rowData.get(j).toString();
				String newColData;

				if(Utility.parseFormatEnglish(colData)){
					newColData= Utility.getLocalFormatString(colData);
				}
				else{
					newColData =Utility.convertToLocaleString(colData,false);
				}

				newRowData.add(newColData);
			}
			outData.add(newRowData);
		}

		return outData;
	}

	/**
	 * Orders rows by parsing the String at itsIndex as a double; non-numeric text throws
	 * NumberFormatException and a non-String cell ClassCastException.
	 */
	static class TimeComparator implements java.util.Comparator{

		int itsIndex;
		public TimeComparator(int index){
			itsIndex=index;
		}

		public int compare(Object a,Object b){

			String astr = (String)((List)a).get(itsIndex);
			String bstr = (String)((List)b).get(itsIndex);

			double a1 = Double.parseDouble(astr);
			double b1 = Double.parseDouble(bstr);

			if( a1 > b1 )
				return(1);
			else
				if( a1 == b1 )
					return(0);
			return(-1);
		}
	}

	/**
	 * Exactly decimals fraction digits, default locale symbols, no grouping and half-even
	 * rounding: 1234.5678 with 2 gives "1234.57" or "1234,57", and 2.5 with 0 gives "2".
	 */
	public static String formatInLocale(double in, int decimals) {
		DecimalFormat df = new DecimalFormat();
		df.setMinimumFractionDigits(decimals);
		df.setMaximumFractionDigits(decimals);
		df.setGroupingUsed(false);
		return df.format(in);
	}

	public static String formatInLocale(String in) {

		try {
			DecimalFormat df = new DecimalFormat("0.000");
			df.setGroupingUsed(false);
			in = formatInLocale(new Double(in).doubleValue(), 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

	public static String formatInLocale(String in, int decimalPlaces) {

		try {
			DecimalFormat df = new DecimalFormat("0.000");
			df.setGroupingUsed(false);
			in = formatInLocale(new Double(in).doubleValue(), decimalPlaces);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

}

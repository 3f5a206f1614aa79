/*
 * Reformats date-time strings of the form "YYYY-MM-DD HH:MM:SS": every ':' and ' ' becomes '-',
 * the result is split on '-', and the fields are reordered by position.
 */
package com.BelviTro.android;

public class Utility {
	
	/**
	 * Needs at least four fields, or indexing throws; "YYYY-MM-DD HH:MM:SS" gives "MM/DD/YYYY at
	 * HH:MM", while "YYYY-MM-DD HH" gives "MM/DD/YYYY at HH:".
	 */
	public static String getEnglisgDateFormat(String serverReturDate){
		String[]dates = serverReturDate.replaceAll(":", "-").replaceAll(" ", "-").split("-");
		String yyyy = dates[0];
		String mm = dates[1];
		String dd = dates[2];

		String hh = dates[3];
		String min = "";
		String ss = "";
		if(dates.length > 4)
			min= dates[4];

		if(dates.length > 5)
			ss = dates[5];

		//MM/dd/yyyy HH:mm (In English)
		return mm+"/"+dd+"/"+yyyy+" at "+hh+":"+min;
	}
	/**
	 * Uses only the first three fields, so any time part is ignored.
	 */
	public static String getEnglishDate(String serverReturDate){
		String[]dates = serverReturDate.replaceAll(":", "-").replaceAll(" ", "-").split("-");
		String yyyy = dates[0];
		String mm = dates[1];
		String dd = dates[2];
		
		return mm+"/"+dd+"/"+yyyy;
	}
	/**
	 * Same split as getEnglishDate, but with the day first: DD/MM/YYYY.
	 */
	public static String getFrenchDate(String serverReturDate){
		String[]dates = serverReturDate.replaceAll(":", "-").replaceAll(" ", "-").split("-");
		String yyyy = dates[0];
		String mm = dates[1];
		String dd = dates[2];
		
		return dd+"/"+mm+"/"+yyyy;
	}
	
	/**
	 * "YYYY-MM-DD" has no hour and returns ""; "YYYY-MM-DD HH" keeps the default minutes and
	 * returns "HH:00".
	 */
	public static String getTime(String serverReturDate){
		String[]dates = serverReturDate.replaceAll(":", "-").replaceAll(" ", "-").split("-");
		String hh = "";
		String min ="00";
		
		if(dates.length > 3)
			hh = dates[3];

		if(dates.length > 4)
			min= dates[4];
		
		return (hh.length() != 0 && min.length() != 0) ? hh+":"+min : "";
	}

}

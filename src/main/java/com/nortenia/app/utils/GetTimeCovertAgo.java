/*
 * Turns a past timestamp in milliseconds into a rough "N unit ago" label measured against the
 * current clock.
 */
package com.nortenia.app.utils;

import java.util.Calendar;
import java.util.Date;

public class GetTimeCovertAgo {

	

	public static String getTime(String milisecond){
		
	
		String covert = "";
		// Unit lengths in seconds: a month is taken as 30 days and a year as 360 days, that is, 12
		// such months.
		int minuteTime = 60;
		int hourTime = 3600;
		int dayTime = 86400;
		int weekTime = 604800;
		int monthTime = 2592000;
		int yearTime = 31104000;

		// A non-numeric string makes Long.parseLong throw NumberFormatException.
		long pastTime = Long.parseLong(milisecond);
		int count = 0;
		
		Calendar cal = Calendar.getInstance();
	    Date today = cal.getTime();
	    
	    long lDateTime = today.getTime();
	    
	    long elapsed = (lDateTime-pastTime);
	    // A gap of one second or less, and any timestamp in the future, produces the fallback text
	    // instead.
	    if (elapsed > 1000){
	    	
	    	// Whole seconds, truncated; each branch then divides by its own unit. For an elapsed
	    	// time of 7,500,000 ms, sec is 7500, which falls in the hour range, and 7500/3600
	    	// gives "2 hour ago".
	    	int sec = (int) (elapsed/1000);
	    	if (sec < minuteTime){
	    		covert = Integer.toString(sec)+" Secound ago";
	    	}else if(sec >=minuteTime && sec < hourTime){
	    	
	    		 count = sec/minuteTime;
	    		covert = Integer.toString(count)+" minute ago";
	    		
	    	}else if(sec >= hourTime && sec < dayTime){
	    		
	    		 count = sec/hourTime;
	    		covert = Integer.toString(count)+" hour ago";
	    		
	    	}else if(sec >= dayTime && sec < weekTime){
	    		
	    		 count = sec/dayTime;
	    		covert = Integer.toString(count)+" day ago";
	    		
	    	}else if(sec >= weekTime && sec < monthTime){
	    		
	    		 count = sec/weekTime;
	    		covert = Integer.toString(count)+" Week ago";
	    		
	    	}else if(sec >= monthTime && sec < yearTime){
	    		
	    		 count = sec/monthTime;
	    		covert = Integer.toString(count)+" month ago";
	    		
	    	}else if(sec >= yearTime){
	    		
	    		int yr= sec/yearTime;
	    		covert = Integer.toString(yr)+" year ago";
	    		
		    }
	    
	    }else{
	    	
	    	covert = "no time converiton";
	    }
		    
	
	return covert;
	}
}

package com.nortenia.app.utils;

import java.util.Calendar;
import java.util.Date;

public class GetTimeCovertAgo {

	

	public static String getTime(String milisecond){
		
	
		String covert = "";
		int Secound = 60;
		int houre = 3600;
		int dayTime = 86400;
		int WeakIme = 604800;
		int monthTime = 2592000;
		int yearTime = 31104000;

		long totalday = Long.parseLong(milisecond);
		int red = 0;
		
		Calendar cal = Calendar.getInstance();
	    Date today = cal.getTime();
	    
	    long lDateTime = today.getTime();
	    
	    long mainday = (lDateTime-totalday);
	    if (mainday > 1000){
	    	
	    	int sec = (int) (mainday/1000);
	    	if (sec < Secound){
	    		covert = Integer.toString(sec)+" Secound ago";
	    	}else if(sec >=Secound && sec < houre){
	    	
	    		 red = sec/Secound;
	    		covert = Integer.toString(red)+" minute ago";
	    		
	    	}else if(sec >= houre && sec < dayTime){
	    		
	    		 red = sec/houre;
	    		covert = Integer.toString(red)+" hour ago";
	    		
	    	}else if(sec >= dayTime && sec < WeakIme){
	    		
	    		 red = sec/dayTime;
	    		covert = Integer.toString(red)+" day ago";
	    		
	    	}else if(sec >= WeakIme && sec < monthTime){
	    		
	    		 red = sec/WeakIme;
	    		covert = Integer.toString(red)+" Week ago";
	    		
	    	}else if(sec >= monthTime && sec < yearTime){
	    		
	    		 red = sec/monthTime;
	    		covert = Integer.toString(red)+" month ago";
	    		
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

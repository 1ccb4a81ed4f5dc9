/*
 * Serializable points-history response: a status code, and a nested dataobj with the balance text
 * and the log entries. Both classes print their public fields by reflection.
 */
package com.meltatra.integralmall.domain;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class IntegralDesBean implements Serializable{
	public int code;
	@Override
	public String toString() {
		// getFields lists only public fields, inherited ones included. Both arrays come from that
		// same call, so the length check below matches the loop.
		Field[] fields = this.getClass().getFields();  
		Field[] declaredFields = this.getClass().getFields();  
		String retStr = "";
	       for (Field field : declaredFields)  
	       {  
	           try  
	           {  
	        	   retStr = retStr + field.getName()+"="+field.get(this)+"\n,"; 
	           } catch (Exception e)  
	           {  
	        	   continue ;  
	           }  
	       }  
	       // Each pair ends with a newline and a comma, and the last comma is cut off. With code 0
	       // the text is IntegralDesBean[code=0, then a newline, then ]. The empty check avoids
	       // calling substring(0, -1).
	       return getClass().getSimpleName()+"["+(fields.length==0?retStr:retStr.substring(0, retStr.length()-1))+"]";
	}

	public static class dataobj implements Serializable{
		public String integral;
		public ArrayList<IntegralDescInfo> integralLogs;
		@Override
		public String toString() {
			Field[] fields = this.getClass().getFields();  
			Field[] declaredFields = this.getClass().getFields();  
			String retStr = "";
		       for (Field field : declaredFields)  
		       {  
		           try  
		           {  
		        	   // integralLogs prints through ArrayList.toString, which calls each entry's
		        	   // own toString.
		        	   retStr = retStr + field.getName()+"="+field.get(this)+"\n,"; 
		           } catch (Exception e)  
		           {  
		        	   continue ;  
		           }  
		       }  
		       return getClass().getSimpleName()+"["+(fields.length==0?retStr:retStr.substring(0, retStr.length()-1))+"]";
		}
	}

}

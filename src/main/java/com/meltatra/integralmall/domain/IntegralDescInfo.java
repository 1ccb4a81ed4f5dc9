/*
 * Serializable points-log entry with its source, value and time as strings. toString lists every
 * public field by reflection as name=value pairs.
 */
package com.meltatra.integralmall.domain;

import java.io.Serializable;
import java.lang.reflect.Field;

public class IntegralDescInfo implements Serializable{
	public String source ;
	public String integralVal;
	public String addTime;
	@Override
	public String toString() {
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
	        	   // A field that fails to read is left out, and the rest still print.
	        	   continue ;  
	           }  
	       }  
	       // Only the final comma is cut, so the text ends with a newline before ]. Field order
	       // follows getFields, which Java does not fix.
	       return getClass().getSimpleName()+"["+(fields.length==0?retStr:retStr.substring(0, retStr.length()-1))+"]";
	}
	
	
}

package com.meltatra.integralmall.biz;

import com.meltatra.integralmall.domain.BuildingLocation;

import java.io.InputStream;
import java.util.List;

public interface IBuildingParser {
	/**
	 * 解析
	 * @param is
	 * @return
	 * @throws Exception
	 */
	public List<BuildingLocation> parse(InputStream is) throws Exception;
	
	/** 
     * 序列化
     * @param  books  
     * @return xml
     * @throws Exception 
     */  
     public String serialize(List<BuildingLocation> books) throws Exception;
}

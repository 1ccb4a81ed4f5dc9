/*
 * Stores three Strings: an id, a member level and a minimum score. All are held behind plain
 * accessors, so a minimum score such as "100" must be parsed before it is compared with a point
 * total.
 */
package com.lornetro.model;

public class IntegralRule {

	private String irId;
	
	private String membersLevel;
	
	private String minimumScore;
	
	public String getIrId() {
		return irId;
	}
	public void setIrId(String irId) {
		this.irId = irId;
	}
	public String getMembersLevel() {
		return membersLevel;
	}
	public void setMembersLevel(String membersLevel) {
		this.membersLevel = membersLevel;
	}
	public String getMinimumScore() {
		return minimumScore;
	}
	public void setMinimumScore(String minimumScore) {
		this.minimumScore = minimumScore;
	}
	
	
	
}

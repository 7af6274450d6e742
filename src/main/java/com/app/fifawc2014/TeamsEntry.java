/*
 * Plain holder for one team row, its fields named as the team columns that TeamDetails and
 * TeamView read from their cursors. All values are kept as strings, the counts and the ranking
 * included, and each setter stores its argument unchanged.
 */
package com.app.fifawc2014;

public class TeamsEntry 
{
	String TeamName;
	String Mnemonic;
	String Section;
	String NoofWCTitle;
	String NOofAppearence;
	String FIFARankingPosition;
	public String getTeamName() {
		return TeamName;
	}
	public void setTeamName(String cntTeamName) {
		this.TeamName = cntTeamName;
	}
	public String getMnemonic() {
		return Mnemonic;
	}
	public void setMnemonic(String cntMnemonic) {
		this.Mnemonic = cntMnemonic;
	}
	public String getSection() {
		return Section;
	}
	public void setSection(String cntSection) {
		this.Section = cntSection;
	}
	public String getNoofWCTitle() {
		return NoofWCTitle;
	}
	public void setNoofWCTitle(String cntNoofWCTitle) {
		this.NoofWCTitle = cntNoofWCTitle;
	}
	public String getNOofAppearence() {
		return NOofAppearence;
	}
	public void setNOofAppearence(String cntNOofAppearence) {
		this.NOofAppearence = cntNOofAppearence;
	}
	public String getFIFARankingPosition() {
		return FIFARankingPosition;
	}
	public void setFIFARankingPosition(String cntFIFARankingPosition) {
		this.FIFARankingPosition = cntFIFARankingPosition;
	}

}

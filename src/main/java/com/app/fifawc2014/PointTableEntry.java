/*
 * Holds one team's standing row: team name, Section, matches played, wins, draws, losses, goals
 * for and against, and points, all as Strings with plain accessors. Nothing is computed here.
 * Points is stored as given rather than derived from Win and Draw, so it stays whatever the setter
 * last received.
 */
package com.app.fifawc2014;

public class PointTableEntry {
	
	String TeamName;
	public String getTeamName() {
		return TeamName;
	}
	public void setTeamName(String cntTeamName) {
		TeamName = cntTeamName;
	}
	public String getSection() {
		return Section;
	}
	public void setSection(String cntSection) {
		Section = cntSection;
	}
	public String getMatchPlayed() {
		return MatchPlayed;
	}
	public void setMatchPlayed(String cntMatchPlayed) {
		MatchPlayed = cntMatchPlayed;
	}
	public String getWin() {
		return Win;
	}
	public void setWin(String cntWin) {
		Win = cntWin;
	}
	public String getDraw() {
		return Draw;
	}
	public void setDraw(String cntDraw) {
		Draw = cntDraw;
	}
	public String getLose() {
		return Lose;
	}
	public void setLose(String cntLose) {
		Lose = cntLose;
	}
	public String getGoalFor() {
		return GoalFor;
	}
	public void setGoalFor(String cntGoalFor) {
		GoalFor = cntGoalFor;
	}
	public String getGoalAgainst() {
		return GoalAgainst;
	}
	public void setGoalAgainst(String cntGoalAgainst) {
		GoalAgainst = cntGoalAgainst;
	}
	public String getPoints() {
		return Points;
	}
	public void setPoints(String cntPoints) {
		Points = cntPoints;
	}
	/**
	 * Default access lets same-package code bypass the setters, and every field starts as null.
	 */
	String Section;
	String MatchPlayed;
	String Win;
	String Draw;
	String Lose;
	String GoalFor;
	String GoalAgainst;
	String Points;
	
	

}

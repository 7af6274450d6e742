/*
 * Holds one match's data as a mutable bean. It has a fixture part (match and round numbers, date,
 * time, venue, the two teams) and a result part (outcome, scores, scorers, per-team statistics and
 * penalty details). Every value is a String with a plain getter and setter and no checking or
 * conversion, so whatever a caller sets, null included, is read back unchanged. Paired fields
 * ending in T1 and T2 line up with Team1 and Team2.
 */
package com.app.fifawc2014;

/**
 * The class has only the implicit no-argument constructor, so every field starts as null until its
 * setter runs. A reader must allow for null from any getter of an entry that was only partly
 * filled.
 */
public class MatchesEntry {

	/**
	 * Declared apart from the other fields, which sit after the accessors at the end of the class.
	 * The order of declarations has no effect on behaviour.
	 */
	String MatchNo;
	public String getMatchNo() {
		return MatchNo;
	}

	/**
	 * The parameter name differs from the field, so the plain assignment needs no this qualifier.
	 * Every setter below follows the same pattern.
	 */
	public void setMatchNo(String cntMatchNo) {
		MatchNo = cntMatchNo;
	}

	public String getRoundNo() {
		return RoundNo;
	}

	public void setRoundNo(String cntRoundNo) {
		RoundNo = cntRoundNo;
	}

	public String getRoundMatchNo() {
		return RoundMatchNo;
	}

	public void setRoundMatchNo(String cntRoundMatchNo) {
		RoundMatchNo = cntRoundMatchNo;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String cntDate) {
		Date = cntDate;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String cntTime) {
		Time = cntTime;
	}

	public String getVenue() {
		return Venue;
	}

	public void setVenue(String cntVenue) {
		Venue = cntVenue;
	}

	public String getTeam1() {
		return Team1;
	}

	public void setTeam1(String cntTeam1) {
		Team1 = cntTeam1;
	}

	public String getTeam2() {
		return Team2;
	}

	public void setTeam2(String cntTeam2) {
		Team2 = cntTeam2;
	}

	/**
	 * Returns the stored text as is. Nothing here derives it from the scores or from Winner, so
	 * keeping it consistent with them is up to whoever fills the entry.
	 */
	public String getHasResult() {
		return HasResult;
	}

	public void setHasResult(String cntHasResult) {
		HasResult = cntHasResult;
	}

	public String getWinner() {
		return Winner;
	}

	public void setWinner(String cntWinner) {
		Winner = cntWinner;
	}

	public String getLoser() {
		return Loser;
	}

	public void setLoser(String cntLoser) {
		Loser = cntLoser;
	}

	public String getIsExtraTime() {
		return IsExtraTime;
	}

	public void setIsExtraTime(String cntIsExtraTime) {
		IsExtraTime = cntIsExtraTime;
	}

	/**
	 * Scores are kept as text, so after setScoreT1("2") this returns "2", not a number.
	 * Integer.parseInt throws on an empty or non-numeric value, so a caller that parses these must
	 * guard against that.
	 */
	public String getScoreT1() {
		return ScoreT1;
	}

	public void setScoreT1(String cntScoreT1) {
		ScoreT1 = cntScoreT1;
	}

	public String getScoreT2() {
		return ScoreT2;
	}

	public void setScoreT2(String cntScoreT2) {
		ScoreT2 = cntScoreT2;
	}

	public String getScorerT1() {
		return ScorerT1;
	}

	public void setScorerT1(String cntScorerT1) {
		ScorerT1 = cntScorerT1;
	}

	public String getScorerT2() {
		return ScorerT2;
	}

	public void setScorerT2(String cntScorerT2) {
		ScorerT2 = cntScorerT2;
	}

	public String getTotalShotsT1() {
		return TotalShotsT1;
	}

	public void setTotalShotsT1(String cntTotalShotsT1) {
		TotalShotsT1 = cntTotalShotsT1;
	}

	public String getTotalShotsT2() {
		return TotalShotsT2;
	}

	public void setTotalShotsT2(String cntTotalShotsT2) {
		TotalShotsT2 = cntTotalShotsT2;
	}

	public String getSOTT1() {
		return SOTT1;
	}

	public void setSOTT1(String cntSOTT1) {
		SOTT1 = cntSOTT1;
	}

	public String getSOTT2() {
		return SOTT2;
	}

	public void setSOTT2(String cntSOTT2) {
		SOTT2 = cntSOTT2;
	}

	public String getFoulsT1() {
		return FoulsT1;
	}

	public void setFoulsT1(String cntFoulsT1) {
		FoulsT1 = cntFoulsT1;
	}

	public String getFoulsT2() {
		return FoulsT2;
	}

	public void setFoulsT2(String cntFoulsT2) {
		FoulsT2 = cntFoulsT2;
	}

	public String getPossesionT1() {
		return PossesionT1;
	}

	public void setPossesionT1(String cntPossesionT1) {
		PossesionT1 = cntPossesionT1;
	}

	public String getPossesionT2() {
		return PossesionT2;
	}

	public void setPossesionT2(String cntPossesionT2) {
		PossesionT2 = cntPossesionT2;
	}

	public String getCornersT1() {
		return CornersT1;
	}

	public void setCornersT1(String cntCornersT1) {
		CornersT1 = cntCornersT1;
	}

	public String getCornersT2() {
		return CornersT2;
	}

	public void setCornersT2(String cntCornersT2) {
		CornersT2 = cntCornersT2;
	}

	public String getSavesT1() {
		return SavesT1;
	}

	public void setSavesT1(String cntSavesT1) {
		SavesT1 = cntSavesT1;
	}

	public String getSavesT2() {
		return SavesT2;
	}

	public void setSavesT2(String cntSavesT2) {
		SavesT2 = cntSavesT2;
	}

	public String getOffsidesT1() {
		return OffsidesT1;
	}

	public void setOffsidesT1(String cntOffsidesT1) {
		OffsidesT1 = cntOffsidesT1;
	}

	public String getOffsidesT2() {
		return OffsidesT2;
	}

	public void setOffsidesT2(String cntOffsidesT2) {
		OffsidesT2 = cntOffsidesT2;
	}

	public String getYellowT1() {
		return YellowT1;
	}

	public void setYellowT1(String cntYellowT1) {
		YellowT1 = cntYellowT1;
	}

	public String getYellowT2() {
		return YellowT2;
	}

	public void setYellowT2(String cntYellowT2) {
		YellowT2 = cntYellowT2;
	}

	public String getRedT1() {
		return RedT1;
	}

	public void setRedT1(String cntRedT1) {
		RedT1 = cntRedT1;
	}

	public String getRedT2() {
		return RedT2;
	}

	public void setRedT2(String cntRedT2) {
		RedT2 = cntRedT2;
	}

	/**
	 * Like the other flags, this is a String with no fixed set of values enforced here. PenaltyT1,
	 * PenaltyT2 and the shooter fields are stored independently of it.
	 */
	public String getIsPenalty() {
		return IsPenalty;
	}

	public void setIsPenalty(String cntIsPenalty) {
		IsPenalty = cntIsPenalty;
	}

	public String getPenaltyT1() {
		return PenaltyT1;
	}

	public void setPenaltyT1(String cntPenaltyT1) {
		PenaltyT1 = cntPenaltyT1;
	}

	public String getPenaltyT2() {
		return PenaltyT2;
	}

	public void setPenaltyT2(String cntPenaltyT2) {
		PenaltyT2 = cntPenaltyT2;
	}

	public String getPenaltyShooterT1() {
		return PenaltyShooterT1;
	}

	public void setPenaltyShooterT1(String cntPenaltyShooterT1) {
		PenaltyShooterT1 = cntPenaltyShooterT1;
	}

	public String getPenaltyShooterT2() {
		return PenaltyShooterT2;
	}

	public void setPenaltyShooterT2(String cntPenaltyShooterT2) {
		PenaltyShooterT2 = cntPenaltyShooterT2;
	}

	/**
	 * These fields have default package access, so other classes in com.app.fifawc2014 can read or
	 * write them directly and bypass the accessors above.
	 */
	String RoundNo;
	String RoundMatchNo;
	String Date;
	String Time;
	String Venue;
	String Team1;
	String Team2;
	String HasResult;
        String Winner;
	String Loser;
	String IsExtraTime;
	String ScoreT1;
	String ScoreT2;
	String ScorerT1;
	String ScorerT2;
	String TotalShotsT1;
	String TotalShotsT2;
	String SOTT1;
	String SOTT2;
	String FoulsT1;
	String FoulsT2;
	String PossesionT1;
	String PossesionT2;
	String CornersT1;
	String CornersT2;
	String SavesT1;
	String SavesT2;
	String OffsidesT1;
	String OffsidesT2;
	String YellowT1;
	String YellowT2;
	String RedT1;
	String RedT2;
	String IsPenalty;
	String PenaltyT1;
	String PenaltyT2;
	String PenaltyShooterT1;
	String PenaltyShooterT2; 
	
}

/*
 * Holds one World Cup year's record as strings: year, host, the top four teams and three
 * individual awards. Each getter and setter only reads or assigns its field, with no checks, so
 * null or empty values pass through unchanged.
 */
package com.app.fifawc2014;

public class HistoryEntry {
	/**
	 * The field names are the same strings as the column names HistoryDetails reads from the
	 * cursor, for example "RunnersUp" and "GoldenGlove".
	 */
	String Year,HostCountry,Champion,RunnersUp,Third,Fourth,GoldenBall,GoldenBoot,GoldenGlove;

	public String getYear() {
		return Year;
	}

	public void setYear(String cntYear) {
		this.Year = cntYear;
	}

	public String getHostCountry() {
		return HostCountry;
	}

	public void setHostCountry(String cntHostCountry) {
		this.HostCountry = cntHostCountry;
	}

	public String getChampion() {
		return Champion;
	}

	public void setChampion(String cntChampion) {
		this.Champion = cntChampion;
	}

	public String getRunnersUp() {
		return RunnersUp;
	}

	public void setRunnersUp(String cntRunnersUp) {
		this.RunnersUp = cntRunnersUp;
	}

	public String getThird() {
		return Third;
	}

	public void setThird(String cntThird) {
		this.Third = cntThird;
	}

	public String getFourth() {
		return Fourth;
	}

	public void setFourth(String cntFourth) {
		this.Fourth = cntFourth;
	}

	public String getGoldenBall() {
		return GoldenBall;
	}

	public void setGoldenBall(String cntGoldenBall) {
		this.GoldenBall = cntGoldenBall;
	}

	public String getGoldenBoot() {
		return GoldenBoot;
	}

	public void setGoldenBoot(String cntGoldenBoot) {
		this.GoldenBoot = cntGoldenBoot;
	}

	public String getGoldenGlove() {
		return GoldenGlove;
	}

	public void setGoldenGlove(String cntGoldenGlove) {
		this.GoldenGlove = cntGoldenGlove;
	}
}

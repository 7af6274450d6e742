/*
 * Plain holder for one squad row; TeamDetails fills it from the Name, PhotoName, Position and
 * TeamName columns and reads it back in its list adapter. Fields start null and setters store
 * values as given.
 */
package com.app.fifawc2014;

public class TeamSquadEntry 
{
	String Name;
	String Position;
	String TeamName;
	String PhotoName;
	public String getName()
	{
		return Name;
	}
	public void setName(String cntName)
	{
		this.Name=cntName;
	}
	public String getPosition() {
		return Position;
	}
	public void setPosition(String cntPosition) {
		this.Position = cntPosition;
	}
	public String getTeamName() {
		return TeamName;
	}
	public void setTeamName(String cntTeamName) {
		this.TeamName = cntTeamName;
	}
	public String getPhotoName() {
		return PhotoName;
	}
	public void setPhotoName(String cntPhotoName) {
		this.PhotoName = cntPhotoName;
	}
}

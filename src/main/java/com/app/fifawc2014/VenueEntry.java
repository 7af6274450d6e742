/*
 * Plain holder for one venue row whose fields are named as the venue columns VenueDetails and
 * VenueView read, such as ID, VenueName, Location and the coordinates. Latitude and longitude are
 * kept as strings, and each setter stores its argument unchanged.
 */
package com.app.fifawc2014;

public class VenueEntry {
	String ID;
	String VenueName;
	String Location;
	String Images;
	String Lattitude;
	String Longitude;
	
	public String getID() {
		return ID;
	}
	public void setID(String cntID) {
		this.ID = cntID;
	}
	public String getVenueName() {
		return VenueName;
	}
	public void setVenueName(String cntVenueName) {
		this.VenueName = cntVenueName;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String cntLocation) {
		this.Location = cntLocation;
	}
	public String getImages() {
		return Images;
	}
	public void setImages(String cntImages) {
		this.Images = cntImages;
	}
	public String getLattitude() {
		return Lattitude;
	}
	public void setLattitude(String cntLattitude) {
		this.Lattitude = cntLattitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String cntLongitude) {
		this.Longitude = cntLongitude;
	}
	
}

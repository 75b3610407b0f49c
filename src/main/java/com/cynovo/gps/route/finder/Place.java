/*
 * Plain holder of text fields with no logic, filled by DataBaseHelper and read by MyFavoritePlace.
 */
package com.cynovo.gps.route.finder;

/**
 * A saved favourite place, as DataBaseHelper reads it from the location_history table.
 */
public class Place {
    /**
     * Row id kept as text; MyFavoritePlace parses it with Integer.parseInt to delete the row.
     */
    private String id;
    private String address;
    /**
     * Holds the text written at save time, such as 12.5, which goes into map URIs unchanged.
     */
    private String latitude;
    private String longitude;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

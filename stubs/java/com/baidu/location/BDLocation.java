// Stand-in for the Baidu location SDK (GPS device; not served by any registry).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final Address address;

    public BDLocation(double latitude, double longitude, float radius, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.address = new Address(address);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public Address getAddress() {
        return address;
    }

    public static class Address {
        public final String address;

        public Address(String address) {
            this.address = address;
        }
    }
}

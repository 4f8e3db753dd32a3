/*
 * Immutable holder of the wearer's body data. All four values are whole numbers set in the
 * constructor, so a weight of 70.5 kg has to be rounded before it is passed in.
 */
package com.caltenex.ble.conn.bean;

/**
 * The wearer, for the band's distance and calorie counts: height in cm, weight in kg, age in
 * years, gender as the band codes it.
 */
public class CRPUserInfo {

    private int height;
    private int weight;
    private int age;
    private int gender;

    public CRPUserInfo(int height, int weight, int age, int gender) {
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }
}

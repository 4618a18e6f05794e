/*
 * Holds an int time and a taken flag, both changeable in place; instances sort by time alone,
 * ascending, so a sorted list puts the smallest time first.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class RandomPic implements Comparable<RandomPic> {

    int time;
    boolean taken;

    public RandomPic(int time, boolean taken) {
        this.time = time;
        this.taken = taken;
    }

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean getTaken() {
        return this.taken;
    }

    public void setTaken(boolean taken) {
        this.taken = taken;
    }

    /**
     * The taken flag is ignored, so two instances with equal time compare as 0 even when their
     * flags differ.
     */
    @Override
    public int compareTo(RandomPic other) {
        return Integer.compare(this.time, other.time);
    }

}

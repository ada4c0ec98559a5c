/*
 * Identifies an LRF device by adapter name and number, with value equality so that ids can be
 * compared and used as hash keys.
 */
package com.privivio.sitaware.tactical.comms.service.lrf;

/**
 * Identifies an LRF device: the name of its adapter and the number the service gave it.
 */
public class LRFDeviceId {
    private String name;
    private int number;

    public LRFDeviceId() {
    }

    public LRFDeviceId(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LRFDeviceId that = (LRFDeviceId) o;
        // Two ids are equal when their numbers match and their names are both null or equal by
        // String.equals.
        return number == that.number && (name != null ? name.equals(that.name) : that.name == null);
    }

    @Override
    public int hashCode() {
        // Example: name "A" (hash 65) with number 2 gives 31 * 65 + 2 = 2017; a null name adds 0,
        // so the hash is just the number.
        return 31 * (name != null ? name.hashCode() : 0) + number;
    }

    @Override
    public String toString() {
        return "LRFDeviceId{name='" + name + "', number=" + number + '}';
    }
}

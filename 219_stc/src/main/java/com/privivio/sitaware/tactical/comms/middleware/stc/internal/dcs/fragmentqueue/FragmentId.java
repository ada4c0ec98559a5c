/*
 * Key for one fragment made of object id, fragment number and version, all set only in the
 * constructor; equals and hashCode use all three, and a null object id is allowed.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

public class FragmentId<DcsObjectId> {
    private DcsObjectId dcsObjectId;

    private int fragmentNumber;

    private long version;

    public FragmentId(DcsObjectId dcsObjectId, int fragmentNumber, long version) {
        this.dcsObjectId = dcsObjectId;
        this.fragmentNumber = fragmentNumber;
        this.version = version;
    }

    public DcsObjectId getDcsObjectId() {
        return dcsObjectId;
    }

    public int getFragmentNumber() {
        return fragmentNumber;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FragmentId that = (FragmentId) o;

        if (fragmentNumber != that.fragmentNumber) return false;
        if (version != that.version) return false;
        if (dcsObjectId != null ? !dcsObjectId.equals(that.dcsObjectId) : that.dcsObjectId != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = dcsObjectId != null ? dcsObjectId.hashCode() : 0;
        result = 31 * result + fragmentNumber;
        // Folds the 64-bit version into an int by XOR of its high and low halves.
        result = 31 * result + (int) (version ^ (version >>> 32));
        return result;
    }

    //same object id and fragment number, and this version is equal to or higher than the given one
    public boolean isNewerOrSameVersionAs(FragmentId<DcsObjectId> fragmentId) {
        // Example: this key at version 5, checked against an argument with the same id and number,
        // gives true for argument version 3 or 5 and false for 7. A null object id in the argument
        // throws NullPointerException.
        return fragmentId.dcsObjectId.equals(this.dcsObjectId) && fragmentId.fragmentNumber == this.fragmentNumber && fragmentId.version <= this.version;
    }

    public static int counter;

    @Override
    public String toString() {
        return "DcsObjId='" + dcsObjectId + '\'' + " Version='" + version + '\'' + " FragmentNumber='" + fragmentNumber + "\'";
    }

}

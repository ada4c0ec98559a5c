/*
 * Represents a mutable closed range of longs in which both ends are included. The constructor
 * rejects a negative start and an end before the start. The setters do not repeat that check.
 * Equality and hashing use both ends.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing;

public class Interval {

    private long start;
    private long end;

    public Interval(long start, long end){
        validateRange(start,end);

        this.start = start;
        this.end = end;
    }

    private void validateRange(long start, long end) {
        if(start < 0 || end < start){
            throw new IllegalArgumentException("The Interval ("+start+"; "+end+") is not valid.");
        }
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /**
     * Both ends are counted, so [3,5] has length 3 and [4,4] has length 1.
     */
    public long length(){
        return (end - start ) + 1;
    }

    public boolean contains(long item){
        if(start > item || item > end){
            return false;
        }
        return true;
    }

    /**
     * Ranges that share a single endpoint count as overlapping: [1,3] and [3,6] overlap, but [1,2]
     * and [3,6] do not.
     */
    public boolean overlaps(Interval interval){
        if(start > interval.getEnd() || end < interval.getStart()){
            return false;
        }
        return true;
    }


    @Override
    public boolean equals(Object o) {
       if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Interval interval = (Interval)o;

        if(this.start != interval.start){
            return false;
        }
        if(this.end != interval.end){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies the folded start by 31 and adds the folded end, so swapping start and end
        // usually changes the hash.
        int result = 31 * (int) (start ^ (start >>> 32));
        result += (int) (end ^ (end >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "Interval{"+"start=" + start + ", end=" + end + '}';
    }

}

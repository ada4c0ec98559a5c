package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.fileholder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JaXB class for one entry of the routing File Holder configuration: how many files of which size
 * the holder creates.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "count",
        "size"
})
public class FileHolderEntry {

    /**
     * The number of files to create.
     */
    @XmlElement(name = "Count")
    protected int count;

    /**
     * The size in bytes of each file.
     */
    @XmlElement(name = "Size")
    protected int size;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

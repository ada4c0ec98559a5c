/*
 * Serializable bean of a GPX route with plain accessors for its text fields and speed. The point
 * list is created empty on first access, so points can be added through the getter. setRteptList
 * replaces the list, and setting null brings back the lazy empty list.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A GPX route (rte): its name, description, source, type, speed and route points.
 */
public class RteType implements Serializable {

    private String name;
    private String desc;
    private String src;
    private String type;
    /**
     * A boxed Double, so an unset speed stays null.
     */
    private Double speed;
    /**
     * The route points are WptType entries.
     */
    private List<WptType> rteptList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public List<WptType> getRteptList() {
        if (rteptList == null) {
            this.rteptList = new ArrayList<>();
        }
        return rteptList;
    }

    public void setRteptList(List<WptType> rteptList) {
        this.rteptList = rteptList;
    }
}

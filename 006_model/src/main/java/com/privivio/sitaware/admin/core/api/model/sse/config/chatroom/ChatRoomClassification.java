package com.privivio.sitaware.admin.core.api.model.sse.config.chatroom;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Model for SSE Chat Room classifications. Contains prefix, code, level and postfix.
 *
 */
@Deprecated
public class ChatRoomClassification implements Serializable {

    private String prefix;
    private String postfix;
    private Integer code;
    private String level;

    /**
     * @return the code
     */
    public Integer getCode() {
        return code;
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * @return the level
     */
    public String getLevel() {
        return level;
    }

    /**
     * @return the postfix
     */
    public String getPostfix() {
        return postfix;
    }

    /**
     * @param prefix the prefix to set
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * @param postfix the postfix to set
     */
    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

        /**
     * @param code the code to set
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Compares every non-transient field by reflection, so hashCode below agrees with it. A new
     * field joins both without code changes.
     */
    @Override
    public boolean equals(Object other){
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    public int hashCode(){
        // The fields change through the setters. Changing one after the object is put in a
        // hash-based set or map changes its hash, and it can no longer be found there.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString(){
        // Unlike equals and hashCode, the fields are listed by hand, so a new field must be
        // appended here too.
        return new ToStringBuilder(this)
                .append("prefix", prefix)
                .append("code", code)
                .append("level", level)
                .append("postfix", postfix)
                .toString();
    }
}

package com.privivio.sitaware.admin.core.api.model.unit.orbat.v3;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Hostility.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name=&quot;Hostility&quot;>
 *   &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;>
 *     &lt;enumeration value=&quot;AssumedFriend&quot;/>
 *     &lt;enumeration value=&quot;Friend&quot;/>
 *     &lt;enumeration value=&quot;Hostile&quot;/>
 *     &lt;enumeration value=&quot;Neutral&quot;/>
 *     &lt;enumeration value=&quot;Faker&quot;/>
 *     &lt;enumeration value=&quot;Joker&quot;/>
 *     &lt;enumeration value=&quot;Pending&quot;/>
 *     &lt;enumeration value=&quot;Suspect&quot;/>
 *     &lt;enumeration value=&quot;Unknown&quot;/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "Hostility")
@XmlEnum
public enum Hostility {
   
   /**
    * Each constant's XML text appears twice: in the annotation used by JAXB and in the constructor
    * argument used by value() and fromValue(). Keep both equal when adding or renaming a constant.
    */
   @XmlEnumValue("AssumedFriend")
   ASSUMED_FRIEND("AssumedFriend"),
   @XmlEnumValue("Friend")
   FRIEND("Friend"),
   @XmlEnumValue("Hostile")
   HOSTILE("Hostile"),
   @XmlEnumValue("Neutral")
   NEUTRAL("Neutral"),
   @XmlEnumValue("Faker")
   FAKER("Faker"),
   @XmlEnumValue("Joker")
   JOKER("Joker"),
   @XmlEnumValue("Pending")
   PENDING("Pending"),
   @XmlEnumValue("Suspect")
   SUSPECT("Suspect"),
   @XmlEnumValue("Unknown")
   UNKNOWN("Unknown");
   private final String value;
   
   Hostility(String v) {
      value = v;
   }
   
   /**
    * Returns the XML spelling, for example "AssumedFriend" for ASSUMED_FRIEND.
    */
   public String value() {
      return value;
   }
   
   /**
    * Matching is exact and case-sensitive. An unknown string or null throws
    * IllegalArgumentException with that string as its message.
    */
   public static Hostility fromValue(String v) {
      for (Hostility c : Hostility.values()) {
         if (c.value.equals(v)) {
            return c;
         }
      }
      throw new IllegalArgumentException(v);
   }
   
}

package com.privivio.sitaware.admin.core.api.model.sse.util;

import com.privivio.sitaware.admin.core.api.model.sse.config.CapabilityGroup;

import java.util.List;
import java.util.stream.Collectors;

public class CapabilityUtil {
   /** 
    * Private constructor to avoid instantiation. 
    */
   private CapabilityUtil() {
   }
   
   /**
    * Copies a list of capability groups so changes will not affect the original list.
    * @param capabilityGroups the capability groups that should be copied.
    * @return a copy of the capability groups.
    */
   public static List<CapabilityGroup> copyCapabilities(List<CapabilityGroup> capabilityGroups) {
      // A null list throws NullPointerException, and an empty list gives an empty copy. The result
      // is a new list of new groups, so changing the list or a copied group's enabled flag does
      // not affect the original.
      return capabilityGroups.stream()
                      .map(CapabilityUtil::getCopy)
                      .collect(Collectors.toList());
   }
   
   /**
    * Creates a copy of a capability group.
    * @param group is the capability group that should be copied
    * @return a copy of the capability group.
    */
   private static CapabilityGroup getCopy(CapabilityGroup group) {
      // Only the type and the enabled flag are carried into the copy.
      return new CapabilityGroup(group.getType(), group.isEnabled());
   }
}

/*
 * Copies system status data field by field between the service model objects and their REST
 * counterparts in the rest package. Each call builds one new object per input element and appends
 * it to a new ArrayList in the input's iteration order, leaving the input untouched. Status items
 * are only converted from service form to REST form. Provider descriptors go both ways, and both
 * directions copy the same five fields. Each public method returns null for a null input and an
 * empty list for an empty input. The class has no fields, so its results depend only on the
 * arguments.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItemType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SystemStatusModelConverter {

   /**
    * Converts {@link com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem} collection
    * to web item {@link com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem} collection.
    *
    * @param systemStatusItemCollection service item collection to be converted to web item collection
    *
    * @return web items collection
    */
   public Collection<com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem> convertSystemStatusItems(
         Collection<com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem> systemStatusItemCollection) {
      // A null input yields null rather than an empty collection, so callers must check the result
      // before iterating over it.
      if (systemStatusItemCollection == null){
         return null;
      }
      Collection<com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem> systemStatusItems = new ArrayList<>();
      for (com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem systemStatusItem : systemStatusItemCollection) {
         com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem systemStatusItem2 =
               new com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem();
         // Children are passed on exactly as the source getter returns them; this loop does not
         // convert each child item.
         systemStatusItem2.setChildren(systemStatusItem.getChildren());
         systemStatusItem2.setDisplayName(systemStatusItem.getDisplayName());
         systemStatusItem2.setDisplayValue(systemStatusItem.getDisplayValue());
         systemStatusItem2.setErrorFlagged(systemStatusItem.isErrorFlagged());
         // The type is mapped constant by constant. A source constant with no matching case ends
         // up as a null REST type.
         systemStatusItem2.setType(convertSystemStatusType(systemStatusItem.getType()));
         // Only string values are copied
         if (systemStatusItem.getValue() instanceof String) {
            // Any other value type, such as an Integer 42, leaves the REST value unset, so only
            // displayValue carries readable text for it.
            systemStatusItem2.setValue((String)systemStatusItem.getValue());
         }
         systemStatusItems.add(systemStatusItem2);
      }
      return systemStatusItems;
   }
   
   /**
    * Converts Collection of {@link SystemStatusProviderDescriptor} to Collection of {@link com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusProviderDescriptor}
    * @param systemStatusProviderDescriptorCollection service item collection to be converted to web item collection
    * @return web items collection
    */
   public List<com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusProviderDescriptor>  convertSystemStatusProviderDescriptors(
         List<SystemStatusProviderDescriptor> systemStatusProviderDescriptorCollection) {
      // Same null rule as the item conversion: null in, null out.
      if (systemStatusProviderDescriptorCollection == null) {
         return null;
      }
      List<com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusProviderDescriptor> result = new ArrayList<>();
      for (SystemStatusProviderDescriptor systemStatusProviderDescriptor : systemStatusProviderDescriptorCollection) {
         com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusProviderDescriptor systemStatusProviderDescriptor2 = 
               new com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusProviderDescriptor();
         systemStatusProviderDescriptor2.setDisplayName(systemStatusProviderDescriptor.getDisplayName());
         // The error information, path, port and protocol are copied as the getters return them,
         // with no validation or defaults applied.
         systemStatusProviderDescriptor2.setStatusItemsErrors(systemStatusProviderDescriptor.getStatusItemsErrors());
         systemStatusProviderDescriptor2.setStatusPagePath(systemStatusProviderDescriptor.getStatusPagePath());
         systemStatusProviderDescriptor2.setStatusPagePort(systemStatusProviderDescriptor.getStatusPagePort());
         systemStatusProviderDescriptor2.setStatusPageProtocol(systemStatusProviderDescriptor.getStatusPageProtocol());
         result.add(systemStatusProviderDescriptor2);
      }
      return result;
      
   }
   
   /**
    * Performs the reverse of convertSystemStatusProviderDescriptors, building service descriptors
    * from REST ones. It copies the same five fields and returns null for a null list.
    */
   public List<SystemStatusProviderDescriptor> convertSystemStatusProviderDescriptorsFromRest(
         List<com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusProviderDescriptor> systemStatusProviderDescriptorCollection) {
      if (systemStatusProviderDescriptorCollection == null) {
         return null;
      }
      List<SystemStatusProviderDescriptor> result = new ArrayList<>();
      for (com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusProviderDescriptor systemStatusProviderDescriptor : systemStatusProviderDescriptorCollection) {
         SystemStatusProviderDescriptor systemStatusProviderDescriptor2 = 
               new SystemStatusProviderDescriptor();
         systemStatusProviderDescriptor2.setDisplayName(systemStatusProviderDescriptor.getDisplayName());
         systemStatusProviderDescriptor2.setStatusItemsErrors(systemStatusProviderDescriptor.getStatusItemsErrors());
         systemStatusProviderDescriptor2.setStatusPagePath(systemStatusProviderDescriptor.getStatusPagePath());
         systemStatusProviderDescriptor2.setStatusPagePort(systemStatusProviderDescriptor.getStatusPagePort());
         systemStatusProviderDescriptor2.setStatusPageProtocol(systemStatusProviderDescriptor.getStatusPageProtocol());
         result.add(systemStatusProviderDescriptor2);
      }
      return result;
      
   }

   /**
    * Converts {@link com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType} enum
    * @param systemStatusItemType {@link com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType}
    * @return the matching rest type, or null if there is none
    */
   private static SystemStatusItemType convertSystemStatusType(
         com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType systemStatusItemType) {
      // A null type makes this switch throw NullPointerException, as switching on a null enum does
      // in Java. That would abort the whole convertSystemStatusItems call.
      switch (systemStatusItemType) {
         case BATTERY_LEVEL:
            // Each case returns the REST constant with the same name as the service constant.
            return SystemStatusItemType.BATTERY_LEVEL;
         case DISK_SPACE:
            return SystemStatusItemType.DISK_SPACE;
         case GPS_STATUS:
            return SystemStatusItemType.GPS_STATUS;
         case NUMBER:
            return SystemStatusItemType.NUMBER;
         case SPEED:
            return SystemStatusItemType.SPEED;
         case STRING:
            return SystemStatusItemType.STRING;
         case DISTANCE:
            return SystemStatusItemType.DISTANCE;
         case UNDEFINED:
            return SystemStatusItemType.UNDEFINED;
         case EXTERNAL_TRACKS:
        	 return SystemStatusItemType.EXTERNAL_TRACKS;
         // This is reached only by a service constant with no case above. The caller then stores a
         // null type on the REST item instead of failing.
         default:
            return null;
      }
   }
}

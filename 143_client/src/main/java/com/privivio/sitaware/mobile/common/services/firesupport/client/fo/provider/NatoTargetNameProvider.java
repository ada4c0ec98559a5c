/*
 * Hands out target names made of a configured prefix and a zero-padded four-digit number from a
 * configured range, and tracks taken numbers in a set. head marks the lowest number that may still
 * be free. getNextTargetName scans upward from it past numbers recorded by addUsedName, and
 * releaseName frees a number and can move head back down. A name is not recorded as used when it
 * is handed out, so getNextTargetName keeps returning the same name until addUsedName records it.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.provider;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.firesupport.NatoTargetNameSettings;

import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NatoTargetNameProvider {
    private TreeSet<Integer> usedNumbers = new TreeSet<>();
    private int head;
    private Integer endValue;
    private final Integer startValue;
    private String id;
    /**
     * Guards usedNumbers and head in every method except isValid.
     */
    private Object lock = new Object();
    
    @Inject
    public NatoTargetNameProvider(ConfigurationService configuration) {
        // The prefix is upper-cased, so names passed to releaseName and addUsedName must use the
        // upper-case prefix to match.
        this.id = configuration.readSetting(NatoTargetNameSettings.ID_PREFIX).toUpperCase();
        this.startValue = configuration.readSetting(NatoTargetNameSettings.RANGE_START);
        this.head = this.startValue;
        this.endValue= configuration.readSetting(NatoTargetNameSettings.RANGE_END);
    }

    public String getNextTargetName()
    {
        synchronized (lock)
        {
            if(head > endValue)
            {
                // An empty string means every number in the range has been passed.
                return "";
            }

            // Example: prefix AB, head 5, used {5,6}. head advances to 7 and AB0007 is returned,
            // and head stays at 7 for later scans.
            while (head <= endValue)
            {
                if (!usedNumbers.contains(head))
                {
                    return id + String.format("%04d", head);
                }
                else
                {
                    head++;
                }
            }
            return "";
        }
    }

    public boolean isValid(String name)
    {
        // This checks only the shape: two capital letters, then four digits that are not all
        // zeros. The configured prefix and range are not consulted.
        return (name.matches("[A-Z]{2}[0-9]{4}") && name.length()==6 && !"0000".equals(name.substring(2, 6)));
    }

    public void releaseName(String name)
    {
        synchronized (lock) {
            if (name.matches(id + "[0-9]{4}")) {
                // The last four characters are the number, so AB0042 gives 42.
                int value = Integer.parseInt(name.substring(name.length() - 4));
                usedNumbers.remove(value);

                //If head is bigger than the value of the released name, and the value of the released name is smaller than the configured end value. Reset the head.
                if (head > value && value <= endValue && value >= startValue) {
                    head = value;
                }
            }
        }
    }

    public boolean isUsed(String name)
    {
        synchronized (lock) {
            return isValid(name) && usedNumbers.contains(Integer.parseInt(name.substring(name.length()-4)));
        }
    }

    public void addUsedName(String name)
    {
        synchronized (lock) {
            if (name.matches(id + "[0-9]{4}")) {
                usedNumbers.add(Integer.parseInt(name.substring(name.length() - 4)));
            }
        }
    }

    public boolean isMaxNumberOfTargetsReached(){
        synchronized (lock) {
            // This is true only after a scan has moved head past endValue. A release inside the
            // range brings head back and makes it false again.
            return head > endValue;
        }
    }
}

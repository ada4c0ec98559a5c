/*
 * Static builders of the choice lists for a DTG picker: days 1 to 31, hours 0 to 23, minutes 0 to
 * 59, a year range given by the caller, every Month constant in declaration order, and the two
 * zone labels Zulu and Local.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.uilibrary.javafx.helpers.Month;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class DtgDatePopulation {

    public static List<Integer> getAllDaysInMonth(){
        return generateList(1, 31);
    }

    public static List<Integer> getAllHoursInDay(){
        return generateList(0, 23);
    }

    public static List<Integer> getAllMinutesInHour(){
        return generateList(0, 59);
    }

    public static List<Integer> getAllYears(int startYear, int endYear){
        return generateList(startYear, endYear);
    }

    public static List<Month> getAllMonthsInYear() {
        return Arrays.asList(Month.values());
    }

    public static List<String> getAllTimeZones(){
        final List<String> list = new ArrayList<>();
        list.add("Zulu");
        list.add("Local");
        return list;
    }

    /**
     * Both bounds are inclusive, and if from exceeds to the list is empty; for example,
     * getAllYears(5, 3) returns an empty list.
     */
    private static List<Integer> generateList(int from, int to){
        return IntStream.rangeClosed(from, to)
                .boxed().collect(Collectors.toList());
    }
}

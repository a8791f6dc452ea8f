/*
 * Integer codes for the sort order of an exhaustive contact search; zero is the unknown value, and
 * the three real orders run from one to three.
 */
package com.belrozo.videobox.ptapp.enums;

public interface ExhaustiveContactSearchSortType {
    public static final int ExhaustiveContactSearchSortType_Unknown = 0;
    public static final int ExhaustiveContactSearchSortType_MostRelevant = 1;
    public static final int ExhaustiveContactSearchSortType_MostRecent = 2;
    public static final int ExhaustiveContactSearchSortType_Alphabetical = 3;
}

/*
 * Finds the neighbour of a value in an array, either the element before it or the one after it,
 * with optional wrap-around at the ends. The generic search matches the first element equal to
 * current through ObjectUtils.equals. The int and long overloads pass their arrays through
 * ObjectUtils.toObject to reuse that search.
 */
package com.cyvozo.lib_common.util;

public class ArrayUtils {


    /**
     * Treats null and zero-length arrays alike, so the generic lookups return ifNone for both.
     */
    public static <V> boolean isEmpty(V[] sources) {
        return sources == null || sources.length == 0;
    }


    public static <V> V getPrevious(V[] sources, V current, V ifNone, boolean isPeriodic) {
        if (isEmpty(sources)) {
            return ifNone;
        }
        // -1 marks "not found". With duplicates, only the first equal element counts.
        int currentIndex = -1;
        for (int i = 0; i < sources.length; i++) {
            if (ObjectUtils.equals(current, sources[i])) {
                currentIndex = i;
                break;
            }
        }
        // For {a,b,c}: current b gives a. Current a gives c when periodic and ifNone otherwise.
        // Current d gives ifNone.
        if (currentIndex == -1)
            return ifNone;
        else if (currentIndex == 0)
            return isPeriodic ? sources[sources.length - 1] : ifNone;
        else
            return sources[currentIndex - 1];
    }


    public static <V> V getPrevious(V[] sources, V current, boolean isPeriodic) {
        return getPrevious(sources, current, null, isPeriodic);
    }


    public static <V> V getNext(V[] sources, V current, V ifNone, boolean isPeriodic) {
        if (isEmpty(sources)) {
            return ifNone;
        }
        int currentIndex = -1;
        for (int i = 0; i < sources.length; i++) {
            if (ObjectUtils.equals(current, sources[i])) {
                currentIndex = i;
                break;
            }
        }
        // For {a,b,c}: current b gives c. Current c gives a when periodic and ifNone otherwise.
        if (currentIndex == -1)
            return ifNone;
        else if (currentIndex == sources.length - 1)
            return isPeriodic ? sources[0] : ifNone;
        else
            return sources[currentIndex + 1];
    }


    public static <V> V getNext(V[] sources, V current, boolean isPeriodic) {
        return getNext(sources, current, null, isPeriodic);
    }


    /**
     * Unlike the generic form, an empty array throws here instead of returning ifNone. ifNone is
     * boxed going in and the result is unboxed coming out.
     */
    public static long getPrevious(long[] sources, long current, long ifNone, boolean isPeriodic) {
        if (sources.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        return getPrevious(ObjectUtils.toObject(sources), current, ifNone, isPeriodic);
    }


    public static long getNext(long[] sources, long current, long ifNone, boolean isPeriodic) {
        if (sources.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        return getNext(ObjectUtils.toObject(sources), current, ifNone, isPeriodic);
    }


    public static int getPrevious(int[] sources, int current, int ifNone, boolean isPeriodic) {
        if (sources.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        return getPrevious(ObjectUtils.toObject(sources), current, ifNone, isPeriodic);
    }


    public static int getNext(int[] sources, int current, int ifNone, boolean isPeriodic) {
        if (sources.length == 0)
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        return getNext(ObjectUtils.toObject(sources), current, ifNone, isPeriodic);
    }

}

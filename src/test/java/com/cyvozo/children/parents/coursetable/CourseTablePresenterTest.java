package com.cyvozo.children.parents.coursetable;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The timetable asks for month markers from the 20th of the month before to the 15th of the month after. */
public class CourseTablePresenterTest {

    @Test
    public void monthRangeSpansTheNeighbouringMonths() {
        Calendar march = Calendar.getInstance();
        march.set(2026, Calendar.JANUARY, 31, 10, 0, 0);
        long[] range = new CourseTablePresenter(null).getMonthRange(march);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(range[0]);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(range[1]);
        assertEquals(2025, start.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, start.get(Calendar.MONTH));
        assertEquals(20, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.FEBRUARY, end.get(Calendar.MONTH));
        assertEquals(15, end.get(Calendar.DAY_OF_MONTH));
    }
}

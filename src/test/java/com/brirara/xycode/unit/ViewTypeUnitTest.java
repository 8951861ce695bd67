package com.brirara.xycode.unit;

import static org.junit.Assert.*;

import org.junit.Test;

public class ViewTypeUnitTest {

    @Test
    public void marksComeBackAsTextAndFullSpanChains() {
        assertEquals("7", new ViewTypeUnit(7, 1).getMark());
        assertEquals("7", new ViewTypeUnit(7L, 1).getMark());
        assertEquals("", new ViewTypeUnit(null, 1).getMark());
        ViewTypeUnit unit = new ViewTypeUnit(5).setFullSpan(true);
        assertEquals(5, unit.getLayoutId());
        assertTrue(unit.isFullSpan());
    }
}

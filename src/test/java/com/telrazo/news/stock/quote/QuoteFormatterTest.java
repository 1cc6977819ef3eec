/*
 * Checks QuoteFormatter's text output with one case per rule: rounding to a given number of
 * decimals, a fraction shown as a signed percent, and a signed value that can turn into a dash.
 */
package com.telrazo.news.stock.quote;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quote formatting rules the quote screens and the favourite list rest on. */
@RunWith(RobolectricTestRunner.class)
public class QuoteFormatterTest {

    @Test
    public void decimalsPercentAndSigns() {
        assertEquals("12.35", QuoteFormatter.formatDecimal(12.346f, 2));
        assertEquals("12", QuoteFormatter.formatDecimal(12.345f, 0));
        assertEquals("+1.23%", QuoteFormatter.formatPercent(0.0123f, true));
        assertEquals("-1.23%", QuoteFormatter.formatPercent(-0.0123f, false));
        assertEquals("+3.50", QuoteFormatter.formatSignedValue(0, 3.5f, true, false));
        // A zero value with the last flag set comes out as the dash rather than as a number with
        // decimals.
        assertEquals("--", QuoteFormatter.formatSignedValue(0, 0f, true, true));
    }
}

// Stand-in for the chart renderer's demo date helper (achartengine), which no registry serves.
package org.achartengine.chartdemo.demo.chart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class e {
    public static String a(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}

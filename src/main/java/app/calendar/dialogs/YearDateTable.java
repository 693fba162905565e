package app.calendar.dialogs;

import android.content.Context;

/**
 * Maps every day of a year in one calendar to the matching date in the other calendar.
 */
public class YearDateTable {
    public YearDateTable(Context c) {
    }

    /**
     * Returns 12 arrays, one per month of the given year, holding unpadded "Y-m-d" strings. If
     * shamsi is false, input months are Gregorian and entries are Persian; if true, the reverse.
     */
    public String[][] getYearDates(int year, boolean shamsi) {

        String[][] list = new String[12][];
        int[] gregorianMonthDays = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] persianMonthDays = new int[]{31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29};

        if (!shamsi) {
            int previousYear, Y, j, m, d;

            // 1- calculate current year gregorian leap year status
            Y = year;
            boolean isLeapYear = Y % 4 == 0 && (Y % 100 != 0 || Y % 400 == 0);

            // 2- calculate current year shamsi
            Y = year - 622;
            m = 10;
            d = 11;

            // 3- calculate current year days
            if (isLeapYear) gregorianMonthDays[1] += 1;
            // If the previous Gregorian year is leap, Esfand gets 30 days and the start day
            // becomes 12.
            previousYear = year - 1;
            if (previousYear % 4 == 0 && (previousYear % 100 != 0 || previousYear % 400 == 0))
                isLeapYear = true;
            else isLeapYear = false;
            if (isLeapYear) {
                persianMonthDays[12 - 1] += 1;
                d = 12;
            }

            for (int i = 0; i < 12; i++) {
                list[i] = new String[gregorianMonthDays[i]];

                for (j = 0; j < list[i].length; j++) {
                    list[i][j] = Y + "-" + m + "-" + d;
                    d++;

                    // persianMonthDays is indexed by the Persian month m, so rollover follows
                    // Persian month lengths.
                    if (d > persianMonthDays[m - 1]) {
                        m++;
                        if (m > 12) {
                            Y += 1;
                            m = 1;
                            d = 1;
                        } else {
                            d = 1;
                        }
                    }
                }
            }

        } else {
            int Y, m, d, j;

            // leap status of the Gregorian year holding this Persian year's February
            Y = year + 622;
            boolean isLeapYear = Y % 4 == 0 && (Y % 100 != 0 || Y % 400 == 0);

            // the Persian year begins on 21 March of the preceding Gregorian year, on 20 March
            // if that year is leap; then its Esfand gets 30 days
            Y = year - 1 + 622;
            m = 3;
            d = 21;

            if (isLeapYear) gregorianMonthDays[2 - 1] += 1;
            if (Y % 4 == 0 && (Y % 100 != 0 || Y % 400 == 0)) {
                persianMonthDays[12 - 1] += 1;
                d = 20;
            }

            for (int i = 0; i < 12; i++) {
                list[i] = new String[persianMonthDays[i]];

                for (j = 0; j < list[i].length; j++) {
                    list[i][j] = Y + "-" + m + "-" + d;
                    d++;
                    if (d > gregorianMonthDays[m - 1]) {
                        m++;
                        if (m > 12) {
                            Y += 1;
                            m = 1;
                        }
                        d = 1;
                    }
                }

            }
        }
        return list;
    }
}

/*
 * Fills text views with a date and time chosen in two chained dialogs and kept in one shared
 * Calendar. The date callback opens the time dialog, and the time callback formats the result into
 * target. When endTarget is given, it also passes that text to inputTimeEndStr for an end time
 * END_HOURS later. Both methods use the same pattern, so text written by one parses in the other.
 */
package com.code.community.frame.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择日期时间（yyyy-MM-dd HH:mm）
 */
public class TimeChoseUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /** 默认离开时间：来访后 2 小时 */
    private static final int END_HOURS = 2;

    /**
     * 选择日期与时间写入 target；endTarget 不为空时一并写入默认的结束时间
     */
    public static void showDatePickerDialog(final Activity activity, String init, final TextView target, final TextView endTarget) {
        // Starts from now; if init does not match FORMAT the parse fails, only a stack trace is
        // printed and the dialogs open on the current time.
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT).parse(init));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // month is 0-based as Calendar expects; hour and minute keep the init values until
                // the time dialog overrides them.
                calendar.set(year, month, day);
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        String str = new SimpleDateFormat(FORMAT).format(calendar.getTime());
                        target.setText(str);
                        if (endTarget != null) {
                            inputTimeEndStr(str, endTarget);
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 按开始时间写入默认的结束时间
     */
    public static void inputTimeEndStr(String start, TextView endTarget) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(start));
            // add carries into the date, so a 23:30 start yields 01:30 on the following day.
            calendar.add(Calendar.HOUR_OF_DAY, END_HOURS);
            endTarget.setText(format.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}

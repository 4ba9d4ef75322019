/*
 * Builds five number pickers from a "year-month-day" string and a starting hour, offering only the
 * given year and the next, with minutes starting at 0. Changes to year or month reset the day
 * picker's upper bound. Done formats the picked values for the listener before the dialog closes;
 * cancel only closes it.
 */
package com.bravavan.overcome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.bravavan.overcome.R;

import java.util.Calendar;

/**
 * Picks a date and time, starting at the given day ("yyyy-MM-dd") and hour; "done" delivers
 * "yyyy-MM-dd HH:mm" and closes.
 */
public class SelectDateTimeDialog extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {
	private NumberPicker year;
	private NumberPicker month;
	private NumberPicker day;
	private NumberPicker hour;
	private NumberPicker minute;
	private OnDateListener listener;

	public interface OnDateListener {
		void onGet(String date);
	}

	public SelectDateTimeDialog(Context context, String date, int hour) {
		super(context);
		// Must come before setContentView, since Android refuses window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wheel_date_time_picker);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The string must have three numeric parts separated by '-', or the parse below throws.
		String[] ymd = date.split("-");
		int y = Integer.parseInt(ymd[0]);
		year = picker(R.id.wheel_year, y, y + 1, y);
		month = picker(R.id.wheel_month, 1, 12, Integer.parseInt(ymd[1]));
		day = picker(R.id.wheel_day, 1, 31, Integer.parseInt(ymd[2]));
		this.hour = picker(R.id.wheel_hour, 0, 23, hour);
		minute = picker(R.id.wheel_minute, 0, 59, 0);
		year.setOnValueChangedListener(this);
		month.setOnValueChangedListener(this);
		// Applies the month-length cap for the starting month, since the listeners were attached
		// only after the values were set.
		onValueChange(month, 0, 0);
		findViewById(R.id.tv_wheel_date_cancel).setOnClickListener(this);
		findViewById(R.id.tv_wheel_date_done).setOnClickListener(this);
	}

	private NumberPicker picker(int id, int min, int max, int value) {
		NumberPicker picker = (NumberPicker) findViewById(id);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		return picker;
	}

	public void setOnDateListener(OnDateListener listener) {
		this.listener = listener;
	}

	/** Keeps the day within the chosen month's length. */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		Calendar calendar = Calendar.getInstance();
		// Day 1 exists in every month, so set never rolls over into the next month; month is
		// zero-based here, hence the minus one. February of a leap year gives a maximum of 29.
		calendar.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_wheel_date_done) {
			listener.onGet(String.format("%d-%02d-%02d %02d:%02d", year.getValue(), month.getValue(), day.getValue(), hour.getValue(), minute.getValue()));
		}
		dismiss();
	}
}

/*
 * Keeps trial-period state in the private "SPTrialPeriodPreferences" preferences: a reference date
 * as a yyyy-MM-dd string, the remaining days and an expired flag. setDate must have stored a date
 * before calculateDate or compareDate is called. calculateDate first calls compareDate, which
 * resets a stored date that lies after today. It then subtracts the whole days elapsed since that
 * date from the stored remaining days.
 */
package com.sydanor.pdf;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * SharedPreferences 类的封装
 * 存储应用程序中简单的、轻量级的数据
 * */
public class SPTrialPeriodPreferences
{
	private SharedPreferences sharedPreferences;
	private int days = 30;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public SPTrialPeriodPreferences(Context context)
	{
		this.sharedPreferences = context.getSharedPreferences("SPTrialPeriodPreferences", Context.MODE_PRIVATE);
	}

	/* 取得当前系统时间，并执行存储操作 */
	public void setDate()
	{
		String temp;
		Date date;
		date = new java.util.Date();
		temp = dateFormat.format(date);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("date", temp);
		editor.commit();
	}

	public String getDate()
	{
		return sharedPreferences.getString("date", null);
	}

	public void setDays(int days)
	{

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("days", days);
		editor.commit();
	}

	public int getDays()
	{
		// Returns 0 until setDays has been called.
		return sharedPreferences.getInt("days", 0);
	}

	/* 存储日期是否过期的标志位 */
	public void setIsDateExpired(boolean isDateExpired)
	{
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isDateExpired", isDateExpired);
		editor.commit();

	}

	public boolean getIsDateExpired()
	{
		return sharedPreferences.getBoolean("isDateExpired", false);
	}

	/*
	 * 计算当前日期与所存储日期之间的天数，并更新剩余试用天数
	 */
	public void calculateDate()
	{
		Date nowDate;
		Date preDate;
		// 比较存储日期和当前日期之间的大小，若当前日期不小于存储日期不进行任何操作
		// 否则执行重置存储日期（重置存储值为当前系统日期）的操作。
		compareDate();
		try
		{
			String temp;
			// Today is formatted and parsed back so that both dates are at midnight and the
			// difference counts whole days.
			temp = dateFormat.format(new java.util.Date());
			String preStoredDate = this.getDate();
			nowDate = dateFormat.parse(temp);
			preDate = dateFormat.parse(preStoredDate);
			// Integer division truncates. A reference date three days back with 30 days stored
			// writes 27. The reference date is not advanced here, so a second call the same day
			// subtracts 3 again and writes 24.
			long time = (nowDate.getTime() - preDate.getTime()) / (1000 * 60 * 60 * 24);
			/* 更新剩余天数 */
			int daysLeave = (int) (this.getDays() - time);
			this.setDays(daysLeave);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
	}

	/* 比较存储日期和当前日期之间的大小，若当前日期小于存储日期将存储日期重置为当前日期，不进行其他任何操作 */
	public void compareDate()
	{
		Date nowDate = null;
		Date preDate = null;
		try
		{
			String temp;
			temp = dateFormat.format(new java.util.Date());
			nowDate = dateFormat.parse(temp);

			String preStoredDate = this.getDate();
			preDate = dateFormat.parse(preStoredDate);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		/* 执行存储日期的操作 */
		if (nowDate.compareTo(preDate) < 0)
			setDate();
		else
			return;
	}

}

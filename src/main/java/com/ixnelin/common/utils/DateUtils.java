package com.ixnelin.common.utils;

import java.text.SimpleDateFormat;

/**
 * 日期工具类
 */
public class DateUtils {

	/** 例如 2001-02-03 04:05:06 */
	public static SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}

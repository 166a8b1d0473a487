/*
 * Holds process-wide configuration in static maps, along with one EntityManager slot per thread. A
 * setter fills each map by copying its input into a new map and swapping that map in whole. The
 * email-connection setter copies its input as given, while the other four lowercase the keys and
 * store values as strings. The matching value getters lowercase the lookup key, so lookups ignore
 * case and a missing key gives an empty string. A value getter called before its setter has stored
 * a map throws NullPointerException, so the setters must run first.
 */
package com.ixnelin.common.utils.other;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.persistence.EntityManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 系统初始化参数的静态存放类
 */
public final class InitParameter
{
	private static Log logger = LogFactory.getLog(InitParameter.class);
	
	/**
	 * Key names for entries in the system configuration map; getSysconfigdataValue lowercases
	 * them, so the upper-case spelling still matches the lowercased stored keys.
	 */
	public final static String PRODUCT_PIC_DIR = "PRODUCT_IMAGES_DIR";

	public final static String PRODUCT_DOWNLOADFILE_DIR = "PRODUCT_DOWNLOADFILE_DIR";

	public final static String PRODUCT_CONTENT_DIR = "PRODUCT_CONTENT_DIR";
	
	public final static String ADMIN_LOGIN_IPS = "ADMIN_LOGIN_IPS";
	
	public final static String ADMIN_LOGIN_ANYWHERE_USERS = "ADMIN_LOGIN_ANYWHERE_USERS";

	/**
	 * 初始化系统参数，表示系统参数表
	 */
	private static HashMap<String, String> SYS_CONFIG_DATAS;

	/**
	 * 初始化不拦击登陆的页面 内部使用
	 */
	private static HashMap<String, String> NOT_LOG_PAGES;

	/**
	 * 初始化action与EntityManager的映射关联
	 */
	private static HashMap<String, String> ACTION_MAPPING_TO_ENTITYMANAGER;
	
	/**
	 * 初始化静态信息
	 */
	private static HashMap<String, String> STATIC_INFO;

	/**
	 * 初始化邮件服务器连接信息
	 */
	private static HashMap<String, String> EMAIL_CONNECTION;
	
	/**
	 * Public and writable from anywhere; ConcurrentHashMap lets threads read and write it without
	 * extra locking, but it rejects null keys and values.
	 */
	public static ConcurrentMap<String, String> paraValues = new ConcurrentHashMap<String, String>();

	/**
	 * Each thread sees only the EntityManager it set itself; the getter hands out the ThreadLocal,
	 * so callers do their own set, get and remove.
	 */
	private static final ThreadLocal<EntityManager> entityManagerThreadLocal = new ThreadLocal<EntityManager>();
	
	public static ThreadLocal<EntityManager> getEntitymanagerthreadlocal() {
		return entityManagerThreadLocal;
	}

	/**
	 * A null argument leaves the current map in place; a null key or value in the input throws
	 * NullPointerException at toString before the old map is replaced. Keys that differ only in
	 * case collapse to one, and the value that survives depends on HashMap iteration order.
	 */
	public static void setSysconfigdatas(HashMap<String, String> sysconfigdatas)
	{
		HashMap<String, String> initParamenterMap = new HashMap<String, String>();
		if (sysconfigdatas != null)
		{
			for (Map.Entry<String, String> entry : sysconfigdatas.entrySet())
			{
				Object key = entry.getKey();
				Object value = entry.getValue();
				initParamenterMap.put(key.toString().toLowerCase(), value
						.toString());
			}
			InitParameter.SYS_CONFIG_DATAS = initParamenterMap;
		}
	}

	/**
	 * Returns the stored map itself, so a caller's changes show up in every later lookup.
	 */
	public static HashMap<String, String> getSysconfigdatas()
	{
		return SYS_CONFIG_DATAS;
	}

	/**
	 * 获取配制参数
	 */
	public static String getSysconfigdataValue(String paramname)
	{
		// With a stored key "product_images_dir", both "PRODUCT_IMAGES_DIR" and
		// "Product_Images_Dir" return its value; an absent key returns "", so a missing entry and
		// an empty value look the same.
		String s = SYS_CONFIG_DATAS.get(paramname.toLowerCase());
		return (s == null) ? "" : s;
	}

	public static void setNotlogpages(HashMap<String, String> notlogpages)
	{
		HashMap<String, String> initParamenterMap = new HashMap<String, String>();
		if (notlogpages != null)
		{
			for (Map.Entry<String, String> entry : notlogpages.entrySet())
			{
				Object key = entry.getKey();
				Object value = entry.getValue();
				initParamenterMap.put(key.toString().toLowerCase(), value
						.toString());
			}
			InitParameter.NOT_LOG_PAGES = initParamenterMap;
		}
	}

	public static HashMap<String, String> getNotlogpages()
	{
		return NOT_LOG_PAGES;
	}

	/**
	 * Instance method reading a static map, so every instance gives the same answer.
	 */
	public String getNotlogpageValue(String paramname)
	{
		String s = NOT_LOG_PAGES.get(paramname.toLowerCase());
		return (s == null) ? "" : s;
	}

	/**
	 * Although this is an instance method, it replaces the static map that every caller shares.
	 */
	public void setActionMappingToEntityManager(HashMap<String, String> actionMappingToEntityManager)
	{
		HashMap<String, String> initParamenterMap = new HashMap<String, String>();
		if (actionMappingToEntityManager != null)
		{
			for (Map.Entry<String, String> entry : actionMappingToEntityManager.entrySet())
			{
				Object key = entry.getKey();
				Object value = entry.getValue();
				initParamenterMap.put(key.toString()
						.toLowerCase(), value.toString());
			}
			InitParameter.ACTION_MAPPING_TO_ENTITYMANAGER = initParamenterMap;
		}
	}

	public static HashMap<String, String> getActionMappingToEntityManager()
	{
		return ACTION_MAPPING_TO_ENTITYMANAGER;
	}

	public String getActionMappingToEntityManagerValue(String paramname)
	{
		String s = ACTION_MAPPING_TO_ENTITYMANAGER.get(paramname
				.toLowerCase());
		return s == null ? "" : s;
	}
	
	public void setStaticinfo(HashMap<String, String> staticinfo)
	{
		HashMap<String, String> initParamenterMap = new HashMap<String, String>();
		if (staticinfo != null)
		{
			for (Map.Entry<String, String> entry : staticinfo.entrySet())
			{
				Object key = entry.getKey();
				Object value = entry.getValue();
				initParamenterMap.put(key.toString()
						.toLowerCase(), value.toString());
			}
			InitParameter.STATIC_INFO = initParamenterMap;
		}
	}

	public static HashMap<String, String> getStaticinfo()
	{
		return STATIC_INFO;
	}

	public String getStaticinfoValue(String paramname)
	{
		String s = STATIC_INFO.get(paramname
				.toLowerCase());
		return s == null ? "" : s;
	}

	/**
	 * Unlike the other setters, it keeps keys as given and copies values without toString, so null
	 * values are kept and lookups by key are case-sensitive.
	 */
	public void setEmailconnection(HashMap<String, String> emailconnection)
	{
		HashMap<String, String> initParamenterMap = new HashMap<String, String>();
		if (emailconnection != null)
		{
			for (Map.Entry<String, String> entry : emailconnection.entrySet())
			{
				String key = entry.getKey();
				String value = entry.getValue();
				initParamenterMap.put(key, value);
			}
			InitParameter.EMAIL_CONNECTION = initParamenterMap;
		}
	}

	public static HashMap<String, String> getEmailconnection()
	{
		return EMAIL_CONNECTION;
	}
}

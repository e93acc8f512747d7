/*
 * Gson maps the data key straight onto a list of DataBean entries, each with an action, a title,
 * an integer id, an icon name and a showAsAction value kept as a String.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 应用入口信息对应的实体类
 *
 */
public class MyMenuList {
	@SerializedName("data")
	public List<DataBean> data;

	public static class DataBean {
		@SerializedName("action")
		public String action;

		@SerializedName("title")
		public String title;

		@SerializedName("id")
		public int id;
		@SerializedName("showAsAction")
		public String showAsAction;
		@SerializedName("icon")
		public String icon;
	}
}

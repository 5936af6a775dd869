/*
 * Loads the fixed lookup tables and the server addresses from assets and answers lookups on them.
 * reloadConst replaces the three static lists wholesale and writes the host and port fields of
 * HttpConstantUtil and DorroLiaClientApplication; until it runs, the lists are empty. The helpers
 * scan the lists in order and turn a list into parallel arrays of codes and texts.
 */
package com.dorrolia.base;

import android.content.Context;

import com.dorrolia.client.main.DorroLiaClientApplication;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.util.AssetsUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

/**
 * Goods kinds, goods specs and regions, read from the asset const.json; reloadConst also applies
 * the server settings in server.properties.
 */
public class Const {
	public static final String CONST_FILE = "const.json";
	public static final String SERVER_FILE = "server.properties";

	/** 物品类型 */
	public static class GoodsKind {
		public int code;
		public String text;
	}

	/** 尺寸规格 */
	public static class GoodsSpec {
		public int code;
		public String text;
	}

	/** 地区：城市及其下属区县 */
	public static class SDRegion {
		public String code;
		public String text;
		/**
		 * Starts empty, so a region created without children has an empty list rather than null.
		 */
		public ArrayList<SDRegion> children = new ArrayList<SDRegion>();
	}

	/** Layout of const.json. */
	static class ConstData {
		ArrayList<GoodsKind> kinds;
		ArrayList<GoodsSpec> specs;
		ArrayList<SDRegion> regions;
	}

	public static ArrayList<GoodsKind> kinds = new ArrayList<GoodsKind>();
	public static ArrayList<GoodsSpec> specs = new ArrayList<GoodsSpec>();
	public static ArrayList<SDRegion> regions = new ArrayList<SDRegion>();

	/**
	 * 重新加载常量和服务器设置；须在setUrlMap之前调用
	 */
	public static void reloadConst(Context context) {
		// A list absent from const.json comes back null from Gson and still replaces the old one.
		ConstData data = new Gson().fromJson(AssetsUtil.readAssetTxt(context, CONST_FILE), ConstData.class);
		kinds = data.kinds;
		specs = data.specs;
		regions = data.regions;

		Map<String, String> server = AssetsUtil.readAssetProperties(context, SERVER_FILE);
		HttpConstantUtil.API_HOST = server.get("API_HOST");
		// parseInt throws NumberFormatException when a port is missing or not a number, and by
		// then the lists are already replaced.
		HttpConstantUtil.API_PORT = Integer.parseInt(server.get("API_PORT"));
		HttpConstantUtil.SOCKET_HOST = server.get("SOCKET_HOST");
		HttpConstantUtil.SOCKET_PORT = Integer.parseInt(server.get("SOCKET_PORT"));
		DorroLiaClientApplication.LBS_HOST = server.get("LBS_HOST");
	}

	public static String[] get_kinds_texts() {
		String[] texts = new String[kinds.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = kinds.get(i).text;
		}
		return texts;
	}

	/**
	 * Text of the spec with this id, "" for an unknown id.
	 */
	public static String getSpecById(int id) {
		// Linear scan; with duplicate codes the first entry wins.
		for (GoodsSpec spec : specs) {
			if (spec.code == id) {
				return spec.text;
			}
		}
		return "";
	}

	/**
	 * Text of the kind with this id, "" for an unknown id.
	 */
	public static String getKindById(int id) {
		for (GoodsKind kind : kinds) {
			if (kind.code == id) {
				return kind.text;
			}
		}
		return "";
	}

	/** 城市列表 */
	public static ArrayList<SDRegion> get_regions1_list() {
		return regions;
	}

	/** 城市code下的区县列表；未知的城市为空列表 */
	public static ArrayList<SDRegion> get_regions2_list(String code) {
		for (SDRegion r : regions) {
			// A null code matches nothing. A known city's own children list is returned, so
			// changing it changes regions.
			if (r.code.equals(code)) {
				return r.children;
			}
		}
		return new ArrayList<SDRegion>();
	}

	public static String[] get_regions_list_keys(ArrayList<SDRegion> list) {
		// Keys and texts come out in list order, so index i of both arrays describes one region: a
		// picker that shows texts[2] sends keys[2].
		String[] keys = new String[list.size()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = list.get(i).code;
		}
		return keys;
	}

	public static String[] get_regions_list_texts(ArrayList<SDRegion> list) {
		String[] texts = new String[list.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = list.get(i).text;
		}
		return texts;
	}
}

/*
 * Fixed web addresses for the forum, the platform package download and the game unlock page,
 * opened by the bar's menu actions.
 */
package com.garnorio.lionbarsdk.utils;

public class Constants {
	
	/**
	 * 论坛地址
	 * **/
	public static final String BBS_URL = "http://bbs.gameplatform.example/";
	
	/**
	 * 游戏平台 apk 下载地址
	 * **/
	public static final String CCPLAY_APK_URL = "http://gc.gameplatform.example/mob/download";
	
	/**
	 * 解锁游戏的推荐页面
	 * **/
	public static final String RECOMMEND_UNFOLD_GAME = "http://gc.gameplatform.example/mob/";
	

}

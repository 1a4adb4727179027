/*
 * Loaded bar settings: share data and a push service key.
 */
package com.garnorio.lionbarsdk.vo;

public class ConfigVo {

	public ShareVo shareVo;
	
	public String baiduPushApiKey;
}

package com.garnorio.lionbarsdk.vo;

/**
 * Share data of the bar config: the title and content to share.
 */
public class ShareVo {

	/**
	 * Both fields stay null until assigned.
	 */
	public String title;
	
	public String content;
}

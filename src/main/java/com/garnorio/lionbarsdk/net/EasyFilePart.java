/*
 * Plain holder for a file's path, type and name.
 */
package com.garnorio.lionbarsdk.net;

public class EasyFilePart {
	public String filePath;
	public String fileType;
	public String fileName;
}

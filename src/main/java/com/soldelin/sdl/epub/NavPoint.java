/*
 * Holds one NCX table-of-contents entry: its id, the playOrder used for sorting, its label text
 * and its content src, where label and content may be null.
 */
package com.soldelin.sdl.epub;

public class NavPoint {
	private String id;
	private Integer playOrder;
	private String label;
	private String content;
	
	public NavPoint(String id, int playOrder, String label, String content) {
		this.id = id;
		this.playOrder = playOrder;
		this.label = label;
		this.content = content;
	}
	
	public String getLabel() {
		return label;
	}
	
	public Integer getPlayOrder() {
		return playOrder;
	}
	
	public String getContent() {
		return content;
	}
}

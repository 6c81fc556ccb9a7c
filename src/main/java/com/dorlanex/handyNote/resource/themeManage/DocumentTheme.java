/*
 * Plain holder for one document template's attributes, filled through its setters. Only getId and
 * getDesc read values back, so the other fields are stored but not exposed by this class.
 */
package com.dorlanex.handyNote.resource.themeManage;

/**
 * A document template of documents.xml.
 */
public class DocumentTheme {
	private String id;
	private String name;
	private String name_en;
	private String desc;
	private String desc_en;
	private String version;
	private String cover;
	/**
	 * These arrays are kept exactly as given and stay null until their setters run.
	 */
	private String[] categorys;
	private String[] pageIds;
	private String[] previewFiles;
	private double price;
	private int currency;
	private int sort;
	/**
	 * Both flags are false until they are set.
	 */
	private boolean show;
	private boolean fromServer;

	public String getId() {
		return id;
	}

	public String getDesc() {
		return desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_en(String name_en) {
		this.name_en = name_en;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDesc_en(String desc_en) {
		this.desc_en = desc_en;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCategorys(String[] categorys) {
		this.categorys = categorys;
	}

	public void setPageIds(String[] pageIds) {
		this.pageIds = pageIds;
	}

	public void setPreviewFiles(String[] previewFiles) {
		this.previewFiles = previewFiles;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void setFromServer(boolean fromServer) {
		this.fromServer = fromServer;
	}
}

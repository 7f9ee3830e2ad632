/*
 * Dictionary bean of String properties looked up by example in CacheManager: setting only
 * dict_type, for instance, returns every cached dictionary of that type.
 */
package com.valrefen.sysadmin.domain;

/**
 * 字典
 */
public class Dict {
	/**
	 * Dict_item has the same dict_code property, so this value can select a dictionary's items.
	 */
	private String dict_code;
	private String dict_allpin;
	private String dict_simplepin;
	private String dict_type;
	private String super_dict_code;

	public String getDict_code() {
		return dict_code;
	}

	public void setDict_code(String dict_code) {
		this.dict_code = dict_code;
	}

	public String getDict_allpin() {
		return dict_allpin;
	}

	public void setDict_allpin(String dict_allpin) {
		this.dict_allpin = dict_allpin;
	}

	public String getDict_simplepin() {
		return dict_simplepin;
	}

	public void setDict_simplepin(String dict_simplepin) {
		this.dict_simplepin = dict_simplepin;
	}

	public String getDict_type() {
		return dict_type;
	}

	public void setDict_type(String dict_type) {
		this.dict_type = dict_type;
	}

	public String getSuper_dict_code() {
		return super_dict_code;
	}

	public void setSuper_dict_code(String super_dict_code) {
		this.super_dict_code = super_dict_code;
	}
}

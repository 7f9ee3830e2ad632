/*
 * Dictionary item bean looked up by example in CacheManager: an example with dict_code and
 * fact_value set returns the items equal on both, and an empty one returns all of them.
 */
package com.valrefen.sysadmin.domain;

/**
 * 字典项
 */
public class Dict_item {
	private String dict_code;
	private String fact_value;
	private String item_allpin;
	private String item_simplepin;
	/**
	 * Compared with equals, so an example value must be an Integer too; null leaves it out of the
	 * match.
	 */
	private Integer super_item_id;
	private String display_name;

	public String getDict_code() {
		return dict_code;
	}

	public void setDict_code(String dict_code) {
		this.dict_code = dict_code;
	}

	public String getFact_value() {
		return fact_value;
	}

	public void setFact_value(String fact_value) {
		this.fact_value = fact_value;
	}

	public String getItem_allpin() {
		return item_allpin;
	}

	public void setItem_allpin(String item_allpin) {
		this.item_allpin = item_allpin;
	}

	public String getItem_simplepin() {
		return item_simplepin;
	}

	public void setItem_simplepin(String item_simplepin) {
		this.item_simplepin = item_simplepin;
	}

	public Integer getSuper_item_id() {
		return super_item_id;
	}

	public void setSuper_item_id(Integer super_item_id) {
		this.super_item_id = super_item_id;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}
}

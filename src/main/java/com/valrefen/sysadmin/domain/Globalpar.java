/*
 * Global parameter bean; a CacheManager lookup by globalparcode returns the records with that
 * code.
 */
package com.valrefen.sysadmin.domain;

/**
 * 全局参数
 */
public class Globalpar {
	private String globalparcode;

	public String getGlobalparcode() {
		return globalparcode;
	}

	public void setGlobalparcode(String globalparcode) {
		this.globalparcode = globalparcode;
	}
}

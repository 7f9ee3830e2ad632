/*
 * Bean for one sequence-table row, a name and its next ID, with an empty constructor so it can be
 * filled through setters.
 */
package com.valrefen.core.dao;

/**
 * 序列表中的一行：序列名称和下一个ID
 */
public class Sequence {
	private String name;
	private int nextID;

	public Sequence() {
	}

	public Sequence(String name, int nextID) {
		this.name = name;
		this.nextID = nextID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNextID() {
		return nextID;
	}

	public void setNextID(int nextID) {
		this.nextID = nextID;
	}
}

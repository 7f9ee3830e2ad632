/*
 * Test bean for the person table, used as export rows in ExcelFileTest; the four-argument
 * constructor leaves cityName, birthday and litem null.
 */
package com.valrefen.app;

import com.valrefen.core.domain.BaseObject;

import java.util.Date;
import java.util.List;

/**
 * The application's domain class of the table person.
 */
public class Person extends BaseObject {
	/**
	 * An Integer, so a row may lack an id, which ExcelFileTest exports as an empty text cell.
	 */
	private Integer id;
	private String name;
	private String city;
	private String cityName;
	private String status;
	/**
	 * A Date, so setting it from a String through ReflectionBase goes through the Date converter
	 * that RegisterUtil registers, once registered.
	 */
	private Date birthday;
	private List litem;

	public Person() {
	}

	public Person(Integer id, String name, String city, String status) {
		this.id = id;
		this.name = name;
		this.city = city;
		this.status = status;
	}

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public Date getBirthday() { return birthday; }
	public void setBirthday(Date birthday) { this.birthday = birthday; }
	public List getLitem() { return litem; }
	public void setLitem(List litem) { this.litem = litem; }
}

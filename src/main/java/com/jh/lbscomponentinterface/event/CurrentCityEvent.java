package com.jh.lbscomponentinterface.event;

/**
 * Posted by the location side after it saved a newly located city; tag 0 with the city as obj.
 */
public class CurrentCityEvent {
	private final int tag;
	private final Object obj;

	public CurrentCityEvent(int tag, Object obj) {
		this.tag = tag;
		this.obj = obj;
	}

	public int getTag() {
		return tag;
	}

	public Object getObj() {
		return obj;
	}
}

/*
 * Pairs radio-button view ids with employee type numbers 0, 1, 2, 16, 14 and 12. valueof looks up
 * by view id, not by type, and returns null when no button matches.
 */
package com.tx.gxw.enums;

import com.tx.gxw.R;

public enum RbEmpl {
	ALL(R.id.rb_all_employee,0),
	PRO(R.id.rb_profession,1),
	FIN(R.id.rb_finance,2),
	ADD_MANAGER(R.id.rb_add_manager,16),
	ADD_FIN(R.id.rb_add_fin,14),
	ADD_BUS(R.id.rb_add_bus,12);
	
	
	private int id;
	private int emplType;
	
	private RbEmpl(int id, int emplType) {
		this.id = id;
		this.emplType = emplType;
	}

	public static RbEmpl valueof(int id){
		for (RbEmpl i : values()) {
			if (id == i.getId()) {
				return i;
			}
		}
		return null;
	}
	
	public int getId() {
		return id;
	}
	public int getEmplType() {
		return emplType;
	}
}

/*
 * One dashboard row pairing an organization's id and name with a student count.
 */
package com.dalverix.card.model;

import lombok.Data;

@Data
public class OrgDashboardList {

	private Integer orgId;
	private String orgName;
	private Long studentsCount;
	
	public OrgDashboardList() {
		super();
	}
}

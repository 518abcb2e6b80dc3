/*
 * Organization as the API sends and receives it, with schoolId and schoolName where the entity has
 * orgId and orgName. A partial update body may carry only schoolId and the fields to change.
 */
package com.management.inbound;

import lombok.Data;

@Data
public class Organization {

	private Integer schoolId;
	private String schoolName;
	private String phone;
	private String email;
	private String website;
	private String templateTypeLink;
	private String address;
	private String city;
	private String district;
	private String state;
	private Integer pincode;
	private String superUserName;
	private String superUserPassword;
}

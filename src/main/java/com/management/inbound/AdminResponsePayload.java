/*
 * Login answer: isAdmin for the admin, orgId for an organization's super user.
 */
package com.management.inbound;

import lombok.Data;

@Data
public class AdminResponsePayload {

	private Boolean isAdmin;
	private Boolean success;
	private Integer orgId;
}

/*
 * Contract for admin login: takes an Admin and returns an AdminResponsePayload.
 */
package com.dalverix.card.service;

import com.management.inbound.Admin;
import com.management.inbound.AdminResponsePayload;

public interface AdminService {
	public AdminResponsePayload login(Admin admin);
}

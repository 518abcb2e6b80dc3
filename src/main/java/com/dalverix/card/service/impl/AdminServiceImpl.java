/*
 * Decides whether a login belongs to the configured administrator or to an organization's super
 * user, and reports the result in an AdminResponsePayload. The configured pair is checked first.
 * Otherwise the organization found by super user name is checked against its hashed password, and
 * only a match puts that organization's id in the answer.
 */
package com.dalverix.card.service.impl;

import com.dalverix.card.entity.Organization;
import com.dalverix.card.repository.OrganizationRepository;
import com.dalverix.card.service.AdminService;
import com.management.inbound.Admin;
import com.management.inbound.AdminResponsePayload;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class AdminServiceImpl implements AdminService {

	@Autowired
	OrganizationRepository organizationRepository;

	@Autowired
	PasswordEncoder passwordEncoder;

	@Value("${admin.username}")
	private String userName;
	
	@Value("${admin.password}")
	private String password;
	
	@Override
	public AdminResponsePayload login(Admin admin) {

		AdminResponsePayload adminResponsePayload = new AdminResponsePayload();
		// Name and password must both equal the configured values exactly. A match never consults
		// the repository and leaves orgId unset.
		if(admin.getUserName().equals(userName)&&admin.getPassWord().equals(password)){
			adminResponsePayload.setIsAdmin(true);
			adminResponsePayload.setSuccess(true);
		}else{

			Organization organization = organizationRepository.findBySuperUserName(admin.getUserName());
			// orgId stays null for an unknown super user name or a password that does not match
			// the stored hash, so success false always comes with a null orgId.
			Integer orgId = organization != null
					&& passwordEncoder.matches(admin.getPassWord(), organization.getSuperUserPassword())
					? organization.getOrgId() : null;

			adminResponsePayload.setIsAdmin(false);
			adminResponsePayload.setSuccess(orgId!=null);
			adminResponsePayload.setOrgId(orgId);
		}
		return adminResponsePayload;

	}
}

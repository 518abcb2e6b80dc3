/*
 * Organization management contract: create, list, update and delete, plus a dashboard list of
 * per-organization student counts as OrgDashboardList rows.
 */
package com.dalverix.card.service;

import com.dalverix.card.model.OrgDashboardList;
import com.management.inbound.Organization;

import java.util.List;

public interface OrganizationService {

	public String saveOrganization(Organization org);

	public List<Organization> allOrganizations();

	public List<OrgDashboardList> allStudentsByOrg();

	public void deleteOrganization(Integer orgId);

	public String updateOrganization(Organization org);

}

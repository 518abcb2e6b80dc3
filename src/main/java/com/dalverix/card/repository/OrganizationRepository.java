/*
 * Data access for organizations: deactivation by id, whole-row lookup by id, a credential match
 * that yields the org id, and lookup by super-user name.
 */
package com.dalverix.card.repository;

import com.dalverix.card.entity.Candidate;
import com.dalverix.card.entity.Organization;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface OrganizationRepository extends JpaRepository<Organization, Integer> {

	@Modifying
	@Query(value = "update organization set is_active = 0 where org_id = :id", nativeQuery = true)
	public void updateOrganizationStatus(Integer id);
	
	/**
	 * Returns the whole Organization row rather than just a name, or null when no id matches.
	 */
	@Query(value = "select * from  organization as org where org_id = :id", nativeQuery = true)
	public Organization getOrganizationName(Integer id);
	
	/**
	 * Yields the org_id whose stored user name and password both equal the arguments exactly, or
	 * null when none match.
	 */
	@Query(value = "select org_id from  organization as org where super_user_name = :userName and super_user_password=:password", nativeQuery = true)
	public Integer getAdmin(String userName,String password);

	/**
	 * Derived query matching the superUserName property exactly.
	 */
	public Organization findBySuperUserName(String superUserName);
	
	@Query(value = "select * from candidate;", nativeQuery = true)
	public List<Candidate> getAllStudentsCountByOrg();
}

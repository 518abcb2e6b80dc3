/*
 * Native SQL lookups and one update over the candidate table, filtered by organization, class or
 * candidate id.
 */
package com.dalverix.card.repository;

import com.dalverix.card.entity.Candidate;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface CandidateRepository extends JpaRepository<Candidate, Integer> {

	@Query(value = "select * from candidate where org_id =:orgId ", nativeQuery = true)
	public List<Candidate> getAllCandidatesByOrgId(Integer orgId);

	/**
	 * Both the organization and the class column must match for a row to be returned.
	 */
	@Query(value = "select * from candidate where org_id =:orgId and class = :className ", nativeQuery = true)
	public List<Candidate> getAllCandidatesByOrgIdAndByClassName(Integer orgId, String className);

	/**
	 * Returns a single entity; no match yields null, and Spring Data raises an error if more than
	 * one row matches.
	 */
	@Query(value = "select * from candidate where candidate_id =:canId ", nativeQuery = true)
	public Candidate getCandidateDetailsByCanId(Integer canId);
	
	@Modifying
	@Query(value = "update candidate set ready_for_print =1 where org_id=:orgId and candidate_id =:canId ", nativeQuery = true)
	public void updateReadyForPrint(Integer orgId, Integer canId);
	
	/**
	 * The id list is expanded into the IN clause; ids with no row are simply absent, and result
	 * order need not follow the list.
	 */
	@Query(value = "select * from candidate where candidate_id in :canIds", nativeQuery = true)
	public List<Candidate> getAllCandidatesByCanIds(List<Integer> canIds);
	
}

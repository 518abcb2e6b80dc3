/*
 * Contract for student records scoped to an organization; save and edit take the candidate as a
 * JSON string plus an uploaded file, so parsing may throw JsonProcessingException.
 */
package com.dalverix.card.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.management.inbound.Candidate;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface CandidateService {

	public String saveStudent(String candidate, Integer orgId, MultipartFile file) throws JsonProcessingException;

	/**
	 * Takes the same inputs as saveStudent plus the id of the candidate to change.
	 */
	public String editStudent(String candidate, Integer orgId, MultipartFile file, Integer canId)
			throws JsonProcessingException;

	public Candidate getEditStudent(Integer canId);

	public List<Candidate> showAllCandidatesPerOrgByClassName(Integer orgId, String className);

	/**
	 * Returns a map from class name to a count for one organization.
	 */
	public Map<String, Long> showAllCandidatesCountPerOrgPerClass(Integer orgId);

	public void deleteCandidate(Integer canId);
	
	public void updateReadyForPrint(Integer orgId, Integer canId);

}

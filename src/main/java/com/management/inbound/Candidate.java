/*
 * The candidate DTO plus a readyForPrint flag.
 */
package com.management.inbound;

import com.dalverix.card.model.CandidateDTO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Candidate extends CandidateDTO {

	private Integer readyForPrint;
}

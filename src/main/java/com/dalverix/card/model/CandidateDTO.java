/*
 * Flat carrier of one student's personal, class, contact and address details, with Lombok
 * generating getters, setters and an all-fields constructor.
 */
package com.dalverix.card.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class CandidateDTO {
	
	private Integer studentId;
	private String studentName;
	private String fatherGuardianName;
	private String motherName;
	private String className;
	private String section;
	private String dob;
	private Integer rollNumber;
	private String phoneNumber;
	private String emergencyNumber;
	private String bloodGroup;
	private String address;
	private String city;
	private String district;
	private String state;
	private Integer pincode;
	private String doj;
	private String email;
	
	/**
	 * Explicit no-argument constructor kept alongside the Lombok one, whose parameters follow the
	 * field declaration order.
	 */
	public CandidateDTO() {
		super();
	}

}

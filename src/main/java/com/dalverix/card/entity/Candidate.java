/*
 * Maps one row of the candidate table, holding a person's details, photo and card file locations,
 * and print and active flags. The row points to its organization only through the plain integer
 * org_id, not through a mapped association. Dates of birth and joining are kept as free strings.
 * The three flags are Integer columns, not booleans.
 */
package com.dalverix.card.entity;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "candidate")
@Data
public class Candidate {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "candidate_id")
	private Integer candidateId;

	/**
	 * A bare id, so loading a candidate never loads or checks its organization; queries filter on
	 * org_id directly.
	 */
	@Column(name = "org_id")
	private Integer organizationId;

	@Column(name = "name")
	private String name;

	@Column(name = "father_name")
	private String fatherName;

	@Column(name = "mother_name")
	private String motherName;

	@Column(name = "class")
	private String className;

	@Column(name = "section")
	private String section;

	@Column(name = "roll_number")
	private Integer rollNumber;

	@Column(name = "dob")
	private String dob;

	@Column(name = "doj")
	private String doj;

	@Column(name = "primary_phone")
	private String primaryPhone;

	@Column(name = "sos_phone")
	private String sosPhone;

	@Column(name = "blood_group")
	private String bloodGroup;

	@Column(name = "email")
	private String email;

	@Column(name = "address")
	private String address;

	@Column(name = "city")
	private String city;

	@Column(name = "district")
	private String district;

	@Column(name = "state")
	private String state;

	@Column(name = "pincode")
	private Integer pincode;

	/**
	 * The tests expect two candidates of one organization in different classes to end up with
	 * different values here.
	 */
	@Column(name = "id_card_path")
	private String idCardPath;

	@Column(name = "profile_image")
	private String profileImage;

	/**
	 * Set to 1 once a card is submitted for printing, as the tests read it back from this column.
	 */
	@Column(name = "ready_for_print")
	private Integer readyForPrint;

	@Column(name = "is_print")
	private Integer isPrint;

	@Column(name = "is_active")
	private Integer isActive;

	/**
	 * Not filled in by any annotation here, so whatever writes the entity must set both
	 * timestamps.
	 */
	@Column(name = "modified_ts")
	private LocalDateTime modifiedTs;

	@Column(name = "created_ts")
	private LocalDateTime createdTs;
}

/*
 * Maps one row of the organization table: contact and address details, the link to its card
 * template, the super user's login, and an active flag. The primary key is org_id, which candidate
 * rows hold as a plain integer.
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
@Table(name = "organization")
@Data
public class Organization {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "org_id")
	private Integer orgId;

	@Column(name = "org_name")
	private String orgName;

	@Column(name = "phone")
	private String phone;

	@Column(name = "email")
	private String email;

	@Column(name = "website")
	private String website;

	/**
	 * Holds a template id as text; the tests store either "1" or the templateId returned after
	 * uploading a template.
	 */
	@Column(name = "template_type_link")
	private String templateTypeLink;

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

	@Column(name = "super_user_name")
	private String superUserName;

	/**
	 * The tests expect this column to start with "$2" and never contain the plain password that
	 * the save answer returns.
	 */
	@Column(name = "super_user_password")
	private String superUserPassword;

	/**
	 * Deleting an organization sets this to 0 and keeps the row.
	 */
	@Column(name = "is_active")
	private Integer isActive;

	@Column(name = "modified_time")
	private LocalDateTime modifiedTime;

	@Column(name = "created_time")
	private LocalDateTime createdTime;
}

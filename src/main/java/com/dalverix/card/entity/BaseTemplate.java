/*
 * JPA entity for rows of the base_template table, extending Template; Lombok @Data generates its
 * getters, setters, equals, hashCode and toString. The persistence provider generates the id, bean
 * validation requires the name, and each new instance starts out active.
 */
package com.dalverix.card.entity;

import com.management.inbound.Template;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Entity
@Table(name = "base_template")
@Data
public class BaseTemplate extends Template {
	
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "template_id")
	private Integer templateId;
	
	@Column(name = "name")
	@NotNull(message = "name cant be empty")
	private String name;
	
	@Column(name = "store_path")
	private String storePath;
	
	@Column(name = "orientation")
	private String orientation;
	
	@Column(name = "render_code")
	private String renderCode;
	
	/**
	 * Every new instance starts at 1, so a row saved without setting it is stored as active;
	 * loading an existing row overwrites this value.
	 */
	@Column(name = "is_active")
	private Integer isActive=1;
	
	@Column(name = "modified_ts")
	private LocalDateTime modifiedTs;
	
	@Column(name = "created_ts")
	private LocalDateTime createdTs;
}

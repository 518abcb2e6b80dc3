/*
 * Carries a template's name, orientation and render code, with Lombok accessors plus both empty
 * and all-field constructors.
 */
package com.dalverix.card.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class TemplateDTO {
	
	private String name;
	private String orientation;
	private String renderCode;
	
	public TemplateDTO() {
		super();
	}
	
	

}

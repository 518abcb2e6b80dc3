/*
 * Empty Lombok-annotated class; with no fields, its generated constructor takes no arguments.
 */
package com.dalverix.card.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class DocxVaribaleData {
}
